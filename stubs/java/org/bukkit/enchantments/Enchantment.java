// Stand-in for the Paper server API: item enchantments.
package org.bukkit.enchantments;

import java.util.List;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Enchantment implements Keyed {

    public static final Enchantment UNBREAKING = new Enchantment("unbreaking", 3);

    private static final List<Enchantment> ALL = List.of(UNBREAKING);

    private final NamespacedKey key;
    private final int maxLevel;

    private Enchantment(String key, int maxLevel) {
        this.key = new NamespacedKey("minecraft", key);
        this.maxLevel = maxLevel;
    }

    /**
     * Only UNBREAKING exists here, so any other key gives null, where Paper's registry lookup
     * would find the enchantment.
     */
    public static @Nullable Enchantment getByKey(@Nullable NamespacedKey key) {
        for (Enchantment e : ALL) {
            if (e.key.equals(key))
                return e;
        }
        return null;
    }

    @Override
    public @NotNull NamespacedKey getKey() {
        return key;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    @Override
    public String toString() {
        return "Enchantment[" + key + "]";
    }
}
