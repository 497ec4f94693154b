/*
 * Declares an empty abstract class with no fields, methods or constructor logic.
 */
package cn.nordalix.norvodor.biz.manager;

public abstract class AbstractManager {
}
