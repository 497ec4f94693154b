/*
 * Chained setter contract for a media row model, covering id, title, file list, paddings,
 * background color and PlayerSettings. Each call returns the builder, and most of the names carry
 * a set prefix.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import cn.nordalix.widget.media.PlayerSettings;

import java.util.List;

public interface IssueLogMediaItemRowModelBuilder {
  IssueLogMediaItemRowModelBuilder setId(CharSequence id);

  IssueLogMediaItemRowModelBuilder setTitle(CharSequence title);

  IssueLogMediaItemRowModelBuilder logAppendFiles(List logAppendFiles);

  IssueLogMediaItemRowModelBuilder setPaddingLeft(int paddingLeft);

  IssueLogMediaItemRowModelBuilder setPaddingRight(int paddingRight);

  IssueLogMediaItemRowModelBuilder setBackgroundColorInt(int backgroundColorInt);

  IssueLogMediaItemRowModelBuilder media(PlayerSettings media);
}
