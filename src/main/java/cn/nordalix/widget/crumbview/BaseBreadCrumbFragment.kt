/*
 * Base fragment for one level of a breadcrumb list. It inflates a shared layout with a vertical
 * RecyclerView, then hands control to the subclass's initViews. Which constructor is used decides
 * whether it holds a single data item or a list of items, and both set crumbType. Lifecycle and
 * visibility callbacks call super first, then forward to the autotrack FragmentInjector.
 */
package cn.nordalix.widget.crumbview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.widget.R
import com.growingio.android.sdk.autotrack.inject.FragmentInjector

abstract class BaseBreadCrumbFragment<T> : Fragment {
    protected var crumbType: Int = 1
    protected var items: List<T> = mutableListOf()
    /**
     * Set only by the single-item constructor; it is null when the fragment is built from a list.
     */
    private val data: T?
    protected var recyclerView: RecyclerView? = null
    private var fragmentManager: FragmentManager? = null

    /**
     * items keeps its empty default list on this path.
     */
    constructor(crumbType: Int, data: T) {
        this.crumbType = crumbType
        this.data = data
    }

    constructor(crumbType: Int, list: MutableList<T>) {
        this.crumbType = crumbType
        this.data = null
        this.items = list
    }

    private fun initRecyclerView(view: View) {
        recyclerView = view.findViewById<View>(R.id.rv_list) as RecyclerView
        recyclerView!!.layoutManager = LinearLayoutManager(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        FragmentInjector.androidxFragmentOnDestroyView(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentInjector.androidxFragmentOnHiddenChanged(this, hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentInjector.androidxFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun onResume() {
        super.onResume()
        FragmentInjector.androidxFragmentOnResume(this)
    }

    abstract fun initViews()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        var view = LayoutInflater.from(context).inflate(
            R.layout.layout_base_bread_crumb_fragment, null)
        fragmentManager = activity?.supportFragmentManager
        // The RecyclerView is set up before initViews, so subclasses can use recyclerView inside
        // it.
        initRecyclerView(view)
        initViews()
        return view
    }
}
