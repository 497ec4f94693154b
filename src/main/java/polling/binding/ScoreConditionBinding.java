/*
 * Base binding for a score-condition layout with an icon and a condition list; the required flag
 * is kept in checked and is changed through the subclass's setRequired.
 */
package polling.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ScoreConditionBinding extends ViewDataBinding {

    public final ImageView ivCondition;

    public final androidx.recyclerview.widget.RecyclerView rvCondition;


    protected boolean checked;

    protected ScoreConditionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivCondition
        , androidx.recyclerview.widget.RecyclerView rvCondition
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCondition = ivCondition;
        this.rvCondition = rvCondition;
    }

    /**
     * The implementation stores the flag in checked and schedules a rebind.
     */
    public abstract void setRequired(boolean Required);

}
