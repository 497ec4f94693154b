/*
 * Lists a task's signatures and adds new ones in two steps through other screens. selectSigner
 * opens the person picker with request code 131; a valid USER_ID result is kept in signerId and
 * opens the signing pad with request code 133. The pad's result, an md5 and a file PATH, is saved
 * through the presenter with the task id and the remembered signer. The list is queried when the
 * view is created and shown through showSignatures.
 */
package cn.nordalix.polling.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.DefaultValues
import app.polling.signature.PollingSignatureContract
import app.polling.signature.PollingSignaturePresenter
import app.polling.signature.PollingSignatureView
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.polling.PollingSignature
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import cn.nordalix.polling.R
import cn.nordalix.polling.entity.condition.PollingSignatureCondition
import cn.nordalix.polling.ui.adapter.SignatureAdapter
import cn.nordalix.widget.fragment.BaseFragment
import com.alibaba.android.arouter.launcher.ARouter
import polling.binding.SignatureListBinding

/**
 * The signatures of a patrol task. Adding one picks the signer, then opens the signing pad; the
 * drawn signature is stored for the task and uploaded by the signature sync.
 */
class SignatureListFragment : BaseFragment(), PollingSignatureView {

    private var binding: SignatureListBinding? = null
    private lateinit var presenter: PollingSignatureContract
    private lateinit var adapter: SignatureAdapter
    /**
     * Signer picked in the first step, held until the pad returns because the pad's result does
     * not carry it.
     */
    private var signerId = DefaultValues.invalidLong

    /**
     * Both ids fall back to DefaultValues.invalidLong without arguments or without the key;
     * newInstance sets both.
     */
    private val projectId: Long by lazy {
        arguments?.getLong("PROJECT_ID", DefaultValues.invalidLong) ?: DefaultValues.invalidLong
    }
    private val taskId: Long by lazy {
        arguments?.getLong("TASK_ID", DefaultValues.invalidLong) ?: DefaultValues.invalidLong
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = SignatureListBinding.inflateWithParent(inflater, container, false)
        this.binding = binding
        presenter = PollingSignaturePresenter(this)
        adapter = SignatureAdapter(mutableListOf(), presenter)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.addSignButton.setOnClickListener { selectSigner() }
        // Only the task id is set on the condition, so the query covers this task's signatures.
        presenter.findSignatures(PollingSignatureCondition().apply { taskId = this@SignatureListFragment.taskId })
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun selectSigner() {
        val bundle = Bundle()
        // Only one person can be picked per signature.
        bundle.putBoolean("IS_MULTIPLE", false)
        bundle.putString("NAME", getString(R.string.polling_signature_confirm))
        bundle.putString("PATH", "/polling/service/select_signer")
        // The signer service reads the project id, then the task id.
        bundle.putSerializable("LIST", arrayListOf(SelectPersonTagInfo("", arrayListOf("$projectId", "$taskId"))))
        ARouter.getInstance().build("/publicui/activity/select_person").with(bundle)
            .navigation(requireActivity(), REQUEST_SELECT_SIGNER)
    }

    private fun openSignPad() {
        val bundle = Bundle()
        // The pad is told which directory to write its image into.
        bundle.putString("PATH", FileDirUtil.getMediaDir(requireContext(), "xunjian", 1, 2))
        ARouter.getInstance().build("/publicui/activity/sign").with(bundle)
            .navigation(requireActivity(), REQUEST_SIGN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled screen or one without data leaves signerId and the list as they are.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            REQUEST_SELECT_SIGNER -> {
                signerId = data.getLongExtra("USER_ID", DefaultValues.invalidLong)
                // If the picker returns no USER_ID the pad is not opened.
                if (signerId != DefaultValues.invalidLong) {
                    openSignPad()
                }
            }
            // The pad returns the image md5 under "md5" and its file under "PATH"; a missing extra
            // arrives as null.
            REQUEST_SIGN -> presenter.saveSignature(taskId, signerId, data.getStringExtra("md5"), data.getStringExtra("PATH"))
        }
    }

    override fun showSignatures(signatures: List<PollingSignature>) {
        adapter.setList(signatures)
    }

    /**
     * Distinct request codes let onActivityResult tell the two steps apart.
     */
    companion object FACTORY {
        private const val REQUEST_SELECT_SIGNER = 131
        private const val REQUEST_SIGN = 133

        val tag: String = SignatureListFragment::class.java.simpleName

        fun newInstance(projectId: Long, taskId: Long): SignatureListFragment {
            // Puts both ids into the arguments the lazy projectId and taskId read.
            return SignatureListFragment().apply {
                arguments = Bundle().apply {
                    putLong("PROJECT_ID", projectId)
                    putLong("TASK_ID", taskId)
                }
            }
        }
    }
}
