/*
 * Stores a SavedStateRegistryOwner in a view's tag under the AndroidX owner key.
 */
@file:JvmName("SavedStateOwnerTags")

package app.savedstate

import android.view.View
import androidx.savedstate.R
import androidx.savedstate.SavedStateRegistryOwner

fun View.setOwner(owner: SavedStateRegistryOwner?) {
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
