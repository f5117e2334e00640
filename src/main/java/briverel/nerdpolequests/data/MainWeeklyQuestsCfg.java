/*
 * Supplies quest settings from the plugin's own config through the singleton, and maps each
 * `QuestCategory` to the matching `DefaultQuests` list for the adventurer and survivor tiers. Any
 * category besides `EASY`, `MEDIUM` and `HARD` yields an empty immutable list.
 */
package briverel.nerdpolequests.data;

import java.util.List;

import briverel.nerdpolequests.NerdpoleQuests;
import briverel.nerdpolequests.quest.ActiveQuest;
import briverel.nerdpolequests.quest.DefaultQuests;
import briverel.nerdpolequests.quest.QuestCategory;

public class MainWeeklyQuestsCfg extends WeeklyQuestsCfg {

    @Override
    public int getInt(String id) {
        // A missing path gives Bukkit's defaults, 0 here and false in `getBoolean`, the same
        // values the base class returns.
        return NerdpoleQuests.inst().getConfig().getInt(id);
    }

    @Override
    public boolean getBoolean(String id) {
        return NerdpoleQuests.inst().getConfig().getBoolean(id);
    }

    @Override
    public List<ActiveQuest> getWeeklyQuests(QuestCategory category) {
        return switch (category) {
            case EASY -> DefaultQuests.EASY_ADVENTURER;
            case MEDIUM -> DefaultQuests.MEDIUM_ADVENTURER;
            case HARD -> DefaultQuests.HARD_ADVENTURER;
            default -> List.of();
        };
    }

    @Override
    public List<ActiveQuest> getWeeklyQuestsSurvivor(QuestCategory category) {
        return switch (category) {
            case EASY -> DefaultQuests.EASY_SURVIVOR;
            case MEDIUM -> DefaultQuests.MEDIUM_SURVIVOR;
            case HARD -> DefaultQuests.HARD_SURVIVOR;
            default -> List.of();
        };
    }
}
