/*
 * Holds the data and callbacks for one full-width issue-log row and pushes them into a
 * BasicIssueLogItemRow that is built in code. It holds a sender name and mobile, a creation time,
 * a text, lists of photos, audio and documents, three Boolean flags and six listeners. Each
 * builder setter calls onMutation, writes one field and returns this for chaining. Epoxy calls
 * handlePreBind, then bind or the diffing rebind, then handlePostBind, which validates and then
 * calls refreshViews, and unbind clears all six listeners. equals, hashCode and rebindRow share
 * one rule: values are compared with equals, and listeners only by whether they are set.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.View;
import android.view.ViewGroup;

import cn.nordalix.widget.media.MediaAdapter;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView;

import java.util.List;

public class BasicIssueLogItemRowModel extends EpoxyModel
        implements GeneratedModel, BasicIssueLogItemModelBuilder {

    /**
     * Every field starts as null, and bindRow passes each value to the row unchanged, null
     * included.
     */
    private Boolean expand_Boolean = null;
    private String senderName_String = null;
    private String senderMobile_String = null;
    private Long clientCreateAt_Long = null;
    private String desc_String = null;
    /**
     * The three lists are compared element by element with List.equals, so rebindRow pushes a list
     * only when its contents differ from the previous model's.
     */
    private List photoInfoList_List = null;
    private List audioInfoList_List = null;
    private List documentFileList_List = null;
    private Boolean needNotifyUI_Boolean = null;
    private Boolean hideExpandIndicator_Boolean = null;
    /**
     * Holds either null or a WrappedEpoxyModelClickListener built in spanSizeLookup.
     */
    private View.OnClickListener onClickIndicatorListener_OnClickListener = null;
    private MediaAdapter.PhotoLoadListener savePhotoListener_SavePhotoListener = null;
    private BasicIssueLogItemRow.PhotoClickListener onClickIssueLogPhotoListener_OnClickIssueLogPhotoListener = null;
    private BaseMyMp3RecyclerView.NotifierListener onNotifierListener_OnNotifierListener = null;
    private BasicIssueLogItemRow.FileClickListener onClickIssueLogFileListener_OnClickIssueLogFileListener = null;
    private BasicIssueLogItemRow.ManagerListener onManagerListener_OnManagerListener = null;

    @Override
    public BasicIssueLogItemRowModel timestamp(Long clientCreateAt) {
        onMutation();
        this.clientCreateAt_Long = clientCreateAt;
        return this;
    }

    @Override
    public BasicIssueLogItemRowModel filePath(String desc) {
        onMutation();
        this.desc_String = desc;
        return this;
    }

    @Override
    public BasicIssueLogItemRowModel audios(List audioInfoList) {
        onMutation();
        this.documentFileList_List = audioInfoList;
        return this;
    }

    @Override
    public BasicIssueLogItemRowModel editable(Boolean expand) {
        onMutation();
        this.expand_Boolean = expand;
        return this;
    }

    /**
     * Returns the stored flag as is, so callers get null when it was never set.
     */
    public Boolean getExpand() {
        return expand_Boolean;
    }

    /**
     * Runs after bind, from handlePostBind. A setter called from inside bind changes the state and
     * fails the check here. refreshViews runs only after every setter in bindRow or rebindRow has
     * run.
     */
    public void checkChangedDuringBind(BasicIssueLogItemRow row, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // refreshViews runs after every bind, including a rebind in which no value changed and no
        // setter was called.
        row.refreshViews();
    }

    public void checkChangedBeforeBind(EpoxyViewHolder holder, BasicIssueLogItemRow row, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public BasicIssueLogItemRowModel visible(Boolean hideExpandIndicator) {
        onMutation();
        this.hideExpandIndicator_Boolean = hideExpandIndicator;
        return this;
    }

    @Override
    public BasicIssueLogItemRowModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BasicIssueLogItemRowModel key(CharSequence key) {
        // Epoxy derives the numeric id from the key's content.
        super.id(key);
        return this;
    }

    @Override
    public BasicIssueLogItemRowModel selected(Boolean needNotifyUI) {
        onMutation();
        this.needNotifyUI_Boolean = needNotifyUI;
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        checkChangedBeforeBind(holder, (BasicIssueLogItemRow) object, position);
    }

    @Override
    public BasicIssueLogItemRowModel spanSizeLookup(OnModelClickListener listener) {
        onMutation();
        if (listener == null) {
            onClickIndicatorListener_OnClickListener = null;
        } else {
            onClickIndicatorListener_OnClickListener = new WrappedEpoxyModelClickListener(listener);
        }
        return this;
    }

    @Override
    public BasicIssueLogItemRowModel longClickListener(BasicIssueLogItemRow.FileClickListener onClickIssueLogFileListener) {
        onMutation();
        this.onClickIssueLogFileListener_OnClickIssueLogFileListener = onClickIssueLogFileListener;
        return this;
    }

    @Override
    public BasicIssueLogItemRowModel checkListener(BasicIssueLogItemRow.PhotoClickListener onClickIssueLogPhotoListener) {
        onMutation();
        this.onClickIssueLogPhotoListener_OnClickIssueLogPhotoListener = onClickIssueLogPhotoListener;
        return this;
    }

    @Override
    public BasicIssueLogItemRowModel itemClickListener(BasicIssueLogItemRow.ManagerListener onManagerListener) {
        onMutation();
        this.onManagerListener_OnManagerListener = onManagerListener;
        return this;
    }

    @Override
    public BasicIssueLogItemRowModel audioListener(BaseMyMp3RecyclerView.NotifierListener onNotifierListener) {
        onMutation();
        this.onNotifierListener_OnNotifierListener = onNotifierListener;
        return this;
    }

    @Override
    public BasicIssueLogItemRowModel images(List photoInfoList) {
        onMutation();
        this.photoInfoList_List = photoInfoList;
        return this;
    }

    @Override
    public BasicIssueLogItemRowModel mediaListener(MediaAdapter.PhotoLoadListener savePhotoListener) {
        onMutation();
        this.savePhotoListener_SavePhotoListener = savePhotoListener;
        return this;
    }

    @Override
    public BasicIssueLogItemRowModel description(String senderMobile) {
        onMutation();
        this.senderMobile_String = senderMobile;
        return this;
    }

    @Override
    public BasicIssueLogItemRowModel fileName(String senderName) {
        onMutation();
        this.senderName_String = senderName;
        return this;
    }

    public void unbindRow(BasicIssueLogItemRow row) {
        // Only the six listeners are cleared, so a recycled row holds no callbacks into this
        // model; the data values stay on the view until the next bind replaces them.
        super.unbind(row);
        row.setOnClickIndicatorListener(null);
        row.setSavePhotoListener(null);
        row.setOnClickIssueLogPhotoListener(null);
        row.setOnNotifierListener(null);
        row.setOnClickIssueLogFileListener(null);
        row.setOnManagerListener(null);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Runs after super.addTo so the checks in handlePreBind and handlePostBind have a recorded
        // state to compare against.
        this.addWithDebugValidation(controller);
    }

    @Override
    public void bind(Object object) {
        this.bindRow((BasicIssueLogItemRow) object);
    }

    @Override
    public void bind(Object object, EpoxyModel previousModel) {
        this.rebindRow((BasicIssueLogItemRow) object, previousModel);
    }

    @Override
    protected int getDefaultLayout() {
        // The view comes from buildView, so no layout id exists, and any request for one fails.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof BasicIssueLogItemRowModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            BasicIssueLogItemRowModel other = (BasicIssueLogItemRowModel) o;
            // Fields are checked one by one, and the method returns false at the first that
            // differs, with null equal only to null.
            Boolean expand_Boolean = this.expand_Boolean;
            if (expand_Boolean == null) {
                if (other.expand_Boolean != null) {
                    return false;
                }
            } else if (!expand_Boolean.equals(other.expand_Boolean)) {
                return false;
            }

            String senderName_String = this.senderName_String;
            if (senderName_String == null) {
                if (other.senderName_String != null) {
                    return false;
                }
            } else if (!senderName_String.equals(other.senderName_String)) {
                return false;
            }

            String senderMobile_String = this.senderMobile_String;
            if (senderMobile_String == null) {
                if (other.senderMobile_String != null) {
                    return false;
                }
            } else if (!senderMobile_String.equals(other.senderMobile_String)) {
                return false;
            }

            Long clientCreateAt_Long = this.clientCreateAt_Long;
            if (clientCreateAt_Long == null) {
                if (other.clientCreateAt_Long != null) {
                    return false;
                }
            } else if (!clientCreateAt_Long.equals(other.clientCreateAt_Long)) {
                return false;
            }

            String desc_String = this.desc_String;
            if (desc_String == null) {
                if (other.desc_String != null) {
                    return false;
                }
            } else if (!desc_String.equals(other.desc_String)) {
                return false;
            }

            List photoInfoList_List = this.photoInfoList_List;
            if (photoInfoList_List == null) {
                if (other.photoInfoList_List != null) {
                    return false;
                }
            } else if (!photoInfoList_List.equals(other.photoInfoList_List)) {
                return false;
            }

            List audioInfoList_List = this.audioInfoList_List;
            if (audioInfoList_List == null) {
                if (other.audioInfoList_List != null) {
                    return false;
                }
            } else if (!audioInfoList_List.equals(other.audioInfoList_List)) {
                return false;
            }

            List documentFileList_List = this.documentFileList_List;
            if (documentFileList_List == null) {
                if (other.documentFileList_List != null) {
                    return false;
                }
            } else if (!documentFileList_List.equals(other.documentFileList_List)) {
                return false;
            }

            Boolean needNotifyUI_Boolean = this.needNotifyUI_Boolean;
            if (needNotifyUI_Boolean == null) {
                if (other.needNotifyUI_Boolean != null) {
                    return false;
                }
            } else if (!needNotifyUI_Boolean.equals(other.needNotifyUI_Boolean)) {
                return false;
            }

            Boolean hideExpandIndicator_Boolean = this.hideExpandIndicator_Boolean;
            if (hideExpandIndicator_Boolean == null) {
                if (other.hideExpandIndicator_Boolean != null) {
                    return false;
                }
            } else if (!hideExpandIndicator_Boolean.equals(other.hideExpandIndicator_Boolean)) {
                return false;
            }

            // Listeners are compared only by whether they are set.
            if ((onClickIndicatorListener_OnClickListener == null) != (other.onClickIndicatorListener_OnClickListener == null)) {
                return false;
            }

            if ((savePhotoListener_SavePhotoListener == null) != (other.savePhotoListener_SavePhotoListener == null)) {
                return false;
            }

            if ((onClickIssueLogPhotoListener_OnClickIssueLogPhotoListener == null) != (other.onClickIssueLogPhotoListener_OnClickIssueLogPhotoListener == null)) {
                return false;
            }

            if ((onNotifierListener_OnNotifierListener == null) != (other.onNotifierListener_OnNotifierListener == null)) {
                return false;
            }

            if ((onClickIssueLogFileListener_OnClickIssueLogFileListener == null) != (other.onClickIssueLogFileListener_OnClickIssueLogFileListener == null)) {
                return false;
            }

            if ((onManagerListener_OnManagerListener == null) != (other.onManagerListener_OnManagerListener == null)) {
                return false;
            }

            return true;
        }
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The row always spans the whole grid width, for example 4 of 4 spans.
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        // View type 0 for this row.
        return 0;
    }

    @Override
    public int hashCode() {
        // The base hash is multiplied by 31^4 through four zero terms, then the 10 value fields
        // are mixed in, then 6 listener terms of 1 or 0 each. For example, two models that differ
        // only in whether onManagerListener is set have hashes that differ by exactly 1.
        return (((((((((((((((((((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0)
                * 31 + (this.expand_Boolean != null ? this.expand_Boolean.hashCode() : 0)) * 31 + (this.senderName_String != null ? this.senderName_String.hashCode() : 0))
                * 31 + (this.senderMobile_String != null ? this.senderMobile_String.hashCode() : 0)) * 31 + (this.clientCreateAt_Long != null ? this.clientCreateAt_Long.hashCode() : 0))
                * 31 + (this.desc_String != null ? this.desc_String.hashCode() : 0)) * 31 + (this.photoInfoList_List != null ? this.photoInfoList_List.hashCode() : 0))
                * 31 + (this.audioInfoList_List != null ? this.audioInfoList_List.hashCode() : 0)) * 31 + (this.documentFileList_List != null ? this.documentFileList_List.hashCode() : 0))
                * 31 + (this.needNotifyUI_Boolean != null ? this.needNotifyUI_Boolean.hashCode() : 0)) * 31 + (this.hideExpandIndicator_Boolean != null ? this.hideExpandIndicator_Boolean.hashCode() : 0))
                * 31 + (this.onClickIndicatorListener_OnClickListener != null ? 1 : 0)) * 31 + (this.savePhotoListener_SavePhotoListener != null ? 1 : 0))
                * 31 + (this.onClickIssueLogPhotoListener_OnClickIssueLogPhotoListener != null ? 1 : 0)) * 31 + (this.onNotifierListener_OnNotifierListener != null ? 1 : 0))
                * 31 + (this.onClickIssueLogFileListener_OnClickIssueLogFileListener != null ? 1 : 0))
                * 31 + (this.onManagerListener_OnManagerListener != null ? 1 : 0);
    }

    @Override
    public void handlePostBind(Object object, int position) {
        // Validation runs before refreshViews, so a model changed during bind fails before the row
        // redraws.
        checkChangedDuringBind((BasicIssueLogItemRow) object, position);
    }

    @Override
    public String toString() {
        // Unlike equals, the printed text includes each listener object itself, not just whether
        // it is set.
        return "BasicIssueLogItemRowModel_{expand_Boolean=" + this.expand_Boolean + ", senderName_String=" + this.senderName_String + ", senderMobile_String=" + this.senderMobile_String + ", clientCreateAt_Long=" + this.clientCreateAt_Long + ", desc_String=" + this.desc_String + ", photoInfoList_List=" + this.photoInfoList_List + ", audioInfoList_List=" + this.audioInfoList_List + ", documentFileList_List=" + this.documentFileList_List + ", needNotifyUI_Boolean=" + this.needNotifyUI_Boolean + ", hideExpandIndicator_Boolean=" + this.hideExpandIndicator_Boolean + ", onClickIndicatorListener_OnClickListener=" + this.onClickIndicatorListener_OnClickListener + ", savePhotoListener_SavePhotoListener=" + this.savePhotoListener_SavePhotoListener + ", onClickIssueLogPhotoListener_OnClickIssueLogPhotoListener=" + this.onClickIssueLogPhotoListener_OnClickIssueLogPhotoListener + ", onNotifierListener_OnNotifierListener=" + this.onNotifierListener_OnNotifierListener + ", onClickIssueLogFileListener_OnClickIssueLogFileListener=" + this.onClickIssueLogFileListener_OnClickIssueLogFileListener + ", onManagerListener_OnManagerListener=" + this.onManagerListener_OnManagerListener + "}" + super.toString();
    }

    @Override
    public void unbind(Object object) {
        this.unbindRow((BasicIssueLogItemRow) object);
    }

    @Override
    public BasicIssueLogItemRowModel attachments(List audioInfoList) {
        onMutation();
        this.audioInfoList_List = audioInfoList;
        return this;
    }

    public void bindRow(BasicIssueLogItemRow row) {
        // Every field is pushed in this fixed order, interleaving values and listeners;
        // refreshViews comes later, from handlePostBind, so the setters only store values for it.
        super.bind(row);
        row.setSenderMobile(this.senderMobile_String);
        row.setClientCreateAt(this.clientCreateAt_Long);
        row.setExpand(this.expand_Boolean);
        row.setOnClickIssueLogPhotoListener(this.onClickIssueLogPhotoListener_OnClickIssueLogPhotoListener);
        row.setOnNotifierListener(this.onNotifierListener_OnNotifierListener);
        // The needNotifyUI flag goes to playAudioOnExpand.
        row.playAudioOnExpand(this.needNotifyUI_Boolean);
        row.setDocumentFileList(this.documentFileList_List);
        row.setOnManagerListener(this.onManagerListener_OnManagerListener);
        row.setSavePhotoListener(this.savePhotoListener_SavePhotoListener);
        row.setSenderName(this.senderName_String);
        row.setOnClickIndicatorListener(this.onClickIndicatorListener_OnClickListener);
        row.setDesc(this.desc_String);
        // The hide flag is applied through applyIndicatorVisibility, not a plain setter.
        row.applyIndicatorVisibility(this.hideExpandIndicator_Boolean);
        row.setPhotoInfoList(this.photoInfoList_List);
        row.setAudioInfoList(this.audioInfoList_List);
        row.setOnClickIssueLogFileListener(this.onClickIssueLogFileListener_OnClickIssueLogFileListener);
    }

    public void rebindRow(BasicIssueLogItemRow row, EpoxyModel previousModel) {
        // A previous model of another type, or null, cannot be diffed, so bindRow pushes
        // everything.
        if (!(previousModel instanceof BasicIssueLogItemRowModel)) {
            this.bindRow(row);
        } else {
            BasicIssueLogItemRowModel previousBasicIssueLogItemRowModel = (BasicIssueLogItemRowModel) previousModel;
            // The base class bind runs first, and then each field is compared with the previous
            // model's and pushed only when it changed.
            super.bind(row);
            String senderMobile = this.senderMobile_String;
            String previousSenderMobile = previousBasicIssueLogItemRowModel.senderMobile_String;
            // Null-aware comparison: the setter runs when the value differs, including a change to
            // null. For example, a previous value of "a" and a current null lead to
            // setSenderMobile(null), while null on both sides leads to no call.
            if (senderMobile != null) {
                if (!senderMobile.equals(previousSenderMobile)) {
                    row.setSenderMobile(this.senderMobile_String);
                }
            } else if (previousSenderMobile != null) {
                row.setSenderMobile(this.senderMobile_String);
            }

            Long clientCreateAt = this.clientCreateAt_Long;
            Long previousClientCreateAt = previousBasicIssueLogItemRowModel.clientCreateAt_Long;
            if (clientCreateAt != null) {
                if (!clientCreateAt.equals(previousClientCreateAt)) {
                    row.setClientCreateAt(this.clientCreateAt_Long);
                }
            } else if (previousClientCreateAt != null) {
                row.setClientCreateAt(this.clientCreateAt_Long);
            }

            Boolean expand = this.expand_Boolean;
            Boolean previousExpand = previousBasicIssueLogItemRowModel.expand_Boolean;
            if (expand != null) {
                if (!expand.equals(previousExpand)) {
                    row.setExpand(this.expand_Boolean);
                }
            } else if (previousExpand != null) {
                row.setExpand(this.expand_Boolean);
            }

            // Listeners are pushed only when one side is null and the other is not; if both models
            // have a listener, the row keeps the one it already had.
            if ((this.onClickIssueLogPhotoListener_OnClickIssueLogPhotoListener == null) != (previousBasicIssueLogItemRowModel.onClickIssueLogPhotoListener_OnClickIssueLogPhotoListener == null)) {
                row.setOnClickIssueLogPhotoListener(this.onClickIssueLogPhotoListener_OnClickIssueLogPhotoListener);
            }

            if ((this.onNotifierListener_OnNotifierListener == null) != (previousBasicIssueLogItemRowModel.onNotifierListener_OnNotifierListener == null)) {
                row.setOnNotifierListener(this.onNotifierListener_OnNotifierListener);
            }

            // A change in this flag calls playAudioOnExpand again with the new value, null
            // included.
            Boolean needNotifyUI = this.needNotifyUI_Boolean;
            Boolean previousNeedNotifyUI = previousBasicIssueLogItemRowModel.needNotifyUI_Boolean;
            if (needNotifyUI != null) {
                if (!needNotifyUI.equals(previousNeedNotifyUI)) {
                    row.playAudioOnExpand(this.needNotifyUI_Boolean);
                }
            } else if (previousNeedNotifyUI != null) {
                row.playAudioOnExpand(this.needNotifyUI_Boolean);
            }

            // List.equals compares contents, so a new list holding the same elements does not
            // trigger setDocumentFileList.
            List documentFileList = this.documentFileList_List;
            List previousDocumentFileList = previousBasicIssueLogItemRowModel.documentFileList_List;
            if (documentFileList != null) {
                if (!documentFileList.equals(previousDocumentFileList)) {
                    row.setDocumentFileList(this.documentFileList_List);
                }
            } else if (previousDocumentFileList != null) {
                row.setDocumentFileList(this.documentFileList_List);
            }

            if ((this.onManagerListener_OnManagerListener == null) != (previousBasicIssueLogItemRowModel.onManagerListener_OnManagerListener == null)) {
                row.setOnManagerListener(this.onManagerListener_OnManagerListener);
            }

            if ((this.savePhotoListener_SavePhotoListener == null) != (previousBasicIssueLogItemRowModel.savePhotoListener_SavePhotoListener == null)) {
                row.setSavePhotoListener(this.savePhotoListener_SavePhotoListener);
            }

            String senderName = this.senderName_String;
            String previousSenderName = previousBasicIssueLogItemRowModel.senderName_String;
            if (senderName != null) {
                if (!senderName.equals(previousSenderName)) {
                    row.setSenderName(this.senderName_String);
                }
            } else if (previousSenderName != null) {
                row.setSenderName(this.senderName_String);
            }

            if ((this.onClickIndicatorListener_OnClickListener == null) != (previousBasicIssueLogItemRowModel.onClickIndicatorListener_OnClickListener == null)) {
                row.setOnClickIndicatorListener(this.onClickIndicatorListener_OnClickListener);
            }

            String desc = this.desc_String;
            String previousDesc = previousBasicIssueLogItemRowModel.desc_String;
            if (desc != null) {
                if (!desc.equals(previousDesc)) {
                    row.setDesc(this.desc_String);
                }
            } else if (previousDesc != null) {
                row.setDesc(this.desc_String);
            }

            // Same null-aware rule, applied to the indicator visibility flag.
            Boolean hideExpandIndicator = this.hideExpandIndicator_Boolean;
            Boolean previousHideExpandIndicator = previousBasicIssueLogItemRowModel.hideExpandIndicator_Boolean;
            if (hideExpandIndicator != null) {
                if (!hideExpandIndicator.equals(previousHideExpandIndicator)) {
                    row.applyIndicatorVisibility(this.hideExpandIndicator_Boolean);
                }
            } else if (previousHideExpandIndicator != null) {
                row.applyIndicatorVisibility(this.hideExpandIndicator_Boolean);
            }

            List photoInfoList = this.photoInfoList_List;
            List previousPhotoInfoList = previousBasicIssueLogItemRowModel.photoInfoList_List;
            if (photoInfoList != null) {
                if (!photoInfoList.equals(previousPhotoInfoList)) {
                    row.setPhotoInfoList(this.photoInfoList_List);
                }
            } else if (previousPhotoInfoList != null) {
                row.setPhotoInfoList(this.photoInfoList_List);
            }

            List audioInfoList = this.audioInfoList_List;
            List previousAudioInfoList = previousBasicIssueLogItemRowModel.audioInfoList_List;
            if (audioInfoList != null) {
                if (!audioInfoList.equals(previousAudioInfoList)) {
                    row.setAudioInfoList(this.audioInfoList_List);
                }
            } else if (previousAudioInfoList != null) {
                row.setAudioInfoList(this.audioInfoList_List);
            }

            // Last of the six listener checks; unlike bindRow, no step here rebinds all listeners.
            if ((this.onClickIssueLogFileListener_OnClickIssueLogFileListener == null) != (previousBasicIssueLogItemRowModel.onClickIssueLogFileListener_OnClickIssueLogFileListener == null)) {
                row.setOnClickIssueLogFileListener(this.onClickIssueLogFileListener_OnClickIssueLogFileListener);
            }
        }
    }

    @Override
    public BasicIssueLogItemRow buildView(ViewGroup parent) {
        // Fills the parent's width and is as tall as its content.
        BasicIssueLogItemRow row = new BasicIssueLogItemRow(parent.getContext());
        row.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
