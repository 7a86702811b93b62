package unnamed;

import java.util.List;

/**
 * Stands in for the KDBX library's <KeePassFile> writer: <Meta>, then <Root> with the root group and
 * the deleted objects. The byte is the merged class's kind; there is one.
 */
public final class XmlDocumentWriter implements Callbacks {
    private final DatabaseContent content;
    private final XmlContext context;

    public XmlDocumentWriter(DatabaseContent content, XmlContext context, byte kind) {
        this.content = content;
        this.context = context;
    }

    @Override
    public Object invoke(Object obj) {
        XmlNode file = (XmlNode) obj;
        Meta meta = content.meta;
        XmlNode node = new XmlNode("Meta");
        XmlValues.element(node, "Generator", meta.generator);
        if (context.formatVersion.major < 4 && meta.headerHash != null) {
            XmlValues.element(node, "HeaderHash", meta.headerHash.base64());
        }
        XmlValues.timeElement(node, "SettingsChanged", context, meta.settingsCreated);
        XmlValues.element(node, "DatabaseName", meta.name);
        XmlValues.timeElement(node, "DatabaseNameChanged", context, meta.nameChanged);
        XmlValues.element(node, "DatabaseDescription", meta.description);
        XmlValues.timeElement(node, "DatabaseDescriptionChanged", context, meta.descriptionChanged);
        XmlValues.element(node, "DefaultUserName", meta.defaultUserName);
        XmlValues.timeElement(node, "DefaultUserNameChanged", context, meta.defaultUserChanged);
        XmlValues.element(node, "MaintenanceHistoryDays", meta.maintenanceHistoryDays);
        XmlValues.element(node, "Color", meta.color);
        XmlValues.timeElement(node, "MasterKeyChanged", context, meta.masterKeyChanged);
        XmlValues.element(node, "MasterKeyChangeRec", meta.masterKeyChangeRec);
        XmlValues.element(node, "MasterKeyChangeForce", meta.masterKeyChangeForce);
        XmlNode protection = new XmlNode("MemoryProtection");
        for (ProtectedField field : ProtectedField.values()) {
            XmlNode.addChild(protection, field.tagName, new TaskDispatcher(meta.memoryProtectedFields, field, (byte) 12), 2);
        }
        node.addChild(protection);
        XmlValues.element(node, "RecycleBinEnabled", meta.recycleBinEnabled);
        XmlValues.element(node, "RecycleBinUUID", meta.recycleBinUuid);
        XmlValues.timeElement(node, "RecycleBinChanged", context, meta.recycleBinChanged);
        XmlValues.element(node, "EntryTemplatesGroup", meta.entryTemplatesGroup);
        XmlValues.timeElement(node, "EntryTemplatesGroupChanged", context, meta.entryTemplatesGroupChanged);
        XmlValues.element(node, "HistoryMaxItems", meta.historyMaxItems);
        XmlValues.element(node, "HistoryMaxSize", meta.historyMaxSize);
        XmlValues.element(node, "LastSelectedGroup", meta.lastSelectedGroup);
        XmlValues.element(node, "LastTopVisibleGroup", meta.lastTopVisibleGroup);
        if (!meta.customData.isEmpty()) {
            node.addChild(XmlBuilder.node("CustomData", new CustomDataWriter(meta.customData, context, (byte) 0)));
        }
        // This stub never writes meta.customIcons (or meta.unknownData) into <Meta>, unlike a KDBX
        // Meta writer, which also emits a <CustomIcons> element.
        file.addChild(node);
        XmlNode root = new XmlNode("Root");
        root.addChild(XmlBuilder.node("Group", new TaskDispatcher(content.group, context, (byte) 7)));
        XmlNode deleted = new XmlNode("DeletedObjects");
        for (DeletedObject object : (List<DeletedObject>) content.deletedObjects) {
            XmlNode item = new XmlNode("DeletedObject");
            XmlValues.element(item, "UUID", object.id);
            XmlNode.addChild(item, "DeletionTime", new TaskDispatcher(context, object, (byte) 4), 2);
            deleted.addChild(item);
        }
        root.addChild(deleted);
        file.addChild(root);
        return UnitValue.INSTANCE;
    }
}
