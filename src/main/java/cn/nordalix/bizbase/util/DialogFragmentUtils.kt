package cn.nordalix.bizbase.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Sets mDismissed to false and mShownByMe to true by reflection before committing; if any step throws, it falls
 * back to show(manager, tag).
 */
fun DialogFragment.showDialogAllowingStateLoss(manager: FragmentManager, tag: String?) {
    try {
        val dismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
        dismissedField.isAccessible = true
        dismissedField.setBoolean(this, false)

        val shownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
        shownByMeField.isAccessible = true
        shownByMeField.setBoolean(this, true)

        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    } catch (e: Exception) {
        show(manager, tag)
    }
}
