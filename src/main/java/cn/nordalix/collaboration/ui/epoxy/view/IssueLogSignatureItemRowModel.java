package cn.nordalix.collaboration.ui.epoxy.view;

import android.view.ViewGroup;

import cn.nordalix.bizbase.entity.PhotoInfo;

import com.airbnb.epoxy.l0_2;
import com.airbnb.epoxy.m;
import com.airbnb.epoxy.r_2;
import com.airbnb.epoxy.u_2;
import com.airbnb.epoxy.v_2;

import java.util.BitSet;

/**
 * Model for one IssueLogSignatureItemRow. Bits 1, 2 and 3 mark left padding, right padding and
 * background color. No property is required.
 */
public class IssueLogSignatureItemRowModel extends r_2 implements v_2, IssueLogSignatureItemRowModelBuilder {

    /**
     * Only indexes 1, 2 and 3 are ever set; indexes 0, 4 and 5 stay clear.
     */
    private final BitSet assignedFlags = new BitSet(6);
    private PhotoInfo photoInfo = null;
    private int paddingLeft;
    private int paddingRight;
    private int backgroundColorInt;
    private l0_2 title = new l0_2((CharSequence) null);
    private IssueLogSignatureItemRow.SignatureChangeListener onSignatureChangeListener = null;


    /**
     * Besides reporting the change, this asks the row to refresh its signature.
     */
    public void warnModelChangedDuringBind(IssueLogSignatureItemRow object, int position) {
        v3("The model was changed during the bind call.", position);
        object.refreshSignature();
    }

    public void warnModelChangedBeforeBind(u_2 previouslyBoundModel, IssueLogSignatureItemRow object, int position) {
        v3("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public IssueLogSignatureItemRowModel j3(long id) {
        super.j3(id);
        return this;
    }

    @Override
    public IssueLogSignatureItemRowModel setId(CharSequence key) {
        super.k3(key);
        return this;
    }

    @Override
    public IssueLogSignatureItemRowModel setPaddingLeft(int paddingLeft) {
        assignedFlags.set(1);
        o3();
        this.paddingLeft = paddingLeft;
        return this;
    }

    @Override
    public IssueLogSignatureItemRowModel setPaddingRight(int paddingRight) {
        assignedFlags.set(2);
        o3();
        this.paddingRight = paddingRight;
        return this;
    }

    @Override
    public IssueLogSignatureItemRowModel setPhotoInfo(PhotoInfo photoInfo) {
        o3();
        this.photoInfo = photoInfo;
        return this;
    }

    @Override
    public IssueLogSignatureItemRowModel setTitle(CharSequence title) {
        o3();
        this.title.d(title);
        return this;
    }

    @Override
    public IssueLogSignatureItemRowModel setOnSignatureChangeListener(IssueLogSignatureItemRow.SignatureChangeListener onSignatureChangeListener) {
        o3();
        this.onSignatureChangeListener = onSignatureChangeListener;
        return this;
    }


    /**
     * Clears the listener so the unbound row holds no callback from this model.
     */
    public void unbindRow(IssueLogSignatureItemRow object) {
        super.u3(object);
        object.setOnSignatureChangeListener(null);
    }

    @Override
    public void L2(u_2 previouslyBoundModel, Object object, int position) {
        warnModelChangedBeforeBind(previouslyBoundModel, (IssueLogSignatureItemRow) object, position);
    }

    @Override
    public void W2(m binding) {
        super.W2(binding);
        X2(binding);
    }


    @Override
    public void Y2(Object object) {
        bindRowFields((IssueLogSignatureItemRow) object);
    }

    @Override
    public void Z2(Object object, r_2 boundModel) {
        bindRowChanges((IssueLogSignatureItemRow) object, boundModel);
    }

    @Override
    protected int c3() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Flags are not compared, and the listener counts only by whether it is null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof IssueLogSignatureItemRowModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        IssueLogSignatureItemRowModel that = (IssueLogSignatureItemRowModel) o;
        if (photoInfo != null ? !photoInfo.equals(that.photoInfo) : that.photoInfo != null) {
            return false;
        }
        if (paddingLeft != that.paddingLeft) {
            return false;
        }
        if (paddingRight != that.paddingRight) {
            return false;
        }
        if (backgroundColorInt != that.backgroundColorInt) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if ((onSignatureChangeListener == null) != (that.onSignatureChangeListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int f3(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    protected int g3() {
        return 0;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Four slots that always hash to 0
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result + (photoInfo != null ? photoInfo.hashCode() : 0);
        result = 31 * result + paddingLeft;
        result = 31 * result + paddingRight;
        result = 31 * result + backgroundColorInt;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        // Adds 1 or 0 for the listener, matching equals.
        result = 31 * result + ((onSignatureChangeListener != null) ? 1 : 0);
        return result;
    }

    @Override
    public void i0(Object object, int position) {
        warnModelChangedDuringBind((IssueLogSignatureItemRow) object, position);
    }

    @Override
    public String toString() {
        return "IssueLogSignatureItemRowModel_{" +
                "photoInfo_PhotoInfo=" + photoInfo +
                ", paddingLeft_Int=" + paddingLeft +
                ", paddingRight_Int=" + paddingRight +
                ", backgroundColorInt_Int=" + backgroundColorInt +
                ", title_StringAttributeData=" + title +
                ", onSignatureChangeListener_OnSignatureChangeListener=" + onSignatureChangeListener +
                "}" + super.toString();
    }

    @Override
    public void u3(Object object) {
        unbindRow((IssueLogSignatureItemRow) object);
    }

    @Override
    public IssueLogSignatureItemRowModel setBackgroundColorInt(int backgroundColorInt) {
        assignedFlags.set(3);
        o3();
        this.backgroundColorInt = backgroundColorInt;
        return this;
    }

    /**
     * Full bind. Unset optional values are reset, so a reused row keeps nothing from its previous
     * item.
     */
    public void bindRowFields(IssueLogSignatureItemRow object) {
        super.Y2(object);

        if (assignedFlags.get(2)) {
            object.setPaddingRight(paddingRight);
        } else {
            object.resetPaddingRight();
        }
        if (assignedFlags.get(1)) {
            object.setPaddingLeft(paddingLeft);
        } else {
            object.resetPaddingLeft();
        }
        object.setTitle(title.e(object.getContext()));
        if (assignedFlags.get(3)) {
            object.setBackgroundColorInt(backgroundColorInt);
        } else {
            object.resetBackgroundColor();
        }
        object.setOnSignatureChangeListener(onSignatureChangeListener);
        object.setPhotoInfo(photoInfo);
    }

    /**
     * A previous model of another type falls back to a full bind. Otherwise only changed values
     * are pushed.
     */
    public void bindRowChanges(IssueLogSignatureItemRow object, r_2 previousModel) {

        if (!(previousModel instanceof IssueLogSignatureItemRowModel)) {
            bindRowFields(object);
            return;
        }
        IssueLogSignatureItemRowModel that = (IssueLogSignatureItemRowModel) previousModel;

        super.Y2(object);

        if (assignedFlags.get(2)) {
            if (paddingRight != that.paddingRight) {
                object.setPaddingRight(paddingRight);
            }
        } else if (that.assignedFlags.get(2)) {
            object.resetPaddingRight();
        }
        if (assignedFlags.get(1)) {
            if (paddingLeft != that.paddingLeft) {
                object.setPaddingLeft(paddingLeft);
            }
        } else if (that.assignedFlags.get(1)) {
            object.resetPaddingLeft();
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            object.setTitle(title.e(object.getContext()));
        }
        if (assignedFlags.get(3)) {
            if (backgroundColorInt != that.backgroundColorInt) {
                object.setBackgroundColorInt(backgroundColorInt);
            }
        } else if (that.assignedFlags.get(3)) {
            object.resetBackgroundColor();
        }
        // Rebound only when the listener turns null or non-null. A replaced non-null listener is
        // not pushed.
        if ((onSignatureChangeListener == null) != (that.onSignatureChangeListener == null)) {
            object.setOnSignatureChangeListener(onSignatureChangeListener);
        }
        if (photoInfo != null ? !photoInfo.equals(that.photoInfo) : that.photoInfo != null) {
            object.setPhotoInfo(photoInfo);
        }
    }

    @Override
    public IssueLogSignatureItemRow b3(ViewGroup parent) {
        IssueLogSignatureItemRow view = new IssueLogSignatureItemRow(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
