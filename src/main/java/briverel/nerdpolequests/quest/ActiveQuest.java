/*
 * Tracks one running instance of a Quest. It holds a target count, the current progress, a claimed
 * flag, a category tag, the set of UUIDs that took it and an optional reward callback. Progress
 * moves toward maxProgress through setProgress, incrementProgress or complete, and isComplete
 * compares the two. saveTo writes the fields under a path prefix, and parseFrom rebuilds an
 * instance from the section at that prefix. The callback is never written, so a parsed quest has
 * none until setOnComplete is called.
 */
package briverel.nerdpolequests.quest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;

public class ActiveQuest {

    protected final long createdTime;

    protected final Quest quest;

    protected int progress;

    protected final int maxProgress;

    public int getMaxProgress() {
        return maxProgress;
    }

    private boolean claimed = false;

    private Consumer<Entity> onComplete;

    /**
     * A hash set, so adding the same UUID twice keeps one entry, and isTaken stays true while at
     * least one UUID remains.
     */
    private final Collection<UUID> takenBy = new HashSet<>();

    protected String category;

    public ActiveQuest(long createdTime, Quest quest, int maxProgress) {
        this.createdTime = createdTime;
        this.quest = quest;
        this.maxProgress = maxProgress;
    }

    public String getCategory() {
        return category;
    }

    public ActiveQuest setCategory(String category) {
        this.category = category;
        return this;
    }

    public ActiveQuest copy() {
        return copy(createdTime);
    }

    public ActiveQuest copy(long createdTime) {
        // The copy gets its own takenBy set holding the same UUIDs, so adding or removing takers
        // on one leaves the other unchanged, while the reward consumer object is shared.
        ActiveQuest copy = new ActiveQuest(createdTime, quest, maxProgress);
        copy.progress = progress;
        copy.claimed = claimed;
        copy.onComplete = onComplete;
        copy.takenBy.addAll(takenBy);
        copy.category = category;
        return copy;
    }

    public boolean isTaken() {
        return !takenBy.isEmpty();
    }

    public ActiveQuest addTaken(UUID uuid) {
        takenBy.add(uuid);
        return this;
    }

    public ActiveQuest setTaken(Collection<UUID> uuids) {
        takenBy.clear();
        takenBy.addAll(uuids);
        return this;
    }

    public ActiveQuest removeTaken(UUID uuid) {
        takenBy.remove(uuid);
        return this;
    }

    /**
     * Returns the live set rather than a copy, so changes made through it change this quest and
     * its isTaken result.
     */
    public Collection<UUID> getTakenBy() {
        return takenBy;
    }

    public void setOnComplete(Consumer<Entity> onComplete) {
        this.onComplete = onComplete;
    }

    public void onComplete(Entity e) {
        if (onComplete != null) {
            onComplete.accept(e);
        }
    }

    public Consumer<Entity> getOnComplete() {
        return onComplete;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof ActiveQuest that) {
            // Equality uses only creation time, progress, max progress, the claimed flag and the
            // quest by reference, and ignores category, takers and callback; hashCode hashes the
            // same five fields.
            return this.createdTime == that.createdTime
                    && this.progress == that.progress
                    && this.maxProgress == that.maxProgress
                    && this.quest == that.quest
                    && this.claimed == that.claimed;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(createdTime, quest, progress, maxProgress, claimed);
    }

    public void complete() {
        progress = maxProgress;
    }

    public boolean isComplete() {
        // Uses >= because incrementProgress does not cap: 60 plus 10 against a max of 64 gives 70,
        // which still counts as complete.
        return progress >= maxProgress;
    }

    public Quest getQuest() {
        return quest;
    }

    public int getProgress() {
        return progress;
    }

    public ActiveQuest setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public void incrementProgress(int progress) {
        this.progress = this.progress + progress;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public boolean isClaimed() {
        return claimed;
    }

    public ActiveQuest setClaimed(boolean claimed) {
        this.claimed = claimed;
        return this;
    }

    /**
     * Keys are relative to path, so path "quests.a" writes "quests.a.progress"; parseFrom must be
     * given the section at that path, since it reads the bare keys.
     */
    public void saveTo(String path, ConfigurationSection cfg) {
        cfg.set(path + ".created_time", createdTime);
        cfg.set(path + ".quest", quest.getID());
        cfg.set(path + ".progress", progress);
        cfg.set(path + ".max_progress", maxProgress);
        cfg.set(path + ".claimed", claimed);
        cfg.set(path + ".category", category);
        List<String> list = new ArrayList<>();
        takenBy.forEach(e -> list.add(e.toString()));
        cfg.set(path + ".taken_by", list);
    }

    public static ActiveQuest parseFrom(ConfigurationSection section) {
        try {
            Quest quest = Quest.getQuest(section.getString("quest"));
            ActiveQuest active = new ActiveQuest(section.getLong("created_time"), quest, section.getInt("max_progress"));
            active.setClaimed(section.getBoolean("claimed"));
            active.setProgress(section.getInt("progress"));
            // Each entry is parsed on its own, so one malformed UUID string is skipped without
            // discarding the rest.
            section.getStringList("taken_by").forEach(s -> {
                try {
                    active.addTaken(UUID.fromString(s));
                } catch (IllegalArgumentException ignored) {
                }
            });
            active.setCategory(section.getString("category"));
            return active;
        } catch (NullPointerException | IllegalArgumentException ignored) {
        }
        // Reached when parsing throws one of the caught exceptions, so callers must handle a null
        // result.
        return null;
    }
}
