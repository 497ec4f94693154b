/*
 * Shows cascade category/check-item sections in a RecyclerView, with a loading dialog while the
 * root list is queried off the main thread. newInstance stores the configuration in the arguments
 * bundle, and the lazy properties read it back. The listener and viewModel are plain fields, set
 * only through newInstance. onCreateView builds the view once, attaches an empty adapter, then
 * loads the root list. A row tap notifies the listener, recomputes the adapter's current keys
 * through the viewModel and redraws the list.
 */
package cn.nordalix.publicui.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.CascadeCategoryBinding
import cn.nordalix.brirevio.entity.biz.CascadeCategoryCheckItemSection
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode
import cn.nordalix.publicui.R
import cn.nordalix.publicui.ui.adapter.CascadeCategoryCheckItemAdapter
import cn.nordalix.publicui.vm.QueryViewModel
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.fragment.BaseFragment
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.chad.library.adapter.base.BaseQuickAdapter
import widget.dialog.LoadingDialogManager

class CascadeCategoryFragment : BaseFragment() {
    private var rootView: View? = null
    private lateinit var binding: CascadeCategoryBinding
    /**
     * Each lazy property reads the arguments once, on first access. This one falls back to false
     * when the arguments or the key are missing.
     */
    private val isShowCategoryOnly: Boolean by lazy {
        val bundle = arguments
        bundle?.getBoolean("IS_SHOW_CATEGORY_ONLY", false) ?: false
    }
    /**
     * Falls back to an empty list when absent.
     */
    private val currentCategoryKeyList: ArrayList<String> by lazy {
        val bundle = arguments
        bundle?.getStringArrayList("CATEGORY_KEY") ?: ArrayList()
    }
    private val currentCheckItemKey: String by lazy {
        val bundle = arguments
        bundle?.getString("CHECK_ITEM_KEY") ?: ""
    }
    private val fatherKey: String by lazy {
        val bundle = arguments
        bundle?.getString("KEY") ?: ""
    }
    private val rootCategoryKeyList: ArrayList<String> by lazy {
        val bundle = arguments
        bundle?.getStringArrayList("CATEGORY_KEY_ARRAY_LIST") ?: ArrayList()
    }
    /**
     * Unlike the other properties, this one stays null when absent, and it is passed to queryItems
     * as is.
     */
    private val filterCheckItemKeyList: ArrayList<String>? by lazy {
        val bundle = arguments
        bundle?.getStringArrayList("FILTER_CHECK_ITEM_KEY_LIST")
    }
    /**
     * The listener, adapter and viewModel are not in the arguments. The listener and viewModel are
     * set by newInstance, and the adapter by setupRecyclerView.
     */
    private var listener: OnCategoryCheckItemSelectedListener? = null
    private var adapter: CascadeCategoryCheckItemAdapter? = null
    private var viewModel: QueryViewModel? = null

    /**
     * Each helper takes the fragment as that and reaches its private members.
     */
    companion object Factory {
        private val TAG = CascadeCategoryFragment::class.java.simpleName

        /**
        @param isShowCategoryOnly 仅显示 Category
        @param rootCategoryKeyList 根节点的 CategoryKeyList
        @param filterCheckItemKeyList 需要过滤掉的 CheckItemKeyList
         */
        fun newInstance(viewModel:QueryViewModel,listener: OnCategoryCheckItemSelectedListener?,isShowCategoryOnly: Boolean, currentCategoryKeyList: ArrayList<String>, currentCheckItemKey: String, fatherKey : String,rootCategoryKeyList: ArrayList<String>, filterCheckItemKeyList: ArrayList<String>?): CascadeCategoryFragment {
            val fragment = CascadeCategoryFragment()
            val bundle = Bundle()
            // These keys must match the ones read by the lazy properties above, or the defaults
            // are used.
            bundle.putBoolean("IS_SHOW_CATEGORY_ONLY",isShowCategoryOnly)
            bundle.putStringArrayList("CATEGORY_KEY",currentCategoryKeyList)
            bundle.putString("CHECK_ITEM_KEY", currentCheckItemKey)
            bundle.putString("KEY", fatherKey)
            bundle.putStringArrayList("CATEGORY_KEY_ARRAY_LIST",rootCategoryKeyList)
            bundle.putStringArrayList("FILTER_CHECK_ITEM_KEY_LIST",filterCheckItemKeyList)
            fragment.arguments = bundle
            setListener(fragment, listener)
            setViewModel(fragment, viewModel)
            return fragment
        }

        /**
         * Returns null until setupRecyclerView has run.
         */
        private fun getAdapter(that: CascadeCategoryFragment): CascadeCategoryCheckItemAdapter? {
            return that.adapter
        }

        private fun setListener(that: CascadeCategoryFragment, listener: OnCategoryCheckItemSelectedListener?) {
            that.listener = listener
        }

        private fun setViewModel(that: CascadeCategoryFragment, viewModel: QueryViewModel) {
            that.viewModel = viewModel
        }

        private fun handleItemClick(that: CascadeCategoryFragment, baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Rapid repeat taps are dropped before any state changes.
            if (ClickFilter.isFastClick()) return
            val adapter = that.adapter
            // With a null adapter, section and categoryCheckItem are both null, and the listener
            // then receives null.
            val section = adapter?.data?.get(position) as CascadeCategoryCheckItemSection?
            val categoryCheckItem = section?.categoryCheckItem
            that.listener?.onCategoryCheckItemSelected(categoryCheckItem)
            // Asks the viewModel for keys by the tapped category's key, or "" if it has none. The
            // keys are empty when there is no viewModel or the query returns null.
            adapter?.currentCategoryKeys = (that.viewModel?.queryItemsByKey(categoryCheckItem?.category?.key?:"")?:ArrayList())
            adapter?.currentCheckItemKey = (categoryCheckItem?.checkItem?.key ?: "")
            // Redraws every row so each one binds against the new current keys.
            adapter?.notifyDataSetChanged()

        }

        /**
         * This emits at most one list and then calls onComplete. Nothing is emitted without a
         * viewModel or when the query returns null.
         */
        private fun subscribeRootList(that: CascadeCategoryFragment, emitter: ObservableEmitter<List<CascadeCategoryCheckItemSection>>) {
            // Runs on the io thread because of subscribeOn in loadRootList. The result is cast to
            // the section list without a check.
            that.viewModel?.queryItems(that.isShowCategoryOnly,that.rootCategoryKeyList,that.filterCheckItemKeyList,that.fatherKey)?.let {
                emitter.onNext(it as List<CascadeCategoryCheckItemSection>)
            }
            // onComplete is called even when nothing was emitted, so the completion handler still
            // dismisses the loading dialog.
            emitter.onComplete()
        }
    }

    private fun initData() {

    }

    private fun setupRecyclerView() {
        // The list starts empty, so the empty view shows until the query result arrives.
        val sectionData: MutableList<CascadeCategoryCheckItemSection> = ArrayList()
        adapter = CascadeCategoryCheckItemAdapter(sectionData,currentCategoryKeyList,currentCheckItemKey)
        adapter?.setOnItemClickListener{baseAdapter, view, position-> handleItemClick(this, baseAdapter, view, position)}
        adapter?.setEmptyView(View.inflate(requireContext(), R.layout.base_layout_empty_data, null))
        binding.categoryList.adapter = adapter
        binding.categoryList.layoutManager = LinearLayoutManager(requireContext())

        // Loading starts only after the adapter is attached, so setList has a target.
        loadRootList()
    }

    private fun loadRootList() {
        // The query runs on io, results are delivered on the main thread, and bindToLifecycle ties
        // the subscription to the fragment lifecycle. doOnSubscribe shows the dialog on the thread
        // that calls subscribe.
        val subscriber = Observable.create<List<CascadeCategoryCheckItemSection>> { emitter -> subscribeRootList(this,emitter) }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle<List<CascadeCategoryCheckItemSection>>())
                .doOnSubscribe { LoadingDialogManager.getInstance().showLoading(requireContext()) }
        // The dialog is dismissed on both completion and error.
        subscriber.subscribe({ list ->
            getAdapter(this)?.setList(list)
        }, { t -> t.printStackTrace();LoadingDialogManager.getInstance().dismiss() }) { LoadingDialogManager.getInstance().dismiss() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is cached, so later calls return the same root and skip setup. The root query
        // therefore runs once per fragment instance.
        if (rootView == null) {
            binding = CascadeCategoryBinding.inflate(inflater)
            rootView = binding.root
            initData()
            setupRecyclerView()
        }

        return rootView
    }
    /**
     * Implemented by the caller that passes a listener to newInstance, and called on each accepted
     * row tap.
     */
    interface OnCategoryCheckItemSelectedListener {

        /**
         * @param categoryCheckItem 选择的检查项添加新的检查标签分类选择返回事件
         */
        fun onCategoryCheckItemSelected(categoryCheckItem: CategoryCheckItemNode?)

    }
}
