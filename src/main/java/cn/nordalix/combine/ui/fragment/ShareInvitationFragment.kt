/*
 * Shows an invitation screen whose flip card switches between a text-link face and a QR-code face.
 * Both faces are built from the share URL and organization name passed in arguments. Link actions
 * copy or share the text shown in the link view, not the bare URL. The QR bitmap is encoded off
 * the main thread while a loading dialog shows. Save and share actions capture the QR layout
 * through QrCodeSaver, and only when the host is a BaseActivity.
 */
package cn.nordalix.combine.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base3.BaseActivity
import cn.nordalix.bizbase.util.ClipboardUtils
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.util.QrCodeSaver
import combine.binding.ShareInvitationBinding
import cn.nordalix.publicui.util.ShareHelper
import cn.nordalix.util.common.QrCodeUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.fragment.BaseFragment
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import app.name.UserSession
import share.WeChatShare
import util.DensityUtils
import widget.dialog.LoadingDialogManager

class ShareInvitationFragment : BaseFragment() {
    /**
     * Set in onCreateView and null before then, so every view access uses safe calls and does
     * nothing when the binding is absent.
     */
    private var binding: ShareInvitationBinding? = null

    companion object {
        private const val SHARE_URL = "share_url"
        private const val ORGANIZATION_NAME = "organization_name"

        /**
         * The lazy fields read these argument keys, so a fragment created without this factory
         * gets empty strings for both.
         */
        fun newInstance(shareUrl: String, orgName: String): ShareInvitationFragment {
            val fragment = ShareInvitationFragment()
            val bundle = Bundle()
            bundle.putString(SHARE_URL, shareUrl)
            bundle.putString(ORGANIZATION_NAME, orgName)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Lazy, so the arguments are read once on first use, and a missing key falls back to an empty
     * string.
     */
    private val orgName: String by lazy {
        arguments?.getString(ORGANIZATION_NAME) ?: ""
    }

    private val shareUrl: String by lazy {
        arguments?.getString(SHARE_URL) ?: ""
    }

    /**
     * Reads the link view's current text back, so copy and share send the whole formatted
     * invitation message built in initUrlViews.
     */
    private val invitationUrl: String
        get() {
            return binding?.layoutShareInvitationLink?.tvInvitationLinkHint?.text.toString()
        }

    /**
     * Runs after onCreateView has set binding, which the view setup depends on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ShareInvitationBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    private fun initViews() {
        initQRCodeView()
        initUrlViews()
    }

    private fun initUrlViews() {
        // The format arguments are the session display name, the organization name and the share
        // URL, in that order.
        binding?.layoutShareInvitationLink?.tvInvitationLinkHint?.text = getString(
                R.string.combine_invitation_url_hint,
                UserSession.getInstance().displayName,
                orgName,
                shareUrl
        )

        // Each face has its own switch, and both call the same flipTheView on the shared card.
        binding?.layoutShareInvitationLink?.ivLinkFlipSwitch?.setOnClickListener {
            binding?.flipViewCard?.flipTheView()
        }
        binding?.layoutShareInvitationLink?.tvLinkCopy?.setOnClickListener {
            ClipboardUtils.copyToClipboard(requireContext(), invitationUrl)
            ToastUtils.showToast(context, R.string.copy_succeed)
        }
        binding?.layoutShareInvitationLink?.tvLinkShareToWeixin?.setOnClickListener {
            WeChatShare.shareText(requireActivity(), invitationUrl)
        }
        binding?.layoutShareInvitationLink?.tvLinkMoreShare?.setOnClickListener {
            WeChatShare.shareText(requireActivity(), invitationUrl)
        }
    }

    private fun initQRCodeView() {
        binding?.layoutShareInvitationQrCode?.tvInvitationQrCodeHint?.text = getString(
                R.string.combine_invitation_qr_code_hint, orgName)
        // Shown before the encoding starts; doFinally dismisses it after success, error or
        // disposal.
        LoadingDialogManager.getInstance().showLoading(context)

        // bindToLifecycle disposes the chain with the fragment's lifecycle, so a late result does
        // not reach a torn-down view.
        Single.create<Bitmap> { emitter: SingleEmitter<Bitmap> ->
            // 生成二维码图片
            val density = DensityUtils.dp2px(context, 120.0f)
            // The 120 dp value converted by DensityUtils is used as both width and height, so the
            // bitmap is square.
            val bitmap = QrCodeUtils.encodeQrBitmap(shareUrl, density, density)
            // If encoding throws, the error consumer only prints the stack trace and the image
            // view stays empty.
            emitter.onSuccess(bitmap)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
        .doFinally {
            LoadingDialogManager.getInstance().dismiss()
        }.subscribe(Consumer { bitmap: Bitmap ->
            binding?.layoutShareInvitationQrCode?.ivInvitationQrCode?.setImageBitmap(bitmap)
        }, Consumer { throwable: Throwable ->
            throwable.printStackTrace()
        })
        binding?.layoutShareInvitationQrCode?.ivQrCodeFlipSwitch?.setOnClickListener {
            binding?.flipViewCard?.flipTheView()
        }
        // ShareHelper receives a lambda, so QrCodeSaver captures llQrCodeWithHint (the code
        // together with its hint text) when ShareHelper calls it.
        binding?.layoutShareInvitationQrCode?.tvSaveQrCode?.setOnClickListener {
            (activity as? BaseActivity)?.let { act ->
                ShareHelper.saveImageToAlbum(act) { QrCodeSaver.INSTANCE.saveQrCode(binding?.layoutShareInvitationQrCode?.llQrCodeWithHint) }
            }
        }
        binding?.layoutShareInvitationQrCode?.tvShareQrCodeToWeixin?.setOnClickListener {
            (activity as? BaseActivity)?.let { act ->
                ShareHelper.prepareAndShareImageByWeChat(act) { QrCodeSaver.INSTANCE.saveQrCode(binding?.layoutShareInvitationQrCode?.llQrCodeWithHint) }
            }
        }
        // Same capture as saving, handed to the system share path instead of WeChat.
        binding?.layoutShareInvitationQrCode?.tvQrCodeMoreShare?.setOnClickListener {
            (activity as? BaseActivity)?.let { act ->
                ShareHelper.prepareAndShareImageBySystem(act) { QrCodeSaver.INSTANCE.saveQrCode(binding?.layoutShareInvitationQrCode?.llQrCodeWithHint) }
            }
        }
    }

}
