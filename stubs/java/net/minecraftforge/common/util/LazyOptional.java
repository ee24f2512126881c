// Stand-in for Forge's LazyOptional.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.*;

public record LazyOptional<T>(Supplier<T> supplier) {
    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return new LazyOptional<>(supplier); }

    public static <T> LazyOptional<T> empty() { return new LazyOptional<>(() -> null); }

    /**
     * Reruns the supplier on each call; Forge's caches its value.
     */
    public Optional<T> resolve() { return Optional.ofNullable(supplier.get()); }

    public void ifPresent(Consumer<? super T> consumer) { resolve().ifPresent(consumer); }

    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }
}
