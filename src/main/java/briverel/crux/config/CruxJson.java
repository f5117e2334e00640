package briverel.crux.config;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;

import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A JSON file: path + ".json" in the plugin's data folder. Its object is read when the file
 * exists, and stays null until then.
 */
public class CruxJson {

  protected final File file;
  @Nullable
  protected JsonObject json;

  public CruxJson(@NotNull Plugin plugin, @NotNull String path) {
    this(new File(plugin.getDataFolder(), path + ".json"));
  }

  public CruxJson(@NotNull File file) {
    this.file = file;
    if (file.exists()) reloadIfNeeded();
  }

  @NotNull
  public static String withoutJson(@NotNull String fileName) {
    return fileName.endsWith(".json") ? fileName.substring(0, fileName.length() - 5) : fileName;
  }

  /**
   * Reads the file when nothing is loaded yet. A missing or unreadable file gives an empty object.
   */
  public void reloadIfNeeded() {
    if (json != null) return;
    json = new JsonObject();
    if (!file.exists()) return;
    try (Reader reader = Files.newBufferedReader(file.toPath())) {
      json = JsonParser.parseReader(reader).getAsJsonObject();
    } catch (IOException | RuntimeException ignored) {
    }
  }
}
