package cn.nordalix.publicui.ui.epoxy.view;

import cn.nordalix.widget.media.MediaAdapter;

import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView;

import java.util.List;

/**
 * Chained setters for an issue log row. Boxed parameters such as Boolean and Long accept null, and
 * the List parameters are raw, so element types are not checked when compiling.
 */
public interface BasicIssueLogItemModelBuilder {
    BasicIssueLogItemModelBuilder fileName(String fileName);

    BasicIssueLogItemModelBuilder images(List images);

    BasicIssueLogItemModelBuilder itemClickListener(BasicIssueLogItemRow.ManagerListener itemClickListener);

    BasicIssueLogItemModelBuilder spanSizeLookup(com.airbnb.epoxy.OnModelClickListener spanSizeLookup);

    BasicIssueLogItemModelBuilder selected(Boolean selected);

    BasicIssueLogItemModelBuilder audioListener(BaseMyMp3RecyclerView.NotifierListener audioListener);

    BasicIssueLogItemModelBuilder audios(List audios);

    BasicIssueLogItemModelBuilder filePath(String filePath);

    BasicIssueLogItemModelBuilder mediaListener(MediaAdapter.OnMediaActionListener mediaListener);

    BasicIssueLogItemModelBuilder attachments(List attachments);

    BasicIssueLogItemModelBuilder description(String description);

    BasicIssueLogItemModelBuilder checkListener(BasicIssueLogItemRow.PhotoClickListener checkListener);

    BasicIssueLogItemModelBuilder key(CharSequence key);

    BasicIssueLogItemModelBuilder visible(Boolean visible);

    BasicIssueLogItemModelBuilder longClickListener(BasicIssueLogItemRow.FileClickListener longClickListener);

    BasicIssueLogItemModelBuilder timestamp(Long timestamp);

    BasicIssueLogItemModelBuilder editable(Boolean editable);
}
