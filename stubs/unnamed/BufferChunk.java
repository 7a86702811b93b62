package unnamed;

/**
 * Stands in for okio's Segment (internal there): the bytes of a HeaderWriter from pos to limit.
 * A HeaderWriter keeps one chunk, and next points back to it, so a walk of the circular list, as
 * the exporter hashes the header, sees it once.
 */
public final class BufferChunk {
    public byte[] data = new byte[8192];
    public int pos;
    public int limit;
    public BufferChunk next = this;
}
