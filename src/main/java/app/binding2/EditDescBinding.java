/*
 * Gives typed access to the eleven child views of the activity_edit_desc layout: a done button, a
 * description field, three section rows, two RecyclerViews, a ScrollView and three texts. Both
 * inflate overloads create the layout's root without attaching it, optionally add it to a parent,
 * and pass it to bind. bind finds each child by id, stops at the first one that is absent, and
 * casts the root to LinearLayout when it builds the binding. A missing child raises a
 * NullPointerException that names its id, and a root of another type raises ClassCastException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.publicui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditDescBinding implements ViewBinding {
    /**
     * Typed as LinearLayout, so getRoot returns the layout's root without a cast at the call site;
     * bind enforces this with its cast.
     */
    private final LinearLayout rootView;

    public final Button btnDone;

    public final EditText etDesc;

    public final LinearLayout llCategory;

    public final LinearLayout llCommonIssue;

    public final LinearLayout llPhotoDesc;

    public final RecyclerView rvCommonIssue;

    public final RecyclerView rvPhotoDesc;

    public final ScrollView scrollView;

    public final TextView tvCategory;

    public final TextView tvCommonIssueTitle;

    public final TextView tvNoCommonIssueHint;

    private EditDescBinding(LinearLayout rootView, Button btnDone, EditText etDesc,
            LinearLayout llCategory, LinearLayout llCommonIssue, LinearLayout llPhotoDesc,
            RecyclerView rvCommonIssue, RecyclerView rvPhotoDesc, ScrollView scrollView,
            TextView tvCategory, TextView tvCommonIssueTitle, TextView tvNoCommonIssueHint) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.etDesc = etDesc;
        this.llCategory = llCategory;
        this.llCommonIssue = llCommonIssue;
        this.llPhotoDesc = llPhotoDesc;
        this.rvCommonIssue = rvCommonIssue;
        this.rvPhotoDesc = rvPhotoDesc;
        this.scrollView = scrollView;
        this.tvCategory = tvCategory;
        this.tvCommonIssueTitle = tvCommonIssueTitle;
        this.tvNoCommonIssueHint = tvNoCommonIssueHint;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for a detached root: no parent is given, so no parent layout params are generated
     * and nothing is added anywhere.
     */
    public static EditDescBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditDescBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching the root, while a non-null parent still
        // supplies layout params. Attaching is left to the explicit step below so one path serves
        // both flag values.
        View root = inflater.inflate(R.layout.activity_edit_desc, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditDescBinding bind(View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is set before each lookup so a break reports the view that was missing. Lookups run
        // from btn_done to tv_no_common_issue_hint; when several views are absent, only the
        // earliest in that order is named.
        missingId: {
            id = R.id.btn_done;
            Button btnDone = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.et_desc;
            EditText etDesc = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etDesc == null) {
                break missingId;
            }

            id = R.id.ll_category;
            LinearLayout llCategory = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llCategory == null) {
                break missingId;
            }

            id = R.id.ll_common_issue;
            LinearLayout llCommonIssue = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llCommonIssue == null) {
                break missingId;
            }

            id = R.id.ll_photo_desc;
            LinearLayout llPhotoDesc = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llPhotoDesc == null) {
                break missingId;
            }

            id = R.id.rv_common_issue;
            RecyclerView rvCommonIssue = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvCommonIssue == null) {
                break missingId;
            }

            id = R.id.rv_photo_desc;
            RecyclerView rvPhotoDesc = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvPhotoDesc == null) {
                break missingId;
            }

            // This resource id is written scrollView in camel case, unlike the underscored ids
            // around it, and must match the layout exactly.
            id = R.id.scrollView;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_category;
            TextView tvCategory = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCategory == null) {
                break missingId;
            }

            id = R.id.tv_common_issue_title;
            TextView tvCommonIssueTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCommonIssueTitle == null) {
                break missingId;
            }

            id = R.id.tv_no_common_issue_hint;
            TextView tvNoCommonIssueHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNoCommonIssueHint == null) {
                break missingId;
            }

            // The root cast happens only after every child was found, so a missing child is always
            // reported before a wrong root type.
            return new EditDescBinding((LinearLayout) rootView, btnDone, etDesc, llCategory,
                    llCommonIssue, llPhotoDesc, rvCommonIssue, rvPhotoDesc, scrollView, tvCategory,
                    tvCommonIssueTitle, tvNoCommonIssueHint);
        }
        // Only reached by a break. It looks up the resource name of the saved id to build the
        // message, for example one ending in ":id/rv_photo_desc".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
