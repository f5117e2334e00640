/*
 * Kill quest with two tests, one on the entity and one on the EntityDeathEvent, plus the entity
 * type used in its text. format fills <entity> with the custom name when one is set, otherwise
 * with CruxString.toTitleCase of the type name. resetUponDeath defaults to false and is only
 * stored and returned here.
 */
package briverel.nerdpolequests.quest.types;

import java.util.function.Predicate;

import briverel.crux.util.CruxString;
import briverel.nerdpolequests.quest.SimpleQuest;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDeathEvent;

public class KillEntityDamageTypeQuest extends SimpleQuest {

    protected final Predicate<Entity> predicate;
    protected final Predicate<EntityDeathEvent> deathPredicate;
    protected final EntityType type;
    /**
     * When non-null, this is used as the <entity> text in format instead of the type name.
     */
    protected String customItemName;
    protected boolean resetUponDeath;

    public KillEntityDamageTypeQuest(String id, String format, Predicate<Entity> predicate, Predicate<EntityDeathEvent> deathPredicate, EntityType type) {
        super(id, format);
        this.predicate = predicate;
        this.deathPredicate = deathPredicate;
        this.type = type;
    }

    public Predicate<EntityDeathEvent> getDeathPredicate() {
        return deathPredicate;
    }

    public String getCustomItemName() {
        return customItemName;
    }

    public boolean isResetUponDeath() {
        return resetUponDeath;
    }

    /**
     * Both setters return this, so they can be chained after construction.
     */
    public KillEntityDamageTypeQuest setResetUponDeath(boolean resetUponDeath) {
        this.resetUponDeath = resetUponDeath;
        return this;
    }

    public KillEntityDamageTypeQuest setCustomItemName(String customItemName) {
        this.customItemName = customItemName;
        return this;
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
