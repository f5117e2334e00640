// Stand-in for the Paper server API: the built-in sound events.
package org.bukkit;

import net.kyori.adventure.key.Key;
import org.jetbrains.annotations.NotNull;

/**
 * Only three sounds, each keyed by its minecraft event path, unlike Bukkit's full list.
 */
public enum Sound implements Keyed, net.kyori.adventure.sound.Sound.Type {
    BLOCK_NOTE_BLOCK_PLING("block.note_block.pling"),
    ENTITY_EXPERIENCE_ORB_PICKUP("entity.experience_orb.pickup"),
    ENTITY_PLAYER_LEVELUP("entity.player.levelup");

    private final NamespacedKey key;

    Sound(String key) {
        this.key = new NamespacedKey("minecraft", key);
    }

    @Override
    public @NotNull NamespacedKey getKey() {
        return key;
    }

    @Override
    public @NotNull Key key() {
        return key;
    }
}
