// Stand-in for the Paper server API: a tree of values addressed by dotted paths ("a.b.c").
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConfigurationSection {

    /** Direct child keys in insertion order; with deep, every path below this section. */
    @NotNull
    Set<String> getKeys(boolean deep);

    /** The value at the path (a ConfigurationSection for a section), or null. */
    @Nullable
    Object get(@NotNull String path);

    /** Sets the value, creating sections on the way; null removes the path. */
    void set(@NotNull String path, @Nullable Object value);

    @NotNull
    ConfigurationSection createSection(@NotNull String path);

    @Nullable
    ConfigurationSection getConfigurationSection(@NotNull String path);

    @Nullable
    String getString(@NotNull String path);

    @Nullable
    String getString(@NotNull String path, @Nullable String def);

    int getInt(@NotNull String path);

    int getInt(@NotNull String path, int def);

    long getLong(@NotNull String path);

    long getLong(@NotNull String path, long def);

    double getDouble(@NotNull String path);

    double getDouble(@NotNull String path, double def);

    boolean getBoolean(@NotNull String path);

    boolean getBoolean(@NotNull String path, boolean def);

    boolean isList(@NotNull String path);

    /** The list's strings, numbers, booleans and characters as text; an empty list when there is none. */
    @NotNull
    List<String> getStringList(@NotNull String path);
}
