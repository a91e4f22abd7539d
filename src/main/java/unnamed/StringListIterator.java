/*
 * Iterates, without modification, over the list ConfigList.getItems returns for an owner, starting
 * at a given index. Navigation and index queries forward to one delegate ListIterator, and each
 * element returned is cast to String.
 */
package unnamed;

import java.util.ListIterator;

// Read-only iterator: every mutating call is rejected.
public final class StringListIterator implements ListIterator {
   public final ListIterator delegate;
   public final int startIndex;
   public final ConfigList owner;

   public StringListIterator(ConfigList owner, int startIndex) {
      this.owner = owner;
      this.startIndex = startIndex;
      // Built once, so iteration starts at startIndex. listIterator rejects an index outside 0 to
      // size.
      this.delegate = ConfigList.getItems(owner).listIterator(startIndex);
   }

   @Override
   public final void add(Object element) {
      // The cast runs before the throw, so a non-String argument fails with ClassCastException
      // rather than UnsupportedOperationException.
      String value = (String) element;
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean hasNext() {
      return this.delegate.hasNext();
   }

   @Override
   public final boolean hasPrevious() {
      return this.delegate.hasPrevious();
   }

   @Override
   public final Object next() {
      // A non-String element in the backing list fails here with ClassCastException.
      return (String) this.delegate.next();
   }

   @Override
   public final int nextIndex() {
      return this.delegate.nextIndex();
   }

   @Override
   public final Object previous() {
      return (String) this.delegate.previous();
   }

   @Override
   public final int previousIndex() {
      return this.delegate.previousIndex();
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void set(Object element) {
      String value = (String) element;
      throw new UnsupportedOperationException();
   }
}
