package app.intmap;

/**
 * 以 int 为键、Object 为值的映射。键按升序保存在数组中，通过二分查找定位，
 * 删除时只做标记，之后再统一压缩。
 */

public class IntObjectMap implements Cloneable {

    // Marks a removed entry until the arrays are compacted.
    private static final Object TOMBSTONE = new Object();

    /**
     * Keys stay strictly ascending in the first mSize slots, with mValues parallel to them. mSize
     * still counts entries marked TOMBSTONE until gc() runs.
     */
    private int[] mKeys;
    private Object[] mValues;
    private int mSize;
    /**
     * True when a TOMBSTONE may sit inside the first mSize slots. Methods that work by index
     * compact first so that indices match live entries.
     */
    private boolean mGarbage = false;

    // Compacts the arrays, dropping entries marked as removed.
    private void gc() {
        // Stable compaction, so ascending key order is kept. Example: keys [1,3,5] with values
        // [a,TOMBSTONE,c] become keys [1,5], values [a,c], mSize 2.
        int n = mSize;
        int o = 0;
        int[] keys = mKeys;
        Object[] values = mValues;

        for (int i = 0; i < n; i++) {
            Object val = values[i];

            if (val != TOMBSTONE) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    // Clears the vacated slot so the moved value is not also held past mSize.
                    values[i] = null;
                }

                o++;
            }
        }

        mGarbage = false;
        mSize = o;
    }

    /**
     * Adds a mapping from the specified key to the specified value, replacing the
     * previous mapping from the specified key if there was one.
     */
    public void append(int key, Object value) {
        // The fast path only applies to a key above the current largest. Smaller or equal keys go
        // through put(), which keeps the order and replaces duplicates.
        if (mSize != 0 && key <= mKeys[mSize - 1]) {
            put(key, value);
            return;
        }

        // Compacting only when full can free a slot and avoid growing the arrays.
        if (mGarbage && mSize >= mKeys.length) {
            gc();
        }

        int pos = mSize;
        if (pos >= mKeys.length) {
            int n = ArrayUtils.idealArraySize(pos + 1);

            int[] nkeys = new int[n];
            Object[] nvalues = new Object[n];

            // Here mSize equals the old length, so copying the whole arrays copies every entry.
            System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
            System.arraycopy(mValues, 0, nvalues, 0, mValues.length);

            mKeys = nkeys;
            mValues = nvalues;
        }

        mKeys[pos] = key;
        mValues[pos] = value;
        mSize = pos + 1;
    }

    /**
     * Removes all key-value mappings from this map.
     */
    public void clear() {
        int n = mSize;
        Object[] values = mValues;

        // Values are nulled so they can be collected. The arrays keep their capacity.
        for (int i = 0; i < n; i++) {
            values[i] = null;
        }

        mSize = 0;
        mGarbage = false;
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation composes new arrays and a new map
     * containing the same key-value mappings and the available capacity of the
     * original.
     *
     * @return a shallow copy of this map
     * @see Object#clone()
     */
    @Override
    public IntObjectMap clone() {
        IntObjectMap clone = null;
        try {
            clone = (IntObjectMap) super.clone();
            // The arrays are copied so that later puts and removes on either map stay separate.
            // The values themselves are shared, and tombstones and mGarbage carry over.
            clone.mKeys = mKeys.clone();
            clone.mValues = mValues.clone();
        } catch (CloneNotSupportedException cnse) {
            // Cannot be reached, since this class implements Cloneable.
            throw new AssertionError(cnse);
        }

        return clone;
    }

    /**
     * Gets the Object mapped from the specified key, or <code>null</code>
     * if no such mapping has been made.
     */
    public Object get(int key) {
        return get(key, null);
    }

    /**
     * Gets the Object mapped from the specified key, or the specified Object
     * if no such mapping has been made.
     */
    public Object get(int key, Object valueIfKeyNotFound) {
        // A negative result means the key is absent. A key marked removed also reads as absent,
        // and this lookup does not compact.
        int i = ArrayUtils.binarySearch(mKeys, mSize, key);

        if (i < 0 || mValues[i] == TOMBSTONE) {
            return valueIfKeyNotFound;
        } else {
            return mValues[i];
        }
    }

    /**
     * Returns the first index for which {@link #valueAt} would return the
     * specified value (compared by identity), or -1 if no key
     * maps to it.
     */
    public int indexOfValue(Object value) {
        // Compacting first makes the returned index valid for keyAt() and valueAt().
        if (mGarbage) {
            gc();
        }

        for (int i = 0; i < mSize; i++)
            if (mValues[i] == value)
                return i;

        return -1;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the key from the <code>index</code>th key-value mapping that this
     * map stores.
     *
     * <p>The keys corresponding to indices in ascending order are guaranteed to
     * be in ascending order, e.g., <code>keyAt(0)</code> will return the
     * smallest key and <code>keyAt(size()-1)</code> will return the largest
     * key.</p>
     */
    public int keyAt(int index) {
        if (mGarbage) {
            gc();
        }

        // index must be below size(). It is only checked against the array length.
        return mKeys[index];
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
    public void put(int key, Object value) {
        int i = ArrayUtils.binarySearch(mKeys, mSize, key);

        // This also revives a key that was marked removed.
        if (i >= 0) {
            mValues[i] = value;
        } else {
            // ~i is the insertion point. Example: with keys [2,6], key 4 gives -2, and ~(-2) = 1.
            i = ~i;

            // A removed slot at the insertion point lies between the right neighbours, so reusing
            // it keeps the order without shifting.
            if (i < mSize && mValues[i] == TOMBSTONE) {
                mKeys[i] = key;
                mValues[i] = value;
                return;
            }

            // Compacts only when the arrays are full, because compaction moves entries.
            if (mGarbage && mSize >= mKeys.length) {
                gc();

                // Search again because indices may have changed.
                i = ~ArrayUtils.binarySearch(mKeys, mSize, key);
            }

            if (mSize >= mKeys.length) {
                int n = ArrayUtils.idealArraySize(mSize + 1);

                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
                System.arraycopy(mValues, 0, nvalues, 0, mValues.length);

                mKeys = nkeys;
                mValues = nvalues;
            }

            // Shifts the tail right by one. Example: keys [2,6] with key 4 inserted at 1 become
            // [2,4,6].
            if (mSize - i != 0) {
                System.arraycopy(mKeys, i, mKeys, i + 1, mSize - i);
                System.arraycopy(mValues, i, mValues, i + 1, mSize - i);
            }

            mKeys[i] = key;
            mValues[i] = value;
            mSize++;
        }
    }

    /**
     * Removes the mapping from the specified key, if there was any.
     */
    public void remove(int key) {
        int i = ArrayUtils.binarySearch(mKeys, mSize, key);

        if (i >= 0) {
            // Marks the entry instead of shifting the arrays. Removing a key twice, or a missing
            // key, changes nothing.
            if (mValues[i] != TOMBSTONE) {
                mValues[i] = TOMBSTONE;
                mGarbage = true;
            }
        }
    }

    /**
     * Returns the number of key-value mappings that this map
     * currently stores.
     */
    public int size() {
        // Compacting makes mSize count only live entries.
        if (mGarbage) {
            gc();
        }

        return mSize;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the value from the <code>index</code>th key-value mapping that this
     * map stores.
     *
     * <p>The values corresponding to indices in ascending order are guaranteed
     * to be associated with keys in ascending order, e.g.,
     * <code>valueAt(0)</code> will return the value associated with the
     * smallest key and <code>valueAt(size()-1)</code> will return the value
     * associated with the largest key.</p>
     */
    public Object valueAt(int index) {
        if (mGarbage) {
            gc();
        }

        return mValues[index];
    }

    /**
     * Provides a representation of the mappings in this map.
     * <p>
     * <p>The representation contains the mappings in ascending key order,
     * key and value separated by '=' and the whole
     * map enclosed in braces. Adjacent mappings are separated by the
     * characters ',' (comma) and ' ' (space). Thus the string looks like:
     * <code>{key1=value1, key2=value2, key3=value3}</code>.</p>
     *
     * @return the string representation of this map
     */
    @Override
    public String toString() {
        // size() compacts, so mSize below is the live count and keyAt()/valueAt() do not compact
        // again.
        if (size() <= 0) {
            return "{}";
        }

        // Capacity estimate of 28 characters per entry.
        StringBuilder buffer = new StringBuilder(mSize * 28);
        buffer.append('{');
        for (int i = 0; i < mSize; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            int key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);
            // Prevents endless recursion when the map contains itself.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    /**
     * Creates a new map containing no mappings.
     */
    public IntObjectMap() {
        // Default capacity, rounded by ArrayUtils.idealArraySize.
        this(10);
    }

    /**
     * Creates a new map containing no mappings that will not
     * require any additional memory allocation to store the specified
     * number of mappings.  If you supply an initial capacity of 0, the
     * map will be initialized with a light-weight representation
     * not requiring any additional array allocations.
     */
    public IntObjectMap(int initialCapacity) {
        // A capacity of 0 uses the shared empty arrays. They have length 0, so the first insert
        // always allocates new arrays before writing.
        if (initialCapacity == 0) {
            mKeys = ArrayUtils.EMPTY_INTS;
            mValues = ArrayUtils.EMPTY_OBJECTS;
        } else {
            initialCapacity = ArrayUtils.idealArraySize(initialCapacity);
            mKeys = new int[initialCapacity];
            mValues = new Object[initialCapacity];
        }
    }
}
