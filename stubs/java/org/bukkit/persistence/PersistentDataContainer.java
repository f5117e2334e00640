// Stand-in for the Paper server API: typed key/value data stored on items and entities.
package org.bukkit.persistence;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.NamespacedKey;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PersistentDataContainer {

    private static final PersistentDataAdapterContext CONTEXT = new PersistentDataAdapterContext() {
    };
    /** The storable primitive classes; the index is the type tag in serialized form. */
    private static final List<Class<?>> PRIMITIVES = List.of(Byte.class, Short.class, Integer.class, Long.class,
            Float.class, Double.class, String.class, byte[].class);

    /** Primitive values only; byte arrays are copied in and out. */
    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    public <P, C> void set(@NotNull NamespacedKey key, @NotNull PersistentDataType<P, C> type, @NotNull C value) {
        Objects.requireNonNull(key, "key");
        Object primitive = Objects.requireNonNull(type.toPrimitive(Objects.requireNonNull(value, "value"), CONTEXT));
        // Only the eight classes in PRIMITIVES are accepted here, so int arrays, long arrays and
        // nested containers, which Paper can store, give an IllegalArgumentException in this stub.
        if (!PRIMITIVES.contains(primitive.getClass()))
            throw new IllegalArgumentException("Cannot store a " + primitive.getClass().getName() + " in a persistent data container");
        values.put(key, primitive instanceof byte[] bytes ? bytes.clone() : primitive);
    }

    /** True when the key holds a value stored with the same primitive type. */
    public <P, C> boolean has(@NotNull NamespacedKey key, @NotNull PersistentDataType<P, C> type) {
        return type.getPrimitiveType().isInstance(values.get(key));
    }

    public boolean has(@NotNull NamespacedKey key) {
        return values.containsKey(key);
    }

    /** Null when absent; a value stored with another primitive type is an IllegalArgumentException. */
    public <P, C> @Nullable C get(@NotNull NamespacedKey key, @NotNull PersistentDataType<P, C> type) {
        Object value = values.get(key);
        if (value == null)
            return null;
        if (!type.getPrimitiveType().isInstance(value))
            throw new IllegalArgumentException("The value under " + key + " is a " + value.getClass().getSimpleName()
                    + ", not a " + type.getPrimitiveType().getSimpleName());
        P primitive = type.getPrimitiveType().cast(value instanceof byte[] bytes ? bytes.clone() : value);
        return type.fromPrimitive(primitive, CONTEXT);
    }

    public <P, C> C getOrDefault(@NotNull NamespacedKey key, @NotNull PersistentDataType<P, C> type, C defaultValue) {
        C value = get(key, type);
        return value != null ? value : defaultValue;
    }

    public void remove(@NotNull NamespacedKey key) {
        values.remove(key);
    }

    public @NotNull Set<NamespacedKey> getKeys() {
        return new LinkedHashSet<>(values.keySet());
    }

    public @NotNull PersistentDataAdapterContext getAdapterContext() {
        return CONTEXT;
    }

    /** Copies every entry into the other container; existing keys there are kept unless replace is set. */
    public void copyTo(@NotNull PersistentDataContainer other, boolean replace) {
        values.forEach((key, value) -> {
            if (replace || !other.values.containsKey(key))
                other.values.put(key, value instanceof byte[] bytes ? bytes.clone() : value);
        });
    }

    public byte @NotNull [] serializeToBytes() throws IOException {
        // The layout is this stub's own (an entry count, then key, type tag and value for each
        // entry), not the NBT that Paper writes, so only readFromBytes here can read it.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(values.size());
        for (Map.Entry<NamespacedKey, Object> e : values.entrySet()) {
            out.writeUTF(e.getKey().asString());
            Object v = e.getValue();
            out.writeByte(PRIMITIVES.indexOf(v.getClass()));
            switch (v) {
                case Byte b -> out.writeByte(b);
                case Short s -> out.writeShort(s);
                case Integer i -> out.writeInt(i);
                case Long l -> out.writeLong(l);
                case Float f -> out.writeFloat(f);
                case Double d -> out.writeDouble(d);
                case String s -> out.writeUTF(s);
                case byte[] a -> {
                    out.writeInt(a.length);
                    out.write(a);
                }
                default -> throw new IllegalStateException();
            }
        }
        return bytes.toByteArray();
    }

    /** Reads entries written by serializeToBytes, optionally clearing this container first. */
    public void readFromBytes(byte @NotNull [] bytes, boolean clear) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        Map<NamespacedKey, Object> read = new LinkedHashMap<>();
        for (int n = in.readInt(); n > 0; n--) {
            NamespacedKey key = NamespacedKey.fromString(in.readUTF());
            if (key == null)
                throw new IOException("Bad key in persistent data");
            Object value = switch (in.readByte()) {
                case 0 -> in.readByte();
                case 1 -> in.readShort();
                case 2 -> in.readInt();
                case 3 -> in.readLong();
                case 4 -> in.readFloat();
                case 5 -> in.readDouble();
                case 6 -> in.readUTF();
                case 7 -> in.readNBytes(in.readInt());
                default -> throw new IOException("Bad type tag in persistent data");
            };
            read.put(key, value);
        }
        if (clear)
            values.clear();
        values.putAll(read);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PersistentDataContainer other) || !values.keySet().equals(other.values.keySet()))
            return false;
        for (Map.Entry<NamespacedKey, Object> e : values.entrySet()) {
            if (!Objects.deepEquals(e.getValue(), other.values.get(e.getKey())))
                return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (Map.Entry<NamespacedKey, Object> e : values.entrySet())
            hash += e.getKey().hashCode() ^ Arrays.deepHashCode(new Object[]{e.getValue()});
        return hash;
    }
}
