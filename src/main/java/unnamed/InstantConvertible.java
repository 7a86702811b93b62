package unnamed;

/**
 * Declares a type that can convert itself into an Instant.
 */
public interface InstantConvertible {
   Instant toInstant();
}
