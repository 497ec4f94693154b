/*
 * Binds the doc_activity_edit_text_mark layout to typed fields for a mark text input, a size
 * spinner and a save text under a ScrollView root. Callers get a binding from inflate, which
 * inflates and optionally attaches before delegating to bind, or they call bind on an existing
 * tree. Either way all three children must be present.
 */
package app.document.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import cn.nordalix.document.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class EditTextMarkBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final EditText markTextEdit;

    @NonNull
    public final AppCompatSpinner markTextSizeSpinner;

    @NonNull
    public final TextView saveTextMarkText;

    private EditTextMarkBinding(@NonNull ScrollView rootView, @NonNull EditText markTextEdit,
            @NonNull AppCompatSpinner markTextSizeSpinner,
            @NonNull TextView saveTextMarkText) {
        this.rootView = rootView;
        this.markTextEdit = markTextEdit;
        this.markTextSizeSpinner = markTextSizeSpinner;
        this.saveTextMarkText = saveTextMarkText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static EditTextMarkBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditTextMarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent but no attachment, so layout params fit parent while the
        // return value stays the layout root; attachToParent true with a null parent would fail at
        // addView.
        View root = inflater.inflate(R.layout.doc_activity_edit_text_mark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditTextMarkBinding bind(@NonNull View rootView) {
        int id;
        // Any missing child exits this block with id left on that child's ID, so the message after
        // the block names it; et_mark_text is checked first.
        missingId: {
            id = R.id.et_mark_text;
            EditText markTextEdit = ViewBindings.findChildViewById(rootView, id);
            if (markTextEdit == null) {
                break missingId;
            }

            id = R.id.sp_mark_text_size;
            AppCompatSpinner markTextSizeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (markTextSizeSpinner == null) {
                break missingId;
            }

            id = R.id.tv_save_text_mark_edit;
            TextView saveTextMarkText = ViewBindings.findChildViewById(rootView, id);
            if (saveTextMarkText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ScrollView.
            return new EditTextMarkBinding((ScrollView) rootView, markTextEdit, markTextSizeSpinner, saveTextMarkText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
