/*
 * Holds typed references to the views of the house_activity_notice_issue_view layout so screens
 * can reach them without repeated lookups. inflate builds the layout and hands its root to bind.
 * bind finds each required child by id, wraps each included sub-layout in its own binding object,
 * and calls the private constructor only after every lookup has succeeded. The first id that
 * cannot be found stops binding with a NullPointerException naming that id. Every field is final
 * and set once, so the object does not change after it is built.
 */
package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.widget.dotted.DottedLineBinding;

import cn.nordalix.house.R;
import cn.nordalix.house.widget.IssueStateView;

import com.nordalix.audiorecordsdk.layout.MyMp3LinearLayout;

/**
 * The root is private and reached through getRoot. Every child reference is public, so callers
 * read views straight from the fields.
 */
public final class NoticeIssueViewBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the root it is given to that type. A root of any
     * other view type fails with a ClassCastException, and it does so only after all child lookups
     * have succeeded.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnDeleteIssue;

    @NonNull
    public final CardView cardCustomSetting;

    @NonNull
    public final CardView cardViewIssueCorrective;

    @NonNull
    public final EditText etIssueDescribe;

    @NonNull
    public final LinearLayout layoutAddDesc;

    /**
     * Included layouts are held as their own binding objects rather than as raw views, so a caller
     * reaches their inner views through this field's fields.
     */
    @NonNull
    public final AreaResultBinding layoutArea;

    @NonNull
    public final StandardInfoItemBinding layoutCheckItem;

    @NonNull
    public final LinearLayout layoutCustomSetting;

    @NonNull
    public final CardView cardLayoutIssueCondition;

    @NonNull
    public final LinearLayout layoutIssueState;

    @NonNull
    public final MemoMp3Binding layoutMemo;

    @NonNull
    public final RepairerInfoBinding layoutRepair;

    @NonNull
    public final TileResultBinding layoutTile;

    @NonNull
    public final MyMp3LinearLayout linlDescMp3s;

    @NonNull
    public final RecyclerView rvDesc;

    @NonNull
    public final RecyclerView rvIssuePhoto;

    @NonNull
    public final NestedScrollView svIssueRoot;

    @NonNull
    public final TextView tvAddIssue;

    @NonNull
    public final TextView tvDescAddAudio;

    @NonNull
    public final TextView tvIssueId;

    @NonNull
    public final IssueStateView tvIssueState;

    @NonNull
    public final TextView tvOper;

    @NonNull
    public final TextView tvOper1;

    /**
     * Despite its view-like name, this holds a DottedLineBinding wrapping an included layout, not
     * a plain view.
     */
    @NonNull
    public final DottedLineBinding vLine;

    /**
     * Private, so bind is the only way to build an instance and every argument has already been
     * found. The constructor only stores references and checks nothing itself.
     */
    private NoticeIssueViewBinding(@NonNull LinearLayout rootView, @NonNull Button btnDeleteIssue,
            @NonNull CardView cardCustomSetting, @NonNull CardView cardViewIssueCorrective,
            @NonNull EditText etIssueDescribe, @NonNull LinearLayout layoutAddDesc,
            @NonNull AreaResultBinding layoutArea, @NonNull StandardInfoItemBinding layoutCheckItem,
            @NonNull LinearLayout layoutCustomSetting, @NonNull CardView cardLayoutIssueCondition,
            @NonNull LinearLayout layoutIssueState, @NonNull MemoMp3Binding layoutMemo,
            @NonNull RepairerInfoBinding layoutRepair, @NonNull TileResultBinding layoutTile,
            @NonNull MyMp3LinearLayout linlDescMp3s, @NonNull RecyclerView rvDesc,
            @NonNull RecyclerView rvIssuePhoto, @NonNull NestedScrollView svIssueRoot,
            @NonNull TextView tvAddIssue, @NonNull TextView tvDescAddAudio,
            @NonNull TextView tvIssueId, @NonNull IssueStateView tvIssueState,
            @NonNull TextView tvOper, @NonNull TextView tvOper1, @NonNull DottedLineBinding vLine) {
        this.rootView = rootView;
        this.btnDeleteIssue = btnDeleteIssue;
        this.cardCustomSetting = cardCustomSetting;
        this.cardViewIssueCorrective = cardViewIssueCorrective;
        this.etIssueDescribe = etIssueDescribe;
        this.layoutAddDesc = layoutAddDesc;
        this.layoutArea = layoutArea;
        this.layoutCheckItem = layoutCheckItem;
        this.layoutCustomSetting = layoutCustomSetting;
        this.cardLayoutIssueCondition = cardLayoutIssueCondition;
        this.layoutIssueState = layoutIssueState;
        this.layoutMemo = layoutMemo;
        this.layoutRepair = layoutRepair;
        this.layoutTile = layoutTile;
        this.linlDescMp3s = linlDescMp3s;
        this.rvDesc = rvDesc;
        this.rvIssuePhoto = rvIssuePhoto;
        this.svIssueRoot = svIssueRoot;
        this.tvAddIssue = tvAddIssue;
        this.tvDescAddAudio = tvDescAddAudio;
        this.tvIssueId = tvIssueId;
        this.tvIssueState = tvIssueState;
        this.tvOper = tvOper;
        this.tvOper1 = tvOper1;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached until the caller adds it somewhere.
     */
    @NonNull
    public static NoticeIssueViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoticeIssueViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater even when attaching, so the parent still supplies layout
        // params while the attach happens explicitly below. This also makes the inflater return
        // the layout's own root rather than the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.house_activity_notice_issue_view, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up 24 child views in a fixed order and stops at the first one that is absent. Calling
     * it on a view inflated from a different layout fails at whichever id that layout lacks first.
     */
    @NonNull
    public static NoticeIssueViewBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up. When a lookup fails, the break leaves the block
        // with id still set to the failing one, which is how the error message can name it.
        int id;
        // Each break jumps past the return to the error path after the block. The block itself can
        // only end in that return, so the error path runs only on a failed lookup.
        missingId: {
            id = R.id.btn_delete_issue;
            // ViewBindings.findChildViewById searches the root's descendants and returns null
            // instead of throwing when the id is absent, which is why every lookup is followed by
            // a null check.
            Button btnDeleteIssue = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteIssue == null) {
                break missingId;
            }

            // Field names do not always match the ids they come from. Here the id is
            // cardview_custom_setting while the field is cardCustomSetting, and
            // cv_view_issue_corrective and layout_issue_condition below differ in the same way.
            id = R.id.cardview_custom_setting;
            CardView cardCustomSetting = ViewBindings.findChildViewById(rootView, id);
            if (cardCustomSetting == null) {
                break missingId;
            }

            id = R.id.cv_view_issue_corrective;
            CardView cardViewIssueCorrective = ViewBindings.findChildViewById(rootView, id);
            if (cardViewIssueCorrective == null) {
                break missingId;
            }

            id = R.id.et_issue_describe;
            EditText etIssueDescribe = ViewBindings.findChildViewById(rootView, id);
            if (etIssueDescribe == null) {
                break missingId;
            }

            id = R.id.layout_add_desc;
            LinearLayout layoutAddDesc = ViewBindings.findChildViewById(rootView, id);
            if (layoutAddDesc == null) {
                break missingId;
            }

            id = R.id.layout_area;
            // An included layout is first found as a plain View and then handed to that layout's
            // own bind, so only the include's root id is checked here.
            View layoutArea = ViewBindings.findChildViewById(rootView, id);
            if (layoutArea == null) {
                break missingId;
            }
            AreaResultBinding binding_layoutArea = AreaResultBinding.bind(layoutArea);

            id = R.id.layout_check_item;
            View layoutCheckItem = ViewBindings.findChildViewById(rootView, id);
            if (layoutCheckItem == null) {
                break missingId;
            }
            StandardInfoItemBinding binding_layoutCheckItem = StandardInfoItemBinding.bind(layoutCheckItem);

            id = R.id.layout_custom_setting;
            LinearLayout layoutCustomSetting = ViewBindings.findChildViewById(rootView, id);
            if (layoutCustomSetting == null) {
                break missingId;
            }

            id = R.id.layout_issue_condition;
            // The id layout_issue_condition is read as a CardView, so the layout must declare a
            // CardView under it, or the assignment fails with a ClassCastException.
            CardView cardLayoutIssueCondition = ViewBindings.findChildViewById(rootView, id);
            if (cardLayoutIssueCondition == null) {
                break missingId;
            }

            id = R.id.layout_issue_state;
            LinearLayout layoutIssueState = ViewBindings.findChildViewById(rootView, id);
            if (layoutIssueState == null) {
                break missingId;
            }

            id = R.id.layout_memo;
            View layoutMemo = ViewBindings.findChildViewById(rootView, id);
            if (layoutMemo == null) {
                break missingId;
            }
            MemoMp3Binding binding_layoutMemo = MemoMp3Binding.bind(layoutMemo);

            id = R.id.layout_repair;
            View layoutRepair = ViewBindings.findChildViewById(rootView, id);
            if (layoutRepair == null) {
                break missingId;
            }
            RepairerInfoBinding binding_layoutRepair = RepairerInfoBinding.bind(layoutRepair);

            id = R.id.layout_tile;
            View layoutTile = ViewBindings.findChildViewById(rootView, id);
            if (layoutTile == null) {
                break missingId;
            }
            TileResultBinding binding_layoutTile = TileResultBinding.bind(layoutTile);

            id = R.id.linl_desc_mp3s;
            MyMp3LinearLayout linlDescMp3s = ViewBindings.findChildViewById(rootView, id);
            if (linlDescMp3s == null) {
                break missingId;
            }

            id = R.id.rv_desc;
            RecyclerView rvDesc = ViewBindings.findChildViewById(rootView, id);
            if (rvDesc == null) {
                break missingId;
            }

            id = R.id.rv_issue_photo;
            RecyclerView rvIssuePhoto = ViewBindings.findChildViewById(rootView, id);
            if (rvIssuePhoto == null) {
                break missingId;
            }

            id = R.id.sv_issue_root;
            NestedScrollView svIssueRoot = ViewBindings.findChildViewById(rootView, id);
            if (svIssueRoot == null) {
                break missingId;
            }

            id = R.id.tv_add_issue;
            TextView tvAddIssue = ViewBindings.findChildViewById(rootView, id);
            if (tvAddIssue == null) {
                break missingId;
            }

            id = R.id.tv_desc_add_audio;
            TextView tvDescAddAudio = ViewBindings.findChildViewById(rootView, id);
            if (tvDescAddAudio == null) {
                break missingId;
            }

            id = R.id.tv_issue_id;
            TextView tvIssueId = ViewBindings.findChildViewById(rootView, id);
            if (tvIssueId == null) {
                break missingId;
            }

            id = R.id.tv_issue_state;
            // Read as an IssueStateView even though the field name starts like a TextView's.
            IssueStateView tvIssueState = ViewBindings.findChildViewById(rootView, id);
            if (tvIssueState == null) {
                break missingId;
            }

            id = R.id.tv_oper;
            TextView tvOper = ViewBindings.findChildViewById(rootView, id);
            if (tvOper == null) {
                break missingId;
            }

            id = R.id.tv_oper1;
            TextView tvOper1 = ViewBindings.findChildViewById(rootView, id);
            if (tvOper1 == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }
            DottedLineBinding binding_vLine = DottedLineBinding.bind(vLine);

            // Reached only when all 24 lookups succeeded. The cast requires the root passed to
            // bind to be a LinearLayout.
            return new NoticeIssueViewBinding((LinearLayout) rootView, btnDeleteIssue,
                    cardCustomSetting, cardViewIssueCorrective, etIssueDescribe, layoutAddDesc,
                    binding_layoutArea, binding_layoutCheckItem, layoutCustomSetting,
                    cardLayoutIssueCondition, layoutIssueState, binding_layoutMemo,
                    binding_layoutRepair, binding_layoutTile, linlDescMp3s, rvDesc, rvIssuePhoto,
                    svIssueRoot, tvAddIssue, tvDescAddAudio, tvIssueId, tvIssueState, tvOper,
                    tvOper1, binding_vLine);
        }
        // For example, if et_issue_describe is absent, id still holds R.id.et_issue_describe,
        // getResourceName turns it into its full resource name, and the exception message ends
        // with that name. Views found before the failing lookup are discarded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
