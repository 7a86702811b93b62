package unnamed;

/** Stands in for Kotlin's Intrinsics.areEqual as the kept TextNode names it. */
public final class Checks extends Equality {
}
