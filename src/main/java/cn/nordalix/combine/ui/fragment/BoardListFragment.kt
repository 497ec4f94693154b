/*
 * Stacks widget cards vertically in a scroll view and tells a parent fragment which card is at the
 * top. Each card holds an icon, a label and a child fragment that ARouter resolves from the
 * widget's path. Data arrives either through the bundle from newInstance or later through
 * updateArguments, and both paths end in renderWidgets. That method clears the old cards, removes
 * every child fragment and adds new ones in a single transaction. scrollToWidget and the scroll
 * listener share isProgrammaticScroll, so jumps made in code are not echoed back to the parent.
 */
package cn.nordalix.combine.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.combine.R
import cn.nordalix.combine.entity.ModuleWidgetBO
import cn.nordalix.widget.fragment.BaseFragment
import app.base2.DefaultValues
import util.DensityUtils
import util.ViewIdGenerator
import com.alibaba.android.arouter.launcher.ARouter

class BoardListFragment : BaseFragment() {

    companion object {
        val TAG: String = BoardListFragment::class.java.simpleName

        /**
         * These bundle keys must match those read in loadArguments; the widget list is stored as a
         * Serializable ArrayList.
         */
        fun newInstance(
            groupId: Long,
            teamId: Long,
            projectId: Long,
            moduleWidgetList: ArrayList<ModuleWidgetBO>
        ): BoardListFragment {
            val fragment = BoardListFragment()
            val bundle = Bundle()
            bundle.putLong("GROUP_ID", groupId)
            bundle.putLong("TEAM_ID", teamId)
            bundle.putLong("PROJECT_ID", projectId)
            bundle.putSerializable("MODULE_WIDGET", moduleWidgetList)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Implemented by the parent fragment; position is the card's index in the container, which
     * follows the order of the widget list.
     */
    interface OnScrollPositionListener {
        fun onWidgetVisible(position: Int)
    }

    private var rootView: View? = null
    /**
     * Stays at the invalid marker until arguments are read or updateArguments runs, and is passed
     * on unchanged to each widget fragment.
     */
    private var groupId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var teamId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    /**
     * Null means there is nothing to render yet, so renderIfReady skips rendering.
     */
    private var moduleWidgets: ArrayList<ModuleWidgetBO>? = null
    /**
     * True only while scrollToWidget is moving the scroll view.
     */
    private var isProgrammaticScroll = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.combine_fragment_module_board_list, container, false)
            // If updateArguments ran before the view existed, moduleWidgets is already set, so the
            // bundle is not read again and the newer values are kept.
            if (moduleWidgets == null) loadArguments()
            renderIfReady()
        }
        return rootView
    }

    private fun loadArguments() {
        // Bundle.getLong returns 0 for a missing key, so the invalid marker is used only when
        // there is no bundle at all.
        groupId = arguments?.getLong("GROUP_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        teamId = arguments?.getLong("TEAM_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        // A missing or differently typed value yields null, and the fragment then renders nothing.
        moduleWidgets = arguments?.getSerializable("MODULE_WIDGET") as? ArrayList<ModuleWidgetBO>
    }

    private fun renderWidgets() {
        // Before onCreateView, rootView is null and this returns early; onCreateView renders later
        // with the stored widgets.
        val rootView = rootView ?: return
        val llModuleContainer = rootView.findViewById<LinearLayout>(R.id.ll_module_container) ?: return
        llModuleContainer.removeAllViews()

        val fragmentManager: FragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Old child fragments are removed in the same transaction that adds the new ones, so no
        // fragment stays tied to a container that removeAllViews has already dropped.
        val oldFragmentList: List<Fragment>? = fragmentManager.fragments
        oldFragmentList?.map {
            fragmentTransaction.remove(it)
        }

        moduleWidgets?.map {
            // The theme wrapper applies the CommonCardView style to the card.
            val cardView = CardView(ContextThemeWrapper(llModuleContainer.context, R.style.CommonCardView))
            val cardViewLayoutParams: ViewGroup.LayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            cardView.layoutParams = cardViewLayoutParams
            // Corner radius of 12dp and elevation of 4dp are converted to pixels for the current
            // density.
            cardView.radius = DensityUtils.toPxFloat(llModuleContainer.context, 12f)
            cardView.cardElevation = DensityUtils.toPxFloat(llModuleContainer.context, 4f)
            cardView.setCardBackgroundColor(llModuleContainer.resources.getColor(R.color.white))
            // Compat padding reserves space inside the card bounds so the shadow is not clipped.
            cardView.useCompatPadding = true

            val cardViewSubLinearLayout = LinearLayout(llModuleContainer.context)
            cardViewSubLinearLayout.layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            cardViewSubLinearLayout.orientation = LinearLayout.VERTICAL

            val titleSubLinearLayout = LinearLayout(llModuleContainer.context)
            val titleSubLinearLayoutLayoutParams: ViewGroup.MarginLayoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Indents the icon-and-label row 10dp from the card's left and top edges.
            titleSubLinearLayoutLayoutParams.setMargins(
                DensityUtils.dp2px(llModuleContainer.context, 10f).toInt(),
                DensityUtils.dp2px(llModuleContainer.context, 10f).toInt(), 0, 0
            )
            titleSubLinearLayout.layoutParams = titleSubLinearLayoutLayoutParams
            titleSubLinearLayout.orientation = LinearLayout.HORIZONTAL

            val imageView = ImageView(llModuleContainer.context)
            val imageViewLayoutParams =
                ViewGroup.LayoutParams(
                    DensityUtils.dp2px(llModuleContainer.context, 20f),
                    DensityUtils.dp2px(llModuleContainer.context, 20f)
                )
            imageView.layoutParams = imageViewLayoutParams
            // A non-zero local resource id takes priority; 0 means no local icon, so the URL is
            // loaded instead.
            if (it.iconLocalResource != 0) {
                ImageLoader.loadResource(llModuleContainer.context, it.iconLocalResource, imageView, false)
            } else {
                ImageLoader.loadUrl(llModuleContainer.context, it.iconUrl, imageView, true)
            }

            val widgetTitle = TextView(llModuleContainer.context)
            val widgetTitleLayoutParams: ViewGroup.MarginLayoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            widgetTitleLayoutParams.setMargins(DensityUtils.dp2px(llModuleContainer.context, 6f), 0, 0, 0)
            widgetTitle.layoutParams = widgetTitleLayoutParams
            widgetTitle.textSize = 17f
            widgetTitle.setTextColor(llModuleContainer.resources.getColor(R.color.black))
            widgetTitle.text = it.widgetLabel

            titleSubLinearLayout.addView(imageView)
            titleSubLinearLayout.addView(widgetTitle)

            val fragmentContainer = FrameLayout(llModuleContainer.context)
            // Each card needs its own generated id so that fragmentTransaction.add can place this
            // widget's fragment in this container and no other.
            val fragmentId = ViewIdGenerator.generateViewId()
            fragmentContainer.id = fragmentId
            val fragmentContainerLayoutParams: ViewGroup.LayoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            fragmentContainer.layoutParams = fragmentContainerLayoutParams

            // The route at it.path must resolve to a Fragment for this cast to succeed.
            val arouter = ARouter.getInstance().build(it.path).navigation() as Fragment
            val argument = Bundle()
            argument.putInt("CATEGORY_CLS", it.category_cls)
            argument.putString("SOURCE", it.source)
            argument.putLong("GROUP_ID", groupId)
            argument.putLong("TEAM_ID", teamId)
            argument.putLong("PROJECT_ID", projectId)
            // The feature list is copied into a new ArrayList so it can be stored as a
            // Serializable.
            argument.putSerializable("BOARD_FEATURE_LIST", ArrayList(it.featureList))
            arouter.arguments = argument
            // The widget label becomes the child fragment's tag.
            fragmentTransaction.add(fragmentId, arouter, it.widgetLabel)

            cardViewSubLinearLayout.addView(titleSubLinearLayout)
            cardViewSubLinearLayout.addView(fragmentContainer)

            cardView.addView(cardViewSubLinearLayout)
            llModuleContainer.addView(cardView)
        }
        // commit only schedules the transaction, so the child fragments attach after this method
        // returns; the scroll then resets to the first card.
        fragmentTransaction.commit()
        scrollToWidget(0)
        // Installed again on every render; each call replaces the scroll view's previous listener.
        setupScrollListener()
    }

    private fun renderIfReady() {
        if (moduleWidgets != null) {
            renderWidgets()
        }
    }

    private fun setupScrollListener() {
        val llModuleContainer = rootView?.findViewById<LinearLayout>(R.id.ll_module_container)
        val scrollView = rootView?.findViewById<NestedScrollView>(R.id.scrollView) ?: return
        val scrollBounds = Rect()
        scrollView.getHitRect(scrollBounds)
        scrollView.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            // scrolls started by scrollToWidget are not reported to the parent
            if (llModuleContainer == null || isProgrammaticScroll) return@setOnScrollChangeListener
            // Reports the first card in index order that has any visible area. For example, if
            // card 0 has scrolled fully out of view and card 1 is partly visible,
            // getLocalVisibleRect returns false for 0 and true for 1, so onWidgetVisible(1) is
            // sent and the loop stops.
            for (i in 0 until llModuleContainer.childCount) {
                val childView = llModuleContainer.getChildAt(i)
                if (childView.getLocalVisibleRect(scrollBounds)) {
                    // If the parent does not implement the interface, the visible position is
                    // silently dropped.
                    val pageChangeListener = parentFragment as? OnScrollPositionListener
                    pageChangeListener?.onWidgetVisible(i)
                    break
                }
            }
        }
    }

    fun scrollToWidget(position: Int) {
        // View.scrollTo reports the change to the scroll listener synchronously, so the flag is
        // true during that callback and cleared right after.
        isProgrammaticScroll = true

        var x = 0f
        var y = 0f
        val comboContainer = rootView?.findViewById<LinearLayout>(R.id.ll_module_container)
        // A missing container or an out-of-range position leaves x and y at 0, so the view scrolls
        // to the top; for example, position 5 with three cards scrolls to the top.
        if (comboContainer != null && (position in 0 until comboContainer.childCount)) {
            // Uses the card's offset within the container as the scroll target.
            x = comboContainer.getChildAt(position).x
            y = comboContainer.getChildAt(position).y
        }
        val scrollView = rootView?.findViewById<NestedScrollView>(R.id.scrollView)
        scrollView?.scrollTo(x.toInt(), y.toInt())

        isProgrammaticScroll = false
    }

    /**
     * Replaces all ids and widgets and re-renders at once when the view exists; otherwise the
     * render happens in onCreateView without reading the bundle.
     */
    fun updateArguments(groupId: Long, teamId: Long, projectId: Long, moduleWidgetList: ArrayList<ModuleWidgetBO>) {
        this.groupId = groupId
        this.teamId = teamId
        this.projectId = projectId
        this.moduleWidgets = moduleWidgetList
        renderWidgets()
    }
}
