/*
 * Holds typed references to the check-action buttons and their container layouts so subclasses and
 * callers can reach them without view lookups. Each field is final and is set once from the
 * constructor.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseCheckActionsBinding extends ViewDataBinding {
    public final TextView btnCancelRequestCheck;
    public final TextView btnCheckNotPass;
    public final TextView btnCheckPass;
    public final TextView btnFixRejectAndRequestCheck;
    public final TextView btnSpotCheck;
    public final LinearLayout llCancelRequestCheck;
    public final LinearLayout llDealReject;
    public final LinearLayout llDealWaitCheck;
    public final LinearLayout llSpotCheck;
    public final TextView tvSpotCheckHint;

    /**
     * The parameter names carry no meaning; only argument order decides the field. For example,
     * the fifth view, textView3, becomes btnSpotCheck, and the second, textView4, becomes
     * btnCheckNotPass.
     */
    protected BaseCheckActionsBinding(Object tag, View view, int fieldId,
                                      TextView textView,
                                      TextView textView4,
                                      TextView textView5,
                                      TextView textView6,
                                      TextView textView3,
                                      LinearLayout linearLayout,
                                      LinearLayout linearLayout4,
                                      LinearLayout linearLayout3,
                                      LinearLayout linearLayout2,
                                      TextView textView7) {
        // tag, view and fieldId are passed unchanged to ViewDataBinding.
        super(tag, view, fieldId);
        this.btnCancelRequestCheck = textView;
        this.btnCheckNotPass = textView4;
        this.btnCheckPass = textView5;
        this.btnFixRejectAndRequestCheck = textView6;
        this.btnSpotCheck = textView3;
        this.llCancelRequestCheck = linearLayout;
        this.llDealReject = linearLayout4;
        this.llDealWaitCheck = linearLayout3;
        this.llSpotCheck = linearLayout2;
        this.tvSpotCheckHint = textView7;
    }
}
