/*
 * Stores a map of names to ItemData as one config section, each child name holding an item in the
 * ItemDataValue format.
 */
package briverel.crux.config.data;

import java.util.HashMap;
import java.util.Map;

import briverel.crux.config.CruxConfig;
import briverel.crux.item.data.ItemData;

import org.bukkit.configuration.ConfigurationSection;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StringItemDataValue extends ConfigValue<Map<String, ItemData>> {

  public StringItemDataValue(@Nullable Map<String, ItemData> defaultValue) {
    // Map.class cannot carry type arguments, so it is cast through the raw Class to the
    // parameterised type.
    super((Class<Map<String, ItemData>>) (Class) Map.class, defaultValue);
  }

  public StringItemDataValue() {
    this(null);
  }

  @Nullable
  @Override
  public Map<String, ItemData> get(@NotNull CruxConfig cfg, @NotNull String path) {
    ConfigurationSection section = cfg.config()
                                      .getConfigurationSection(removeDot(
                                              path));
    if (section == null) return null;

    Map<String, ItemData> map = new HashMap<>();

    section.getKeys(false)
           .forEach(s -> {
             // An item whose material is unreadable comes back null and is still put into the map
             // under its name.
             ItemData data = new ItemDataValue().get(cfg,
                                                     addDot(path) + s
             );
             map.put(s, data);
           });

    // An empty section reads the same as a missing one: null.
    return map.isEmpty() ? null : map;
  }

  @Override
  public void set(
          @NotNull CruxConfig cfg,
          @NotNull String path,
          @Nullable Map<String, ItemData> object
  ) {
    // The whole section is cleared before writing, so names absent from the new map are removed;
    // each entry is then written through ItemDataValue.set.
    cfg.config()
       .set(removeDot(path), null);
    if (object == null) return;

    object.forEach((key, itemData) -> new ItemDataValue().set(cfg,
                                                              addDot(
                                                                      path)
                                                                      + key,
                                                              itemData
    ));
  }
}
