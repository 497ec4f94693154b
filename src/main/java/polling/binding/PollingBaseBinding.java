/*
 * Abstract data-binding base for an issue form with five cards and seven bound variables,
 * including an IssueEditService model that subclasses query to build the displayed text.
 * Subclasses implement every setter except the getter for required.
 */
package polling.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.polling.IssueEditService;

public abstract class PollingBaseBinding extends ViewDataBinding {
    public final CardView firstCard;

    public final CardView secondCard;

    public final CardView thirdCard;

    public final CardView fourthCard;

    public final CardView fifthCard;

    /**
     * Boxed fields stay null until set; subclasses must allow for that when reading them.
     */
    protected Integer position;

    protected boolean required;

    protected String text;

    protected Integer maxScore;

    protected Long taskId;

    protected Integer status;

    /**
     * Service that subclasses call to turn the other variables into display strings.
     */
    protected IssueEditService model;

    protected PollingBaseBinding(Object bindingComponent, View root, int localFieldCount,
            CardView firstCard, CardView secondCard, CardView thirdCard, CardView fourthCard,
            CardView fifthCard) {
        super(bindingComponent, root, localFieldCount);
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
        this.fifthCard = fifthCard;
    }

    public abstract void setPosition(Integer position);

    public abstract void setRequired(boolean required);

    /**
     * Returns the stored flag, false until setRequired is called.
     */
    public boolean isRequired() {
        return required;
    }

    public abstract void setText(String text);

    public abstract void setMaxScore(Integer maxScore);

    public abstract void setTaskId(Long taskId);

    public abstract void setStatus(Integer status);

    public abstract void setModel(IssueEditService model);
}
