package unnamed;

import java.time.Instant;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the KDBX library's Group. enableAutoType and enableSearching are 0 for "inherit"
 * (null in the XML), 1 for on and anything else for off.
 */
public final class Group implements DatabaseNode {
    public final UUID id;
    public final String name;
    public final String notes;
    public final EntryIcon icon;
    public final UUID customIconUuid;
    public final TimeData times;
    public final boolean expanded;
    public final String defaultAutoTypeSequence;
    public final int enableAutoType;
    public final int enableSearching;
    public final UUID lastTopVisibleEntry;
    public final UUID previousParentGroup;
    public final List tags;
    public final List groups;
    public final List entries;
    public final Map customData;

    public Group(UUID id, String name, String notes, EntryIcon icon, UUID customIconUuid, TimeData times, boolean expanded, String defaultAutoTypeSequence, int enableAutoType, int enableSearching, UUID lastTopVisibleEntry, UUID previousParentGroup, List tags, List groups, List entries, Map customData) {
        this.id = id;
        this.name = name;
        this.notes = notes;
        this.icon = icon;
        this.customIconUuid = customIconUuid;
        this.times = times;
        this.expanded = expanded;
        this.defaultAutoTypeSequence = defaultAutoTypeSequence;
        this.enableAutoType = enableAutoType;
        this.enableSearching = enableSearching;
        this.lastTopVisibleEntry = lastTopVisibleEntry;
        this.previousParentGroup = previousParentGroup;
        this.tags = tags;
        this.groups = groups;
        this.entries = entries;
        this.customData = customData;
    }

    /**
     * Kotlin's default-argument constructor as the exporter calls it: id and name given, entries
     * given unless bit 14 of the mask is set, every other field its default (a folder created now).
     */
    public Group(UUID id, String name, List entries, int mask) {
        this(id, name, "", EntryIcon.Folder, null, createdNow(), true, null, 0, 0, null, null, Collections.emptyList(),
                Collections.emptyList(), (mask & (1 << 14)) != 0 ? Collections.emptyList() : entries, Collections.emptyMap());
    }

    private static TimeData createdNow() {
        Instant now = Instant.now();
        return new TimeData(now, now, now, now, null, false, 0);
    }
}
