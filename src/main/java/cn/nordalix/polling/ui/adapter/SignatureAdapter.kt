/*
 * Lists polling signatures, each row showing the signer name with a styled timestamp and the
 * signature image. Names come from the PollingSignatureContract presenter. Files are resolved
 * through a FileResourceService obtained from ARouter. Images are loaded from a local file found
 * by md5, falling back to the signature's url. getSignaturePaths uses the same service to collect
 * the local files that exist for the current data.
 */
package cn.nordalix.polling.ui.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.db.dataobject.common.FileResource
import cn.nordalix.brirevio.db.dataobject.polling.PollingSignature
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.polling.R
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alibaba.android.arouter.launcher.ARouter
import app.polling.signature.PollingSignatureContract
import com.chad.library.adapter.base.BaseQuickAdapter

class SignatureAdapter(data: MutableList<PollingSignature>,
                       private val mPresenter: PollingSignatureContract) :
        BaseQuickAdapter<PollingSignature, BaseViewHolder>(R.layout.polling_item_signature, data) {
    private val mFileService: FileResourceService = ARouter.getInstance()
            .navigation(FileResourceService::class.java)

    override fun convert(helper: BaseViewHolder, item: PollingSignature) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: PollingSignature) {
        setSignerInfo(item, helper.getView(R.id.tv_signer))
        loadSignatureImage(item, helper.getView(R.id.iv_sign))
    }

    /**
     * The name and date are joined with two spaces, and the span starts where the date is found.
     * For a 4-character name the date starts at index 6. From there to the end the text gets the
     * secondary colour and 14dp size.
     */
    private fun setSignerInfo(signature: PollingSignature, tvSigner: TextView) {
        val signerName = mPresenter.getSignerName(signature)
        val dateStr = TimeUtils.formatDateTime(signature.client_create_at)
        val info = "$signerName  $dateStr"
        val infoSpan = SpannableString(info)
        val dateIndex = info.indexOf(dateStr!!)
        infoSpan.setSpan(ForegroundColorSpan(
                context.resources.getColor(R.color.theme_secondary_text)), dateIndex, info.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        infoSpan.setSpan(AbsoluteSizeSpan(14, true), dateIndex, info.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvSigner.text = infoSpan
    }

    /**
     * An md5 is tried first through the local file, then the url, and the image is hidden if
     * neither works. Without an md5, only a non-empty url is loaded. Otherwise the view stays
     * visible with nothing loaded.
     */
    private fun loadSignatureImage(signature: PollingSignature, ivSign: ImageView) {
        val md5 = signature.md5
        val url = signature.url
        // Recycled rows may still be GONE from an earlier bind, so visibility is reset first.
        ivSign.visibility = View.VISIBLE

        if (!TextUtils.isEmpty(md5)) {
            val localPath = mFileService.getFilePathByMd5(md5)
            if (FileUtil.isExistingFile(localPath)) {
                ImageLoader.loadLocalFile(ivSign.context, localPath!!, ivSign, true)
            } else if (!TextUtils.isEmpty(url)) {
                ImageLoader.loadUrl(ivSign.context, url!!, ivSign, true)
            } else {
                ivSign.visibility = View.GONE
            }
        } else if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadUrl(ivSign.context, url!!, ivSign)
        }
    }

    /**
     * Only signatures with an md5 whose resource resolves to an existing file contribute. The
     * result can therefore be shorter than the data and lacks a one-to-one mapping to rows.
     */
    fun getSignaturePaths(): java.util.ArrayList<String> {
        var signaturePaths = java.util.ArrayList<String>()
        this@SignatureAdapter.data.forEach { signature ->
            if (!TextUtils.isEmpty(signature.md5)) {
                val fileResource: FileResource? = mFileService.getFileResourceByPath(signature.md5)
                val path: String? = fileResource?.path
                if (path != null && !TextUtils.isEmpty(path) && FileUtil.isExistingFile(path)) {
                    signaturePaths.add(path)
                }
            }
        }
        return signaturePaths
    }


}
