/*
 * Hosts the in-app album picker. onCreate reads limits, the camera feature and team/project ids
 * from the extras, then places a PhotoAppAlbumFragment built from them into frameContent.
 * initExtras must run first so the fragment gets the intent's values instead of the field
 * defaults.
 */
package cn.nordalix.photo.ui.activity

import android.os.Bundle
import app.base3.BlackTitleActivity
import cn.nordalix.bizbase.util.FragmentTransactionUtils
import cn.nordalix.photo.R
import cn.nordalix.photo.ui.fragment.PhotoAppAlbumFragment
import app.base2.DefaultValues
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/photo/activity/album_by_app")
class PhotoAlbumActivity : BlackTitleActivity() {
    private var maxCount: Int = 5
    private var onlyShowAppAlbum: Boolean = false
    /**
     * Stays DefaultValues.LONG_INVALID_NUMBER when the intent has no "PROJECT_ID"; mTeamId does
     * the same for "TEAM_ID".
     */
    private var mProjectId = DefaultValues.LONG_INVALID_NUMBER
    private var mTeamId = DefaultValues.LONG_INVALID_NUMBER
    private var cameraFeature: Int = 3

    override fun isPageStatsDisabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.photo_activity_album)
        setTitleRes(R.string.photo_ablum_by_app)
        initExtras()
        openAlbumFragment()
    }

    private fun initExtras() {
        maxCount = intent.getIntExtra("MAX", 5)
        // A missing extra gives true, so the field's false initializer only applies before
        // initExtras runs.
        onlyShowAppAlbum = intent.getBooleanExtra("ONLY_SHOW_APP_ALBUM", true)
        cameraFeature = intent.getIntExtra("camera_feature", 3)
        mTeamId = intent.getLongExtra("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER)
        mProjectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
    }

    private fun openAlbumFragment() {
        // The third argument is always true; all the other arguments come from the extras read in
        // initExtras.
        val photoAppAlbumFragment: PhotoAppAlbumFragment = PhotoAppAlbumFragment.create(
                maxCount, onlyShowAppAlbum, true, cameraFeature, mTeamId, mProjectId)
        FragmentTransactionUtils.replaceFragment(this, photoAppAlbumFragment, R.id.frameContent)
    }

    companion object
}
