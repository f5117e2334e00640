/*
 * Base settings source handed to `WeeklyQuestManager`. Every method returns a neutral default (0,
 * false or an empty immutable list), so subclasses override only what they supply.
 */
package briverel.nerdpolequests.data;

import java.util.List;

import briverel.nerdpolequests.quest.ActiveQuest;
import briverel.nerdpolequests.quest.QuestCategory;

public abstract class WeeklyQuestsCfg {

    public int getInt(String id) {
        return 0;
    }

    public boolean getBoolean(String id) {
        return false;
    }

    public List<ActiveQuest> getWeeklyQuests(QuestCategory category) {
        return List.of();
    }

    public List<ActiveQuest> getWeeklyQuestsSurvivor(QuestCategory category) {
        return List.of();
    }
}
