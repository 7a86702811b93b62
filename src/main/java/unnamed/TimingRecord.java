/*
 * Mutable holder of an item list and start and end values, initially 0.
 */
package unnamed;

import java.util.ArrayList;

public final class TimingRecord {
    public final ArrayList items = new ArrayList<>();
    public long start = 0;
    public long end = 0;
}
