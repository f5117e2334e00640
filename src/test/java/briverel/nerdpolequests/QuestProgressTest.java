/*
 * Checks, one quest type per test, which game events advance a taken quest and which are ignored.
 * Each test joins Alex and pins the quest under test into slot 11 of its tier with take. It then
 * fires kill, break, fish, tame, enchant, loot, raid or death lines and reads Alex's own progress
 * from his PlayerMemory copy. The last tests cover the single completion message at the target, a
 * death resetting only the no-death quest, and questgiver villagers opening their menu on a right
 * click.
 */
package briverel.nerdpolequests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import briverel.crux.data.PlayerMemory;
import briverel.nerdpolequests.quest.ActiveQuest;
import briverel.nerdpolequests.quest.Quest;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class QuestProgressTest extends ServerTest {

    @BeforeEach
    void join() {
        run("join Alex");
    }

    @Test
    void mineBlockQuestCountsTheTaggedOresOnly() {
        take(Quest.MINE_COPPER_ORE);
        // Deepslate copper counts alongside plain copper ore but iron ore does not, giving 2 of
        // 64.
        run("break Alex copper_ore", "break Alex deepslate_copper_ore", "break Alex iron_ore");
        String menu = run("run Alex /quests menu adventurer", "open Alex");
        assertTrue(menu.contains("Progress: 2 / 64"), menu);
    }

    @Test
    void chargedCreeperQuestCountsOnlyAPoweredCreeper() {
        ActiveQuest quest = take(Quest.KILL_CHARGED_CREEPER);
        // An unpowered creeper and a zombie add nothing, so only the powered flag counts.
        run("kill Alex creeper", "kill Alex zombie");
        assertEquals(0, progress("Alex", quest));
        run("kill Alex creeper powered");
        assertEquals(1, progress("Alex", quest));
    }

    @Test
    void ghastQuestCountsOnlyAGhastKilledByAFireball() {
        ActiveQuest quest = take(Quest.KILL_GHAST_FIREBALL);
        // Each of these misses: a ghast killed by an arrow, a ghast with no direct source, and a
        // blaze killed by a fireball.
        run("kill Alex ghast direct=arrow", "kill Alex ghast", "kill Alex blaze direct=fireball");
        assertEquals(0, progress("Alex", quest));
        run("kill Alex ghast direct=fireball");
        assertEquals(1, progress("Alex", quest));
    }

    @Test
    void playerKillQuestsCheckTheWeaponAndTheDamageType() {
        ActiveQuest bow = take(Quest.KILL_PLAYER_WITH_BOW);
        ActiveQuest magic = take(Quest.KILL_PLAYER_WITH_MAGIC);
        // Bob must be online to be a kill target. A sword kill, a bow held on a zombie, and Bob
        // dying of magic with no killer all miss both quests.
        run("join Bob", "kill Alex player:Bob hand=diamond_sword", "kill Alex zombie hand=bow", "die Bob damage=magic");
        assertEquals(0, progress("Alex", bow));
        assertEquals(0, progress("Alex", magic));
        run("kill Alex player:Bob hand=bow");
        assertEquals(1, progress("Alex", bow));
        assertEquals(0, progress("Alex", magic));
        // Magic damage counts even with a sword in hand, so the damage type decides, not the
        // weapon.
        run("kill Alex player:Bob damage=magic hand=diamond_sword");
        assertEquals(1, progress("Alex", magic));
        magic.setProgress(0);
        run("kill Alex player:Bob damage=indirect_magic");
        assertEquals(1, progress("Alex", magic));
    }

    @Test
    void handInQuestsTakeOnlyTheOminousBannerAndEnchantedIronGear() {
        ActiveQuest banner = take(Quest.RETRIEVE_OMINOUS_BANNER);
        ActiveQuest gear = take(Quest.RETRIEVE_ENCHANTED_IRON_GEAR);
        // A second take pushed the banner quest to slot 12, so both slots are clicked. Plain
        // banners and an unenchanted sword match neither quest.
        run("give Alex black_banner", "give Alex white_banner", "give Alex iron_sword", "click Alex 11", "click Alex 12");
        assertEquals(0, progress("Alex", gear));
        assertEquals(0, progress("Alex", banner));
        ItemStack ominous = new ItemStack(Material.WHITE_BANNER);
        // A white banner counts only when its item name is the ominous banner translation key.
        ominous.editMeta(m -> m.itemName(Component.translatable("block.minecraft.ominous_banner")));
        ItemStack sword = new ItemStack(Material.IRON_SWORD);
        sword.editMeta(m -> m.addEnchant(Enchantment.UNBREAKING, 1, true));
        Bukkit.getPlayerExact("Alex").getInventory().addItem(ominous, sword);
        run("click Alex 11", "click Alex 12");
        assertEquals(1, progress("Alex", gear));
        assertEquals(1, progress("Alex", banner));
    }

    @Test
    void tameQuestCountsAParrotNotAWolf() {
        ActiveQuest quest = take(Quest.TAME_PARROT);
        // Taming a wolf adds nothing.
        run("tame Alex wolf");
        assertEquals(0, progress("Alex", quest));
        run("tame Alex parrot");
        assertEquals(1, progress("Alex", quest));
    }

    @Test
    void fishQuestAddsTheCaughtStackOfFishOnly() {
        ActiveQuest quest = take(Quest.CATCH_FISH);
        // Three cod and one salmon make 4, while the nautilus shells are not fish and add none.
        run("fish Alex cod 3", "fish Alex nautilus_shell 2", "fish Alex salmon");
        assertEquals(4, progress("Alex", quest));
    }

    @Test
    void enchantQuestCountsDiamondGearOnly() {
        ActiveQuest quest = take(Quest.ENCHANT_DIAMOND_GEAR);
        // An iron ingot, a diamond and diamond horse armor all miss, and the diamond pickaxe is
        // the one that counts.
        run("enchant Alex iron_ingot", "enchant Alex diamond", "enchant Alex diamond_horse_armor");
        assertEquals(0, progress("Alex", quest));
        run("enchant Alex diamond_pickaxe");
        assertEquals(1, progress("Alex", quest));
    }

    @Test
    void lootQuestCountsTheBuriedTreasureTableOnly() {
        ActiveQuest quest = take(Quest.OPEN_BURIED_TREASURE);
        // Only the buried treasure loot table counts, not the dungeon chest.
        run("loot Alex minecraft:chests/simple_dungeon", "loot Alex minecraft:chests/buried_treasure");
        assertEquals(1, progress("Alex", quest));
    }

    @Test
    void raidQuestAdvancesEachWinnerWhoTookIt() {
        ActiveQuest quest = take(Quest.COMPLETE_RAID);
        // Bob also takes the quest and Carol does not, and all three win the raid.
        run("join Bob", "join Carol", "run Bob /quests menu adventurer", "click Bob 11", "raid Alex Bob Carol");
        assertEquals(1, progress("Alex", quest));
        assertEquals(1, progress("Bob", quest));
        // Carol never took the quest, so she has no copy. The weekly quest object itself stays at
        // 0, so adventurer progress lives in each player's copy.
        assertNull(PlayerMemory.get(Bukkit.getPlayerExact("Carol")).getQuestOfSameType(quest));
        assertEquals(0, quest.getProgress());
    }

    @Test
    void reachingTheTargetSendsOneCompletionMessageAndStops() {
        ActiveQuest quest = take(Quest.MINE_EMERALD_ORE);
        // The target is 2, so the first break stays silent. Of the next three breaks, the first
        // reaches the target and sends the one message, and the others leave progress capped at 2.
        assertFalse(run("break Alex emerald_ore").contains("Quest complete"));
        String out = run("break Alex emerald_ore", "break Alex emerald_ore", "break Alex emerald_ore");
        assertEquals(1, out.split("Quest complete: ", -1).length - 1, out);
        assertTrue(out.contains("[Alex] Quest complete: Mine 2 Emerald Ore! Claim your reward at the questgiver."), out);
        assertEquals(2, progress("Alex", quest));
    }

    @Test
    void deathResetsOnlyTheNoDeathQuest() {
        ActiveQuest brute = take(Quest.KILL_PIGLIN_BRUTE_NO_DEATH);
        ActiveQuest blaze = take(Quest.KILL_BLAZE);
        run("kill Alex piglin_brute", "kill Alex piglin_brute", "kill Alex blaze", "kill Alex blaze");
        assertEquals(2, progress("Alex", brute));
        assertEquals(2, progress("Alex", blaze));
        // Death sets the piglin brute quest back to 0 while the blaze quest keeps its 2.
        run("die Alex");
        assertEquals(0, progress("Alex", brute));
        assertEquals(2, progress("Alex", blaze));
    }

    @Test
    void questgiverNpcsOpenTheirMenuInsteadOfTrading() {
        String spawned = run("run Alex /quests spawn adventurer", "run Alex /quests spawn survivor", "entities");
        // Right-clicking each villager by its printed id must open its tier's menu rather than the
        // trading screen.
        String adventurer = run("rightclick Alex " + npc(spawned, "open_adventurer"), "open Alex");
        assertFalse(adventurer.contains("opened trading"), adventurer);
        assertTrue(adventurer.contains("Alex sees \"Adventurer Quests\""), adventurer);
        String survivor = run("rightclick Alex " + npc(spawned, "open_survivor"), "open Alex");
        assertFalse(survivor.contains("opened trading"), survivor);
        assertTrue(survivor.contains("Alex sees \"Survivor Quests\""), survivor);
    }

    /**
     * Draws the quest into slot 11 of its tier and lets Alex take it from the menu.
     */
    private ActiveQuest take(Quest q) {
        ActiveQuest weekly = draw(q);
        // The click happens right after the draw, while the quest still sits in slot 11.
        run("run Alex /quests menu " + weekly.getCategory(), "click Alex 11");
        assertEquals(0, progress("Alex", weekly));
        return weekly;
    }

    private static int progress(String player, ActiveQuest weekly) {
        // This reads the player's own copy matched by quest type, not the weekly object passed in.
        return PlayerMemory.get(Bukkit.getPlayerExact(player)).getQuestOfSameType(weekly).getProgress();
    }

    private static String npc(String entities, String tag) {
        // Finds the id printed as #n on the villager line that carries the tag.
        Matcher m = Pattern.compile("#(\\d+) VILLAGER [^\\n]*" + tag).matcher(entities);
        assertTrue(m.find(), entities);
        return m.group(1);
    }
}
