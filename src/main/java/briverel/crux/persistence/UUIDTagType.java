/*
 * Keeps a UUID in a persistent data container as a byte array: the most significant 64 bits go
 * first, then the least, and reading takes them back in the same order.
 */
package briverel.crux.persistence;

import java.nio.ByteBuffer;
import java.util.UUID;

import org.bukkit.persistence.PersistentDataAdapterContext;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

/**
 * Stores a UUID as its 16 bytes.
 */
public class UUIDTagType implements PersistentDataType<byte[], UUID> {

    @Override
    public @NotNull Class<byte[]> getPrimitiveType() {
        return byte[].class;
    }

    @Override
    public @NotNull Class<UUID> getComplexType() {
        return UUID.class;
    }

    @Override
    public byte @NotNull [] toPrimitive(@NotNull UUID complex, @NotNull PersistentDataAdapterContext context) {
        return ByteBuffer.allocate(16).putLong(complex.getMostSignificantBits()).putLong(complex.getLeastSignificantBits()).array();
    }

    @Override
    public @NotNull UUID fromPrimitive(byte @NotNull [] primitive, @NotNull PersistentDataAdapterContext context) {
        ByteBuffer buffer = ByteBuffer.wrap(primitive);
        // Arguments are evaluated left to right, so the first getLong gives the high half,
        // matching the write order.
        return new UUID(buffer.getLong(), buffer.getLong());
    }
}
