package glide.registry;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.intmap.a_2;
import sc.h_2;

/**
 * Caches lists keyed by a pair of classes. The cache is never cleared.
 */
public class DecodePathListCache {
    private final AtomicReference keyRef = new AtomicReference();
    private final a_2 cache = new a_2();

    @SuppressWarnings("unchecked")
    public List getDecodeList(Class dataClass, Class resourceClass) {
        // getAndSet(null) gives this call sole use of the pooled key until it is returned below.
        // Concurrent calls create their own key.
        h_2 key = (h_2) keyRef.getAndSet(null);
        if (key == null) {
            key = new h_2(dataClass, resourceClass);
        } else {
            key.a(dataClass, resourceClass);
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
            // A fresh key is stored because the pooled key is mutated by later lookups.
            cache.put(new h_2(dataClass, resourceClass), decodePaths);
        }
    }
}
