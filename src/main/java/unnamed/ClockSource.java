/*
 * Declares a source that reports readiness and supplies a ZoneRef.
 */
package unnamed;

public interface ClockSource {
   boolean isReady();

   ZoneRef getZone();
}
