/*
 * Declares an empty view type with no methods, so implementing it adds no obligations.
 */
package cn.nordalix.building.biz.presenter;

public interface MarkerView {
}
