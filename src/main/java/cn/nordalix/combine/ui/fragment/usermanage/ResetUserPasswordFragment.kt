/*
 * Resets the password of the user given by the project and user ids in its arguments. newInstance
 * stores both ids; onViewCreated subscribes to the view model's loading flag and then wires up the
 * two password fields and the submit button. While the user types, each field's tip listener
 * reports inline errors. On submit, the same rules run again as toasts, in a fixed order, before
 * the view model is called. Its success callback shows a toast and finishes the host activity.
 */
package cn.nordalix.combine.ui.fragment.usermanage

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.base3.BaseActivity
import cn.nordalix.bizbase.util.PasswordUtil
import cn.nordalix.combine.biz.vm.ResetUserPasswordViewModel
import cn.nordalix.publicui.R
import cn.nordalix.combine.R as CombineR
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.edittext.EditTextTipLayout
import cn.nordalix.widget.fragment.BaseFragment
import app.base2.DefaultValues
import widget.dialog.LoadingDialogManager
import combine.binding.FragmentResetUserPasswordBinding

class ResetUserPasswordFragment : BaseFragment() {
    /**
     * Falls back to DefaultValues.LONG_INVALID_NUMBER when arguments are missing; newInstance always sets
     * both ids.
     */
    private val projectId by lazy { arguments?.getLong("PROJECT_ID") ?: DefaultValues.LONG_INVALID_NUMBER }

    private val userId by lazy { arguments?.getLong("USER_ID") ?: DefaultValues.LONG_INVALID_NUMBER }

    /**
     * Set in onCreateView and only used through safe calls, so the view code does nothing while it
     * is null.
     */
    private var binding: FragmentResetUserPasswordBinding? = null

    /**
     * Created lazily on first use, scoped to this fragment, and first touched in observeViewModel.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(ResetUserPasswordViewModel::class.java) }

    companion object {
        /**
         * Both ids are always written, so the fallback values on projectId and userId only apply
         * when the fragment is created some other way.
         */
        fun newInstance(projectId: Long, userId: Long): ResetUserPasswordFragment {
            val bundle = Bundle()
            bundle.putLong("PROJECT_ID", projectId)
            bundle.putLong("USER_ID", userId)

            val f = ResetUserPasswordFragment()
            f.arguments = bundle
            return f
        }
    }

    private fun observeViewModel() {
        viewModel.loading.observe(this, Observer { handleLoadingState(it) })
    }

    /**
     * A single shared dialog manager is used, so a false value dismisses whatever loading dialog
     * it is currently showing.
     */
    private fun handleLoadingState(loading: Boolean) {
        if (loading) {
            LoadingDialogManager.getInstance().showLoading(requireContext())
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentResetUserPasswordBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupViews()
    }

    private fun setupViews() {
        binding?.apply {
            passwordLayout?.tipChangeListener = object : EditTextTipLayout.TipChangeListener {
                override fun getErrorTip(inputText: String): String {
                    return when {
                        // Empty input gives no error tip, so the field only turns red once
                        // something has been typed and PasswordUtil rejects it.
                        TextUtils.isEmpty(inputText) -> ""
                        !PasswordUtil.isValid(inputText) -> resources.getString(R.string.new_password_unavailable)
                        else -> ""
                    }
                }

                override fun getInputTip(): String = resources.getString(R.string.new_password_unavailable)
            }
            passwordAgainLayout?.tipChangeListener = object : EditTextTipLayout.TipChangeListener {
                override fun getErrorTip(inputText: String): String {
                    // Reads the first field each time the confirm field changes. A mismatch is
                    // flagged only when that first password is already valid; for example, an
                    // invalid first entry with a different confirm value shows no confirm error,
                    // because the first field reports that problem instead.
                    val pwd = binding?.passwordLayout?.edittextInput.orEmpty()
                    return when {
                        PasswordUtil.isValid(pwd) && pwd != inputText -> resources.getString(R.string.new_password_again_unavailable)
                        else -> ""
                    }
                }

                override fun getInputTip(): String = ""
            }
            passwordLayout?.setWeights(0f, 1f)
            passwordAgainLayout?.setWeights(0f, 1f)
            submitButton?.setOnClickListener {
                onSubmitClick()
            }
        }

    }

    private fun onSubmitClick() {
        // Ignores rapid repeat taps so that one press cannot start two reset requests.
        if (ClickFilter.isFastClick()) {
            return
        }
        val password = binding?.passwordLayout?.edittextInput.orEmpty()
        val passwordAgain = binding?.passwordAgainLayout?.edittextInput.orEmpty()
        // The checks run in order: empty, then invalid, then mismatch, each showing its own toast
        // and returning. For example, "a" with a blank confirm field fails the validity check and
        // never reaches the mismatch check.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(requireContext(), String.format(resources.getString(CombineR.string.combine_user_manage_field_empty), resources.getString(CombineR.string.combine_user_manage_add_pwd)))
            return
        }
        if (!PasswordUtil.isValid(password)) {
            ToastUtils.showToast(requireContext(), resources.getString(CombineR.string.new_password_unavailable))
            return
        }
        if (password != passwordAgain) {
            ToastUtils.showToast(requireContext(), resources.getString(CombineR.string.new_password_again_unavailable))
            return
        }
        // If the host is not a BaseActivity, the submit ends quietly after validation, with no
        // toast and no request.
        val activity = activity as? BaseActivity ?: return
        // The lambda runs on success; it shows the toast and then finishes the host activity,
        // which closes this screen along with it.
        viewModel.resetUserPassword(activity, projectId, userId, password) {
            ToastUtils.showToast(requireContext(), activity.resources.getString(CombineR.string.combine_user_manage_reset_pwd_success))
            this.activity?.finish()
        }
    }
}
