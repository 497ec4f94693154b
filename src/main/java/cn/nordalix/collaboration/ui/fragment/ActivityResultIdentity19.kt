/*
 * Identity function on IssueFilterState that returns the input with no change.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.vm.IssueFilterState

internal object ActivityResultIdentity19:(IssueFilterState) -> IssueFilterState{
    override fun invoke(it: IssueFilterState) = it
}
