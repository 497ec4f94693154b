/*
 * A non-cancelable dialog that downloads a URL to a save path as soon as its dialog is created,
 * then dismisses itself. newInstance puts the title, URL and save path in the arguments and sets
 * the callback field directly; onCreateDialog reads them back, shows the title and starts an
 * RxJava download on the io scheduler, observed on the main thread. On completion the last
 * diskPath received goes to OnDownloadListener; on error a toast is shown; both paths dismiss the
 * dialog. onDestroy disposes the subscription.
 */
package cn.nordalix.widget.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.name.UserSession
import app.network.client.DefaultHttpClient
import cn.nordalix.brirevio.helper.CommonHeaders
import cn.nordalix.network.entity.HttpDownloadResult
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.R
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DownloadFileDialogFragment : DialogFragment() {

    private lateinit var progressBar: ProgressBar
    private lateinit var progressTextView: TextView
    private lateinit var title: String
    private lateinit var downloadURL: String
    private lateinit var savePath: String
    private var callback: OnDownloadListener? = null
    private var disposable: Disposable? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Missing arguments become empty strings rather than leaving the lateinit fields unset.
        title = arguments?.getString(KEY_TITLE_NAME) ?: ""
        downloadURL = arguments?.getString(KEY_DOWNLOAD_URL) ?: ""
        savePath = arguments?.getString(KEY_SAVE_PATH) ?: ""

        val rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_download_file_dialog, null)
        progressBar = rootView.findViewById(R.id.pb_download)!!
        progressTextView = rootView.findViewById(R.id.tv_download)!!
        progressTextView.text = title

        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(rootView)
        val alertDialog = builder.create()
        alertDialog.setCancelable(false)
        alertDialog.setCanceledOnTouchOutside(false)
        // The download starts each time onCreateDialog runs.
        downloadFile()

        return alertDialog
    }

    private fun downloadFile() {
        // Stays "" if no emitted result carries a diskPath, and that empty string is what
        // onComplete reports.
        var path = ""
        // The client uses the session's default host and the common headers built from the
        // context.
        val client = DefaultHttpClient(UserSession.getDefaultHost(), CommonHeaders.buildHeaders(requireContext()))
        client.downloadObservable(downloadURL, savePath, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<HttpDownloadResult> {
                    override fun onSubscribe(d: Disposable) {
                        // Kept so onDestroy can stop the download if the fragment goes away first.
                        disposable = d
                    }

                    override fun onNext(result: HttpDownloadResult) {
                        // Later results overwrite earlier ones, so the last non-null diskPath
                        // wins.
                        result.diskPath?.let {
                            path = it
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        ToastUtils.showToast(activity, R.string.download_error_please_try_again_later)
                        // The error path dismisses without calling the callback.
                        dismiss()
                    }

                    override fun onComplete() {
                        callback?.onDownloaded(path)
                        dismiss()
                    }
                })
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    companion object {
        private val TAG: String = DownloadFileDialogFragment::class.java.simpleName
        private val KEY_TITLE_NAME = "KEY_TITLE_NAME"
        private val KEY_DOWNLOAD_URL = "KEY_DOWNLOAD_URL"
        private val KEY_SAVE_PATH = "KEY_SAVE_PATH"

        fun getTag() : String {
            return TAG
        }

        fun newInstance(title: String, downloadURL: String, savePath: String, listener: OnDownloadListener?): DownloadFileDialogFragment {
            val fragment = DownloadFileDialogFragment()
            val args = Bundle()
            args.putString(KEY_TITLE_NAME, title)
            args.putString(KEY_DOWNLOAD_URL, downloadURL)
            args.putString(KEY_SAVE_PATH, savePath)
            fragment.arguments = args
            // The callback is set only here and is not placed in the arguments Bundle.
            fragment.callback = listener
            return fragment
        }
    }

    interface OnDownloadListener {
        fun onDownloaded(diskPath: String)
    }
}
