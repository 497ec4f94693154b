/*
 * An empty abstract class with no members, so it cannot itself be instantiated.
 */
package cn.nordalix.bizsync.util;

public abstract class BizSyncUtils {
}
