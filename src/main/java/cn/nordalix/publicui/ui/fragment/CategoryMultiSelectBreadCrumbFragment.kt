/*
 * Shows one level of a category breadcrumb as a checkable list: tapping a row hands that category
 * to the host activity, and ticking its box sends the selection to the presenter. initViews builds
 * the adapter from the level's categories and the presenter's check states for the parent
 * category. It then adds a select-all header and wires the click handlers. Both the row checkbox
 * and the adapter's check listener call CategoryPresenter.loadCategories with a key and a checked
 * flag, so selection changes go through the presenter.
 */
package cn.nordalix.publicui.ui.fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.publicui.R
import cn.nordalix.publicui.entity.bo.CategorySelectBO
import cn.nordalix.publicui.presenter.category.CategoryPresenter
import cn.nordalix.publicui.ui.activity.CategorySelectActivity
import cn.nordalix.publicui.ui.adapter.SelectableCheckAdapter
import cn.nordalix.widget.crumbview.BaseBreadCrumbFragment
import com.buildware.widget.indeterm.IndeterminateCheckBox

@SuppressLint("ValidFragment")
class CategoryMultiSelectBreadCrumbFragment(private val categorySelectBO: CategorySelectBO, private val mPresenter: CategoryPresenter) :
        BaseBreadCrumbFragment<Category>(categorySelectBO.level, categorySelectBO.categoryList.toMutableList()) {

    /**
     * Host activity, cast in initViews; a host of any other class makes that cast throw
     * ClassCastException.
     */
    private lateinit var mFatherActivity: CategorySelectActivity
    private lateinit var mAdapter: SelectableCheckAdapter

    override fun onResume() {
        super.onResume()
        // Rebinds every row on each resume, so rows show the adapter's current check data after
        // the user comes back to this level.
        mAdapter.notifyDataSetChanged()
    }

    override fun initViews() {
        mFatherActivity = activity as CategorySelectActivity
        val fatherCategory = categorySelectBO.fatherCategory
        // A null key is passed on as is when this level has no father category.
        val categoryState = mPresenter.getCategoryMap(fatherCategory?.key)
        mAdapter = MultiSelectCategoryAdapter(
                categorySelectBO.categoryList, categoryState, MultiSelectListener(this))

        // Header row that toggles the selection of all items
        val selectAllHeader =  FrameLayout(activity!!)
        // With a root given, inflate attaches the layout to selectAllHeader and returns that root.
        // So allFl is the whole frame, and a tap anywhere on it toggles all.
        val allFl = LayoutInflater.from(activity).inflate(R.layout.item_cardview_only_name,selectAllHeader)

        (allFl.findViewById<View>(R.id.tv_name) as TextView).setText(R.string.select_all)
        allFl.setOnClickListener { mAdapter.toggleAll() }
        mAdapter.addHeaderView(selectAllHeader)
        recyclerView?.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.getItem(position) as Category
            mFatherActivity.onCategorySelected(item, crumbType)
        }
        mAdapter.addChildClickViewIds(R.id.cb)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.cb) {
                // The box has already toggled when this listener runs, so selected is the new
                // state, not the old one.
                val selected = (view as IndeterminateCheckBox).isChecked
                val item = mAdapter.getItem(position) as Category
                mPresenter.loadCategories(item.key, selected)
            }
        }
    }

    private class MultiSelectCategoryAdapter(
            categoryList: List<Category>,
            selectionList: Map<String, Boolean>?,
            checkListener: SelectableCheckAdapter.OnItemOperationListener

    ) :
            SelectableCheckAdapter(categoryList, selectionList as Map<Any?, Boolean?>?, checkListener) {


        override fun getItemKey(item: Any?): Any? {
            return (item as Category).key
        }

        override fun getItemName(item: Any?): String? {
            return (item as Category).name
        }

    }

    private class MultiSelectListener(private val fragment: CategoryMultiSelectBreadCrumbFragment):SelectableCheckAdapter.OnItemOperationListener{

        override fun onItemChecked(item: Any?, checked: Boolean, position: Int) {
            // Casts the reported item to String, so the base adapter must report the item's key
            // here rather than the Category itself.
            fragment.mPresenter.loadCategories(item as String, checked)
        }

    }

}
