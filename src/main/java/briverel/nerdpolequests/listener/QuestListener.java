/*
 * Routes each game event to the player it credits, then hands a callback to that player's
 * PlayerMemory through advance. The callback checks whether each quest is of the matching type and
 * its predicate accepts the event's block, entity, item or loot table, then adds progress, usually
 * one. Players without a memory are left untouched. Tagged entities open the menus, and the
 * completion event only sends a chat message.
 */
package briverel.nerdpolequests.listener;

import java.util.function.Consumer;

import briverel.crux.data.PlayerMemory;
import briverel.crux.util.CruxTag;
import briverel.nerdpolequests.event.PlayerCompleteQuestEvent;
import briverel.nerdpolequests.menu.QuestMenu;
import briverel.nerdpolequests.menu.QuestSurvivorMenu;
import briverel.nerdpolequests.quest.ActiveQuest;
import briverel.nerdpolequests.quest.Quest;
import briverel.nerdpolequests.quest.types.CatchItemQuest;
import briverel.nerdpolequests.quest.types.CompleteRaidQuest;
import briverel.nerdpolequests.quest.types.EnchantItemQuest;
import briverel.nerdpolequests.quest.types.KillEntityDamageTypeQuest;
import briverel.nerdpolequests.quest.types.KillEntityQuest;
import briverel.nerdpolequests.quest.types.KillEntityWithQuest;
import briverel.nerdpolequests.quest.types.LootGenerateQuest;
import briverel.nerdpolequests.quest.types.MineBlockQuest;
import briverel.nerdpolequests.quest.types.TameEntityQuest;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.block.BlockState;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.raid.RaidFinishEvent;
import org.bukkit.event.world.LootGenerateEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

/**
 * Advances the players' quests from game events and opens the menus from the questgiver NPCs.
 */
public class QuestListener implements Listener {

    /**
     * Skips players without a memory. acceptQuest only passes incomplete quests.
     */
    private static void advance(Player p, Consumer<ActiveQuest> consumer) {
        PlayerMemory memory = PlayerMemory.get(p);
        if (memory == null) return;
        memory.acceptQuest(consumer);
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        // Taken once, outside the callback, so every quest tests one snapshot of the block as it
        // stands while the break event runs.
        BlockState state = event.getBlock().getState();
        advance(event.getPlayer(), active -> {
            // Quests of other types fail the instanceof test and stay unchanged, so one break can
            // advance several matching quests at once.
            if (active.getQuest() instanceof MineBlockQuest q && q.getPredicate().test(state)) {
                active.incrementProgress(1);
            }
        });
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        LivingEntity dead = event.getEntity();
        Player killer = dead.getKiller();
        // Deaths without a killing player advance nothing.
        if (killer == null) return;
        // The direct entity dealt the final hit, such as an arrow rather than its shooter, and may
        // be null; KillEntityWithQuest then cannot match.
        Entity direct = event.getDamageSource().getDirectEntity();
        advance(killer, active -> {
            Quest quest = active.getQuest();
            // The branches are joined with or, so a quest gains at most one per kill even if it
            // matched several.
            if (quest instanceof KillEntityQuest q && q.getPredicate().test(dead)
                    || quest instanceof KillEntityWithQuest w && w.getPredicate().test(dead) && direct != null && w.getWith().test(direct)
                    || quest instanceof KillEntityDamageTypeQuest d && d.getPredicate().test(dead) && d.getDeathPredicate().test(event)) {
                active.incrementProgress(1);
            }
        });
    }

    /**
     * A death sets the dead player's reset-upon-death quests back to 0. Through acceptQuest, so a
     * shared survivor quest is reset for everyone who took it.
     */
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        advance(event.getEntity(), active -> {
            Quest quest = active.getQuest();
            if (quest instanceof KillEntityQuest q && q.isResetUponDeath()
                    || quest instanceof KillEntityDamageTypeQuest d && d.isResetUponDeath()) {
                // Progress returns to zero rather than the quest being dropped, so the player
                // keeps it and counts again.
                active.setProgress(0);
            }
        });
    }

    @EventHandler(ignoreCancelled = true)
    public void onEntityTame(EntityTameEvent event) {
        // Only a player owner has a memory to advance.
        if (!(event.getOwner() instanceof Player p)) return;
        advance(p, active -> {
            if (active.getQuest() instanceof TameEntityQuest q && q.getPredicate().test(event.getEntity())) {
                active.incrementProgress(1);
            }
        });
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlayerFish(PlayerFishEvent event) {
        // Only a successful catch of an item counts; other fishing states and hooked entities are
        // skipped.
        if (event.getState() != PlayerFishEvent.State.CAUGHT_FISH || !(event.getCaught() instanceof Item item)) return;
        ItemStack stack = item.getItemStack();
        advance(event.getPlayer(), active -> {
            if (active.getQuest() instanceof CatchItemQuest q && q.getPredicate().test(stack)) {
                // Progress grows by the stack size, so a catch of 3 items adds 3.
                active.incrementProgress(stack.getAmount());
            }
        });
    }

    @EventHandler(ignoreCancelled = true)
    public void onEnchantItem(EnchantItemEvent event) {
        advance(event.getEnchanter(), active -> {
            if (active.getQuest() instanceof EnchantItemQuest q && q.getPredicate().test(event.getItem())) {
                active.incrementProgress(1);
            }
        });
    }

    @EventHandler(ignoreCancelled = true)
    public void onLootGenerate(LootGenerateEvent event) {
        // Loot filled with a non-player entity, or none, credits nobody.
        if (!(event.getEntity() instanceof Player p)) return;
        advance(p, active -> {
            // The predicate tests the loot table itself, not the items it rolled.
            if (active.getQuest() instanceof LootGenerateQuest q && q.getPredicate().test(event.getLootTable())) {
                active.incrementProgress(1);
            }
        });
    }

    @EventHandler
    public void onRaidFinish(RaidFinishEvent event) {
        // Every winner gets one step on each CompleteRaidQuest, with no predicate on the raid.
        for (Player p : event.getWinners()) {
            advance(p, active -> {
                if (active.getQuest() instanceof CompleteRaidQuest) {
                    active.incrementProgress(1);
                }
            });
        }
    }

    /**
     * The questgiver NPC opens its tier's menu instead of trading.
     */
    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
        Player p = event.getPlayer();
        Entity e = event.getRightClicked();
        // The adventurer tag is checked first, so an entity carrying both tags opens the
        // adventurer menu.
        if (CruxTag.has(e, "open_adventurer", PersistentDataType.BOOLEAN)) {
            event.setCancelled(true);
            new QuestMenu(p).open(p);
        } else if (CruxTag.has(e, "open_survivor", PersistentDataType.BOOLEAN)) {
            event.setCancelled(true);
            new QuestSurvivorMenu(p).open(p);
        }
    }

    @EventHandler
    public void onQuestComplete(PlayerCompleteQuestEvent event) {
        ActiveQuest quest = event.getQuest();
        event.getPlayer().sendMessage(Component.text("Quest complete: " + quest.getQuest().format(quest.getMaxProgress())
                + "! Claim your reward at the questgiver.", NamedTextColor.GREEN));
    }
}
