/*
 * Value type holding an organization name and an optional url, with equality, hashing and a text
 * form over both fields. The mask-checked constructor reports missing fields against the
 * OrganizationSerializers descriptor.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Organization {
    public static final OrganizationCompanion Companion = new OrganizationCompanion();
    public final String name;
    public final String url;

    public Organization(int i, String str, String str2) {
        // The two low bits of i must both be set; i = 1 gives 1 & 3 = 1, so the missing field is
        // reported and no field is assigned.
        if (3 != (i & 3)) {
            CommonUtils.throwMissingFields(i, 3, OrganizationSerializers.INSTANCE.getDescriptor());
            throw null;
        }
        this.name = str;
        this.url = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Organization)) {
            return false;
        }
        Organization organization = (Organization) obj;
        return Intrinsics.areEqual(this.name, organization.name) && Intrinsics.areEqual(this.url, organization.url);
    }

    @Override
    public final int hashCode() {
        // name is hashed with no null check, and url counts as 0 when null.
        int hashCode = this.name.hashCode() * 31;
        String str = this.url;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "Organization(name=" + this.name + ", url=" + this.url + ")";
    }

    public Organization(String str, String str2) {
        this.name = str;
        this.url = str2;
    }
}
