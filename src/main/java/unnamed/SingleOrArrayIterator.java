/*
 * Bidirectional iterator over either a slice of an array (mode 0) or a single object seen as a
 * one-element list (mode 1), with the mode set by the constructor used. The base class keeps the
 * cursor index and size and answers hasNext and hasPrevious. next and previous move that index and
 * pick the element by mode.
 */
package unnamed;

public final class SingleOrArrayIterator extends BaseListIterator {
    public final byte mode;

    public final Object source;

    public SingleOrArrayIterator(Object[] elements, int startIndex, int size) {
        super(startIndex, size);
        this.mode = 0;
        this.source = elements;
    }

    @Override
    public final Object next() {
        byte currentMode = this.mode;
        Object result = null;
        Object element = this.source;
        switch (currentMode) {
            case 0:
                if (this.hasNext()) {
                    // The post-increment reads the element under the cursor and then advances, so
                    // calling next right after previous returns the same element.
                    result = ((Object[]) element)[index++];
                } else {
                    IteratorErrors.throwNoSuchElement();
                }
                break;
            default:
                if (this.hasNext()) {
                    ++index;
                    // Returns source itself whatever the index, and only the cursor moves.
                    result = element;
                } else {
                    IteratorErrors.throwNoSuchElement();
                }

        }

        return result;
    }

    @Override
    public final Object previous() {
        byte currentMode = this.mode;
        Object result = null;
        Object element = this.source;
        switch (currentMode) {
            case 0:
                if (this.hasPrevious()) {
                    // The pre-decrement steps back first, so from index 3 this returns element 2
                    // and leaves index at 2.
                    result = ((Object[]) element)[--index];
                } else {
                    IteratorErrors.throwNoSuchElement();
                }
                break;
            default:
                if (this.hasPrevious()) {
                    --index;
                    result = element;
                } else {
                    IteratorErrors.throwNoSuchElement();
                }

        }

        return result;
    }

    /**
     * Size is fixed at 1, so the cursor only moves between 0 and 1. From 0, next returns source
     * and moves to 1, and previous then returns source again.
     */
    public SingleOrArrayIterator(int startIndex, Object source) {
        super(startIndex, 1);
        this.mode = 1;
        this.source = source;
    }
}
