/*
 * Walks one of several source types with a single class, where kind selects how source is read and
 * how index moves. Kinds 0, 1, 5 to 8 and the default walk forward from index 0 over a list, an
 * object array, a primitive array or ViewGroup children. Kinds 3 and 4 count index down from a
 * size set by their own constructors, and kind 2 wraps another iterator and pairs each item with
 * its position. Only the ViewGroup kind supports remove.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class MultiTypeIterator implements Iterator<Object>, MappedMarker {
    public final byte kind;
    public final Object source;
    /**
     * For forward kinds this is the next position; for kinds 3 and 4 it is the number of elements
     * still to return.
     */
    public int index;

    /**
     * Leaves index at 0, so kinds 3 and 4 built here would report no elements; those kinds use the
     * constructors below.
     */
    public MultiTypeIterator(Object source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public boolean hasNext() {
        switch (kind) {
            case 0:
                return index < ((ReadOnlyList) source).size();
            case 1:
                return index < ((Object[]) source).length;
            case 2:
                return ((Iterator<?>) source).hasNext();
            case 3:
                return index > 0;
            case 4:
                return index > 0;
            case 5:
                return index < ((byte[]) source).length;
            case 6:
                return index < ((int[]) source).length;
            case 7:
                return index < ((long[]) source).length;
            case 8:
                return index < ((short[]) source).length;
            default:
                // Child count is read on every call, so adding or removing children changes where
                // iteration stops.
                return index < ((ViewGroup) source).getChildCount();
        }
    }

    @Override
    public Object next() {
        switch (kind) {
            case 0:
                if (hasNext()) {
                    return ((ReadOnlyList) source).get(index++);
                } else {
                    Errors.noSuchElement();
                    return null;
                }
            case 1:
                try {
                    return ((Object[]) source)[index++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Undoes the post-increment so index stays at the length and later calls fail
                    // the same way.
                    index--;
                    throw new NoSuchElementException(e.getMessage());
                }
            case 2:
                // Item positions start at 0; if the counter has wrapped past Integer.MAX_VALUE, an
                // index overflow is reported.
                int checkIndexOverflow = index++;
                if (checkIndexOverflow < 0) {
                    IndexChecks.throwIndexOverflow();
                    throw null;
                }
                Object next = ((Iterator<?>) source).next();
                return new IndexedItem(checkIndexOverflow, next);
            case 3:
                TypeDescriptor descriptor = (TypeDescriptor) source;
                // Counting down still yields elements in order: with 3 elements, index 3, 2, 1
                // reads elementAt(0), elementAt(1), elementAt(2).
                return descriptor.elementAt(descriptor.elementCount() - index--);
            case 4:
                ArrayStack stack = (ArrayStack) source;
                // Same scheme over the stack's backing array: size 3 reads elements[0], [1], [2],
                // bottom first.
                return stack.elements[stack.size - index--];
            case 5:
                if (index >= ((byte[]) source).length) {
                    throw new NoSuchElementException(String.valueOf(index));
                }
                // Advances first, then reads index - 1; the raw element is wrapped unchanged.
                index += 1;
                return new UnsignedByte(((byte[]) source)[index - 1]);
            case 6:
                if (index >= ((int[]) source).length) {
                    throw new NoSuchElementException(String.valueOf(index));
                }
                index += 1;
                return new UnsignedInt(((int[]) source)[index - 1]);
            case 7:
                if (index >= ((long[]) source).length) {
                    throw new NoSuchElementException(String.valueOf(index));
                }
                index += 1;
                return new UnsignedLong(((long[]) source)[index - 1]);
            case 8:
                if (index >= ((short[]) source).length) {
                    throw new NoSuchElementException(String.valueOf(index));
                }
                index += 1;
                return new UnsignedShort(((short[]) source)[index - 1]);
            default:
                // getChildAt gives null past the end, which is reported as
                // IndexOutOfBoundsException rather than NoSuchElementException; index has still
                // advanced.
                View childAt = ((ViewGroup) source).getChildAt(index++);
                if (childAt != null) {
                    return childAt;
                }
                throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public void remove() {
        switch (kind) {
            case 0:
                // Kinds 0 to 8 are read-only; only the ViewGroup kind below can remove.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 2:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 3:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 4:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 5:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 6:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 7:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 8:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            // Removes the child that next just returned and steps index back, so the child that
            // slides into its slot is not skipped: after next returned child 2, index 3 becomes 2
            // and next returns the former child 3.
            default:
                ((ViewGroup) source).removeViewAt(--index);
        }
    }

    public MultiTypeIterator(ArrayStack stack) {
        this.kind = 4;
        this.source = stack;
        // Starting at size makes hasNext true while elements remain.
        this.index = stack.size;
    }

    public MultiTypeIterator(TypeDescriptor descriptor) {
        this.kind = 3;
        this.source = descriptor;
        this.index = descriptor.elementCount();
    }
}
