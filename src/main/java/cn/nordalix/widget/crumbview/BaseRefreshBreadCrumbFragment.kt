/*
 * Base fragment for a pull-to-refresh list with an empty-state view. onCreateView inflates the
 * layout, binds the views and then calls the subclass's loadData before returning. A
 * pull-to-refresh waits 500 ms, then asks the registered Callback to load the current page. The
 * protected getters return views only after onCreateView has run.
 */
package cn.nordalix.widget.crumbview

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.nordalix.widget.R

abstract class BaseRefreshBreadCrumbFragment<T>(pageNumber: Int, items: List<T>) : Fragment() {
    private var recyclerView: RecyclerView? = null
    private var fragmentManager: FragmentManager? = null
    /**
     * Assigned in initNoDataView during onCreateView; calling getNoDataView before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var noDataView: View
    private var refreshLayout: SwipeRefreshLayout? = null

    protected var pageNumber: Int = 1
        private set
    protected var items: List<T> = ArrayList()
        private set

    private var refreshing = false
    private var callback: Callback<T>? = null

    private val placeholder: T? = null

    /**
     * Runs after the property initializers, so the constructor arguments replace the defaults:
     * constructing with 3 and a list gives pageNumber 3 and that list.
     */
    init {
        this.pageNumber = pageNumber
        this.items = items
    }

    interface Callback<T> {
        fun onItemSelected(item: T?)

        fun onRefresh()

        fun onLoadPage(pageNumber: Int)
    }

    fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
    }

    fun getCallback(): Callback<T>? {
        return callback
    }

    fun setCallback(callback: Callback<T>?) {
        this.callback = callback
    }

    abstract fun loadData()

    protected fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }

    protected fun getNoDataView(): View {
        return noDataView
    }

    protected fun getRefreshLayout(): SwipeRefreshLayout? {
        return refreshLayout
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(
                R.layout.layout_base_refresh_bread_crumb_fragment, null)
        this.fragmentManager = this.activity?.supportFragmentManager
        this.bindViews(view)
        // loadData runs before the view is returned, so the bound views exist but are not yet
        // attached to the fragment.
        this.loadData()
        return view
    }

    /**
     * onCreateView中调用，绑定相关view
     */
    private fun bindViews(view: View) {
        this.refreshLayout = view.findViewById<View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        this.recyclerView = view.findViewById<View>(R.id.recyclerView) as RecyclerView
        this.initNoDataView(this.recyclerView)
        this.recyclerView?.layoutManager = LinearLayoutManager(context)
        this.refreshLayout?.setOnRefreshListener {
            reloadData()
        }
    }

    /**
     * After 500 ms on the RecyclerView's queue, the flag is set, the callback loads the current
     * page and the spinner stops; with no callback, only the spinner stops.
     */
    private fun reloadData() {
        recyclerView?.postDelayed({
            this.setRefreshing(true)
            callback?.onLoadPage(pageNumber)
            refreshLayout?.isRefreshing = false
        }, 500)
    }

    private fun initNoDataView(recyclerView: RecyclerView?) {
        // The parent only supplies layout params; with attachToRoot false the view stays
        // unattached, for subclasses to place.
        noDataView = LayoutInflater.from(context).inflate(R.layout.layout_empty_list_hint, recyclerView?.parent as? ViewGroup, false)
        noDataView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        noDataView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Unlike setRefreshing, which only records a flag, this changes the visible spinner, posted to
     * the layout's message queue.
     */
    fun applyRefreshing(refreshing: Boolean) {
        refreshLayout?.post { refreshLayout?.isRefreshing = refreshing }
    }
}
