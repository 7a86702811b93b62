package unnamed;

import java.util.Map;
import java.util.Set;

/** Stands in for the KDBX library's <CustomData> writer: one <Item> per key. The byte is the merged class's kind; there is one. */
public final class CustomDataWriter implements Callbacks {
    private final Map items;
    private final XmlContext context;

    public CustomDataWriter(Map items, XmlContext context, byte kind) {
        this.items = items;
        this.context = context;
    }

    @Override
    public Object invoke(Object parent) {
        for (Map.Entry entry : (Set<Map.Entry>) items.entrySet()) {
            CustomDataItem value = (CustomDataItem) entry.getValue();
            XmlNode item = new XmlNode("Item");
            XmlValues.element(item, "Key", entry.getKey());
            XmlValues.element(item, "Value", value.value);
            if (value.lastModified != null) {
                XmlNode.addChild(item, "LastModificationTime", new TaskDispatcher(context, value, (byte) 1), 2);
            }
            ((XmlNode) parent).addChild(item);
        }
        return UnitValue.INSTANCE;
    }
}
