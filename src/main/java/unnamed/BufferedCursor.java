/*
 * Decodes a structure element by element from a TokenReader, optionally steered by a
 * CollectionHolder whose ordered list maps each position to an element index. offset counts
 * elements taken against the descriptor's element count, and mappedIndex counts positions in the
 * mapping. Both readString and skipElement advance both counters. Mapping entries equal to -3 are
 * consumed as strings and passed over, and nested structures of the sentinel kind get a child
 * cursor that shares the same reader.
 */
package unnamed;

public final class BufferedCursor extends TokenNode {
    public int offset;
    public int mappedIndex;
    public final CollectionHolder mapping;

    public BufferedCursor(FormatSettings descriptor, TokenReader kind, TokenNode parent, CollectionHolder mapping) {
        super(descriptor, kind, parent);
        this.mapping = mapping;
    }

    @Override
    public final void skipElement(ElementDescriptor coder) {
        // Only the counters move; no token is read from the reader.
        this.offset++;
        this.mappedIndex++;
    }

    @Override
    public final void endStructure(ElementDescriptor descriptor) {
        super.endStructure(descriptor);
        CollectionHolder m = this.mapping;
        // When skipRemaining is set, each leftover mapped position consumes one string; for
        // example, an ordered size of 5 with mappedIndex 3 means two reads.
        if (m != null && this.settings.config.skipRemaining) {
            while (this.mappedIndex < m.ordered.size()) {
                reader.nextString();
                this.mappedIndex++;
            }
        }
    }

    @Override
    public final ValueAccessor beginStructure(ElementDescriptor descriptor) {
        CollectionHolder collectionHolder = null;
        // Only the sentinel kind gets a child cursor; every other kind is handled by the parent
        // class.
        if (!RuntimeChecks.areEqual(descriptor.getKind(), SentinelHolder.INSTANCE)) {
            return super.beginStructure(descriptor);
        }
        CollectionHolder s = this.mapping;
        if (s != null) {
            // The child's mapping is looked up in lookup by the next element index. Without a
            // mapping here, the child gets none.
            int obj = nextElementIndex(descriptor);
            Object info = s.lookup.get(obj);
            if (info == null) {
                info = null;
            }
            collectionHolder = (CollectionHolder) info;
        }
        return new BufferedCursor(this.settings, this.reader, this, collectionHolder);
    }

    @Override
    public final int nextElementIndex(ElementDescriptor descriptor) {
        TokenReader t = this.reader;
        // Returns -1 to end the structure once the reader is exhausted or offset reaches the
        // descriptor's element count.
        if (t.atEnd() || this.offset >= descriptor.getElementCount()) {
            return -1;
        }
        CollectionHolder s = this.mapping;
        if (s != null && this.mappedIndex >= s.ordered.size()) {
            return -1;
        }
        if (s != null) {
            int n = this.mappedIndex;
            Integer obj = (Integer) s.ordered.get(n);
            // A null entry is reported as -3, and any other entry except -3 is returned as the
            // element index.
            if (obj == null || obj != -3) {
                return obj == null ? -3 : obj;
            }
            // For a -3 entry, its string is consumed, the position is stepped past, and the next
            // position is tried.
            t.nextString();
            this.mappedIndex++;
            return nextElementIndex(descriptor);
        }
        // Without a mapping, the element at position i is index i.
        return this.offset;
    }

    @Override
    public final String readString() {
        String s = this.reader.nextString();
        this.offset++;
        this.mappedIndex++;
        return s;
    }
}
