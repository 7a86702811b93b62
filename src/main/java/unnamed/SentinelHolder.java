/*
 * Exposes one shared TaggedBase instance built with tag 13.
 */
package unnamed;

public final class SentinelHolder extends TaggedBase {
   public static final SentinelHolder INSTANCE = new SentinelHolder((byte)13);

   public SentinelHolder(byte tag) {
      super(tag);
   }
}
