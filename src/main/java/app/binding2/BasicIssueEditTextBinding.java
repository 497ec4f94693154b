/*
 * Gives typed access to the views of the view_basic_issue_edit_text layout: a description field,
 * title, progress bar and two action rows with their labels. inflate puts the layout's views into
 * a parent that must not be null and binds that parent, so the parent becomes the root. bind
 * fetches eight child views by id in a fixed order and builds the binding only if all of them are
 * present. Otherwise it throws a NullPointerException that names the first id it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.nordalix.publicui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BasicIssueEditTextBinding implements ViewBinding {
    /**
     * Not a view of its own for the inflate path; it is the parent the layout was inflated into.
     */
    private final View rootView;

    public final EditText etDesc;

    public final ImageView imageStars;

    public final LinearLayout llAddAi;

    public final LinearLayout llAudioToText;

    public final ProgressBar pbLoading;

    public final TextView tvAddAi;

    public final TextView tvAddAudio;

    public final TextView tvTitle;

    private BasicIssueEditTextBinding(View rootView, EditText etDesc, ImageView imageStars,
            LinearLayout llAddAi, LinearLayout llAudioToText, ProgressBar pbLoading,
            TextView tvAddAi, TextView tvAddAudio, TextView tvTitle) {
        this.rootView = rootView;
        this.etDesc = etDesc;
        this.imageStars = imageStars;
        this.llAddAi = llAddAi;
        this.llAudioToText = llAudioToText;
        this.pbLoading = pbLoading;
        this.tvAddAi = tvAddAi;
        this.tvAddAudio = tvAddAudio;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * A null parent is rejected up front with a message that names the argument. Otherwise the
     * layout could not be attached and bind would have no view to search.
     */
    public static BasicIssueEditTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the inflated views to parent at once; the returned view is ignored because bind
        // works on parent directly.
        inflater.inflate(R.layout.view_basic_issue_edit_text, parent);
        return bind(parent);
    }

    public static BasicIssueEditTextBinding bind(View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The id is overwritten just before each lookup, so breaking out leaves the id of the view
        // that was missing. When several are missing, only the earliest in this order (et_desc
        // first, tv_title last) is reported.
        missingId: {
            id = R.id.et_desc;
            EditText etDesc = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etDesc == null) {
                break missingId;
            }

            id = R.id.image_stars;
            ImageView imageStars = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageStars == null) {
                break missingId;
            }

            id = R.id.ll_add_ai;
            LinearLayout llAddAi = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llAddAi == null) {
                break missingId;
            }

            id = R.id.ll_audio_to_text;
            LinearLayout llAudioToText = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llAudioToText == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            // The cast assumes the view with id pb_loading is a ProgressBar; any other type throws
            // ClassCastException here rather than the missing-view error.
            ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.tv_add_ai;
            TextView tvAddAi = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAddAi == null) {
                break missingId;
            }

            id = R.id.tv_add_audio;
            TextView tvAddAudio = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAddAudio == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new BasicIssueEditTextBinding(rootView, etDesc, imageStars, llAddAi,
                    llAudioToText, pbLoading, tvAddAi, tvAddAudio, tvTitle);
        }
        // Reached only through a break. It converts the saved id to its resource name for the
        // message, for example one ending in ":id/ll_add_ai" when that row is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
