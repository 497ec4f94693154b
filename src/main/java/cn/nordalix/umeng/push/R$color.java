/*
 * Integer ids for named colors; as compile-time constants, they are copied into any code that
 * reads them.
 */
package cn.nordalix.umeng.push;

public final class R$color {
  public static final int emui_color_gray_1 = 2131099914;

  public static final int emui_color_gray_10 = 2131099915;

  public static final int emui_color_gray_7 = 2131099916;

  public static final int upush_notification_content_color = 2131100317;

  public static final int upush_notification_title_color = 2131100318;
}
