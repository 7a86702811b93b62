/*
 * Holds one vault entry as an immutable value with fifteen fields, and gives it field-by-field
 * equals, a hashCode and a readable toString. equals checks every field, icon by identity and the
 * rest null-safely. hashCode folds the fields in declaration order with multiplier 31, counting a
 * null customIconUuid, color, times, autoType or previousParentGroup as 0. uuid, icon, fields,
 * tags, binaries, history and customData are dereferenced when hashing, so they must not be null.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class VaultEntry implements DatabaseNode {
    public final UUID uuid;
    public final EntryIcon icon;
    public final UUID customIconUuid;
    public final String foregroundColor;
    public final String backgroundColor;
    public final String overrideUrl;
    public final TimeData times;
    public final AutoType autoType;
    public final EntryFields fields;
    public final List tags;
    public final List binaries;
    public final List history;
    public final Map customData;
    public final UUID previousParentGroup;
    public final boolean qualityCheck;

    /**
     * Stores each argument as given without copying, so later changes to a passed list or map show
     * up in this entry, its equality and its hash.
     */
    public VaultEntry(UUID uuid, EntryIcon icon, UUID customIconUuid, String foregroundColor, String backgroundColor, String overrideUrl, TimeData times, AutoType autoType, EntryFields fields, List tags, List binaries, List history, Map customData, UUID previousParentGroup, boolean qualityCheck) {
        this.uuid = uuid;
        this.icon = icon;
        this.customIconUuid = customIconUuid;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.overrideUrl = overrideUrl;
        this.times = times;
        this.autoType = autoType;
        this.fields = fields;
        this.tags = tags;
        this.binaries = binaries;
        this.history = history;
        this.customData = customData;
        this.previousParentGroup = previousParentGroup;
        this.qualityCheck = qualityCheck;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VaultEntry)) {
            return false;
        }
        VaultEntry other = (VaultEntry) obj;
        // Intrinsics.areEqual treats two nulls as equal; icon uses != and so compares references.
        if (!Intrinsics.areEqual(this.uuid, other.uuid) || this.icon != other.icon || !Intrinsics.areEqual(this.customIconUuid, other.customIconUuid) || !Intrinsics.areEqual(this.foregroundColor, other.foregroundColor) || !Intrinsics.areEqual(this.backgroundColor, other.backgroundColor) || !Intrinsics.areEqual(this.overrideUrl, other.overrideUrl) || !Intrinsics.areEqual(this.times, other.times) || !Intrinsics.areEqual(this.autoType, other.autoType) || !Intrinsics.areEqual(this.fields, other.fields) || !Intrinsics.areEqual(this.tags, other.tags) || !Intrinsics.areEqual(this.binaries, other.binaries) || !Intrinsics.areEqual(this.history, other.history) || !Intrinsics.areEqual(this.customData, other.customData) || !Intrinsics.areEqual(this.previousParentGroup, other.previousParentGroup) || this.qualityCheck != other.qualityCheck) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int part;
        // Seed is 31 × uuidHash + iconHash, times 31; each following step adds one field's hash
        // and multiplies by 31 again.
        int result = (this.icon.hashCode() + (this.uuid.hashCode() * 31)) * 31;
        int autoTypeHash = 0;
        UUID customIconUuid = this.customIconUuid;
        // Null contributes 0 here and for the other nullable fields.
        if (customIconUuid == null) {
            part = 0;
        } else {
            part = customIconUuid.hashCode();
        }
        // For example, with customIconUuid null this step only multiplies the running value by 31.
        int withCustomIcon = (result + part) * 31;
        String foregroundColor = this.foregroundColor;
        if (foregroundColor == null) {
            part = 0;
        } else {
            part = foregroundColor.hashCode();
        }
        int withForeground = (withCustomIcon + part) * 31;
        String backgroundColor = this.backgroundColor;
        if (backgroundColor == null) {
            part = 0;
        } else {
            part = backgroundColor.hashCode();
        }
        int withOverrideUrl = ObjectHelpers.addHash(this.overrideUrl, (withForeground + part) * 31, 31);
        TimeData times = this.times;
        if (times == null) {
            part = 0;
        } else {
            part = times.hashCode();
        }
        int withTimes = (withOverrideUrl + part) * 31;
        AutoType autoType = this.autoType;
        if (autoType != null) {
            autoTypeHash = autoType.hashCode();
        }
        // Finishes with autoType, fields.values, tags, binaries, history, customData,
        // previousParentGroup and qualityCheck; Boolean.hashCode adds 1231 for true and 1237 for
        // false.
        return Boolean.hashCode(this.qualityCheck) + (((this.previousParentGroup == null ? 0 : this.previousParentGroup.hashCode()) + ((this.customData.hashCode() + ((this.history.hashCode() + ((this.binaries.hashCode() + ((this.tags.hashCode() + ((this.fields.values.hashCode() + ((withTimes + autoTypeHash) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        // Output starts with "Entry(" rather than the class name, e.g. Entry(uuid=..., icon=...,
        // ..., qualityCheck=false).
        StringBuilder sb = new StringBuilder("Entry(uuid=");
        sb.append(this.uuid);
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(", customIconUuid=");
        sb.append(this.customIconUuid);
        sb.append(", foregroundColor=");
        sb.append(this.foregroundColor);
        sb.append(", backgroundColor=");
        ObjectHelpers.appendAll(sb, this.backgroundColor, ", overrideUrl=", this.overrideUrl, ", times=");
        sb.append(this.times);
        sb.append(", autoType=");
        sb.append(this.autoType);
        sb.append(", fields=");
        sb.append(this.fields);
        sb.append(", tags=");
        sb.append(this.tags);
        sb.append(", binaries=");
        sb.append(this.binaries);
        sb.append(", history=");
        sb.append(this.history);
        sb.append(", customData=");
        sb.append(this.customData);
        sb.append(", previousParentGroup=");
        sb.append(this.previousParentGroup);
        sb.append(", qualityCheck=");
        sb.append(this.qualityCheck);
        sb.append(")");
        return sb.toString();
    }
}
