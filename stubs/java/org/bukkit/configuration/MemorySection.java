// Stand-in for the Paper server API: the in-memory ConfigurationSection.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stores each section's values in an insertion-ordered map, with nested sections as child
 * MemorySections reached by splitting paths on dots; unlike Bukkit's MemorySection, it keeps no
 * root, parent, current path or defaults, so a getter falls back only on its own default argument,
 * and the separator is always a dot.
 */
public class MemorySection implements ConfigurationSection {

    protected final Map<String, Object> map = new LinkedHashMap<>();

    protected MemorySection() {
    }

    /** The section holding the last path element, or null when it is missing and create is false. */
    private MemorySection parentOf(String path, boolean create) {
        MemorySection section = this;
        int start = 0;
        for (int dot; (dot = path.indexOf('.', start)) != -1; start = dot + 1) {
            String key = path.substring(start, dot);
            Object child = section.map.get(key);
            if (!(child instanceof MemorySection)) {
                if (!create)
                    return null;
                child = new MemorySection();
                section.map.put(key, child);
            }
            section = (MemorySection) child;
        }
        return section;
    }

    private static String lastKey(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    @Override
    public @NotNull Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        map.forEach((key, value) -> {
            keys.add(key);
            if (deep && value instanceof MemorySection child)
                child.getKeys(true).forEach(k -> keys.add(key + "." + k));
        });
        return keys;
    }

    @Override
    public @Nullable Object get(@NotNull String path) {
        if (path.isEmpty())
            return this;
        MemorySection parent = parentOf(path, false);
        return parent == null ? null : parent.map.get(lastKey(path));
    }

    @Override
    public void set(@NotNull String path, @Nullable Object value) {
        MemorySection parent = parentOf(path, value != null);
        if (parent == null)
            return;
        if (value == null)
            parent.map.remove(lastKey(path));
        else
            parent.map.put(lastKey(path), value);
    }

    @Override
    public @NotNull ConfigurationSection createSection(@NotNull String path) {
        MemorySection section = new MemorySection();
        set(path, section);
        return section;
    }

    @Override
    public @Nullable ConfigurationSection getConfigurationSection(@NotNull String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }

    @Override
    public @Nullable String getString(@NotNull String path) {
        return getString(path, null);
    }

    @Override
    public @Nullable String getString(@NotNull String path, @Nullable String def) {
        Object value = get(path);
        return value != null && !(value instanceof ConfigurationSection) ? value.toString() : def;
    }

    @Override
    public int getInt(@NotNull String path) {
        return getInt(path, 0);
    }

    @Override
    public int getInt(@NotNull String path, int def) {
        return get(path) instanceof Number n ? n.intValue() : def;
    }

    @Override
    public long getLong(@NotNull String path) {
        return getLong(path, 0L);
    }

    @Override
    public long getLong(@NotNull String path, long def) {
        return get(path) instanceof Number n ? n.longValue() : def;
    }

    @Override
    public double getDouble(@NotNull String path) {
        return getDouble(path, 0.0);
    }

    @Override
    public double getDouble(@NotNull String path, double def) {
        return get(path) instanceof Number n ? n.doubleValue() : def;
    }

    @Override
    public boolean getBoolean(@NotNull String path) {
        return getBoolean(path, false);
    }

    @Override
    public boolean getBoolean(@NotNull String path, boolean def) {
        return get(path) instanceof Boolean b ? b : def;
    }

    @Override
    public boolean isList(@NotNull String path) {
        return get(path) instanceof List;
    }

    @Override
    public @NotNull List<String> getStringList(@NotNull String path) {
        List<String> result = new ArrayList<>();
        if (get(path) instanceof List<?> list) {
            for (Object o : list) {
                if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character)
                    result.add(String.valueOf(o));
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + map;
    }
}
