/*
 * Integer ids for named views, held as compile-time constants that are copied into the code
 * reading them; every value here is distinct, so no two names share an id.
 */
package cn.nordalix.umeng.push;

public final class R$id {
  public static final int enable_service_text = 2131296768;

  /**
   * notification_bar_image through notification_large_icon2 take consecutive values;
   * notification_text and notification_title follow after a gap of two values.
   */
  public static final int notification_bar_image = 2131297787;

  public static final int notification_large_icon1 = 2131297788;

  public static final int notification_large_icon2 = 2131297789;

  public static final int notification_text = 2131297792;

  public static final int notification_title = 2131297793;

  /**
   * From here through umeng_fi_mark, the twelve ids take consecutive values, 2131299118 to
   * 2131299129.
   */
  public static final int um_interstitial_bottom = 2131299118;

  public static final int um_interstitial_btn_detail = 2131299119;

  public static final int um_interstitial_content = 2131299120;

  public static final int um_interstitial_frame = 2131299121;

  public static final int um_interstitial_iv_close = 2131299122;

  public static final int um_interstitial_iv_logo = 2131299123;

  public static final int um_interstitial_mark = 2131299124;

  public static final int um_interstitial_tv_content = 2131299125;

  public static final int um_interstitial_tv_title = 2131299126;

  public static final int umeng_fi_close = 2131299127;

  public static final int umeng_fi_img = 2131299128;

  public static final int umeng_fi_mark = 2131299129;

  /**
   * The twelve upush_notification ids are consecutive as well, running from 2131299134 to
   * 2131299145.
   */
  public static final int upush_notification1 = 2131299134;

  public static final int upush_notification2 = 2131299135;

  public static final int upush_notification_app_name = 2131299136;

  public static final int upush_notification_banner = 2131299137;

  public static final int upush_notification_content = 2131299138;

  public static final int upush_notification_content_layout = 2131299139;

  public static final int upush_notification_date = 2131299140;

  public static final int upush_notification_large_iv = 2131299141;

  public static final int upush_notification_shade_iv = 2131299142;

  public static final int upush_notification_small_icon = 2131299143;

  public static final int upush_notification_title = 2131299144;

  public static final int upush_notification_top_layout = 2131299145;
}
