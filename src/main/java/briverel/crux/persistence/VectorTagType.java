/*
 * Keeps a Vector in a persistent data container as x, y and z doubles of eight bytes each, in
 * ByteBuffer's default big-endian order.
 */
package briverel.crux.persistence;

import java.nio.ByteBuffer;

import org.bukkit.persistence.PersistentDataAdapterContext;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.NotNull;

/**
 * Stores a vector as its three coordinates, 24 bytes.
 */
public class VectorTagType implements PersistentDataType<byte[], Vector> {

    @Override
    public @NotNull Class<byte[]> getPrimitiveType() {
        return byte[].class;
    }

    @Override
    public @NotNull Class<Vector> getComplexType() {
        return Vector.class;
    }

    @Override
    public byte @NotNull [] toPrimitive(@NotNull Vector complex, @NotNull PersistentDataAdapterContext context) {
        return ByteBuffer.allocate(24).putDouble(complex.getX()).putDouble(complex.getY()).putDouble(complex.getZ()).array();
    }

    @Override
    public @NotNull Vector fromPrimitive(byte @NotNull [] primitive, @NotNull PersistentDataAdapterContext context) {
        ByteBuffer buffer = ByteBuffer.wrap(primitive);
        // Arguments are evaluated left to right, so the three reads come back as x, y, z; an array
        // shorter than 24 bytes makes getDouble throw BufferUnderflowException.
        return new Vector(buffer.getDouble(), buffer.getDouble(), buffer.getDouble());
    }
}
