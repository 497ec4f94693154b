/*
 * Android resource ID constant for the xunfei_app_id string.
 */
package cn.nordalix.xunfei;

public final class R$string {
    public static final int xunfei_app_id = 2131824107;

}
