/*
 * Empty marker interface for category views; it declares no methods.
 */
package cn.nordalix.polling.biz.presenter.category;

public interface BaseCategoryView {
}
