package unnamed;

import java.time.Instant;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okio.ByteString;

/**
 * Stands in for the KDBX library's Meta, the database metadata. settings is settingsCreated under
 * the name TaskDispatcher kind 3 reads.
 */
public final class Meta {
    public final String generator;
    public final ByteString headerHash;
    public final Instant settingsCreated;
    public final Instant settings;
    public final String name;
    public final Instant nameChanged;
    public final String description;
    public final Instant descriptionChanged;
    public final String defaultUserName;
    public final Instant defaultUserChanged;
    public final int maintenanceHistoryDays;
    public final String color;
    public final Instant masterKeyChanged;
    public final int masterKeyChangeRec;
    public final int masterKeyChangeForce;
    public final boolean recycleBinEnabled;
    public final UUID recycleBinUuid;
    public final Instant recycleBinChanged;
    public final UUID entryTemplatesGroup;
    public final Instant entryTemplatesGroupChanged;
    public final int historyMaxItems;
    public final int historyMaxSize;
    public final UUID lastSelectedGroup;
    public final UUID lastTopVisibleGroup;
    public final Set memoryProtectedFields;
    public final Map customIcons;
    public final Map customData;
    public final Map unknownData;

    /**
     * No argument is checked for null here, unlike the library's Kotlin constructor, whose
     * generated checks throw on null for each non-nullable parameter.
     */
    public Meta(String generator, ByteString headerHash, Instant settingsCreated, String name, Instant nameChanged, String description, Instant descriptionChanged, String defaultUserName, Instant defaultUserChanged, int maintenanceHistoryDays, String color, Instant masterKeyChanged, int masterKeyChangeRec, int masterKeyChangeForce, boolean recycleBinEnabled, UUID recycleBinUuid, Instant recycleBinChanged, UUID entryTemplatesGroup, Instant entryTemplatesGroupChanged, int historyMaxItems, int historyMaxSize, UUID lastSelectedGroup, UUID lastTopVisibleGroup, Set memoryProtectedFields, Map customIcons, Map customData, Map unknownData) {
        this.generator = generator;
        this.headerHash = headerHash;
        this.settingsCreated = settingsCreated;
        this.settings = settingsCreated;
        this.name = name;
        this.nameChanged = nameChanged;
        this.description = description;
        this.descriptionChanged = descriptionChanged;
        this.defaultUserName = defaultUserName;
        this.defaultUserChanged = defaultUserChanged;
        this.maintenanceHistoryDays = maintenanceHistoryDays;
        this.color = color;
        this.masterKeyChanged = masterKeyChanged;
        this.masterKeyChangeRec = masterKeyChangeRec;
        this.masterKeyChangeForce = masterKeyChangeForce;
        this.recycleBinEnabled = recycleBinEnabled;
        this.recycleBinUuid = recycleBinUuid;
        this.recycleBinChanged = recycleBinChanged;
        this.entryTemplatesGroup = entryTemplatesGroup;
        this.entryTemplatesGroupChanged = entryTemplatesGroupChanged;
        this.historyMaxItems = historyMaxItems;
        this.historyMaxSize = historyMaxSize;
        this.lastSelectedGroup = lastSelectedGroup;
        this.lastTopVisibleGroup = lastTopVisibleGroup;
        this.memoryProtectedFields = memoryProtectedFields;
        this.customIcons = customIcons;
        this.customData = customData;
        this.unknownData = unknownData;
    }
}
