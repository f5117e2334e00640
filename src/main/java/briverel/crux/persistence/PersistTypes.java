/*
 * Exposes one shared static instance each of VectorTagType and UUIDTagType.
 */
package briverel.crux.persistence;

public class PersistTypes {
    public static VectorTagType VECTOR = new VectorTagType();
    public static UUIDTagType UUID = new UUIDTagType();
}
