/*
 * Implements the order filter view's reset listener interface on behalf of the given fragment.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.view.OrderSelectItemFilterView

class OrderSelectListener(private val fragment: IssueFilterFragment) : OrderSelectItemFilterView.OnResetDataListener
