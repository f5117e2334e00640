/*
 * Keeps one Material as a plain string at a config path: set writes the enum constant name, get
 * matches it back, and a null clears the path.
 */
package briverel.crux.config.data;

import briverel.crux.config.CruxConfig;

import org.bukkit.Material;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MaterialValue extends ConfigValue<Material> {

  public MaterialValue() {
    super(Material.class);
  }

  /**
   * Accepts "DIAMOND", "diamond" or "minecraft:diamond"; null when missing or unknown.
   */
  @Nullable
  @Override
  public Material get(@NotNull CruxConfig cfg, @NotNull String path) {
    // removeDot makes "item." and "item" reach the same key, not a child of it.
    String name = cfg.config().getString(removeDot(path));
    return name == null ? null : Material.matchMaterial(name);
  }

  @Override
  public void set(@NotNull CruxConfig cfg, @NotNull String path, @Nullable Material object) {
    cfg.set(removeDot(path), object == null ? null : object.name());
  }
}
