/*
 * Quest tied to an item: it holds a test for ItemStacks and a reference item. format fills the
 * <item> placeholder with the custom name when one is set, otherwise with the plain-text
 * translation of the reference item's material.
 */
package briverel.nerdpolequests.quest.types;

import java.util.function.Predicate;

import briverel.nerdpolequests.quest.SimpleQuest;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ItemQuest extends SimpleQuest {

    protected final Predicate<ItemStack> predicate;
    protected final ItemStack item;
    protected String customItemName;

    public ItemQuest(String id, String format, Predicate<ItemStack> predicate, ItemStack item) {
        super(id, format);
        this.predicate = predicate;
        this.item = item;
    }

    public ItemQuest(String id, String format, ItemStack item) {
        // Matches stacks that ItemStack.isSimilar accepts: the same type and meta, whatever the
        // amount.
        this(id, format, e -> e.isSimilar(item), item);
    }

    public ItemQuest(String id, String format, Material item) {
        // Matches any stack of that material, whatever its meta; the reference item is a new
        // one-item stack.
        this(id, format, e -> e.getType() == item, new ItemStack(item));
    }

    public String getCustomItemName() {
        return customItemName;
    }

    /**
     * Returns this, so the call can be chained after construction.
     */
    public ItemQuest setCustomItemName(String customItemName) {
        this.customItemName = customItemName;
        return this;
    }

    @Override
    public String format(int value) {
        return super.format(value).replace("<item>", customItemName == null ? PlainTextComponentSerializer.plainText().serialize(Component.translatable(item.getType())) : customItemName);
    }

    public Predicate<ItemStack> getPredicate() {
        return predicate;
    }

    public ItemStack getItem() {
        return item;
    }
}
