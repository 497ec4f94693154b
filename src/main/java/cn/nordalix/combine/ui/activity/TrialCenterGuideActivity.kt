/*
 * Collects a two-step guide answer before the trial list opens. The view model supplies the first
 * step, and picking an option there makes the view model load the options for a second,
 * multi-choice step. Each adapter callback writes the current ids into selectedGuides under one of
 * two keys, then refreshes the free-text fields and whether the finish button is enabled.
 * Finishing saves the selections and tracking properties, opens the trial list, and passes that
 * page's result back to the caller.
 */
package cn.nordalix.combine.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base3.TitleActivity
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.brirevio.entity.biz.InfoOption
import cn.nordalix.brirevio.util.TrialCenterGuideHelper
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.util.TrialCenterUserHelper
import cn.nordalix.combine.biz.vm.TrialCenterGuideViewModel
import cn.nordalix.combine.ui.adapter.InfoOptionAdapter
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import combine.binding.TrialCenterGuideBinding
import decoration.SpaceItemDecoration
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 试用中心-用户引导
 */
@Route(path = "/combine/activity/trial_center_guide")
class TrialCenterGuideActivity : TitleActivity() {

    private val viewModel by lazy { ViewModelProvider(this).get(TrialCenterGuideViewModel::class.java) }

    private val binding by lazy { TrialCenterGuideBinding.inflate(layoutInflater) }

    /**
     * Maps CODE_FIRST_GUIDE and CODE_SECOND_GUIDE to the option ids currently selected in each
     * step; a missing key means that step has no selection yet.
     */
    private val selectedGuides = hashMapOf<String, List<Int>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Runs before initViews, so it comes before refreshTagList issues the first request.
        TrialCenterUserHelper.switchToDefaultServer(this)
        initViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 145 is the request code used in onFinishClick, so whatever result the trial list returns
        // is handed straight back and this guide closes with it.
        if (requestCode == 145) {
            setResult(resultCode)
            finish()
        }
    }

    override fun isPageStatsDisabled() = false

    private fun initViews() {
        setTitleRes(R.string.combine_trial_center_guide)

        // Each new parent list rebuilds the first step and discards both its selection and its
        // free-text entry.
        viewModel.getParentOptions().observe(this) { options ->
            bindFirstGuideOptions(options)
        }

        // Child options arrive after refreshSecondGuide asks for them, and an empty list hides the
        // second step.
        viewModel.getChildOptions().observe(this) { options ->
            updateSecondGuideOptions(options)
        }
        viewModel.getLoadingState().observe(this) {
            updateLoading(it)
        }

        setupChips()

        binding.btnFinish.setOnClickListener { onFinishClick(it) }
        binding.etOtherCompany.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                updateSubmitButton()
            }
        })
        binding.etOtherScenes.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                updateSubmitButton()
            }
        })

        // The observers above are already registered, so the options this load produces reach the
        // binding methods.
        viewModel.refreshTagList(this)
    }

    private fun updateLoading(loading: Boolean) {
        if (loading) {
            LoadingDialogManager.getInstance().showLoading(this)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    private fun setupChips() {
        binding.rvCompany.layoutManager = ChipsLayoutManager.newBuilder(this).setOrientation(ChipsLayoutManager.HORIZONTAL).build()
        // Both chip lists get the same horizontal gap and no vertical gap.
        val horizontalDecoration = resources.getDimensionPixelOffset(R.dimen.base_common_gap_12)
        binding.rvCompany.addItemDecoration(SpaceItemDecoration(horizontalDecoration, 0))

        binding.rvScenes.layoutManager = ChipsLayoutManager.newBuilder(this).setOrientation(ChipsLayoutManager.HORIZONTAL).build()
        binding.rvScenes.addItemDecoration(SpaceItemDecoration(horizontalDecoration, 0))
    }

    private fun updateSecondGuideOptions(options: List<InfoOption>) {
        if (ListUtil.isEmpty(options)) {
            binding.llSecondGuide.visibility = View.GONE
        } else {
            binding.llSecondGuide.visibility = View.VISIBLE
            bindSecondGuideOptions(options)
        }
    }

    private fun bindFirstGuideOptions(options: List<InfoOption>) {
        // The old selection is cleared because its ids belong to the previous option list, and
        // canSubmit stays false until the user picks again.
        selectedGuides.remove(CODE_FIRST_GUIDE)
        binding.etOtherCompany.visibility = View.GONE
        binding.etOtherCompany.setText("")

        val adapter = InfoOptionAdapter(this, options, false)
        adapter.setListener(object : InfoOptionAdapter.OptionSelectListener {
            override fun onOptionChecked(checked: Boolean, selectedInfoOption: InfoOption) {

            }

            override fun onOptionSingleSelected(infoOption: InfoOption) {
                // Stores the adapter's full selected-id list, not only the tapped option. Then it
                // refreshes the other-inputs, reloads the second step for the new choice, and
                // re-checks the button.
                selectedGuides[CODE_FIRST_GUIDE] = adapter.selectedOptionIds
                updateOtherInputs()
                refreshSecondGuide()
                updateSubmitButton()
            }
        })
        binding.rvCompany.adapter = adapter

    }

    private fun bindSecondGuideOptions(options: List<InfoOption>) {
        // A new second-step list drops any earlier scene selection, which disables the finish
        // button until scenes are chosen again.
        selectedGuides.remove(CODE_SECOND_GUIDE)
        binding.etOtherScenes.visibility = View.GONE
        binding.etOtherScenes.setText("")

        val adapter = InfoOptionAdapter(this, options, true)
        adapter.setListener(object : InfoOptionAdapter.OptionSelectListener {
            override fun onOptionSingleSelected(infoOption: InfoOption) {

            }

            override fun onOptionChecked(checked: Boolean, selectedInfoOption: InfoOption) {
                // The second step updates on every check or uncheck, so clearing the last scene
                // leaves an empty list that canSubmit rejects.
                selectedGuides[CODE_SECOND_GUIDE] = adapter.selectedOptionIds
                updateOtherInputs()
                updateSubmitButton()
            }
        })
        binding.rvScenes.adapter = adapter
    }


    private fun updateOtherInputs() {
        // An id of -1 in a step's selection shows that step's free-text field. Deselecting -1
        // hides the field and erases its text, so stale text is never saved.
        if (selectedGuides[CODE_FIRST_GUIDE]?.contains(-1) == true) {
            binding.etOtherCompany.visibility = View.VISIBLE
        } else {
            binding.etOtherCompany.visibility = View.GONE
            binding.etOtherCompany.setText("")
        }
        if (selectedGuides[CODE_SECOND_GUIDE]?.contains(-1) == true) {
            binding.etOtherScenes.visibility = View.VISIBLE
        } else {
            binding.etOtherScenes.visibility = View.GONE
            binding.etOtherScenes.setText("")
        }
    }

    private fun updateSubmitButton() {
        binding.btnFinish.isEnabled = canSubmit()
    }

    /**
     * Both steps need a non-empty selection, and a step that contains -1 also needs non-empty
     * text. Example: first [3] and second [2, -1] with etOtherScenes blank gives false, and typing
     * a scene name makes it true.
     */
    private fun canSubmit(): Boolean {
        if (!selectedGuides.containsKey(CODE_FIRST_GUIDE) || ListUtil.isEmpty(selectedGuides[CODE_FIRST_GUIDE])) {
            return false
        } else {
            val firstGuide = selectedGuides[CODE_FIRST_GUIDE]
            if (firstGuide?.contains(-1) == true && TextUtils.isEmpty(binding.etOtherCompany.text.toString())) {
                return false
            }
        }
        if (!selectedGuides.containsKey(CODE_SECOND_GUIDE) || ListUtil.isEmpty(selectedGuides[CODE_SECOND_GUIDE])) {
            return false
        } else {
            val secondGuide = selectedGuides[CODE_SECOND_GUIDE]
            if (secondGuide?.contains(-1) == true && TextUtils.isEmpty(binding.etOtherScenes.text.toString())) {
                return false
            }
        }

        return true

    }

    private fun refreshSecondGuide() {
        // 不支持多选，只取第一项
        val firstGuide = selectedGuides[CODE_FIRST_GUIDE]?.getOrNull(0)
        if (firstGuide == null) {
            binding.llSecondGuide.visibility = View.GONE
        } else {
            binding.llSecondGuide.visibility = View.VISIBLE
            // The result comes back through getChildOptions to updateSecondGuideOptions, which
            // rebinds the second step and clears its selection.
            viewModel.updateChildOptions(this, firstGuide)
        }
    }

    private fun onFinishClick(view: View) {
        ViewClickInjector.viewOnClick(null, view)
        // Skipped when a click comes too soon after the previous one, so rapid taps do not save
        // twice or open the list twice.
        if (ClickFilter.isFastClick()) {
            return
        }
        // saveTrackingProperties reads TrialCenterGuideHelper's companyName and sceneNames rather
        // than selectedGuides, and it runs after the selections are handed to the view model.
        saveGuideSelections()
        saveTrackingProperties()
        // 跳转到试用中心
        ARouter.getInstance().build("/combine/activity/trial_center_try").navigation(this, 145)

    }

    private fun saveGuideSelections() {

        // Quietly skips saving when either step has no selection, although the trial list still
        // opens.
        val companyCategory = selectedGuides[CODE_FIRST_GUIDE]?.getOrNull(0) ?: return
        // The typed company text is sent only when the first choice is -1; otherwise null is
        // passed.
        val companyOtherName = if (companyCategory == -1) {
            binding.etOtherCompany.text.toString()
        } else {
            null
        }
        val scenes = selectedGuides[CODE_SECOND_GUIDE] ?: return
        val otherSceneName = if (scenes.contains(-1)) {
            binding.etOtherScenes.text.toString()
        } else {
            null
        }
        // The full scenes list is passed, so -1 stays in it next to the typed scene name.
        viewModel.saveGuideScenes(companyCategory, scenes, companyOtherName, otherSceneName)
    }


    private fun saveTrackingProperties() {
        val properties = HashMap<String, String>()
        TrialCenterGuideHelper.apply {
            // Blank values are left out of the map, so an empty company or scene list sets no
            // property for that key.
            companyName.takeIf { !TextUtils.isEmpty(it) }?.let {
                properties["trial_center_user_group"] = it
            }
            sceneNames.takeIf { !ListUtil.isEmpty(it) }?.let {
                // Scene names are joined with commas, so ["A", "B"] becomes "A,B".
                properties["trial_center_scenes"] = TextUtils.join(",", it)
            }
        }
        StatisticsTracker.setProperties(properties)
    }

    companion object {
        private const val CODE_FIRST_GUIDE = "first_guide"
        private const val CODE_SECOND_GUIDE = "second_guide"
    }

}
