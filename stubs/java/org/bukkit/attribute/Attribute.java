// Stand-in for the Paper server API: entity attributes (1.21.3+ names, keys like minecraft:attack_damage).
package org.bukkit.attribute;

import java.util.Locale;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;
import org.jetbrains.annotations.NotNull;

public enum Attribute implements Keyed {
    ARMOR,
    ATTACK_DAMAGE,
    MOVEMENT_SPEED;

    private final NamespacedKey key = new NamespacedKey("minecraft", name().toLowerCase(Locale.ROOT));

    @Override
    public @NotNull NamespacedKey getKey() {
        return key;
    }
}
