// Stand-in for the Paper server API: kinds of damage (compared with ==).
package org.bukkit.damage;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

/**
 * Paper's DamageType is an interface whose constants come from the server registry; this stub
 * holds only nine fixed instances.
 */
public final class DamageType implements Keyed {

    public static final DamageType ARROW = new DamageType("arrow");
    public static final DamageType EXPLOSION = new DamageType("explosion");
    public static final DamageType FIREBALL = new DamageType("fireball");
    public static final DamageType GENERIC = new DamageType("generic");
    public static final DamageType INDIRECT_MAGIC = new DamageType("indirect_magic");
    public static final DamageType MAGIC = new DamageType("magic");
    public static final DamageType MOB_ATTACK = new DamageType("mob_attack");
    public static final DamageType PLAYER_ATTACK = new DamageType("player_attack");
    public static final DamageType PLAYER_EXPLOSION = new DamageType("player_explosion");

    private final NamespacedKey key;

    private DamageType(String key) {
        this.key = new NamespacedKey("minecraft", key);
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }
}
