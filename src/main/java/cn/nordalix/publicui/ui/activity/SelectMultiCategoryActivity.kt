/*
 * Shows a checkable category list and returns the keys the adapter reports as checked leaves to
 * the calling screen. Options arrive as intent extras and are read lazily on first use. onCreate
 * inflates the binding, then initViews wires the adapter and observers and calls loadRootList,
 * after network init when requested. loadRootList builds the list on an IO thread through the view
 * model and hands it to the adapter on the main thread. The select-all checkbox and the adapter's
 * change listener keep each other in step, and confirm ends the activity with the result.
 */
package cn.nordalix.publicui.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemSection
import android.text.TextUtils
import android.view.View
import cn.nordalix.util.common.ToastUtils
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.DefaultValues
import app.base3.TitleActivity
import app.binding2.SelectMultiCategoryBinding
import animator.DefaultItemAnimatorCompat
import cn.nordalix.publicui.R
import cn.nordalix.publicui.ui.adapter.MultiSelectCategoryAdapter
import cn.nordalix.publicui.vm.SelectMultiCategoryViewModel
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.facade.annotation.Route
import widget.dialog.LoadingDialogManager

@Route(path = "/publicui/activity/select_multi_category")
class SelectMultiCategoryActivity : TitleActivity() {

    private lateinit var viewBinding: SelectMultiCategoryBinding
    private lateinit var categoryCheckItemNodeAdapter: MultiSelectCategoryAdapter

    /**
     * Scoped to this activity and created on first access, which happens in initViews when the
     * loading state is observed.
     */
    private val viewModel: SelectMultiCategoryViewModel by lazy {
        ViewModelProviders.of(this).get(SelectMultiCategoryViewModel::class.java)
    }

    private val recyclerListener = DefaultItemAnimatorCompat()

    /**
     * A missing extra becomes an empty string, which is passed to both queryCategoryKeys and
     * initDataFromNetwork.
     */
    private val rootCategoryIds: String by lazy {
        intent.getStringExtra("CATEGORY_IDS") ?: ""
    }

    /**
     * Defaults to true when the extra is absent and is fixed once it is handed to the adapter
     * constructor.
     */
    private val isSelectLeafOnly: Boolean by lazy {
        intent.getBooleanExtra("IS_SELECT_LEAF_ONLY", true)
    }

    private val isCanSelectAll: Boolean by lazy {
        intent.getBooleanExtra("IS_CAN_SELECT_ALL", false)
    }

    private val isCanRest: Boolean by lazy {
        intent.getBooleanExtra("IS_CAN_RESET", false)
    }

    private val isShowCategoryOnly: Boolean by lazy {
        intent.getBooleanExtra("IS_SHOW_CATEGORY_ONLY", false)
    }

    private val mNeedNetwork: Boolean by lazy {
        intent.getBooleanExtra("NEED_NETWORK", false)
    }

    /**
     * Falls back to the invalid sentinel from DefaultValues; read only on the network path.
     */
    private val categoryCls: Int by lazy {
        intent.getIntExtra("CATEGORY_CLS", DefaultValues.INTEGER_INVALID_NUMBER)
    }

    private val groupId: Long by lazy {
        intent.getLongExtra("GROUP_ID", DefaultValues.LONG_INVALID_NUMBER)
    }

    private val pageTitle: String by lazy {
        intent.getStringExtra("TITLE") ?: ""
    }

    /**
     * Keys handed to markCheckedSections, separate from the keys used for the search; empty when
     * the extra is absent.
     */
    private val historyCategoryKeyList: ArrayList<String> by lazy {
        intent.getStringArrayListExtra("HISTORY_CATEGORY_KEY_ARRAY_LIST") ?: ArrayList<String>()
    }

    // 未传入已选项时，按根分类查询
    private fun getSelectedCategoryKeys(): List<String> {
        // Both a missing extra and an empty list take the root-id fallback; this runs inside the
        // Observable, so queryCategoryKeys executes on the IO thread.
        val selectedKeys = intent.getStringArrayListExtra("CATEGORY_KEY_ARRAY_LIST")
            ?: ArrayList<String>()
        return if (selectedKeys.isEmpty()) {
            viewModel.queryCategoryKeys(rootCategoryIds)
        } else {
            selectedKeys
        }
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before initViews, which reads its views throughout.
        viewBinding = SelectMultiCategoryBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        initViews()
    }

    private fun initViews() {
        if (!TextUtils.isEmpty(pageTitle)) {
            setTitleText(pageTitle)
        } else {
            setTitleRes(R.string.check_item)
        }

        // The adapter is created before the observers and loadRootList are set up, because their
        // callbacks use it.
        categoryCheckItemNodeAdapter = MultiSelectCategoryAdapter(isSelectLeafOnly)
        viewBinding.rvCategory.adapter = categoryCheckItemNodeAdapter
        viewBinding.rvCategory.layoutManager = LinearLayoutManager(this)

        val itemDecoration = DividerItemDecoration(this)
        itemDecoration.setLeftOffset(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin))
        itemDecoration.setRightOffset(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin))
        viewBinding.rvCategory.addItemDecoration(itemDecoration)
        viewBinding.rvCategory.itemAnimator = recyclerListener

        // Drives the same shared loading dialog that loadRootList shows and dismisses.
        viewModel.getLoadingState().observe(this) {
            if (it) {
                LoadingDialogManager.getInstance().showLoading(this)
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        }

        // Null or empty lists are ignored; elements that are not CategoryCheckItemSection are
        // dropped before markChecked.
        viewModel.getCheckedSections().observe(this) { newSelectedLeaf ->
            if (!ListUtil.isEmpty(newSelectedLeaf)) {
                categoryCheckItemNodeAdapter.markChecked(newSelectedLeaf.filterIsInstance<CategoryCheckItemSection>())
            }
        }

        // With network enabled, loadRootList runs only from the completion callback; otherwise it
        // runs at once.
        if (mNeedNetwork) {
            viewModel.initDataFromNetwork(
                this, categoryCls, groupId,
                rootCategoryIds
            ) {
                loadRootList()
            }
        } else {
            loadRootList()
        }

        // Keeps the select-all box mirroring the adapter after each item change.
        categoryCheckItemNodeAdapter.setChangeListener {
            viewBinding.cbSelectAll.isChecked = categoryCheckItemNodeAdapter.isAllChecked
        }

        viewBinding.btnConfirm.setOnClickListener {
            returnSelectedCategories()
        }

        // 全选
        if (!isCanSelectAll) {
            viewBinding.llSelectAll.visibility = View.GONE
        } else {
            viewBinding.llSelectAll.visibility = View.VISIBLE
            val checkBoxIcon = resources.getDrawable(R.drawable.base_custom_indeterminate_check_box)
            viewBinding.cbSelectAll.buttonDrawable = checkBoxIcon
            // A row tap flips the adapter and the box together; the box change is not pressed, so
            // the state listener below skips it.
            viewBinding.llSelectAll.setOnClickListener {
                val checked = !viewBinding.cbSelectAll.isChecked
                categoryCheckItemNodeAdapter.isAllChecked = checked
                viewBinding.cbSelectAll.isChecked = checked
            }
            // The isPressed guard lets only a direct touch reach the adapter, so changes made in
            // code (here, in the change listener and after loading) do not feed back in; a null
            // state is ignored.
            viewBinding.cbSelectAll.setOnStateChangedListener { checkBox, isChecked ->

                if (!checkBox.isPressed) {
                    return@setOnStateChangedListener
                }

                if (isChecked == null) return@setOnStateChangedListener
                if (isChecked != categoryCheckItemNodeAdapter.isAllChecked) {
                    categoryCheckItemNodeAdapter.isAllChecked = isChecked
                }
            }
        }

        if (isCanRest) {
            viewBinding.btnReset.visibility = View.VISIBLE
            // Clears the adapter's checks only; the button is hidden unless the reset extra is
            // true.
            viewBinding.btnReset.setOnClickListener { categoryCheckItemNodeAdapter.clearChecks() }
        } else {
            viewBinding.btnReset.visibility = View.GONE
        }
    }

    private fun returnSelectedCategories() {
        val intent = Intent()
        val bundle = Bundle()
        // The result uses the same extra name that getSelectedCategoryKeys reads, so a caller can
        // pass it back to preselect on the next launch.
        bundle.putStringArrayList(
            "CATEGORY_KEY_ARRAY_LIST",
            categoryCheckItemNodeAdapter.getCheckedLeafKeys()
        )
        intent.putExtras(bundle)
        setResult(RESULT_OK, intent)
        finish()
    }

    @SuppressLint("CheckResult")
    private fun loadRootList() {
        // Emits one value and never calls onComplete; an exception thrown inside reaches the error
        // callback.
        val getRoot = Observable.create<List<*>> { emitter ->
            val rootModels = viewModel.searchCategories(
                isShowCategoryOnly,
                getSelectedCategoryKeys(),
                null
            )
            // Applies the history keys and the select-all flag to the searched models before
            // display.
            val newRootModels =
                viewModel.markCheckedSections(
                    isCanSelectAll,
                    historyCategoryKeyList, rootModels
                )
            emitter.onNext(newRootModels)
        }
        val subscribeOn = getRoot.subscribeOn(Schedulers.io()) // 指定 subscribe() 发生在 IO 线程
        val observeOn = subscribeOn.observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
        // Disposes the subscription with the activity, so callbacks do not touch views after it
        // ends.
        val operator = observeOn.compose(this.bindToLifecycle()) // 绑定生命周期
        // Shows the loading dialog before the IO work starts; both callbacks dismiss it.
        operator.doOnSubscribe {
            LoadingDialogManager.getInstance().showLoading(this)
        }.subscribe(
            {
                // The cast only satisfies setList's signature; the elements are whatever
                // markCheckedSections returned.
                categoryCheckItemNodeAdapter.setList(it as Collection<Nothing>)
                // Syncs the select-all box with the freshly loaded list.
                viewBinding.cbSelectAll.isChecked = categoryCheckItemNodeAdapter.isAllChecked
                LoadingDialogManager.getInstance().dismiss()
            },
            {
                it.printStackTrace()
                LoadingDialogManager.getInstance().dismiss()
                // After a failed load, confirm is disabled so an empty selection cannot be
                // returned.
                viewBinding.btnConfirm.isEnabled = false
                ToastUtils.showToast(this, R.string.load_data_error)
            }
        )
    }

}
