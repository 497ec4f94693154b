/*
 * Declares an empty abstract class with no fields, constructors or methods of its own.
 */
package cn.nordalix.norvodor.biz.manager;

public abstract class BaseManager {
}
