/*
 * Owns a SavedStateRegistry, ties it to an owner's lifecycle, and restores and saves bundles
 * through it.
 */
package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

class SavedStateRestarter private constructor(private val owner: SavedStateOwner) {
    val savedStateController = SavedStateRegistry()
    /**
     * Set once attach succeeds. performRestore uses it to attach lazily.
     */
    private var restored = false

    companion object Factory {
        @JvmStatic
        fun create(owner: SavedStateOwner): SavedStateRestarter {
            return SavedStateRestarter(owner)
        }
    }

    /**
     * Must run while the lifecycle is still INITIALIZED. It registers a Recreator and attaches the
     * registry to that lifecycle.
     */
    fun attach() {
        owner.lifecycle.let {
            if (it.currentState != Lifecycle.State.INITIALIZED) {
                throw IllegalStateException("Restarter must be created only during owner's initialization stage")
            }
            it.addObserver(Recreator(owner))
            savedStateController.performAttach(it)
        }
        restored = true
    }

    fun performRestore(savedState: Bundle?) {
        if (!restored) {
            attach()
        }
        // Restoring is rejected once the owner has reached STARTED or a later state.
        owner.lifecycle.apply {
            if (currentState.isAtLeast(Lifecycle.State.STARTED)) {
                throw IllegalStateException("performRestore cannot be called when owner is $currentState")
            }
        }
        savedStateController.performRestore(savedState)
    }

    fun performSave(outBundle: Bundle) {
        savedStateController.performSave(outBundle)
    }
}
