/*
 * Token node that counts reads: onRead and readText both increment count, and indexFor reports it
 * only while the inherited reader is still at the position recorded at construction, otherwise -1.
 */
package unnamed;

/**
 * Token Node that counts the number of times it has been read.
 */
public final class CountingTokenNode extends TokenNode {
    public int count;
    public final int startIndex;

    public CountingTokenNode(TokenFormat parsedClass, TokenReader parent, TokenBuilder builder) {
        super(parsedClass, parent, builder);

        startIndex = parent.position;
    }

    @Override
    public final void onRead(TokenDescriptor descriptor) {
        count ++;
    }

    @Override
    public final int indexFor(TokenDescriptor descriptor) {
        final TokenReader parent = reader;

        if (!parent.isAtEnd()) {
            final int parentStart = parent.position;

            // Example: built at position 5 and read twice, this returns 2 while the reader sits at
            // 5, and -1 once it moves or reaches the end.
            if (parentStart == startIndex) {
                return count;
            }
        }

        return -1;
    }

    @Override
    public final String readText() {
        final String result = reader.nextString();
        count++;

        return result;
    }
}
