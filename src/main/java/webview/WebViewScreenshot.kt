/*
 * Saves a full-page screenshot of a BridgeWebView as a JPEG by scrolling it one screen at a time
 * and stitching the captures together. startCapture hides the scrollbar and computes the content
 * height, the width and the scroll step. It registers a scroll-complete listener that runs
 * scrollCapture after each scroll, then starts the capture at the origin. scrollCapture grows a
 * shared accumulated bitmap after every scroll. Once that bitmap reaches the content height, it
 * saves the file, reports the result, recycles the bitmap and restores the view.
 */
package webview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.github.lzyzsd.jsbridge.BridgeWebView
import java.io.FileOutputStream

object WebViewScreenshot {
    /**
     * Returns null for a null view. It measures with UNSPECIFIED specs and lays the view out at
     * that size. It then copies the drawing cache minus the bottom padding and releases the cache.
     */
    private fun captureView(v: View?): Bitmap? {
        if (v == null) {
            return null
        }
        v.isDrawingCacheEnabled = true
        v.buildDrawingCache()
        v.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        val bmp = Bitmap.createBitmap(
            v.drawingCache,
            0,
            0,
            v.measuredWidth,
            v.measuredHeight - v.paddingBottom
        )
        v.setDrawingCacheEnabled(false)
        v.destroyDrawingCache()
        return bmp
    }

    private fun scrollCapture(
        webView: BridgeWebView,
        saveFile: String,
        scrollWidth: Int,
        webContent: Int,
        step: Int,
        combinedBitmap: Array<Bitmap?>,
        onCallback: (Boolean) -> Unit
    ) {
        // At the origin, only the first capture is kept; later calls there, such as the one after
        // scrolling back to (0,0), do not replace it.
        if (webView.scrollX == 0 && webView.scrollY == 0) {
            if (combinedBitmap[0] == null) {
                captureView(webView)?.let {
                    combinedBitmap[0] = it
                }
            }
        } else {
            captureView(webView)?.let { newBitmap ->
                combinedBitmap[0]?.let { combinedBitmapTemp ->
                    // 拼接新截取的部分，高度不超过网页内容高度
                    val targetHeight = (combinedBitmapTemp.height + newBitmap.height).coerceAtMost(webContent)
                    // The new capture is drawn at the current scrollY, then the accumulated bitmap
                    // is drawn at the top over it, so overlapping rows keep the earlier pixels.
                    combinedBitmap[0] = combineBitmaps(
                        targetHeight,
                        scrollWidth,
                        newBitmap,
                        0f,
                        webView.scrollY.toFloat(),
                        combinedBitmapTemp,
                        0f,
                        0f
                    )
                }
            }
        }

        val combinedBitmapHeight = combinedBitmap[0]?.height
        // A null height means the first capture failed, so the run ends with false.
        if (combinedBitmapHeight == null) {
            onCallback.invoke(false)
            return
        } else if (combinedBitmapHeight >= webContent) {
            onCallback.invoke(saveBitmap(combinedBitmap[0], saveFile))
            combinedBitmap[0]?.let { bitmap ->
                if (!bitmap.isRecycled) {
                    combinedBitmap[0]?.recycle()
                    combinedBitmap[0] = null
                }
            }
            // 恢复webView状态
            webView.scrollTo(0, 0)
            webView.isVerticalScrollBarEnabled = true
            webView.isDrawingCacheEnabled = false
            webView.destroyDrawingCache()
        } else {
            // The view scrolls by the remaining height or by one step, whichever is smaller. For
            // example, 3000 px of content, 2000 px captured and a 1200 px step give a 1000 px
            // scroll. Each scroll fires the listener, which runs this method again.
            val spare = webContent - combinedBitmapHeight
            if (spare <= step) {
                webView.scrollToAndNotify(
                    webView.scrollX,
                    webView.scrollY + spare
                )
            } else {
                webView.scrollToAndNotify(
                    webView.scrollX,
                    webView.scrollY + step
                )
            }
        }
    }

    private fun startCapture(
        context: Context,
        webView: BridgeWebView?,
        savePath: String,
        callback: (Boolean) -> Unit
    ) {
        if (webView == null) {
            callback.invoke(false)
            return
        }
        // 设置webView为不显示滚动条状态
        webView.buildDrawingCache(true)
        webView.isDrawingCacheEnabled = true
        webView.isVerticalScrollBarEnabled = false
        // 计算webView应该显示的宽高
        val webViewHeight: Int = webView.height
        // contentHeight is multiplied by the current scale to get on-screen pixels.
        val webViewContentHeight: Int = (webView.contentHeight * webView.scale).toInt()
        val webViewWidth: Int = context.getResources().getDisplayMetrics().widthPixels

        // 计算单屏webview能显示的高度
        val webViewSinglePageHeight: Int =
            if (webViewContentHeight > webViewHeight)
                (webViewHeight - webView.paddingTop - webView.paddingBottom)
            else 0
        // A one-element array, so the listener and every scrollCapture call share and replace the
        // same accumulated bitmap.
        val resultBitmap = arrayOfNulls<Bitmap>(1)
        webView.setCompleteScrollListener {
            scrollCapture(
                webView,
                savePath,
                webViewWidth,
                webViewContentHeight,
                webViewSinglePageHeight,
                resultBitmap,
                callback
            )
        }
        // 每次截取都从webView的左上角（0，0）开始，不在该点时先滚动过去，滚动结束后再截取
        if (webView.scrollX == 0 && webView.scrollY == 0)
            scrollCapture(
                webView,
                savePath,
                webViewWidth,
                webViewContentHeight,
                webViewSinglePageHeight,
                resultBitmap,
                callback
            )
        else
            webView.scrollToAndNotify(0, 0)
    }

    /**
     * Returns null if either bitmap is null. Otherwise it draws bitmap first and compareBitmap
     * second on a new RGB_565 canvas, so compareBitmap wins where they overlap.
     */
    private fun combineBitmaps(
        targetHeight: Int,
        targetWidth: Int,
        bitmap: Bitmap?,
        left: Float,
        top: Float,
        compareBitmap: Bitmap?,
        compareLeft: Float,
        compareTop: Float
    ): Bitmap? {
        return if (bitmap != null && compareBitmap != null) {
            val canvasBitmap = Bitmap.createBitmap(
                targetWidth,
                targetHeight,
                Bitmap.Config.RGB_565
            )
            val canvas = Canvas(canvasBitmap)
            canvas.drawBitmap(bitmap, left, top, null)
            canvas.drawBitmap(compareBitmap, compareLeft, compareTop, null)
            canvas.save()
            canvas.restore()
            canvasBitmap
        } else null
    }

    /**
     * Writes a JPEG at quality 70 and returns the compress result. A null bitmap or any exception
     * gives false.
     */
    private fun saveBitmap(bitmap: Bitmap?, saveFile: String): Boolean {
        return if (bitmap == null) {
            false
        } else try {
            val fos = FileOutputStream(saveFile)
            val compressResult = bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos)
            fos.close()
            compressResult
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Reports false for exceptions thrown synchronously while starting, including the first
     * capture step. Steps triggered later by scroll events run outside this try block.
     */
    fun captureToFile(
        context: Context,
        webView: BridgeWebView?,
        savePath: String,
        callback: (Boolean) -> Unit
    ) {
        try {
            startCapture(context, webView, savePath, callback)
        } catch (e: Exception) {
            e.printStackTrace()
            callback.invoke(false)
        }
    }
}
