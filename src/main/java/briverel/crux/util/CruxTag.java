/*
 * Wraps persistent data access so callers pass a plain string, which key turns into a
 * NamespacedKey through the plugin. The holder overloads act directly on a container; the item
 * overloads read the meta with getItemMeta or change it with editMeta, then delegate to the holder
 * versions, since an ItemMeta is itself a persistent data holder.
 */
package briverel.crux.util;

import briverel.nerdpolequests.NerdpoleQuests;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataHolder;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Persistent data tags on entities and items. A key is built by the plugin: "name" or "namespace:name".
 */
public class CruxTag {

    public static <P, C> void set(@NotNull PersistentDataHolder holder, @NotNull String key, @NotNull PersistentDataType<P, C> type, @NotNull C value) {
        holder.getPersistentDataContainer().set(key(key), type, value);
    }

    public static <P, C> boolean has(@Nullable PersistentDataHolder holder, @NotNull String key, @NotNull PersistentDataType<P, C> type) {
        // A null holder counts as not having the tag, which the item overload relies on when
        // getItemMeta gives null.
        return holder != null && holder.getPersistentDataContainer().has(key(key), type);
    }

    public static <P, C> C get(@NotNull PersistentDataHolder holder, @NotNull String key, @NotNull PersistentDataType<P, C> type, @Nullable C fallback) {
        // The fallback, which may be null, comes back when the key is absent.
        return holder.getPersistentDataContainer().getOrDefault(key(key), type, fallback);
    }

    /**
     * Items keep their tags in the meta, so the meta is edited and written back. An item without
     * meta, such as air, is left unchanged.
     */
    public static <P, C> void set(@NotNull ItemStack item, @NotNull String key, @NotNull PersistentDataType<P, C> type, @NotNull C value) {
        item.editMeta(meta -> set(meta, key, type, value));
    }

    public static <P, C> boolean has(@Nullable ItemStack item, @NotNull String key, @NotNull PersistentDataType<P, C> type) {
        return item != null && has(item.getItemMeta(), key, type);
    }

    public static <P, C> C get(@NotNull ItemStack item, @NotNull String key, @NotNull PersistentDataType<P, C> type, @Nullable C fallback) {
        ItemMeta meta = item.getItemMeta();
        // Items without meta give the fallback without reaching any container.
        return meta == null ? fallback : get(meta, key, type, fallback);
    }

    public static void remove(@NotNull ItemStack item, @NotNull String key) {
        item.editMeta(meta -> meta.getPersistentDataContainer().remove(key(key)));
    }

    private static NamespacedKey key(String key) {
        return NerdpoleQuests.inst().key(key);
    }
}
