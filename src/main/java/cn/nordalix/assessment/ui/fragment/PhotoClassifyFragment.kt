/*
 * Shows a grid of photos for one task and one category planning, both passed as arguments by
 * newInstance. onViewCreated builds the adapter and grid and binds photoListLiveData to the
 * adapter, then asks the view model to load the task and the photos; each emission replaces the
 * adapter's list. Tapping a photo opens the gallery over the paths of all listed photos, starting
 * at the tapped one. loadPhotos is public so it can be called again later, and rootCategoryKey
 * exposes the planning's root key.
 */
package cn.nordalix.assessment.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import assessment.PhotoDisplayAdapter
import assessment.binding.PhotoClassifyFragmentBinding
import cn.nordalix.assessment.R
import cn.nordalix.assessment.biz.vm.PhotoClassifyViewModel
import cn.nordalix.brirevio.db.dataobject.assessment.CategoryPlanning
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.fragment.BaseFragment
import util.DensityUtils

class PhotoClassifyFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses throw outside that span.
     */
    private var binding: PhotoClassifyFragmentBinding? = null
    private val photoClassifyViewModel: PhotoClassifyViewModel by lazy {
        ViewModelProviders.of(this).get(PhotoClassifyViewModel::class.java)
    }
    private val taskId by lazy {
        // A missing key yields 0, the Bundle default for getLong.
        arguments!!.getLong("TASK_ID")
    }
    private lateinit var mAdapter: PhotoDisplayAdapter
    /**
     * The cast throws if the argument is missing or of another type.
     */
    private val categoryPlanning by lazy {
        arguments!!.getSerializable("category_planning") as CategoryPlanning
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PhotoClassifyFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        photoClassifyViewModel.loadTask(taskId)
        loadPhotos()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun initAdapter() {
        val screenWidth = DensityUtils.getScreenWidth(hostActivity)
        // Cell width is the screen width divided by the span count: a 1080 px screen with a span
        // of 3 gives 360 px cells.
        mAdapter = PhotoDisplayAdapter(screenWidth / PhotoLibraryFragment.GRID_SPAN_COUNT, false)
        mAdapter.setEmptyView(layoutInflater.inflate(R.layout.layout_empty_list_hint, null))
        mAdapter.addChildClickViewIds(R.id.iv_photo)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val itemAdapter = adapter as PhotoDisplayAdapter
            if (view.id == R.id.iv_photo) {
                // The path list mirrors the adapter's data, so the click position is also the
                // gallery's start index.
                val photoList = ArrayList(itemAdapter.data.map { it.path })
                TakePhotoUtils.openPhotoGallery(hostActivity, false, position, photoList)
            }
        }
        binding!!.rvPhoto.layoutManager = GridLayoutManager(hostActivity, PhotoLibraryFragment.GRID_SPAN_COUNT)
        binding!!.rvPhoto.adapter = mAdapter
        // Bound to the view lifecycle, so updates stop after onDestroyView.
        photoClassifyViewModel.photoListLiveData.observe(viewLifecycleOwner) { photoList ->
            mAdapter.setList(photoList)
        }
    }

    fun loadPhotos() {
        photoClassifyViewModel.loadPhotoList(this, taskId, categoryPlanning)
    }

    /**
     * Read from the lazily parsed arguments, so it works before the view exists.
     */
    val rootCategoryKey: String get() = categoryPlanning.root_category_key

    companion object Factory {
        fun newInstance(taskId: Long, categoryPlanning: CategoryPlanning): PhotoClassifyFragment {
            return PhotoClassifyFragment().apply {
                arguments = Bundle().also {
                    it.putLong("TASK_ID", taskId)
                    it.putSerializable("category_planning", categoryPlanning)
                }
            }
        }
    }
}
