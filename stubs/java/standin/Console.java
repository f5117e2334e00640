// Part of the stand-in server: the console that starts the server with the plugin and runs one action per line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.kyori.adventure.text.Component;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.damage.DamageSource;
import org.bukkit.damage.DamageType;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.raid.RaidFinishEvent;
import org.bukkit.event.world.LootGenerateEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.loot.LootTable;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Console {

    private static final String VERBS = "join, quit, run, tab, tick, entities, rightclick, open, click, inv, give, "
            + "break, kill, die, tame, fish, enchant, loot, raid, stop";
    /** verb, sender, and the rest of the line (kept as typed, trailing spaces included). */
    private static final Pattern SENDER_AND_REST = Pattern.compile("\\s*\\S+\\s+(\\S+)\\s+(.*)");

    private final StandinServer server;
    private final PrintStream out;
    private boolean stopped;

    /** Starts a server with the plugin of plugin.yml on the classpath; its data folder is workDir/plugins/<name>. */
    public Console(File workDir, PrintStream out) {
        this.out = out;
        this.server = new StandinServer(out);
        Bukkit.setServer(server);
        Map<?, ?> description;
        try (InputStream in = Console.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IllegalStateException("plugin.yml is not on the classpath");
            description = new Yaml().load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JavaPlugin plugin = server.loadPlugin(description, new File(workDir, "plugins"));
        if (plugin != null) {
            server.enablePlugin(plugin);
        }
    }

    /** Reads actions from standard input, with the working directory as the server's directory. */
    public static void main(String[] args) throws IOException {
        Console console = new Console(new File(System.getProperty("user.dir")), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!console.handle(line)) return;
        }
        console.handle("stop");
    }

    /** Runs one line; false once the server has stopped. */
    public boolean handle(String line) {
        if (stopped) return false;
        String trimmed = line.strip();
        if (trimmed.isEmpty() || trimmed.startsWith("#")) return true;
        out.println("> " + line);
        try {
            run(line, trimmed.split("\\s+"));
        } catch (IllegalArgumentException e) {
            out.println("error: " + e.getMessage());
        } catch (RuntimeException e) {
            out.println("error: " + e);
            e.printStackTrace();
        }
        return !stopped;
    }

    private void run(String line, String[] w) {
        switch (w[0].toLowerCase(Locale.ROOT)) {
            case "join" -> server.join(arg(w, 1, "join <player>"));
            case "quit" -> server.quit(player(w, 1, "quit <player>"));
            case "run" -> {
                Matcher m = senderAndRest(line, "run <player|console> <command line>");
                server.dispatchCommand(sender(m.group(1)), m.group(2).strip());
            }
            case "tab" -> {
                Matcher m = senderAndRest(line, "tab <player|console> <partial command line>");
                List<String> offered = server.tabComplete(sender(m.group(1)), m.group(2));
                out.println("completions: " + (offered.isEmpty() ? "(none)" : String.join(", ", offered)));
            }
            case "tick" -> server.tick(w.length > 1 ? positive(w, 1, "tick [n]") : 1);
            case "entities" -> entities();
            case "rightclick" -> {
                String usage = "rightclick <player> <entityId>";
                StandinPlayer p = player(w, 1, usage);
                Entity e = entityById(arg(w, 2, usage));
                // Only a line is printed when an uncancelled right click hits a villager; unlike a
                // server, no trading window opens.
                if (new PlayerInteractEntityEvent(p, e).callEvent() && e instanceof Villager) {
                    out.println(p.getName() + " opened trading with villager #" + e.getEntityId());
                }
            }
            case "open" -> {
                StandinPlayer p = player(w, 1, "open <player>");
                InventoryView view = p.getOpenInventory();
                out.println(p.getName() + " sees \"" + StandinServer.plain(view.title()) + "\" ("
                        + view.getTopInventory().getSize() + " slots)");
                printSlots(view.getTopInventory());
            }
            case "click" -> click(player(w, 1, "click <player> <slot>"), integer(w, 2, "click <player> <slot>"));
            case "inv" -> {
                StandinPlayer p = player(w, 1, "inv <player>");
                out.println(p.getName() + "'s inventory:");
                printSlots(p.getInventory());
                if (p.getItemOnCursor() != null) out.println("  cursor: " + describe(p.getItemOnCursor()));
            }
            case "give" -> {
                String usage = "give <player> <material> [amount]";
                StandinPlayer p = player(w, 1, usage);
                ItemStack item = new ItemStack(material(arg(w, 2, usage)), w.length > 3 ? positive(w, 3, usage) : 1);
                int dropped = giveOrDrop(p, item);
                out.println("Gave " + item.getAmount() + " " + item.getType() + " to " + p.getName()
                        + (dropped > 0 ? " (" + dropped + " dropped)" : ""));
            }
            case "break" -> {
                String usage = "break <player> <material>";
                StandinPlayer p = player(w, 1, usage);
                Material type = material(arg(w, 2, usage));
                if (!type.isBlock()) throw new BadInput(type + " is not a block");
                // Only the event fires: the block is not removed and drops no item, unlike on a
                // server.
                boolean broken = new BlockBreakEvent(new Block(type, p.getLocation()), p).callEvent();
                out.println(broken ? p.getName() + " broke " + type : "block break cancelled");
            }
            case "kill" -> kill(w);
            case "die" -> {
                String usage = "die <player> [damage=<type>]";
                StandinPlayer p = player(w, 1, usage);
                Map<String, String> options = options(w, 2, Set.of("damage"), usage);
                p.setKiller(null);
                die(p, DamageSource.builder(damageType(options.getOrDefault("damage", "GENERIC"))).build());
            }
            case "tame" -> {
                String usage = "tame <player> <entity>";
                StandinPlayer p = player(w, 1, usage);
                LivingEntity e = living(arg(w, 2, usage), p);
                boolean tamed = new EntityTameEvent(e, p).callEvent();
                out.println(tamed ? p.getName() + " tamed " + describe(e) : "taming cancelled");
            }
            case "fish" -> {
                String usage = "fish <player> <material> [amount]";
                StandinPlayer p = player(w, 1, usage);
                ItemStack catchStack = new ItemStack(material(arg(w, 2, usage)), w.length > 3 ? positive(w, 3, usage) : 1);
                // The caught item entity exists only while the event runs. The stack then goes
                // straight into the inventory (or falls at the player), whereas a server pulls the
                // item entity towards the player.
                Item caught = server.getWorld().dropItem(p.getLocation(), catchStack);
                boolean ok = new PlayerFishEvent(p, caught, PlayerFishEvent.State.CAUGHT_FISH).callEvent();
                server.getWorld().remove(caught);
                if (ok) giveOrDrop(p, catchStack);
                out.println(ok ? p.getName() + " caught " + describe(catchStack) : "fishing cancelled");
            }
            case "enchant" -> {
                String usage = "enchant <player> <material>";
                StandinPlayer p = player(w, 1, usage);
                Material type = material(arg(w, 2, usage));
                ItemStack item = new ItemStack(type);
                boolean ok = new EnchantItemEvent(p, item).callEvent();
                // Unlike a server, which applies the enchantments the event lists, this adds only
                // Unbreaking I, and only when the event is not cancelled.
                if (ok && item.editMeta(m -> m.addEnchant(Enchantment.UNBREAKING, 1, true))) giveOrDrop(p, item);
                out.println(ok ? p.getName() + " enchanted " + type : "enchanting cancelled");
            }
            case "loot" -> {
                String usage = "loot <player> <loot table key>";
                StandinPlayer p = player(w, 1, usage);
                NamespacedKey key = NamespacedKey.fromString(arg(w, 2, usage).toLowerCase(Locale.ROOT));
                if (key == null) throw new BadInput("invalid loot table key: " + w[2]);
                LootTable table = () -> key;
                // Only the event fires: no loot is rolled or placed, unlike on a server, where
                // uncancelled generation fills the container.
                boolean ok = new LootGenerateEvent(p, table).callEvent();
                out.println(ok ? "loot generated from " + key + " for " + p.getName() : "loot generation cancelled");
            }
            case "raid" -> {
                arg(w, 1, "raid <player>...");
                List<Player> winners = new ArrayList<>();
                for (int i = 1; i < w.length; i++) {
                    winners.add(player(w, i, "raid <player>..."));
                }
                new RaidFinishEvent(winners).callEvent();
                out.println("raid won by " + String.join(", ", winners.stream().map(Player::getName).toList()));
            }
            case "stop" -> {
                server.shutdown();
                stopped = true;
            }
            default -> throw new BadInput("unknown verb " + w[0] + " (verbs: " + VERBS + ")");
        }
    }

    /** kill <player> <entity|player:NAME> [damage=<type>] [direct=<entity type>] [hand=<material>] [powered] */
    private void kill(String[] w) {
        String usage = "kill <player> <entity|player:NAME> [damage=<type>] [direct=<entity type>] [hand=<material>] [powered]";
        StandinPlayer killer = player(w, 1, usage);
        String victimArg = arg(w, 2, usage);
        Map<String, String> options = options(w, 3, Set.of("damage", "direct", "hand", "powered"), usage);
        DamageType damage = damageType(options.getOrDefault("damage", "PLAYER_ATTACK"));
        EntityType directType = options.containsKey("direct") ? entityType(options.get("direct")) : null;
        Material hand = options.containsKey("hand") ? material(options.get("hand")) : null;
        LivingEntity victim = living(victimArg, killer);
        if (options.containsKey("powered")) {
            if (!(victim instanceof Creeper creeper)) throw new BadInput("only a creeper can be powered");
            creeper.setPowered(true);
        }
        if (hand != null) killer.getInventory().setItemInMainHand(new ItemStack(hand));
        Entity direct = directType == null ? killer : server.getWorld().spawnEntity(killer.getLocation(), directType);
        victim.setKiller(killer);
        die(victim, DamageSource.builder(damage).withDirectEntity(direct).withCausingEntity(killer).build());
        if (direct != killer) server.getWorld().remove(direct);
    }

    /** The death event (PlayerDeathEvent for players); drops fall, a dead mob leaves the world. */
    private void die(LivingEntity victim, DamageSource source) {
        // Unlike a server, where a death event arrives with the mob's loot or the player's
        // inventory already in its drop list, the list starts empty here. Only drops that handlers
        // add fall into the world.
        List<ItemStack> drops = new ArrayList<>();
        EntityDeathEvent event = victim instanceof Player p
                ? new PlayerDeathEvent(p, source, drops)
                : new EntityDeathEvent(victim, source, drops);
        event.callEvent();
        drops.forEach(drop -> server.getWorld().dropItem(victim.getLocation(), drop));
        if (!(victim instanceof Player)) server.getWorld().remove(victim);
        Player killer = victim.getKiller();
        out.println(describe(victim) + (killer == null ? " died" : " was killed by " + killer.getName()));
    }

    /** A plain left click: unless cancelled, the item in the slot and the one on the cursor swap. */
    private void click(StandinPlayer p, int rawSlot) {
        InventoryView view = p.getOpenInventory();
        Inventory clicked = view.getInventory(rawSlot);
        if (clicked == null) {
            throw new BadInput("slot " + rawSlot + " is outside the view (0-" + (view.getTopInventory().getSize() + 35) + ")");
        }
        if (!new InventoryClickEvent(view, rawSlot).callEvent()) {
            out.println("click cancelled");
            return;
        }
        // Every click here is a plain swap between the slot and the cursor. Unlike a server's left
        // click, a similar stack on the cursor is not merged into the slot up to the stack limit.
        int slot = view.convertSlot(rawSlot);
        ItemStack inSlot = clicked.getItem(slot);
        clicked.setItem(slot, p.getItemOnCursor());
        p.setItemOnCursor(inSlot);
        out.println(p.getName() + " holds " + (inSlot == null ? "nothing" : describe(inSlot)) + " on the cursor");
    }

    private void entities() {
        boolean any = false;
        for (Entity e : server.getWorld().getEntities()) {
            if (e instanceof Player) continue;
            any = true;
            StringBuilder s = new StringBuilder("#" + e.getEntityId() + " " + e.getType());
            if (e.customName() != null) s.append(" name=\"").append(StandinServer.plain(e.customName())).append('"');
            if (e instanceof LivingEntity living) s.append(" ai=").append(living.hasAI());
            s.append(" invulnerable=").append(e.isInvulnerable());
            if (e instanceof Villager villager) s.append(" profession=").append(villager.getProfession());
            if (e instanceof Creeper creeper && creeper.isPowered()) s.append(" powered");
            if (e instanceof Item item) s.append(" item=").append(describe(item.getItemStack()));
            List<String> tags = e.getPersistentDataContainer().getKeys().stream().map(NamespacedKey::asString).sorted().toList();
            if (!tags.isEmpty()) s.append(" tags=").append(String.join(",", tags));
            out.println(s);
        }
        if (!any) out.println("no entities");
    }

    private void printSlots(Inventory inventory) {
        boolean any = false;
        for (int i = 0; i < inventory.getSize(); i++) {
            ItemStack item = inventory.getItem(i);
            if (item == null || item.isEmpty()) continue;
            any = true;
            out.println("  " + i + ": " + describe(item));
            ItemMeta meta = item.getItemMeta();
            if (meta != null && meta.lore() != null) {
                meta.lore().forEach(line -> out.println("      " + StandinServer.plain(line)));
            }
        }
        if (!any) out.println("  (empty)");
    }

    /** Material, amount when not 1, and the shown name. */
    private static String describe(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        Component name = meta != null && meta.hasDisplayName() ? meta.displayName() : Component.translatable(item.getType());
        return item.getType() + (item.getAmount() != 1 ? " x" + item.getAmount() : "") + " \"" + StandinServer.plain(name) + "\"";
    }

    private static String describe(Entity e) {
        return e instanceof Player p ? p.getName() : e.getType() + " #" + e.getEntityId();
    }

    private int giveOrDrop(StandinPlayer p, ItemStack item) {
        int dropped = 0;
        for (ItemStack rest : p.getInventory().addItem(item).values()) {
            server.getWorld().dropItem(p.getLocation(), rest);
            dropped += rest.getAmount();
        }
        return dropped;
    }

    private Matcher senderAndRest(String line, String usage) {
        Matcher m = SENDER_AND_REST.matcher(line);
        if (!m.matches() || m.group(2).isBlank()) throw new BadInput("usage: " + usage);
        return m;
    }

    private CommandSender sender(String name) {
        return name.equalsIgnoreCase("console") ? server.getConsoleSender() : player(name);
    }

    private StandinPlayer player(String[] w, int i, String usage) {
        return player(arg(w, i, usage));
    }

    private StandinPlayer player(String name) {
        Player p = server.getPlayerExact(name);
        if (p == null) throw new BadInput(name + " is not online");
        return (StandinPlayer) p;
    }

    private Entity entityById(String id) {
        Entity e = id.matches("\\d{1,9}") ? server.getWorld().getEntity(Integer.parseInt(id)) : null;
        if (e == null) throw new BadInput("no entity #" + id);
        return e;
    }

    /** player:NAME, an entity id, or an entity type (a new one is spawned next to the player). */
    private LivingEntity living(String arg, StandinPlayer near) {
        Entity e;
        if (arg.regionMatches(true, 0, "player:", 0, 7)) {
            e = player(arg.substring(7));
        } else if (arg.matches("\\d+")) {
            e = entityById(arg);
        } else {
            EntityType type = entityType(arg);
            if (!type.isAlive() || type == EntityType.PLAYER) throw new BadInput(type + " cannot be spawned as a living entity");
            e = server.getWorld().spawnEntity(near.getLocation(), type);
        }
        if (!(e instanceof LivingEntity living)) throw new BadInput(describe(e) + " is not a living entity");
        return living;
    }

    private static String arg(String[] w, int i, String usage) {
        if (i >= w.length) throw new BadInput("usage: " + usage);
        return w[i];
    }

    private static int integer(String[] w, int i, String usage) {
        try {
            return Integer.parseInt(arg(w, i, usage));
        } catch (NumberFormatException e) {
            throw new BadInput("not a number: " + w[i]);
        }
    }

    private static int positive(String[] w, int i, String usage) {
        int n = integer(w, i, usage);
        if (n < 1) throw new BadInput("must be at least 1: " + w[i]);
        return n;
    }

    /** key=value options and bare flags (value ""), from index i on. */
    private static Map<String, String> options(String[] w, int i, Set<String> allowed, String usage) {
        Map<String, String> options = new LinkedHashMap<>();
        for (; i < w.length; i++) {
            String[] kv = w[i].split("=", 2);
            String key = kv[0].toLowerCase(Locale.ROOT);
            if (!allowed.contains(key)) throw new BadInput("unknown option " + w[i] + "; usage: " + usage);
            options.put(key, kv.length > 1 ? kv[1] : "");
        }
        return options;
    }

    private static Material material(String name) {
        Material type = Material.matchMaterial(name);
        if (type == null) throw new BadInput("unknown material: " + name);
        return type;
    }

    private static EntityType entityType(String name) {
        try {
            return EntityType.valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            throw new BadInput("unknown entity type: " + name);
        }
    }

    private static DamageType damageType(String name) {
        try {
            return (DamageType) DamageType.class.getField(name.toUpperCase(Locale.ROOT)).get(null);
        } catch (ReflectiveOperationException e) {
            throw new BadInput("unknown damage type: " + name);
        }
    }

    /** Bad input on a console line: reported as "error: message", the loop goes on. */
    private static final class BadInput extends IllegalArgumentException {

        BadInput(String message) {
            super(message);
        }
    }
}
