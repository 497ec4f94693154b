/*
 * Immutable event carrying one boolean; the final class and final field fix its value at
 * construction.
 */
package cn.nordalix.house.domain.rxbus;

public final class SyncingAllEvent {

    private final boolean isSyncing;

    public SyncingAllEvent(boolean isSyncing) {
        this.isSyncing = isSyncing;
    }

    public final boolean isSyncing() {
        return isSyncing;
    }

}
