// Stand-in for the Paper server API: context handed to PersistentDataType conversions.
package org.bukkit.persistence;

public interface PersistentDataAdapterContext {
}
