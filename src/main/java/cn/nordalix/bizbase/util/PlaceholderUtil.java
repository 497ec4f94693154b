/*
 * Declares an abstract class with no members.
 */
package cn.nordalix.bizbase.util;

public abstract class PlaceholderUtil {
}
