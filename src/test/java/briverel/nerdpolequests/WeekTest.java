/*
 * Checks the weekly draw and its persistence. After ticks, each tier holds five distinct quests
 * taken slot by slot from the easy, easy, medium, medium and hard pools, each stamped with the
 * week id and saved to weekly_quest_data.yml. Further tests confirm that a restart keeps the same
 * id and quests, and that stop writes progress and claimed flags. They also show a player's saved
 * quests load with no manager set, and that the next reset falls on the coming Monday noon UTC.
 */
package briverel.nerdpolequests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import briverel.crux.data.PlayerMemory;
import briverel.nerdpolequests.data.WeeklyQuestCfg;
import briverel.nerdpolequests.quest.ActiveQuest;
import briverel.nerdpolequests.quest.DefaultQuests;
import briverel.nerdpolequests.quest.WeeklyQuestManager;

import org.bukkit.Bukkit;

import org.junit.jupiter.api.Test;

class WeekTest extends ServerTest {

    @Test
    void ticksDrawAWeekThatIsSavedAndKeptOverARestart() {
        run("tick 20");
        List<List<ActiveQuest>> pools = List.of(DefaultQuests.EASY_ADVENTURER, DefaultQuests.EASY_ADVENTURER,
                DefaultQuests.MEDIUM_ADVENTURER, DefaultQuests.MEDIUM_ADVENTURER, DefaultQuests.HARD_ADVENTURER);
        List<List<ActiveQuest>> survivorPools = List.of(DefaultQuests.EASY_SURVIVOR, DefaultQuests.EASY_SURVIVOR,
                DefaultQuests.MEDIUM_SURVIVOR, DefaultQuests.MEDIUM_SURVIVOR, DefaultQuests.HARD_SURVIVOR);
        assertDrawn(manager().getWeeklyQuests(), pools);
        assertDrawn(manager().getWeeklySurvivorQuests(), survivorPools);
        assertTrue(data("weekly_quest_data.yml").exists());

        long id = manager().getId();
        List<String> drawn = ids(manager().getWeeklyQuests());
        restart();
        run("tick 20");
        // After the restart the week is reloaded, not redrawn, so the id and the quest ids match
        // in the same order.
        assertEquals(id, manager().getId());
        assertEquals(drawn, ids(manager().getWeeklyQuests()));
    }

    @Test
    void stopSavesProgressAndClaims() {
        run("tick 20");
        // setProgress returns the quest, so setClaimed can be chained on it.
        manager().getWeeklySurvivorQuests().getFirst().setProgress(1).setClaimed(true);
        run("stop");
        // Reading the file directly after stop shows the stop itself wrote both values.
        ActiveQuest saved = new WeeklyQuestCfg(data("weekly_quest_data.yml")).weeklyQuestsSurvivor().getFirst();
        assertEquals(1, saved.getProgress());
        assertTrue(saved.isClaimed());
    }

    @Test
    void savedQuestsLoadWhileTheManagerIsNotSetUp() {
        run("tick 20", "join Alex", "run Alex /quests menu adventurer", "click Alex 11");
        UUID alex = Bukkit.getPlayerExact("Alex").getUniqueId();
        run("quit Alex");
        ActiveQuest taken = manager().getWeeklyQuests().getFirst();
        WeeklyQuestManager running = manager();
        // The running manager is cleared to show PlayerMemory reads Alex's saved quests without
        // it. It is put back in finally so the stop after the test still has it.
        WeeklyQuestManager.setQuestManager(null);
        try {
            assertNotNull(new PlayerMemory(alex).getQuestOfSameType(taken));
        } finally {
            WeeklyQuestManager.setQuestManager(running);
        }
    }

    @Test
    void nextResetIsTheComingMondayNoonUtc() {
        ZonedDateTime next = Instant.ofEpochMilli(manager().getNextResetTime()).atZone(ZoneOffset.UTC);
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        assertEquals(DayOfWeek.MONDAY, next.getDayOfWeek());
        assertEquals(12, next.getHour());
        assertEquals(0, next.getMinute());
        // The reset must lie after now and less than one week ahead.
        assertTrue(next.isAfter(now) && next.isBefore(now.plusWeeks(1)));
    }

    private static void assertDrawn(List<ActiveQuest> week, List<List<ActiveQuest>> pools) {
        assertEquals(5, week.size());
        // A set of five ids shows no quest was drawn twice in a tier.
        assertEquals(5, new HashSet<>(ids(week)).size());
        for (int i = 0; i < 5; i++) {
            ActiveQuest quest = week.get(i);
            assertTrue(pools.get(i).stream().anyMatch(p -> p.getQuest() == quest.getQuest()), quest.getQuest().getID());
            // Each quest's created time must equal the week id.
            assertEquals(manager().getId(), quest.getCreatedTime());
        }
    }

    private static List<String> ids(List<ActiveQuest> week) {
        return week.stream().map(q -> q.getQuest().getID()).toList();
    }
}
