/*
 * Chained setters for IssueLotOperateViewModel: id key, lot-area list and checked-change listener.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

import java.util.List;

public interface IssueLotOperateViewModelBuilder
{
  IssueLotOperateViewModelBuilder label(CharSequence key);

  IssueLotOperateViewModelBuilder lotAreaInfoList(List lotAreaInfoList);

  IssueLotOperateViewModelBuilder onCheckedChangedListener(IssueLotOperateView.OnCheckedChangedListener listener);
}
