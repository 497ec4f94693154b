/*
 * A non-cancelable dialog that downloads the update APK and hands it to the installer. newInstance
 * stores the version name and URL in the arguments, and onCreateDialog reads them, binds the
 * progress views and starts the download at once. Progress arrives on the main thread and updates
 * the bar and the percent text. On completion the last reported disk path goes to
 * AppUpdateHelper.installApk, on error a toast is shown, and in both cases the dialog closes. The
 * subscription is kept so that onDestroy can cancel a running download.
 */
package cn.nordalix.brirevio.update

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.name.UserSession
import app.network.client.DefaultHttpClient
import cn.nordalix.brirevio.R
import cn.nordalix.brirevio.helper.CommonHeaders
import cn.nordalix.network.entity.HttpDownloadResult
import cn.nordalix.util.common.ToastUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DownloadApkDialogFragment : DialogFragment() {

    lateinit var versionName: String
    lateinit var downloadURL: String
    lateinit var progressBar: ProgressBar
    lateinit var progressTextView: TextView
    private var downloadDisposable: Disposable? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Missing values fall back to empty strings, but the arguments bundle itself must be set,
        // as newInstance does.
        versionName = (arguments!!.getString(KEY_VERSION_NAME) ?: "")
        downloadURL = (arguments!!.getString(KEY_DOWNLOAD_URL) ?: "")

        val contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_download_file, null)
        progressBar = contentView.findViewById<ProgressBar>(R.id.pb_download)!!
        progressTextView = contentView.findViewById<TextView>(R.id.tv_download_progress)!!

        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(R.string.downloading)
        builder.setView(contentView)

        val dialog = builder.create()
        // Cancelling is turned off on both the fragment and the dialog, so the user cannot dismiss
        // it mid-download.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)

        // The download starts here, tying it to dialog creation, and the progress views above must
        // already be bound before any progress arrives.
        startDownload()

        return dialog
    }

    private fun startDownload() {
        // Holds the latest disk path reported in onNext. If none ever arrives, installApk receives
        // an empty path.
        var mApkFilePath = ""

        DefaultHttpClient(
                UserSession.getDefaultHost(),
                CommonHeaders.buildHeaders(requireContext()))
                .downloadObservable(
                        downloadURL,
                        AppUpdateHelper.getApkFilePath(versionName),
                        Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<HttpDownloadResult> {
                    override fun onSubscribe(d: Disposable) {
                        // Kept so that onDestroy can dispose the download if the fragment goes
                        // away first.
                        downloadDisposable = d
                    }

                    override fun onNext(httpDownloadResult: HttpDownloadResult) {
                        // 仅在返回了磁盘路径时才更新
                        httpDownloadResult.diskPath?.let { mApkFilePath = it }
                        setDownloadPercent(httpDownloadResult.percent)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        ToastUtils.showToast(activity, R.string.download_error_please_try_again_later)
                        dismiss()
                    }

                    override fun onComplete() {
                        // Installs only while an activity is still attached, and the dialog is
                        // dismissed either way.
                        activity?.let { AppUpdateHelper.installApk(it, mApkFilePath) }
                        dismiss()
                    }
                })
    }

    override fun onDestroy() {
        downloadDisposable?.dispose()
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    private fun setDownloadPercent(percent: Double) {
        val p = (percent * 100.0).toInt()
        progressBar.progress = p
        progressTextView.text = "$p%"
    }

    companion object {
        private val TAG = DownloadApkDialogFragment::class.java.simpleName
        private const val KEY_VERSION_NAME = "KEY_VERSION_NAME"
        private const val KEY_DOWNLOAD_URL = "KEY_DOWNLOAD_URL"

        fun getTag() = TAG

        fun newInstance(versionName: String, downloadURL: String): DownloadApkDialogFragment {
            val fragment = DownloadApkDialogFragment()
            val args = Bundle()
            args.putString(KEY_VERSION_NAME, versionName)
            args.putString(KEY_DOWNLOAD_URL, downloadURL)
            fragment.arguments = args
            return fragment
        }
    }

}
