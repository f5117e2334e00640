/*
 * Kill quest with the fixed text "Kill <value> <entity>(s)", an entity test and the entity type
 * shown in the text. The shorter constructors test only the entity's type. The type-only
 * constructor builds the ID "kill_entity/" plus the lowercased type name, for example
 * kill_entity/zombie for ZOMBIE. A custom name, when set, replaces the title-cased type in format,
 * and resetUponDeath is only stored here.
 */
package briverel.nerdpolequests.quest.types;

import java.util.function.Predicate;

import briverel.crux.util.CruxString;
import briverel.nerdpolequests.quest.SimpleQuest;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class KillEntityQuest extends SimpleQuest {

    protected final Predicate<Entity> predicate;
    protected final EntityType type;
    protected String customItemName;
    protected boolean resetUponDeath;

    /**
     * Any test may be passed here; type still supplies the displayed name.
     */
    public KillEntityQuest(String id, Predicate<Entity> predicate, EntityType type) {
        super(id, "Kill <value> <entity>(s)");
        this.predicate = predicate;
        this.type = type;
    }

    public KillEntityQuest(String id, EntityType type) {
        this(id, e -> e.getType() == type, type);
    }

    public String getCustomItemName() {
        return customItemName;
    }

    public boolean isResetUponDeath() {
        return resetUponDeath;
    }

    public KillEntityQuest setResetUponDeath(boolean resetUponDeath) {
        this.resetUponDeath = resetUponDeath;
        return this;
    }

    public KillEntityQuest setCustomItemName(String customItemName) {
        this.customItemName = customItemName;
        return this;
    }

    public KillEntityQuest(EntityType type) {
        this("kill_entity/" + type.toString().toLowerCase(), e -> e.getType() == type, type);
    }

    public Predicate<Entity> getPredicate() {
        return predicate;
    }

    public EntityType getType() {
        return type;
    }

    @Override
    public String format(int value) {
        return super.format(value).replace("<entity>", customItemName == null ? CruxString.toTitleCase(type.toString()) : customItemName);
    }
}
