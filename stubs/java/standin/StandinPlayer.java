// Part of the stand-in server: an online player; what the player is shown is printed as "[Name] ...".
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.kyori.adventure.audience.MessageType;
import net.kyori.adventure.identity.Identity;
import net.kyori.adventure.text.Component;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandinPlayer extends StandinLivingEntity implements Player {

    private final StandinServer server;
    private final String name;
    private final UUID uuid;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final InventoryView ownView = new InventoryView(new Inventory(this, 5, Component.text("Crafting")), inventory, this);
    private InventoryView openView;
    private ItemStack cursor;
    private boolean op;

    StandinPlayer(StandinServer server, String name, Location location) {
        super(EntityType.PLAYER, location);
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    /** Every adventure sendMessage overload ends here. */
    @Override
    @SuppressWarnings("deprecation")
    public void sendMessage(Identity source, Component message, MessageType type) {
        sendMessage(StandinServer.plain(message));
    }

    @Override
    public boolean hasPermission(String permission) {
        // The permission argument is ignored and every check follows the op flag, whereas Bukkit
        // also grants a non-op any permission whose declared default allows it or that an
        // attachment sets.
        return op;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean value) {
        op = value;
    }

    @Override
    public EntityEquipment getEquipment() {
        return inventory;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        // No InventoryOpenEvent or InventoryCloseEvent is fired here, whereas Paper fires them
        // when a player's inventory is opened or closed.
        closeInventory();
        openView = new InventoryView(inventory, this.inventory, this);
        return openView;
    }

    @Override
    public InventoryView getOpenInventory() {
        return openView != null ? openView : ownView;
    }

    /** The item on the cursor goes back into the inventory, or drops when it does not fit. */
    @Override
    public void closeInventory() {
        openView = null;
        if (cursor != null) {
            inventory.addItem(cursor).values().forEach(rest -> getWorld().dropItem(getLocation(), rest));
            cursor = null;
        }
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item == null || item.isEmpty() ? null : item;
    }
}
