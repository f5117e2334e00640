// Stand-in for the Paper server API: slots of item stacks (created by Bukkit.createInventory).
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import net.kyori.adventure.text.Component;
import org.jetbrains.annotations.Nullable;

public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] items;
    final Component title;

    public Inventory(@Nullable InventoryHolder holder, int size, Component title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    /** The stack in the slot itself (changes to it show in the inventory), null when empty. */
    public @Nullable ItemStack getItem(int index) {
        return items[index];
    }

    /** Stores a copy; null or an empty stack clears the slot. */
    public void setItem(int index, @Nullable ItemStack item) {
        items[index] = item == null || item.isEmpty() ? null : item.clone();
    }

    public @Nullable InventoryHolder getHolder() {
        return holder;
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    /** The slots that addItem and removeItem use (all of them, except in a player's inventory). */
    public ItemStack[] getStorageContents() {
        return Arrays.copyOf(items, storageSize());
    }

    int storageSize() {
        return items.length;
    }

    public void clear() {
        Arrays.fill(items, null);
    }

    /** Tops up similar stacks, then fills empty slots (max stack 64 or less); returns what did not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... toAdd) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < toAdd.length; i++) {
            ItemStack item = toAdd[i];
            int max = Math.min(64, item.getMaxStackSize());
            int remaining = item.getAmount();
            for (int slot = 0; slot < storageSize() && remaining > 0; slot++) {
                ItemStack stack = items[slot];
                if (stack != null && stack.isSimilar(item) && stack.getAmount() < max) {
                    int moved = Math.min(max - stack.getAmount(), remaining);
                    stack.setAmount(stack.getAmount() + moved);
                    remaining -= moved;
                }
            }
            for (int slot = 0; slot < storageSize() && remaining > 0; slot++) {
                if (items[slot] == null) {
                    ItemStack stack = item.clone();
                    stack.setAmount(Math.min(max, remaining));
                    items[slot] = stack;
                    remaining -= stack.getAmount();
                }
            }
            if (remaining > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(remaining);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    /** Removes similar stacks up to each amount. Returns what could not be removed, by argument index. */
    public HashMap<Integer, ItemStack> removeItem(ItemStack... toRemove) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < toRemove.length; i++) {
            ItemStack item = toRemove[i];
            int remaining = item.getAmount();
            for (int slot = 0; slot < storageSize() && remaining > 0; slot++) {
                ItemStack stack = items[slot];
                if (stack != null && stack.isSimilar(item)) {
                    int taken = Math.min(stack.getAmount(), remaining);
                    stack.setAmount(stack.getAmount() - taken);
                    remaining -= taken;
                    if (stack.getAmount() <= 0) {
                        items[slot] = null;
                    }
                }
            }
            if (remaining > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(remaining);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }
}
