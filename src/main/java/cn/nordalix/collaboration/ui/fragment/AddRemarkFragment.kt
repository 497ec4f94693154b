/*
 * Edits a remark made of a description and a list of photos, then returns both to the host
 * activity as a RESULT_OK result. The starting key, project id, description and media list come in
 * through the arguments built by newInstance. onViewCreated copies them into AddIssueViewModel,
 * and the Epoxy controller renders a description row and a photo row from that state. Edits from
 * the field editor screen, speech recognition and the photo row all flow back into the view model.
 * The bottom submit button reads the latest state and finishes the activity with the same KEY and
 * the edited values.
 */
package cn.nordalix.collaboration.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.ui.activity.EditIssueFieldActivity
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueState
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRow
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextRowModel
import cn.nordalix.publicui.ui.epoxy.view.basicAddPhotoRow
import cn.nordalix.publicui.ui.epoxy.view.basicIssueEditTextRow
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import cn.nordalix.widget.media.PlayerSettings
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.base2.DefaultValues

class AddRemarkFragment : BaseEpoxyFragment() {

    companion object FACTORY {
        private val TAG = AddRemarkFragment::class.java.simpleName

        /**
         * A description is stored only when non-empty and the media list only when non-null, so
         * onViewCreated falls back to "" for a missing description.
         */
        fun newInstance(key: String, projectId: Long, desc: String?, mediaInfoList: ArrayList<out Parcelable>?): AddRemarkFragment {
            val fragment = AddRemarkFragment()
            val bundle = Bundle().apply {
                putString("KEY", key)
                putLong("PROJECT_ID", projectId)
                mediaInfoList?.let {
                    putParcelableArrayList("media_info_array_list", it)
                }
                if (!TextUtils.isEmpty(desc)) putString("DESC", desc)
            }
            fragment.arguments = bundle
            return fragment
        }

        fun getTag(): String {
            return TAG
        }
    }

    private var mediaInfoList: ArrayList<Parcelable>? = null
    private var key: String = ""
    /**
     * This stays at the invalid marker when the arguments carry no PROJECT_ID, and it is passed
     * unchanged to the photo row.
     */
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var desc: String = ""

    private val viewModel: AddIssueViewModel by fragmentViewModel()

    /**
     * KEY is echoed back so the caller can match the result to the request it made.
     */
    private fun finishWithResult(state: AddIssueState) {
        val mediaInfos = state.photoInfoList
        val desc = state.desc

        val intent = Intent()
        val bundle = Bundle()
        bundle.putString("KEY", key)
        if (!ListUtil.isEmpty(mediaInfos)) {
            // The state list is copied into a new ArrayList because putParcelableArrayList accepts
            // only an ArrayList; an empty photo list leaves the extra out entirely.
            bundle.putParcelableArrayList("media_info_array_list", ArrayList<Parcelable>(mediaInfos))
        }
        // Only null is skipped, so an empty description is still returned as "DESC".
        if (desc != null) {
            bundle.putString("DESC", desc)
        }
        intent.putExtras(bundle)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    private fun initBottomLayout() {
        @SuppressLint("InflateParams")
        val bottomView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_bottom_btn, null).apply {
            findViewById<Button>(R.id.btn_bottom).apply {
                setText(R.string.submit)
                setOnClickListener {
                    // withState hands over the current state snapshot, so the result holds
                    // whatever the view model held at the moment of the click.
                    withState(viewModel) { state: AddIssueState -> finishWithResult(state) }
                }
            }
        }
        addContentView(bottomView)
    }

    private fun updateSubmitState() {
        // loadingState doubles as a "description changed" flag here; nothing in this fragment sets
        // it back to false.
        viewModel.loadingState.value = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        key = arguments?.getString("KEY") ?: ""
        projectId = arguments?.getLong("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)?: DefaultValues.LONG_INVALID_NUMBER
        desc = arguments?.getString("DESC") ?: ""
        mediaInfoList = arguments?.getParcelableArrayList("media_info_array_list")
        if (!ListUtil.isEmpty(mediaInfoList)) {
            // Only PhotoInfo elements survive the filter: a list of three parcelables with two
            // PhotoInfo items seeds the view model with those two.
            viewModel.setPhotoInfoList(mediaInfoList!!.filterIsInstance<PhotoInfo>())
        }
        // This runs even without a DESC argument, so the state starts from "" in that case.
        viewModel.setDesc(desc)

        initBottomLayout()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 4 whose field key is "desc" updates the
        // description; any other result is ignored.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            val updateIssueFieldKey = data?.getStringExtra("issue_field_key")
            val inputData = data?.getStringExtra("issue_field_input_data")
            if (updateIssueFieldKey == "desc") {
                viewModel.setDesc(inputData)
                updateSubmitState()
            }
        }
    }

    /**
     * This reports true once any description edit has been applied through the editor screen,
     * speech recognition or audio-to-text; photo changes alone leave it false.
     */
    fun isDescUpdated(): Boolean {
        return viewModel.loadingState.value?: false
    }

    override fun createController(): MvRxEpoxyController {
        return simpleController(viewModel) { state ->
            basicIssueEditTextRow {
                id("desc")
                isKeyRequired(false)
                title(resources.getString(R.string.collaboration_remark_content))
                resultText(state.desc)
                clickable(true)
                // The editor is opened with the field key "desc", which is the key
                // onActivityResult checks for, and with the row's current text as the starting
                // value.
                onDescriptionChanged { model, _, _, _ ->
                    EditIssueFieldActivity.launch(
                        requireActivity(),
                        "desc",
                        resources.getString(R.string.remark),
                        false,
                        100,
                        (model as BasicIssueEditTextRowModel).resultText
                    )
                }
                onAudioRecognizedListener(object : BasicIssueEditTextRow.AudioRecognizedListener {
                    override fun onRecognized(newResultText: String) {
                        // Recognized speech replaces the whole description, whereas audio-to-text
                        // from the photo row appends to it.
                        viewModel.setDesc(newResultText)
                        updateSubmitState()
                    }
                })
            }
            basicAddPhotoRow {
                id("take_photo")
                keyRequired(false)
                nameTitle(resources.getString(R.string.take_photo))
                val playerSettings = PlayerSettings()
                playerSettings.muted = true
                playerSettings.hideDelay = 50
                playerSettings.retryCount = 5
                showAlbum(true)
                playerSettings.fullscreen = true
                config(playerSettings)
                cameraFeature(3)
                moduleLocalName("collaboration")
                resourceType(1)
                resourceBizType(1)
                photoInfos(state.photoInfoList)
                projectId(projectId)
                onPhotoCountChangeListener(object : BasicAddPhotoRow.OnPhotoCountChangeListener {
                    override fun onPhotoCountChanged(photoInfoList: List<PhotoInfo>, anim: Boolean) {
                        // Photo edits update the state but do not call updateSubmitState, so they
                        // do not change isDescUpdated.
                        viewModel.setPhotoInfoList(photoInfoList)
                    }
                })
                onAudioToTextListener(object : BasicAddPhotoRow.OnAudioToTextListener {
                    override fun onAudioToText(audioToTextStr: String) {
                        viewModel.appendDesc(audioToTextStr)
                        updateSubmitState()
                    }
                })
            }
        }
    }
}
