/*
 * Iterator that also offers nextElement, which yields a typed MethodDescriptor.
 */
package unnamed;

import java.util.Iterator;

public interface ElementEnumerator extends Iterator<Object> {
   @Override
   boolean hasNext();

   MethodDescriptor nextElement();
}
