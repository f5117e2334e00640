// Stand-in for the Paper server API: anything identified by a namespaced key.
package org.bukkit;

import net.kyori.adventure.key.Key;
import org.jetbrains.annotations.NotNull;

public interface Keyed extends net.kyori.adventure.key.Keyed {

    @NotNull
    NamespacedKey getKey();

    @Override
    default @NotNull Key key() {
        return getKey();
    }
}
