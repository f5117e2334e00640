// Stand-in for the Paper server API: the kinds of entity (only those the project and the console use).
package org.bukkit.entity;

public enum EntityType {
    ARROW(false),
    BLAZE(true),
    BREEZE(true),
    CREEPER(true),
    ELDER_GUARDIAN(true),
    ENDERMITE(true),
    FIREBALL(false),
    GHAST(true),
    IRON_GOLEM(true),
    ITEM(false),
    PARROT(true),
    PHANTOM(true),
    PIGLIN(true),
    PIGLIN_BRUTE(true),
    PLAYER(true),
    RAVAGER(true),
    SHULKER(true),
    TNT(false),
    VEX(true),
    VILLAGER(true),
    WARDEN(true),
    WITHER(true),
    WITHER_SKELETON(true),
    WOLF(true),
    ZOMBIE(true);

    private final boolean alive;

    EntityType(boolean alive) {
        this.alive = alive;
    }

    /** True for living entities (mobs and players). */
    public boolean isAlive() {
        return alive;
    }
}
