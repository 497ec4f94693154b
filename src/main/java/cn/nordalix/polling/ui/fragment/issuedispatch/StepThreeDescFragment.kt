/*
 * Runs the final step of the dispatch flow, where the user writes a free-text description. The
 * field is filled from the shared activity-scoped view model. Every later edit is written back to
 * that view model, so the text survives moving between steps. The save button persists the issue
 * through the view model, then closes the host activity with result code 11 and a success toast.
 */
package cn.nordalix.polling.ui.fragment.issuedispatch

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.vm.IssueDispatchViewModel
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.fragment.BaseFragment
import polling.binding.IssueDispatchStepThreeBinding
import keyboard.KeyboardUtils

class StepThreeDescFragment : BaseFragment() {
    private lateinit var viewModel: IssueDispatchViewModel
    private var binding: IssueDispatchStepThreeBinding? = null

    companion object {
        private val TAG = StepThreeDescFragment::class.java.simpleName
        private const val STEP_NUM = 3

        fun newInstance(): StepThreeDescFragment {
            return StepThreeDescFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = IssueDispatchStepThreeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initViews()
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(hostActivity).get(IssueDispatchViewModel::class.java)
    }

    private fun initViews() {
        binding?.stepHint?.apply {
            stepNum.text = getString(R.string.polling_step_info, STEP_NUM)
            stepName.text = getString(R.string.polling_mark_desc)
        }
        binding?.descEditText?.apply {
            requestFocus()
            // The text is restored before the watcher is attached, so filling the field does not
            // call setDesc with the value it was read from.
            setText(viewModel.getDesc())
            // The keyboard is requested right after focus, so the user can type without tapping
            // the field.
            KeyboardUtils.showSoftInput(binding?.descEditText)
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // Each edit overwrites the stored description immediately, so nothing depends
                    // on the save button to keep partial text.
                    viewModel.setDesc(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // do nothing
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // do nothing
                }
            })
        }
        binding?.saveButton?.setOnClickListener{ saveAndFinish() }
    }

    /**
     * saveIssue runs before finish, and setResult is called before finish so the caller receives
     * result code 11.
     */
    private fun saveAndFinish() {
        viewModel.saveIssue()
        hostActivity.setResult(11)
        hostActivity.finish()
        ToastUtils.showToast(hostActivity, R.string.save_successfully)
    }
}
