/*
 * Mutable holder for one week: an `id` plus adventurer and survivor quest lists, which start empty
 * rather than null.
 */
package briverel.nerdpolequests.data;

import java.util.ArrayList;
import java.util.List;

import briverel.nerdpolequests.quest.ActiveQuest;

public class WeeklyQuestsData {

    public long id;
    public List<ActiveQuest> weeklyQuests = new ArrayList<>();
    public List<ActiveQuest> weeklyQuestsSurvivor = new ArrayList<>();
}
