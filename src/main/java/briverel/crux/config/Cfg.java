/*
 * Wraps a YAML configuration section together with the file it belongs to, either loaded from that
 * file or supplied by the caller. Subclasses read and write keys through cfg and call save() to
 * write the whole document back to file.
 */
package briverel.crux.config;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

public class Cfg implements CruxConfig {

  protected final File file;
  protected final ConfigurationSection cfg;

  @NotNull
  public static File file(@NotNull Plugin plugin, @NotNull String path) {
    return new File(plugin.getDataFolder().getAbsolutePath() + "/" + path);
  }

  public Cfg(File file, ConfigurationSection cfg) {
    this.file = file;
    this.cfg = cfg;
  }

  public Cfg(File file) {
    this.file = file;
    cfg = YamlConfiguration.loadConfiguration(file);
  }

  public void save() {
    // Only a FileConfiguration can be written; a plain section is left unsaved, and an IOException
    // is discarded without notice.
    if (cfg instanceof FileConfiguration fileCfg) try {
      fileCfg.save(file);
    } catch (IOException ignored) {
    }
  }

  public File getFile() {
    return file;
  }

  public ConfigurationSection getCfg() {
    return cfg;
  }

  /**
   * The file-backed configuration, as the File constructor loads it.
   */
  @NotNull
  @Override
  public FileConfiguration config() {
    return (FileConfiguration) cfg;
  }

  /**
   * Builds a map from the direct children of section id, converting each child name with key and
   * the parent section with value; entries whose converter throws IllegalArgumentException or
   * whose value is null are skipped.
   */
  protected <K, V> Map<K, V> genericMap(
      String id,
      Function<String, K> key,
      BiFunction<String, ConfigurationSection, V> value
  ) {
    Map<K, V> map = new HashMap<>();

    ConfigurationSection section = cfg.getConfigurationSection(id);
    if (section == null) return map;
    section.getKeys(false).forEach(s -> {
      try {
        K k = key.apply(s);
        V v = value.apply(s, section);
        if (v == null) return;

        map.put(k, v);
      } catch (IllegalArgumentException ignored) {
      }
    });

    return map;
  }

  protected Cfg saveGenericMap(String id, Map<?, ?> map) {
    // Clearing id first drops entries no longer in map; a key MAX_HEALTH under id "stats" is
    // stored at "stats.max_health".
    cfg.set(id, null);
    map.forEach((stat, amount) -> cfg.set(id + "." + stat.toString()
        .toLowerCase(), amount));
    return this;
  }
}
