/*
 * Wraps an ItemStack and marks it as a plugin item by storing a string id under the item key
 * through CruxTag. That id then resolves to a PluginItem definition. The setters pass the wrapped
 * stack to CruxTag and return this for chaining.
 */
package briverel.crux.item;

import briverel.crux.item.data.PluginItem;
import briverel.crux.util.CruxTag;

import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CustomItem {
    public static final String ITEM_KEY = "item";
    @NotNull
    protected final ItemStack item;

    public static boolean isCustomItem(@Nullable ItemStack item) {
        return CruxTag.has(item, ITEM_KEY, PersistentDataType.STRING);
    }

    public CustomItem(@NotNull ItemStack item) {
        this.item = item;
    }

    public boolean isCustom(@NotNull String id) {
        // The comparison is case-insensitive and returns false for an untagged item, since
        // equalsIgnoreCase(null) is false.
        return id.equalsIgnoreCase(this.getCustom());
    }

    public @Nullable String getCustom() {
        return CruxTag.get(this.item, ITEM_KEY, PersistentDataType.STRING, null);
    }

    public CustomItem setCustom(@NotNull String id) {
        CruxTag.set(this.item, ITEM_KEY, PersistentDataType.STRING, id);

        return this;
    }

    public CustomItem removeCustom() {
        CruxTag.remove(this.item, ITEM_KEY);

        return this;
    }

    public @Nullable PluginItem getData() {
        final String id = this.getCustom();
        // An untagged item has no definition, so null is returned without a lookup.
        if (id == null) {
            return null;
        }

        return PluginItem.get(id);
    }

    public ItemStack item() {
        return this.item;
    }
}
