// Part of the stand-in server: a creeper.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;

public class StandinCreeper extends StandinLivingEntity implements Creeper {

    private boolean powered;

    public StandinCreeper(Location location) {
        super(EntityType.CREEPER, location);
    }

    @Override
    public boolean isPowered() {
        return powered;
    }

    @Override
    public void setPowered(boolean value) {
        powered = value;
    }
}
