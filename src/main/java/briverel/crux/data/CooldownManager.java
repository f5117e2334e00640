/*
 * Tracks cooldowns in a nested map, first by UUID and then by string id. Expired entries are
 * pruned lazily: has, get and getTicks all go through update, which drops cooldowns whose expiry
 * has passed and removes the UUID once its map is empty. getCooldowns reads the raw map without
 * pruning. Zero-tick add and set calls are ignored, and mutators return the manager for chaining.
 */
package briverel.crux.data;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.jetbrains.annotations.NotNull;

public class CooldownManager {
    /**
     * The methods here keep a UUID only while its inner map is non-empty, though the field is
     * public and can be edited directly.
     */
    public Map<UUID, Map<String, Cooldown>> registry = new HashMap<>();

    public CooldownManager add(@NotNull UUID uuid, @NotNull String id, int ticks) {
        // Extends an unexpired cooldown by the given ticks, or starts a fresh one of that length.
        // For example, 20 ticks left plus add(40) gives about 60 ticks. Negative ticks shorten an
        // existing cooldown.
        if (ticks == 0) {
            return this;
        }

        get(uuid, id).ifPresentOrElse(found -> found.addTime(ticks), () -> set(uuid, id, ticks));

        return this;
    }

    public CooldownManager add(@NotNull Entity e, @NotNull String id, int ticks) {
        return add(e.getUniqueId(), id, ticks);
    }

    public CooldownManager remove(@NotNull Entity e, @NotNull String id) {
        return remove(e.getUniqueId(), id);
    }

    public CooldownManager remove(@NotNull UUID uuid, @NotNull String id) {
        if (!registry.containsKey(uuid)) {
            return this;
        }

        // update prunes expired entries first, so removing the last live cooldown also drops the
        // UUID below.
        Map<String, Cooldown> cooldowns = update(uuid);
        cooldowns.remove(id);

        if (cooldowns.isEmpty()) {
            registry.remove(uuid);
        } else {
            registry.put(uuid, cooldowns);
        }

        return this;
    }

    public CooldownManager set(@NotNull Entity e, @NotNull String id, int ticks) {
        return set(e.getUniqueId(), id, ticks);
    }

    public CooldownManager set(@NotNull UUID uuid, @NotNull String id, int ticks) {
        if (ticks == 0) {
            return this;
        }

        return set(uuid, new Cooldown(id, ticks));
    }

    public CooldownManager set(@NotNull UUID uuid, @NotNull Cooldown cooldown) {
        // Replaces any existing cooldown with the same id outright, unlike add, which extends it.
        if (registry.containsKey(uuid)) {
            registry.get(uuid).put(cooldown.getId(), cooldown);
            return this;
        }

        Map<String, Cooldown> map = new HashMap<>();
        map.put(cooldown.getId(), cooldown);
        registry.put(uuid, map);

        return this;
    }

    public boolean has(@NotNull Entity e, @NotNull String id) {
        return has(e.getUniqueId(), id);
    }

    public boolean has(@NotNull UUID uuid, @NotNull String id) {
        return update(uuid).containsKey(id);
    }

    public int getTicks(@NotNull Entity e, @NotNull String id) {
        return getTicks(e.getUniqueId(), id);
    }

    public int getTicks(@NotNull UUID uuid, @NotNull String id) {
        final Cooldown c = get(uuid, id).orElse(null);
        // A missing or pruned cooldown reads as 0 ticks.
        return c == null ? 0 : c.getTicks();
    }

    @NotNull
    public Optional<Cooldown> get(@NotNull UUID uuid, @NotNull String id) {
        return Optional.ofNullable(update(uuid).getOrDefault(id, null));
    }

    @NotNull
    public Map<String, Cooldown> get(@NotNull UUID uuid) {
        return update(uuid);
    }

    @NotNull
    public Map<String, Cooldown> update(@NotNull UUID uuid) {
        // An absent UUID gets a fresh empty map that is returned but never stored, because an
        // empty result is removed below, so writes to it are lost.
        Map<String, Cooldown> cooldowns = registry.getOrDefault(uuid, new HashMap<>());

        // A cooldown counts as expired only once the current time is strictly past its expiry, so
        // at the exact millisecond it still exists.
        cooldowns.values().removeIf(cooldown -> (System.currentTimeMillis() > cooldown.getTime()));

        if (cooldowns.isEmpty()) {
            registry.remove(uuid);
        } else {
            registry.put(uuid, cooldowns);
        }

        return cooldowns;
    }

    @NotNull
    public Map<String, Cooldown> getCooldowns(@NotNull UUID uuid) {
        // Unlike get, this returns expired entries too and leaves the registry untouched.
        return registry.getOrDefault(uuid, new HashMap<>());
    }

    public CooldownManager clear(@NotNull UUID uuid) {
        registry.remove(uuid);

        return this;
    }

    public CooldownManager clear(@NotNull Entity e) {
        return clear(e.getUniqueId());
    }
}
