package briverel.crux.data;

import net.kyori.adventure.sound.Sound;

import org.jetbrains.annotations.NotNull;

/**
 * A sound to play: which one, its source, volume and pitch.
 */
public class CreateSound {

    @NotNull
    protected final Sound sound;

    public CreateSound(@NotNull org.bukkit.Sound sound, @NotNull Sound.Source source, float volume, float pitch) {
        this(Sound.sound(sound, source, volume, pitch));
    }

    public CreateSound(@NotNull Sound sound) {
        this.sound = sound;
    }

    public @NotNull Sound getSound() {
        return sound;
    }
}
