/*
 * Caches load paths per data, resource and transcode class triple. A sentinel marks a known
 * absence, so a null from getLoadPath means the triple was never cached.
 */
package glide.registry;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import androidx.collection.ArrayMap;
import com.bumptech.glide.util.MultiClassKey;

public class LoadPathCache {
    /**
     * Sentinel built from Object classes with one decode path and a unit transcoder; putLoadPath
     * stores it in place of a null path.
     */
    private static final LoadPath EMPTY_LOAD_PATH = new LoadPath(Object.class, Object.class, Object.class,
            Collections.singletonList(new DecodePath(Object.class, Object.class,
                    Object.class, Collections.emptyList(), new UnitTranscoder(),
                    null)),
            null);
    private final ArrayMap cache = new ArrayMap();
    /**
     * Holds at most one spare key between lookups; acquireKey empties the slot with
     * getAndSet(null), so two threads never mutate the same key.
     */
    private final AtomicReference keyPool = new AtomicReference();

    private MultiClassKey acquireKey(Class dataClass, Class resourceClass,
                           Class transcodeClass) {
        MultiClassKey key = (MultiClassKey) keyPool.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    /**
     * 根据三种数据类型获取负载路径
     *
     * @param dataClass      数据类型
     * @param resourceClass  资源类型
     * @param transcodeClass 目标类型
     * @return 缓存的负载路径，未缓存时为 null
     */
    public LoadPath getLoadPath(Class dataClass, Class resourceClass, Class transcodeClass) {
        final MultiClassKey key = acquireKey(dataClass, resourceClass, transcodeClass);
        final LoadPath result;
        synchronized (cache) {
            result = (LoadPath) cache.get(key);
        }
        // The key returns to the pool only after the locked read, because the map lookup still
        // needs the classes it currently holds.
        keyPool.set(key);
        return result;
    }

    /**
     * Callers apply this to a non-null result of getLoadPath to tell a cached absence from a real
     * path; the comparison goes through LoadPath.equals.
     */
    public boolean isEmptyLoadPath(LoadPath path) {
        return EMPTY_LOAD_PATH.equals(path);
    }

    @SuppressWarnings("unchecked")
    public void putLoadPath(Class dataClass, Class resourceClass, Class transcodeClass, LoadPath path) {
        synchronized (cache) {
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
                    path == null ? EMPTY_LOAD_PATH : path);
        }
    }
}
