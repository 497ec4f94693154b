/*
 * Shows one breadcrumb level of categories as a plain name list, where a tap on any row hands that
 * category and this crumb's type to the host CategorySelectActivity; no check state is kept.
 */
package cn.nordalix.publicui.ui.fragment

import android.annotation.SuppressLint
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.publicui.entity.bo.CategorySelectBO
import cn.nordalix.publicui.ui.activity.CategorySelectActivity
import cn.nordalix.publicui.ui.adapter.SelectableNameAdapter
import cn.nordalix.widget.crumbview.BaseBreadCrumbFragment

@SuppressLint("ValidFragment")
class CategorySingleSelectBreadCrumbFragment(private val categorySelectBO: CategorySelectBO) : BaseBreadCrumbFragment<Category>(categorySelectBO.level, categorySelectBO.categoryList.toMutableList()) {
    private lateinit var mFatherActivity: CategorySelectActivity

    override fun initViews() {
        // Cast before the click listener can fire; a host other than CategorySelectActivity throws
        // here.
        mFatherActivity = activity as CategorySelectActivity

        val adapter = SingleSelectCategoryAdapter(categorySelectBO.categoryList)
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) as Category
            mFatherActivity.onCategorySelected(item, crumbType)
        }
        recyclerView?.adapter = adapter
    }

    private class SingleSelectCategoryAdapter(categoryList: List<Category>) : SelectableNameAdapter(categoryList.toMutableList<Any?>()) {

        override fun getRecord(`object`: Any?): Any? {
            return (`object` as Category).key
        }

        override fun getDisplayName(`object`: Any?): String? {
            return (`object` as Category).name
        }

        /**
         * Returns false for every record, so no row is ever drawn as selected; the choice is left
         * to the activity callback.
         */
        override fun isSelected(record: Any?): Boolean {
            return false
        }
    }

}
