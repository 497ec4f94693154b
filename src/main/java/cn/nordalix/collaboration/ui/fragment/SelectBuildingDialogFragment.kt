/*
 * Shows a full-screen, undimmed, top-anchored dialog that lists buildings. Tapping a row reports
 * that building to the listener and closes the dialog; tapping the top strip or either bottom view
 * only closes it. Create it through newInstance, so the strip height and listener are set before
 * onCreateView runs initViews, which sizes the strip and builds an empty adapter. showBuildings
 * fills that adapter later, and only takes effect once the view exists, because the adapter is
 * null until then. A global-layout listener moves the content below the status bar if the root is
 * laid out at the very top of the screen.
 */
package cn.nordalix.collaboration.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.DefaultValues
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.entity.bo.BuildingInfo
import cn.nordalix.collaboration.ui.adapter.BuildingSelectAdapter
import util.DensityUtils

class SelectBuildingDialogFragment : AppCompatDialogFragment() {

    private lateinit var dialogView: View
    private var listener: OnBuildingSelectedListener? = null

    private var adapter: BuildingSelectAdapter? = null
    /**
     * Height in pixels of the top tap-to-close strip; it stays 100 unless newInstance sets it, and
     * initViews reads it only once.
     */
    private var topCancelHeight = 100

    interface OnBuildingSelectedListener {
        fun onBuildingSelected(selectedBuildingInfo: BuildingInfo?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Base_DialogFullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialogView = inflater.inflate(R.layout.collaboration_fragment_select_building_dialog, container)
        initViews()
        return dialogView
    }

    private fun initViews() {
        val rootLayout: LinearLayout = dialogView.findViewById(R.id.ll_root)!!
        // The listener stays registered until a layout pass finds the root at screen y 0, so it
        // can run on many passes, or on every pass if that never happens.
        rootLayout.viewTreeObserver.addOnGlobalLayoutListener(StatusBarOffsetListener(rootLayout, this))

        val topCancelView: View = dialogView.findViewById(R.id.view_top_cancel)!!
        // These params replace any from the layout XML, so newInstance(300, listener) gives a
        // strip that spans the full width and is 300 px tall.
        topCancelView.setLayoutParams(LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topCancelHeight))
        topCancelView.setOnClickListener({ dialog?.dismiss() })

        val bottomCancel1: View = dialogView.findViewById(R.id.view_bottom_cancel_1)!!
        bottomCancel1.setOnClickListener({ dialog?.dismiss() })

        val bottomCancel2: View = dialogView.findViewById(R.id.view_bottom_cancel_2)!!
        bottomCancel2.setOnClickListener({ dialog?.dismiss() })

        val recyclerView: RecyclerView = dialogView.findViewById(R.id.recyclerView)!!
        // The adapter starts with no rows and DefaultValues.invalidLong as the selected id;
        // showBuildings replaces both.
        adapter = BuildingSelectAdapter(ArrayList<BuildingInfo>(), DefaultValues.invalidLong)
        // The listener is called before dismiss, and it gets whatever getItem returns for the
        // position, which may be null.
        adapter!!.setOnItemClickListener { _, _, position ->
            listener?.onBuildingSelected(adapter?.getItem(position))
            dialog?.dismiss()
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    fun showBuildings(buildingInfoList: List<BuildingInfo>, selectedBuildingId: Long?) {
        // The selected id is set before the data, so the rebind that setNewData triggers can
        // already mark the current building; a null id is passed through unchanged.
        adapter?.updateSelectedBuildingId(selectedBuildingId)
        adapter?.setNewData(buildingInfoList.toMutableList())
    }

    class StatusBarOffsetListener(private val layout: LinearLayout,
                                  private val fragment: SelectBuildingDialogFragment) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            val location = IntArray(2)
            layout.getLocationOnScreen(location)
            // location[1] is the root's y on screen, and 0 means it starts under the status bar;
            // the margin is added once and the listener removes itself, so later passes can't
            // stack the offset.
            if (location[1] == 0) {
                // Decide whether the content view's top offset is 0
                val layoutParams = layout.layoutParams as FrameLayout.LayoutParams
                // This cast only works if the root's parent is a FrameLayout.
                val statusBarHeight = DensityUtils.getStatusBarHeight(fragment.context)
                layoutParams.topMargin += statusBarHeight
                layout.layoutParams = layoutParams
                layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog!!.let {
            val window: Window = it.window!!
            val params: WindowManager.LayoutParams = window.attributes
            // This runs on every onStart: it clears the decor padding so the content reaches the
            // edges, turns off dimming, fills the screen and pins the window to the top, then
            // writes the attributes back.
            window.decorView.setPadding(0, 0, 0, 0)
            params.dimAmount = 0.0f
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            params.gravity = Gravity.TOP
            window.attributes = params
        }
    }

    companion object {

        private val TAG = SelectBuildingDialogFragment::class.java.simpleName
        fun getFragmentTag() = TAG

        /**
         * The arguments bundle is left empty; the height and listener are kept only in fields.
         */
        fun newInstance(topCancelHeight: Int, listener: OnBuildingSelectedListener): SelectBuildingDialogFragment {
            val args = Bundle()
            val fragment = SelectBuildingDialogFragment()
            fragment.arguments = args
            fragment.topCancelHeight = topCancelHeight
            fragment.listener = listener
            return fragment
        }
    }
}
