/*
 * A read-only map whose entries sit in one flat array as key, value, key, value. A separate
 * open-addressed hash table holds indexes into that array. get handles a single entry by direct
 * comparison and otherwise probes the hash table, whose element type (byte, short or int) sets the
 * empty-slot marker. size returns the stored entry count.
 */
package maps.internal;

import app.billing.Hashing;

import java.util.Objects;

public final class RegularImmutableMap extends ImmutableMap {
    /**
     * EMPTY has no entries and no hash table, so get on it takes the multi-entry branch, finds the
     * table null and returns null.
     */
    public static final RegularImmutableMap EMPTY = new RegularImmutableMap(new Object[0], 0, (Object) null);
    /**
     * Holds a byte[], short[] or int[] of keyValueTable indexes, or null. Its length must be a
     * power of two so that length - 1 works as a bucket mask. It must also keep at least one empty
     * slot, or the probe for a missing key never ends.
     */
    public final transient Object keyHashTable;
    public final transient Object[] keyValueTable;
    public final transient int entryCount;

    public RegularImmutableMap(Object[] keyValueTable, int entryCount, Object keyHashTable) {
        this.keyHashTable = keyHashTable;
        this.keyValueTable = keyValueTable;
        this.entryCount = entryCount;
    }

    @Override
    public Object get(Object key) {
        Object value = null;
        if (key != null) {
            int count = this.entryCount;
            Object[] table = this.keyValueTable;
            // With one entry no hash table is consulted: table[0] is the key and table[1] is the
            // value.
            if (count == 1) {
                Object onlyKey = table[0];
                Objects.requireNonNull(onlyKey);
                if (onlyKey.equals(key)) {
                    value = table[1];
                    Objects.requireNonNull(value);
                }
            } else {
                Object hashTable = this.keyHashTable;
                if (hashTable != null) {
                    // The hash table width depends on the map size: byte, short or int slots.
                    if (hashTable instanceof byte[]) {
                        byte[] byteTable = (byte[]) hashTable;
                        int mask = byteTable.length - 1;
                        int smear = Hashing.smear(key.hashCode());
                        while (true) {
                            int bucket = smear & mask;
                            // The & 255 reads the byte as unsigned 0..255, with 255 as the empty
                            // marker, so a byte table can only address slots 0..254.
                            int keyIndex = byteTable[bucket] & 255;
                            if (keyIndex == 255) {
                                break;
                            } else if (key.equals(table[keyIndex])) {
                                // Key slots are even, so keyIndex ^ 1 is the next, odd slot, which
                                // holds the value; keyIndex 4 gives value slot 5.
                                value = table[keyIndex ^ 1];
                                break;
                            } else {
                                // This is linear probing: the next bucket is the current one plus
                                // one, wrapped by the mask. With mask 7, bucket 7 moves to 8 & 7 =
                                // 0.
                                smear = bucket + 1;
                            }
                        }
                    } else if (hashTable instanceof short[]) {
                        short[] shortTable = (short[]) hashTable;
                        int mask = shortTable.length - 1;
                        int smear = Hashing.smear(key.hashCode());
                        while (true) {
                            int bucket = smear & mask;
                            // The char cast reads the short as unsigned 0..65535, with 65535 as
                            // the empty marker.
                            char keyIndex = (char) shortTable[bucket];
                            if (keyIndex == 65535) {
                                break;
                            } else if (key.equals(table[keyIndex])) {
                                value = table[keyIndex ^ 1];
                                break;
                            } else {
                                smear = bucket + 1;
                            }
                        }
                    } else {
                        int[] intTable = (int[]) hashTable;
                        int mask = intTable.length - 1;
                        int smear = Hashing.smear(key.hashCode());
                        while (true) {
                            int bucket = smear & mask;
                            int keyIndex = intTable[bucket];
                            // In the int table, -1 marks an empty slot.
                            if (keyIndex == -1) {
                                break;
                            } else if (key.equals(table[keyIndex])) {
                                value = table[keyIndex ^ 1];
                                break;
                            } else {
                                smear = bucket + 1;
                            }
                        }
                    }
                }
            }
        }
        if (value == null) {
            return null;
        }
        return value;
    }

    @Override
    public int size() {
        return this.entryCount;
    }
}
