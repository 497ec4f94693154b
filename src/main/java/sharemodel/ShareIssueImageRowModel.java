/*
 * Epoxy model that passes a required PhotoInfo to a ShareIssueImageRow view, which is built in
 * code at full width with wrap-content height. withImageInfo rejects null, marks the value as
 * assigned and stores it, and addTo then refuses any model whose value was never set. bind passes
 * the PhotoInfo to setImageInfo. The two-argument bind skips that call when a previous model of
 * this class holds an equal PhotoInfo. equals and hashCode include the PhotoInfo, and the pre-bind
 * and post-bind checks use them to catch changes made after the model was added.
 */
package sharemodel;

import android.view.ViewGroup;

import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.collaboration.ui.epoxy.view.share.ShareIssueImageRow;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

public class ShareIssueImageRowModel extends EpoxyModel<ShareIssueImageRow> implements GeneratedModel<ShareIssueImageRow>, ShareIssueImageRowModelBuilder {

    /**
     * Bit 0 records that withImageInfo has run; imageInfo is the only attribute this model tracks
     * as required.
     */
    private final BitSet assignedFlags = new BitSet(1);
    private PhotoInfo imageInfo;

    @Override
    public void handlePreBind(EpoxyViewHolder holder, ShareIssueImageRow object, int i) {
        onModelChangedBeforeBind(holder, object, i);
    }

    @Override
    public ShareIssueImageRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ShareIssueImageRowModel withKey(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ShareIssueImageRowModel withImageInfo(PhotoInfo imageInfo) {
        // Null is refused before the flag is set, so a set bit always means a non-null value was
        // stored.
        if (imageInfo == null) {
            throw new IllegalArgumentException("imageInfo cannot be null");
        }
        this.assignedFlags.set(0);
        // Marks the mutation before the field changes so that Epoxy can detect edits made after
        // the model was added.
        onMutation();
        this.imageInfo = imageInfo;
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // This check runs after super.addTo and debug validation, so the model is already attached
        // when the exception is thrown.
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for setImageInfo");
        }
    }

    @Override
    public void bind(ShareIssueImageRow object) {
        bindImage(object);
    }

    @Override
    public void bind(ShareIssueImageRow object, EpoxyModel<?> previousModel) {
        rebindImageIfChanged(object, previousModel);
    }

    @Override
    protected int getDefaultLayout() {
        // The view comes from buildView rather than from a layout resource, so asking for a layout
        // always throws.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public ShareIssueImageRow buildView(ViewGroup parent) {
        ShareIssueImageRow view = new ShareIssueImageRow(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void handlePostBind(ShareIssueImageRow object, int i) {
        onModelChangedDuringBind(object, i);
    }

    @Override
    public int getSpanSize(int width, int widthPadding, int heightPadding) {
        // The first argument is returned unchanged, so the row takes the whole span value it is
        // given.
        return width;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public void unbind(ShareIssueImageRow object) {
        // Unbinding runs only the base unbind through bindBaseRow; imageInfo stays set on the
        // view.
        bindBaseRow(object);
    }

    public void onModelChangedBeforeBind(EpoxyViewHolder holder, ShareIssueImageRow object, int i) {
        // Fires just before binding; the message points to a model changed between addTo and bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    public void bindImage(ShareIssueImageRow object) {
        // Perform default binding
        super.bind(object);
        object.setImageInfo(imageInfo);
    }

    public void rebindImageIfChanged(ShareIssueImageRow object, EpoxyModel<?> previousModel) {
        // With no previous model of this class to compare against, the image is bound in full.
        if (!(previousModel instanceof ShareIssueImageRowModel)) {
            bindImage(object);
            return;
        }
        ShareIssueImageRowModel that = (ShareIssueImageRowModel) previousModel;
        // Perform default binding
        super.bind(object);
        // setImageInfo is called only when PhotoInfo.equals reports a difference, so an equal
        // image is not pushed to the view again.
        if (imageInfo != null ? !imageInfo.equals(that.imageInfo) : that.imageInfo != null) {
            object.setImageInfo(imageInfo);
        }
    }

    public void onModelChangedDuringBind(ShareIssueImageRow object, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    public void bindBaseRow(ShareIssueImageRow object) {
        super.unbind(object);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ShareIssueImageRowModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ShareIssueImageRowModel that = (ShareIssueImageRowModel) o;
        // PhotoInfo equality decides both model equality and whether a rebind touches the view.
        if (imageInfo != null ? !imageInfo.equals(that.imageInfo) : that.imageInfo != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 31^4 = 923521 scales the base hash; a base hash of 2 with a null imageInfo gives 31 *
        // 1847042 = 57258302, and int overflow wraps.
        int result = super.hashCode() * 31 * 31 * 31 * 31;
        result = 31 * result + (imageInfo != null ? imageInfo.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ShareIssueImageRowModel_{" +
                "imageInfo_PhotoInfo=" + imageInfo +
                "}" + super.toString();
    }
}
