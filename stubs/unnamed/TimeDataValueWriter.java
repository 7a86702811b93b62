package unnamed;

/** Stands in for the KDBX library's <Times> value writers: kind 0 writes Expires, kind 1 UsageCount. */
public final class TimeDataValueWriter implements Callbacks {
    private final TimeData times;
    private final byte kind;

    public TimeDataValueWriter(TimeData times, byte kind) {
        this.times = times;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object node) {
        XmlValues.write((XmlNode) node, kind == 0 ? (Object) times.expires : times.usageCount);
        return UnitValue.INSTANCE;
    }
}
