/*
 * Pairs a KeyId with a name as a value object whose equality, hashing and text form all cover both
 * fields.
 */
package unnamed;

public final class BinaryReference {
    public final KeyId hash;
    public final String name;

    public BinaryReference(KeyId hash, String name) {
        this.hash = hash;
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BinaryReference) {
                BinaryReference reference = (BinaryReference) other;
                // Two references are equal only when both the hash and the name are equal.
                if (!this.hash.equals(reference.hash) || !this.name.equals(reference.name)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = this.hash.hashCode();
        // Uses 31 times the hash's code plus the name's code; a hash code of 2 with name "a" (97)
        // gives 62 + 97 = 159.
        return this.name.hashCode() + (i * 31);
    }

    @Override
    public final String toString() {
        return "BinaryReference(hash=" + this.hash + ", name=" + this.name + ")";
    }
}
