package unnamed;

import java.util.Set;

/** Stands in for the KDBX library's memory-protection flag writer: whether the set holds the flag. The byte is the merged class's kind; there is one. */
public final class LambdaAdapter implements Callbacks {
    private final Set flags;
    private final FieldKind flag;

    public LambdaAdapter(Set flags, FieldKind flag, byte kind) {
        this.flags = flags;
        this.flag = flag;
    }

    @Override
    public Object invoke(Object node) {
        XmlValues.writeBoolean((XmlNode) node, flags.contains(flag));
        return UnitValue.INSTANCE;
    }
}
