package unnamed;

import java.io.BufferedOutputStream;

/** Stands in for okio's buffered sink (Okio.buffer(sink)): close() flushes into the stream below. */
public final class BufferedSink extends BufferedOutputStream {
    public BufferedSink(StreamSink sink) {
        super(sink);
    }
}
