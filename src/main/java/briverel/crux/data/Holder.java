/*
 * Wraps a possibly null value behind a single accessor. The value is held either strongly in the
 * Direct record or through a WeakReference, whose value() returns null once the referent is
 * garbage collected.
 */
package briverel.crux.data;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Holder<T> {

    /**
     * Same as direct, but with the type fixed to Object.
     */
    public static @NotNull Direct<Object> directObject(@Nullable Object o) {
        return new Direct<>(o);
    }

    public static @NotNull <E> Direct<E> direct(@Nullable E object) {
        return new Direct<>(object);
    }

    public static @NotNull <E> Holder<E> weakReference(@Nullable E object) {
        return new Holder<>() {
            private final WeakReference<E> reference = new WeakReference<>(object);

            @Override
            public @Nullable E value() {
                return reference.get();
            }
        };
    }

    @Nullable T value();

    public static record Direct<T>(T value) implements Holder<T> {}

}
