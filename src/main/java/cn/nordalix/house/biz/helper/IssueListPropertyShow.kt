/*
 * Stateless helpers that fill one issue-list row from a HouseIssue and its media: a day label for
 * grouping, the category or check-item name, content text, a single-thumbnail photo or media grid,
 * overdue days and an upload marker. Each show method sets its view's visibility in both branches,
 * hiding it when there is nothing to display, so recycled rows need no reset by the caller. Photos
 * come from a local file first, then from the URL (saved to disk on an IO thread when a cache path
 * is set), and otherwise a placeholder.
 */
package cn.nordalix.house.biz.helper

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseApplication
import app.house.helper.CheckItemService2
import app.house.helper.HouseIssueHelper
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.house.R
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.ItemNameHighlighter
import cn.nordalix.widget.media.MediaAdapter
import cn.nordalix.widget.media.PlayerSettings
import cn.nordalix.widget.photo.BasePhotoAdapter2
import cn.nordalix.widget.photo.PhotoConfig
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

object IssueListPropertyShow {

    /**
     * 获取分组日期
     */
    fun formatDayLabel(date: Date): String {
        // "Now" comes from the calibrated server clock, not the device clock, for both the today
        // and the yesterday check.
        val now = Date(ServerTimeHelper.getCalibratedTimeMillis())
        return when {
            TimeUtils.isSameDay(now, date) -> {
                BaseApplication.getProtectedContext().getString(R.string.today)
            }
            // Yesterday is calibrated now minus one calendar day; Calendar rolls across month
            // ends, so 1 March gives the last day of February.
            TimeUtils.isSameDay(Calendar.getInstance().run {
                timeInMillis = ServerTimeHelper.getCalibratedTimeMillis()
                add(Calendar.DAY_OF_MONTH, -1)
                time
            }, date) -> {
                BaseApplication.getProtectedContext().getString(R.string.yesterday)
            }
            else -> {
                // Every other date, including a future one, falls back to the formatted date.
                TimeUtils.formatDate(date)
            }
        }
    }

    /**
     * 获取图片
     */
    fun showPhoto(
            context: Context,
            photoInfo: PhotoInfo,
            v: ImageView?,
            onPhotoLoadListener: BasePhotoAdapter2.OnPhotoLoadListener? = null
    ) {
        // A default config; only its cachePath is read here.
        val photoConfig = PhotoConfig()
        when {
            // An existing local file wins even when a URL is also present.
            FileUtil.isExistingFile(photoInfo.path) -> {
                ImageLoader.loadLocalFile(context, photoInfo.path!!, v)
            }
            !TextUtils.isEmpty(photoInfo.url) -> {
                // With a cache path the image is downloaded to a file and then shown from disk;
                // without one the URL is loaded directly.
                if (!TextUtils.isEmpty(photoConfig.cachePath)) {
                    loadPhotoAsFile(context, photoInfo.url!!, photoConfig.cachePath, v, onPhotoLoadListener)
                } else {
                    ImageLoader.loadUrl(context, photoInfo.url!!, v)
                }
            }
            else -> {
                ImageLoader.loadPlaceholder(context, v)
            }
        }
    }

    /**
     * 将图片另存本地
     */
    private fun loadPhotoAsFile(
            context: Context,
            photoUrl: String,
            saveFailPhotoPath: String,
            v: ImageView?,
            onPhotoLoadListener: BasePhotoAdapter2.OnPhotoLoadListener?
    ) {
        // The save runs on the IO scheduler and its single result is handled on the main thread,
        // where the ImageView is touched; an exception from saveImage reaches the error handler
        // instead.
        Observable
                .create<PhotoInfo> { emit ->
                    emit.onNext(ImageLoader.saveImage(context, photoUrl, saveFailPhotoPath))
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ImageLoader.loadLocalFile(context, it.path!!, v)
                    onPhotoLoadListener?.onLoadSuccess(it)
                },
                        {
                            // On failure the row shows the placeholder, and the listener gets the
                            // original URL with the error.
                            ImageLoader.loadPlaceholder(context, v)
                            onPhotoLoadListener?.onLoadFail(photoUrl, it)
                        }
                )
    }

    fun showCategory(issue: HouseIssue, textView: TextView, categoryBaseService: CategoryBaseService) {
        // An empty or "-1" check item key means the issue has no check item, so the category path
        // from category_key is shown; otherwise the check item label is used.
        val categoryName = if (TextUtils.isEmpty(issue.check_item_key) || issue.check_item_key == "-1") {
            //只显示精细化分类
            //获取问题的某个分类的父路径
            categoryBaseService.getCategoryNamePath(issue.category_key)
        } else {
            // 显示检查项
            CheckItemService2.getInstance().getItemLabel(issue.check_item_key)
        }
        ItemNameHighlighter.setHighlightedText(textView, categoryName)
    }

    fun showContent(issue: HouseIssue, textView: TextView) {
        if (!TextUtils.isEmpty(issue.content)) {
            textView.text = issue.content
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    fun showContentText(content: String, textView: TextView) {
        // Wraps the raw string in a throwaway issue to reuse showContent's visibility rule.
        val tempIssue = HouseIssue()
        tempIssue.content = content
        showContent(tempIssue, textView)
    }

    fun showMediaList(context: Context, recyclerView: RecyclerView, mediaInfoList: List<PhotoInfo>) {
        if (!ListUtil.isEmpty(mediaInfoList)) {
            // Only the first item is shown in the thumbnail; for example 3 items become a
            // one-element subList view of the caller's list.
            var reducedMedias = mediaInfoList
            //在小图中显示最多只有1个多媒体
            if (mediaInfoList.size > 1) {
                reducedMedias = mediaInfoList.subList(0, 1)
            }
            // One column, since at most one item is bound.
            recyclerView.layoutManager = GridLayoutManager(context, 1)
            val playerSettings = PlayerSettings()
            playerSettings.hideDelay = 70
            recyclerView.adapter = MediaAdapter(playerSettings, reducedMedias)
            recyclerView.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.GONE
        }
    }

    fun showPhotoList(context: Context, recyclerView: RecyclerView, photoInfoList: List<PhotoInfo>) {
        if (!ListUtil.isEmpty(photoInfoList)) {
            // Same single-item reduction as showMediaList, but bound to a photo adapter.
            var reducedPhotos = photoInfoList
            if (photoInfoList.size > 1) {
                // 小图中显示最多只有1个多媒体
                reducedPhotos = photoInfoList.subList(0, 1)
            }
            recyclerView.layoutManager = GridLayoutManager(context, 1)
            val photoConfig = PhotoConfig()
            recyclerView.adapter = BasePhotoAdapter2(photoConfig, reducedPhotos)
            recyclerView.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.GONE
        }
    }

    fun showOverdueDays(context: Context, issue: HouseIssue, textView: TextView) {
        // status is converted with toInt, so a non-numeric status throws NumberFormatException; a
        // positive result means overdue.
        val elapsedDays = HouseIssueHelper.getInstance().getElapsedDays(issue.plan_end_on, issue.status.toInt())
        if (elapsedDays > 0) {
            // The text joins the exceed string with day2 formatted by the count, for example 3
            // gives exceed followed by day2("3").
            textView.text = context.getString(R.string.exceed) + context.getString(R.string.day2, abs(elapsedDays).toString())
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    fun showUploadFlag(issue: HouseIssue, textView: TextView) {
        // Only 0 hides the flag; any other value shows it.
        if (issue.upload_flag == 0) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
        }
    }
}
