/*
 * Holds seven timing fields as an immutable value: five Instants that may each be null, an expiry
 * flag and a usage count. equals and hashCode both cover all seven fields, so equal objects hash
 * alike, and toString prints all seven by name.
 */
package unnamed;

import java.time.Instant;

import kotlin.jvm.internal.Intrinsics;

public final class TimeData {
    public final Instant creationTime;
    public final Instant lastAccessTime;
    public final Instant lastModificationTime;
    public final Instant locationChanged;
    public final Instant expiryTime;
    public final boolean expires;
    public final int usageCount;

    public TimeData(Instant creationTime, Instant lastAccessTime, Instant lastModificationTime, Instant locationChanged, Instant expiryTime, boolean expires, int usageCount) {
        this.creationTime = creationTime;
        this.lastAccessTime = lastAccessTime;
        this.lastModificationTime = lastModificationTime;
        this.locationChanged = locationChanged;
        this.expiryTime = expiryTime;
        this.expires = expires;
        this.usageCount = usageCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeData)) {
            return false;
        }
        TimeData timeData = (TimeData) obj;
        // Intrinsics.areEqual treats two null Instants as equal, so objects with the same null
        // fields still compare equal.
        if (!Intrinsics.areEqual(this.creationTime, timeData.creationTime) || !Intrinsics.areEqual(this.lastAccessTime, timeData.lastAccessTime) || !Intrinsics.areEqual(this.lastModificationTime, timeData.lastModificationTime) || !Intrinsics.areEqual(this.locationChanged, timeData.locationChanged) || !Intrinsics.areEqual(this.expiryTime, timeData.expiryTime) || this.expires != timeData.expires || this.usageCount != timeData.usageCount) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Instant creation = this.creationTime;
        // The fields are folded in declaration order, each multiplied by 31 and a null Instant
        // counting as 0. For example, with all five Instants null, expires false and usageCount 3,
        // the hash is 1237 * 31 + 3 = 38350.
        int afterCreation = (creation == null ? 0 : creation.hashCode()) * 31;
        Instant lastAccess = this.lastAccessTime;
        int afterLastAccess = (afterCreation + (lastAccess == null ? 0 : lastAccess.hashCode())) * 31;
        Instant lastModification = this.lastModificationTime;
        int afterModification = (afterLastAccess + (lastModification == null ? 0 : lastModification.hashCode())) * 31;
        Instant locationChange = this.locationChanged;
        int afterLocationChange = (afterModification + (locationChange == null ? 0 : locationChange.hashCode())) * 31;
        Instant expiry = this.expiryTime;
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Integer.hashCode(this.usageCount) + ((Boolean.hashCode(this.expires) + ((afterLocationChange + (expiry != null ? expiry.hashCode() : 0)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "TimeData(creationTime=" + this.creationTime + ", lastAccessTime=" + this.lastAccessTime + ", lastModificationTime=" + this.lastModificationTime + ", locationChanged=" + this.locationChanged + ", expiryTime=" + this.expiryTime + ", expires=" + this.expires + ", usageCount=" + this.usageCount + ")";
    }
}
