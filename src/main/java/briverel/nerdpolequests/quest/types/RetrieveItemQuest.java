/*
 * Item quest with the text "Retrieve <value> <item>". Its Material-only constructor builds the ID
 * from the material key, for example retrieve_item/diamond for DIAMOND, whereas CatchItemQuest
 * uses the lowercased enum name.
 */
package briverel.nerdpolequests.quest.types;

import java.util.function.Predicate;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class RetrieveItemQuest extends ItemQuest {

    public static String format() {
        return "Retrieve <value> <item>";
    }

    public RetrieveItemQuest(String id, Predicate<ItemStack> predicate, ItemStack item) {
        super(id, format(), predicate, item);
    }

    public RetrieveItemQuest(String id, ItemStack item) {
        super(id, format(), item);
    }

    public RetrieveItemQuest(String id, Material item) {
        super(id, format(), item);
    }

    public RetrieveItemQuest(Material item) {
        super("retrieve_item/" + item.key().value(), format(), item);
    }
}
