/*
 * Epoxy model that shows one title in a ShareIssueSubTitleRow view, which is created in code at
 * full width with wrap-content height. title() records a mutation and stores the text. The
 * one-argument bind resolves the text with the view's context and calls setTitle. The two-argument
 * bind calls setTitle only when the title differs from a previous model of the same class. equals
 * and hashCode combine the title with the base state, and the checks before and after binding use
 * them to reject models edited after being added to a controller.
 */
package sharemodel;

import android.view.ViewGroup;

import cn.nordalix.collaboration.ui.epoxy.view.share.ShareIssueSubTitleRow;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.StringAttributeData;

public class ShareIssueSubTitleRowModel extends EpoxyModel<ShareIssueSubTitleRow> implements GeneratedModel<ShareIssueSubTitleRow>, ShareIssueSubTitleRowModelBuilder {

    /**
     * The title stays as StringAttributeData until bind time, when it is resolved against the
     * view's context; it starts with a null value.
     */
    private StringAttributeData title = new StringAttributeData(null);

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ShareIssueSubTitleRow object, int i) {
        onModelChangedBeforeBind(holder, object, i);
    }

    @Override
    public ShareIssueSubTitleRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ShareIssueSubTitleRowModel withKey(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ShareIssueSubTitleRowModel title(CharSequence title) {
        // Mutation is signalled before the value changes so that Epoxy can flag edits made after
        // addTo.
        onMutation();
        this.title.setValue(title);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(ShareIssueSubTitleRow object) {
        bindTitle(object);
    }

    @Override
    public void bind(ShareIssueSubTitleRow object, EpoxyModel<?> previousModel) {
        rebindTitleIfChanged(object, previousModel);
    }

    @Override
    protected int getDefaultLayout() {
        // buildView constructs the view in code, so requesting a layout resource always throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public ShareIssueSubTitleRow buildView(ViewGroup parent) {
        ShareIssueSubTitleRow view = new ShareIssueSubTitleRow(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void handlePostBind(ShareIssueSubTitleRow object, int i) {
        onModelChangedDuringBind(object, i);
    }

    @Override
    public int getSpanSize(int width, int widthPadding, int heightPadding) {
        // The first argument passes through unchanged, so the row spans whatever total it is
        // given.
        return width;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public void unbind(ShareIssueSubTitleRow object) {
        // bindBaseRow only runs the base unbind; the title already on the view is not cleared.
        bindBaseRow(object);
    }

    public void onModelChangedBeforeBind(EpoxyViewHolder holder, ShareIssueSubTitleRow object, int i) {
        // Checked right before binding; the message names a change made between addTo and bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    public void bindTitle(ShareIssueSubTitleRow object) {
        // Perform default binding
        super.bind(object);
        object.setTitle(title.toString(object.getContext()));
    }

    public void rebindTitleIfChanged(ShareIssueSubTitleRow object, EpoxyModel<?> previousModel) {
        // A previous model of another class cannot be compared, so the title is bound in full.
        if (!(previousModel instanceof ShareIssueSubTitleRowModel)) {
            bindTitle(object);
            return;
        }
        ShareIssueSubTitleRowModel that = (ShareIssueSubTitleRowModel) previousModel;
        // Perform default binding
        super.bind(object);
        // An unchanged title skips setTitle, which avoids resetting text the view already shows.
        if (title != null ? !title.equals(that.title) : that.title != null) {
            object.setTitle(title.toString(object.getContext()));
        }
    }

    public void onModelChangedDuringBind(ShareIssueSubTitleRow object, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    public void bindBaseRow(ShareIssueSubTitleRow object) {
        super.unbind(object);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ShareIssueSubTitleRowModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ShareIssueSubTitleRowModel that = (ShareIssueSubTitleRowModel) o;
        // Null titles on both sides are treated as equal; a null on only one side is not.
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The base hash is multiplied by 923521 (31^4) before the title is folded in; a base hash
        // of 1 with title hash 5 gives 28629151 + 5 = 28629156, and int overflow wraps.
        int result = super.hashCode() * 31 * 31 * 31 * 31;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ShareIssueSubTitleRowModel_{" +
                "title_StringAttributeData=" + title +
                "}" + super.toString();
    }
}
