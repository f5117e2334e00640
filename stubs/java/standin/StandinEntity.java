// Part of the stand-in server: an entity in the stand-in world.
package standin;

import java.util.UUID;

import net.kyori.adventure.text.Component;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.persistence.PersistentDataContainer;

public class StandinEntity implements Entity {

    private final int id;
    private final UUID uuid = UUID.randomUUID();
    private final EntityType type;
    private final StandinWorld world;
    private final Location location;
    private final PersistentDataContainer data = new PersistentDataContainer();
    private Component customName;
    private boolean customNameVisible;
    private boolean invulnerable;

    public StandinEntity(EntityType type, Location location) {
        this.world = (StandinWorld) location.getWorld();
        this.id = world.nextEntityId();
        this.type = type;
        // The location is copied once and never updated, so unlike an entity on a real server,
        // this one stays where it was created.
        this.location = location.clone();
    }

    @Override
    public int getEntityId() {
        return id;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public Component customName() {
        return customName;
    }

    @Override
    public void customName(Component customName) {
        this.customName = customName;
    }

    @Override
    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    @Override
    public void setCustomNameVisible(boolean flag) {
        customNameVisible = flag;
    }

    @Override
    public boolean isInvulnerable() {
        return invulnerable;
    }

    @Override
    public void setInvulnerable(boolean flag) {
        invulnerable = flag;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }
}
