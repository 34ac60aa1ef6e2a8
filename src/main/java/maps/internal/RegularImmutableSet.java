/*
 * A read-only hash set that keeps its elements in an array of count entries. A separate
 * open-addressed table is used only for membership tests, and the hash code is stored rather than
 * computed. Iteration goes through a list view that is built on first use and kept in the
 * inherited asList field.
 */
package maps.internal;

import app.billing.Hashing;

import java.util.Iterator;

public final class RegularImmutableSet extends ImmutableSet {
    public static final RegularImmutableSet EMPTY;
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public final transient int count;
    public final transient Object[] elements;
    public final transient int hashCodeValue;
    public final transient int tableMask;
    public final transient Object[] table;

    static {
        // EMPTY uses zero-length arrays and mask 0. contains returns false on it because the
        // table-length check comes before any masking.
        RegularImmutableSet regularImmutableSet = new RegularImmutableSet(EMPTY_ARRAY, EMPTY_ARRAY, 0, 0, 0);
        EMPTY = regularImmutableSet;
    }

    public RegularImmutableSet(Object[] elements, Object[] table, int hashCodeValue, int tableMask, int count) {
        this.elements = elements;
        this.hashCodeValue = hashCodeValue;
        this.table = table;
        this.tableMask = tableMask;
        this.count = count;
    }

    @Override
    public int copyIntoArray(Object[] destination) {
        Object[] source = this.elements;
        int size = this.count;
        System.arraycopy(source, 0, destination, 0, size);
        return size;
    }

    @Override
    public boolean contains(Object obj) {
        // A null argument or an empty table gives false. Otherwise probing starts at the smeared
        // hash and steps one bucket at a time, wrapped by tableMask, until it meets an equal
        // element or a null slot. The table needs at least one null slot, or the loop for a
        // missing element never stops.
        if (obj != null) {
            Object[] hashTable = this.table;
            if (hashTable.length != 0) {
                int smear = Hashing.smear(obj.hashCode());
                while (true) {
                    int bucket = smear & this.tableMask;
                    Object candidate = hashTable[bucket];
                    if (candidate == null) {
                        return false;
                    }
                    if (candidate.equals(obj)) {
                        return true;
                    }
                    smear = bucket + 1;
                }
            }
        }
        return false;
    }

    @Override
    public int internalArrayEnd() {
        return this.count;
    }

    @Override
    public int internalArrayStart() {
        return 0;
    }

    @Override
    public Object[] internalArray() {
        return this.elements;
    }

    @Override
    public int hashCode() {
        return this.hashCodeValue;
    }

    @Override
    public UnmodifiableIterator unmodifiableIterator() {
        // The list view is built on the first call and stored in asList, and later calls reuse it.
        ImmutableList immutableList = this.asList;
        if (immutableList == null) {
            immutableList = createAsList();
            this.asList = immutableList;
        }
        return immutableList.listIterator(0);
    }

    @Override
    public Iterator iterator() {
        // Uses the same cached list view as unmodifiableIterator, so both iterate in the same
        // order.
        ImmutableList immutableList = this.asList;
        if (immutableList == null) {
            immutableList = createAsList();
            this.asList = immutableList;
        }
        return immutableList.listIterator(0);
    }

    public ImmutableList createAsList() {
        ListHolder listHolder = ImmutableList.listHolder;
        int size = this.count;
        // An empty set shares RegularImmutableAsList.EMPTY instead of wrapping the elements array.
        return size == 0 ? RegularImmutableAsList.EMPTY : new RegularImmutableAsList(this.elements, size);
    }

    @Override
    public int size() {
        return this.count;
    }
}
