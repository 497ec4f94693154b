/*
 * Holds int identifiers for animator resources in the 0x7f02 block, each a compile-time constant
 * that Java inlines into the classes that read it, so a changed value needs those classes rebuilt.
 * The names fall into show/hide, enter/exit and collapse/expand sets, but each value is an
 * independent constant and nothing here ties the members of a set together.
 */
package cn.nordalix.brirevio;

public final class R$animator {
  /**
   * The lowest value is 0x7f020008 rather than the block's base, so no field can be taken as index
   * zero of an array keyed by offset.
   */
  public static final int design_appbar_state_list_animator = 0x7f020008;

  public static final int design_fab_hide_motion_spec = 0x7f020009;

  public static final int design_fab_show_motion_spec = 0x7f02000a;

  public static final int fragment_close_enter = 0x7f02000b;

  public static final int fragment_close_exit = 0x7f02000c;

  public static final int fragment_fade_enter = 0x7f02000d;

  public static final int fragment_fade_exit = 0x7f02000e;

  public static final int fragment_open_enter = 0x7f02000f;

  public static final int fragment_open_exit = 0x7f020010;

  /**
   * These four interpolator IDs happen to run 0x7f020011 to 0x7f020014 in a row, which is no
   * guarantee that any code should lean on.
   */
  public static final int linear_indeterminate_line1_head_interpolator = 0x7f020011;

  public static final int linear_indeterminate_line1_tail_interpolator = 0x7f020012;

  public static final int linear_indeterminate_line2_head_interpolator = 0x7f020013;

  public static final int linear_indeterminate_line2_tail_interpolator = 0x7f020014;

  public static final int mtrl_btn_state_list_anim = 0x7f020015;

  public static final int mtrl_btn_unelevated_state_list_anim = 0x7f020016;

  public static final int mtrl_card_state_list_anim = 0x7f020017;

  public static final int mtrl_chip_state_list_anim = 0x7f020018;

  public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f020019;

  public static final int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f02001a;

  public static final int mtrl_extended_fab_hide_motion_spec = 0x7f02001b;

  public static final int mtrl_extended_fab_show_motion_spec = 0x7f02001c;

  public static final int mtrl_extended_fab_state_list_animator = 0x7f02001d;

  public static final int mtrl_fab_hide_motion_spec = 0x7f02001e;

  public static final int mtrl_fab_show_motion_spec = 0x7f02001f;

  public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020020;

  public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f020021;
}
