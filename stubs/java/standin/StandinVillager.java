// Part of the stand-in server: a villager.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Villager;

public class StandinVillager extends StandinLivingEntity implements Villager {

    private Profession profession = Profession.NONE;

    public StandinVillager(Location location) {
        super(EntityType.VILLAGER, location);
    }

    @Override
    public Profession getProfession() {
        return profession;
    }

    @Override
    public void setProfession(Profession profession) {
        this.profession = profession;
    }
}
