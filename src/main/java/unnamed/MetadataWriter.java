/*
 * Builds the time-metadata part of an XML node tree from one TimeData record. Mode 0 adds seven
 * children in a fixed order: creation, last access, last modification, location changed and expiry
 * time, then Expires and UsageCount. Each child gets a new writer that fills it in when invoked.
 * Modes 1 to 5 each write one timestamp of the record through XmlValues.writeTime, using the
 * shared source context.
 */
package unnamed;

public final class MetadataWriter implements Callbacks {
    public final byte mode;
    public final XmlContext source;
    public final TimeData stats;

    public MetadataWriter(XmlContext source, TimeData stats, byte b) {
        this.mode = b;
        this.source = source;
        this.stats = stats;
    }

    @Override
    public final Object invoke(Object obj) {
        XmlNode xmlNode = (XmlNode) obj;
        switch (this.mode) {
            case 0:
                TimeData times = this.stats;
                // The child writers share this source and TimeData, so every timestamp in the
                // block comes from the same record. The order of these calls is the order in which
                // the children are added.
                XmlNode.addChild(xmlNode, "CreationTime", new MetadataWriter(this.source, times, (byte) 1), 2);
                XmlNode.addChild(xmlNode, "LastAccessTime", new MetadataWriter(this.source, times, (byte) 2), 2);
                XmlNode.addChild(xmlNode, "LastModificationTime", new MetadataWriter(this.source, times, (byte) 3), 2);
                XmlNode.addChild(xmlNode, "LocationChanged", new MetadataWriter(this.source, times, (byte) 4), 2);
                XmlNode.addChild(xmlNode, "ExpiryTime", new MetadataWriter(this.source, times, (byte) 5), 2);
                XmlNode.addChild(xmlNode, "Expires", new TimeDataValueWriter(times, (byte) 0), 2);
                XmlNode.addChild(xmlNode, "UsageCount", new TimeDataValueWriter(times, (byte) 1), 2);
                return UnitValue.INSTANCE;
            case 1:
                XmlValues.writeTime(xmlNode, this.source, this.stats.creationTime);
                return UnitValue.INSTANCE;
            case 2:
                XmlValues.writeTime(xmlNode, this.source, this.stats.lastAccessTime);
                return UnitValue.INSTANCE;
            case 3:
                XmlValues.writeTime(xmlNode, this.source, this.stats.lastModificationTime);
                return UnitValue.INSTANCE;
            case 4:
                XmlValues.writeTime(xmlNode, this.source, this.stats.locationChanged);
                return UnitValue.INSTANCE;
            // Any mode above 4, which here means the 5 created above, writes the expiry time.
            default:
                XmlValues.writeTime(xmlNode, this.source, this.stats.expiryTime);
                return UnitValue.INSTANCE;
        }
    }
}
