// Stand-in for the Paper server API: a world (implemented by standin.StandinWorld).
package org.bukkit;

import java.util.function.Consumer;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

public interface World {

    /** Creates the entity, runs the function on it, then adds it to the world. */
    <T extends Entity> T spawn(Location location, Class<T> clazz, @Nullable Consumer<? super T> function);

    Item dropItem(Location location, ItemStack item);
}
