package unnamed;

import java.util.ListIterator;

/**
 * Wraps the given array without copying it, so later writes to that array show through the list.
 */
public final class ImmutableList extends AbstractImmutableList {
   /**
    * A shared zero-length instance.
    */
   public static final ImmutableList EMPTY = new ImmutableList(new Object[0]);
   public final Object[] elements;

   public ImmutableList(Object[] elements) {
      this.elements = elements;
   }

   public final int getSize() {
      return this.elements.length;
   }

   public final Object get(int index) {
      Object[] elements = this.elements;
      // Checks.checkIndex runs before the array is read.
      Checks.checkIndex(index, elements.length);
      return elements[index];
   }

   public final int indexOf(Object element) {
      // Delegates the forward search to ArrayUtils.indexOf.
      return ArrayUtils.indexOf(this.elements, element);
   }

   /**
    * Scans from the last element back to index 0, using == for a null element and equals
    * otherwise; for [a, null, a], searching a gives 2 and searching null gives 1. An empty array
    * skips the loop and returns -1.
    */
   public final int lastIndexOf(Object element) {
      Object[] elements = this.elements;
      int index;
      int next;
      if (element == null) {
         index = elements.length - 1;
         if (index >= 0) {
            while(true) {
               next = index - 1;
               if (elements[index] == null) {
                  return index;
               }

               if (next < 0) {
                  return -1;
               }

               index = next;
            }
         }
      } else {
         index = elements.length - 1;
         if (index >= 0) {
            while(true) {
               next = index - 1;
               if (element.equals(elements[index])) {
                  return index;
               }

               if (next < 0) {
                  return -1;
               }

               index = next;
            }
         }
      }

      return -1;
   }

   /**
    * The index may equal the size and is checked as a position, which yields an iterator already
    * at the end.
    */
   public final ListIterator listIterator(int index) {
      Object[] elements = this.elements;
      Checks.checkPositionIndex(index, elements.length);
      return new SingleOrArrayIterator(elements, index, elements.length);
   }
}
