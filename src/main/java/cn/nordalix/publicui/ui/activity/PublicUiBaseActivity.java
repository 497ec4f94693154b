/*
 * An abstract class with no members that extends nothing beyond Object.
 */
package cn.nordalix.publicui.ui.activity;

public abstract class PublicUiBaseActivity {
}
