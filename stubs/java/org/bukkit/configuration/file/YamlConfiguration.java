// Stand-in for the Paper server API: a FileConfiguration in YAML (via snakeyaml).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.jetbrains.annotations.NotNull;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

/**
 * Loads by clearing the map and refilling it from SnakeYAML's nested maps, and saves by turning
 * sections back into maps; unlike Bukkit, it keeps no comments or header and has no options
 * object.
 */
public class YamlConfiguration extends FileConfiguration {

    private static Yaml yaml() {
        DumperOptions dump = new DumperOptions();
        dump.setIndent(2);
        dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dump.setAllowUnicode(true);
        // Unlike Bukkit, which raises SnakeYAML's alias and code-point limits, this stub keeps the
        // library's defaults.
        LoaderOptions load = new LoaderOptions();
        return new Yaml(new SafeConstructor(load), new Representer(dump), dump, load);
    }

    @Override
    public @NotNull String saveToString() {
        String text = yaml().dump(toPlain(this));
        return text.equals("{}\n") ? "" : text;
    }

    @Override
    public void loadFromString(@NotNull String contents) throws InvalidConfigurationException {
        Object root;
        try {
            root = yaml().load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException("Invalid YAML", e);
        }
        if (root != null && !(root instanceof Map))
            throw new InvalidConfigurationException("Top level is not a map", null);
        map.clear();
        if (root != null)
            fill(this, (Map<?, ?>) root);
    }

    /** An empty configuration when the file is missing or unreadable (the latter is logged). */
    public static @NotNull YamlConfiguration loadConfiguration(@NotNull File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (NoSuchFileException ignored) {
        } catch (IOException | InvalidConfigurationException e) {
            Logger.getLogger(YamlConfiguration.class.getName()).log(Level.SEVERE, "Cannot load " + file, e);
        }
        return config;
    }

    private static void fill(MemorySection section, Map<?, ?> values) {
        values.forEach((key, value) -> {
            if (value instanceof Map<?, ?> child)
                fill((MemorySection) section.createSection(String.valueOf(key)), child);
            else
                section.set(String.valueOf(key), value);
        });
    }

    /** Sections become maps, recursively, also inside lists. */
    private static Object toPlain(Object value) {
        if (value instanceof MemorySection section) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (String key : section.getKeys(false))
                out.put(key, toPlain(section.get(key)));
            return out;
        }
        if (value instanceof List<?> list) {
            List<Object> out = new ArrayList<>();
            list.forEach(o -> out.add(toPlain(o)));
            return out;
        }
        return value;
    }
}
