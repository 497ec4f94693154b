/*
 * Holds the state and child views shared by issue item data bindings. Protected fields keep the
 * last values handed to the setters, and public final fields expose the views a concrete binding
 * found in its inflated layout. A subclass passes those views up through the constructor and
 * implements the five abstract setters. In IssueItemBinding, each setter stores its value, marks
 * it dirty and schedules a rebind.
 */
package polling.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.polling.IssueEditService;
import cn.nordalix.polling.ui.widget.issue.IssueStateView;

public abstract class AbstractIssueBinding extends ViewDataBinding {

    protected IssueEditService viewModel;
    protected String description;
    protected Long createTime;
    protected Long updateTime;
    protected String title;
    /**
     * state is a primitive int while level, score and categoryId are boxed, so only the boxed ones
     * can hold null.
     */
    protected int state;
    protected Integer level;
    protected Integer score;
    protected boolean checked;
    protected boolean enabled;
    protected Integer categoryId;
    public final Button actionButton;
    public final CardView cardCondition;
    public final CardView cardCategory;
    public final CardView cardDesc;
    public final CardView cardArea;
    public final CardView cardRepair;
    public final IssueStateView issueStateView;
    public final TextView textHeader;
    public final TextView textValue;
    public final TextView textStatus;

    /**
     * Only stores references; the subclass decides which inflated view fills each field and passes
     * them in.
     */
    protected AbstractIssueBinding(Object _bindingComponent, View _root, int _localFieldCount, Button actionButton, CardView cardCondition, CardView cardCategory, CardView cardDesc, CardView cardArea, CardView cardRepair, IssueStateView issueStateView, TextView textHeader, TextView textValue, TextView textStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.cardCondition = cardCondition;
        this.cardCategory = cardCategory;
        this.cardDesc = cardDesc;
        this.cardArea = cardArea;
        this.cardRepair = cardRepair;
        this.issueStateView = issueStateView;
        this.textHeader = textHeader;
        this.textValue = textValue;
        this.textStatus = textStatus;
    }

    public abstract void setDescription(@Nullable String description);

    public abstract void setCategoryId(@Nullable Integer categoryId);

    public abstract void setViewModel(@Nullable IssueEditService viewModel);

    public abstract void setState(int state);

    public abstract void setChecked(boolean checked);
}
