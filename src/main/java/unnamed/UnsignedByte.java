/*
 * Wraps a byte read as unsigned, 0 to 255. compareTo and toString mask the value with 255, so byte
 * -1 compares above 1 and prints as 255. equals and hashCode use the raw byte, which gives the
 * same outcome.
 */
package unnamed;

public final class UnsignedByte implements Comparable {
   public final byte value;

   public UnsignedByte(byte value) {
      this.value = value;
   }

   public int compareTo(Object other) {
      return Checks.compare(this.value & 255, ((UnsignedByte)other).value & 255);
   }

   public boolean equals(Object other) {
      boolean result;
      if (other instanceof UnsignedByte && this.value == ((UnsignedByte)other).value) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public int hashCode() {
      return Byte.hashCode(this.value);
   }

   public String toString() {
      return String.valueOf(this.value & 255);
   }
}
