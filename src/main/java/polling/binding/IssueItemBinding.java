/*
 * Binds an issue item layout to its variables. Each setter stores a value, sets that variable's
 * bit in dirtyFlags and requests a rebind; executeBindings later takes and clears the mask and
 * refreshes only the views whose inputs changed. Most text and visibility comes from the
 * IssueEditService view model, so while it is null the header and status texts are GONE. Values
 * are pushed into five included bindings, and each is flushed at the end of the pass.
 */
package polling.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import app.polling.IssueEditService;
import cn.nordalix.polling.R;
import cn.nordalix.polling.ui.widget.issue.IssueStateView;
import cn.nordalix.combineapp.BR;

public class IssueItemBinding extends AbstractIssueBinding {

    /**
     * mapBindings fills a 16-slot array: slots 0 to 8 are the layout's own tagged views, 9 to 13
     * the included bindings declared below, and 14 and 15 the views found through sViewIdToIndex.
     */
    private static final ViewDataBinding.IncludedLayouts sBinderIds = new ViewDataBinding.IncludedLayouts(16);

    private static final SparseIntArray sViewIdToIndex;

    static {
        // Each call puts one include inside the view at slot 3 to 7 and its binding at slot 9 to
        // 13. The private constructor casts those exact slots, so both sets of numbers must stay
        // in step.
        sBinderIds.setIncludes(3, new String[]{"polling_layout_issue_condition"}, new int[]{9}, new int[]{R.layout.polling_layout_issue_condition});
        sBinderIds.setIncludes(4, new String[]{"polling_layout_issue_category"}, new int[]{10}, new int[]{R.layout.polling_layout_issue_category});
        sBinderIds.setIncludes(5, new String[]{"polling_layout_issue_desc"}, new int[]{11}, new int[]{R.layout.polling_layout_issue_desc});
        sBinderIds.setIncludes(6, new String[]{"polling_layout_issue_area"}, new int[]{12}, new int[]{R.layout.polling_layout_issue_area});
        sBinderIds.setIncludes(7, new String[]{"polling_layout_issue_repair"}, new int[]{13}, new int[]{R.layout.polling_layout_issue_repair});
        sViewIdToIndex = new SparseIntArray();
        sViewIdToIndex.put(R.id.issue_state, 14);
        sViewIdToIndex.put(R.id.tv_audit, 15);
    }

    private final LinearLayout rootLayout;
    private final ScoreConditionBinding includeCondition;
    private final IssueSummaryBinding includeCategory;
    private final DescriptionAudioBinding includeDesc;
    private final IssueDetailBinding includeArea;
    private final RepairInfoBaseBinding includeRepair;
    // One bit per variable whose bound views still need refreshing
    private long dirtyFlags = -1;

    /**
     * Maps the inflated tree into the slot array, then hands it to the private constructor, which
     * reads each slot by its fixed index.
     */
    public IssueItemBinding(DataBindingComponent _bindingComponent, View root) {
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 16, sBinderIds, sViewIdToIndex));
    }

    @Override
    public boolean hasPendingBindings() {
        // Only the read of dirtyFlags is locked; the include checks run outside it, and any
        // include with pending work makes the answer true.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (includeCondition.hasPendingBindings()) {
            return true;
        }
        if (includeCategory.hasPendingBindings()) {
            return true;
        }
        if (includeDesc.hasPendingBindings()) {
            return true;
        }
        if (includeArea.hasPendingBindings()) {
            return true;
        }
        if (includeRepair.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x800 drops any other pending bits, which loses nothing: every mask tested
            // in executeBindings contains 0x800, so the next pass recomputes and rewrites every
            // view.
            dirtyFlags = 2048;
        }
        // Each include is invalidated as well, so its own views are refreshed when it is flushed
        // at the end of the next pass.
        includeCondition.invalidateAll();
        includeCategory.invalidateAll();
        includeDesc.invalidateAll();
        includeArea.invalidateAll();
        includeRepair.invalidateAll();
        requestRebind();
    }

    /**
     * The super constructor is given a local field count of 0, so there is no observed field and
     * no change is handled here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Returns false for an id this layout does not use. state, enabled and checked end in
     * primitive parameters, so a null for them throws on unboxing; a value of the wrong type
     * throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.state == variableId) {
            setState((Integer) variable);
        } else if (BR.level == variableId) {
            setLevel((Integer) variable);
        } else if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((IssueEditService) variable);
        } else if (BR.createTime == variableId) {
            setCreateTime((Long) variable);
        } else if (BR.categoryId == variableId) {
            setCategoryId((Integer) variable);
        } else if (BR.description == variableId) {
            setDescription((String) variable);
        } else if (BR.enabled == variableId) {
            // BR.enabled goes to setFlagValue, which writes the enabled field and bit 0x80.
            setFlagValue((Boolean) variable);
        } else if (BR.score == variableId) {
            setScore((Integer) variable);
        } else if (BR.checked == variableId) {
            setChecked((Boolean) variable);
        } else if (BR.updateTime == variableId) {
            setUpdateTime((Long) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Every setter runs in the same order: store the field, set its bit under the lock, notify the
     * property, then request a rebind. Because the field is written before the bit, the pass that
     * clears the bit reads the new value. Bit 0x40 feeds only the 0x848 hint group.
     */
    @Override
    public void setDescription(@Nullable String Description) {
        this.description = Description;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.description);
        super.requestRebind();
    }

    /**
     * Bit 0x20 feeds only the 0x820 group, which sets cardArea's visibility.
     */
    @Override
    public void setCategoryId(@Nullable Integer categoryId) {
        this.categoryId = categoryId;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.categoryId);
        super.requestRebind();
    }

    /**
     * Bit 0x8 is in the header, status, hint, time and score masks, since the view model computes
     * each of those values.
     */
    @Override
    public void setViewModel(@Nullable IssueEditService viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Bit 0x1 is in both visibility masks: 0x80d for the header and 0xc0d for the status text.
     */
    @Override
    public void setState(int state) {
        this.state = state;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    /**
     * Bit 0x200 is in both includeArea masks: 0xa18 for the time string and 0xb0a for the score
     * string.
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.checked);
        super.requestRebind();
    }

    /**
     * Bit map: 0x1 state, 0x2 level, 0x4 title, 0x8 viewModel, 0x10 createTime, 0x20 categoryId,
     * 0x40 description, 0x80 enabled, 0x100 score, 0x200 checked, 0x400 updateTime, 0x800 full
     * rebind. A group below runs only when the snapshot shares a bit with its mask.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask under the same lock the setters use means a setter running
        // during this pass sets a fresh bit for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        int state = this.state;
        boolean headerVisible = false;
        int cardCategoryCategoryIdNEGATIVE2VISIBLEGONE = 0;
        boolean statesIssueCategoryIdNEGATIVE2 = false;
        boolean statusVisible = false;
        String formattedDescription = null;
        int actionButtonEnabledlightgrayRedFlag1 = 0;
        int actionButtonEnabledSecond_text_colorWhiteFlag2 = 0;
        int headerVisibility = 0;
        Integer level = this.level;
        Long updateTime = this.updateTime;
        String title = this.title;
        String formattedTime = null;
        String formattedScore = null;
        IssueEditService viewModel = this.viewModel;
        Long createTime = this.createTime;
        Integer categoryId = this.categoryId;
        int statusVisibility = 0;
        String description = this.description;
        boolean enabled = this.enabled;
        Integer score = this.score;
        boolean checked = this.checked;

        if ((dirtyFlags & 0xf5fL) != 0) {
            // Header text is VISIBLE only when the view model accepts the state and title.
            // Example: setTitle sets 0x4, and 0x4 & 0x80d is nonzero, so this group reruns; 0x4 &
            // 0x848 is zero, so the hint is left alone.
            if ((dirtyFlags & 0x80dL) != 0) {
                if (viewModel != null) {
                    headerVisible = viewModel.isValidStatus(state, title);
                }
                if ((dirtyFlags & 0x80dL) != 0) {
                    if (headerVisible) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                headerVisibility = headerVisible ? View.VISIBLE : View.GONE;
            }
            // 0xc0d is 0x80d plus updateTime (0x400), the extra input canModify takes.
            if ((dirtyFlags & 0xc0dL) != 0) {

                if (viewModel != null) {
                    statusVisible = viewModel.canModify(state, updateTime, title);
                }
                if ((dirtyFlags & 0xc0dL) != 0) {
                    if (statusVisible) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                statusVisibility = statusVisible ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x820L) != 0) {
            // safeUnbox turns a null categoryId into 0, so only an explicit -2 hides cardArea;
            // null or any other value leaves it VISIBLE.
            if (ViewDataBinding.safeUnbox(categoryId) == -2) {
                statesIssueCategoryIdNEGATIVE2 = true;
            }

            if ((dirtyFlags & 0x820L) != 0) {
                if (statesIssueCategoryIdNEGATIVE2) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            cardCategoryCategoryIdNEGATIVE2VISIBLEGONE = statesIssueCategoryIdNEGATIVE2 ? View.GONE : View.VISIBLE;
        }
        // 0x848 means description, viewModel or a full rebind changed. With no view model, null
        // reaches includeCategory.setHint.
        if ((dirtyFlags & 0x848L) != 0) {
            if (viewModel != null) {
                formattedDescription = viewModel.getDescByCode(description);
            }
        }

        // Enabled gives a red background with white text, and disabled gives lightgray with
        // second_text_color. Both colours resolve through actionButton's resources.
        if ((dirtyFlags & 0x880L) != 0) {
            if ((dirtyFlags & 0x880L) != 0) {
                if (enabled) {
                    dirtyFlags |= 0x20000;
                    dirtyFlags |= 0x200000;
                } else {
                    dirtyFlags |= 0x10000;
                    dirtyFlags |= 0x100000;
                }
            }
            actionButtonEnabledlightgrayRedFlag1 = ViewDataBinding.getColorFromResource(actionButton, enabled ? R.color.red : R.color.lightgray);
            actionButtonEnabledSecond_text_colorWhiteFlag2 = ViewDataBinding.getColorFromResource(actionButton, enabled ? R.color.white : R.color.second_text_color);
        }
        if ((dirtyFlags & 0xb1aL) != 0) {
            if ((dirtyFlags & 0xa18L) != 0) {

                if (viewModel != null) {
                    formattedTime = viewModel.formatIssueTime(createTime, checked);
                }
            }
            if ((dirtyFlags & 0xb0aL) != 0) {

                if (viewModel != null) {
                    formattedScore = viewModel.buildIssueDesc(level, score, checked);
                }
            }

        }

        if ((dirtyFlags & 0x880L) != 0) {
            ViewBindingAdapter.setBackground(this.actionButton, Converters.convertColorToDrawable(actionButtonEnabledlightgrayRedFlag1));
            this.actionButton.setTextColor(actionButtonEnabledSecond_text_colorWhiteFlag2);
        }
        if ((dirtyFlags & 0x820L) != 0) {
            this.cardArea.setVisibility(cardCategoryCategoryIdNEGATIVE2VISIBLEGONE);
        }
        // Only a full rebind (0x800) reaches this. Nothing here ever passes true to setRequired.
        if ((dirtyFlags & 0x800L) != 0) {
            this.includeCondition.setRequired(false);
            this.includeDesc.setRequired(false);
            this.includeArea.setRequired(false);
        }
        if ((dirtyFlags & 0x848L) != 0) {
            this.includeCategory.setHint(formattedDescription);
        }
        if ((dirtyFlags & 0xa18L) != 0) {
            // With no view model, formattedTime and formattedScore stay null and are passed to
            // includeArea as null.
            this.includeArea.setTitle(formattedTime);
        }
        if ((dirtyFlags & 0xb0aL) != 0) {
            this.includeArea.setValue(formattedScore);
        }
        if ((dirtyFlags & 0x80dL) != 0) {
            this.textHeader.setVisibility(headerVisibility);
        }
        if ((dirtyFlags & 0xc0dL) != 0) {
            this.textStatus.setVisibility(statusVisibility);
        }
        // Includes are flushed only after the values above have been pushed into them, so they
        // apply those values in this same pass.
        executeBindingsOn(this.includeCondition);
        executeBindingsOn(this.includeCategory);
        executeBindingsOn(this.includeDesc);
        executeBindingsOn(this.includeArea);
        executeBindingsOn(this.includeRepair);
    }

    public void setCreateTime(@Nullable Long createTime) {
        this.createTime = createTime;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.createTime);
        super.requestRebind();
    }

    public void setFlagValue(boolean value) {
        this.enabled = value;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.enabled);
        super.requestRebind();
    }

    public void setUpdateTime(@Nullable Long updateTime) {
        this.updateTime = updateTime;
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.updateTime);
        super.requestRebind();
    }

    public void setLevel(@Nullable Integer level) {
        this.level = level;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.level);
        super.requestRebind();
    }

    public void setScore(@Nullable Integer score) {
        this.score = score;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.score);
        super.requestRebind();
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    private IssueItemBinding(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        // Each view is pulled from the slot array by a fixed index that must match the include and
        // id tables in the static block.
        super(_bindingComponent, root, 0, (Button) bindings[8], (CardView) bindings[6], (CardView) bindings[4],
                (CardView) bindings[3], (CardView) bindings[7], (CardView) bindings[5],
                (IssueStateView) bindings[14], (TextView) bindings[1], (TextView) bindings[15], (TextView) bindings[2]
        );
        // Clears the tags mapBindings used to locate these views.
        this.actionButton.setTag(null);
        this.cardCondition.setTag(null);
        this.cardCategory.setTag(null);
        this.cardDesc.setTag(null);
        this.cardArea.setTag(null);
        this.cardRepair.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.includeCondition = (ScoreConditionBinding) bindings[9];
        setContainedBinding(this.includeCondition);
        this.includeCategory = (IssueSummaryBinding) bindings[10];
        setContainedBinding(this.includeCategory);
        this.includeDesc = (DescriptionAudioBinding) bindings[11];
        setContainedBinding(this.includeDesc);
        this.includeArea = (IssueDetailBinding) bindings[12];
        setContainedBinding(this.includeArea);
        this.includeRepair = (RepairInfoBaseBinding) bindings[13];
        setContainedBinding(this.includeRepair);
        this.textHeader.setTag(null);
        this.textStatus.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Replaces the field's initial -1 with the full-rebind bit and schedules the first pass.
        invalidateAll();
    }
}
