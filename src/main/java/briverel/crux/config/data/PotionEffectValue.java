/*
 * Reads and writes one PotionEffect as three child keys. get resolves the type through the effect
 * registry and gives null when the key is absent, malformed or unregistered; set clears the
 * section first so no stale child survives.
 */
package briverel.crux.config.data;

import briverel.crux.config.CruxConfig;

import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One effect as a section: type (a key such as "minecraft:speed"), duration in ticks and
 * amplifier.
 */
public class PotionEffectValue extends ConfigValue<PotionEffect> {

  public PotionEffectValue() {
    super(PotionEffect.class);
  }

  @Nullable
  @Override
  public PotionEffect get(@NotNull CruxConfig cfg, @NotNull String path) {
    String type = cfg.config().getString(addDot(path) + "type");
    // Lower-casing lets "SPEED" still parse, and a key without a namespace such as "speed" is read
    // as minecraft:speed.
    NamespacedKey key = type == null ? null : NamespacedKey.fromString(type.toLowerCase());
    PotionEffectType effect = key == null ? null : Registry.EFFECT.get(key);
    if (effect == null) return null;
    // A missing duration or amplifier reads as 0, the getInt default.
    return new PotionEffect(effect, cfg.config().getInt(addDot(path) + "duration"),
                            cfg.config().getInt(addDot(path) + "amplifier"));
  }

  @Override
  public void set(@NotNull CruxConfig cfg, @NotNull String path, @Nullable PotionEffect object) {
    cfg.set(removeDot(path), null);
    if (object == null) return;
    cfg.set(addDot(path) + "type", object.getType().getKey().asString());
    cfg.set(addDot(path) + "duration", object.getDuration());
    cfg.set(addDot(path) + "amplifier", object.getAmplifier());
  }
}
