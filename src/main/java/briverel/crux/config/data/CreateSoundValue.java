/*
 * Reads and writes a CreateSound at a config path as the keys sound, source, volume and pitch. A
 * sound name matching a Bukkit Sound constant is used as such; any other is taken as an Adventure
 * key, with the "minecraft" namespace when none is given.
 */
package briverel.crux.config.data;

import briverel.crux.config.CruxConfig;
import briverel.crux.data.CreateSound;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.sound.Sound;

import org.bukkit.configuration.file.FileConfiguration;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CreateSoundValue extends ConfigValue<CreateSound> {

  public CreateSoundValue(@Nullable CreateSound defaultValue) {
    super(CreateSound.class, defaultValue);
  }

  public CreateSoundValue() {
    super(CreateSound.class);
  }

  @Nullable
  @Override
  public CreateSound get(@NotNull CruxConfig cfg, @NotNull String path) {
    FileConfiguration config = cfg.config();

    String keyName = config.getString(addDot(path) + "sound");
    // A missing or blank sound name means no sound at all, whatever the other keys hold.
    if (keyName == null || keyName.isBlank()) return null;

    Sound.Source source;
    try {
      // A missing source reads as an empty string, which valueOf rejects, so both absent and
      // unknown sources fall back to MASTER.
      source = Sound.Source.valueOf(config.getString(addDot(path) + "source", "")
                                        .toUpperCase());
    } catch (IllegalArgumentException ignored) {
      source = Sound.Source.MASTER;
    }

    try {
      org.bukkit.Sound s = org.bukkit.Sound.valueOf(keyName.toUpperCase());

      // Volume defaults to 2 and pitch to 1 when their keys are absent.
      return new CreateSound(s, source,
                             (float) config.getDouble(addDot(path) + "volume",
                                                    2f
                             ),
                             (float) config.getDouble(addDot(path) + "pitch", 1f)
      );
    } catch (IllegalArgumentException ignored) {
    }

    // Not a Bukkit sound name; treat it as a namespaced key
    String[] args = keyName.split(":");
    // For example "custom:boom" becomes key custom:boom and "boom" becomes minecraft:boom; parts
    // after a second colon are ignored.
    return new CreateSound(Sound.sound(
        args.length > 1 ? Key.key(args[0], args[1]) : Key.key("minecraft",
                                                              args[0]
        ), source, (float) config.getDouble(addDot(path) + "volume", 2f),
                           (float) config.getDouble(addDot(path) + "pitch", 1f)
    ));
  }

  @Override
  public void set(
          @NotNull CruxConfig cfg,
          @NotNull String path,
          @Nullable CreateSound object
  ) {
    if (object == null) {
      cfg.set(removeDot(path), null);
      return;
    }

    // The name is written in key form "namespace:value"; because a colon can never appear in an
    // enum constant name, reading it back goes through the key branch.
    cfg.set(addDot(path) + "sound", object.getSound()
                                          .name()
                                          .asString()
    );
    cfg.set(addDot(path) + "volume", object.getSound()
                                           .volume()
    );
    cfg.set(addDot(path) + "pitch", object.getSound()
                                          .pitch()
    );
    cfg.set(addDot(path) + "source", object.getSound()
                                           .source()
                                           .toString()
    );
  }
}
