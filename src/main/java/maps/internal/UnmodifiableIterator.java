/*
 * Base iterator whose remove always throws UnsupportedOperationException; the method is final, so
 * subclasses cannot override it.
 */
package maps.internal;

import java.util.Iterator;

public abstract class UnmodifiableIterator implements Iterator {
    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
