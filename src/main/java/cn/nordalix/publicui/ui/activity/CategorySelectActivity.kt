/*
 * Lets the user pick a category by walking down a category tree one level per fragment, and
 * returns the chosen key, or comma-separated keys in multi mode. readIntentExtras hands the target
 * key, preselected key and mode to a CategorySelectPresenter. The activity acts as its
 * CategoryView: showCategories pushes the first level, showItemCount updates the confirm label and
 * showLoading and hideLoading toggle a dialog. onCategorySelected pushes the next level, or in
 * single mode finishes on a category that has no children. Every level is a back stack entry with
 * a breadcrumb title, kept in step with the crumb view through syncBreadCrumb and onItemsRemoved.
 */
package cn.nordalix.publicui.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentTransaction
import app.base3.TitleActivity
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.publicui.R
import cn.nordalix.publicui.entity.bo.CategorySelectBO
import cn.nordalix.publicui.presenter.category.CategoryPresenter
import cn.nordalix.publicui.presenter.category.CategorySelectPresenter
import cn.nordalix.publicui.presenter.category.CategoryView
import cn.nordalix.publicui.ui.fragment.CategoryMultiSelectBreadCrumbFragment
import cn.nordalix.publicui.ui.fragment.CategorySingleSelectBreadCrumbFragment
import cn.nordalix.publicui.util.CategorySampleData
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.crumbview.BreadCrumbView
import app.binding2.CategorySelectBinding
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/publicui/activity/category_select")
class CategorySelectActivity : TitleActivity(), CategoryView {

    private var isMultiple = false
    /**
     * -1 means no limit, because onConfirmClicked only enforces values of zero or more.
     */
    private var maxSelect = -1
    lateinit var mPresenter: CategoryPresenter
    /**
     * Left empty when the extra is missing; readIntentExtras then stops early and mPresenter is
     * never set, which onConfirmClicked checks for.
     */
    private lateinit var mTargetCategoryKey: String
    private var selectedKey: String? = null
    private var binding: CategorySelectBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CategorySelectBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setTitleRes(R.string.category_select)
        readIntentExtras()
        setupViews()
    }

    private fun readIntentExtras() {
        val isDebug = intent.getBooleanExtra("IS_DEBUG", false)
        mTargetCategoryKey = intent.getStringExtra("CATEGORY_KEY") ?: ""
        selectedKey = intent.getStringExtra("SELECTED_KEY")
        isMultiple = intent.getBooleanExtra("IS_MULTIPLE", false)
        maxSelect = intent.getIntExtra("MAX", -1)

        if (TextUtils.isEmpty(mTargetCategoryKey)) {
            ToastUtils.showToast(this, "target category key is null")
            return
        }

        // Sample data is seeded before the presenter is created and given the target key.
        if (isDebug) {
            CategorySampleData.INSTANCE.seedCategories()
        }

        mPresenter = CategorySelectPresenter(this)
        mPresenter.saveCategory(mTargetCategoryKey, selectedKey, isMultiple)
    }

    private fun setupViews() {
        // Each pushed level adds a back stack entry, and this listener mirrors it with a crumb.
        supportFragmentManager.addOnBackStackChangedListener { syncBreadCrumb() }

        binding?.crumbView?.stakeChangeListener = (object : BreadCrumbView.StakeChangeListener {
            override fun onItemsChanged() {
                val count = binding?.crumbView?.itemCount ?: 0
                // With only the root crumb the bar is hidden, so it shows from the second level
                // onward.
                binding?.crumbView?.visibility = if (count > 1) View.VISIBLE else View.GONE
            }

            override fun onItemsRemoved(startIndex: Int, endIndex: Int) {
                // Crumb index i matches back stack entry i because every level, including the
                // first, is added with addToBackStack. Flag 0 pops all entries above the one at
                // startIndex and keeps that entry.
                val backEntry = supportFragmentManager.getBackStackEntryAt(startIndex)
                supportFragmentManager.popBackStack(backEntry.id, 0)
            }
        })
        binding?.btnConfirm?.visibility = if (isMultiple) View.VISIBLE else View.GONE
        binding?.btnConfirm?.setOnClickListener(this::onConfirmClicked)
    }

    private fun onConfirmClicked(view: View) {
        if (!::mPresenter.isInitialized) {
            return
        }
        val all: List<String> = mPresenter.getAllCategories()
        // e.g. maxSelect 3 with 4 collected keys shows the toast and keeps the screen open; an
        // empty collection passes and returns an empty string.
        if (maxSelect >= 0 && all.size > maxSelect) {
            ToastUtils.showToast(activity, getString(R.string.max_select, maxSelect))
            return
        }

        val selected: String = TextUtils.join(",", all)
        finishWithKey(selected)
    }

    /**
     * 结束当前界面并将选择的类别的key返回给调用者.
     *
     * @param key 选择的key，多选时逗号分隔
     */
    private fun finishWithKey(key: String) {
        val data = Intent()
        data.putExtra("CATEGORY_KEY", key)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun showItemCount(count: Int) {
        binding?.btnConfirm?.text = getString(R.string.ok_with_num, count)
    }

    override fun showCategories(roots: List<Category>) {
        val bo = CategorySelectBO()
        bo.level = 1
        bo.fatherCategory = null
        bo.categoryList = roots

        val transaction = supportFragmentManager.beginTransaction()
        // The root crumb carries the name of the target category itself, not of any root item.
        transaction.setBreadCrumbTitle(mPresenter.getCategory(mTargetCategoryKey).name)
        if (isMultiple) {
            transaction.replace(R.id.frag_container,
                    CategoryMultiSelectBreadCrumbFragment(bo, mPresenter))
        } else {
            transaction.replace(R.id.frag_container,
                    CategorySingleSelectBreadCrumbFragment(bo))
        }
        // The first level also goes on the back stack, so it becomes entry 0 and gets crumb 0
        // through syncBreadCrumb.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    fun onCategorySelected(selectedCategory: Category, level: Int) {
        // Multi and single mode fetch the next level through different presenter calls.
        val children: List<Category> =
                if (isMultiple) mPresenter.getChildCategories(selectedCategory.key)
                else mPresenter.getCategoriesByProject(selectedCategory.key)

        val boNext = CategorySelectBO()
        boNext.level = level + 1
        boNext.fatherCategory = selectedCategory
        boNext.categoryList = children

        // A category with no children ends the screen only in single mode; in multi mode nothing
        // happens, and the selection is confirmed with the button.
        if (!ListUtil.isEmpty(children)) {
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.setBreadCrumbTitle(selectedCategory.name)

            if (isMultiple) {
                transaction.replace(R.id.frag_container,
                        CategoryMultiSelectBreadCrumbFragment(boNext, mPresenter))
            } else {
                transaction.replace(R.id.frag_container,
                        CategorySingleSelectBreadCrumbFragment(boNext))
            }
            transaction.addToBackStack(null)
            transaction.commit()
        } else if (!isMultiple) {
            finishWithKey(selectedCategory.key)
        }
    }

    private fun syncBreadCrumb() {
        val stackCount = supportFragmentManager.backStackEntryCount
        val bcCount = binding?.crumbView?.itemCount ?: 0
        // Only adds crumbs: when the stack has grown past them, e.g. 3 entries and 2 crumbs, the
        // top entry's title becomes the third crumb. Shrinking is left to removeLastCrumb and the
        // crumb view.
        if ((bcCount < stackCount)) {
            val name = supportFragmentManager.getBackStackEntryAt(stackCount - 1).breadCrumbTitle.toString()
            binding?.crumbView?.addCrumb(name)
        }
    }

    override fun showLoading() {
        LoadingDialogManager.getInstance().showLoading(this)
    }

    override fun hideLoading() {
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onBackPressed() {
        // Only finishes; stepping back one level is handled in onKeyDown.
        this.finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((binding?.crumbView?.itemCount ?: 0) > 1) {
                // The pop comes first because the immediate pop fires syncBreadCrumb while the
                // crumb count is still the old one, so it adds nothing; the last crumb is then
                // dropped to match.
                supportFragmentManager.popBackStackImmediate()
                binding?.crumbView?.removeLastCrumb()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
