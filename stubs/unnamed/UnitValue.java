package unnamed;

/** Stands in for kotlin.Unit as the kept MetadataWriter and DispatchFunction return it (under its own type). */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {}
}
