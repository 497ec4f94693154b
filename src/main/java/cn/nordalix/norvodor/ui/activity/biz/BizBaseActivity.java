/*
 * Declares an empty abstract base type with no members or behavior.
 */
package cn.nordalix.norvodor.ui.activity.biz;

public abstract class BizBaseActivity {
}
