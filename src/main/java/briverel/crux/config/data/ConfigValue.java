package briverel.crux.config.data;

import briverel.crux.config.CruxConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reads and writes one kind of value at a path of a config, and holds a value of that kind.
 */
public abstract class ConfigValue<T> {

  @NotNull
  protected final Class<T> type;
  @Nullable
  protected T value;

  public ConfigValue(@NotNull Class<T> type, @Nullable T defaultValue) {
    this.type = type;
    this.value = defaultValue;
  }

  public ConfigValue(@NotNull Class<T> type) {
    this(type, null);
  }

  @Nullable
  public abstract T get(@NotNull CruxConfig cfg, @NotNull String path);

  public abstract void set(@NotNull CruxConfig cfg, @NotNull String path, @Nullable T object);

  /**
   * "item" becomes "item.", so child keys can be appended; an empty path stays empty.
   */
  @NotNull
  protected static String addDot(@NotNull String path) {
    return path.isEmpty() || path.endsWith(".") ? path : path + ".";
  }

  @NotNull
  protected static String removeDot(@NotNull String path) {
    return path.endsWith(".") ? path.substring(0, path.length() - 1) : path;
  }
}
