// Stand-in for the Paper server API: an entity in a world (implemented by standin.StandinEntity).
package org.bukkit.entity;

import java.util.UUID;

import net.kyori.adventure.text.Component;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataHolder;
import org.jetbrains.annotations.Nullable;

public interface Entity extends PersistentDataHolder {

    int getEntityId();

    UUID getUniqueId();

    EntityType getType();

    World getWorld();

    Location getLocation();

    @Nullable Component customName();

    void customName(@Nullable Component customName);

    boolean isCustomNameVisible();

    void setCustomNameVisible(boolean flag);

    boolean isInvulnerable();

    void setInvulnerable(boolean flag);
}
