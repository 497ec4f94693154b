/*
 * Shows a tree-shaped single-choice list of categories and check items, built off the main thread
 * by the view model's searchCategoryList from keys passed in the arguments bundle. Once the
 * adapter receives the list, the fragment waits 200 ms and then scrolls to the row that matches
 * the current check item key, or failing that the category key. A target below the visible rows is
 * reached in two passes: a smooth scroll brings it on screen, then the scroll listener calls
 * scrollToPosition again when scrolling goes idle, which aligns it to the top. A tapped node is
 * handed to the host activity when that host is a SelectSingleCategoryActivity.
 */
package cn.nordalix.publicui.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemSection
import cn.nordalix.publicui.R
import cn.nordalix.publicui.ui.activity.SelectSingleCategoryActivity
import cn.nordalix.publicui.ui.adapter.SelectCategoryAdapter
import cn.nordalix.publicui.vm.SelectSingleCategoryViewModel
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import app.binding2.TreeSingleCategorySelectBinding
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import widget.dialog.LoadingDialogManager

/**
 * 树形结构单选类别 Fragment
 */
class SelectTreeSingleCategoryFragment : BaseFragment() {

    /**
     * Scoped to this fragment and created on first access.
     */
    private val viewModel: SelectSingleCategoryViewModel by lazy {
        ViewModelProvider(this).get(SelectSingleCategoryViewModel::class.java)
    }
    /**
     * Cached so that onCreateView inflates, sets up views and loads data only once per fragment
     * instance, even when the view is requested again.
     */
    private var rootView: View? = null
    private lateinit var viewBinding: TreeSingleCategorySelectBinding
    private lateinit var categoryCheckItemNodeAdapter: SelectCategoryAdapter

    /**
     * Null when there are no arguments or the key is absent, and is passed to the search
     * unchanged.
     */
    private val filterCheckItemKeyList: ArrayList<String>? by lazy {
        arguments?.getStringArrayList("FILTER_CHECK_ITEM_KEY_LIST")
    }

    /**
     * Defaults to true when the arguments or the key are missing.
     */
    private val isSelectLeafOnly: Boolean by lazy {
        arguments?.getBoolean("IS_SELECT_LEAF_ONLY", true) ?: true
    }

    private val isShowCategoryOnly: Boolean by lazy {
        arguments?.getBoolean("IS_SHOW_CATEGORY_ONLY", false) ?: false
    }

    /**
     * Empty when missing; scrollToCheckedItem treats both empty and "-1" as no selection.
     */
    private val currentCategoryKey: String by lazy {
        arguments?.getString("CATEGORY_KEY") ?: ""
    }

    private val currentCheckItemKey: String by lazy {
        arguments?.getString("CHECK_ITEM_KEY") ?: ""
    }

    private val rootCategoryKeyList: ArrayList<String> by lazy {
        arguments?.getStringArrayList("CATEGORY_KEY_ARRAY_LIST") ?: arrayListOf()
    }

    /**
     * Set only by scrollToPosition when the target lies below the last attached child, and
     * consumed by scrollListener.
     */
    private var pendingScroll: Boolean = false
    private var pendingScrollPosition: Int = 0

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Acts only on the first idle state after that long scroll. The flag is cleared before
            // the call, so the follow-up call can set it again if the target is still below the
            // visible rows.
            if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                pendingScroll = false
                scrollToPosition(pendingScrollPosition)
            }
        }
    }

    companion object {
        public val TAG: String = SelectTreeSingleCategoryFragment::class.java.simpleName

        /**
         * Bundle keys here must match the ones the lazy properties read, or those properties
         * silently fall back to their defaults.
         */
        fun newInstance(
            isSelectLeafOnly: Boolean,
            isShowCategoryOnly: Boolean,
            currentCategoryKey: String,
            currentCheckItemKey: String,
            rootCategoryKeyList: ArrayList<String>,
            filterCheckItemKeyList: ArrayList<String>?
        ): SelectTreeSingleCategoryFragment {
            val args = Bundle()
            val fragment = SelectTreeSingleCategoryFragment()
            args.putBoolean("IS_SELECT_LEAF_ONLY", isSelectLeafOnly)
            args.putBoolean("IS_SHOW_CATEGORY_ONLY", isShowCategoryOnly)
            args.putString("CATEGORY_KEY", currentCategoryKey)
            args.putString("CHECK_ITEM_KEY", currentCheckItemKey)
            args.putStringArrayList("CATEGORY_KEY_ARRAY_LIST", rootCategoryKeyList)
            args.putStringArrayList("FILTER_CHECK_ITEM_KEY_LIST", filterCheckItemKeyList)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The search runs on the IO scheduler and the result is delivered on the main thread, with the
     * subscription bound to the fragment lifecycle. The loading dialog appears on subscribe and is
     * dismissed on both success and error.
     */
    private fun loadRootList() {
        Observable.create<List<CategoryCheckItemSection>> { emitter: ObservableEmitter<List<CategoryCheckItemSection>> ->
            queryRootList(emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindToLifecycle())
            .doOnSubscribe { LoadingDialogManager.getInstance().showLoading(context) }
            .subscribe({
                categoryCheckItemNodeAdapter.setList(it)
                // The delay gives the RecyclerView time to lay out the new rows before
                // scrollToPosition reads the attached children.
                viewBinding.recyclerView.postDelayed({
                    scrollToCheckedItem()
                }, 200)
                LoadingDialogManager.getInstance().dismiss()
            }, {
                it.printStackTrace()
                LoadingDialogManager.getInstance().dismiss()
            })
    }

    private fun queryRootList(emitter: ObservableEmitter<List<CategoryCheckItemSection>>) {
        // Emits a single list without completing. An exception thrown by the search inside
        // Observable.create reaches the error callback in loadRootList.
        emitter.onNext(
            viewModel.searchCategoryList(
                isShowCategoryOnly,
                rootCategoryKeyList,
                null,
                filterCheckItemKeyList,
                currentCategoryKey,
                currentCheckItemKey
            )
        )
    }

    private fun scrollToCheckedItem() {
        val data = categoryCheckItemNodeAdapter.data
        // 优先使用检查项 key 匹配，再使用类别 key 匹配
        val index = when {
            // The check item key takes priority. If it is set but matches no row, the index stays
            // -1 and the category key is not tried.
            currentCheckItemKey.isNotEmpty() && currentCheckItemKey != "-1" -> {
                data.indexOfFirst {
                    (it as? CategoryCheckItemSection)?.categoryCheckItem?.checkItem?.key == currentCheckItemKey
                }
            }
            currentCategoryKey.isNotEmpty() && currentCategoryKey != "-1" -> {
                data.indexOfFirst {
                    (it as? CategoryCheckItemSection)?.categoryCheckItem?.category?.key == currentCategoryKey
                }
            }
            else -> -1
        }
        if (index != -1) {
            // Data indices exclude header rows, so the header count is added. With the one header
            // added in setupViews, data index 3 becomes adapter position 4. When nothing matches,
            // the list scrolls to position 0, the header.
            scrollToPosition(index + categoryCheckItemNodeAdapter.headerLayoutCount)
        } else {
            scrollToPosition(0)
        }
    }

    private fun scrollToPosition(position: Int) {
        val recyclerView = viewBinding.recyclerView
        // Adapter positions of the first and last attached children define the visible range that
        // picks the scroll strategy.
        val firstVisibleItem = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0))
        val lastVisibleItem = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
        when {
            // Target above the visible rows: a single smooth scroll is used.
            position < firstVisibleItem -> recyclerView.smoothScrollToPosition(position)
            position <= lastVisibleItem -> {
                // Example: with the first visible position 5 and a target of 8, child index 3 is
                // used, and scrolling by that child's top offset brings it to the top edge.
                val movePosition = position - firstVisibleItem
                if (movePosition in 0 until recyclerView.childCount) {
                    recyclerView.smoothScrollBy(0, recyclerView.getChildAt(movePosition).top)
                }
            }
            else -> {
                // A smooth scroll downward can stop with the item at the bottom edge. The pending
                // flag makes scrollListener repeat the call once the list is idle, and that call
                // lands in the visible-range branch.
                recyclerView.smoothScrollToPosition(position)
                pendingScrollPosition = position
                pendingScroll = true
            }
        }
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            viewBinding = TreeSingleCategorySelectBinding.inflate(inflater)
            rootView = viewBinding.root
            observeViewModel()
            setupViews()
        }
        return rootView
    }

    private fun observeViewModel() {
        // Observed with the fragment as lifecycle owner. The non-null assertion throws if the view
        // model posts a null value.
        viewModel.getInitLoading().observe(this) { loading ->
            handleLoadingState(loading!!)
        }
    }

    private fun handleLoadingState(loading: Boolean) {
        if (loading) {
            LoadingDialogManager.getInstance().showLoading(context)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    private fun setupViews() {
        // The adapter must exist before loadRootList runs, because the result is handed to it
        // there.
        categoryCheckItemNodeAdapter =
            SelectCategoryAdapter(
                isSelectLeafOnly,
                isShowCategoryOnly,
                object : SelectCategoryAdapter.OnNodeSelectListener {
                    override fun onNodeSelected(categoryCheckItemNode: CategoryCheckItemNode) {
                        onNodeClicked(activity, categoryCheckItemNode)
                    }
                })
        // 为RecyclerView添加header
        val headView = LayoutInflater.from(context).inflate(R.layout.view_select_category_header, null)
        // This header is why scrollToCheckedItem offsets data indices by headerLayoutCount.
        categoryCheckItemNodeAdapter.addHeaderView(headView)
        viewBinding.recyclerView.run {
            adapter = categoryCheckItemNodeAdapter
            layoutManager = LinearLayoutManager(this@SelectTreeSingleCategoryFragment.context)
            // Asserts that the fragment has a context; setupViews is only reached from
            // onCreateView.
            val itemDecoration = DividerItemDecoration(
                this@SelectTreeSingleCategoryFragment.context!!,
                DividerItemDecoration.VERTICAL
            ).also {
                it.setLeftOffset(this@SelectTreeSingleCategoryFragment.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin))
                it.setRightOffset(this@SelectTreeSingleCategoryFragment.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin))
            }
            addItemDecoration(itemDecoration)
            // Without this listener, the second pass for targets below the visible rows never
            // happens.
            addOnScrollListener(scrollListener)
        }
        loadRootList()
    }

    private fun onNodeClicked(activity: FragmentActivity?, categoryCheckItemNode: CategoryCheckItemNode) {
        // When the host is any other activity, the click has no effect.
        if (activity is SelectSingleCategoryActivity) {
            activity.finishWithNodeDefaults(categoryCheckItemNode, 2)
        }
    }
}
