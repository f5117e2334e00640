/*
 * Drives the quest menu the way a player would. The player opens a tier's menu, clicks a quest
 * slot to take it, then clicks again to hand in items or claim the reward, and the test reads the
 * printed menu and inventory. Slots 11 to 15 hold the five weekly quests, ordered Easy, Easy,
 * Medium, Medium, Hard, and clicks in the menu are cancelled so no stack moves. The tests pin a
 * chosen quest into slot 11 with draw. They then check that hand-ins take only what is still
 * needed, that rewards pay once, and that progress and claims survive a rejoin, a restart and a
 * weekly reset.
 */
package briverel.nerdpolequests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import briverel.crux.data.PlayerMemory;
import briverel.nerdpolequests.quest.ActiveQuest;
import briverel.nerdpolequests.quest.Quest;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class QuestMenuTest extends ServerTest {

    /**
     * This lore line shows only on quests not yet taken, so counting it counts the open quests.
     */
    private static final String TAKE = "Click to take this quest";

    @Test
    void menuShowsTheWeekAndAClickTakesAQuestWhileNoItemMoves() {
        // The ticks draw the week first. The two diamonds give the inventory something a wrongly
        // handled click could move.
        String menu = run("tick 20", "join Alex", "give Alex diamond 2", "run Alex /quests menu adventurer", "open Alex");
        List<String> difficulty = List.of("Easy", "Easy", "Medium", "Medium", "Hard");
        List<ActiveQuest> week = manager().getWeeklyQuests();
        for (int i = 0; i < 5; i++) {
            ActiveQuest q = week.get(i);
            // Each quest must sit at slot 11 plus its index, with its formatted name, its
            // difficulty, zero progress and the take prompt. For i = 2 that is slot 13, Medium.
            assertTrue(Pattern.compile("\n  " + (11 + i) + ": \\S+ " + Pattern.quote("\"" + q.getQuest().format(q.getMaxProgress())
                    + "\"\n      Difficulty: " + difficulty.get(i) + "\n      Progress: 0 / " + q.getMaxProgress() + "\n      " + TAKE + "\n"))
                    .matcher(menu).find(), menu);
        }
        assertEquals(5, count(menu, TAKE));

        String taken = run("click Alex 11", "open Alex", "inv Alex");
        assertTrue(taken.contains("click cancelled"));
        // After taking, the prompt becomes either In progress or the hand-in prompt, depending on
        // which quest was drawn.
        assertTrue(Pattern.compile("Progress: 0 / \\d+\n      (In progress|Click to hand in items)\n").matcher(taken).find(), taken);
        assertEquals(4, count(taken, TAKE));
        assertTrue(week.getFirst().getTakenBy().contains(Bukkit.getPlayerExact("Alex").getUniqueId()));

        String before = run("open Alex", "inv Alex");
        // Two clicks outside the quest slots are both cancelled. The menu and inventory then print
        // the same as before, with nothing on the cursor.
        assertEquals(2, count(run("click Alex 0", "click Alex 54"), "click cancelled"));
        assertEquals(before, run("open Alex", "inv Alex"));
        assertFalse(before.contains("cursor"), before);
    }

    @Test
    void handingInTakesOnlyWhatTheRetrieveQuestStillNeeds() {
        draw(Quest.RETRIEVE_AZALEA);
        run("join Alex", "run Alex /quests menu adventurer", "click Alex 11");
        // Clicking a taken hand-in quest with no matching items only sends a message.
        assertTrue(run("click Alex 11").contains("[Alex] You have no items for this quest."));

        // Two azalea against a target of three are both taken, so progress is 2 / 3 and the
        // inventory ends empty.
        String partial = run("give Alex azalea 2", "click Alex 11", "open Alex", "inv Alex");
        assertTrue(partial.contains("Progress: 2 / 3\n      Click to hand in items"), partial);
        assertTrue(partial.endsWith("Alex's inventory:\n  (empty)\n"), partial);

        // Of five more azalea, only the one still needed is taken, leaving x4. Reaching 3 / 3
        // sends exactly one completion message.
        String done = run("give Alex azalea 5", "click Alex 11", "open Alex", "inv Alex");
        assertEquals(1, count(done, "Quest complete"));
        assertTrue(done.contains("Progress: 3 / 3\n      Complete! Click to claim your reward"), done);
        assertTrue(done.contains("0: AZALEA x4 \"Azalea\""), done);
    }

    @Test
    void claimsPayOnceAndProgressAndClaimsSurviveRejoinAndRestart() {
        // Each draw puts its quest first, so catch fish ends at adventurer slot 11, mud moves to
        // slot 12, and the ravager quest takes survivor slot 11.
        draw(Quest.MINE_MUD);
        draw(Quest.CATCH_FISH);
        draw(Quest.KILL_RAVAGER);
        run("join Alex", "run Alex /quests menu adventurer", "click Alex 11", "click Alex 12", "fish Alex cod 6", "break Alex mud");
        // The first click on the finished fish quest claims its diamond, and the second click must
        // pay nothing more.
        assertTrue(run("click Alex 11", "click Alex 11", "inv Alex").contains("DIAMOND \"Diamond\""));
        run("run Alex /quests menu survivor", "click Alex 11", "kill Alex ravager");
        // Both rewards together leave six diamonds, from one claim each.
        assertTrue(run("click Alex 11", "click Alex 11", "inv Alex").contains("DIAMOND x6 \"Diamond\""));

        // This snapshot of both menus shows two claimed quests and mud at 1 / 128, and it must
        // print the same after each step below.
        String before = state();
        assertEquals(2, count(before, "Reward claimed"));
        assertTrue(before.contains("Progress: 1 / 128\n      In progress"), before);
        run("quit Alex", "join Alex");
        assertEquals(before, state());
        restart();
        run("join Alex", "tick 20");
        assertEquals(before, state());
        // Clicking the claimed quests again after the restart must change neither menu nor put any
        // diamond in the inventory.
        run("run Alex /quests menu adventurer", "click Alex 11", "run Alex /quests menu survivor", "click Alex 11");
        assertEquals(before, state());
        assertFalse(run("inv Alex").contains("DIAMOND"));
    }

    @Test
    void survivorTakersShareOneQuestsProgress() {
        draw(Quest.KILL_BLAZE);
        // Both players take the same survivor quest but only Alex kills. Bob's menu still shows
        // the kills, so survivor progress is shared through the weekly quest.
        run("join Alex", "join Bob", "run Alex /quests menu survivor", "click Alex 11", "run Bob /quests menu survivor", "click Bob 11",
                "kill Alex blaze", "kill Alex blaze");
        String bob = run("run Bob /quests menu survivor", "open Bob");
        assertTrue(bob.contains("\"Kill 24 Blaze(s)\"\n      Difficulty: Easy\n      Progress: 2 / 24\n      In progress"), bob);
    }

    @Test
    void aPastResetTimeDrawsANewWeekAndPlayersLoseTheirOldQuests() throws IOException {
        run("tick 20", "join Alex", "join Bob");
        for (String p : List.of("Alex", "Bob")) {
            run("run " + p + " /quests menu adventurer", "click " + p + " 11", "run " + p + " /quests menu survivor", "click " + p + " 11");
        }
        // The current week id is kept as text so it can be swapped in the saved files below.
        String id = Long.toString(manager().getId());
        run("stop");
        // the saved week, and the quests made in it, now ended at epoch 1
        try (Stream<Path> files = Files.walk(data("").toPath())) {
            // A plain text replace runs across every yml file under the data folder. It rewrites
            // the week file and any player file that stores the id.
            for (Path f : files.filter(f -> f.toString().endsWith(".yml")).toList()) {
                Files.writeString(f, Files.readString(f).replace(id, "1"));
            }
        }
        restart();
        run("join Alex", "tick 20", "join Bob");
        // The redrawn week takes the next reset time as its id, and none of its quests are taken
        // yet.
        assertEquals(manager().getNextResetTime(), manager().getId());
        assertTrue(Stream.concat(manager().getWeeklyQuests().stream(), manager().getWeeklySurvivorQuests().stream())
                .noneMatch(ActiveQuest::isTaken));
        for (String p : List.of("Alex", "Bob")) {
            // Both players lose the quests tied to the old id, including Bob, who joined after the
            // new week was drawn.
            assertEquals(List.of(), PlayerMemory.get(Bukkit.getPlayerExact(p)).getData().quests, p);
        }
    }

    private String state() {
        return run("run Alex /quests menu adventurer", "open Alex", "run Alex /quests menu survivor", "open Alex");
    }

    private static int count(String s, String part) {
        // Splitting with limit -1 keeps trailing empty pieces, so a match at the very end still
        // counts. For example, "a-b-" split on "-" gives 3 pieces, which is 2 matches.
        return s.split(Pattern.quote(part), -1).length - 1;
    }
}
