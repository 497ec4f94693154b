/*
 * Loads local photos or videos from MediaStore through a LoaderManager loader and hands them to a
 * LoadedListener as ImageItem lists. Construction starts the loader at once, using sourceType as
 * both the loader id and the media selector, with an optional path-substring filter passed in a
 * Bundle. When the cursor arrives, rows are turned into items on an IO thread and the listener is
 * called on the main thread. The loader is then destroyed, so each instance delivers one result.
 */
package cn.nordalix.photo.helper

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import cn.nordalix.photo.entity.ImageItem
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File

class ImageDataSource(private val activity: FragmentActivity?, private val sourceType: Int, private val path: String?,
                      private val loadedListener: LoadedListener) : LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Null when activity is null, in which case no loader starts and the listener is never called.
     */
    private var loaderManager: LoaderManager? = activity?.supportLoaderManager

    init {
        // A null path starts the loader without args; any non-null path, even an empty one, is
        // passed under the key path.
        if (path == null) {
            loaderManager?.initLoader(sourceType, null, this)
        } else {
            val bundle = Bundle()
            bundle.putString("path", path)
            loaderManager?.initLoader(sourceType, bundle, this)
        }
    }

    companion object {

        /**
         * Code reads these columns by position: 0 name, 1 file path, 2 size, 3 width, 4 height, 5
         * MIME type, 6 date added. The filter uses [1] and the sort uses [6].
         */
        private val imageProjection = arrayOf(
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_ADDED)

        /**
         * Must keep the same order as imageProjection, because queryImages picks either array and
         * reads the same positions.
         */
        private val videoProjection = arrayOf(
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DATE_ADDED)
    }

    interface LoadedListener {
        fun onImagesLoaded(images: List<ImageItem>, sourceType: Int)
    }

    // id 11 loads photos, id 22 loads videos
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return when (id) {
            11 -> {
                // The emptiness test uses the path field but the pattern comes from args; the two
                // agree because init copies path into the bundle. Example: path DCIM/Camera gives
                // the selection _data like ? with %DCIM/Camera%, which matches any image whose
                // file path contains it, sorted newest first.
                if (!TextUtils.isEmpty(path)) {
                    CursorLoader(activity!!, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            imageProjection, imageProjection[1] + " like ?",
                            arrayOf("%" + args?.getString("path") + "%"),
                            imageProjection[6] + " DESC")
                } else {
                    CursorLoader(activity!!, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            imageProjection, null, null, imageProjection[6] + " DESC")
                }
            }
            22 -> {
                // Videos are queried from the general Files table, so the selection must also
                // restrict MEDIA_TYPE to video.
                val uri = MediaStore.Files.getContentUri(
                        "external")
                if (!TextUtils.isEmpty(path)) {
                    CursorLoader(activity!!, uri,
                            videoProjection,
                            MediaStore.Files.FileColumns.MEDIA_TYPE
                                    + "="
                                    + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + " and "
                                    + videoProjection[1] + " like ?",
                            arrayOf("%" + args?.getString("path") + "%"), videoProjection[6] + " DESC")

                } else {
                    CursorLoader(activity!!, uri,
                            videoProjection,
                            MediaStore.Files.FileColumns.MEDIA_TYPE
                                    + "="
                                    + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,
                            null, videoProjection[6] + " DESC")
                }
            }
            else -> CursorLoader(activity!!)
        }
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        handleLoadFinished(loader, data)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {

    }


    /**
     * Runs on the IO scheduler. A null cursor, or a cursor with no usable rows, still emits an
     * empty list, so the listener is called on success either way.
     */
    private fun queryImages(cursor: Cursor?, source: ImageDataSource, emitter: SingleEmitter<List<ImageItem>>) {
        val temp = ArrayList<ImageItem>()
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val projection = if (source.sourceType == 22) videoProjection else imageProjection
                val name = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]))
                val path = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]))
                val file = File(path)
                // Rows whose file is missing or empty on disk are dropped, so the list can be
                // shorter than the cursor.
                if (file.exists() && file.length() > 0) {
                    val size = cursor.getLong(cursor.getColumnIndexOrThrow(projection[2]))
                    val width = cursor.getInt(cursor.getColumnIndexOrThrow(projection[3]))
                    val height = cursor.getInt(cursor.getColumnIndexOrThrow(projection[4]))
                    val mimeType = cursor.getString(cursor.getColumnIndexOrThrow(projection[5]))
                    val addTime = cursor.getLong(cursor.getColumnIndexOrThrow(projection[6]))

                    val imageItem = ImageItem()
                    // mediaType 1 marks items from sourceType 22 and 0 marks all others.
                    if (source.sourceType == 22) {
                        imageItem.mediaType = 1
                    } else {
                        imageItem.mediaType = 0
                    }
                    imageItem.name = name
                    imageItem.path = path
                    imageItem.size = size
                    imageItem.width = width
                    imageItem.height = height
                    imageItem.mimeType = mimeType
                    imageItem.addTime = addTime
                    temp.add(imageItem)
                }
            }
        }
        emitter.onSuccess(temp)
    }

    fun handleLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        val source = this
        // The cursor is read on Schedulers.io() and the result is delivered on the main thread. An
        // exception thrown inside queryImages, such as a missing column from
        // getColumnIndexOrThrow, reaches the failure consumer.
        val single = Single.create(SingleOnSubscribe<List<ImageItem>> { emitter -> queryImages(cursor, source, emitter) }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val success = Consumer<List<ImageItem>> { imageItems ->
            loadedListener.onImagesLoaded(imageItems, sourceType)
            // The loader is destroyed only after delivery, so its cursor is still open while
            // queryImages reads it. Later MediaStore changes are not reported again.
            loaderManager?.destroyLoader(sourceType)
        }
        // On failure only the stack trace is printed, and the listener is not called.
        val failure = Consumer<Throwable> { throwable -> throwable.printStackTrace() }
        single.subscribe(success, failure)
    }
}
