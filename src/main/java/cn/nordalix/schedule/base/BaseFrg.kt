/*
 * Base data-binding fragment that inflates its layout once and keeps the binding across view
 * recreation. It runs initViews followed by loadData at most once per instance. Both onResume and
 * setUserVisibleHint call tryLoadData, and it proceeds only after onActivityCreated has run and,
 * when lazyLoad is set, while the fragment is visible. Subclasses get onVisible and onInvisible
 * hooks, and several lifecycle events are forwarded to FragmentInjector.
 */
package cn.nordalix.schedule.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.growingio.android.sdk.autotrack.inject.FragmentInjector

/**
 * 基础 Fragment 类, 支持懒加载数据
 */
abstract class BaseFrg<T : ViewDataBinding> constructor(
        @LayoutRes
        private var layoutId: Int,
        private val lazyLoad: Boolean = true
) : Fragment() {

    /**
     * Set only in onCreateView and null before the first inflation.
     */
    protected var binding: T? = null
        private set

    /**
     * Set by onActivityCreated and cleared after a successful load.
     */
    private var activityCreated = false
    private var dataLoaded = false
    /**
     * Starts true, so a fragment that never receives a visibility hint still loads on its first
     * onResume.
     */
    private var userVisible = true
    /**
     * Taken from the binding root in onCreateView and cleared in onDetach.
     */
    private var context: Context? = null

    val currentContext: Context?
        get() = context

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activityCreated = true
    }

    // 满足条件时只加载一次数据
    private fun tryLoadData() {
        // With lazyLoad the fragment must also be visible; without it only onActivityCreated having
        // run matters.
        if (lazyLoad) {
            if (!activityCreated || !userVisible || dataLoaded) {
                return
            }
        } else {
            if (!activityCreated || dataLoaded) {
                return
            }
        }
        initViews()
        loadData()
        dataLoaded = true
        // dataLoaded blocks any later reload on this instance; clearing activityCreated also makes
        // a later load wait for onActivityCreated again.
        activityCreated = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The existing binding is reused, so a recreated view gets the same root and keeps its
        // state.
        if (binding?.root == null) {
            this.binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        }
        context = binding?.root?.context
        binding?.root?.isClickable = true
        // Retaining the instance keeps the binding and dataLoaded across configuration changes,
        // which prevents a second load.
        retainInstance = true
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        FragmentInjector.androidxFragmentOnDestroyView(this)
    }

    override fun onDetach() {
        super.onDetach()
        context = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentInjector.androidxFragmentOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        onInvisible()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // After super, userVisibleHint equals isVisibleToUser.
        if (userVisibleHint) {
            userVisible = true
            // If a pager shows the page before onActivityCreated, this call does nothing, and the
            // later onResume performs the load.
            tryLoadData()
        } else {
            userVisible = false
            onInvisible()
        }
        FragmentInjector.androidxFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    abstract fun initViews()

    abstract fun loadData()

    override fun onResume() {
        super.onResume()
        onVisible()
        // onVisible runs before tryLoadData, so on the first resume the hook precedes initViews
        // and loadData.
        tryLoadData()
        FragmentInjector.androidxFragmentOnResume(this)
    }

    open fun onVisible() {

    }

    open fun onInvisible() {

    }
}
