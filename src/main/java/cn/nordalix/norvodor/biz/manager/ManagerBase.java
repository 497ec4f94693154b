/*
 * Declares an abstract base type with no members.
 */
package cn.nordalix.norvodor.biz.manager;

public abstract class ManagerBase {
}
