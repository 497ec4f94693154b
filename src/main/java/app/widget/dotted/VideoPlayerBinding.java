/*
 * Gives typed access to the views of the video player layout without data binding. inflate builds
 * the layout and hands its root to bind, which looks up nine child views by id in a fixed order
 * and passes them, with the root cast to RelativeLayout, to the private constructor. The first id
 * not found stops the search, and bind throws a NullPointerException naming that id's resource.
 * The resulting object holds only final view references and no mutable state.
 */
package app.widget.dotted;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.widget.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoPlayerBinding implements ViewBinding {
    /**
     * The layout root, returned by getRoot; kept private, unlike the child views.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivCenterPlayBtn;

    @NonNull
    public final ImageView ivPlayOrPause;

    @NonNull
    public final ImageView ivVideoCover;

    @NonNull
    public final LinearLayout llPlayControlBar;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final TextView tvCurrentTime;

    @NonNull
    public final TextView tvMaxTime;

    @NonNull
    public final SeekBar videoSeekBar;

    @NonNull
    public final VideoView videoView;

    private VideoPlayerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCenterPlayBtn, @NonNull ImageView ivPlayOrPause, @NonNull ImageView ivVideoCover, @NonNull LinearLayout llPlayControlBar, @NonNull ProgressBar pbLoading, @NonNull TextView tvCurrentTime, @NonNull TextView tvMaxTime, @NonNull SeekBar videoSeekBar, @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.ivCenterPlayBtn = ivCenterPlayBtn;
        this.ivPlayOrPause = ivPlayOrPause;
        this.ivVideoCover = ivVideoCover;
        this.llPlayControlBar = llPlayControlBar;
        this.pbLoading = pbLoading;
        this.tvCurrentTime = tvCurrentTime;
        this.tvMaxTime = tvMaxTime;
        this.videoSeekBar = videoSeekBar;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * attachToParent true requires a non-null parent, since addView is called on it directly.
     */
    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so parent only supplies layout params; the view is
        // added separately below, and the inflated view, not parent, is what gets bound.
        View root = inflater.inflate(R.layout.view_video_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup must succeed before the next runs, and i always holds the id being sought, so on
     * failure it names the first missing view. For example, if iv_video_cover is absent, the two
     * image views before it are found, i becomes R.id.iv_video_cover, and the exception names that
     * resource.
     */
    @NonNull
    public static VideoPlayerBinding bind(@NonNull View rootView) {
        int i = R.id.iv_center_play_btn;
        ImageView ivCenterPlayBtn = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (ivCenterPlayBtn != null) {
            i = R.id.iv_play_or_pause;
            ImageView ivPlayOrPause = (ImageView) ViewBindings.findChildViewById(rootView, i);
            if (ivPlayOrPause != null) {
                i = R.id.iv_video_cover;
                ImageView ivVideoCover = (ImageView) ViewBindings.findChildViewById(rootView, i);
                if (ivVideoCover != null) {
                    i = R.id.ll_play_control_bar;
                    LinearLayout llPlayControlBar = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                    if (llPlayControlBar != null) {
                        i = R.id.pb_loading;
                        ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, i);
                        if (pbLoading != null) {
                            i = R.id.tv_current_time;
                            TextView tvCurrentTime = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (tvCurrentTime != null) {
                                i = R.id.tv_max_time;
                                TextView tvMaxTime = (TextView) ViewBindings.findChildViewById(rootView, i);
                                if (tvMaxTime != null) {
                                    i = R.id.video_seek_bar;
                                    SeekBar videoSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, i);
                                    if (videoSeekBar != null) {
                                        i = R.id.video_view;
                                        VideoView videoView = (VideoView) ViewBindings.findChildViewById(rootView, i);
                                        if (videoView != null) {
                                            // rootView must itself be a RelativeLayout, or this
                                            // cast throws ClassCastException after all children
                                            // are found.
                                            return new VideoPlayerBinding((RelativeLayout) rootView, ivCenterPlayBtn, ivPlayOrPause, ivVideoCover, llPlayControlBar, pbLoading, tvCurrentTime, tvMaxTime, videoSeekBar, videoView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id in i into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
