/*
 * Hosts a list driven by an Epoxy controller inside an inflated layout with a content area and a
 * disabled swipe-refresh. The controller is created lazily by the subclass once per fragment
 * instance and outlives view recreation, and its saved state travels with the fragment's. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package cn.nordalix.widget.epoxy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.nordalix.widget.R
import cn.nordalix.widget.fragment.BaseFragment
import com.airbnb.epoxy.EpoxyRecyclerView
import app.widget.dotted.FragmentBaseEpochBinding

abstract class BaseEpoxyFragment : BaseFragment() {

    private var binding: FragmentBaseEpochBinding? = null

    protected lateinit var recyclerView: EpoxyRecyclerView
    protected lateinit var swipeRefreshLayout: SwipeRefreshLayout
    protected val epoxyController by lazy {
        createController()
    }

    abstract fun createController(): MvRxEpoxyController

    override fun onDestroyView() {
        // Pending async builds are cancelled before the view is torn down, so none is applied to a
        // destroyed list.
        epoxyController.cancelPendingModelBuild()
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Controller state is saved with the fragment's state and read back in onViewStateRestored.
        epoxyController.onSaveInstanceState(outState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.recycler_view)!!
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)!!
        recyclerView.setController(epoxyController)
        swipeRefreshLayout.isEnabled = false
    }

    /**
     * 添加自定义布局
     * @param view
     */
    protected fun addContentView(view: View) {
        // A no-op when no view binding exists, that is before onCreateView or after onDestroyView.
        this.binding?.llBottomRoot?.addView(view)
    }

    /**
     * 清空Content中的View
     */
    protected fun clearContent() {
        this.binding?.llBottomRoot?.removeAllViews()
    }

    fun setContentBackgroundColor(@ColorRes color: Int) {
        // The safe call skips requireContext entirely when there is no binding.
        this.binding?.contentLayout?.setBackgroundColor(requireContext().getColor(color))
    }

    override fun invalidate() {
        // Relies on recyclerView having been set in onViewCreated; the list forwards the request
        // to its controller.
        recyclerView.requestModelBuild()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        epoxyController.onRestoreInstanceState(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBaseEpochBinding.inflate(inflater, container, false)
        return binding?.root
    }
}
