/*
 * Forwards a take-media tap from the add-photo row to the fragment, which resets its auto-perform
 * sequence.
 */
package cn.nordalix.house.ui.fragment

import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow

class AddPhotoRowListener(private val fragment: AddIssueFragment) :
    BasicAddPhotoRow.OnTakeMediaListener {

    override fun onTakeMedia() {
        AddIssueFragment.triggerResetAutoPerform(fragment)
    }
}
