/*
 * Immutable major.minor version pair with value equality and a check for version 4.1 or later.
 */
package unnamed;

public final class FormatVersion {
    public final short major;
    public final short minor;

    public FormatVersion(short major, short minor) {
        this.major = major;
        this.minor = minor;
    }

    public final boolean isAtLeast4Point1() {
        short s = this.major;
        // Compares major first, then minor: 4.0 gives false, 4.1 and 5.0 give true.
        return s > 4 || (s == 4 && this.minor >= 1);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FormatVersion)) {
            return false;
        }
        FormatVersion other = (FormatVersion) obj;
        return this.major == other.major && this.minor == other.minor;
    }

    public final int hashCode() {
        // Equals 31 × major + minor, so 4.1 hashes to 125.
        return Short.hashCode(this.minor) + (Short.hashCode(this.major) * 31);
    }

    public final String toString() {
        return "FormatVersion(major=" + ((int) this.major) + ", minor=" + ((int) this.minor) + ")";
    }
}
