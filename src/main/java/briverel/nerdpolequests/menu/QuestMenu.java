/*
 * Builds a 27-slot menu from a list of weekly ActiveQuests and redraws it after each click,
 * showing icon, difficulty, the player's own progress and a state line. The player's matching
 * quest comes from getQuestOfSameType, and a click acts on it: with none the quest is taken, an
 * incomplete retrieve quest hands in items, and a complete unclaimed one is claimed. Subclasses
 * replace weeklyQuests and take to serve another tier.
 */
package briverel.nerdpolequests.menu;

import java.util.List;

import briverel.crux.data.PlayerMemory;
import briverel.crux.menu.Menu;
import briverel.crux.util.CruxItem;
import briverel.crux.util.CruxString;
import briverel.nerdpolequests.quest.ActiveQuest;
import briverel.nerdpolequests.quest.Quest;
import briverel.nerdpolequests.quest.WeeklyQuestManager;
import briverel.nerdpolequests.quest.types.ItemQuest;
import briverel.nerdpolequests.quest.types.MineBlockQuest;
import briverel.nerdpolequests.quest.types.RetrieveItemQuest;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * The questgiver's menu: the week's adventurer quests in drawn order in the middle row. A click
 * takes a quest, hands in items for a retrieve quest, or claims a complete quest's reward.
 */
public class QuestMenu extends Menu {

    /**
     * Index i goes to slot 11 + i; index 0 sits third in the middle row of the 9-wide chest.
     */
    protected static final int FIRST_SLOT = 11;

    protected final Player player;

    public QuestMenu(Player player) {
        this(player, "Adventurer Quests");
    }

    protected QuestMenu(Player player, String title) {
        super(27, Component.text(title));
        this.player = player;
    }

    protected List<ActiveQuest> weeklyQuests() {
        return WeeklyQuestManager.questManager().getWeeklyQuests();
    }

    /**
     * Each adventurer takes a copy of their own; the weekly quest only records the taker.
     */
    protected void take(PlayerMemory memory, ActiveQuest weekly) {
        memory.addQuest(weekly.copy());
        weekly.addTaken(player.getUniqueId());
    }

    // At most one quest per GENERATE_QUESTS entry, which gives its difficulty.
    protected int shown() {
        return Math.min(weeklyQuests().size(), WeeklyQuestManager.questManager().GENERATE_QUESTS.size());
    }

    @Override
    public void render() {
        // Clearing first removes icons left from an earlier, longer draw.
        inventory.clear();
        PlayerMemory memory = PlayerMemory.get(player);
        for (int i = 0; i < shown(); i++) {
            ActiveQuest weekly = weeklyQuests().get(i);
            ActiveQuest quest = memory == null ? null : memory.getQuestOfSameType(weekly);
            // Capped for display, so a count of 12 on a quest of 10 shows 10 / 10.
            int progress = quest == null ? 0 : Math.min(quest.getProgress(), quest.getMaxProgress());
            String difficulty = CruxString.toTitleCase(WeeklyQuestManager.questManager().GENERATE_QUESTS.get(i).toString());
            // Name and total come from the weekly quest, while the shown progress comes from the
            // player's own quest.
            inventory.setItem(FIRST_SLOT + i, new CruxItem(icon(weekly.getQuest()))
                    .displayName(Component.text(weekly.getQuest().format(weekly.getMaxProgress()), NamedTextColor.GOLD))
                    .lore(List.of(
                            Component.text("Difficulty: " + difficulty, NamedTextColor.GRAY),
                            Component.text("Progress: " + progress + " / " + weekly.getMaxProgress(), NamedTextColor.GRAY),
                            Component.text(state(quest), NamedTextColor.YELLOW)))
                    .build());
        }
    }

    protected static Material icon(Quest quest) {
        if (quest instanceof ItemQuest q) return q.getItem().getType();
        if (quest instanceof MineBlockQuest q) return q.getType();
        return Material.PAPER;
    }

    protected static String state(ActiveQuest quest) {
        if (quest == null) return "Click to take this quest";
        if (!quest.isComplete()) return quest.getQuest() instanceof RetrieveItemQuest ? "Click to hand in items" : "In progress";
        return quest.isClaimed() ? "Reward claimed" : "Complete! Click to claim your reward";
    }

    @Override
    public void onClick(InventoryClickEvent event) {
        // The slot is relative to the clicked inventory, which MenuListener limits to this menu's
        // own, so slot 13 maps to index 2.
        int index = event.getSlot() - FIRST_SLOT;
        PlayerMemory memory = PlayerMemory.get(player);
        if (index < 0 || index >= shown() || memory == null) return;
        ActiveQuest weekly = weeklyQuests().get(index);
        ActiveQuest quest = memory.getQuestOfSameType(weekly);
        if (quest == null) {
            take(memory, weekly);
        } else if (!quest.isComplete() && quest.getQuest() instanceof RetrieveItemQuest retrieve) {
            handIn(memory, quest, retrieve);
        } else if (quest.isComplete() && !quest.isClaimed()) {
            // Once marked claimed, a later click matches no branch, so the reward is given once.
            memory.markQuestAsClaimed(quest);
            quest.onComplete(player);
        }
        // Redrawing after every click, even one that changed nothing, shows the new state line at
        // once.
        render();
    }

    /**
     * Takes matching items from the storage slots, no more than the quest still needs, and adds
     * them as progress through acceptQuest so completion fires as for other quests.
     */
    protected void handIn(PlayerMemory memory, ActiveQuest quest, RetrieveItemQuest retrieve) {
        PlayerInventory inv = player.getInventory();
        ItemStack[] storage = inv.getStorageContents();
        // Caps the take: progress 7 of 10 accepts at most 3 items, even from a stack of 16.
        int wanted = quest.getMaxProgress() - quest.getProgress();
        int count = 0;
        for (int slot = 0; slot < storage.length && count < wanted; slot++) {
            ItemStack item = storage[slot];
            if (CruxItem.isEmpty(item) || !retrieve.getPredicate().test(item)) continue;
            // A slot holding more than still needed is drained only partly: with 5 wanted and 8 in
            // the slot, 3 stay.
            int take = Math.min(item.getAmount(), wanted - count);
            item.setAmount(item.getAmount() - take);
            // The changed stack is written back, and an emptied slot becomes null instead of a
            // zero-amount stack.
            inv.setItem(slot, item.getAmount() > 0 ? item : null);
            count += take;
        }
        if (count == 0) {
            player.sendMessage(Component.text("You have no items for this quest.", NamedTextColor.RED));
            return;
        }
        // count is copied to an unchanging local because the lambda can only capture effectively
        // final values.
        int handed = count;
        memory.acceptQuest(a -> {
            // Compared by identity, so only the exact instance found for this quest advances.
            if (a == quest) a.incrementProgress(handed);
        });
    }
}
