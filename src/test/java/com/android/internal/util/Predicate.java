package com.android.internal.util;

/**
 * The hidden framework interface that Fresco 1.9.0's pipeline implements; SDK 35's android-all,
 * the host here, no longer has it.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
