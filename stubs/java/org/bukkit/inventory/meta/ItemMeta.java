// Stand-in for the Paper server API: the data of an item beyond type and amount.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.kyori.adventure.text.Component;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataHolder;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A plain value; ItemStack hands out and stores copies. Texts compare in compacted form, as a server normalises them. */
public class ItemMeta implements PersistentDataHolder, Cloneable {

    private Component displayName;
    private Component itemName;
    private List<Component> lore;
    private Integer customModelData;
    private boolean unbreakable;
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Map<Attribute, List<AttributeModifier>> modifiers = new LinkedHashMap<>();
    private PersistentDataContainer pdc = new PersistentDataContainer();

    public @Nullable Component displayName() {
        return displayName;
    }

    public void displayName(@Nullable Component displayName) {
        this.displayName = displayName;
    }

    public boolean hasDisplayName() {
        return displayName != null;
    }

    /** The name an item has by nature (e.g. an ominous banner's), unlike a custom display name. */
    public @Nullable Component itemName() {
        return itemName;
    }

    public void itemName(@Nullable Component itemName) {
        this.itemName = itemName;
    }

    public @Nullable List<Component> lore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    /** Null or an empty list removes the lore. */
    public void lore(@Nullable List<? extends Component> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
    }

    public boolean hasCustomModelData() {
        return customModelData != null;
    }

    public int getCustomModelData() {
        if (customModelData == null)
            throw new IllegalStateException("No custom model data; check hasCustomModelData first");
        return customModelData;
    }

    public void setCustomModelData(@Nullable Integer data) {
        this.customModelData = data;
    }

    public boolean isUnbreakable() {
        return unbreakable;
    }

    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    public void addItemFlags(@NotNull ItemFlag... flags) {
        this.flags.addAll(List.of(flags));
    }

    public void removeItemFlags(@NotNull ItemFlag... flags) {
        List.of(flags).forEach(this.flags::remove);
    }

    public @NotNull Set<ItemFlag> getItemFlags() {
        return EnumSet.copyOf(flags);
    }

    /** Without ignoreLevelRestriction the level must be between 1 and the maximum. True when the meta changed. */
    public boolean addEnchant(@NotNull Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && (level < 1 || level > enchantment.getMaxLevel()))
            return false;
        Integer old = enchants.put(enchantment, level);
        return old == null || old != level;
    }

    /**
     * Returns a mutable copy here, whereas Paper's getEnchants gives an immutable map that throws
     * on put; in both, editing the result leaves the meta unchanged.
     */
    public @NotNull Map<Enchantment, Integer> getEnchants() {
        return new LinkedHashMap<>(enchants);
    }

    public boolean hasEnchant(@NotNull Enchantment enchantment) {
        return enchants.containsKey(enchantment);
    }

    /** A modifier with the same UUID on the same attribute is an IllegalArgumentException. */
    public boolean addAttributeModifier(@NotNull Attribute attribute, @NotNull AttributeModifier modifier) {
        List<AttributeModifier> list = modifiers.computeIfAbsent(attribute, a -> new ArrayList<>());
        for (AttributeModifier m : list) {
            if (m.getUniqueId().equals(modifier.getUniqueId()))
                throw new IllegalArgumentException("Modifier is already applied: " + modifier);
        }
        return list.add(modifier);
    }

    /** Removes the modifier with the same UUID from the attribute. */
    public boolean removeAttributeModifier(@NotNull Attribute attribute, @NotNull AttributeModifier modifier) {
        List<AttributeModifier> list = modifiers.get(attribute);
        boolean removed = list != null && list.removeIf(m -> m.getUniqueId().equals(modifier.getUniqueId()));
        if (list != null && list.isEmpty())
            modifiers.remove(attribute);
        return removed;
    }

    /** Null when the meta has no modifiers at all, otherwise those for this attribute. */
    public @Nullable Collection<AttributeModifier> getAttributeModifiers(@NotNull Attribute attribute) {
        if (modifiers.isEmpty())
            return null;
        return List.copyOf(modifiers.getOrDefault(attribute, List.of()));
    }

    @Override
    public @NotNull PersistentDataContainer getPersistentDataContainer() {
        return pdc;
    }

    @Override
    public @NotNull ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.flags = EnumSet.copyOf(flags);
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.modifiers = new LinkedHashMap<>();
            modifiers.forEach((a, list) -> copy.modifiers.put(a, new ArrayList<>(list)));
            copy.pdc = new PersistentDataContainer();
            pdc.copyTo(copy.pdc, true);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    private static Component compact(Component c) {
        return c == null ? null : c.compact();
    }

    private static List<Component> compact(List<Component> list) {
        return list == null ? null : list.stream().map(Component::compact).toList();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta m && Objects.equals(compact(displayName), compact(m.displayName))
                && Objects.equals(compact(itemName), compact(m.itemName))
                && Objects.equals(compact(lore), compact(m.lore)) && Objects.equals(customModelData, m.customModelData)
                && unbreakable == m.unbreakable && flags.equals(m.flags) && enchants.equals(m.enchants)
                && modifiers.equals(m.modifiers) && pdc.equals(m.pdc);
    }

    @Override
    public int hashCode() {
        return Objects.hash(compact(displayName), compact(itemName), compact(lore), customModelData, unbreakable, flags, enchants,
                modifiers, pdc);
    }

    @Override
    public String toString() {
        return "ItemMeta{name=" + displayName + ", itemName=" + itemName + ", lore=" + lore + ", customModelData=" + customModelData
                + ", unbreakable=" + unbreakable + ", flags=" + flags + ", enchants=" + enchants
                + ", attributes=" + modifiers + ", pdc=" + pdc.getKeys() + "}";
    }
}
