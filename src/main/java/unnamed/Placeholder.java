package unnamed;

/**
 * Declares a final, empty subclass of CharEscaper that adds no members.
 */
public final class Placeholder extends CharEscaper {
}
