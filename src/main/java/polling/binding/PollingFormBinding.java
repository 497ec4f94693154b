/*
 * Concrete PollingBaseBinding for a scrollable issue form. It holds five cards and five included
 * layout bindings (condition, category, description, area, repair) as child bindings. Each setter
 * sets one bit in dirtyFlags (position 0x1, model 0x2, taskId 0x4, status 0x8, required 0x10, text
 * 0x20, maxScore 0x40) and requests a rebind; 0x80 means a full refresh. executeBindings takes and
 * clears the flags, asks the model for strings whose inputs changed, and pushes them into the
 * child bindings. It then shows or hides the fifth card and runs each child's pending bindings.
 * hasPendingBindings and invalidateAll also apply to the children.
 */
package polling.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.polling.IssueEditService;
import cn.nordalix.polling.R;
import cn.nordalix.combineapp.BR;

public class PollingFormBinding extends PollingBaseBinding {
    /**
     * Sized to the eleven binding slots that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(11);

    /**
     * No view is found by id alone; every slot comes from a tag or an include.
     */
    private static final SparseIntArray SPARSE_IDS = null;

    private final NestedScrollView scrollView;

    private final ScoreConditionBinding issueCondition;

    private final IssueSummaryBinding issueCategory;

    private final DescriptionAudioBinding issueDesc;

    private final IssueDetailBinding issueArea;

    private final RepairInfoBaseBinding issueRepair;

    /**
     * Starts with all bits set so the binding reports pending work before its first pass.
     */
    private long dirtyFlags = -1L;

    static {
        // The first argument is the slot of the containing view and the third is the child
        // binding's slot. Slot 1 is later stored as fourthCard, so the condition layout's binding
        // lands in slot 6.
        INCLUDES.setIncludes(1, new String[]{"polling_layout_issue_condition"}, new int[]{6},
                new int[]{R.layout.polling_layout_issue_condition});
        INCLUDES.setIncludes(2, new String[]{"polling_layout_issue_category"}, new int[]{7},
                new int[]{R.layout.polling_layout_issue_category});
        INCLUDES.setIncludes(3, new String[]{"polling_layout_issue_desc"}, new int[]{8},
                new int[]{R.layout.polling_layout_issue_desc});
        INCLUDES.setIncludes(4, new String[]{"polling_layout_issue_area"}, new int[]{9},
                new int[]{R.layout.polling_layout_issue_area});
        INCLUDES.setIncludes(5, new String[]{"polling_layout_issue_repair"}, new int[]{10},
                new int[]{R.layout.polling_layout_issue_repair});
    }

    public PollingFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, INCLUDES, SPARSE_IDS));
    }

    /**
     * Checks its own flags first, then each child in turn, stopping at the first that has pending
     * work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (issueCondition.hasPendingBindings()) {
            return true;
        }
        if (issueCategory.hasPendingBindings()) {
            return true;
        }
        if (issueDesc.hasPendingBindings()) {
            return true;
        }
        if (issueArea.hasPendingBindings()) {
            return true;
        }
        return issueRepair.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every mask in executeBindings, so the next pass recomputes
            // everything; the children are invalidated as well.
            dirtyFlags = 0x80L;
        }
        issueCondition.invalidateAll();
        issueCategory.invalidateAll();
        issueDesc.invalidateAll();
        issueArea.invalidateAll();
        issueRepair.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for ids it does not handle. A wrong type throws a ClassCastException, and a
     * null required fails when unboxed.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.position == variableId) {
            setPosition((Integer) variable);
        } else if (BR.model == variableId) {
            setModel((IssueEditService) variable);
        } else if (BR.taskId == variableId) {
            setTaskId((Long) variable);
        } else if (BR.status == variableId) {
            setStatus((Integer) variable);
        } else if (BR.required == variableId) {
            setRequired((Boolean) variable);
        } else if (BR.text == variableId) {
            setText((String) variable);
        } else if (BR.maxScore == variableId) {
            setMaxScore((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPosition(Integer Position) {
        this.position = Position;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public void setModel(IssueEditService Model) {
        this.model = Model;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setTaskId(Long TaskId) {
        this.taskId = TaskId;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.taskId);
        super.requestRebind();
    }

    @Override
    public void setStatus(Integer Status) {
        this.status = Status;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }

    @Override
    public void setRequired(boolean Required) {
        this.required = Required;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.required);
        super.requestRebind();
    }

    @Override
    public void setText(String Text) {
        this.text = Text;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    @Override
    public void setMaxScore(Integer MaxScore) {
        this.maxScore = MaxScore;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.maxScore);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Takes and clears the flags under the lock, so changes made during the pass are kept
            // for the next pass.
            this.dirtyFlags = 0;
        }
        Integer position = this.position;
        IssueEditService model = this.model;
        Long taskId = this.taskId;
        Integer status = this.status;
        boolean required = this.required;
        String text = this.text;
        Integer maxScore = this.maxScore;
        String issueAreaValueJavaLangObjectNull = null;
        String issueTime = null;
        int fifthCardGONEFifthCardVISIBLE = 0;
        boolean postionLessThanZero = false;
        String mtextCategoryName = null;

        // Mask 0xc3 means position, model, maxScore or full refresh. For example, setMaxScore
        // alone gives 0x40, which rebuilds this value but leaves the 0x86 title untouched. With no
        // model the value stays null and the area is given null.
        if ((dirtyFlags & 0xc3L) != 0) {
            // IssueEditService.buildIssueDesc
            if (model != null) {
                issueAreaValueJavaLangObjectNull = model.buildIssueDesc(position, maxScore, false);
            }
        }
        // Mask 0x86 means model, taskId or full refresh; the formatted time becomes the area row's
        // title.
        if ((dirtyFlags & 0x86L) != 0) {
            // IssueEditService.formatIssueTime
            if (model != null) {
                issueTime = model.formatIssueTime(taskId, false);
            }
        }
        // 0x88 covers status or a full refresh. Status -2 hides the fifth card, and any other
        // value shows it, including null, which unboxes to 0.
        if ((dirtyFlags & 0x88L) != 0) {
            postionLessThanZero = ViewDataBinding.safeUnbox(status) == -2;
            if ((dirtyFlags & 0x88L) != 0) {
                dirtyFlags |= postionLessThanZero ? 0x200L : 0x100L;
            }
            fifthCardGONEFifthCardVISIBLE = postionLessThanZero ? View.GONE : View.VISIBLE;
        }
        // Mask 0xa2 means model, text or full refresh; the category name found for text becomes
        // the category row's hint.
        if ((dirtyFlags & 0xa2L) != 0) {

            // IssueEditService.getCategoryName
            if (model != null) {
                mtextCategoryName = model.getCategoryName(text);
            }
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.fifthCard.setVisibility(fifthCardGONEFifthCardVISIBLE);
        }
        // Only on a full refresh are condition, description and repair marked required, always
        // true. The area row follows the required variable instead, through mask 0x90 below.
        if ((dirtyFlags & 0x80L) != 0) {
            this.issueCondition.setRequired(true);
            this.issueDesc.setRequired(true);
            this.issueRepair.setRequired(true);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            this.issueCategory.setHint(mtextCategoryName);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            this.issueArea.setRequired(required);
        }
        if ((dirtyFlags & 0x86L) != 0) {
            this.issueArea.setTitle(issueTime);
        }
        if ((dirtyFlags & 0xc3L) != 0) {
            this.issueArea.setValue(issueAreaValueJavaLangObjectNull);
        }
        // Runs each child's bindings after its variables were set above, so the new values are
        // applied in this same pass.
        ViewDataBinding.executeBindingsOn(issueCondition);
        ViewDataBinding.executeBindingsOn(issueCategory);
        ViewDataBinding.executeBindingsOn(issueDesc);
        ViewDataBinding.executeBindingsOn(issueArea);
        ViewDataBinding.executeBindingsOn(issueRepair);
    }

    private PollingFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cards do not follow slot order: first is slot 3, second 4, third 2, fourth 1, fifth
        // 5.
        super(bindingComponent, root, 0, (CardView) bindings[3], (CardView) bindings[4],
                (CardView) bindings[2], (CardView) bindings[1], (CardView) bindings[5]);
        // Clears the tags that mapBindings used to find these views.
        this.firstCard.setTag(null);
        this.secondCard.setTag(null);
        this.thirdCard.setTag(null);
        this.fourthCard.setTag(null);
        this.fifthCard.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        // Child bindings come from slots 6 to 10 and are each registered with this binding as
        // their container.
        this.issueCondition = (ScoreConditionBinding) bindings[6];
        setContainedBinding(this.issueCondition);
        this.issueCategory = (IssueSummaryBinding) bindings[7];
        setContainedBinding(this.issueCategory);
        this.issueDesc = (DescriptionAudioBinding) bindings[8];
        setContainedBinding(this.issueDesc);
        this.issueArea = (IssueDetailBinding) bindings[9];
        setContainedBinding(this.issueArea);
        this.issueRepair = (RepairInfoBaseBinding) bindings[10];
        setContainedBinding(this.issueRepair);
        setRootTag(root);
        // Marks everything, including the children, for the first pass.
        invalidateAll();
    }
}
