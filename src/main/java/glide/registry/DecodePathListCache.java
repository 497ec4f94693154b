/*
 * Caches lists per data and resource class pair in a map guarded by its own lock; lookups reuse
 * one pooled key instead of allocating a key on every call.
 */
package glide.registry;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.ArrayMap;
import com.bumptech.glide.util.MultiClassKey;

/**
 * Caches lists keyed by a pair of classes. The cache is never cleared.
 */
public class DecodePathListCache {
    private final AtomicReference keyRef = new AtomicReference();
    private final ArrayMap cache = new ArrayMap();

    @SuppressWarnings("unchecked")
    public List getDecodeList(Class dataClass, Class resourceClass) {
        // getAndSet(null) takes the pooled key exclusively, so a concurrent caller finds null and
        // builds its own key rather than mutating a shared one.
        MultiClassKey key = (MultiClassKey) keyRef.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(dataClass, resourceClass);
        } else {
            key.set(dataClass, resourceClass);
        }
        final List result;
        synchronized (cache) {
            result = (List) cache.get(key);
        }
        keyRef.set(key);
        return result;
    }

    @SuppressWarnings("unchecked")
    public void putDecodeList(Class dataClass, Class resourceClass,
                              List decodePaths) {
        synchronized (cache) {
            // Stored keys are always new, because the pooled key is mutated by later lookups and
            // would corrupt the map if it were stored.
            cache.put(new MultiClassKey(dataClass, resourceClass), decodePaths);
        }
    }
}
