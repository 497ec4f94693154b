/*
 * Shows a searchable list of project sections and reports the project the user taps. newInstance
 * can pass project ids through the arguments bundle, and every presenter query receives them
 * together with singleSelect. On first view creation the fragment creates a
 * ProjectSectionRepository bound to itself, wires up the list and search box, and requests the
 * initial sections. Search text changes are throttled, looked up off the main thread and pushed
 * into the adapter on the main thread. Taps on non-header rows go to projectListener.
 */
package cn.nordalix.publicui.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.project.sections.ProjectSectionRepository
import app.project.sections.ProjectSectionSource
import app.project.sections.ProjectSectionView
import com.jakewharton.rxbinding2.widget.RxTextView
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.publicui.R
import cn.nordalix.publicui.entity.bo.vo.ProjectSection
import cn.nordalix.publicui.ui.adapter.ProjectSectionAdapter
import cn.nordalix.widget.edittext.ClearableEditText
import cn.nordalix.widget.fragment.BaseFragment
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import keyboard.KeyboardUtils
import cn.nordalix.widget.recyclerview.DividerItemDecoration

class SelectProjectFragment : BaseFragment(), ProjectSectionView {

    companion object {

        fun newInstance(projectIdList: ArrayList<Long>?): SelectProjectFragment {
            return SelectProjectFragment().apply {
                arguments = Bundle().apply {
                    // The id list is stored only when it is non-null, so a null list leaves the
                    // key absent and filterProjectIdList later reads as null.
                    projectIdList?.let { putSerializable("project_id_array_list", it) }
                }
            }
        }

    }

    /**
     * Assigned in initPresenter on first onCreateView; using it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: ProjectSectionSource

    private val filterProjectIdList: ArrayList<Long>? by lazy {
        // Read once, on first access. The safe cast yields null when the key is missing or holds
        // another type, and that null is passed straight to the presenter.
        arguments?.getSerializable("project_id_array_list") as? ArrayList<Long>
    }

    private lateinit var adapter: ProjectSectionAdapter

    /**
     * Read at each query rather than captured, so it must be set before the view is created for
     * the initial load to honour it.
     */
    var singleSelect: Boolean = false

    var projectListener: ProjectSelectListener? = null

    private var rootView: View? = null

    /**
     * The inflated view is cached in rootView, so a later call returns the same view without
     * building a second presenter, adapter or search subscription. initPresenter must run first
     * because initViews ends by calling requestProjects.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_select_project, container, false)
            initPresenter()
            initViews()
        }
        return rootView
    }

    private fun initViews() {
        adapter = ProjectSectionAdapter(null).apply {
            setOnItemClickListener { baseAdapter, _, i ->
                val section = baseAdapter.getItem(i) as ProjectSection
                // Section headers are not selectable
                if (!section.isHeader()) {
                    // A non-header row is expected to carry a project; a null one throws here.
                    projectListener?.onProjectSelected(section.project!!)
                    KeyboardUtils.hideSoftInput(requireContext(), rootView)
                }
            }
        }

        rootView?.findViewById<RecyclerView>(R.id.rv_project_list)?.let {
            it.addItemDecoration(DividerItemDecoration(it.context))
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }

        // Re-filter the project list whenever the search text changes
        rootView?.findViewById<ClearableEditText>(R.id.et_search)?.let {
            // throttleLast emits only the last text in each 600 ms window, so typing "a", "ab" and
            // "abc" within one window triggers a single lookup for "abc". switchMap drops an older
            // keyword's stream once a newer keyword arrives.
            RxTextView.textChanges(it)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .throttleLast(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .switchMap { keyword ->
                        Observable.just(presenter.getProjectSections(keyword.toString(), singleSelect, filterProjectIdList))
                                .subscribeOn(Schedulers.newThread())
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle<Any>())
                    .subscribe(object : Observer<Any> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(sections: Any) {
                            showProjectSections(sections as List<ProjectSection>)
                        }

                        override fun onError(e: Throwable) {
                            // Errors are only logged; nothing is shown to the user.
                            e.printStackTrace()
                        }

                        override fun onComplete() {

                        }
                    })
        }

        // Loads the initial list through the presenter, separately from the search stream.
        requestProjects()
    }

    private fun initPresenter() {
        presenter = ProjectSectionRepository(this)
    }

    /**
     * Public so the host can reload with the current singleSelect and id filter. It needs
     * initPresenter to have run.
     */
    fun requestProjects() {
        presenter.refreshProjectSections(singleSelect, filterProjectIdList)
    }

    override fun showProjectSections(data: List<ProjectSection>) {
        // Replaces the adapter contents wholesale.
        adapter.setList(data)
    }

    interface ProjectSelectListener {
        /**
         * Called with the project of a tapped non-header row. The soft keyboard is hidden right
         * after the call.
         */
        fun onProjectSelected(project: Project)
    }

}
