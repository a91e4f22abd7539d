/*
 * Stand-in for Tencent MMKV (com.tencent.mmkv.MMKV): MMKV's native library cannot load on a JVM, so this
 * small key-value store keeps the same calls the app makes and stores for real in one file,
 * <rootDir>/mmkv.default, written again after each change and read back by initialize().
 */
package com.tencent.mmkv;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MMKV {

    /** Called by the real MMKV to load its native library; this stand-in has none to load. */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static String rootDir;
    private static MMKV defaultInstance;

    private final File file;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    /** Sets the folder the store lives in and reads what an earlier run stored there. */
    public static synchronized String initialize(String rootDir, LibLoader loader) {
        MMKV.rootDir = rootDir;
        new File(rootDir).mkdirs();
        defaultInstance = new MMKV(new File(rootDir, "mmkv.default"));
        return rootDir;
    }

    public static synchronized MMKV defaultMMKV() {
        if (defaultInstance == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return defaultInstance;
    }

    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public boolean encode(String key, boolean value) { return put(key, value); }
    public boolean encode(String key, int value) { return put(key, value); }
    public boolean encode(String key, long value) { return put(key, value); }
    public boolean encode(String key, float value) { return put(key, value); }
    public boolean encode(String key, double value) { return put(key, value); }
    public boolean encode(String key, String value) { return value == null ? remove(key) : put(key, value); }
    public boolean encode(String key, byte[] value) { return value == null ? remove(key) : put(key, value.clone()); }
    public boolean encode(String key, Set<String> value) { return value == null ? remove(key) : put(key, new HashSet<>(value)); }

    public boolean encode(String key, Parcelable value) {
        if (value == null) return remove(key);
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return put(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public synchronized boolean decodeBool(String key) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : v instanceof Number && ((Number) v).longValue() != 0;
    }

    public synchronized int decodeInt(String key) {
        // Each decode here reads only a value stored in a matching Java type, apart from
        // decodeBool, which also takes numbers. Any other value gives the default: 0, false or
        // null. MMKV keeps no type with a value and decodes whatever bytes the key holds, so a
        // mismatched read there yields some other value rather than the default.
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public synchronized long decodeLong(String key) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    public synchronized float decodeFloat(String key) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).floatValue() : 0f;
    }

    public synchronized double decodeDouble(String key) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0d;
    }

    public synchronized String decodeString(String key) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : null;
    }

    public synchronized byte[] decodeBytes(String key) {
        Object v = values.get(key);
        return v instanceof byte[] ? ((byte[]) v).clone() : null;
    }

    @SuppressWarnings("unchecked")
    public synchronized Set<String> decodeStringSet(String key) {
        Object v = values.get(key);
        return v instanceof Set ? new HashSet<>((Set<String>) v) : null;
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        byte[] bytes = decodeBytes(key);
        if (bytes == null || tClass == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public synchronized void removeValueForKey(String key) {
        remove(key);
    }

    public synchronized void removeValuesForKeys(String[] keys) {
        for (String key : keys) values.remove(key);
        save();
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    private synchronized boolean put(String key, Object value) {
        values.put(key, value);
        return save();
    }

    private synchronized boolean remove(String key) {
        values.remove(key);
        return save();
    }

    // File layout: entry count, then for each entry its key, a type tag and the value.
    private boolean save() {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> e : values.entrySet()) {
                // Keys still go through writeUTF. A key longer than 64 KB of modified UTF-8
                // therefore makes the whole save fail, and encode then returns false. MMKV itself
                // has no such key limit.
                out.writeUTF(e.getKey());
                Object v = e.getValue();
                if (v instanceof Boolean) { out.writeByte('Z'); out.writeBoolean((Boolean) v); }
                else if (v instanceof Integer) { out.writeByte('I'); out.writeInt((Integer) v); }
                else if (v instanceof Long) { out.writeByte('J'); out.writeLong((Long) v); }
                else if (v instanceof Float) { out.writeByte('F'); out.writeFloat((Float) v); }
                else if (v instanceof Double) { out.writeByte('D'); out.writeDouble((Double) v); }
                else if (v instanceof String) { writeText(out, 'S', (String) v); }
                else if (v instanceof byte[]) { out.writeByte('B'); out.writeInt(((byte[]) v).length); out.write((byte[]) v); }
                else {
                    @SuppressWarnings("unchecked") Set<String> set = (Set<String>) v;
                    out.writeByte('T'); out.writeInt(set.size());
                    for (String s : set) writeText(out, 0, s);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void load() {
        values.clear();
        if (!file.exists()) return;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                String key = in.readUTF();
                byte tag = in.readByte();
                switch (tag) {
                    case 'Z': values.put(key, in.readBoolean()); break;
                    case 'I': values.put(key, in.readInt()); break;
                    case 'J': values.put(key, in.readLong()); break;
                    case 'F': values.put(key, in.readFloat()); break;
                    case 'D': values.put(key, in.readDouble()); break;
                    case 'S': values.put(key, readText(in)); break;
                    case 'B': { byte[] b = new byte[in.readInt()]; in.readFully(b); values.put(key, b); break; }
                    default: {
                        int size = in.readInt();
                        Set<String> set = new HashSet<>();
                        for (int j = 0; j < size; j++) set.add(readText(in));
                        values.put(key, set);
                    }
                }
            }
        } catch (IOException e) {
            values.clear();
        }
    }

    // Strings go as length and UTF-8 bytes: writeUTF stops at 64 KB, and a language pack is larger.
    private static void writeText(DataOutputStream out, int tag, String s) throws IOException {
        if (tag != 0) out.writeByte(tag);
        byte[] b = s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }

    private static String readText(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return new String(b, java.nio.charset.StandardCharsets.UTF_8);
    }
}
