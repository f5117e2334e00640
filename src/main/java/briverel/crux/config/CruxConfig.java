package briverel.crux.config;

import org.bukkit.configuration.file.FileConfiguration;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A YAML configuration that config values read from and write to. Cfg is the file-backed one.
 */
public interface CruxConfig {

  @NotNull
  FileConfiguration config();

  /**
   * A null value removes the path.
   */
  default void set(@NotNull String path, @Nullable Object value) {
    config().set(path, value);
  }
}
