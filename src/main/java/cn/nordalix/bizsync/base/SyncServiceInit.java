/*
 * Offers a static init entry point whose body is empty, so calling it has no effect.
 */
package cn.nordalix.bizsync.base;

public abstract class SyncServiceInit {

    public static void init() {
    }
}
