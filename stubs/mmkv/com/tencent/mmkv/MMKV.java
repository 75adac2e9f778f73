/*
 * Stand-in for Tencent's MMKV (com.tencent:mmkv-static), whose store lives in an Android native library that
 * does not load on the JVM under Robolectric. A plain key-value store with the members the app calls: each ID
 * is one file under <files>/mmkv, read when opened and written after every change. The crypt key is not used.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MMKV {
    private static File rootDir;
    private static final Map<String, MMKV> OPEN = new HashMap<>();

    private final File file;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        synchronized (OPEN) {
            OPEN.clear();
        }
        return rootDir.getAbsolutePath();
    }

    /**
     * The mode argument is ignored here, so a multi-process mode gets none of the cross-process
     * locking MMKV gives it; each ID is cached as one in-memory map for this process.
     */
    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        synchronized (OPEN) {
            MMKV kv = OPEN.get(mmapID);
            if (kv == null) {
                kv = new MMKV(new File(rootDir, mmapID));
                OPEN.put(mmapID, kv);
            }
            return kv;
        }
    }

    private MMKV(File file) {
        this.file = file;
        load();
    }

    public synchronized boolean encode(String key, boolean value) { return put(key, value); }
    public synchronized boolean encode(String key, int value) { return put(key, value); }
    public synchronized boolean encode(String key, long value) { return put(key, value); }
    public synchronized boolean encode(String key, double value) { return put(key, value); }
    public synchronized boolean encode(String key, String value) { return put(key, value); }
    public synchronized boolean encode(String key, byte[] value) { return put(key, value); }
    public synchronized boolean encode(String key, Set<String> value) { return put(key, value == null ? null : new HashSet<>(value)); }

    public synchronized boolean encode(String key, Parcelable value) {
        if (value == null) return put(key, null);
        Parcel p = Parcel.obtain();
        try {
            value.writeToParcel(p, 0);
            return put(key, p.marshall());
        } finally {
            p.recycle();
        }
    }

    public synchronized String decodeString(String key, String defaultValue) { return get(key, String.class, defaultValue); }
    public synchronized int decodeInt(String key, int defaultValue) { return get(key, Integer.class, defaultValue); }
    public synchronized long decodeLong(String key, long defaultValue) { return get(key, Long.class, defaultValue); }
    public synchronized double decodeDouble(String key, double defaultValue) { return get(key, Double.class, defaultValue); }
    public synchronized boolean decodeBool(String key, boolean defaultValue) { return get(key, Boolean.class, defaultValue); }
    public synchronized byte[] decodeBytes(String key, byte[] defaultValue) { return get(key, byte[].class, defaultValue); }

    @SuppressWarnings("unchecked")
    public synchronized Set<String> decodeStringSet(String key) { return get(key, Set.class, null); }

    @SuppressWarnings("unchecked")
    public synchronized <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        byte[] bytes = get(key, byte[].class, null);
        if (bytes == null) return defaultValue;
        Parcel p = Parcel.obtain();
        try {
            p.unmarshall(bytes, 0, bytes.length);
            p.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(p);
        } catch (ReflectiveOperationException e) {
            return defaultValue;
        } finally {
            p.recycle();
        }
    }

    public synchronized void remove(String key) {
        if (values.remove(key) != null || values.containsKey(key)) save();
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    /**
     * This always returns true, while MMKV's encode reports a failed write as false; here a write
     * failure throws from save instead. A null value removes the key.
     */
    private boolean put(String key, Object value) {
        if (value == null) values.remove(key); else values.put(key, value);
        save();
        return true;
    }

    /**
     * A key stored with another type gives the default here, while MMKV keeps no type with a value
     * and decodes its bytes as the type asked for.
     */
    private <T> T get(String key, Class<?> type, T defaultValue) {
        Object v = values.get(key);
        @SuppressWarnings("unchecked") T t = type.isInstance(v) ? (T) v : defaultValue;
        return t;
    }

    private void load() {
        if (!file.exists()) return;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                String key = in.readUTF();
                char type = in.readChar();
                switch (type) {
                    case 'Z': values.put(key, in.readBoolean()); break;
                    case 'I': values.put(key, in.readInt()); break;
                    case 'J': values.put(key, in.readLong()); break;
                    case 'D': values.put(key, in.readDouble()); break;
                    case 'S': values.put(key, in.readUTF()); break;
                    case 'B': { byte[] b = new byte[in.readInt()]; in.readFully(b); values.put(key, b); break; }
                    default: {
                        Set<String> set = new HashSet<>();
                        for (int k = in.readInt(); k > 0; k--) set.add(in.readUTF());
                        values.put(key, set);
                    }
                }
            }
        } catch (IOException e) {
            values.clear();
        }
    }

    /**
     * The whole map is rewritten to the file on every change, not appended to a memory-mapped file
     * as MMKV does.
     */
    private void save() {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> e : values.entrySet()) {
                out.writeUTF(e.getKey());
                Object v = e.getValue();
                if (v instanceof Boolean) { out.writeChar('Z'); out.writeBoolean((Boolean) v); }
                else if (v instanceof Integer) { out.writeChar('I'); out.writeInt((Integer) v); }
                else if (v instanceof Long) { out.writeChar('J'); out.writeLong((Long) v); }
                else if (v instanceof Double) { out.writeChar('D'); out.writeDouble((Double) v); }
                else if (v instanceof String) { out.writeChar('S'); out.writeUTF((String) v); }
                else if (v instanceof byte[]) { out.writeChar('B'); out.writeInt(((byte[]) v).length); out.write((byte[]) v); }
                else {
                    out.writeChar('T');
                    Set<?> set = (Set<?>) v;
                    out.writeInt(set.size());
                    for (Object s : set) out.writeUTF((String) s);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("MMKV: cannot write " + file, e);
        }
    }
}
