// Stand-in for the Paper server API: a named set of materials (holds the vanilla ore tags the project uses).
package com.destroystokyo.paper;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

/**
 * Holds a fixed EnumSet copy of the given materials and answers isTagged by membership; unlike
 * Paper's MaterialSetTag, this stub has no methods to add or exclude materials after construction.
 */
public class MaterialSetTag implements Keyed {

    public static final MaterialSetTag COAL_ORES = vanilla("coal_ores", Material.COAL_ORE, Material.DEEPSLATE_COAL_ORE);
    public static final MaterialSetTag COPPER_ORES = vanilla("copper_ores", Material.COPPER_ORE, Material.DEEPSLATE_COPPER_ORE);
    public static final MaterialSetTag DIAMOND_ORES = vanilla("diamond_ores", Material.DIAMOND_ORE, Material.DEEPSLATE_DIAMOND_ORE);
    public static final MaterialSetTag GOLD_ORES = vanilla("gold_ores", Material.GOLD_ORE, Material.DEEPSLATE_GOLD_ORE, Material.NETHER_GOLD_ORE);
    public static final MaterialSetTag IRON_ORES = vanilla("iron_ores", Material.IRON_ORE, Material.DEEPSLATE_IRON_ORE);
    public static final MaterialSetTag REDSTONE_ORES = vanilla("redstone_ores", Material.REDSTONE_ORE, Material.DEEPSLATE_REDSTONE_ORE);

    private final NamespacedKey key;
    private final Set<Material> materials;

    public MaterialSetTag(@NotNull NamespacedKey key, @NotNull Collection<Material> materials) {
        this.key = key;
        this.materials = materials.isEmpty() ? EnumSet.noneOf(Material.class) : EnumSet.copyOf(materials);
    }

    private static MaterialSetTag vanilla(String name, Material... materials) {
        return new MaterialSetTag(new NamespacedKey("minecraft", name), Set.of(materials));
    }

    public boolean isTagged(@NotNull Material material) {
        return materials.contains(material);
    }

    public boolean isTagged(@NotNull ItemStack item) {
        return isTagged(item.getType());
    }

    @Override
    public @NotNull NamespacedKey getKey() {
        return key;
    }
}
