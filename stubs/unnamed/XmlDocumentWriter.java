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
            XmlValues.element(node, "HeaderHash", Base64Helper.encode(meta.headerHash.data));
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
            XmlValues.element(protection, field.tagName, meta.memoryProtectedFields.contains(field));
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
            node.addChild(AnimProperty.node("CustomData", new CustomDataWriter(meta.customData, context, (byte) 0)));
        }
        file.addChild(node);
        XmlNode root = new XmlNode("Root");
        root.addChild(group(content.group));
        XmlNode deleted = new XmlNode("DeletedObjects");
        for (DeletedObject object : (List<DeletedObject>) content.deletedObjects) {
            XmlNode item = new XmlNode("DeletedObject");
            XmlValues.element(item, "UUID", object.id);
            XmlValues.timeElement(item, "DeletionTime", context, object.deletionTime);
            deleted.addChild(item);
        }
        root.addChild(deleted);
        file.addChild(root);
        return UnitValue.INSTANCE;
    }

    /**
     * A <Group>, written as TaskDispatcher kind 7 writes it: that class does not build yet, and once
     * it does, this is AnimProperty.node("Group", new TaskDispatcher(group, context, (byte) 7)).
     */
    private XmlNode group(Group group) {
        XmlNode node = new XmlNode("Group");
        XmlNode.addElement(node, "UUID", new GroupFieldWriter(group, (byte) 3), 2);
        XmlNode.addElement(node, "Name", new GroupFieldWriter(group, (byte) 6), 2);
        XmlNode.addElement(node, "Notes", new GroupFieldWriter(group, (byte) 7), 2);
        XmlNode.addElement(node, "IconID", new GroupFieldWriter(group, (byte) 8), 2);
        if (group.customIconUuid != null) {
            XmlNode.addElement(node, "CustomIconUUID", new GroupFieldWriter(group, (byte) 9), 2);
        }
        if (group.times != null) {
            node.addChild(AnimProperty.node("Times", new MetadataWriter(context, group.times, (byte) 0)));
        }
        XmlNode.addElement(node, "IsExpanded", new GroupFieldWriter(group, (byte) 10), 2);
        XmlNode.addElement(node, "DefaultAutoTypeSequence", new GroupFieldWriter(group, (byte) 11), 2);
        XmlNode.addElement(node, "EnableAutoType", new GroupFieldWriter(group, (byte) 0), 2);
        XmlNode.addElement(node, "EnableSearching", new GroupFieldWriter(group, (byte) 1), 2);
        if (group.lastTopVisibleEntry != null) {
            XmlNode.addElement(node, "LastTopVisibleEntry", new GroupFieldWriter(group, (byte) 2), 2);
        }
        if (context.formatVersion.isAtLeast4Point1()) {
            if (group.previousParentGroup != null) {
                XmlNode.addElement(node, "PreviousParentGroup", new GroupFieldWriter(group, (byte) 4), 2);
            }
            XmlNode.addElement(node, "Tags", new GroupFieldWriter(group, (byte) 5), 2);
        }
        if (!group.customData.isEmpty()) {
            node.addChild(AnimProperty.node("CustomData", new CustomDataWriter(group.customData, context, (byte) 0)));
        }
        for (Group child : (List<Group>) group.groups) {
            node.addChild(group(child));
        }
        for (VaultEntry entry : (List<VaultEntry>) group.entries) {
            node.addChild(AnimProperty.node("Entry", new EntryWriter(entry, context, (byte) 0)));
        }
        return node;
    }
}
