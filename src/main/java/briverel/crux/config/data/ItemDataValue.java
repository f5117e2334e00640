/*
 * Converts an ItemData to and from a config section holding material, name, lore, custom model
 * data, flags, enchantments, attribute modifiers and free-form data, and builds or updates
 * ItemStacks from the held value. get requires a material and fills the rest from optional keys,
 * handing materials and potion entries to other ConfigValue types; set clears the section and
 * writes only what the item carries. Enchantments are keyed by namespaced key on both sides, while
 * attributes are written under numeric indexes whose names get ignores.
 */
package briverel.crux.config.data;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import briverel.crux.config.CruxConfig;
import briverel.crux.item.data.ItemData;
import briverel.crux.util.CruxString;

import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ItemDataValue extends ConfigValue<ItemData> {

  public ItemDataValue(@Nullable ItemData defaultValue) {
    super(ItemData.class, defaultValue);
  }

  public ItemDataValue() {
    this(null);
  }

  @Nullable
  public ItemStack buildItem() {
    // Both buildItem overloads return null when no value is held, and the updateItem overloads
    // return the item unchanged, so callers must handle an absent config entry.
    if (value == null) return null;
    return value.build();
  }

  @Nullable
  public ItemStack buildItem(@NotNull TagResolver... tags) {
    if (value == null) return null;
    return value.build(tags);
  }

  @NotNull
  public ItemStack updateItem(@NotNull ItemStack i) {
    if (value == null) return i;
    return value.update(i);
  }

  @NotNull
  public ItemStack updateItem(@NotNull ItemStack i, @NotNull TagResolver... tags) {
    if (value == null) return i;
    return value.update(i, tags);
  }

  @Nullable
  @Override
  public ItemData get(@NotNull CruxConfig cfg, @NotNull String path) {
    // Without a readable material the whole entry counts as absent and no other key is read.
    Material m = new MaterialValue().get(cfg, addDot(path) + "material");
    if (m == null) return null;

    // Lore is taken only when the key holds a list, so a single string leaves the lore null.
    List<String> lore = cfg.config()
                           .isList(addDot(path) + "lore") ?
            cfg.config()
               .getStringList(addDot(path) + "lore") :
            null;

    // Read as a raw object so that only numeric values are used later; a string here leaves custom
    // model data unset.
    Object customModelData = cfg.config()
                                .get(addDot(path) + "custom_model_data");

    Map<Enchantment, Integer> enchants = new HashMap<>();
    ConfigurationSection section = cfg.config()
                                      .getConfigurationSection(addDot(path)
                                              + "enchants"
                                      );
    // Child names are namespaced keys such as "minecraft:sharpness" with the level as value; names
    // that match no enchantment are skipped.
    if (section != null) for (String s : section.getKeys(false)) {
      Enchantment enchantment =
              Enchantment.getByKey(NamespacedKey.fromString(s));
      if (enchantment == null) continue;
      enchants.put(enchantment,
                   cfg.config().getInt(addDot(path) + "enchants." + s)
      );
    }

    Map<Attribute, AttributeModifier> attributes = new HashMap<>();
    section = cfg.config()
                 .getConfigurationSection(addDot(path) + "attributes");
    // Each child is one modifier with attribute, amount and slot keys; the child's own name is not
    // used, and a later child for the same attribute replaces an earlier one in the map.
    if (section != null) for (String s : section.getKeys(false)) {

      String attributeID = cfg.config()
                              .getString(addDot(path) + "attributes."
                                      + s
                                      + ".attribute"
                              );
      // Entries whose attribute id is missing or matches no registered attribute are skipped.
      if (attributeID == null) continue;

      Attribute attribute =
              Registry.ATTRIBUTE.get(NamespacedKey.fromString(attributeID));
      if (attribute == null) continue;

      // This local value hides the inherited value field for the rest of the loop body.
      double value = cfg.config()
                        .getDouble(addDot(path) + "attributes."
                                           + s
                                           + ".amount"
                        );

      EquipmentSlot slot;
      try {
        // A missing slot makes getString return null and toUpperCase throw NullPointerException,
        // which is caught like an unknown name, leaving slot null.
        slot = EquipmentSlot.valueOf(cfg.config()
                                        .getString(addDot(path)
                                                           + "attributes."
                                                           + s
                                                           + ".slot"
                                        )
                                        .toUpperCase()
        );
      } catch (NullPointerException | IllegalArgumentException ignored) {
        slot = null;
      }

      // Every modifier adds a flat amount and is named after the attribute in lower case, with its
      // id derived from the attribute.
      attributes.put(attribute,
                     new AttributeModifier(CruxString.generateUUIDFromAttribute(attribute),
                                           attribute.name()
                                                    .toLowerCase(),
                                           value,
                                           AttributeModifier.Operation.ADD_NUMBER,
                                           slot
                     )
      );
    }

    Map<String, Object> data = new HashMap<>();
    section = cfg.config()
                 .getConfigurationSection(addDot(path) + "data");
    if (section != null) for (String s : section.getKeys(false)) {
      Object object;
      // "potions" does not end with "potion", so each key matches at most one branch:
      // "speed_potion" is read as one effect, "buffs_potions" as a list, anything else as a raw
      // value.
      if (s.endsWith("potion")) {
        object = new PotionEffectValue().get(cfg,
                                             addDot(path) + "data." + s
        );
      } else if (s.endsWith("potions")) {
        object = new PotionEffectListValue().get(cfg,
                                                 addDot(path)
                                                         + "data."
                                                         + s
        );
      } else {
        object = cfg.config()
                    .get(addDot(path) + "data." + s);
      }

      // Entries that parse to null are dropped rather than stored.
      if (object == null) continue;
      data.put(s, object);
    }

    // Empty enchant and attribute maps are passed as null, while data is passed even when empty;
    // hide_flags and unbreakable default to false.
    return new ItemData.Builder(m).name(cfg.config()
                                           .getString(addDot(path) + "name"))
                                  .lore(lore)
                                  .customModelData(customModelData instanceof Number
                                                           n ?
                                          n.intValue() :
                                          null)
                                  .hideFlags(cfg.config()
                                                .getBoolean(addDot(
                                                                           path) + "hide_flags"))
                                  .unbreakable(cfg.config()
                                                  .getBoolean(addDot(path)
                                                                      + "unbreakable"))
                                  .enchants(enchants.isEmpty() ?
                                          null :
                                          enchants)
                                  .attributes(attributes.isEmpty() ?
                                          null :
                                          attributes)
                                  .data(data)
                                  .build();
  }

  @Override
  public void set(
          @NotNull CruxConfig cfg,
          @NotNull String path,
          @Nullable ItemData object
  ) {
    // Removing the whole path first means keys the item no longer has do not survive from an
    // earlier save.
    cfg.set(removeDot(path), null);
    if (object == null) return;

    new MaterialValue().set(cfg, addDot(path) + "material",
                            object.getMaterial()
    );

    cfg.set(addDot(path) + "name", object.getName());
    cfg.set(addDot(path) + "lore", object.getLore());
    cfg.set(addDot(path) + "custom_model_data", object.getCustomModelData());

    // Both flags are written only when true, since absent keys read back as false.
    if (object.isHideFlags()) cfg.set(
            addDot(path) + "hide_flags",
            object.isHideFlags()
    );
    if (object.isUnbreakable()) cfg.set(addDot(path) + "unbreakable", true);

    // Each enchantment is stored under its key's string form, namespace:key, which
    // NamespacedKey.fromString parses again in get.
    if (object.getEnchants() != null) object.getEnchants()
                                            .forEach((e, l) -> cfg.set(addDot(
                                                                               path)
                                                                               + "enchants."
                                                                               + e.getKey(),
                                                                       l
                                            ));

    if (object.getAttributes() != null) {
      // Index starts at -1 and is raised before use, so modifiers land under attributes.0,
      // attributes.1 and so on in map iteration order.
      int index = -1;
      for (Map.Entry<Attribute, AttributeModifier> entry : object.getAttributes()
                                                                 .entrySet()) {
        index++;
        Attribute a = entry.getKey();
        AttributeModifier mod = entry.getValue();

        cfg.set(addDot(path) + "attributes." + index + ".attribute",
                a.getKey()
                 .asString()
        );
        cfg.set(addDot(path) + "attributes." + index + ".amount",
                mod.getAmount()
        );
        // The slot is written in lower case and upper-cased again on reading; without one, the
        // modifier reads back with a null slot.
        if (mod.getSlot() != null) cfg.set(addDot(path)
                                                   + "attributes."
                                                   + index
                                                   + ".slot",
                                           mod.getSlot()
                                              .toString()
                                                   .toLowerCase()
        );
      }
    }

    object.getData()
          .forEach((id, o) -> {
            // Only list entries go through PotionEffectListValue; every other entry, including
            // single "potion" keys, is passed to cfg.set as it is.
            if (id.endsWith("potions")) {
              new PotionEffectListValue().set(cfg,
                                              addDot(path)
                                                      + "data."
                                                      + id,
                                              (Collection) o
              );
              return;
            }

            cfg.set(addDot(path) + "data." + id, o);
          });
  }
}
