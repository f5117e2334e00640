// Part of the stand-in server: the one world, holding the entities.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.ItemStack;

public class StandinWorld implements World {

    private final List<StandinEntity> entities = new ArrayList<>();
    private int lastEntityId;

    int nextEntityId() {
        return ++lastEntityId;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5);
    }

    /** Entities in the order they were added, players included. */
    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    public Entity getEntity(int id) {
        return entities.stream().filter(e -> e.getEntityId() == id).findFirst().orElse(null);
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<? super T> function) {
        // Only Villager and Creeper classes can be spawned here and any other class throws,
        // whereas Bukkit spawns any entity class that can be spawned.
        EntityType type = clazz == Villager.class ? EntityType.VILLAGER : clazz == Creeper.class ? EntityType.CREEPER : null;
        if (type == null) {
            throw new IllegalArgumentException("The stand-in cannot spawn a " + clazz.getSimpleName());
        }
        T entity = clazz.cast(create(type, location));
        if (function != null) {
            function.accept(entity);
        }
        entities.add((StandinEntity) entity);
        return entity;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        StandinEntity entity = create(type, location);
        entities.add(entity);
        return entity;
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        StandinItem entity = new StandinItem(location, item);
        entities.add(entity);
        return entity;
    }

    void add(StandinEntity entity) {
        entities.add(entity);
    }

    public void remove(Entity entity) {
        entities.remove(entity);
    }

    private StandinEntity create(EntityType type, Location location) {
        return switch (type) {
            case VILLAGER -> new StandinVillager(location);
            case CREEPER -> new StandinCreeper(location);
            case PLAYER, ITEM -> throw new IllegalArgumentException("Cannot spawn a " + type + " on its own");
            default -> type.isAlive() ? new StandinLivingEntity(type, location) : new StandinEntity(type, location);
        };
    }
}
