package briverel.crux.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import briverel.crux.Crux;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fluent wrapper around one live ItemStack. Meta setters read the meta, change it and write it
 * back; an item with no meta is left unchanged.
 */
public class CruxItem {
    /**
     * Checks if an item is empty
     *
     * @param item The item
     * @return If the item is empty or not
     */
    public static boolean isEmpty(@Nullable ItemStack item) {
        // Null and empty stacks are treated alike, so callers need no separate null check.
        return item == null || item.isEmpty();
    }

    /**
     * A component with ITALIC set to false
     */
    @NotNull
    public static final Component NO_ITALICS = Component.empty().decoration(TextDecoration.ITALIC, false);
    /**
     * Held by reference. Every setter changes this stack in place; only build() hands out copies.
     */
    @NotNull
    protected ItemStack item;

    /**
     * Construct new CruxItem with material
     *
     * @param material The material
     */
    public CruxItem(@NotNull Material material) {
        this(new ItemStack(material));
    }

    /**
     * Construct new CruxItem with item
     *
     * @param item The item
     */
    public CruxItem(@NotNull ItemStack item) {
        // Stored as given, not copied, so later edits through this object also change the caller's
        // stack.
        this.item = item;
    }


    /**
     * A null string stays null. Otherwise it is parsed with Crux.FORMAT and then wrapped like a
     * component.
     */
    private Component c(@Nullable String string) {
        if (string == null)
            return null;
        return c(Crux.FORMAT.deserialize(string));

    }

    private Component c(@Nullable Component component) {
        if (component == null)
            return null;
        // The text is appended to a parent with italics off, so it inherits non-italic styling
        // instead of the default italic of names and lore.
        return NO_ITALICS.append(component);

    }

    /**
     * Builds a new list with every entry wrapped. A null entry stays null in the result.
     */
    private List<Component> c(@Nullable Collection<Component> components) {
        if (components == null)
            return null;
        List<Component> newList = new ArrayList<>();
        for (Component component : components) {
            newList.add(c(component));
        }
        return newList;
    }

    /**
     * Returns the meta of the item
     *
     * @return The item meta
     */
    @Nullable
    public ItemMeta meta() {
        // Returns null when the item has no meta. Changes to the returned meta only reach the item
        // once meta(meta) writes them back.
        return item.getItemMeta();
    }

    /**
     * Returns the meta of the item
     *
     * @return The item meta, Optional
     */
    @NotNull
    public Optional<ItemMeta> getMeta() {
        return Optional.ofNullable(meta());
    }

    /**
     * Sets the meta of the item
     *
     * @param meta The meta
     * @return This CruxItem
     */
    public CruxItem meta(@Nullable ItemMeta meta) {
        item.setItemMeta(meta);
        return this;
    }

    /**
     * Adds item flags to the item
     *
     * @param flags The flags
     * @return This CruxItem
     */
    public CruxItem addFlags(@NotNull ItemFlag @NotNull ... flags) {
        ItemMeta meta = meta();
        if (meta == null)
            return this;
        // Existing flags are kept, and the new flags are merged into the same set.
        Collection<ItemFlag> current = new HashSet<>(meta.getItemFlags());
        current.addAll(List.of(flags));
        meta.addItemFlags(current.toArray(new ItemFlag[0]));
        meta(meta);
        return this;
    }

    /**
     * Adds the lore to the item, color codes are enabled
     *
     * @param lore The lore
     * @return This CruxItem
     */
    public CruxItem addLoreString(@Nullable Collection<String> lore) {
        // A null collection is a no-op.
        return lore == null ? this : addLoreString(lore.toArray(new String[0]));
    }

    /**
     * Adds the lore to the item, color codes are enabled
     *
     * @param lore The lore
     * @return This CruxItem
     */
    public CruxItem addLoreString(@NotNull String @NotNull ... lore) {
        // Each line is parsed and wrapped before the lines are appended.
        List<Component> built = new ArrayList<>();
        for (String string : lore) {
            built.add(c(string));
        }
        return addLore(built);
    }

    /**
     * Adds the lore to the item
     *
     * @param lore The lore
     * @return This CruxItem
     */
    public CruxItem addLore(@Nullable Collection<Component> lore) {
        // A null collection is a no-op.
        return lore == null ? this : addLore(lore.toArray(new Component[0]));
    }

    /**
     * Adds the lore to the item
     *
     * @param lore The lore
     * @return This CruxItem
     */
    public CruxItem addLore(@NotNull Component @NotNull ... lore) {
        // Appends after any existing lines. An item with no lore starts from an empty list.
        List<Component> itemLore = lore();
        if (itemLore == null) {
            itemLore = new ArrayList<>();
        } else {
            // Copied so that appending never modifies the list returned by the meta.
            itemLore = new ArrayList<>(itemLore);
        }
        itemLore.addAll(List.of(lore));
        // lore() wraps every line again, including the lines that were already there.
        lore(itemLore);
        return this;
    }

    /**
     * Returns the material of the item
     *
     * @return The material
     */
    @NotNull
    public Material material() {
        return item.getType();
    }

    /**
     * Sets the item to a new material
     *
     * @param material The new material
     * @return This CruxItem
     */
    public CruxItem material(@NotNull Material material) {
        // Changes only the type; the meta and amount set on this stack are kept.
        item.setType(material);
        return this;
    }

    /**
     * Returns the display name of the item
     *
     * @return The display name
     */
    @Nullable
    public Component displayName() {
        ItemMeta meta = meta();
        return meta == null ? null : meta.displayName();
    }

    /**
     * Sets the display name of the item
     *
     * @param name The display name
     * @return This CruxItem
     */
    public CruxItem displayName(@Nullable String name) {
        return displayName(c(name));
    }

    /**
     * Sets the display name of the item
     *
     * @param name The display name
     * @return This CruxItem
     */
    public CruxItem displayName(@Nullable Component name) {
        // Does nothing when the item has no meta. A null name is passed through as null.
        getMeta().ifPresent(meta -> {
            meta.displayName(c(name));
            meta(meta);
        });
        return this;
    }

    /**
     * Returns the lore of the item
     *
     * @return The lore
     */
    @Nullable
    public List<Component> lore() {
        ItemMeta meta = meta();
        return meta == null ? null : meta.lore();
    }

    /**
     * Adds the lore to the item, color codes are enabled
     *
     * @param lore The lore
     * @return This CruxItem
     */
    public CruxItem loreString(@Nullable List<String> lore) {
        // Appends to the current lore rather than replacing it.
        return addLoreString(lore);
    }

    /**
     * Sets the lore of the item
     *
     * @param lore The lore
     * @return This CruxItem
     */
    public CruxItem lore(@Nullable List<Component> lore) {
        // Does nothing when the item has no meta. Each line is wrapped to be non-italic.
        getMeta().ifPresent(meta -> {
            meta.lore(c(lore));
            meta(meta);
        });
        return this;
    }

    /**
     * Returns the item flags of the item
     *
     * @return The item flags
     */
    @NotNull
    public Set<ItemFlag> flags() {
        ItemMeta meta = meta();
        // Returns a fresh empty set when there is no meta, never null.
        return meta == null ? new HashSet<>() : meta.getItemFlags();
    }

    /**
     * Sets the item flags of the item
     *
     * @param flags The item flags
     * @return This CruxItem
     */
    public CruxItem flags(@Nullable Collection<ItemFlag> flags) {
        getMeta().ifPresent(meta -> {
            // Every flag is cleared first, so this replaces the flags. A null collection leaves
            // the item with no flags.
            meta.removeItemFlags(ItemFlag.values());
            if (flags != null) {
                meta.addItemFlags(flags.toArray(new ItemFlag[0]));
            }
            meta(meta);
        });
        return this;
    }

    /**
     * Checks if the item is unbreakable
     *
     * @return If the item is unbreakable
     */
    public boolean unbreakable() {
        ItemMeta meta = meta();
        return meta != null && meta.isUnbreakable();
    }

    /**
     * Sets if the item is unbreakable
     *
     * @param unbreakable If the item is unbreakable
     * @return This CruxItem
     */
    public CruxItem unbreakable(boolean unbreakable) {
        getMeta().ifPresent(meta -> {
            meta.setUnbreakable(unbreakable);
            meta(meta);
        });
        return this;
    }

    /**
     * Gives the item a glowy effect
     *
     * @return This CruxItem
     */
    public CruxItem glow() {
        getMeta().ifPresent(meta -> {
            meta.addEnchant(Enchantment.UNBREAKING, 1, true);
            meta(meta);
        });
        // Runs after the enchant is written back, so it reads the enchanted meta and hides the
        // enchant from the tooltip.
        return this.addFlags(ItemFlag.HIDE_ENCHANTS);
    }

    /**
     * Enchants an item, unsafe
     *
     * @param enchantment The enchantment
     * @param level       The level
     * @return This CruxItem
     */
    public CruxItem enchant(@NotNull Enchantment enchantment, int level) {
        getMeta().ifPresent(meta -> {
            // true ignores level restrictions, so levels above the normal maximum are accepted.
            meta.addEnchant(enchantment, level, true);
            meta(meta);
        });
        return this;
    }

    /**
     * Edits the meta of the item
     *
     * @param type     The type of the meta
     * @param consumer The consumer of the meta
     * @param <T>      The type of the meta
     * @return This CruxItem
     */
    public <T extends ItemMeta> CruxItem editMeta(Class<T> type, Consumer<T> consumer) {
        item.editMeta(type, consumer);
        return this;
    }

    /**
     * Edits the meta of the item
     *
     * @param consumer The consumer of the meta
     * @return This CruxItem
     */
    public CruxItem editMeta(Consumer<ItemMeta> consumer) {
        item.editMeta(consumer);
        return this;
    }

    /**
     * Edits the item
     *
     * @param consumer The consumer of the item
     * @return This CruxItem
     */
    public CruxItem editItem(Consumer<ItemStack> consumer) {
        // The consumer receives the live stack, not a copy, so its edits apply to this item.
        consumer.accept(item());
        return this;
    }

    /**
     * Edits the CruxItem
     *
     * @param consumer The consumer of the CruxItem
     * @return This CruxItem
     */
    public CruxItem editCrux(Consumer<CruxItem> consumer) {
        consumer.accept(this);
        return this;
    }

    /**
     * Sets the amount of the item
     *
     * @param amount The amount of the item
     * @return This CruxItem
     */
    public CruxItem amount(int amount) {
        item.setAmount(amount);
        return this;
    }

    /**
     * Returns the amount of the item
     *
     * @return The amount of the item
     */
    public int amount() {
        return item.getAmount();
    }

    /**
     * Adds a attribute to the item
     *
     * @param attribute The attribute type
     * @param modifier  The modifier to attach
     * @return This CruxItem
     */
    public CruxItem addAttribute(@NotNull Attribute attribute, @NotNull AttributeModifier modifier) {
        getMeta().ifPresent(meta -> {
            meta.addAttributeModifier(attribute, modifier);
            meta(meta);
        });
        return this;
    }

    /**
     * Adds a attribute to the item
     *
     * @param attribute     The attribute
     * @param name          The name of the modifier
     * @param value         The value the attribute is modified with
     * @param operation     The operation the modifier uses to modify the attribute
     * @param equipmentSlot The equipment slot to apply the effect
     * @return This CruxItem
     */
    public CruxItem addAttribute(@NotNull Attribute attribute, @NotNull String name, double value, @NotNull AttributeModifier.Operation operation, @Nullable EquipmentSlot equipmentSlot) {
        getMeta().ifPresent(meta -> {
            // A random UUID is used on every call, so repeated calls add separate modifiers rather
            // than replacing one.
            meta.addAttributeModifier(attribute, new AttributeModifier(UUID.randomUUID(), name, value, operation, equipmentSlot));
            meta(meta);
        });
        return this;
    }

    /**
     * Performs an operation on the meta of the item
     *
     * @param consumer The consumer
     * @return This CruxItem
     */
    public CruxItem metaOperation(@NotNull Consumer<ItemMeta> consumer) {
        getMeta().ifPresent(meta -> {
            consumer.accept(meta);
            meta(meta);
        });
        return this;
    }

    /**
     * Performs an operation on the meta of the item if the meta is of the given class
     *
     * @param clazz    The class of the meta
     * @param consumer The consumer
     * @param <T>      The type of the meta
     * @return This CruxItem
     */
    @SuppressWarnings("unchecked")
    public <T extends ItemMeta> CruxItem metaOperation(@NotNull Class<T> clazz, @NotNull Consumer<T> consumer) {
        getMeta().ifPresent(meta -> {
            // When the meta is not of the requested type, the consumer is skipped and nothing is
            // written back.
            if (!clazz.isAssignableFrom(meta.getClass()))
                return;
            consumer.accept((T) meta);
            meta(meta);
        });
        return this;
    }

    /**
     * Builds the item
     *
     * @return The item
     */
    @NotNull
    public ItemStack build() {
        // Always builds a stack of 1, whatever amount is set on this object.
        return build(1);
    }

    /**
     * Builds the item with the given amount
     *
     * @param amount The amount
     * @return The item
     */
    @NotNull
    public ItemStack build(int amount) {
        return build(amount, null);
    }

    /**
     * Builds the item with the given amount and consumer
     * The consumer can be used to further alter the item
     *
     * @param amount   The amount
     * @param consumer The unary operator
     * @return The item
     */
    @NotNull
    public ItemStack build(int amount, @Nullable UnaryOperator<ItemStack> consumer) {
        // Cloned so the builder can keep producing independent stacks. The amount is applied to
        // the copy only.
        ItemStack item = this.item.clone();
        item.setAmount(amount);
        if (consumer != null)
            item = consumer.apply(item);
        return item;
    }

    /**
     * Getter for the item
     *
     * @return The item
     */
    @NotNull
    public ItemStack item() {
        // Returns the live stack itself; changes to it affect this builder.
        return item;
    }

    /**
     * Sets a new item as base for the CruxItem
     *
     * @param item The new item
     * @return The CruxItem
     */
    public CruxItem item(@NotNull ItemStack item) {
        // Replaces the base without copying. The previous stack is no longer touched.
        this.item = item;
        return this;
    }
}
