/*
 * A read-only list view over a shared Object array that reads every second slot starting at
 * offset. Its size is fixed at construction.
 */
package maps.internal;

import java.util.Objects;

public final class ImmutableSubList extends ImmutableList {
    public final transient Object[] elements;
    public final transient int length;
    public final transient int offset;

    public ImmutableSubList(Object[] elements, int offset, int length) {
        this.elements = elements;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public Object get(int index) {
        // For index i the slot read is 2i + offset; with offset 1 and index 2 that is elements[5].
        // A null in that slot fails with NullPointerException.
        Preconditions.checkElementIndex(index, this.length);
        // Elements are stored as key/value pairs, so every second slot is read.
        Object element = this.elements[index + index + this.offset];
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public int size() {
        return this.length;
    }
}
