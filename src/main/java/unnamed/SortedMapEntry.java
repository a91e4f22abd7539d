/*
 * Key-value entry owned by a SortedSmallMap and ordered by its Comparable key. Equality and
 * hashing follow the Map.Entry contract, so the entry equals any Map.Entry with an equal key and
 * value. setValue first has the owning map check that it may still be changed.
 */
package unnamed;

import java.util.Map;

public final class SortedMapEntry implements Map.Entry, Comparable {

    /** Owner of this entry. */
    public final SortedSmallMap owner;

    public final Comparable key;

    public Object value;

    public SortedMapEntry(SortedSmallMap owner, Comparable key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    /**
     * Null-safe equality: two nulls are equal, while a null and a non-null never are.
     */
    public static final boolean equalsNullable(Object first, Object second) {
        boolean flag;
        if (first == null) {
            flag = second == null;
        } else {
            flag = first.equals(second);
        }
        return flag;
    }

    public final Comparable getComparableKey() {
        return key;
    }

    @Override
    public final int compareTo(Object other) {
        // Orders by key only. Comparing against a non-SortedMapEntry throws ClassCastException,
        // and a null key throws NullPointerException.
        return key.compareTo(((SortedMapEntry) other).key);
    }

    @Override
    public final boolean equals(Object other) {
        boolean flag = true;
        if (other != this) {
            if (!(other instanceof Map.Entry))
                return false;
            Map.Entry entry = (Map.Entry) other;
            if (!equalsNullable(key, entry.getKey()) || !equalsNullable(value, entry.getValue()))
                return false;
        }
        return flag;
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        int keyHash;
        int valueHash;
        if (key == null)
            keyHash = 0;
        else
            keyHash = key.hashCode();
        if (value == null)
            valueHash = 0;
        else
            valueHash = value.hashCode();
        // XOR of the key and value hashes, with null counting as 0, as Map.Entry requires, so
        // equal entries hash alike across map types.
        return keyHash ^ valueHash;
    }

    @Override
    public final Object setValue(Object newValue) {
        Object oldValue;
        // The owner check runs before the write, so if it throws, the old value stays.
        SortedSmallMap.checkMutable(owner);
        oldValue = value;
        value = newValue;
        return oldValue;
    }

    @Override
    public final String toString() {
        String keyString = String.valueOf(key);
        String valueString = String.valueOf(value);
        StringBuilder stringbuilder = new StringBuilder(keyString.length() + 1 + valueString.length());
        stringbuilder.append(keyString);
        stringbuilder.append('=');
        stringbuilder.append(valueString);
        return stringbuilder.toString();
    }
}
