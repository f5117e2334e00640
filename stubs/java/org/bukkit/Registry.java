// Stand-in for the Paper server API: lookup of server objects by key.
package org.bukkit;

import org.bukkit.attribute.Attribute;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Unlike Bukkit's Registry, this stub offers only get, found by scanning enum values.
 */
public interface Registry<T extends Keyed> {

    Registry<Attribute> ATTRIBUTE = key -> find(Attribute.values(), key);
    Registry<PotionEffectType> EFFECT = key -> find(PotionEffectType.values(), key);

    @Nullable
    T get(@NotNull NamespacedKey key);

    private static <T extends Keyed> T find(T[] values, NamespacedKey key) {
        for (T value : values) {
            if (value.getKey().equals(key))
                return value;
        }
        return null;
    }
}
