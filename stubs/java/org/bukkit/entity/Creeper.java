// Stand-in for the Paper server API: a creeper, which may be powered (charged).
package org.bukkit.entity;

public interface Creeper extends LivingEntity {

    boolean isPowered();

    void setPowered(boolean value);
}
