/*
 * Drives a category picker view. A check tree of the categories under a top key is built on an io
 * thread, earlier checked keys are applied to it, and the view is then given the categories and
 * the checked count. Check state, selected keys and child lists are read from that tree helper;
 * before the tree has loaded, selected keys and child lists come back empty and check state comes
 * back null. Lookups by a single key or by a parent key go straight to the base service instead.
 * The services are fetched from ARouter when the presenter is built.
 */
package cn.nordalix.publicui.presenter.category

import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.entity.condition.CategoryFilterCondition
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.base.category.CategoryTreeService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import com.alibaba.android.arouter.launcher.ARouter
import tree.check.CheckTreeHelper

class CategorySelectPresenter(view: CategoryView?) : CategoryPresenter {
    private var view: CategoryView? = view
    private var checkTreeHelper: CheckTreeHelper<*, *>? = null

    @JvmField
    var categoryBaseService: CategoryBaseService

    @JvmField
    var categoryTreeService: CategoryTreeService

    init {
        categoryBaseService =
            ARouter.getInstance().navigation(CategoryBaseService::class.java)
        categoryTreeService =
            ARouter.getInstance().navigation(CategoryTreeService::class.java)
    }

    // Marks every key of a comma-separated list as checked
    private fun loadCheckedKeys(checkedKeys: String) {
        if (TextUtils.isEmpty(checkedKeys)) {
            return
        }
        // Splitting "a,b," gives a, b and a trailing empty entry, which dropLastWhile removes;
        // empty entries in the middle are kept.
        val checkedKeyArray = checkedKeys.split(",".toRegex()).dropLastWhile { it.isEmpty() }
        for (categoryKey: String in checkedKeyArray) {
            // Each key also refreshes the view's count, so the view is updated once per key.
            loadCategories(categoryKey, true)
        }
    }

    override fun getCategoryMap(categoryKey: String?): MutableMap<String, Boolean>? {
        return checkTreeHelper?.getCheckStateMap(categoryKey) as MutableMap<String, Boolean>?
    }

    override fun getAllCategories(): List<String> {
        val helper = checkTreeHelper
        return if (helper == null) Collections.emptyList() else helper.getSelectedKeys()!! as List<String>
    }

    override fun loadCategories(categoryKey: String, checked: Boolean) {
        // Before the tree helper is set, the check is skipped, but the view is still told a count
        // of 0.
        checkTreeHelper?.setChecked(categoryKey, checked, true)
        this.view?.showItemCount(getAllCategories().size)
    }

    override fun saveCategory(topKey: String, checkedKeys: String?, firstLevel: Boolean) {
        // Only the first level builds the whole check tree, and it does so asynchronously. Deeper
        // levels show the direct children of topKey synchronously and leave the check tree
        // untouched.
        if (firstLevel) {
            this.view?.showLoading()
            // The category tree is built off the main thread
            Single.create<CheckTreeHelper<*, *>> { emitter ->
                val category = categoryTreeService.getCategoryTree(topKey)
                emitter.onSuccess(category)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ category ->
                    checkTreeHelper = category
                    if (checkedKeys != null) {
                        loadCheckedKeys(checkedKeys)
                    }
                    view?.showCategories(category.allData as List<Category>)
                    view?.hideLoading()
                }, { throwable ->
                    view?.hideLoading()
                    throwable.printStackTrace()
                })
        } else {
            val category = categoryBaseService.getCategoryByKey(topKey)
            view?.showCategories(category.children)
        }

    }

    override fun getCategory(categoryKey: String): Category {
        return categoryBaseService.getCategoryByKey(categoryKey)
    }

    override fun getChildCategories(categoryKey: String): List<Category> {
        val helper = checkTreeHelper
        return if (helper == null) Collections.emptyList() else helper.getChildData(categoryKey)!! as List<Category>
    }

    override fun getCategoriesByProject(categoryKey: String): List<Category> {
        val categoryFilterCondition = CategoryFilterCondition()
        categoryFilterCondition.fatherKey = categoryKey
        return categoryBaseService.queryCategories(categoryFilterCondition)
    }

}
