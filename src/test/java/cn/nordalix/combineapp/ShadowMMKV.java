/*
 * Robolectric shadow that replaces MMKV's native methods with in-memory maps. Each mmap ID gets a
 * handle, a 1-based index into stores, and every read or write finds its map through that handle.
 * Handles are made once per ID and survive reset(), which only empties the maps, so MMKV objects
 * kept across tests still reach a valid store. Instance methods without a handle argument read the
 * handle from the real object's nativeHandle field. Values are kept boxed and cast back on decode,
 * so reading a key as another type than it was written throws ClassCastException.
 */
package cn.nordalix.combineapp;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Host stand-in for MMKV's native core (libmmkv.so, which a JVM can't load): MMKV's own Java code
 * runs as is, and the native calls it makes keep each store's values in memory, one map per ID.
 * MMKV is safe to use from several threads at once (the app saves from its background threads
 * while the main thread reads), so each map is synchronized.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    /**
     * Index i holds the store for handle i + 1. Entries are only appended, never removed, so every
     * handle handed out stays valid.
     */
    private static final List<Map<String, Object>> stores = new ArrayList<>();
    /**
     * Maps an mmap ID to its handle. It is a plain HashMap, read and written only under the class
     * lock in handle().
     */
    private static final Map<String, Long> handles = new HashMap<>();

    /**
     * Empties every store. The handles stay: the app's singletons keep the MMKV objects they
     * opened in an earlier test of the same JVM.
     */
    @Resetter
    public static synchronized void reset() {
        for (Map<String, Object> store : stores) {
            store.clear();
        }
    }

    private static synchronized Map<String, Object> store(long handle) {
        // Handle 1 maps to index 0. A handle never handed out throws IndexOutOfBoundsException.
        // The lock matches handle(), which may be appending to the list at the same time.
        return stores.get((int) handle - 1);
    }

    @Implementation
    protected static String doInitialize(String rootDir, String cacheDir, MMKV.LibLoader loader, com.tencent.mmkv.MMKVLogLevel level, boolean wantLogReDirecting) {
        // No native library is loaded. Only MMKV's static rootDir is set, and rootDir is returned.
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);
        return rootDir;
    }

    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath, long expectedCapacity) {
        // Mode, crypt key, root path and capacity are ignored, so the same ID always gives the
        // same store.
        return handle(mmapID);
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        // The default instance is just one more ID in the handles map.
        return handle("mmkv.default");
    }

    /**
     * Example: the first call for "a" appends a store and returns 1, then "b" gets 2, and "a"
     * again returns 1.
     */
    private static synchronized long handle(String id) {
        Long h = handles.get(id);
        if (h == null) {
            stores.add(Collections.synchronizedMap(new LinkedHashMap<>()));
            h = (long) stores.size();
            handles.put(id, h);
        }
        return h;
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        // Reports every process mode as valid.
        return true;
    }

    private boolean put(long handle, String key, Object value) {
        store(handle).put(key, value);
        // Always reports success, which the encode methods pass back to MMKV.
        return true;
    }

    @SuppressWarnings("unchecked")
    private <T> T get(long handle, String key, T def) {
        Object v = store(handle).get(key);
        // A missing key gives the caller's default. A null is never stored, because the string,
        // set and bytes encoders remove the key instead.
        return v == null ? def : (T) v;
    }

    @Implementation protected boolean encodeBool(long h, String k, boolean v) { return put(h, k, v); }
    /**
     * Each _2 variant takes one more int, which is ignored, and otherwise acts like its plain
     * form.
     */
    @Implementation protected boolean encodeBool_2(long h, String k, boolean v, int e) { return put(h, k, v); }
    @Implementation protected boolean decodeBool(long h, String k, boolean d) { return get(h, k, d); }
    @Implementation protected boolean encodeInt(long h, String k, int v) { return put(h, k, v); }
    @Implementation protected boolean encodeInt_2(long h, String k, int v, int e) { return put(h, k, v); }
    @Implementation protected int decodeInt(long h, String k, int d) { return get(h, k, d); }
    @Implementation protected boolean encodeLong(long h, String k, long v) { return put(h, k, v); }
    @Implementation protected boolean encodeLong_2(long h, String k, long v, int e) { return put(h, k, v); }
    @Implementation protected long decodeLong(long h, String k, long d) { return get(h, k, d); }
    @Implementation protected boolean encodeFloat(long h, String k, float v) { return put(h, k, v); }
    @Implementation protected boolean encodeFloat_2(long h, String k, float v, int e) { return put(h, k, v); }
    @Implementation protected float decodeFloat(long h, String k, float d) { return get(h, k, d); }
    @Implementation protected boolean encodeDouble(long h, String k, double v) { return put(h, k, v); }
    @Implementation protected boolean encodeDouble_2(long h, String k, double v, int e) { return put(h, k, v); }
    @Implementation protected double decodeDouble(long h, String k, double d) { return get(h, k, d); }
    /**
     * A null string removes the key, so a later decode returns the caller's default.
     */
    @Implementation protected boolean encodeString(long h, String k, String v) { return v == null ? remove(h, k) : put(h, k, v); }
    @Implementation protected boolean encodeString_2(long h, String k, String v, int e) { return encodeString(h, k, v); }
    @Implementation protected String decodeString(long h, String k, String d) { return get(h, k, d); }
    /**
     * Arrays are cloned on write, so later changes to the caller's array do not reach the store.
     * Decode hands back the stored array itself.
     */
    @Implementation protected boolean encodeSet(long h, String k, String[] v) { return v == null ? remove(h, k) : put(h, k, v.clone()); }
    @Implementation protected boolean encodeSet_2(long h, String k, String[] v, int e) { return encodeSet(h, k, v); }
    @Implementation protected String[] decodeStringSet(long h, String k) { return get(h, k, null); }
    @Implementation protected boolean encodeBytes(long h, String k, byte[] v) { return v == null ? remove(h, k) : put(h, k, v.clone()); }
    @Implementation protected boolean encodeBytes_2(long h, String k, byte[] v, int e) { return encodeBytes(h, k, v); }
    @Implementation protected byte[] decodeBytes(long h, String k) { return get(h, k, null); }
    @Implementation protected boolean containsKey(long h, String k) { return store(h).containsKey(k); }
    /**
     * filterExpire is ignored, since nothing here ever expires.
     */
    @Implementation protected String[] allKeys(long h, boolean filterExpire) { return store(h).keySet().toArray(new String[0]); }
    @Implementation protected long count(long h, boolean filterExpire) { return store(h).size(); }
    @Implementation protected void removeValueForKey(long h, String k) { store(h).remove(k); }

    private boolean remove(long h, String k) {
        store(h).remove(k);
        return true;
    }

    private long nativeHandle() {
        // The handle MMKV's Java code keeps for this instance, which is the value getMMKVWithID or
        // getDefaultMMKV returned.
        return ReflectionHelpers.getField(realMMKV, "nativeHandle");
    }

    /**
     * Robolectric fills this with the MMKV instance the shadow is attached to.
     */
    @org.robolectric.annotation.RealObject
    private MMKV realMMKV;

    /**
     * Keys are removed one at a time, each under the store map's own lock.
     */
    @Implementation protected void removeValuesForKeys(String[] keys) { for (String k : keys) store(nativeHandle()).remove(k); }
    @Implementation protected void clearAll() { store(nativeHandle()).clear(); }
    /**
     * Sync, lock, unlock and close do nothing: the data exists only in memory, and each map is
     * already synchronized.
     */
    @Implementation protected void sync(boolean sync) { }
    @Implementation protected void lock() { }
    @Implementation protected void unlock() { }
    @Implementation protected void close() { }
    /**
     * Encryption, compare-before-set and expiration all report off. This matches the shadow
     * ignoring crypt keys and the extra int arguments.
     */
    @Implementation protected boolean isEncryptionEnabled() { return false; }
    @Implementation protected boolean isCompareBeforeSetEnabled() { return false; }
    @Implementation protected boolean isExpirationEnabled() { return false; }
    /**
     * Static configuration calls are accepted and have no effect.
     */
    @Implementation protected static void setLogLevel(int level) { }
    @Implementation protected static void setCallbackHandler(boolean log, boolean error) { }
    @Implementation protected static void setWantsContentChangeNotify(boolean notify) { }
}
