package unnamed;

/** Stands in for Kotlin's Intrinsics.areEqual as the kept TimeData names it. */
public final class ResultKt extends Equality {
}
