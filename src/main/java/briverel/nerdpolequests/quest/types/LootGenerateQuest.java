/*
 * Quest holding caller-supplied text and a test on LootTable. It does not override format, so its
 * text is whatever the superclass produces.
 */
package briverel.nerdpolequests.quest.types;

import java.util.function.Predicate;

import briverel.nerdpolequests.quest.SimpleQuest;

import org.bukkit.loot.LootTable;

public class LootGenerateQuest extends SimpleQuest {

    protected final Predicate<LootTable> predicate;

    public LootGenerateQuest(String id, String format, Predicate<LootTable> predicate) {
        super(id, format);
        this.predicate = predicate;
    }

    public Predicate<LootTable> getPredicate() {
        return predicate;
    }
}
