/*
 * Reads and writes one weekly quest file through the `Cfg` base's `cfg` field. It holds a numeric
 * `id` and two quest lists, under `weekly_quests` for adventurer and `weekly_quests_survivor` for
 * survivor. Each quest sits in its own numbered subsection written by `ActiveQuest.saveTo` and
 * read back by `ActiveQuest.parseFrom`. Setters change only the in-memory configuration and return
 * `this` so calls can be chained.
 */
package briverel.nerdpolequests.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import briverel.crux.config.Cfg;
import briverel.nerdpolequests.quest.ActiveQuest;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class WeeklyQuestCfg extends Cfg {

    public WeeklyQuestCfg(File file, FileConfiguration cfg) {
        super(file, cfg);
    }

    public WeeklyQuestCfg(File file) {
        super(file);
    }

    public long id() {
        // Returns 0 when no `id` is stored.
        return cfg.getLong("id");
    }

    public WeeklyQuestCfg id(long id) {
        cfg.set("id",id);
        return this;
    }

    public List<ActiveQuest> weeklyQuests() {
        List<ActiveQuest> list = new ArrayList<>();
        ConfigurationSection sec = cfg.getConfigurationSection("weekly_quests");
        // A file without the section yields an empty, mutable list instead of null.
        if (sec == null) return list;
        sec.getKeys(false).forEach(s -> {
            ConfigurationSection subSec = sec.getConfigurationSection(s);
            // Keys that are plain values rather than sections are skipped.
            if (subSec == null) return;
            ActiveQuest got = ActiveQuest.parseFrom(subSec);
            // Entries that `parseFrom` cannot read are dropped silently, so the list can be
            // shorter than the number of stored keys.
            if (got == null) return;
            list.add(got);
        });
        return list;
    }

    public List<ActiveQuest> weeklyQuestsSurvivor() {
        List<ActiveQuest> list = new ArrayList<>();
        ConfigurationSection sec = cfg.getConfigurationSection("weekly_quests_survivor");
        if (sec == null) return list;
        sec.getKeys(false).forEach(s -> {
            ConfigurationSection subSec = sec.getConfigurationSection(s);
            if (subSec == null) return;
            ActiveQuest got = ActiveQuest.parseFrom(subSec);
            if (got == null) return;
            list.add(got);
        });
        return list;
    }

    public WeeklyQuestCfg weeklyQuests(List<ActiveQuest> list) {
        // Clearing first removes stale entries: saving two quests over three earlier ones would
        // otherwise leave `weekly_quests.2` behind.
        cfg.set("weekly_quests",null);
        // Starts at -1 and increments before use, so keys run 0, 1, 2 in list order.
        int index = -1;
        for (ActiveQuest quest : list) {
            index++;
            quest.saveTo("weekly_quests." + index, cfg);
        }
        return this;
    }

    public WeeklyQuestCfg weeklyQuestsSurvivor(List<ActiveQuest> list) {
        cfg.set("weekly_quests_survivor",null);
        int index = -1;
        for (ActiveQuest quest : list) {
            index++;
            quest.saveTo("weekly_quests_survivor." + index, cfg);
        }
        return this;
    }
}
