/*
 * Empty marker interface for the top category view; it declares nothing.
 */
package cn.nordalix.polling.biz.presenter.category;

public interface TopCategoryView {
}
