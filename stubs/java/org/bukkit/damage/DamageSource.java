// Stand-in for the Paper server API: what caused damage (or a death).
package org.bukkit.damage;

import org.bukkit.entity.Entity;
import org.jetbrains.annotations.Nullable;

public final class DamageSource {

    private final DamageType damageType;
    private final Entity directEntity;
    private final Entity causingEntity;

    private DamageSource(DamageType damageType, Entity directEntity, Entity causingEntity) {
        this.damageType = damageType;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public static Builder builder(DamageType damageType) {
        return new Builder(damageType);
    }

    public DamageType getDamageType() {
        return damageType;
    }

    /** The entity that dealt the damage, e.g. the arrow or the fireball. */
    public @Nullable Entity getDirectEntity() {
        return directEntity;
    }

    /** The entity responsible, e.g. whoever shot the arrow. */
    public @Nullable Entity getCausingEntity() {
        return causingEntity;
    }

    public static final class Builder {

        private final DamageType damageType;
        private Entity directEntity;
        private Entity causingEntity;

        private Builder(DamageType damageType) {
            this.damageType = damageType;
        }

        public Builder withDirectEntity(Entity entity) {
            this.directEntity = entity;
            return this;
        }

        public Builder withCausingEntity(Entity entity) {
            this.causingEntity = entity;
            return this;
        }

        public DamageSource build() {
            return new DamageSource(damageType, directEntity, causingEntity);
        }
    }
}
