/*
 * Integer ids for named layouts, held as compile-time constants that are copied into the code
 * reading them; all nine values are distinct.
 */
package cn.nordalix.umeng.push;

public final class R$layout {
  public static final int activity_endisable_service = 2131492903;

  public static final int hwpush_trans_activity = 2131493530;

  /**
   * The seven ids from umeng_p_fi_layout onward are consecutive, running from 2131494275 to
   * 2131494281.
   */
  public static final int umeng_p_fi_layout = 2131494275;

  public static final int umeng_p_interstitial_btm_layout = 2131494276;

  public static final int umeng_p_interstitial_layout = 2131494277;

  public static final int upush_bar_image_notification = 2131494278;

  public static final int upush_notification = 2131494279;

  public static final int upush_notification_banner_layout = 2131494280;

  public static final int upush_notification_shade_layout = 2131494281;
}
