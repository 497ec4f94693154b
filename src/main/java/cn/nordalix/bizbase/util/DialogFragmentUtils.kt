package cn.nordalix.bizbase.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Sets H1 to false and I1 to true by reflection before committing; if any step throws, it falls
 * back to i4(manager, tag).
 */
fun DialogFragment.showDialogAllowingStateLoss(manager: FragmentManager, tag: String?) {
    try {
        val dismissedField = DialogFragment::class.java.getDeclaredField("H1")
        dismissedField.isAccessible = true
        dismissedField.setBoolean(this, false)

        val shownByMeField = DialogFragment::class.java.getDeclaredField("I1")
        shownByMeField.isAccessible = true
        shownByMeField.setBoolean(this, true)

        manager.n().f(this, tag).k()
    } catch (e: Exception) {
        i4(manager, tag)
    }
}
