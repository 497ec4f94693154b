/*
 * Declares an empty abstract base class with no members or behavior.
 */
package cn.nordalix.collaboration.ui.widget;

public abstract class PopupWidgetBase {}
