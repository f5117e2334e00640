// Stand-in for the Paper server API: the plain-text serializer a server provides, rendering translatable names in English.
package standin;

import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.kyori.adventure.text.TranslatableComponent;
import net.kyori.adventure.text.flattener.ComponentFlattener;
import net.kyori.adventure.text.flattener.FlattenerListener;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.jetbrains.annotations.NotNull;

/** Found by adventure through java.util.ServiceLoader (see META-INF/services). */
public final class PlainTextProvider implements PlainTextComponentSerializer.Provider {

    private static final Pattern NAME_KEY = Pattern.compile("(?:block|item|entity)\\.minecraft\\.([a-z0-9_]+)");

    /** Vanilla name keys become their English name; any other translatable is left to the basic flattener. */
    static final ComponentFlattener FLATTENER = ComponentFlattener.basic().toBuilder()
            .mapper(TranslatableComponent.class, PlainTextProvider::render)
            .build();

    private static String render(TranslatableComponent component) {
        Matcher m = NAME_KEY.matcher(component.key());
        if (m.matches())
            return englishName(m.group(1));
        StringBuilder text = new StringBuilder();
        ComponentFlattener.basic().flatten(component.children(List.of()), new FlattenerListener() {
            @Override
            public void component(@NotNull String s) {
                text.append(s);
            }
        });
        return text.toString();
    }

    /** "copper_ore" -> "Copper Ore". */
    private static String englishName(String id) {
        StringBuilder name = new StringBuilder();
        for (String word : id.split("_")) {
            if (word.isEmpty())
                continue;
            if (!name.isEmpty())
                name.append(' ');
            // Each word of the id is capitalised in place, so "tnt" gives "Tnt" and
            // "diamond_block" gives "Diamond Block", where the game's English names are "TNT" and
            // "Block of Diamond".
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    @Override
    public @NotNull PlainTextComponentSerializer plainTextSimple() {
        return PlainTextComponentSerializer.builder().flattener(FLATTENER).build();
    }

    @Override
    public @NotNull Consumer<PlainTextComponentSerializer.Builder> plainText() {
        return builder -> builder.flattener(FLATTENER);
    }
}
