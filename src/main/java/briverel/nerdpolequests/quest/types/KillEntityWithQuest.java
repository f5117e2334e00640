/*
 * Kill quest holding two entity tests, predicate and with, plus the type whose title-cased name
 * fills <entity> in format. The caller supplies the text template.
 */
package briverel.nerdpolequests.quest.types;

import java.util.function.Predicate;

import briverel.crux.util.CruxString;
import briverel.nerdpolequests.quest.SimpleQuest;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class KillEntityWithQuest extends SimpleQuest {

    protected final Predicate<Entity> predicate;
    /**
     * Second entity test, returned by getWith; this class never applies it itself.
     */
    protected final Predicate<Entity> with;
    protected final EntityType type;

    public KillEntityWithQuest(String id, String format, Predicate<Entity> predicate, Predicate<Entity> with, EntityType type) {
        super(id, format);
        this.predicate = predicate;
        this.with = with;
        this.type = type;
    }

    public Predicate<Entity> getWith() {
        return with;
    }

    public Predicate<Entity> getPredicate() {
        return predicate;
    }

    public EntityType getType() {
        return type;
    }

    @Override
    public String format(int value) {
        // There is no custom name here, so the text always comes from the type.
        return super.format(value).replace("<entity>", CruxString.toTitleCase(type.toString()));
    }
}
