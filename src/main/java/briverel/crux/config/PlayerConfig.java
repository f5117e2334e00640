/*
 * Per-player JSON data stored under "player/<uuid>" for a plugin, or opened from a given file,
 * exposing the player's name and the UUID encoded in the file name.
 */
package briverel.crux.config;

import java.io.File;
import java.util.UUID;

import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerConfig extends CruxJson {

  public PlayerConfig(@NotNull Plugin plugin, @NotNull UUID uuid) {
    super(plugin, "player/" + uuid);
  }

  public PlayerConfig(@NotNull File file) {
    super(file);
  }

  @Nullable
  public static UUID uuid(@NotNull File file) {
    // Returns null when the file does not exist yet or its name, without the JSON suffix, is not a
    // UUID.
    if (!file.exists()) return null;
    try {
      return UUID.fromString(withoutJson(file.getName()));
    } catch (IllegalArgumentException ignored) {
      return null;
    }
  }

  @Nullable
  public UUID uuid() {
    if (!file.exists()) return null;
    try {
      return UUID.fromString(withoutJson(file.getName()));
    } catch (IllegalArgumentException ignored) {
      return null;
    }
  }

  @Nullable
  public String name() {
    // Null when no data is loaded or the "name" property is missing or null.
    if (json == null || json.get("name") == null || json.get("name").isJsonNull()) return null;
    return json.get("name").getAsString();
  }

  public PlayerConfig name(@Nullable String name) {
    // Unlike name(), which returns null when json is not loaded, the setter calls reloadIfNeeded
    // before writing; a null name stores a JSON null.
    reloadIfNeeded();
    json.addProperty("name", name);
    return this;
  }
}
