package unnamed;

import java.util.Map;
import java.util.Set;

/**
 * Stands in for the KDBX library's <Entry> writer. Values go through the inner stream in document
 * order, history entries last. The byte is the merged class's kind; there is one.
 */
public final class EntryWriter implements Callbacks {
    private final VaultEntry entry;
    private final XmlContext context;

    public EntryWriter(VaultEntry entry, XmlContext context, byte kind) {
        this.entry = entry;
        this.context = context;
    }

    /**
     * This stub writes no Binary or AutoType element, both of which a KDBX entry can carry between
     * its strings and its history.
     */
    @Override
    public Object invoke(Object obj) {
        XmlNode node = (XmlNode) obj;
        boolean v41 = context.formatVersion.isAtLeast4Point1();
        XmlValues.element(node, "UUID", entry.uuid);
        XmlValues.element(node, "IconID", entry.icon.id);
        XmlValues.element(node, "CustomIconUUID", entry.customIconUuid);
        XmlValues.element(node, "ForegroundColor", entry.foregroundColor);
        XmlValues.element(node, "BackgroundColor", entry.backgroundColor);
        XmlValues.element(node, "OverrideURL", entry.overrideUrl);
        if (v41 && !entry.qualityCheck) {
            XmlValues.element(node, "QualityCheck", false);
        }
        XmlValues.element(node, "Tags", String.join(";", entry.tags));
        if (v41) {
            XmlValues.element(node, "PreviousParentGroup", entry.previousParentGroup);
        }
        if (entry.times != null) {
            node.addChild(XmlBuilder.node("Times", new MetadataWriter(context, entry.times, (byte) 0)));
        }
        if (!entry.customData.isEmpty()) {
            node.addChild(XmlBuilder.node("CustomData", new CustomDataWriter(entry.customData, context, (byte) 0)));
        }
        for (Map.Entry field : (Set<Map.Entry>) entry.fields.values.entrySet()) {
            XmlNode string = new XmlNode("String");
            XmlValues.element(string, "Key", field.getKey());
            XmlNode.addChild(string, "Value", new TaskDispatcher((FieldValue) field.getValue(), context, (String) field.getKey()), 2);
            node.addChild(string);
        }
        XmlNode history = new XmlNode("History");
        for (Object old : entry.history) {
            history.addChild(XmlBuilder.node("Entry", new EntryWriter((VaultEntry) old, context, (byte) 0)));
        }
        node.addChild(history);
        return UnitValue.INSTANCE;
    }
}
