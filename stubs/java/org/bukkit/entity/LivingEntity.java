// Stand-in for the Paper server API: an entity with health, AI, equipment and a killer.
package org.bukkit.entity;

import org.bukkit.inventory.EntityEquipment;
import org.jetbrains.annotations.Nullable;

public interface LivingEntity extends Entity {

    /** The player who killed this entity, null when no player did. */
    @Nullable Player getKiller();

    void setKiller(@Nullable Player killer);

    boolean hasAI();

    void setAI(boolean ai);

    EntityEquipment getEquipment();
}
