/*
 * Defines the built-in quest templates and their diamond rewards, and registers each template in
 * the weekly quest pool while the class initializes. Every list entry goes through advQuest or
 * surQuest. These build the quest with create, tag it adventurer or survivor and pass it to r,
 * which adds it to WeeklyQuestManager's weeklyQuests. The first use of any member here, such as
 * register(), fills the pool once per class load. The reward consumers give items to players
 * through giveOrDrop.
 */
package briverel.nerdpolequests.quest;

import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DefaultQuests {

    // Calling this loads the class, whose static fields register the default quests.
    public static void register() { }

    /**
     * Only players receive anything, and other entities are ignored. Items that do not fit are
     * dropped at the player's location, because addItem returns the stacks it could not place.
     */
    public static void giveOrDrop(Entity e, ItemStack... items) {
        if (e instanceof Player p) {
            for (ItemStack item : items) {
                p.getInventory()
                        .addItem(item)
                        .values()
                        .forEach(drop -> p.getWorld().dropItem(p.getLocation(), drop));
            }
        }
    }

    /**
     * The reward consumers are declared above the lists that use them, because static fields
     * initialize in text order. Each call builds new ItemStacks, so no stack is shared between
     * players.
     */
    public static final Consumer<Entity> EASY_REWARD = e -> giveOrDrop(e, new ItemStack(Material.DIAMOND, 1));
    public static final Consumer<Entity> MEDIUM_REWARD = e -> giveOrDrop(e, new ItemStack(Material.DIAMOND, 2));
    public static final Consumer<Entity> HARD_REWARD = e -> giveOrDrop(e, new ItemStack(Material.DIAMOND, 3));

    /**
     * Survivor rewards pay more than adventurer rewards of the same tier: 5, 7 and 9 diamonds
     * against 1, 2 and 3.
     */
    public static final Consumer<Entity> SURVIVOR_EASY_REWARD = e -> giveOrDrop(e, new ItemStack(Material.DIAMOND, 5));
    public static final Consumer<Entity> SURVIVOR_MEDIUM_REWARD = e -> giveOrDrop(e, new ItemStack(Material.DIAMOND, 7));
    public static final Consumer<Entity> SURVIVOR_HARD_REWARD = e -> giveOrDrop(e, new ItemStack(Material.DIAMOND, 9));

    /**
     * The second argument becomes maxProgress, so MINE_COPPER_ORE with 64 is complete once
     * progress reaches 64. Building this list registers all sixteen entries in the weekly pool.
     */
    public static final List<ActiveQuest> EASY_ADVENTURER = List.of(
            advQuest(Quest.RETRIEVE_AZALEA, 3, EASY_REWARD),
            advQuest(Quest.RETRIEVE_SAPLING, 16, EASY_REWARD),
            advQuest(Quest.RETRIEVE_RAW_BEEF, 24, EASY_REWARD),
            advQuest(Quest.RETRIEVE_RAW_MUTTON, 24, EASY_REWARD),
            advQuest(Quest.RETRIEVE_RAW_PORKCHOP, 24, EASY_REWARD),
            advQuest(Quest.RETRIEVE_RAW_CHICKEN, 24, EASY_REWARD),
            advQuest(Quest.RETRIEVE_GUNPOWDER, 10, EASY_REWARD),
            advQuest(Quest.RETRIEVE_AMETHYST, 12, EASY_REWARD),
            advQuest(Quest.CATCH_FISH, 6, EASY_REWARD),
            advQuest(Quest.MINE_COPPER_ORE, 64, EASY_REWARD),
            advQuest(Quest.MINE_COAL_ORE, 32, EASY_REWARD),
            advQuest(Quest.MINE_DIORITE, 64, EASY_REWARD),
            advQuest(Quest.MINE_GRANITE, 64, EASY_REWARD),
            advQuest(Quest.MINE_ANDESITE, 64, EASY_REWARD),
            advQuest(Quest.MINE_MUD, 128, EASY_REWARD),
            advQuest(Quest.MINE_CALCITE, 128, EASY_REWARD)
    );

    /**
     * Medium adventurer tier paying two diamonds each, with twenty-one entries, many of which need
     * only a single item.
     */
    public static final List<ActiveQuest> MEDIUM_ADVENTURER = List.of(
            advQuest(Quest.RETRIEVE_HEART_OF_THE_SEA, 1, MEDIUM_REWARD),
            advQuest(Quest.RETRIEVE_OMINOUS_BOTTLE, 1, MEDIUM_REWARD),
            advQuest(Quest.RETRIEVE_TURTLE_SCUTE, 5, MEDIUM_REWARD),
            advQuest(Quest.RETRIEVE_SPONGE, 5, MEDIUM_REWARD),
            advQuest(Quest.RETRIEVE_DIAMOND_HORSE_ARMOR, 1, MEDIUM_REWARD),
            advQuest(Quest.RETRIEVE_POTTERY_SHERD, 1, MEDIUM_REWARD),
            advQuest(Quest.RETRIEVE_AXOLOTL_BUCKET, 1, MEDIUM_REWARD),
            advQuest(Quest.RETRIEVE_MUSIC_DISC, 1, MEDIUM_REWARD),
            advQuest(Quest.RETRIEVE_SNIFFER_EGG, 1, MEDIUM_REWARD),
            advQuest(Quest.RETRIEVE_RABBIT_FOOT, 1, MEDIUM_REWARD),
            advQuest(Quest.RETRIEVE_OMINOUS_BANNER, 1, MEDIUM_REWARD),
            advQuest(Quest.RETRIEVE_WARPED_FUNGUS, 12, MEDIUM_REWARD),
            advQuest(Quest.RETRIEVE_NETHER_QUARTZ, 64, MEDIUM_REWARD),
            advQuest(Quest.RETRIEVE_MUSHROOM_BLOCK, 64, MEDIUM_REWARD),
            advQuest(Quest.COMPLETE_RAID, 1, MEDIUM_REWARD),
            advQuest(Quest.TAME_PARROT, 1, MEDIUM_REWARD),
            advQuest(Quest.RETRIEVE_ENCHANTED_IRON_GEAR, 1, MEDIUM_REWARD),
            advQuest(Quest.MINE_NETHER_QUARTZ_ORE, 64, MEDIUM_REWARD),
            advQuest(Quest.MINE_REDSTONE_ORE, 64, MEDIUM_REWARD),
            advQuest(Quest.MINE_IRON_ORE, 64, MEDIUM_REWARD),
            advQuest(Quest.MINE_GOLD_ORE, 32, MEDIUM_REWARD)
    );

    /**
     * Hard adventurer tier paying three diamonds each, with targets ranging from 1 to 128.
     */
    public static final List<ActiveQuest> HARD_ADVENTURER = List.of(
            advQuest(Quest.RETRIEVE_MUSIC_DISC_11, 1, HARD_REWARD),
            advQuest(Quest.RETRIEVE_ENCHANTED_GOLDEN_APPLE, 1, HARD_REWARD),
            advQuest(Quest.RETRIEVE_OMINOUS_TRIAL_KEY, 1, HARD_REWARD),
            advQuest(Quest.RETRIEVE_ARMOR_TRIM, 1, HARD_REWARD),
            advQuest(Quest.RETRIEVE_NAUTILUS_SHELL, 2, HARD_REWARD),
            advQuest(Quest.RETRIEVE_CREAKING_HEART, 3, HARD_REWARD),
            advQuest(Quest.RETRIEVE_ANCIENT_DEBRIS, 1, HARD_REWARD),
            advQuest(Quest.OPEN_BURIED_TREASURE, 3, HARD_REWARD),
            advQuest(Quest.MINE_EMERALD_ORE, 2, HARD_REWARD),
            advQuest(Quest.MINE_DEEPSLATE_COAL_ORE, 2, HARD_REWARD),
            advQuest(Quest.MINE_DIAMOND_ORE, 16, HARD_REWARD),
            advQuest(Quest.MINE_BLUE_ICE, 32, HARD_REWARD),
            advQuest(Quest.MINE_SCULK, 128, HARD_REWARD),
            advQuest(Quest.MINE_SCULK_SENSOR, 10, HARD_REWARD),
            advQuest(Quest.MINE_SCULK_SHRIEKER, 10, HARD_REWARD),
            advQuest(Quest.MINE_SCULK_CATALYST, 5, HARD_REWARD)
    );

    /**
     * The list holds the same instance that r adds to the weekly pool, so progress or claim
     * changes made through one are seen through the other.
     */
    private static ActiveQuest advQuest(Quest quest, int amount, Consumer<Entity> reward) {
        return r(create(quest, amount, reward).setCategory("adventurer"));
    }

    /**
     * Works like advQuest but uses the survivor tag, the category string that saveTo writes and
     * parseFrom restores.
     */
    private static ActiveQuest surQuest(Quest quest, int amount, Consumer<Entity> reward) {
        return r(create(quest, amount, reward).setCategory("survivor"));
    }

    /**
     * Survivor quests are mostly kill counts; this easy tier has ten entries paying five diamonds
     * each.
     */
    public static final List<ActiveQuest> EASY_SURVIVOR = List.of(
            surQuest(Quest.RETRIEVE_PIGLIN_HEAD, 1, SURVIVOR_EASY_REWARD),
            surQuest(Quest.RETRIEVE_MACE, 1, SURVIVOR_EASY_REWARD),
            surQuest(Quest.KILL_RAVAGER, 1, SURVIVOR_EASY_REWARD),
            surQuest(Quest.KILL_GHAST_FIREBALL, 1, SURVIVOR_EASY_REWARD),
            surQuest(Quest.KILL_IRON_GOLEM, 5, SURVIVOR_EASY_REWARD),
            surQuest(Quest.KILL_BLAZE, 24, SURVIVOR_EASY_REWARD),
            surQuest(Quest.KILL_WITHER_SKELETON, 24, SURVIVOR_EASY_REWARD),
            surQuest(Quest.KILL_PIGLIN, 24, SURVIVOR_EASY_REWARD),
            surQuest(Quest.KILL_BREEZE, 2, SURVIVOR_EASY_REWARD),
            surQuest(Quest.KILL_PHANTOM, 4, SURVIVOR_EASY_REWARD)
    );

    /**
     * Medium survivor tier with ten entries paying seven diamonds each.
     */
    public static final List<ActiveQuest> MEDIUM_SURVIVOR = List.of(
            surQuest(Quest.KILL_WARDEN, 1, SURVIVOR_MEDIUM_REWARD),
            surQuest(Quest.KILL_WITHER, 1, SURVIVOR_MEDIUM_REWARD),
            surQuest(Quest.KILL_ELDER_GUARDIAN, 3, SURVIVOR_MEDIUM_REWARD),
            surQuest(Quest.KILL_VEX, 6, SURVIVOR_MEDIUM_REWARD),
            surQuest(Quest.KILL_ENDERMITE, 2, SURVIVOR_MEDIUM_REWARD),
            surQuest(Quest.KILL_SHULKER, 5, SURVIVOR_MEDIUM_REWARD),
            surQuest(Quest.KILL_CHARGED_CREEPER, 1, SURVIVOR_MEDIUM_REWARD),
            surQuest(Quest.KILL_PIGLIN_BRUTE_NO_DEATH, 6, SURVIVOR_MEDIUM_REWARD),
            surQuest(Quest.RETRIEVE_ENDER_DRAGON_HEAD, 1, SURVIVOR_MEDIUM_REWARD),
            surQuest(Quest.ENCHANT_DIAMOND_GEAR, 1, SURVIVOR_MEDIUM_REWARD)
    );

    /**
     * Hard survivor tier of five player-kill variants, each with a target of one and paying nine
     * diamonds.
     */
    public static final List<ActiveQuest> HARD_SURVIVOR = List.of(
            surQuest(Quest.KILL_PLAYER, 1, SURVIVOR_HARD_REWARD),
            surQuest(Quest.KILL_PLAYER_WITH_MAGIC, 1, SURVIVOR_HARD_REWARD),
            surQuest(Quest.KILL_PLAYER_WITH_EXPLOSION, 1, SURVIVOR_HARD_REWARD),
            surQuest(Quest.KILL_PLAYER_WITH_BOW, 1, SURVIVOR_HARD_REWARD),
            surQuest(Quest.KILL_PLAYER_WITH_MACE, 1, SURVIVOR_HARD_REWARD)
    );

    /**
     * Progress starts at zero, claimed at false and category at null until set. The timestamp is
     * read from the clock when this runs, so templates built during class initialization carry the
     * class load time.
     */
    public static ActiveQuest create(Quest quest, int maxProgress, Consumer<Entity> reward) {
        ActiveQuest activeQuest = new ActiveQuest(System.currentTimeMillis(), quest, maxProgress);
        activeQuest.setOnComplete(reward);
        return activeQuest;
    }

    // Adds the quest to the weekly quest pool and returns it.
    private static ActiveQuest r(ActiveQuest q) {
        // This runs during static initialization, so questManager() and its data must already be
        // reachable when this class is first touched.
        WeeklyQuestManager.questManager().data.weeklyQuests.add(q);
        return q;
    }
}
