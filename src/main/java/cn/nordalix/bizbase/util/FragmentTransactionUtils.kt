package cn.nordalix.bizbase.util

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Runs one transaction on supportFragmentManager for containerViewId and fragment.
 */
fun AppCompatActivity.replaceFragment(fragment: Fragment, containerViewId: Int) {
    supportFragmentManager.beginTransaction().apply {
        replace(containerViewId, fragment)
        commit()
    }
}
