/*
 * Wraps a long whose 64 bits are read as an unsigned number. compareTo orders values by their
 * unsigned meaning, and toString prints them in unsigned decimal. equals and hashCode work on the
 * raw bits.
 */
package unnamed;

public final class UnsignedLong implements Comparable {
    public final long value;

    public UnsignedLong(long value) {
        this.value = value;
    }

    public static String unsignedToString(long value) {
        if (value >= 0) {
            return Long.toString(value, 10);
        }
        // Negative values hold the upper half of the unsigned range: divide without the sign bit.
        long quotient = ((value >>> 1) / 10) << 1;
        // Halving first keeps the quotient estimate at most one too small, so the wrapped
        // remainder lies in 0 to 19. For -1 (18446744073709551615), the estimate is
        // 1844674407370955160 and the remainder is 15, which becomes 5 with the quotient raised by
        // one.
        long remainder = value - (quotient * 10);
        if (remainder >= 10) {
            remainder -= 10;
            quotient++;
        }
        StringBuilder sb = new StringBuilder();
        // The quotient is below 2^63, so signed printing shows it correctly, and the single
        // remainder digit is added after it.
        sb.append(Long.toString(quotient, 10));
        sb.append(Long.toString(remainder, 10));
        return sb.toString();
    }

    @Override
    public final int compareTo(Object obj) {
        // For example, 1 compared with -1 gives a negative result, because -1 is the largest
        // unsigned value.
        long other = ((UnsignedLong) obj).value;
        long current = this.value;
        // Flipping the sign bit makes signed comparison order the values as unsigned.
        long flippedCurrent = current ^ Long.MIN_VALUE;
        long flippedOther = other ^ Long.MIN_VALUE;
        return Long.compare(flippedCurrent, flippedOther);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof UnsignedLong) && this.value == ((UnsignedLong) obj).value;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return unsignedToString(this.value);
    }
}
