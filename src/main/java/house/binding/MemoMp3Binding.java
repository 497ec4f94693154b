/*
 * Gives typed access to three child views of a LinearLayout-rooted layout: a custom audio-list
 * layout and two text views. bind looks each one up by resource ID in a fixed order and builds the
 * object only when all three are present. Otherwise it reports the first ID that came back null.
 */
package house.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.house.R;

import com.nordalix.audiorecordsdk.layout.MyMp3LinearLayout;

public final class MemoMp3Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MyMp3LinearLayout memoMp3Layout;

    @NonNull
    public final TextView memoTextView;

    @NonNull
    public final TextView addAudioText;

    private MemoMp3Binding(@NonNull LinearLayout rootView,
            @NonNull MyMp3LinearLayout memoMp3Layout, @NonNull TextView memoTextView,
            @NonNull TextView addAudioText) {
        this.rootView = rootView;
        this.memoMp3Layout = memoMp3Layout;
        this.memoTextView = memoTextView;
        this.addAudioText = addAudioText;
    }

    @Override
  @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MemoMp3Binding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block, and id is overwritten before every lookup,
        // so the message below names the first missing view rather than the last one checked.
        missingId: {
            id = R.id.linl_memo_mp3s;
            MyMp3LinearLayout memoMp3Layout = ViewBindings.findChildViewById(rootView, id);
            if (memoMp3Layout == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView memoTextView = ViewBindings.findChildViewById(rootView, id);
            if (memoTextView == null) {
                break missingId;
            }

            id = R.id.tv_memo_add_audio;
            TextView addAudioText = ViewBindings.findChildViewById(rootView, id);
            if (addAudioText == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root that is not a LinearLayout throws
            // ClassCastException here.
            return new MemoMp3Binding((LinearLayout) rootView, memoMp3Layout, memoTextView,
                    addAudioText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
