/*
 * Per-player YAML data: reads and writes the player's active quests, last known name and display
 * name, and derives the player's UUID from the file name.
 */
package briverel.crux.config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import briverel.nerdpolequests.quest.ActiveQuest;

import org.bukkit.configuration.ConfigurationSection;

public class PlayerCfg extends Cfg {

  public PlayerCfg(File file, ConfigurationSection cfg) {
    super(file, cfg);
  }

  public PlayerCfg(File file) {
    super(file);
  }

  public UUID uuid() {
    try {
      // A file named "<uuid>.yml" yields that UUID; any name that does not parse as a UUID returns
      // null.
      return UUID.fromString(file.getName().replace(".yml", ""));
    } catch (IllegalArgumentException ignored) {
      return null;
    }
  }

  public List<ActiveQuest> quests() {
    List<ActiveQuest> list = new ArrayList<>();
    ConfigurationSection sec = cfg.getConfigurationSection("quests");
    if (sec == null) return list;
    // Child sections are parsed in key order; non-section entries and quests that
    // ActiveQuest.parseFrom turns into null are dropped.
    sec.getKeys(false).forEach(s -> {
      ConfigurationSection subSec = sec.getConfigurationSection(s);
      if (subSec == null) return;

      ActiveQuest got = ActiveQuest.parseFrom(subSec);
      if (got == null) return;

      list.add(got);
    });
    return list;
  }

  public PlayerCfg quests(List<ActiveQuest> list) {
    // The old list is cleared first, then quests are stored under "quests.0", "quests.1" and so on
    // in list order, which quests() reads back.
    cfg.set("quests", null);

    int index = -1;
    for (ActiveQuest quest : list) {
      index++;
      quest.saveTo("quests." + index, cfg);
    }

    return this;
  }

  public String lastKnownName() {
    return cfg.getString("last_known_name");
  }

  public PlayerCfg lastKnownName(String name) {
    cfg.set("last_known_name", name);
    return this;
  }

  public String displayName() {
    return cfg.getString("display_name");
  }

  public PlayerCfg displayName(String name) {
    cfg.set("display_name", name);
    return this;
  }
}
