/*
 * Stores a collection of potion effects as a section whose keys are 0, 1, 2 and so on, each child
 * read or written by a fresh PotionEffectValue. Reading walks only the section's direct keys into
 * a new list; writing clears the section and numbers the entries in iteration order.
 */
package briverel.crux.config.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import briverel.crux.config.CruxConfig;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.potion.PotionEffect;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A list of effects, each written under its index as PotionEffectValue writes one.
 */
public class PotionEffectListValue extends ConfigValue<Collection<PotionEffect>> {

  public PotionEffectListValue() {
    // The double cast yields a Class for the generic collection type, which Java cannot write as a
    // literal.
    super((Class<Collection<PotionEffect>>) (Class) Collection.class);
  }

  /**
   * Unreadable entries are skipped; null when none is left.
   */
  @Nullable
  @Override
  public Collection<PotionEffect> get(@NotNull CruxConfig cfg, @NotNull String path) {
    ConfigurationSection section = cfg.config().getConfigurationSection(removeDot(path));
    if (section == null) return null;
    List<PotionEffect> list = new ArrayList<>();
    for (String s : section.getKeys(false)) {
      PotionEffect effect = new PotionEffectValue().get(cfg, addDot(path) + s);
      if (effect != null) list.add(effect);
    }
    return list.isEmpty() ? null : list;
  }

  @Override
  public void set(@NotNull CruxConfig cfg, @NotNull String path, @Nullable Collection<PotionEffect> object) {
    // Clearing first drops leftovers from a longer earlier list, so writing two effects over five
    // removes keys 2 to 4.
    cfg.set(removeDot(path), null);
    if (object == null) return;
    int index = -1;
    for (PotionEffect effect : object) {
      index++;
      new PotionEffectValue().set(cfg, addDot(path) + index, effect);
    }
  }
}
