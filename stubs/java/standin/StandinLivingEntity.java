// Part of the stand-in server: a living entity (a mob without a class of its own here).
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

public class StandinLivingEntity extends StandinEntity implements LivingEntity {

    private Player killer;
    private boolean ai = true;
    private final EntityEquipment equipment = new EntityEquipment() {
        private ItemStack mainHand;

        @Override
        public ItemStack getItemInMainHand() {
            return mainHand == null ? new ItemStack(Material.AIR) : mainHand;
        }

        @Override
        public void setItemInMainHand(ItemStack item) {
            mainHand = item == null || item.isEmpty() ? null : item.clone();
        }
    };

    public StandinLivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    @Override
    public void setKiller(Player killer) {
        this.killer = killer;
    }

    @Override
    public boolean hasAI() {
        return ai;
    }

    @Override
    public void setAI(boolean ai) {
        this.ai = ai;
    }

    @Override
    public EntityEquipment getEquipment() {
        return equipment;
    }
}
