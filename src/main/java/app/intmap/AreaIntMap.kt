/*
 * HashMap whose two-argument get returns the fallback only for absent keys.
 */
package app.intmap

/**
 * 区域 id 到缓存值（区域路径、“全部”标题）的映射
 */
class AreaIntMap : HashMap<Long, Any?>() {
    fun get(key: Long, valueIfKeyNotFound: Any?): Any? = if (containsKey(key)) get(key) else valueIfKeyNotFound
}
