/*
 * Item quest whose display text comes from the caller. Every constructor passes its arguments
 * straight to ItemQuest, so matching and <item> filling follow ItemQuest's rules.
 */
package briverel.nerdpolequests.quest.types;

import java.util.function.Predicate;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class EnchantItemQuest extends ItemQuest {

    public EnchantItemQuest(String id, String format, Predicate<ItemStack> predicate, ItemStack item) {
        super(id, format, predicate, item);
    }

    public EnchantItemQuest(String id, String format, ItemStack item) {
        super(id, format, item);
    }

    public EnchantItemQuest(String id, String format, Material item) {
        super(id, format, item);
    }
}
