/*
 * Keeps an in-memory quest record for each player in a static UUID-keyed cache, loaded from a
 * per-player YAML file on creation and written back on unload. Loading first clears quests whose
 * creation id no longer matches the weekly quest manager's id. It then swaps each saved quest for
 * the manager's current quest of the same type. Progress changes flow through acceptQuest, which
 * mirrors survivor-category progress onto the manager's quest and fires a completion event for an
 * online player.
 */
package briverel.crux.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Predicate;

import briverel.crux.config.Cfg;
import briverel.crux.config.PlayerCfg;
import briverel.nerdpolequests.NerdpoleQuests;
import briverel.nerdpolequests.event.PlayerCompleteQuestEvent;
import briverel.nerdpolequests.quest.ActiveQuest;
import briverel.nerdpolequests.quest.WeeklyQuestManager;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class PlayerMemory {
    /**
     * Entries stay until remove is called; get returns null for a player never created here.
     */
    public static final Map<UUID, PlayerMemory> DATA = new HashMap<>();

    public static PlayerMemory get(Player p) {
        return PlayerMemory.DATA.get(p.getUniqueId());
    }

    public static PlayerMemory get(UUID uuid) {
        return PlayerMemory.DATA.get(uuid);
    }

    public static PlayerMemory remove(Player p) {
        return PlayerMemory.DATA.remove(p.getUniqueId());
    }

    /**
     * A first lookup constructs the memory, which runs load and so reads the player's file.
     */
    public static PlayerMemory getOrCreate(OfflinePlayer p) {
        return PlayerMemory.DATA.computeIfAbsent(p.getUniqueId(), uuid -> new PlayerMemory(p.getUniqueId()));
    }

    protected PlayerData data;
    protected final UUID uuid;

    public PlayerMemory(UUID uuid) {
        this.data = new PlayerData();
        this.uuid = uuid;
        load();
    }

    /**
     * Applies the consumer to each incomplete quest and returns true if any quest's progress value
     * changed. Quests already complete are skipped, so the completion event below fires only for
     * quests that became complete during this call.
     */
    public boolean acceptQuest(Consumer<ActiveQuest> consumer) {
        // An AtomicBoolean is used because the lambda cannot assign a local variable.
        AtomicBoolean changed = new AtomicBoolean(false);
        this.data.quests.forEach(active -> {
            if (active.isComplete()) {
                return;
            }

            int beforeProgress = active.getProgress();
            consumer.accept(active);
            int afterProgress = active.getProgress();

            if (beforeProgress != afterProgress) {
                changed.set(true);
                // For survivor quests, the same progress is copied onto the manager's matching
                // quest. This step is skipped when no manager exists or no match is found.
                if (WeeklyQuestManager.questManager() != null && "survivor".equalsIgnoreCase(active.getCategory())) {
                    ActiveQuest find = WeeklyQuestManager.questManager().getQuestOfSameTypeSurvivor(active);
                    if (find != null) {
                        find.setProgress(afterProgress);
                    }
                }
            }

            if (!active.isComplete()) {
                return;
            }

            // The event is raised only while the player is online, so offline completion fires
            // nothing.
            final Player p = getPlayer();
            if (p != null) {
                final PlayerCompleteQuestEvent completeEvent = new PlayerCompleteQuestEvent(p, active);
                completeEvent.callEvent();
            }
        });

        return changed.get();
    }

    /**
     * Clears and refills the existing list rather than replacing it, so other references to
     * data.quests keep seeing the current quests.
     */
    public void setQuests(List<ActiveQuest> quests) {
        this.data.quests.clear();
        this.data.quests.addAll(quests);
    }

    public boolean hasAnyQuests(Predicate<ActiveQuest> test) {
        for (final ActiveQuest quest : this.data.quests) {
            if (test.test(quest)) {
                return true;
            }
        }

        return false;
    }

    public ActiveQuest getQuest(int index) {
        // Out-of-range indexes return null instead of throwing.
        return (index < 0 || index >= this.data.quests.size()) ? null : this.data.quests.get(index);
    }

    public UUID getUuid() {
        return uuid;
    }

    /**
     * Builds a new PlayerCfg on each call for the path player/<uuid>.yml via Cfg.file.
     */
    public PlayerCfg getSaveFile() {
        return new PlayerCfg(Cfg.file(NerdpoleQuests.inst(), "player/" + uuid + ".yml"));
    }

    /**
     * Records this player as a taker on the quest before listing it.
     */
    public void addQuest(ActiveQuest quest) {
        quest.addTaken(uuid);
        this.data.quests.add(quest);
    }

    public void removeQuest(ActiveQuest quest) {
        quest.removeTaken(uuid);
        this.data.quests.remove(quest);
    }

    public void load() {
        final PlayerCfg cfg = this.getSaveFile();
        this.data.quests.addAll(cfg.quests());
        // Order matters: update may wipe stale quests before refreshQuests maps the rest onto the
        // manager's current quests.
        update();
        refreshQuests();
    }

    public void refreshQuests() {
        if (WeeklyQuestManager.questManager() == null) {
            return;
        }

        // A manual index lets the loop replace entries by position; set keeps the list size
        // unchanged, so the for-each loop carries on.
        int index = -1;
        for (ActiveQuest quest : this.data.quests) {
            index++;
            ActiveQuest got = WeeklyQuestManager.questManager().getQuestOfSameType(quest);
            if (got == null) {
                got = WeeklyQuestManager.questManager().getQuestOfSameTypeSurvivor(quest);
            }

            if (got == null) {
                continue;
            }


            // A survivor quest is replaced by the manager's own instance, so its progress comes
            // from that shared quest rather than from the save.
            if ("survivor".equalsIgnoreCase(got.getCategory())) {
                this.data.quests.set(index, got);
                continue;
            }

            // Other categories get a copy of the manager's quest carrying over the saved progress,
            // takers and claimed flag.
            this.data.quests.set(index, got.copy().setProgress(quest.getProgress()).setTaken(quest.getTakenBy()).setClaimed(quest.isClaimed()));
        }
    }

    public void unload(Player p) {
        // Saves the last known name together with the current quest list; the entry is not removed
        // from DATA.
        final PlayerCfg cfg = this.getSaveFile().lastKnownName(p.getName()).quests(this.data.quests);
        cfg.save();
    }

    public void updateQuests() {
        final WeeklyQuestManager weeklyQuestManager = WeeklyQuestManager.questManager();
        // With no manager, or an id of 0, there is no current week to compare against, so quests
        // are kept.
        if (weeklyQuestManager == null || weeklyQuestManager.getId() == 0) {
            return;
        }
        // Only the first quest's creation time is checked against the manager id, and a mismatch
        // clears the whole list.
        if (!this.data.quests.isEmpty() && this.data.quests.getFirst().getCreatedTime() != weeklyQuestManager.getId()) {
            this.setQuests(List.of());
        }
    }

    public void update() {
        updateQuests();
    }

    public Player getPlayer() {
        return Bukkit.getPlayer(this.uuid);
    }

    public void markQuestAsClaimed(ActiveQuest quest) {
        // Ignores incomplete or already claimed quests, so repeated calls change nothing.
        if (!quest.isComplete() || quest.isClaimed()) {
            return;
        }

        quest.setClaimed(true);
    }

    public ActiveQuest getQuestOfSameType(ActiveQuest compare) {
        for (ActiveQuest active : this.data.quests) {
            if (!active.getQuest().getID().equalsIgnoreCase(compare.getQuest().getID())) {
                continue;
            }

            // A quest with a null category matches on id and max progress alone.
            if (active.getCategory() != null && !active.getCategory().equalsIgnoreCase(compare.getCategory())) {
                continue;
            }

            if (active.getMaxProgress() != compare.getMaxProgress()) {
                continue;
            }

            return active;
        }

        return null;
    }

    public List<ActiveQuest> getUnclaimedQuests() {
        final List<ActiveQuest> unclaimed = new ArrayList<>();
        for (ActiveQuest quest : this.data.quests) {
            // Complete but not yet claimed, the same test that markQuestAsClaimed applies before
            // claiming.
            if (quest.isComplete() && !quest.isClaimed()) {
                unclaimed.add(quest);
            }
        }

        return unclaimed;
    }

    public PlayerData getData() {
        return data;
    }
}
