package unnamed;

import kotlin.Unit;

/** Stands in for kotlin.Unit as the kept TaskDispatcher returns it. */
public final class UnitResult {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitResult() {}
}
