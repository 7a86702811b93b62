package unnamed;

/** Stands in for the KDBX library's <Group> field writers: each kind writes one field, as TaskDispatcher kind 7 lists them. */
public final class GroupFieldWriter implements Callbacks {
    private final Group group;
    private final byte kind;

    public GroupFieldWriter(Group group, byte kind) {
        this.group = group;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        XmlNode node = (XmlNode) obj;
        switch (kind) {
            case 0:
                node.setText(inheritable(group.enableAutoType));
                break;
            case 1:
                node.setText(inheritable(group.enableSearching));
                break;
            case 2:
                XmlValues.write(node, group.lastTopVisibleEntry);
                break;
            case 3:
                XmlValues.write(node, group.id);
                break;
            case 4:
                XmlValues.write(node, group.previousParentGroup);
                break;
            case 5:
                XmlValues.write(node, String.join(";", group.tags));
                break;
            case 6:
                XmlValues.write(node, group.name);
                break;
            case 7:
                XmlValues.write(node, group.notes);
                break;
            case 8:
                XmlValues.write(node, group.icon.id);
                break;
            case 9:
                XmlValues.write(node, group.customIconUuid);
                break;
            case 10:
                XmlValues.writeBoolean(node, group.expanded);
                break;
            default:
                XmlValues.write(node, group.defaultAutoTypeSequence);
                break;
        }
        return UnitValue.INSTANCE;
    }

    private static String inheritable(int setting) {
        return setting == 0 ? "null" : BooleanHelpers.toXmlString(setting == 1);
    }
}
