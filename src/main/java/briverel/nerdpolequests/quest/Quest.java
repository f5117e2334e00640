/*
 * Defines the quest catalogue as constants on an interface, each one built and passed through r,
 * which files it in the shared QUESTS map under its getID value. Static fields of an interface
 * initialise in the order they are written, so every constant is in the map once the interface is
 * first used, and getQuest can then resolve a stored id back to the same instance. Each entry
 * pairs a match test (an entity, item, block state, loot table or death event predicate) with an
 * item or entity type used for display. Implementations supply the id and the text through
 * getFormat, format and getID.
 */
package briverel.nerdpolequests.quest;

import com.destroystokyo.paper.MaterialSetTag;
import com.destroystokyo.paper.MaterialTags;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import briverel.nerdpolequests.quest.types.CatchItemQuest;
import briverel.nerdpolequests.quest.types.CompleteRaidQuest;
import briverel.nerdpolequests.quest.types.EnchantItemQuest;
import briverel.nerdpolequests.quest.types.KillEntityDamageTypeQuest;
import briverel.nerdpolequests.quest.types.KillEntityQuest;
import briverel.nerdpolequests.quest.types.KillEntityWithQuest;
import briverel.nerdpolequests.quest.types.LootGenerateQuest;
import briverel.nerdpolequests.quest.types.MineBlockQuest;
import briverel.nerdpolequests.quest.types.RetrieveItemQuest;
import briverel.nerdpolequests.quest.types.TameEntityQuest;

import net.kyori.adventure.text.TranslatableComponent;

import org.bukkit.Material;
import org.bukkit.damage.DamageType;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface Quest {

    /**
     * Must stay above every constant: r writes into this map while the constants are being
     * initialised, and a map declared later would still be null at that point, so the first r call
     * would throw a NullPointerException.
     */
    Map<String, Quest> QUESTS = new HashMap<>();

    Quest KILL_WARDEN = r(new KillEntityQuest(EntityType.WARDEN));
    Quest KILL_RAVAGER = r(new KillEntityQuest(EntityType.RAVAGER));
    Quest KILL_IRON_GOLEM = r(new KillEntityQuest(EntityType.IRON_GOLEM));
    Quest KILL_PIGLIN = r(new KillEntityQuest(EntityType.PIGLIN));
    Quest KILL_BREEZE = r(new KillEntityQuest(EntityType.BREEZE));
    Quest KILL_PHANTOM = r(new KillEntityQuest(EntityType.PHANTOM));
    Quest KILL_WITHER_SKELETON = r(new KillEntityQuest(EntityType.WITHER_SKELETON));
    Quest KILL_BLAZE = r(new KillEntityQuest(EntityType.BLAZE));
    /**
     * The first predicate accepts only ghasts and the second only fireballs; this text uses an
     * <entity> placeholder where most others use <value>.
     */
    Quest KILL_GHAST_FIREBALL = r(new KillEntityWithQuest("kill_entity_with/ghast/fireball", "Kill a <entity> with its own fireball", e -> e.getType() == EntityType.GHAST, e -> e.getType() == EntityType.FIREBALL, EntityType.GHAST));
    Quest KILL_PLAYER = r(new KillEntityQuest(EntityType.PLAYER));
    Quest KILL_WITHER = r(new KillEntityQuest(EntityType.WITHER));
    Quest KILL_ELDER_GUARDIAN = r(new KillEntityQuest(EntityType.ELDER_GUARDIAN));
    Quest KILL_VEX = r(new KillEntityQuest(EntityType.VEX));
    Quest KILL_ENDERMITE = r(new KillEntityQuest(EntityType.ENDERMITE));
    Quest KILL_SHULKER = r(new KillEntityQuest(EntityType.SHULKER));
    /**
     * The pattern match rejects anything that is not a Creeper before isPowered is read, so an
     * ordinary creeper never counts; CREEPER is passed as the entity type, and setCustomItemName
     * supplies a label that type alone cannot give.
     */
    Quest KILL_CHARGED_CREEPER = r(new KillEntityQuest("kill_entity/charged_creeper", e -> e instanceof Creeper c && c.isPowered(), EntityType.CREEPER).setCustomItemName("Charged Creeper"));
    Quest KILL_PIGLIN_BRUTE_NO_DEATH = r(new KillEntityQuest(EntityType.PIGLIN_BRUTE).setResetUponDeath(true));

    Quest RETRIEVE_ENDER_DRAGON_HEAD = r(new RetrieveItemQuest(Material.DRAGON_HEAD));
    Quest ENCHANT_DIAMOND_GEAR = r(new EnchantItemQuest("enchant_item/diamond_gear", "Enchant <value> Diamond gear", item -> Set.of(Material.DIAMOND_SWORD, Material.DIAMOND_AXE, Material.DIAMOND_PICKAXE, Material.DIAMOND_SHOVEL, Material.DIAMOND_HOE, Material.DIAMOND_HELMET, Material.DIAMOND_CHESTPLATE, Material.DIAMOND_LEGGINGS, Material.DIAMOND_BOOTS).contains(item.getType()), new ItemStack(Material.DIAMOND)));
    Quest RETRIEVE_PIGLIN_HEAD = r(new RetrieveItemQuest(Material.PIGLIN_HEAD));
    Quest RETRIEVE_MACE = r(new RetrieveItemQuest(Material.MACE));
    Quest RETRIEVE_AZALEA = r(new RetrieveItemQuest(Material.AZALEA));
    /**
     * Tests the lower-cased enum name, so OAK_SAPLING becomes "oak_sapling" and matches; every
     * other material whose name contains "_sapling" also matches, and the oak sapling stack is
     * only the displayed item.
     */
    Quest RETRIEVE_SAPLING = r(new RetrieveItemQuest("retrieve_item/sapling", item -> item.getType().toString().toLowerCase().contains("_sapling"), new ItemStack(Material.OAK_SAPLING)).setCustomItemName("Sapling"));
    Quest RETRIEVE_RAW_BEEF = r(new RetrieveItemQuest(Material.BEEF));
    Quest RETRIEVE_RAW_MUTTON = r(new RetrieveItemQuest(Material.MUTTON));
    Quest RETRIEVE_RAW_PORKCHOP = r(new RetrieveItemQuest(Material.PORKCHOP));
    Quest RETRIEVE_RAW_CHICKEN = r(new RetrieveItemQuest(Material.CHICKEN));
    Quest RETRIEVE_GUNPOWDER = r(new RetrieveItemQuest(Material.GUNPOWDER));
    Quest RETRIEVE_AMETHYST = r(new RetrieveItemQuest(Material.AMETHYST_SHARD));
    Quest RETRIEVE_HEART_OF_THE_SEA = r(new RetrieveItemQuest(Material.HEART_OF_THE_SEA));
    Quest RETRIEVE_OMINOUS_BOTTLE = r(new RetrieveItemQuest(Material.OMINOUS_BOTTLE));
    Quest RETRIEVE_TURTLE_SCUTE = r(new RetrieveItemQuest(Material.TURTLE_SCUTE));
    Quest RETRIEVE_ARMADILLO_SCUTE = r(new RetrieveItemQuest(Material.ARMADILLO_SCUTE));
    Quest RETRIEVE_SPONGE = r(new RetrieveItemQuest(Material.SPONGE));
    Quest RETRIEVE_DIAMOND_HORSE_ARMOR = r(new RetrieveItemQuest(Material.DIAMOND_HORSE_ARMOR));
    /**
     * Matches on the namespaced key, so "minecraft:sheaf_pottery_sherd" contains "_sherd" and
     * passes, as does any other sherd type.
     */
    Quest RETRIEVE_POTTERY_SHERD = r(new RetrieveItemQuest("retrieve_item/pottery_sherd", item -> item.getType().key().asString().contains("_sherd"), new ItemStack(Material.SHEAF_POTTERY_SHERD)).setCustomItemName("Pottery Sherd"));
    Quest RETRIEVE_AXOLOTL_BUCKET = r(new RetrieveItemQuest(Material.AXOLOTL_BUCKET));
    Quest RETRIEVE_MUSIC_DISC = r(new RetrieveItemQuest("retrieve_item/music_disc", MaterialTags.MUSIC_DISCS::isTagged, new ItemStack(Material.MUSIC_DISC_11)).setCustomItemName("Music Disc"));
    Quest RETRIEVE_SNIFFER_EGG = r(new RetrieveItemQuest(Material.SNIFFER_EGG));
    Quest RETRIEVE_RABBIT_FOOT = r(new RetrieveItemQuest(Material.RABBIT_FOOT));
    /**
     * A white banner counts only when its item name is a translatable component with exactly the
     * ominous banner key, so a plain white banner fails. A barrier stack is shown in place of the
     * banner.
     */
    Quest RETRIEVE_OMINOUS_BANNER = r(new RetrieveItemQuest("retrieve_item/ominous_banner", item -> item.getType() == Material.WHITE_BANNER && item.getItemMeta().itemName() instanceof TranslatableComponent name && name.key().equals("block.minecraft.ominous_banner"), new ItemStack(Material.BARRIER)).setCustomItemName("Ominous Banner"));
    Quest RETRIEVE_WARPED_FUNGUS = r(new RetrieveItemQuest(Material.WARPED_FUNGUS));
    Quest RETRIEVE_NETHER_QUARTZ = r(new RetrieveItemQuest(Material.QUARTZ));
    Quest RETRIEVE_MUSHROOM_BLOCK = r(new RetrieveItemQuest(Material.MUSHROOM_STEM));

    Quest CATCH_FISH = r(new CatchItemQuest("catch/fish", item -> MaterialTags.RAW_FISH.isTagged(item.getType()), new ItemStack(Material.COD)).setCustomItemName("Fish"));

    /**
     * The tag test accepts any material in the copper ore tag rather than one exact block; the
     * same pattern is used below for coal, redstone, iron, gold and diamond.
     */
    Quest MINE_COPPER_ORE = r(new MineBlockQuest(state -> MaterialSetTag.COPPER_ORES.isTagged(state.getType()), Material.COPPER_ORE));
    Quest MINE_COAL_ORE = r(new MineBlockQuest(state -> MaterialSetTag.COAL_ORES.isTagged(state.getType()), Material.COAL_ORE));
    Quest MINE_DIORITE = r(new MineBlockQuest(Material.DIORITE));
    Quest MINE_GRANITE = r(new MineBlockQuest(Material.GRANITE));
    Quest MINE_ANDESITE = r(new MineBlockQuest(Material.ANDESITE));
    /**
     * A substring test on the full key, so "minecraft:mud", "minecraft:packed_mud" and
     * "minecraft:muddy_mangrove_roots" all contain "mud" and all count.
     */
    Quest MINE_MUD = r(new MineBlockQuest(state -> state.getType().key().asString().contains("mud"), Material.MUD).setCustomItemName("Mud"));
    /**
     * The same substring rule as mud: any block whose key contains "calcite" counts.
     */
    Quest MINE_CALCITE = r(new MineBlockQuest(state -> state.getType().key().asString().contains("calcite"), Material.CALCITE).setCustomItemName("Calcite"));
    Quest MINE_NETHER_QUARTZ_ORE = r(new MineBlockQuest(Material.NETHER_QUARTZ_ORE));
    Quest MINE_REDSTONE_ORE = r(new MineBlockQuest(state -> MaterialSetTag.REDSTONE_ORES.isTagged(state.getType()), Material.REDSTONE_ORE));
    Quest MINE_IRON_ORE = r(new MineBlockQuest(state -> MaterialSetTag.IRON_ORES.isTagged(state.getType()), Material.IRON_ORE));
    Quest MINE_GOLD_ORE = r(new MineBlockQuest(state -> MaterialSetTag.GOLD_ORES.isTagged(state.getType()), Material.GOLD_ORE));
    Quest MINE_DIAMOND_ORE = r(new MineBlockQuest(state -> MaterialSetTag.DIAMOND_ORES.isTagged(state.getType()), Material.DIAMOND_ORE));

    Quest COMPLETE_RAID = r(new CompleteRaidQuest());
    Quest TAME_PARROT = r(new TameEntityQuest(EntityType.PARROT));

    Quest RETRIEVE_ENCHANTED_IRON_GEAR = r(new RetrieveItemQuest("retrieve_item/enchanted_iron_gear",
            item -> {
                var key = item.getType().key().value();
                // Unenchanted items and items without "iron_" are rejected before the gear check, so
                // "iron_ingot" falls through to false below.
                if (!key.contains("iron_") || item.getEnchantments().isEmpty()) {
                    return false;
                }

                // "axe" is also a substring of "pickaxe", so "iron_pickaxe" passes through that
                // term. "iron_horse_armor" has "iron_" but none of these words, so it returns
                // false even when it is enchanted.
                return key.contains("sword") || key.contains("helmet") || key.contains("chestplate") || key.contains("leggings") || key.contains("boots") || key.contains("axe") || key.contains("hoe") || key.contains("shovel");
            },
            new ItemStack(Material.IRON_INGOT)
    ).setCustomItemName("Enchanted Iron Gear"));
    Quest RETRIEVE_MUSIC_DISC_11 = r(new RetrieveItemQuest(Material.MUSIC_DISC_11).setCustomItemName("Music Disc '11'"));
    Quest RETRIEVE_ENCHANTED_GOLDEN_APPLE = r(new RetrieveItemQuest(Material.ENCHANTED_GOLDEN_APPLE));
    Quest RETRIEVE_OMINOUS_TRIAL_KEY = r(new RetrieveItemQuest(Material.OMINOUS_TRIAL_KEY));
    /**
     * Uses the key without its namespace, so "sentry_armor_trim_smithing_template" matches, and so
     * does every other template with "armor_trim" in its name.
     */
    Quest RETRIEVE_ARMOR_TRIM = r(new RetrieveItemQuest("retrieve_item/armor_trim", item -> item.getType().key().value().contains("armor_trim"), new ItemStack(Material.SENTRY_ARMOR_TRIM_SMITHING_TEMPLATE)).setCustomItemName("Armor Trim"));
    Quest RETRIEVE_NAUTILUS_SHELL = r(new RetrieveItemQuest(Material.NAUTILUS_SHELL));
    Quest RETRIEVE_CREAKING_HEART = r(new RetrieveItemQuest(Material.CREAKING_HEART));
    Quest RETRIEVE_ANCIENT_DEBRIS = r(new RetrieveItemQuest(Material.ANCIENT_DEBRIS));
    /**
     * The predicate receives a loot table, not an item, and matches any table whose key value
     * contains "buried_treasure", for example "chests/buried_treasure".
     */
    Quest OPEN_BURIED_TREASURE = r(new LootGenerateQuest("open_buried_treasure", "Open <value> Buried Treasure Chests", table -> table.key().value().contains("buried_treasure")));
    Quest MINE_EMERALD_ORE = r(new MineBlockQuest(Material.EMERALD_ORE));
    Quest MINE_DEEPSLATE_COAL_ORE = r(new MineBlockQuest(Material.DEEPSLATE_COAL_ORE));
    Quest MINE_BLUE_ICE = r(new MineBlockQuest(Material.BLUE_ICE));
    Quest MINE_SCULK = r(new MineBlockQuest(Material.SCULK));
    Quest MINE_SCULK_SENSOR = r(new MineBlockQuest(Material.SCULK_SENSOR));
    Quest MINE_SCULK_SHRIEKER = r(new MineBlockQuest(Material.SCULK_SHRIEKER));
    Quest MINE_SCULK_CATALYST = r(new MineBlockQuest(Material.SCULK_CATALYST));


    /**
     * Both the direct and the indirect magic damage types count, so either kind of magic damage is
     * accepted.
     */
    Quest KILL_PLAYER_WITH_MAGIC = r(new KillEntityDamageTypeQuest("kill_entity/player/magic", "Kill 1 Player with Magic", e -> e instanceof Player, event -> event.getDamageSource().getDamageType() == DamageType.MAGIC || event.getDamageSource().getDamageType() == DamageType.INDIRECT_MAGIC, EntityType.PLAYER));
    /**
     * Accepts the generic explosion type and the player explosion type alike.
     */
    Quest KILL_PLAYER_WITH_EXPLOSION = r(new KillEntityDamageTypeQuest("kill_entity/player/explosion", "Kill 1 Player with an Explosion", e -> e instanceof Player, event -> event.getDamageSource().getDamageType() == DamageType.EXPLOSION || event.getDamageSource().getDamageType() == DamageType.PLAYER_EXPLOSION, EntityType.PLAYER));
    /**
     * Reads the killer's main hand when the death event is checked, not the weapon that fired the
     * shot, so switching items before the arrow lands changes the outcome.
     */
    Quest KILL_PLAYER_WITH_BOW = r(new KillEntityDamageTypeQuest("kill_entity/player/bow", "Kill 1 Player with a Bow", e -> e instanceof Player, event -> {
        var p = event.getEntity().getKiller();
        // A death with no credited killer gives null here; returning false keeps the inventory
        // call below from throwing.
        if (p == null) {

            return false;
        }
        return p.getInventory().getItemInMainHand().getType() == Material.BOW;
    }, EntityType.PLAYER));
    /**
     * Same shape as the bow check: the killer must exist and hold a mace in the main hand at the
     * moment of death.
     */
    Quest KILL_PLAYER_WITH_MACE = r(new KillEntityDamageTypeQuest("kill_entity/player/mace", "Kill 1 Player with a Mace", e -> e instanceof Player, event -> {
        var p = event.getEntity().getKiller();
        if (p == null) {

            return false;
        }
        return p.getInventory().getItemInMainHand().getType() == Material.MACE;
    }, EntityType.PLAYER));

    /**
     * Registers and returns the same instance, so each constant keeps working as a direct
     * reference. A second quest with an existing id replaces the first in the map, and lookups
     * then return the newer one.
     */
    static Quest r(Quest q) {
        QUESTS.put(q.getID(), q);
        return q;
    }

    /**
     * Returns null when no registered quest has this id.
     */
    static Quest getQuest(String id) {

        return QUESTS.get(id);
    }

    /**
     * The raw text with its placeholder still in place, unlike format.
     */
    String getFormat();


    /**
     * Produces the player-facing text with the given count filled in.
     */
    String format(int value);

    /**
     * The key used by r and getQuest, so it must differ between quests.
     */
    String getID();

}
