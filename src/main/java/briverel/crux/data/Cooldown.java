/*
 * Holds a named cooldown as an absolute expiry time in milliseconds, converting ticks at 50 ms
 * each. getTicks reports the remaining ticks, which go negative once the cooldown has expired.
 */
package briverel.crux.data;

public class Cooldown {
    private final String id;
    private long time;

    public Cooldown(String id, int ticks) {
        this.id = id;
        this.time = System.currentTimeMillis() + 50L * ticks;
    }

    public String getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public int getTicks() {
        return (int) ((time - System.currentTimeMillis()) / 50);
    }

    public void addTime(int ticks) {
        this.time += (50L * ticks);
    }
}
