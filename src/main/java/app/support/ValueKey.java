package app.support;

/**
 * Names a value a ValueSource gives.
 */
public final class ValueKey {
}
