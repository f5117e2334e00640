// Stand-in for the Paper server API: kinds of status effects.
package org.bukkit.potion;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;
import org.jetbrains.annotations.NotNull;

public class PotionEffectType implements Keyed {

    public static final PotionEffectType SPEED = new PotionEffectType("speed");
    public static final PotionEffectType STRENGTH = new PotionEffectType("strength");
    public static final PotionEffectType REGENERATION = new PotionEffectType("regeneration");
    public static final PotionEffectType NIGHT_VISION = new PotionEffectType("night_vision");

    private final NamespacedKey key;

    private PotionEffectType(String key) {
        this.key = new NamespacedKey("minecraft", key);
    }

    /**
     * Only these four types exist here; Bukkit lists every registered effect type.
     */
    public static @NotNull PotionEffectType[] values() {
        return new PotionEffectType[]{SPEED, STRENGTH, REGENERATION, NIGHT_VISION};
    }

    @Override
    public @NotNull NamespacedKey getKey() {
        return key;
    }

    @Override
    public String toString() {
        return "PotionEffectType[" + key + "]";
    }
}
