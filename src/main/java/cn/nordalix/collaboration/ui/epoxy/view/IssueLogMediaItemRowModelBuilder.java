package cn.nordalix.collaboration.ui.epoxy.view;

import cn.nordalix.widget.media.PlayerSettings;

import java.util.List;

/**
 * Chainable setters for the media log row. Like the file row, it takes logAppendFiles as a raw
 * List, plus PlayerSettings for playback.
 */
public interface IssueLogMediaItemRowModelBuilder {
  IssueLogMediaItemRowModelBuilder id(CharSequence id);

  IssueLogMediaItemRowModelBuilder title(CharSequence title);

  IssueLogMediaItemRowModelBuilder logAppendFiles(List logAppendFiles);

  IssueLogMediaItemRowModelBuilder paddingLeft(int paddingLeft);

  IssueLogMediaItemRowModelBuilder paddingRight(int paddingRight);

  IssueLogMediaItemRowModelBuilder backgroundColorInt(int backgroundColorInt);

  IssueLogMediaItemRowModelBuilder media(PlayerSettings media);
}
