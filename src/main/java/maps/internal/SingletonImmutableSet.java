/*
 * A read-only set of exactly one element. contains, hashCode, iteration and toString all call
 * methods on that element directly, so it must not be null.
 */
package maps.internal;

import java.util.Iterator;

public final class SingletonImmutableSet extends ImmutableSet {
    public final transient Object element;

    public SingletonImmutableSet(Object element) {
        this.element = element;
    }

    @Override
    public int copyIntoArray(Object[] destination) {
        // destination needs at least one slot; the element goes to index 0 and 1 is returned.
        destination[0] = this.element;
        return 1;
    }

    @Override
    public boolean contains(Object obj) {
        return this.element.equals(obj);
    }

    @Override
    public int hashCode() {
        // A one-element set's hash code equals its element's hash code.
        return this.element.hashCode();
    }

    @Override
    public UnmodifiableIterator unmodifiableIterator() {
        return new SingletonIterator(this.element);
    }

    @Override
    public Iterator iterator() {
        return new SingletonIterator(this.element);
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public String toString() {
        return androidx.appcompat.app.c_2.a("[", this.element.toString(), "]");
    }
}
