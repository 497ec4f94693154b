/*
 * Gives typed access to the views of the view_basic_issue_check_item layout, so callers skip
 * repeated id lookups. inflate adds the layout's views straight into a parent that must not be
 * null, then binds that same parent, so getRoot returns the caller's parent and no new root is
 * created. bind looks up nine child views by id and wraps the dotted-line view in its own
 * DottedLineBinding. It builds the binding only when every lookup succeeds; the first missing id
 * ends the search with a NullPointerException that names it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.widget.dotted.DottedLineBinding;

import cn.nordalix.publicui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BasicIssueCheckItemBinding implements ViewBinding {
    /**
     * The view the children were found under; after inflate this is the caller's parent.
     */
    private final View rootView;

    public final ImageView imageStars;

    public final ImageView ivArrow;

    public final ImageView ivCustom;

    public final ImageView ivDetail;

    /**
     * A nested binding built from the view with id iv_dotted_line, not that view itself, so reach
     * the line's views through this object.
     */
    public final DottedLineBinding dottedLine;

    public final LinearLayout llResult;

    public final TextView tvHint;

    public final TextView tvNameTitle;

    public final TextView tvResult;

    private BasicIssueCheckItemBinding(View rootView, ImageView imageStars, ImageView ivArrow,
            ImageView ivCustom, ImageView ivDetail, DottedLineBinding dottedLine,
            LinearLayout llResult, TextView tvHint, TextView tvNameTitle, TextView tvResult) {
        this.rootView = rootView;
        this.imageStars = imageStars;
        this.ivArrow = ivArrow;
        this.ivCustom = ivCustom;
        this.ivDetail = ivDetail;
        this.dottedLine = dottedLine;
        this.llResult = llResult;
        this.tvHint = tvHint;
        this.tvNameTitle = tvNameTitle;
        this.tvResult = tvResult;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated into parent, and the inflater's return value is dropped; bind then
     * runs on parent, so parent must hold all nine ids afterwards.
     */
    public static BasicIssueCheckItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_basic_issue_check_item, parent);
        return bind(parent);
    }

    public static BasicIssueCheckItemBinding bind(View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each step sets id before its lookup, so a break leaves id on the failing view. If
        // tv_hint is absent, the search stops there and tv_name_title and tv_result are never
        // checked. A view that has the right id but another type makes the cast throw
        // ClassCastException.
        missingId: {
            id = R.id.image_stars;
            ImageView imageStars = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageStars == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_custom;
            ImageView ivCustom = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCustom == null) {
                break missingId;
            }

            id = R.id.iv_detail;
            ImageView ivDetail = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDetail == null) {
                break missingId;
            }

            id = R.id.iv_dotted_line;
            View ivDottedLine = ViewBindings.findChildViewById(rootView, id);
            if (ivDottedLine == null) {
                break missingId;
            }
            // Reached only after the lookup found a view, so a missing dotted line is reported
            // under its own id and the nested bind never runs on null.
            DottedLineBinding dottedLine = DottedLineBinding.bind(ivDottedLine);

            id = R.id.ll_result;
            LinearLayout llResult = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llResult == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_name_title;
            TextView tvNameTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNameTitle == null) {
                break missingId;
            }

            id = R.id.tv_result;
            TextView tvResult = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvResult == null) {
                break missingId;
            }

            return new BasicIssueCheckItemBinding(rootView, imageStars, ivArrow, ivCustom, ivDetail,
                    dottedLine, llResult, tvHint, tvNameTitle, tvResult);
        }
        // getResourceName turns the numeric id into a full resource name, so a missing tv_result
        // gives a message ending in ":id/tv_result" after the package prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
