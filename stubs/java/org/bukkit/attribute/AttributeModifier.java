// Stand-in for the Paper server API: one change applied to an attribute.
package org.bukkit.attribute;

import java.util.Objects;
import java.util.UUID;

import org.bukkit.inventory.EquipmentSlot;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An immutable modifier compared on all five fields; unlike Bukkit, its Operation enum has only
 * ADD_NUMBER, so scalar multipliers cannot be expressed.
 */
public class AttributeModifier {

    private final UUID uuid;
    private final String name;
    private final double amount;
    private final Operation operation;
    private final EquipmentSlot slot;

    public AttributeModifier(@NotNull UUID uuid, @NotNull String name, double amount, @NotNull Operation operation, @Nullable EquipmentSlot slot) {
        this.uuid = uuid;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
        this.slot = slot;
    }

    public @NotNull UUID getUniqueId() {
        return uuid;
    }

    public @NotNull String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public @NotNull Operation getOperation() {
        return operation;
    }

    /** The slot the modifier is active in; null means any slot. */
    public @Nullable EquipmentSlot getSlot() {
        return slot;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AttributeModifier m && uuid.equals(m.uuid) && name.equals(m.name)
                && Double.compare(amount, m.amount) == 0 && operation == m.operation && slot == m.slot;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid, name, amount, operation, slot);
    }

    @Override
    public String toString() {
        return "AttributeModifier{uuid=" + uuid + ", name=" + name + ", amount=" + amount + ", operation=" + operation + ", slot=" + slot + "}";
    }

    public enum Operation {
        ADD_NUMBER
    }
}
