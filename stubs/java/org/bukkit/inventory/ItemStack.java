// Stand-in for the Paper server API: a stack of items with optional meta.
package org.bukkit.inventory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Consumer;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Always a plain ItemMeta comes back here, never a material-specific subclass as on a Paper server
 * (a skull or potion meta, say), so editMeta with such a class returns false in this stub.
 */
public class ItemStack implements Cloneable {

    private Material type;
    private int amount;
    /** Null while the meta is empty; never shared with callers. */
    private ItemMeta meta;

    public ItemStack(@NotNull Material type) {
        this(type, 1);
    }

    public ItemStack(@NotNull Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public @NotNull Material getType() {
        return type;
    }

    /** Keeps the meta, except that air has none. */
    public void setType(@NotNull Material type) {
        this.type = type;
        if (type == Material.AIR)
            meta = null;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    public boolean isEmpty() {
        return type == Material.AIR || amount <= 0;
    }

    /** A copy of the meta, or null for air. */
    public @Nullable ItemMeta getItemMeta() {
        if (type == Material.AIR)
            return null;
        return meta == null ? new ItemMeta() : meta.clone();
    }

    /** Stores a copy; null clears the meta. Air takes no meta and gives false. */
    public boolean setItemMeta(@Nullable ItemMeta itemMeta) {
        if (itemMeta == null) {
            meta = null;
            return true;
        }
        if (type == Material.AIR)
            return false;
        meta = itemMeta.equals(new ItemMeta()) ? null : itemMeta.clone();
        return true;
    }

    public @NotNull Map<Enchantment, Integer> getEnchantments() {
        return meta == null ? Map.of() : meta.getEnchants();
    }

    public boolean editMeta(@NotNull Consumer<? super ItemMeta> consumer) {
        return editMeta(ItemMeta.class, consumer);
    }

    /** Runs the consumer on the meta and stores it, if there is a meta of that class. */
    public <M extends ItemMeta> boolean editMeta(@NotNull Class<M> metaClass, @NotNull Consumer<? super M> consumer) {
        ItemMeta current = getItemMeta();
        if (!metaClass.isInstance(current))
            return false;
        consumer.accept(metaClass.cast(current));
        return setItemMeta(current);
    }

    /** Same type and meta; the amount does not matter. */
    public boolean isSimilar(@Nullable ItemStack other) {
        return other != null && (other == this || type == other.type && Objects.equals(meta, other.meta));
    }

    @Override
    public @NotNull ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack other && amount == other.amount && isSimilar(other);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, meta);
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (meta == null ? "" : ", " + meta) + "}";
    }

    /** Type, amount and the whole meta; texts are kept as MiniMessage. Empty stacks cannot be serialized. */
    public byte @NotNull [] serializeAsBytes() {
        if (isEmpty())
            throw new IllegalArgumentException("Cannot serialize an empty ItemStack");
        // The byte layout is this stub's own, with texts as MiniMessage strings, not the NBT that
        // Paper writes, so bytes from a real server cannot be read here, nor these there.
        MiniMessage mm = MiniMessage.miniMessage();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeUTF(type.name());
            out.writeInt(amount);
            ItemMeta m = getItemMeta();
            // The item name set through itemName is not written, so it is lost on a round trip in
            // this stub, while Paper keeps it.
            out.writeBoolean(m.hasDisplayName());
            if (m.hasDisplayName())
                out.writeUTF(mm.serialize(m.displayName()));
            List<Component> lore = m.lore() == null ? List.of() : m.lore();
            out.writeInt(lore.size());
            for (Component line : lore)
                out.writeUTF(mm.serialize(line));
            out.writeBoolean(m.hasCustomModelData());
            if (m.hasCustomModelData())
                out.writeInt(m.getCustomModelData());
            out.writeBoolean(m.isUnbreakable());
            out.writeInt(m.getItemFlags().size());
            for (ItemFlag flag : m.getItemFlags())
                out.writeUTF(flag.name());
            out.writeInt(m.getEnchants().size());
            for (Map.Entry<Enchantment, Integer> e : m.getEnchants().entrySet()) {
                out.writeUTF(e.getKey().getKey().asString());
                out.writeInt(e.getValue());
            }
            for (Attribute attribute : Attribute.values()) {
                Collection<AttributeModifier> mods = m.getAttributeModifiers(attribute);
                if (mods == null || mods.isEmpty())
                    continue;
                out.writeBoolean(true);
                out.writeUTF(attribute.name());
                out.writeInt(mods.size());
                for (AttributeModifier mod : mods) {
                    out.writeLong(mod.getUniqueId().getMostSignificantBits());
                    out.writeLong(mod.getUniqueId().getLeastSignificantBits());
                    out.writeUTF(mod.getName());
                    out.writeDouble(mod.getAmount());
                    out.writeUTF(mod.getOperation().name());
                    out.writeUTF(mod.getSlot() == null ? "" : mod.getSlot().name());
                }
            }
            out.writeBoolean(false);
            byte[] data = m.getPersistentDataContainer().serializeToBytes();
            out.writeInt(data.length);
            out.write(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    public static @NotNull ItemStack deserializeBytes(byte @NotNull [] bytes) {
        MiniMessage mm = MiniMessage.miniMessage();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            ItemStack item = new ItemStack(Material.valueOf(in.readUTF()), in.readInt());
            ItemMeta m = new ItemMeta();
            if (in.readBoolean())
                m.displayName(mm.deserialize(in.readUTF()));
            List<Component> lore = new ArrayList<>();
            for (int n = in.readInt(); n > 0; n--)
                lore.add(mm.deserialize(in.readUTF()));
            m.lore(lore);
            if (in.readBoolean())
                m.setCustomModelData(in.readInt());
            m.setUnbreakable(in.readBoolean());
            for (int n = in.readInt(); n > 0; n--)
                m.addItemFlags(ItemFlag.valueOf(in.readUTF()));
            for (int n = in.readInt(); n > 0; n--) {
                NamespacedKey key = NamespacedKey.fromString(in.readUTF());
                int level = in.readInt();
                Enchantment enchantment = Enchantment.getByKey(key);
                if (enchantment != null)
                    m.addEnchant(enchantment, level, true);
            }
            while (in.readBoolean()) {
                Attribute attribute = Attribute.valueOf(in.readUTF());
                for (int n = in.readInt(); n > 0; n--) {
                    UUID uuid = new UUID(in.readLong(), in.readLong());
                    String name = in.readUTF();
                    double amount = in.readDouble();
                    AttributeModifier.Operation operation = AttributeModifier.Operation.valueOf(in.readUTF());
                    String slot = in.readUTF();
                    m.addAttributeModifier(attribute, new AttributeModifier(uuid, name, amount, operation,
                            slot.isEmpty() ? null : EquipmentSlot.valueOf(slot)));
                }
            }
            m.getPersistentDataContainer().readFromBytes(in.readNBytes(in.readInt()), true);
            item.setItemMeta(m);
            return item;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
