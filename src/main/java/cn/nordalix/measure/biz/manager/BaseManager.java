/*
 * Empty abstract base type for manager classes; it declares no members.
 */
package cn.nordalix.measure.biz.manager;

public abstract class BaseManager {

}
