package cn.nordalix.photo.ui.activity

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import app.base2.DefaultValues
import app.base3.BlackTitleActivity
import app.photo.binding.AlbumBinding
import cn.nordalix.bizbase.entity.TakePhotoConfig
import cn.nordalix.photo.R
import cn.nordalix.photo.ui.fragment.PhotoAppAlbumFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import photo.adapter.PhotoSelectionListener

/**
 * App album (route /photo/activity/album_by_app_2), opened from the camera's album button and
 * from TakePhotoUtils.openAppAlbum with request code 103.
 *
 * The pager holds one page, the app-album grid ([PhotoAppAlbumFragment]); the fragment sets the
 * result itself: 101 with "media_info_array_list" (selected PhotoInfo list), or it hands the
 * photos on to another module when sending is supported.
 *
 * Extras: MAX (default 5), ONLY_SHOW_APP_ALBUM (default true), IS_SUPPORT_SEND_PICTURE (default
 * false), camera_feature (1 photos, 2 videos, 3 both; default 3), TEAM_ID, PROJECT_ID,
 * TAKE_PHOTO_CONFIG (kept for the caller, not read here) and is_crop (no caller sets it to true,
 * so no crop step is offered).
 */
@Route(path = "/photo/activity/album_by_app_2")
class PhotoAlbumActivity2 : BlackTitleActivity(), PhotoSelectionListener {

    private var binding: AlbumBinding? = null
    private var albumFragment: PhotoAppAlbumFragment? = null

    override fun isPageStatsDisabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AlbumBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setTitleRes(R.string.photo_ablum_by_app)

        val fragment = PhotoAppAlbumFragment.create(
            intent.getIntExtra("MAX", 5),
            intent.getBooleanExtra("ONLY_SHOW_APP_ALBUM", true),
            intent.getBooleanExtra("IS_SUPPORT_SEND_PICTURE", false),
            intent.getIntExtra("camera_feature", 3),
            intent.getLongExtra("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER),
            intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        )
        albumFragment = fragment
        binding?.viewPager?.adapter = object : FragmentStatePagerAdapter(
            supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount(): Int = 1

            override fun getItem(position: Int): Fragment = fragment
        }
    }

    override fun setSelectAll(selectAll: Boolean) {
        // The grid reports its all-checked state; this screen shows no select-all control.
    }

    companion object {
        const val REQUEST_CODE = 103

        /**
         * Opens the album for a result under request code 103 (see CameraActivity2.onActivityResult).
         */
        @JvmStatic
        fun start(
            activity: Activity, max: Int, onlyShowAppAlbum: Boolean, isSupportSendPicture: Boolean,
            cameraFeature: Int, teamId: Long, projectId: Long, takePhotoConfig: TakePhotoConfig?
        ) {
            val bundle = Bundle().apply {
                putInt("MAX", max)
                putBoolean("ONLY_SHOW_APP_ALBUM", onlyShowAppAlbum)
                putBoolean("IS_SUPPORT_SEND_PICTURE", isSupportSendPicture)
                putInt("camera_feature", cameraFeature)
                putLong("TEAM_ID", teamId)
                putLong("PROJECT_ID", projectId)
                if (takePhotoConfig != null) {
                    putParcelable("TAKE_PHOTO_CONFIG", takePhotoConfig)
                }
            }
            ARouter.getInstance().build("/photo/activity/album_by_app_2").with(bundle)
                .navigation(activity, REQUEST_CODE)
        }
    }
}
