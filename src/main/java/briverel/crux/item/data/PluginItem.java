/*
 * Pairs a string id with an ItemData template and keeps every registered instance in a static map
 * keyed by id. build() makes the template's stack and passes it to CustomItem.setCustom with the
 * id.
 */
package briverel.crux.item.data;

import java.util.HashMap;
import java.util.Map;

import briverel.crux.item.CustomItem;

import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;

import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PluginItem {

    public static final Map<String, PluginItem> REGISTRY = new HashMap<>();

    public static <T extends PluginItem> T register(@NotNull T item) {
        // A later item with the same id replaces the earlier one.
        REGISTRY.put(item.getId(), item);
        return item;
    }

    public static @Nullable PluginItem get(@NotNull String id) {
        return REGISTRY.get(id);
    }

    protected final String id;
    protected final ItemData data;
    
    public PluginItem(String id, ItemData data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public ItemData getData() {
        return data;
    }

    public @NotNull ItemStack build() {
        return build((TagResolver[]) null);
    }

    public @NotNull ItemStack build(@NotNull TagResolver @Nullable ... tags) {
        ItemStack item = this.data.build(tags);
        // The stack returned is the same instance handed to CustomItem here.
        new CustomItem(item).setCustom(this.id);
        return item;
    }

}
