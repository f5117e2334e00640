/*
 * A Bukkit event carrying a player and their finished ActiveQuest; QuestListener.onQuestComplete
 * listens for it to send the completion message.
 */
package briverel.nerdpolequests.event;

import briverel.nerdpolequests.quest.ActiveQuest;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Called when one of a player's quests first reaches its max progress.
 */
public class PlayerCompleteQuestEvent extends PlayerEvent {

    /**
     * Bukkit finds listeners through the static getHandlerList, so getHandlers must return this
     * same shared list.
     */
    private static final HandlerList HANDLERS = new HandlerList();

    protected final ActiveQuest quest;

    public PlayerCompleteQuestEvent(Player player, ActiveQuest quest) {
        super(player);
        this.quest = quest;
    }

    public ActiveQuest getQuest() {
        return quest;
    }

    @Override
    public @NotNull HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
