package briverel.crux.menu;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.NotNull;

/**
 * A chest inventory that holds itself, so MenuListener can find it from any click in its view.
 */
public abstract class Menu implements InventoryHolder {

    protected final Inventory inventory;

    public Menu(int size, Component title) {
        this.inventory = Bukkit.createInventory(this, size, title);
    }

    @Override
    public @NotNull Inventory getInventory() {
        return inventory;
    }

    public void open(Player p) {
        render();
        p.openInventory(inventory);
    }

    public abstract void render();

    /**
     * Called for clicks in this menu's own slots; the event is already cancelled.
     */
    public void onClick(InventoryClickEvent event) {
    }
}
