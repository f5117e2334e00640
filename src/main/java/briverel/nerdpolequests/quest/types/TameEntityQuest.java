/*
 * Quest with the fixed text "Tame <value> <entity>(s)", an entity test, and the type whose
 * title-cased name fills <entity> in format.
 */
package briverel.nerdpolequests.quest.types;

import java.util.function.Predicate;

import briverel.crux.util.CruxString;
import briverel.nerdpolequests.quest.SimpleQuest;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class TameEntityQuest extends SimpleQuest {

    protected final Predicate<Entity> predicate;
    protected final EntityType type;

    public TameEntityQuest(String id, Predicate<Entity> predicate, EntityType type) {
        super(id, "Tame <value> <entity>(s)");
        this.predicate = predicate;
        this.type = type;
    }

    /**
     * Tests only the entity's type.
     */
    public TameEntityQuest(String id, EntityType type) {
        this(id, e -> e.getType() == type, type);
    }

    public TameEntityQuest(EntityType type) {
        // The ID is "tame_entity/" plus the lowercased type name, for example tame_entity/wolf for
        // WOLF.
        this("tame_entity/" + type.toString().toLowerCase(), e -> e.getType() == type, type);
    }

    public Predicate<Entity> getPredicate() {
        return predicate;
    }

    public EntityType getType() {
        return type;
    }

    @Override
    public String format(int value) {
        return super.format(value).replace("<entity>", CruxString.toTitleCase(type.toString()));
    }
}
