package ta

import cn.nordalix.bizbase.util.PreferenceStore

/**
 * Points the per-user preference stores at the user who is logged in (the "user_id" that login
 * saved), so user-scoped values read at start belong to that user.
 */
object CurrentUserIdHolder {

    @JvmStatic
    fun init() {
        val store = PreferenceStore.getInstance()
        store.setCurrentUserId(store.getDefaultLong("user_id"))
    }
}
