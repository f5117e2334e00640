/*
 * Covers the library helpers the plugin builds on, outside of quests. Item, sound and title
 * templates are written to a YAML config, saved, read back through a fresh Cfg and compared. The
 * item listener is fed synthetic interact and damage events, and the player-selecting command is
 * driven by a hand-made console sender. Other tests read a player's JSON file and set and read
 * persistent tags on an item and a player. The item test registers into the static PluginItem
 * registry and removes its entry at the end.
 */
package briverel.nerdpolequests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import briverel.crux.command.SelectPlayerCmd;
import briverel.crux.config.Cfg;
import briverel.crux.config.PlayerConfig;
import briverel.crux.config.data.CreateSoundValue;
import briverel.crux.config.data.CreateTitleValue;
import briverel.crux.config.data.ItemDataValue;
import briverel.crux.config.data.StringItemDataValue;
import briverel.crux.data.CreateSound;
import briverel.crux.data.CreateTitle;
import briverel.crux.item.CustomItem;
import briverel.crux.item.data.ItemData;
import briverel.crux.item.data.PluginItem;
import briverel.crux.item.interaction.AttackingItem;
import briverel.crux.item.interaction.InteractableItem;
import briverel.crux.listener.ItemInteractListener;
import briverel.crux.persistence.PersistTypes;
import briverel.crux.util.CruxTag;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.sound.Sound;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import net.kyori.adventure.title.Title;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class CruxJobsTest extends ServerTest {

    @Test
    void itemTemplatesSurviveAConfigFileAndBuildTheItem() {
        // One template fills every field the round trip below compares. This includes a data map
        // holding a potion effect list, so values that are not strings must also survive the file.
        ItemData blade = new ItemData.Builder(Material.DIAMOND_SWORD).name("<red>Blade").lore(List.of("Sharp", "Old"))
                .addEnchant(Enchantment.UNBREAKING, 2).setAttribute(Attribute.ATTACK_DAMAGE, 3, EquipmentSlot.HAND)
                .hideFlags(true).unbreakable(true).data(new HashMap<>(Map.of("potions", List.of(new PotionEffect(PotionEffectType.SPEED, 200, 1)))))
                .build();
        File file = new File(dir, "items.yml");
        Cfg cfg = new Cfg(file);
        new ItemDataValue().set(cfg, "blade", blade);
        // The same template is also stored inside a string-keyed map, so the loop checks both
        // value types the same way.
        new StringItemDataValue().set(cfg, "kit", Map.of("a", blade));
        cfg.save();
        // A new Cfg on the same file makes the values come from disk rather than from the object
        // that wrote them.
        Cfg read = new Cfg(file);
        for (ItemData back : List.of(new ItemDataValue().get(read, "blade"), new StringItemDataValue().get(read, "kit").get("a"))) {
            assertEquals(Material.DIAMOND_SWORD, back.getMaterial());
            assertEquals(blade.getName(), back.getName());
            assertEquals(blade.getLore(), back.getLore());
            assertEquals(blade.getEnchants(), back.getEnchants());
            assertEquals(blade.getAttributes(), back.getAttributes());
            assertTrue(back.isHideFlags());
            assertEquals(blade.getData(), back.getData());
        }
        // Building from the reloaded template must turn the tagged name into plain Blade and keep
        // the second lore line, the enchant level and the unbreakable flag.
        ItemMeta meta = new ItemDataValue().get(read, "blade").build().getItemMeta();
        assertEquals("Blade", PlainTextComponentSerializer.plainText().serialize(meta.displayName()));
        assertEquals("Old", PlainTextComponentSerializer.plainText().serialize(meta.lore().get(1)));
        assertEquals(Map.of(Enchantment.UNBREAKING, 2), meta.getEnchants());
        assertTrue(meta.isUnbreakable());
        // Updating an item already built from the template must not add a second attack damage
        // modifier, so the count stays 1.
        assertEquals(1, blade.update(blade.build()).getItemMeta().getAttributeModifiers(Attribute.ATTACK_DAMAGE).size());
    }

    @Test
    void soundAndTitleSurviveAConfigFile() {
        File file = new File(dir, "fx.yml");
        Cfg cfg = new Cfg(file);
        new CreateSoundValue().set(cfg, "done.sound", new CreateSound(org.bukkit.Sound.ENTITY_PLAYER_LEVELUP, Sound.Source.PLAYER, 0.5f, 1.5f));
        // A zero fade-out checks that an empty duration also survives the file.
        Title.Times times = Title.Times.times(Duration.ofMillis(500), Duration.ofSeconds(3), Duration.ZERO);
        // The title is saved with a null subtitle, which must read back as null.
        new CreateTitleValue().set(cfg, "done.title", new CreateTitle("<gold>Done", null, times));
        cfg.save();
        Cfg read = new Cfg(file);
        // The Bukkit sound enum is read back as the namespaced key minecraft:entity.player.levelup
        // with the same source, volume and pitch.
        assertEquals(Sound.sound(Key.key("minecraft", "entity.player.levelup"), Sound.Source.PLAYER, 0.5f, 1.5f),
                new CreateSoundValue().get(read, "done.sound").getSound());
        CreateTitle title = new CreateTitleValue().get(read, "done.title");
        assertEquals("<gold>Done", title.getTitle());
        assertNull(title.getSubTitle());
        assertEquals(times, title.getTimes());
    }

    @Test
    void interactListenerReachesTheRegisteredItem() {
        List<String> seen = new ArrayList<>();
        // This local item records each callback in seen, so the final list shows which events
        // reached it and in what order.
        class Wand extends PluginItem implements InteractableItem, AttackingItem {
            Wand() {
                super("wand", new ItemData.Builder(Material.BOW).build());
            }

            public void onInteract(Player p, ItemStack item, PlayerInteractEvent e) {
                seen.add("use " + p.getName());
            }

            public void onAttack(Entity attacker, Entity target, ItemStack item, EntityDamageByEntityEvent e) {
                // The cast holds because every damage event fired below targets a player.
                seen.add("hit " + ((Player) target).getName());
            }
        }
        PluginItem.register(new Wand());
        // The listener is registered by hand under the plugin instance for this test only.
        Bukkit.getPluginManager().registerEvents(new ItemInteractListener(), NerdpoleQuests.inst());
        run("join Alex", "join Bob");
        Player alex = Bukkit.getPlayerExact("Alex");
        Player bob = Bukkit.getPlayerExact("Bob");
        alex.getInventory().setItemInMainHand(PluginItem.get("wand").build());
        // Only this first event carries the registered item, so it is the one use. The plain bow
        // on the next line is just a vanilla item and must be ignored.
        new PlayerInteractEvent(alex, alex.getInventory().getItemInMainHand()).callEvent();
        new PlayerInteractEvent(alex, new ItemStack(Material.BOW)).callEvent();
        // Alex holds the wand, so this hit counts. The cancelled copy and Bob hitting Alex with an
        // empty hand must not.
        new EntityDamageByEntityEvent(alex, bob).callEvent();
        EntityDamageByEntityEvent cancelled = new EntityDamageByEntityEvent(alex, bob);
        cancelled.setCancelled(true);
        cancelled.callEvent();
        new EntityDamageByEntityEvent(bob, alex).callEvent();
        // Removing the entry keeps the shared static registry free of the wand for other tests.
        PluginItem.REGISTRY.remove("wand");
        assertEquals(List.of("use Alex", "hit Bob"), seen);
    }

    @Test
    void selectPlayerCmdPicksTheNamedPlayerOnlyWithTheOthersPermission() {
        List<String> got = new ArrayList<>();
        SelectPlayerCmd cmd = new SelectPlayerCmd() {
            public void command(CommandSender sender, String[] args, Player player) {
                got.add(sender.getName() + ">" + player.getName());
            }

            public String cmd() {
                return "pick";
            }
        };
        CommandSender console = new CommandSender() {
            public void sendMessage(String message) {
                got.add(message);
            }

            public String getName() {
                return "CONSOLE";
            }

            public boolean hasPermission(String name) {
                return name.equals("sessions.cmds.pick.use.others");
            }

            public boolean isOp() {
                return true;
            }

            public void setOp(boolean value) {
            }
        };
        run("join Alex", "join Bob");
        // The console names Bob and has the others permission, so Bob is picked. Alex lacks that
        // permission, so his name argument is ignored and he gets himself. An unknown name is
        // answered with a message instead of a call.
        cmd.command(console, new String[]{"Bob"});
        cmd.command(Bukkit.getPlayerExact("Alex"), new String[]{"Bob"});
        cmd.command(console, new String[]{"Nobody"});
        assertEquals(List.of("CONSOLE>Bob", "Alex>Alex", "Player not found."), got);
    }

    @Test
    void playerConfigReadsItsJsonFile() throws Exception {
        // A random id keeps the file path from clashing with any other player.
        UUID id = UUID.randomUUID();
        Files.createDirectories(data("player").toPath());
        // The file sits under the plugin's player folder, named by the uuid with a .json ending,
        // which is where the PlayerConfig constructor finds it.
        Files.writeString(data("player/" + id + ".json").toPath(), "{\"name\":\"Alex\"}");
        PlayerConfig read = new PlayerConfig(NerdpoleQuests.inst(), id);
        assertEquals("Alex", read.name());
        assertEquals(id, read.uuid());
        // The name setter returns the config so the read can be chained, and setting null leaves
        // the name null.
        assertEquals("Bob", new PlayerConfig(NerdpoleQuests.inst(), UUID.randomUUID()).name("Bob").name());
        assertNull(new PlayerConfig(NerdpoleQuests.inst(), UUID.randomUUID()).name(null).name());
    }

    @Test
    void tagsOnItemsAndEntities() {
        ItemStack item = new ItemStack(Material.PAPER);
        // The custom name is set as Ticket but checked as ticket, so the match does not depend on
        // case.
        CustomItem custom = new CustomItem(item).setCustom("Ticket");
        UUID id = UUID.randomUUID();
        CruxTag.set(item, "owner", PersistTypes.UUID, id);
        assertTrue(CustomItem.isCustomItem(item) && custom.isCustom("ticket"));
        assertEquals(id, CruxTag.get(item, "owner", PersistTypes.UUID, null));
        // After removal the item no longer counts as custom and getCustom returns null.
        custom.removeCustom();
        assertFalse(CustomItem.isCustomItem(item));
        assertNull(custom.getCustom());

        run("join Alex");
        Player alex = Bukkit.getPlayerExact("Alex");
        // A namespaced key is stored as given. Asking with just spot does not find it, so a key is
        // not matched by its path part alone.
        CruxTag.set(alex, "home:spot", PersistTypes.VECTOR, new Vector(1, 2.5, -3));
        assertEquals(new Vector(1, 2.5, -3), CruxTag.get(alex, "home:spot", PersistTypes.VECTOR, null));
        assertFalse(CruxTag.has(alex, "spot", PersistTypes.VECTOR));
    }
}
