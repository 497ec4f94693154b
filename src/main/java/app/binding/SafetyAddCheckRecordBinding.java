/*
 * Inflates the layout for adding a safety check record and exposes its views: normal and abnormal
 * buttons, a description field, a photo grid with a tip label, and a check item list. bind
 * resolves the six required children by id in a fixed order. It either returns the immutable
 * holder or throws a NullPointerException naming the first id not found. The root passed to bind
 * must be a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.building.R;
import cn.nordalix.widget.gridview.NoScrollGridView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SafetyAddCheckRecordBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button btnCheckAbnormal;

    public final Button btnCheckNormal;

    public final EditText edtRecordDesc;

    /**
     * NoScrollGridView comes from the app's widget package; the layout must declare this exact
     * type for the assignment to succeed.
     */
    public final NoScrollGridView gvRecordPhoto;

    public final RecyclerView rvCheckItem;

    public final TextView tvRecordPhotoTip;

    private SafetyAddCheckRecordBinding(LinearLayout rootView,
            Button btnCheckAbnormal, Button btnCheckNormal,
            EditText edtRecordDesc, NoScrollGridView gvRecordPhoto,
            RecyclerView rvCheckItem, TextView tvRecordPhotoTip) {
        this.rootView = rootView;
        this.btnCheckAbnormal = btnCheckAbnormal;
        this.btnCheckNormal = btnCheckNormal;
        this.edtRecordDesc = edtRecordDesc;
        this.gvRecordPhoto = gvRecordPhoto;
        this.rvCheckItem = rvCheckItem;
        this.tvRecordPhotoTip = tvRecordPhotoTip;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SafetyAddCheckRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SafetyAddCheckRecordBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach set to false and added afterwards, so a true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.building_activity_safety_add_check_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SafetyAddCheckRecordBinding bind(View rootView) {
        int id;
        // A break from this block skips the constructor call and leaves id on the missing view.
        missingId: {
            id = R.id.btn_check_abnormal;
            Button btnCheckAbnormal = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckAbnormal == null) {
                break missingId;
            }

            id = R.id.btn_check_normal;
            Button btnCheckNormal = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckNormal == null) {
                break missingId;
            }

            // The field is edtRecordDesc, but the layout id is edit_record_desc; the id is what
            // must match the layout.
            id = R.id.edit_record_desc;
            EditText edtRecordDesc = ViewBindings.findChildViewById(rootView, id);
            if (edtRecordDesc == null) {
                break missingId;
            }

            id = R.id.gv_record_photo;
            NoScrollGridView gvRecordPhoto = ViewBindings.findChildViewById(rootView, id);
            if (gvRecordPhoto == null) {
                break missingId;
            }

            id = R.id.rv_check_item;
            RecyclerView rvCheckItem = ViewBindings.findChildViewById(rootView, id);
            if (rvCheckItem == null) {
                break missingId;
            }

            id = R.id.tv_record_photo_tip;
            TextView tvRecordPhotoTip = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordPhotoTip == null) {
                break missingId;
            }

            // All six lookups succeeded here, so no field of the result is null.
            return new SafetyAddCheckRecordBinding((LinearLayout) rootView, btnCheckAbnormal,
                    btnCheckNormal, edtRecordDesc, gvRecordPhoto, rvCheckItem, tvRecordPhotoTip);
        }
        // Example: if rv_check_item is absent, the first four lookups succeed, and the message
        // names rv_check_item.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
