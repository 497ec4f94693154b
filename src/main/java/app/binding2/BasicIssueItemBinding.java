/*
 * Gives typed access to the views of the view_basic_issue_item layout: a star image, an arrow, a
 * custom image, a dotted line, a title and a result text. inflate adds the layout into a parent
 * that must not be null and then binds that parent, so getRoot returns it. bind looks up each
 * child by id in a fixed order and wraps the dotted-line view in a DottedLineBinding. It
 * constructs the binding only when all six views exist and otherwise throws a NullPointerException
 * that names the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.widget.dotted.DottedLineBinding;

import cn.nordalix.publicui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BasicIssueItemBinding implements ViewBinding {
    private final View rootView;

    public final ImageView imageStars;

    public final ImageView ivArrow;

    public final ImageView ivCustom;

    /**
     * Holds the nested binding built from the iv_dotted_line view, not the view itself.
     */
    public final DottedLineBinding dottedLine;

    public final TextView tvNameTitle;

    public final TextView tvResult;

    private BasicIssueItemBinding(View rootView, ImageView imageStars, ImageView ivArrow,
            ImageView ivCustom, DottedLineBinding dottedLine, TextView tvNameTitle,
            TextView tvResult) {
        this.rootView = rootView;
        this.imageStars = imageStars;
        this.ivArrow = ivArrow;
        this.ivCustom = ivCustom;
        this.dottedLine = dottedLine;
        this.tvNameTitle = tvNameTitle;
        this.tvResult = tvResult;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Rejects a null parent because the layout's views are inflated directly into it. The
     * following bind call must then find all six ids under parent.
     */
    public static BasicIssueItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_basic_issue_item, parent);
        return bind(parent);
    }

    public static BasicIssueItemBinding bind(View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Assigning id before every lookup lets a break carry the failing id out of the block. For
        // example, if iv_custom is missing, id equals R.id.iv_custom and the three later views are
        // never looked up.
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

            id = R.id.iv_dotted_line;
            View ivDottedLine = ViewBindings.findChildViewById(rootView, id);
            if (ivDottedLine == null) {
                break missingId;
            }
            // Called only once the view is known to exist, so the nested bind always receives a
            // found view.
            DottedLineBinding dottedLine = DottedLineBinding.bind(ivDottedLine);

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

            return new BasicIssueItemBinding(rootView, imageStars, ivArrow, ivCustom, dottedLine,
                    tvNameTitle, tvResult);
        }
        // Turns the saved id into its full resource name; a missing tv_name_title gives a message
        // ending in ":id/tv_name_title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
