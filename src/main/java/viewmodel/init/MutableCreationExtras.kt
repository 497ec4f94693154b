/*
 * Starts with a copy of another CreationExtras' entries, then reads and writes its own map by key.
 */
package viewmodel.init

public class MutableCreationExtras(initialExtras: CreationExtras = Empty) : CreationExtras() {

    init {
        extras.putAll(initialExtras.extras)
    }

    override fun get(key: Key): Any? =
        extras[key]

    public operator fun set(key: Key, t: Any?) {
        extras[key] = t
    }
}
