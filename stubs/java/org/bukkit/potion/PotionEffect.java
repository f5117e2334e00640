// Stand-in for the Paper server API: an effect of some type, duration (ticks) and amplifier.
package org.bukkit.potion;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class PotionEffect {

    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean particles;
    private final boolean icon;

    public PotionEffect(@NotNull PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {
        // A null type is kept without a check; Bukkit rejects it with an IllegalArgumentException.
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.particles = particles;
        this.icon = icon;
    }

    /** The icon follows the particles flag. */
    public PotionEffect(@NotNull PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
        this(type, duration, amplifier, ambient, particles, particles);
    }

    /** Ambient, with particles and icon, as Bukkit does. */
    public PotionEffect(@NotNull PotionEffectType type, int duration, int amplifier) {
        // Ambient is true here; Bukkit's three-argument constructor makes a non-ambient effect.
        this(type, duration, amplifier, true, true);
    }

    public @NotNull PotionEffectType getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean isAmbient() {
        return ambient;
    }

    public boolean hasParticles() {
        return particles;
    }

    public boolean hasIcon() {
        return icon;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PotionEffect p && type == p.type && duration == p.duration && amplifier == p.amplifier
                && ambient == p.ambient && particles == p.particles && icon == p.icon;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, duration, amplifier, ambient, particles, icon);
    }

    @Override
    public String toString() {
        return type.getKey().value() + ":" + duration + "t-x" + amplifier;
    }
}
