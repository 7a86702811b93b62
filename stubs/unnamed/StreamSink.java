package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Stands in for okio's sink over an OutputStream (Okio.sink(out, timeout)): writes straight through. */
public final class StreamSink extends FilterOutputStream {
    public StreamSink(OutputStream out, WriteTimeout timeout) {
        super(out);
    }

    @Override
    public void write(byte[] bytes, int offset, int count) throws IOException {
        out.write(bytes, offset, count);
    }
}
