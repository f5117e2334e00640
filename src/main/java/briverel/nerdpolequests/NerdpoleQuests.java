/*
 * Runs the plugin's lifecycle and its `/quests` command. `onLoad` publishes the singleton that
 * config readers use. `onEnable` then does the following in order: it builds a
 * `WeeklyQuestManager` over `MainWeeklyQuestsCfg` and stores it statically, calls
 * `DefaultQuests.register()` and registers the event listeners. It then loads and refreshes the
 * quests and starts a repeating tick. `onDisable` unregisters this plugin's handlers, unloads the
 * manager if one was set and unloads every online player's `PlayerMemory`. The command spawns
 * tagged villager questgivers or opens a tier's menu, and tab completion offers the same words.
 */
package briverel.nerdpolequests;

import java.util.ArrayList;
import java.util.List;

import briverel.crux.data.PlayerMemory;
import briverel.crux.listener.PlayerDataListener;
import briverel.crux.menu.MenuListener;
import briverel.crux.util.CruxTag;
import briverel.nerdpolequests.data.MainWeeklyQuestsCfg;
import briverel.nerdpolequests.listener.QuestListener;
import briverel.nerdpolequests.menu.QuestMenu;
import briverel.nerdpolequests.menu.QuestSurvivorMenu;
import briverel.nerdpolequests.quest.DefaultQuests;
import briverel.nerdpolequests.quest.WeeklyQuestManager;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;
import org.jspecify.annotations.Nullable;

public class NerdpoleQuests extends JavaPlugin implements Listener {

    /**
     * Set in `onLoad`, so `inst()` returns null before the server loads the plugin;
     * `MainWeeklyQuestsCfg` reads configuration through it.
     */
    private static NerdpoleQuests instance;

    public static NerdpoleQuests inst() {
        return NerdpoleQuests.instance;
    }

    /**
     * `onLoad` runs before `onEnable`, so the singleton already exists when the quest manager
     * first reads config during enable.
     */
    public void onLoad() {
        NerdpoleQuests.instance = this;
    }

    public void onEnable() {
        // Re-reads the config file so that `getConfig()`, which `MainWeeklyQuestsCfg` uses for
        // `getInt` and `getBoolean`, holds current values before the manager is built.
        this.reloadConfig();
        WeeklyQuestManager weeklyQuestManager = new WeeklyQuestManager(this, new MainWeeklyQuestsCfg());
        // Stored statically before listeners are registered, so listeners and `onDisable` can
        // reach it through `questManager()`.
        WeeklyQuestManager.setQuestManager(weeklyQuestManager);
        DefaultQuests.register();
        this.getServer().getPluginManager().registerEvents(this, this);
        this.getServer().getPluginManager().registerEvents(new PlayerDataListener(), this);
        this.getServer().getPluginManager().registerEvents(new QuestListener(), this);
        this.getServer().getPluginManager().registerEvents(new MenuListener(), this);
        weeklyQuestManager.load();
        weeklyQuestManager.refreshQuests();
        // Scheduled after `load()` and `refreshQuests()` and first run 20 ticks later, so ticking
        // never starts on unloaded quests.
        new BukkitRunnable() {
            public void run() {
                // Runs every 20 ticks, starting after a 20-tick delay. That is once a second when
                // the server runs at 20 ticks per second.
                weeklyQuestManager.tick();
            }
        }.runTaskTimer(this, 20L, 20L);
    }

    /**
     * Only delegates to `JavaPlugin.reloadConfig`, which replaces the cached configuration with a
     * fresh read of the file.
     */
    public void reloadConfig() {
        super.reloadConfig();
    }

    public void onDisable() {
        // Removes every listener this plugin registered, this class included, before the manager
        // and player data are unloaded.
        HandlerList.unregisterAll((Plugin) this);
        // Guards a disable in which `onEnable` never reached `setQuestManager`, leaving the static
        // manager null.
        if (WeeklyQuestManager.questManager() != null) {
            WeeklyQuestManager.questManager().unload();
        }

        for (Player p : getServer().getOnlinePlayers()) {
            // Each online player's memory is taken out of `PlayerMemory` first; `unload` runs only
            // when an entry existed.
            PlayerMemory data = PlayerMemory.remove(p);
            if (data != null) {
                data.unload(p);
            }
        }
    }

    /**
     * Splits on colons: `"foo:bar"` gives namespace `foo`, key `bar`; `"bar"` gives namespace
     * `ghostplayers`, key `bar`; `"a:b:c"` uses only `a` and `b`. `NamespacedKey` rejects
     * characters it does not allow by throwing `IllegalArgumentException`.
     */
    @NotNull
    public NamespacedKey key(@NotNull String s) {
        return this.key(s.split(":"));
    }

    @NotNull
    public NamespacedKey key(@NotNull String[] s) {
        return s.length > 1 ? new NamespacedKey(s[0], s[1]) : new NamespacedKey("ghostplayers", s[0]);
    }
    /**
     * Returns true in every path except `spawn` sent by a non-player, where false makes Bukkit
     * show the command's usage text.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("quests")) {
            // which subcommand?
            String action = args.length > 0 ? args[0].toLowerCase() : "";

            // With no arguments the action is the empty string, which falls to "Unknown
            // subcommand."
            switch (action) {
                case "spawn" -> {
                    // Spawning needs a world location, so only a player can run it.
                    if (!(sender instanceof Player p)) return false;
                    if (args.length < 2) {
                        sender.sendMessage("Invalid input.");
                        return true;
                    }
                    // second arg: tier
                    String tier = args[1].toLowerCase();
                    switch (tier) {
                        case "adventurer" -> {
                            // Bukkit runs this consumer before the villager enters the world, so
                            // it appears already frozen, invulnerable, named and tagged.
                            p.getWorld().spawn(p.getLocation(), Villager.class, e -> {
                                e.setAI(false);
                                e.setInvulnerable(true);
                                // The boolean tag is what tells the two questgiver kinds apart.
                                // Apart from it they differ only in profession: cartographer here,
                                // weaponsmith for survivor.
                                CruxTag.set(e, "open_adventurer", PersistentDataType.BOOLEAN, true);
                                e.setCustomNameVisible(true);
                                e.customName(Component.text("Questgiver"));
                                e.setProfession(Villager.Profession.CARTOGRAPHER);
                            });
                            sender.sendMessage("Spawned Adventurer NPC");
                        }
                        case "survivor" -> {
                            p.getWorld().spawn(p.getLocation(), Villager.class, e -> {
                                e.setAI(false);
                                e.setInvulnerable(true);
                                CruxTag.set(e, "open_survivor", PersistentDataType.BOOLEAN, true);
                                e.setCustomNameVisible(true);
                                e.customName(Component.text("Questgiver"));
                                e.setProfession(Villager.Profession.WEAPONSMITH);
                            });
                            sender.sendMessage("Spawned Survivor NPC");
                        }
                        default -> {
                            sender.sendMessage("Unknown tier: " + tier);
                        }
                    }
                }
                case "menu" -> {
                    if (args.length < 2) {
                        sender.sendMessage("Invalid input.");
                        return true;
                    }
                    String tier = args[1].toLowerCase();
                    Player target;
                    // A third argument picks an online player by exact name. Without it the sender
                    // is the target, so the console must name one.
                    if (args.length >= 3) {
                        target = Bukkit.getPlayerExact(args[2]);
                        if (target == null) {
                            sender.sendMessage("That player is not online!");
                            return true;
                        }
                    } else {
                        if (!(sender instanceof Player p)) {
                            sender.sendMessage("Console must specify a player!");
                            return true;
                        }
                        target = p;
                    }
                    // finally open the right menu
                    switch (tier) {
                        case "adventurer" -> {
                            // The menu is built for and shown to the target, and the sender gets
                            // the confirmation even when the sender is someone else.
                            new QuestMenu(target).open(target);
                            sender.sendMessage("Opened Adventurer quest menu for " + target.getName());
                        }
                        case "survivor" -> {
                            new QuestSurvivorMenu(target).open(target);
                            sender.sendMessage("Opened Survivor quest menu for " + target.getName());
                        }
                        default -> sender.sendMessage("Unknown tier: " + tier);
                    }
                }
                default -> sender.sendMessage("Unknown subcommand.");
            }
        }
        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Always returns a list, never null, so positions without suggestions get an empty list
        // instead of Bukkit's default player names. Options are not narrowed by the partly typed
        // argument here.
        List<String> list = new ArrayList<>();
        if (command.getName().equalsIgnoreCase("quests")) {
            switch (args.length) {
                case 1 -> {
                    list.add("menu");
                    list.add("spawn");
                }
                case 2 -> {
                    switch (args[0].toLowerCase()) {
                        case "menu","spawn" -> {
                            list.addAll(List.of("adventurer","survivor"));
                        }
                        default -> {}
                    }
                }
                // Only `menu` takes a third argument, so only it lists online player names, which
                // match the exact-name lookup in `onCommand`.
                case 3 -> {
                    switch (args[0].toLowerCase()) {
                        case "menu" -> {
                            getServer().getOnlinePlayers().forEach(p -> {
                                list.add(p.getName());
                            });
                        }
                        default -> {}
                    }
                }
            }
        }
        return list;
    }
}
