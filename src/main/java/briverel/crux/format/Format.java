/*
 * Turns MiniMessage markup into Adventure components using the MiniMessage instance given to the
 * constructor, optionally with extra tag resolvers.
 */
package briverel.crux.format;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Format {
    protected final MiniMessage miniMessage;

    public Format(MiniMessage miniMessage) {
        this.miniMessage = miniMessage;
    }

    public Component deserialize(@NotNull String text, @NotNull TagResolver @Nullable ... tags) {
        // A null varargs array, as passed by the single-argument overload, falls back to parsing
        // with no extra resolvers.
        if (tags == null) {
            return miniMessage.deserialize(text);
        }

        return miniMessage.deserialize(text, tags);
    }

    public Component deserialize(@NotNull String text) {
        return deserialize(text, (TagResolver[]) null);
    }
}
