package app.schedule

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/**
 * Puts a child fragment into a container of the host fragment's view.
 */
object FragmentHelper {

    fun addFragment(host: Fragment, @IdRes containerId: Int, child: Fragment) {
        host.childFragmentManager.beginTransaction().add(containerId, child).commit()
    }
}
