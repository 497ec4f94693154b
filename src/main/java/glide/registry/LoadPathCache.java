package glide.registry;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import kc.g_2;
import app.intmap.a_2;
import sc.h_2;

public class LoadPathCache {
    /**
     * Stored in place of a null path, so a cached "no path" result stays distinct from a cache
     * miss, which returns null.
     */
    private static final LoadPath EMPTY_LOAD_PATH = new LoadPath(Object.class, Object.class, Object.class,
            Collections.singletonList(new DecodePath(Object.class, Object.class,
                    Object.class, Collections.emptyList(), new g_2(),
                    null)),
            null);
    private final a_2 cache = new a_2();
    /**
     * Holds at most one reusable lookup key. A caller that finds the pool empty allocates a fresh
     * key instead.
     */
    private final AtomicReference keyPool = new AtomicReference();

    private h_2 acquireKey(Class dataClass, Class resourceClass,
                           Class transcodeClass) {
        h_2 key = (h_2) keyPool.getAndSet(null);
        if (key == null) {
            key = new h_2();
        }
        key.b(dataClass, resourceClass, transcodeClass);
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
        final h_2 key = acquireKey(dataClass, resourceClass, transcodeClass);
        final LoadPath result;
        synchronized (cache) {
            result = (LoadPath) cache.get(key);
        }
        // The key goes back to the pool only after the lookup has finished with it.
        keyPool.set(key);
        return result;
    }

    public boolean isEmptyLoadPath(LoadPath path) {
        return EMPTY_LOAD_PATH.equals(path);
    }

    @SuppressWarnings("unchecked")
    public void putLoadPath(Class dataClass, Class resourceClass, Class transcodeClass, LoadPath path) {
        synchronized (cache) {
            // A new key is stored because the pooled key is overwritten by later lookups.
            cache.put(new h_2(dataClass, resourceClass, transcodeClass),
                    path == null ? EMPTY_LOAD_PATH : path);
        }
    }
}
