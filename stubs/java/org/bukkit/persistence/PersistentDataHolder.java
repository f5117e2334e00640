// Stand-in for the Paper server API: something that carries a persistent data container.
package org.bukkit.persistence;

import org.jetbrains.annotations.NotNull;

public interface PersistentDataHolder {

    @NotNull
    PersistentDataContainer getPersistentDataContainer();
}
