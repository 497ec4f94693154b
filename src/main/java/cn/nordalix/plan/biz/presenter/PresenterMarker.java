/*
 * Declares an empty interface with no methods, usable as a type marker.
 */
package cn.nordalix.plan.biz.presenter;

public interface PresenterMarker {}
