package briverel.crux.util;

import java.util.concurrent.ThreadLocalRandom;

public class CruxMath {

    /**
     * A random whole number with both ends included: random(3, 5) gives 3, 4 or 5.
     */
    public static int random(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }
}
