/*
 * Keeps two weekly quest boards, a main one and a survivor one. Both are drawn from per-category
 * pools in WeeklyQuestsCfg and saved with a shared id in weekly_quest_data.yml. The id doubles as
 * the epoch-millisecond time of the next reset. Once that time has passed, or the id is still 0,
 * tick stamps the coming Monday noon UTC, redraws both boards, clears online players' quest lists
 * and saves. update reads the saved state back, and refreshQuests swaps stored quests for their
 * current pool entries while keeping each one's progress, taker and claim state. One instance is
 * shared statically through questManager and setQuestManager.
 */
package briverel.nerdpolequests.quest;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import briverel.crux.config.Cfg;
import briverel.crux.data.PlayerMemory;
import briverel.crux.util.CruxMath;
import briverel.nerdpolequests.data.WeeklyQuestCfg;
import briverel.nerdpolequests.data.WeeklyQuestsCfg;
import briverel.nerdpolequests.data.WeeklyQuestsData;

import org.bukkit.plugin.Plugin;

public class WeeklyQuestManager {

    /**
     * Category of each slot drawn on a reset, in order: two easy, two medium and one hard, so a
     * full board holds five quests.
     */
    public final List<QuestCategory> GENERATE_QUESTS = List.of(QuestCategory.EASY, QuestCategory.EASY,
            QuestCategory.MEDIUM, QuestCategory.MEDIUM, QuestCategory.HARD);

    /**
     * Shared instance; it stays null until setQuestManager is called.
     */
    private static WeeklyQuestManager questManager;

    public static WeeklyQuestManager questManager() {
        return questManager;
    }

    public static void setQuestManager(WeeklyQuestManager questManager) {
        WeeklyQuestManager.questManager = questManager;
    }

    /**
     * Holds the id and both boards; load and tick change its contents in place rather than
     * replacing the lists.
     */
    protected WeeklyQuestsData data = new WeeklyQuestsData();
    protected final Plugin plugin;
    protected final WeeklyQuestsCfg cfg;

    /**
     * Also the epoch millis at which the boards next reset; shouldReset treats 0 as no reset
     * having happened yet.
     */
    public long getId() {
        return data.id;
    }

    /**
     * Returns the live list, so changes made through it are written by the next unload.
     */
    public List<ActiveQuest> getWeeklyQuests() {
        return data.weeklyQuests;
    }

    public List<ActiveQuest> getWeeklySurvivorQuests() {
        return data.weeklyQuestsSurvivor;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public WeeklyQuestManager(Plugin plugin, WeeklyQuestsCfg cfg) {
        this.plugin = plugin;
        this.cfg = cfg;
    }

    /**
     * Reads the saved boards first, then gives each online player an empty quest list through
     * updateOnlinePlayers.
     */
    public void update() {
        load();
        updateOnlinePlayers();
    }

    /**
     * Returns the next Monday at 12:00 UTC as epoch millis. nextOrSame keeps today when today is
     * Monday. On Monday at 13:00 the candidate is 12:00 today, which is already past, so the loop
     * adds one week. On Monday at 11:00 today's noon is returned, and on a Wednesday the coming
     * Monday's noon is returned.
     */
    public long getNextResetTime() {
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        ZonedDateTime nextReset = now
                .with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY))
                .withHour(12)
                .withMinute(0)
                .withSecond(0)
                .withNano(0);
        while (now.isAfter(nextReset)) {
            nextReset = nextReset.plusWeeks(1);
        }
        return nextReset.toInstant().toEpochMilli();
    }

    public boolean shouldReset() {
        // True when no reset has happened yet (id 0) or the current UTC time is past the stored
        // reset instant.
        return data.id == 0 ||
            ZonedDateTime.now(ZoneOffset.UTC).isAfter(Instant.ofEpochMilli(data.id).atZone(ZoneOffset.UTC));
    }

    /**
     * Checks the main pool of each category in QuestCategory order and returns the first entry
     * that matches compare, or null.
     */
    public ActiveQuest findQuestOfSameTypeAllCategory(ActiveQuest compare) {
        for (QuestCategory category : QuestCategory.values()) {
            ActiveQuest found = getQuestOfSameType(compare, cfg.getWeeklyQuests(category));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Same search over the survivor pools.
     */
    public ActiveQuest findQuestOfSameTypeAllCategorySurvivor(ActiveQuest compare) {
        for (QuestCategory category : QuestCategory.values()) {
            ActiveQuest found = getQuestOfSameType(compare, cfg.getWeeklyQuestsSurvivor(category));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * An entry matches when its quest ID equals compare's ignoring case, its max progress is
     * equal, and its category is null or equal ignoring case. A null category on the entry matches
     * anything. A non-null one never matches a null category on compare, because
     * equalsIgnoreCase(null) is false.
     */
    public ActiveQuest getQuestOfSameType(ActiveQuest compare, Collection<ActiveQuest> list) {
        for (ActiveQuest active : list) {
            if (active.getQuest().getID().equalsIgnoreCase(compare.getQuest().getID()) &&
                    (active.getCategory() == null || active.getCategory().equalsIgnoreCase(compare.getCategory())) &&
                    active.getMaxProgress() == compare.getMaxProgress()) {
                return active;
            }
        }
        return null;
    }

    /**
     * Same test as above, run against the current main board.
     */
    public ActiveQuest getQuestOfSameType(ActiveQuest compare) {
        for (ActiveQuest active : data.weeklyQuests) {
            if (active.getQuest().getID().equalsIgnoreCase(compare.getQuest().getID()) &&
                    (active.getCategory() == null || active.getCategory().equalsIgnoreCase(compare.getCategory())) &&
                    active.getMaxProgress() == compare.getMaxProgress()) {
                return active;
            }
        }
        return null;
    }

    /**
     * Same test, run against the current survivor board.
     */
    public ActiveQuest getQuestOfSameTypeSurvivor(ActiveQuest compare) {
        for (ActiveQuest active : data.weeklyQuestsSurvivor) {
            if (active.getQuest().getID().equalsIgnoreCase(compare.getQuest().getID()) &&
                    (active.getCategory() == null || active.getCategory().equalsIgnoreCase(compare.getCategory())) &&
                    active.getMaxProgress() == compare.getMaxProgress()) {
                return active;
            }
        }
        return null;
    }

    /**
     * Runs the weekly reset when shouldReset holds, and returns whether it did.
     */
    public boolean tick() {
        if (shouldReset()) {
            // Must come before the draws below, because they copy data.id into each new quest as
            // its created time.
            data.id = getNextResetTime();
            data.weeklyQuests.clear();
            data.weeklyQuests.addAll(createRandomQuests());
            data.weeklyQuestsSurvivor.clear();
            data.weeklyQuestsSurvivor.addAll(createRandomSurvivorQuests());
            updateOnlinePlayers();
            // Saves the new id and boards, so a later load does not bring back the old week.
            unload();
            return true;
        }
        return false;
    }

    /**
     * Replaces each stored quest with a copy of its matching pool entry, carrying over the stored
     * created time, progress, taker and claim flag. This way, edits to the pools reach quests
     * already on the board. Quests with no pool match are left as they are, and the manual index
     * keeps every replacement in its original slot.
     */
    public void refreshQuests() {
        int index = -1;
        for (ActiveQuest quest : data.weeklyQuests) {
            index++;
            ActiveQuest got = findQuestOfSameTypeAllCategory(quest);
            if (got == null) continue;
            data.weeklyQuests.set(index, got.copy(quest.getCreatedTime())
                    .setProgress(quest.getProgress())
                    .setTaken(quest.getTakenBy())
                    .setClaimed(quest.isClaimed()));
        }
        index = -1;
        for (ActiveQuest quest : data.weeklyQuestsSurvivor) {
            index++;
            ActiveQuest got = findQuestOfSameTypeAllCategorySurvivor(quest);
            if (got == null) continue;
            data.weeklyQuestsSurvivor.set(index, got.copy(quest.getCreatedTime())
                    .setProgress(quest.getProgress())
                    .setTaken(quest.getTakenBy())
                    .setClaimed(quest.isClaimed()));
        }
    }

    /**
     * Draws one quest per GENERATE_QUESTS slot and stamps each with data.id, never picking a Quest
     * already on the new board. It returns what it has so far when a category pool is empty or
     * holds only quests already chosen. In that case the board has fewer than five entries.
     */
    public List<ActiveQuest> createRandomQuests() {
        List<ActiveQuest> list = new ArrayList<>();
        for (QuestCategory category : GENERATE_QUESTS) {
            // The pool is copied because chooseRandomQuest shuffles its list in place; the copy
            // keeps that off the collection the config returns.
            List<ActiveQuest> cfgList = new ArrayList<>(cfg.getWeeklyQuests(category));
            if (cfgList.isEmpty()) return list;
            ActiveQuest quest = chooseRandomQuest(cfgList, list);
            if (quest == null) break;
            list.add(quest.copy(data.id));
        }
        return list;
    }

    /**
     * Same draw as createRandomQuests, but from the survivor pools.
     */
    public List<ActiveQuest> createRandomSurvivorQuests() {
        List<ActiveQuest> list = new ArrayList<>();
        for (QuestCategory category : GENERATE_QUESTS) {
            List<ActiveQuest> cfgList = new ArrayList<>(cfg.getWeeklyQuestsSurvivor(category));
            if (cfgList.isEmpty()) return list;
            ActiveQuest quest = chooseRandomQuest(cfgList, list);
            if (quest == null) break;
            list.add(quest.copy(data.id));
        }
        return list;
    }

    /**
     * Returns copies of the main board's quests only; the survivor board is not included.
     */
    public List<ActiveQuest> duplicateCurrentQuests() {
        List<ActiveQuest> list = new ArrayList<>();
        for (ActiveQuest quest : data.weeklyQuests) {
            list.add(quest.copy());
        }
        return list;
    }

    /**
     * Gives each online player that has a PlayerMemory an empty quest list; players without one
     * are skipped.
     */
    public void updateOnlinePlayers() {
        plugin.getServer().getOnlinePlayers().forEach(p -> {
            PlayerMemory data = PlayerMemory.get(p);
            if (data == null) return;
            data.setQuests(List.of());
        });
    }

    /**
     * Builds a new WeeklyQuestCfg over weekly_quest_data.yml on each call.
     */
    public WeeklyQuestCfg getSaveFile() {
        return new WeeklyQuestCfg(Cfg.file(plugin, "weekly_quest_data.yml"));
    }

    public void unload() {
        WeeklyQuestCfg cfg = getSaveFile()
                .id(data.id)
                .weeklyQuests(data.weeklyQuests)
                .weeklyQuestsSurvivor(data.weeklyQuestsSurvivor);
        cfg.save();
    }

    /**
     * Replaces the id and both boards with the saved ones. The lists are cleared and refilled in
     * place, so lists already handed out by the getters stay current.
     */
    public void load() {
        WeeklyQuestCfg cfg = getSaveFile();
        data.id = cfg.id();
        data.weeklyQuests.clear();
        data.weeklyQuestsSurvivor.clear();
        data.weeklyQuests.addAll(cfg.weeklyQuests());
        data.weeklyQuestsSurvivor.addAll(cfg.weeklyQuestsSurvivor());
    }

    @Deprecated
    public List<ActiveQuest> createRandomQuests(int amount) {
        List<ActiveQuest> list = new ArrayList<>();
        boolean distinct = cfg.getBoolean("DistinctWeeklyQuests");
        if (cfg.getBoolean("WeeklyQuestsGenerated")) {
            for (int i = 0; i < amount; i++) {
                ActiveQuest quest = distinct ? createRandomQuestDistinct(list) : createRandomQuest();
                if (quest == null) break;
                list.add(quest);
            }
            return list;
        }
        List<ActiveQuest> cfgList = new ArrayList<>(cfg.getWeeklyQuests(QuestCategory.EASY));
        if (cfgList.isEmpty()) return list;
        for (int i = 0; i < amount; i++) {
            // When repeats are allowed, passing List.of() as the already-made list lets any pool
            // entry be picked again.
            ActiveQuest quest = chooseRandomQuest(cfgList, distinct ? list : List.of());
            if (quest == null) break;
            // Builds a fresh ActiveQuest with the current id, keeping the pool entry's quest, max
            // progress and claim flag.
            list.add(new ActiveQuest(data.id, quest.getQuest(), quest.getMaxProgress()).setClaimed(quest.isClaimed()));
        }
        return list;
    }

    /**
     * Shuffles quests in place and returns the first entry whose Quest is not already used in
     * alreadyMade, or null if every one is. Quests are compared by identity (==), not by equals.
     */
    public ActiveQuest chooseRandomQuest(List<ActiveQuest> quests, Collection<ActiveQuest> alreadyMade) {
        Collections.shuffle(quests);
        for (ActiveQuest possible : quests) {
            boolean stop = false;
            for (ActiveQuest quest : alreadyMade) {
                if (quest.getQuest() == possible.getQuest()) {
                    stop = true;
                    break;
                }
            }
            if (stop) continue;
            return possible;
        }
        return null;
    }

    public ActiveQuest createRandomQuestDistinct(Collection<ActiveQuest> alreadyMade) {
        // Starts from all registered quests and removes each one already made. It returns null as
        // soon as nothing is left to pick.
        List<Quest> available = new ArrayList<>(Quest.QUESTS.values());
        for (ActiveQuest quest : alreadyMade) {
            available.remove(quest.getQuest());
            if (available.isEmpty()) return null;
        }
        // The index is drawn with CruxMath.random over 0 to size minus 1.
        Quest picked = available.get(CruxMath.random(0, available.size() - 1));
        return new ActiveQuest(data.id, picked, generateMaxProgress(picked));
    }

    /**
     * Picks any registered Quest, repeats allowed, with the current id and a random max progress.
     */
    public ActiveQuest createRandomQuest() {
        List<Quest> available = new ArrayList<>(Quest.QUESTS.values());
        Quest picked = available.get(CruxMath.random(0, available.size() - 1));
        return new ActiveQuest(data.id, picked, generateMaxProgress(picked));
    }

    /**
     * The quest argument is not read; every quest gets its target from CruxMath.random(3, 5).
     */
    public int generateMaxProgress(Quest quest) {
        return CruxMath.random(3, 5);
    }
}
