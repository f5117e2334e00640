// Stand-in for the Paper server API: a villager with a profession.
package org.bukkit.entity;

public interface Villager extends LivingEntity {

    Profession getProfession();

    void setProfession(Profession profession);

    enum Profession {
        NONE,
        CARTOGRAPHER,
        WEAPONSMITH
    }
}
