// Stand-in for the Paper server API: a block at a location.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {

    private final Material type;
    private final Location location;

    public Block(Material type, Location location) {
        this.type = type;
        this.location = location;
    }

    public Material getType() {
        return type;
    }

    public Location getLocation() {
        return location.clone();
    }

    /** A snapshot of the block as it is now. */
    public BlockState getState() {
        return new BlockState(type);
    }
}
