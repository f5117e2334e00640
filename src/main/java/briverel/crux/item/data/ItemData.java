/*
 * Describes an item template and turns it into Bukkit item stacks. A Builder collects material,
 * name, lore, model data, flags, attributes, enchantments and a free-form data map, and its
 * build() hands them to the constructor. ItemData.build() makes a fresh stack of the material and
 * passes it to update(), which rewrites that stack's meta from the stored fields, formatting name
 * and lore through Crux.FORMAT with optional tag resolvers. The data map is read back through
 * typed getters that return a fallback when a key is missing or holds the wrong type.
 */
package briverel.crux.item.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import briverel.crux.Crux;
import briverel.crux.util.CruxString;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;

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

public class ItemData {

    /**
     * Parent for name and lore components: item text renders italic unless told otherwise, and
     * children appended here inherit italic set to false.
     */
    public static final Component NO_ITALICS =
            Component.empty()
            .decoration(TextDecoration.ITALIC, false);

    public static @NotNull ItemData empty() {
        // Air has no item meta in Bukkit, so update() returns such a stack untouched.
        return new Builder(Material.AIR).build();
    }

    @NotNull
    protected final Material material;
    @Nullable
    protected final String name;
    @Nullable
    protected final List<String> lore;
    @Nullable
    protected final Integer customModelData;
    @Nullable
    protected final Consumer<ItemMeta> metaConsumer;
    protected final boolean hideFlags;
    protected final boolean unbreakable;
    @Nullable
    protected final Map<Attribute, AttributeModifier> attributes;
    @Nullable
    protected final Map<Enchantment, Integer> enchants;
    @NotNull
    protected final Map<String, Object> data;

    /**
     * Collections are stored as given, not copied, so later changes to them show up in this
     * instance.
     */
    public ItemData(
            @NotNull Material material,
            @Nullable String name,
            @Nullable List<String> lore,
            @Nullable Integer customModelData,
            @Nullable Consumer<ItemMeta> metaConsumer,
            boolean hideFlags,
            boolean unbreakable,
            @Nullable Map<Attribute, AttributeModifier> attributes,
            @Nullable Map<Enchantment, Integer> enchants,
            @NotNull Map<String, Object> data
    ) {
        this.material = material;
        this.name = name;
        this.lore = lore;
        this.customModelData = customModelData;
        this.metaConsumer = metaConsumer;
        this.hideFlags = hideFlags;
        this.unbreakable = unbreakable;
        this.attributes = attributes;
        this.enchants = enchants;
        this.data = data;
    }

    public @NotNull ItemStack build() {
        // The cast selects the varargs overload with a null array, meaning no extra tags.
        return build((TagResolver[]) null);
    }

    public @NotNull ItemStack build(@NotNull TagResolver @Nullable ... tags) {
        ItemStack item = new ItemStack(this.material);
        return update(item, tags);
    }

    public @NotNull ItemStack update(@NotNull ItemStack item) {
        return update(item, (TagResolver[]) null);
    }

    /**
     * Mutates and returns the same stack. A field left null or false leaves the matching meta
     * property as it was, so an existing stack keeps whatever this template does not set.
     */
    public @NotNull ItemStack update(@NotNull ItemStack item, @NotNull TagResolver @Nullable ... tags) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return item;
        if (this.name != null) {
            meta.displayName(
                    NO_ITALICS.append(Crux.FORMAT.deserialize(this.name, tags))
            );
        }
        if (this.lore != null) {
            List<Component> built = new ArrayList<>();
            for (String s : this.lore) built.add(
                    NO_ITALICS.append(Crux.FORMAT.deserialize(s, tags))
            );
            meta.lore(built);
        }
        // Zero counts as unset just like null, so 0 never overwrites model data the stack already
        // has.
        if (this.customModelData != null && this.customModelData != 0) {
            meta.setCustomModelData(this.customModelData);
        }
        // Adds every flag the platform defines; false does not remove flags already present.
        if (this.hideFlags) meta.addItemFlags(ItemFlag.values());
        // Only ever turns unbreakable on; false leaves the existing state.
        if (this.unbreakable) meta.setUnbreakable(true);
        // A modifier the stack already carries is replaced, since its UUID is fixed per attribute.
        if (this.attributes != null) this.attributes.forEach((a, m) -> {
            meta.removeAttributeModifier(a, m);
            meta.addAttributeModifier(a, m);
        });
        // The true argument lifts the level restriction, so levels above the vanilla maximum are
        // kept.
        if (this.enchants != null) this.enchants.forEach((e, l) -> meta.addEnchant(e, l, true));
        // Runs after every other field is applied, so the consumer can override anything set
        // above.
        if (this.metaConsumer != null) this.metaConsumer.accept(meta);
        // getItemMeta returns a copy, so none of the changes reach the stack until the meta is
        // written back here.
        item.setItemMeta(meta);
        return item;
    }

    public Material getMaterial() {
        return material;
    }

    public String getName() {
        return name;
    }

    public List<String> getLore() {
        return lore;
    }

    public Integer getCustomModelData() {
        return customModelData;
    }

    public Consumer<ItemMeta> getMetaConsumer() {
        return metaConsumer;
    }

    public boolean isHideFlags() {
        return hideFlags;
    }

    public boolean isUnbreakable() {
        return unbreakable;
    }

    public @Nullable Map<Enchantment, Integer> getEnchants() {
        return enchants;
    }

    public @Nullable Map<Attribute, AttributeModifier> getAttributes() {
        return attributes;
    }

    @NotNull
    public Map<String, Object> getData() {
        return data;
    }

    /**
     * The cast is unchecked: a value of another type is returned as is and only fails where the
     * caller uses it as T; the Class overload checks the type instead.
     */
    public <T> T getData(String id, T fallback) {
        Object o = getData().get(id);
        if (o == null) return fallback;
        return (T) o;
    }

    /**
     * Missing keys, null values and values not assignable to the type all give the fallback; for
     * example a stored "5" read as Number returns the fallback.
     */
    public <T> T getData(Class<T> type, String id, T fallback) {
        Object o = getData().get(id);
        if (o == null) return fallback;
        if (!type.isAssignableFrom(o.getClass())) return fallback;
        return type.cast(o);
    }

    public Number getDataNumber(String id, Number fallback) {
        return getData(Number.class, id, fallback);
    }

    /**
     * Any Number is converted, so a stored Integer 3 reads as 3.0f; the float fallback is boxed to
     * a Number first.
     */
    public float getDataFloat(String id, float fallback) {
        return getDataNumber(id, fallback).floatValue();
    }

    public double getDataDouble(String id, double fallback) {
        return getDataNumber(id, fallback).doubleValue();
    }

    /**
     * intValue truncates, so a stored 2.9 reads as 2.
     */
    public int getDataInt(String id, int fallback) {
        return getDataNumber(id, fallback).intValue();
    }

    public String getDataString(String id, String fallback) {
        return getData(String.class, id, fallback);
    }

    public static class Builder {

        @NotNull
        protected Material material;
        @Nullable
        protected String name;
        @Nullable
        protected List<String> lore;
        @Nullable
        protected Integer customModelData;
        @Nullable
        protected Consumer<ItemMeta> metaConsumer;
        protected boolean unbreakable;
        protected boolean hideFlags;
        protected Map<Enchantment, Integer> enchants;
        protected Map<Attribute, AttributeModifier> attributes;
        /**
         * Only data starts non-null; enchants and attributes stay null until set or first added
         * to.
         */
        protected Map<String, Object> data = new HashMap<>();

        public Builder(@NotNull Material material) {
            this.material = material;
        }

        public Builder enchants(@Nullable Map<Enchantment, Integer> enchants) {
            this.enchants = enchants;
            return this;
        }

        public Builder data(Map<String, Object> data) {
            this.data = data;
            return this;
        }

        public Builder attributes(Map<Attribute, AttributeModifier> attributes) {
            this.attributes = attributes;
            return this;
        }

        /**
         * The map is keyed by attribute, so a second call for the same attribute replaces the
         * first. The modifier adds a flat amount, is named after the attribute in lower case, and
         * applies in the given slot.
         */
        public Builder setAttribute(@NotNull Attribute attribute, double amount, @Nullable EquipmentSlot slot) {
            // Creates the map on first use; if attributes(...) was given a map, new entries go
            // into that caller's map.
            if (this.attributes == null) attributes(new HashMap<>());
            this.attributes.put(attribute, new AttributeModifier(
                    CruxString.generateUUIDFromAttribute(attribute),
                    attribute.name().toLowerCase(),
                    amount,
                    AttributeModifier.Operation.ADD_NUMBER,
                    slot
            ));
            return this;
        }

        public Builder addEnchant(@NotNull Enchantment ench, int level) {
            // Same lazy map as setAttribute; repeating an enchantment keeps only the last level.
            if (this.enchants == null) enchants(new HashMap<>());
            this.enchants.put(ench, level);
            return this;
        }

        public Builder material(@NotNull Material material) {
            this.material = material;
            return this;
        }

        public Builder name(@Nullable String name) {
            this.name = name;
            return this;
        }

        public Builder lore(@Nullable List<String> lore) {
            this.lore = lore;
            return this;
        }

        public Builder customModelData(@Nullable Integer customModelData) {
            this.customModelData = customModelData;
            return this;
        }

        public Builder metaConsumer(@Nullable Consumer<ItemMeta> metaConsumer) {
            this.metaConsumer = metaConsumer;
            return this;
        }

        public Builder hideFlags(boolean hideFlags) {
            this.hideFlags = hideFlags;
            return this;
        }

        public Builder unbreakable(boolean unbreakable) {
            this.unbreakable = unbreakable;
            return this;
        }

        /**
         * Maps and list are passed by reference, so builder calls after build() that add to them
         * also change the ItemData already built.
         */
        public @NotNull ItemData build() {
            return new ItemData(
                    this.material,
                    this.name,
                    this.lore,
                    this.customModelData,
                    this.metaConsumer,
                    hideFlags,
                    unbreakable,
                    attributes,
                    enchants,
                    data
            );
        }

    }

}
