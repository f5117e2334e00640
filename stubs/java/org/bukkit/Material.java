// Stand-in for the Paper server API: block and item types (only those the project uses).
package org.bukkit;

import java.util.Locale;

import net.kyori.adventure.translation.Translatable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each constant records whether it is a block and a stack limit (64 unless one is given), and
 * takes a minecraft key from its lowercased name; unlike Bukkit's Material, this enum lists only a
 * few types, so getMaterial gives null for any other real name.
 */
public enum Material implements Keyed, Translatable {
    AIR(true),
    AMETHYST_SHARD(false),
    ANCIENT_DEBRIS(true),
    ANDESITE(true),
    ARMADILLO_SCUTE(false),
    AXOLOTL_BUCKET(false, 1),
    AZALEA(true),
    BARRIER(true),
    BEEF(false),
    BLACK_BANNER(true, 16),
    BLUE_ICE(true),
    BOW(false, 1),
    CALCITE(true),
    CHICKEN(false),
    COAL_ORE(true),
    COD(false),
    COPPER_ORE(true),
    CREAKING_HEART(true),
    DEEPSLATE_COAL_ORE(true),
    DEEPSLATE_COPPER_ORE(true),
    DEEPSLATE_DIAMOND_ORE(true),
    DEEPSLATE_GOLD_ORE(true),
    DEEPSLATE_IRON_ORE(true),
    DEEPSLATE_REDSTONE_ORE(true),
    DIAMOND(false),
    DIAMOND_AXE(false, 1),
    DIAMOND_BOOTS(false, 1),
    DIAMOND_CHESTPLATE(false, 1),
    DIAMOND_HELMET(false, 1),
    DIAMOND_HOE(false, 1),
    DIAMOND_HORSE_ARMOR(false, 1),
    DIAMOND_LEGGINGS(false, 1),
    DIAMOND_ORE(true),
    DIAMOND_PICKAXE(false, 1),
    DIAMOND_SHOVEL(false, 1),
    DIAMOND_SWORD(false, 1),
    DIORITE(true),
    DRAGON_HEAD(true),
    EMERALD_ORE(true),
    ENCHANTED_GOLDEN_APPLE(false),
    GOLD_ORE(true),
    GRANITE(true),
    GUNPOWDER(false),
    HEART_OF_THE_SEA(false),
    IRON_HELMET(false, 1),
    IRON_INGOT(false),
    IRON_ORE(true),
    IRON_SWORD(false, 1),
    MACE(false, 1),
    MUD(true),
    MUSHROOM_STEM(true),
    MUSIC_DISC_11(false, 1),
    MUSIC_DISC_13(false, 1),
    MUSIC_DISC_CAT(false, 1),
    MUTTON(false),
    NAUTILUS_SHELL(false),
    NETHER_GOLD_ORE(true),
    NETHER_QUARTZ_ORE(true),
    OAK_SAPLING(true),
    OMINOUS_BOTTLE(false),
    OMINOUS_TRIAL_KEY(false),
    PAPER(false),
    PIGLIN_HEAD(true),
    PORKCHOP(false),
    PUFFERFISH(false),
    QUARTZ(false),
    RABBIT_FOOT(false),
    REDSTONE_ORE(true),
    SALMON(false),
    SCULK(true),
    SCULK_CATALYST(true),
    SCULK_SENSOR(true),
    SCULK_SHRIEKER(true),
    SENTRY_ARMOR_TRIM_SMITHING_TEMPLATE(false),
    SHEAF_POTTERY_SHERD(false),
    SNIFFER_EGG(true),
    SPONGE(true),
    TROPICAL_FISH(false),
    TURTLE_SCUTE(false),
    WARPED_FUNGUS(true),
    WHITE_BANNER(true, 16);

    private final boolean block;
    private final int maxStackSize;
    private final NamespacedKey key;

    Material(boolean block) {
        this(block, 64);
    }

    Material(boolean block, int maxStackSize) {
        this.block = block;
        this.maxStackSize = maxStackSize;
        this.key = new NamespacedKey("minecraft", name().toLowerCase(Locale.ROOT));
    }

    @Override
    public @NotNull NamespacedKey getKey() {
        return key;
    }

    public boolean isBlock() {
        return block;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    /** "block.minecraft.copper_ore" for blocks, "item.minecraft.diamond" for items. */
    @Override
    public @NotNull String translationKey() {
        return (block ? "block." : "item.") + key.namespace() + "." + key.value();
    }

    /** The constant with exactly this name, or null. */
    public static @Nullable Material getMaterial(@NotNull String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Lenient lookup: "diamond", "DIAMOND", "minecraft:diamond" and "diamond ore" all work. */
    public static @Nullable Material matchMaterial(@NotNull String name) {
        String n = name.startsWith("minecraft:") ? name.substring("minecraft:".length()) : name;
        // Unlike Bukkit, which also deletes every character other than letters, digits and
        // underscores, this stub keeps them, so "diamond!" gives null here but DIAMOND in Bukkit.
        return getMaterial(n.toUpperCase(Locale.ROOT).replaceAll("\\s+", "_"));
    }
}
