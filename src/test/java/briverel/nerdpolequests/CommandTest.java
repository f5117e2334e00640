/*
 * Checks the /quests command through console lines run on a test server. The spawn subcommand
 * places a still, invulnerable, tagged questgiver villager for each tier, and bad input gets its
 * own error message and spawns nothing. Tab completion offers the subcommand, then the tier, then
 * a player name for menu only. The menu subcommand opens the named tier for the named player, or
 * for the sender. Each test joins players first because the command and tab output depend on who
 * is online.
 */
package briverel.nerdpolequests;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {

    @Test
    void spawnPutsAStillTaggedQuestgiverForEachTier() {
        // Spawning needs a player sender. The two tiers differ only in profession and in the open_
        // tag, which a right click later uses to pick that tier's menu.
        run("join Alex", "run Alex /quests spawn adventurer", "run Alex /quests spawn survivor");
        String out = run("entities");
        assertTrue(out.contains("VILLAGER name=\"Questgiver\" ai=false invulnerable=true profession=CARTOGRAPHER"
                + " tags=ghostplayers:open_adventurer\n"), out);
        assertTrue(out.contains("VILLAGER name=\"Questgiver\" ai=false invulnerable=true profession=WEAPONSMITH"
                + " tags=ghostplayers:open_survivor\n"), out);
    }

    @Test
    void badSpawnInputIsAnsweredAndSpawnsNothing() {
        run("join Alex");
        // Four failing lines run in one batch. The console gets the usage line instead of a spawn,
        // a missing tier is invalid input, an unknown tier is named back, and an unknown
        // subcommand is reported.
        String out = run("run console /quests spawn adventurer", "run Alex /quests spawn",
                "run Alex /quests spawn wizard", "run Alex /quests foo");
        assertTrue(out.contains("[console] /quests <spawn|menu> <adventurer|survivor> [player]"), out);
        assertTrue(out.contains("[Alex] Invalid input.\n"), out);
        assertTrue(out.contains("[Alex] Unknown tier: wizard\n"), out);
        assertTrue(out.contains("[Alex] Unknown subcommand.\n"), out);
        // None of the four lines may leave an entity behind.
        assertTrue(run("entities").contains("no entities"));
    }

    @Test
    void tabOffersSubcommandsThenTiersThenPlayersForMenu() {
        run("join Alex", "join Bob");
        // Each tab line ends in a space, so the completions are for the next argument. Spawn takes
        // no player argument, so its third position offers nothing.
        String out = run("tab console /quests ", "tab console /quests spawn ",
                "tab console /quests menu survivor ", "tab console /quests spawn survivor ");
        assertTrue(out.contains("completions: menu, spawn\n> tab console /quests spawn \n"
                + "completions: adventurer, survivor\n> tab console /quests menu survivor \n"
                + "completions: Alex, Bob\n> tab console /quests spawn survivor \ncompletions: (none)\n"), out);
    }

    @Test
    void menuOpensForTheNamedPlayerOrTheSenderElseErrs() {
        run("join Alex", "join Bob");
        // Each failing line is matched to its message. Open Bob then shows Bob still on his own
        // crafting view, so none of them opened a menu.
        String out = run("run console /quests menu adventurer Nobody", "run console /quests menu adventurer",
                "run console /quests menu wizard Bob", "open Bob");
        assertTrue(out.contains("[console] That player is not online!\n"), out);
        assertTrue(out.contains("[console] Console must specify a player!\n"), out);
        assertTrue(out.contains("[console] Unknown tier: wizard\n"), out);
        assertTrue(out.contains("Bob sees \"Crafting\""), out);
        // When the console names a player it is told which menu opened. A player who gives no name
        // gets the menu himself.
        out = run("run console /quests menu survivor Bob", "open Bob", "run Alex /quests menu adventurer", "open Alex");
        assertTrue(out.contains("[console] Opened Survivor quest menu for Bob\n"), out);
        assertTrue(out.contains("Bob sees \"Survivor Quests\""), out);
        assertTrue(out.contains("Alex sees \"Adventurer Quests\""), out);
    }
}
