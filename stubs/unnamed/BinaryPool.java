package unnamed;

import java.util.Map;

/** Stands in for the KDBX library's XML encoding context as its binaries writer (DispatchFunction tag 10) reads it. */
public abstract class BinaryPool {
    public final Map binaries;

    protected BinaryPool(Map binaries) {
        this.binaries = binaries;
    }
}
