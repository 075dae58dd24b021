package com.trello.rxlifecycle.util;

/**
 * Argument checks.
 */
public final class Checks {
    /**
     * Check that the given {@code reference} is not null, otherwise a {@link NullPointerException}
     * will be thrown.
     *
     * @param reference reference to check against null
     * @param message message to put into the exception
     * @param <T> type of reference
     * @return reference passed in
     */
    public static <T> T checkNotNull(T reference, String message) {
        // Returns the reference so a caller can check and assign in one expression. Null throws
        // with the given message.
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
