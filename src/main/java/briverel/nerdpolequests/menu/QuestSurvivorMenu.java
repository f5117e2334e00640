package briverel.nerdpolequests.menu;

import java.util.List;

import briverel.crux.data.PlayerMemory;
import briverel.nerdpolequests.quest.ActiveQuest;
import briverel.nerdpolequests.quest.WeeklyQuestManager;

import org.bukkit.entity.Player;

/**
 * The survivor tier: the same menu over the week's survivor quests.
 */
public class QuestSurvivorMenu extends QuestMenu {

    public QuestSurvivorMenu(Player player) {
        super(player, "Survivor Quests");
    }

    @Override
    protected List<ActiveQuest> weeklyQuests() {
        return WeeklyQuestManager.questManager().getWeeklySurvivorQuests();
    }

    /**
     * Survivors take the weekly quest itself, so its progress and claim are shared by all who take
     * it.
     */
    @Override
    protected void take(PlayerMemory memory, ActiveQuest weekly) {
        memory.addQuest(weekly);
    }
}
