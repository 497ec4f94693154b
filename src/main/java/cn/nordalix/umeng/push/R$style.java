/*
 * Holds the integer id of one named style as a compile-time constant.
 */
package cn.nordalix.umeng.push;

public final class R$style {
  public static final int Base_Translucent = 2131886349;
}
