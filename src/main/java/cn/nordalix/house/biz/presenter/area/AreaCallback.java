/*
 * Marker interface with no methods, so implementing it requires nothing.
 */
package cn.nordalix.house.biz.presenter.area;

public interface AreaCallback {
}
