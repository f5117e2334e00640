// Stand-in for the Paper server API: Paper's extra material tags.
package com.destroystokyo.paper;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public final class MaterialTags {

    /** Every music disc in the stand-in Material enum. */
    public static final MaterialSetTag MUSIC_DISCS = new MaterialSetTag(new NamespacedKey("paper", "music_discs"),
            Arrays.stream(Material.values()).filter(m -> m.name().startsWith("MUSIC_DISC_")).toList());
    public static final MaterialSetTag RAW_FISH = new MaterialSetTag(new NamespacedKey("paper", "raw_fish"),
            List.of(Material.COD, Material.SALMON, Material.TROPICAL_FISH, Material.PUFFERFISH));

    private MaterialTags() {
    }
}
