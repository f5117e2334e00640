// Part of the stand-in server: players, the world, commands, plugins and scheduler; output goes to one stream.
package standin;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.java.JavaPlugin;

public class StandinServer implements Server {

    private final PrintStream out;
    private final StandinWorld world = new StandinWorld();
    private final Map<UUID, StandinPlayer> players = new LinkedHashMap<>();
    private final StandinPluginManager pluginManager = new StandinPluginManager(this);
    private final StandinScheduler scheduler = new StandinScheduler(this);
    private final ConsoleSender console = new ConsoleSender(this);
    private final Map<String, PluginCommand> commands = new TreeMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    /** Listeners left registered by an earlier server in this JVM are dropped. */
    public StandinServer(PrintStream out) {
        this.out = out;
        HandlerList.unregisterAll();
    }

    void print(String line) {
        out.println(line);
    }

    /** The message goes to the output, the stack trace to stderr. */
    void log(String message, Throwable error) {
        out.println(message + ": " + error);
        error.printStackTrace();
    }

    static String plain(Component component) {
        return component == null ? "" : PlainTextComponentSerializer.plainText().serialize(component);
    }

    public StandinWorld getWorld() {
        return world;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    @Override
    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null) return exact;
        String prefix = name.toLowerCase(Locale.ROOT);
        return players.values().stream()
                .filter(p -> p.getName().toLowerCase(Locale.ROOT).startsWith(prefix))
                .min(Comparator.comparingInt(p -> p.getName().length()))
                .orElse(null);
    }

    @Override
    public Player getPlayerExact(String name) {
        return players.values().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    @Override
    public StandinPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public StandinScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, Component title) {
        if (size < 9 || size > 54 || size % 9 != 0) {
            throw new IllegalArgumentException("Chests must have a size that is a multiple of 9, between 9 and 54 slots: " + size);
        }
        return new Inventory(owner, size, title);
    }

    public StandinPlayer join(String name) {
        if (!name.matches("[A-Za-z0-9_]{1,16}")) throw new IllegalArgumentException("invalid player name: " + name);
        if (getPlayerExact(name) != null) throw new IllegalArgumentException(name + " is already online");
        StandinPlayer player = new StandinPlayer(this, name, world.getSpawnLocation());
        world.add(player);
        players.put(player.getUniqueId(), player);
        new PlayerJoinEvent(player).callEvent();
        // The line is fixed text and a join message a listener sets on the event is not used,
        // whereas Paper broadcasts the event's join message, or nothing when it is set to null.
        print(name + " joined the game");
        return player;
    }

    public void quit(StandinPlayer player) {
        player.closeInventory();
        new PlayerQuitEvent(player).callEvent();
        players.remove(player.getUniqueId());
        world.remove(player);
        // As with joining, a quit message set on the event is ignored here, whereas Paper
        // broadcasts the event's quit message.
        print(player.getName() + " left the game");
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    /** Creates plugin.yml's main class (data folder pluginsFolder/name), registers its commands, calls onLoad. */
    public JavaPlugin loadPlugin(Map<?, ?> description, File pluginsFolder) {
        String name = String.valueOf(description.get("name"));
        try {
            JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")))
                    .getDeclaredConstructor().newInstance();
            setField(plugin, "server", this);
            setField(plugin, "name", name);
            setField(plugin, "dataFolder", new File(pluginsFolder, name));
            if (description.get("commands") instanceof Map<?, ?> declared) {
                declared.forEach((command, info) -> {
                    Object usage = info instanceof Map<?, ?> map ? map.get("usage") : null;
                    commands.put(command.toString().toLowerCase(Locale.ROOT),
                            new PluginCommand(command.toString(), usage == null ? null : usage.toString(), plugin));
                });
            }
            plugins.add(plugin);
            plugin.onLoad();
            return plugin;
        } catch (Throwable e) {
            log("Could not load plugin " + name, e);
            return null;
        }
    }

    private static void setField(JavaPlugin plugin, String field, Object value) throws ReflectiveOperationException {
        Field f = JavaPlugin.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(plugin, value);
    }

    /** A plugin whose onEnable throws is disabled again, as Paper does. */
    public void enablePlugin(JavaPlugin plugin) {
        try {
            plugin.onEnable();
        } catch (Throwable e) {
            log("Error occurred while enabling " + plugin.getName(), e);
            disablePlugin(plugin);
        }
    }

    /** onDisable, then its listeners, tasks and commands go. */
    public void disablePlugin(JavaPlugin plugin) {
        if (!plugins.remove(plugin)) return;
        try {
            plugin.onDisable();
        } catch (Throwable e) {
            log("Error occurred while disabling " + plugin.getName(), e);
        }
        HandlerList.unregisterAll(plugin);
        scheduler.cancelTasks(plugin);
        commands.values().removeIf(command -> command.getPlugin() == plugin);
    }

    public void shutdown() {
        List.copyOf(plugins).reversed().forEach(this::disablePlugin);
    }

    /** Runs a command line ("/quests menu adventurer" or without the slash) as the sender. */
    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = (commandLine.startsWith("/") ? commandLine.substring(1) : commandLine).split(" ");
        String label = parts[0].toLowerCase(Locale.ROOT);
        Command command = commands.get(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            command.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable e) {
            log("Unhandled exception executing command '" + label + "'", e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }

    /** Completions for the last word ("/quests menu " completes the 3rd); player names when the plugin gives null. */
    public List<String> tabComplete(CommandSender sender, String partial) {
        String[] parts = (partial.startsWith("/") ? partial.substring(1) : partial).split(" ", -1);
        String label = parts[0].toLowerCase(Locale.ROOT);
        if (parts.length == 1) {
            return commands.keySet().stream().filter(name -> name.startsWith(label)).toList();
        }
        Command command = commands.get(label);
        if (command == null) return List.of();
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        try {
            List<String> offered = command.tabComplete(sender, label, args);
            if (offered != null) return offered;
        } catch (Throwable e) {
            log("Exception when " + sender.getName() + " attempted to tab complete " + partial, e);
            return List.of();
        }
        String last = args[args.length - 1].toLowerCase(Locale.ROOT);
        return players.values().stream().map(Player::getName)
                .filter(name -> name.toLowerCase(Locale.ROOT).startsWith(last))
                .sorted(String.CASE_INSENSITIVE_ORDER).toList();
    }
}
