package unnamed;

/** The keys TaskDispatcher kind 3 hands to a Database. Nothing creates kind 3, so nothing here is read. */
public final class ContextKeys {
}
