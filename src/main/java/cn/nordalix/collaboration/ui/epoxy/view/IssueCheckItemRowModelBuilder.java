/*
 * Declares the chainable setters for an issue check-item row model: each takes one attribute value
 * and returns the builder, so calls can be strung together. IssueCheckItemRowModel implements it
 * and narrows each return type to itself.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import cn.nordalix.publicui.ui.epoxy.view.BasicAddPhotoRow;
import cn.nordalix.widget.media.PlayerSettings;

import java.util.List;

public interface IssueCheckItemRowModelBuilder {

    IssueCheckItemRowModelBuilder cameraFeature(int arg0);

    IssueCheckItemRowModelBuilder projectId(long arg0);

    IssueCheckItemRowModelBuilder onSelectListener(IssueCheckItemRow.OnCheckItemSelectListener arg0);

    IssueCheckItemRowModelBuilder onAudioToTextListener(BasicAddPhotoRow.OnAudioToTextListener arg0);

    IssueCheckItemRowModelBuilder keyRequired(boolean arg0);

    /**
     * key supplies the row's identity; IssueCheckItemRowModel uses it as the model id.
     */
    IssueCheckItemRowModelBuilder key(CharSequence arg0);

    IssueCheckItemRowModelBuilder clickable(Boolean arg0);

    IssueCheckItemRowModelBuilder nameTitle(CharSequence arg0);

    IssueCheckItemRowModelBuilder checkItemSectionList(List arg0);

    IssueCheckItemRowModelBuilder resourceType(int arg0);

    /**
     * config and moduleLocalName must both be given before IssueCheckItemRowModel is added to a
     * controller.
     */
    IssueCheckItemRowModelBuilder config(PlayerSettings arg0);

    IssueCheckItemRowModelBuilder moduleLocalName(String arg0);

    IssueCheckItemRowModelBuilder resourceBizType(int arg0);

    IssueCheckItemRowModelBuilder spanCount(int arg0);

    IssueCheckItemRowModelBuilder showAlbum(boolean arg0);

}
