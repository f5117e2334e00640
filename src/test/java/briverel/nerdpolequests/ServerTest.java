/*
 * Base class for the plugin tests. Each test gets a fresh Console over a JUnit temp folder, and
 * every line it handles prints into one shared buffer. run clears that buffer first, so its return
 * holds only the output of its own lines. restart stops and starts over the same folder, which is
 * how tests check that saved data is reloaded, and draw edits the weekly manager to pin a chosen
 * default quest.
 */
package briverel.nerdpolequests;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Stream;

import briverel.nerdpolequests.quest.ActiveQuest;
import briverel.nerdpolequests.quest.DefaultQuests;
import briverel.nerdpolequests.quest.Quest;
import briverel.nerdpolequests.quest.WeeklyQuestManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/**
 * Runs the plugin in the stand-in server, driven by the same console lines a user types.
 */
abstract class ServerTest {

    @TempDir
    File dir;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    protected Console console;

    @BeforeEach
    void start() {
        // The folder stays the same across starts within a test, so a restart sees whatever stop
        // saved.
        console = new Console(dir, new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    @AfterEach
    void stop() {
        console.handle("stop");
    }

    protected void restart() {
        stop();
        start();
    }

    /**
     * Runs the lines and returns what they printed.
     */
    protected String run(String... lines) {
        out.reset();
        for (String line : lines) console.handle(line);
        return out.toString(StandardCharsets.UTF_8);
    }

    protected File data(String path) {
        return new File(dir, "plugins/NerdpoleQuests/" + path);
    }

    protected static WeeklyQuestManager manager() {
        return WeeklyQuestManager.questManager();
    }

    /**
     * Draws the week, then puts the default quest for q first in its tier's list, as if drawn.
     */
    protected static ActiveQuest draw(Quest q) {
        // Ticking first makes sure the week is drawn and its id set before the list is edited.
        manager().tick();
        ActiveQuest pool = Stream.of(DefaultQuests.EASY_ADVENTURER, DefaultQuests.MEDIUM_ADVENTURER, DefaultQuests.HARD_ADVENTURER,
                        DefaultQuests.EASY_SURVIVOR, DefaultQuests.MEDIUM_SURVIVOR, DefaultQuests.HARD_SURVIVOR)
                .flatMap(List::stream).filter(a -> a.getQuest() == q).findFirst().orElseThrow();
        List<ActiveQuest> week = "survivor".equals(pool.getCategory()) ? manager().getWeeklySurvivorQuests() : manager().getWeeklyQuests();
        // Any copy already drawn is removed so the quest is not listed twice, and the loop below
        // trims the list back to five.
        week.removeIf(a -> a.getQuest() == q);
        // The copy is stamped with the current week id, so the pinned quest belongs to this week
        // like a drawn one.
        week.addFirst(pool.copy(manager().getId()));
        while (week.size() > 5) week.removeLast();
        return week.getFirst();
    }
}
