/*
 * Builds NamespacedKeys from a string split on a delimiter, or from a pre-split array. The first
 * part becomes the namespace when there are two or more parts; otherwise a default namespace is
 * used, and the minecraft variants default to "minecraft".
 */
package briverel.crux.util;

import org.bukkit.NamespacedKey;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

/**
 * Utils for NamespacedKey
 */
public class CruxKey {
    @NotNull
    public static NamespacedKey minecraftKey(@NotNull String key) {
        return minecraftKey(key, ":");
    }

    @NotNull
    public static NamespacedKey minecraftKey(@NotNull String key, @NotNull String delimiter) {
        return key(key, delimiter, "minecraft");
    }

    @NotNull
    public static NamespacedKey minecraftKey(@NotNull String[] key) {
        return key(key, "minecraft");
    }

    @NotNull
    public static NamespacedKey key(@NotNull String key, @NotNull String delimiter, @NotNull String defaultNameSpace) {
        // The delimiter is handed to String.split, so it is read as a regular expression.
        return key(key.split(delimiter), defaultNameSpace);
    }

    @NotNull
    public static NamespacedKey key(@NotNull String key, @NotNull String delimiter, @NotNull Plugin defaultNameSpace) {
        return key(key.split(delimiter), defaultNameSpace);
    }

    @NotNull
    public static NamespacedKey key(@NotNull String[] key, @NotNull String defaultNameSpace) {
        // For example, ["stone"] yields minecraft:stone, and ["foo","bar","baz"] yields foo:bar
        // because parts after the second are ignored.
        return key.length > 1 ? new NamespacedKey(key[0], key[1]) : new NamespacedKey(defaultNameSpace, key[0]);
    }

    @NotNull
    public static NamespacedKey key(@NotNull String[] key, @NotNull Plugin defaultNameSpace) {
        return key.length > 1 ? new NamespacedKey(key[0], key[1]) : new NamespacedKey(defaultNameSpace, key[0]);
    }
}
