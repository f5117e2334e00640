/*
 * Item quest whose text reads "Catch <value> <item>". The Material-only constructor builds its ID
 * as "catch/" plus the lowercased enum name, for example catch/cod for COD.
 */
package briverel.nerdpolequests.quest.types;

import java.util.function.Predicate;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class CatchItemQuest extends ItemQuest {

    public static String format() {
        return "Catch <value> <item>";
    }

    public CatchItemQuest(String id, Predicate<ItemStack> predicate, ItemStack item) {
        super(id, format(), predicate, item);
    }

    public CatchItemQuest(String id, ItemStack item) {
        super(id, format(), item);
    }

    public CatchItemQuest(String id, Material item) {
        super(id, format(), item);
    }

    public CatchItemQuest(Material item) {
        super("catch/" + item.toString().toLowerCase(), format(), item);
    }
}
