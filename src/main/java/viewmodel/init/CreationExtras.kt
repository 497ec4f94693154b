package viewmodel.init

/**
 * The constructor is internal, so subclasses such as Empty and MutableCreationExtras come only
 * from this module.
 */
public abstract class CreationExtras internal constructor() {


    /**
     * The key for a given element in this [CreationExtras].
     */
    public interface Key

    public val extras: MutableMap<Key, Any?> = mutableMapOf()

    /**
     * Returns a single object associated with the type represented by a [key]
     *
     */
    public abstract operator fun get(key: Key): Any?

    /**
     * An empty [CreationExtras] to begin construction on.
     */
    public object Empty : CreationExtras() {

        override fun get(key: Key): Any? = null
    }
}
