/*
 * Declares an empty abstract base type with no members or behavior.
 */
package cn.nordalix.bizsync.base;

public abstract class BaseSyncTask {
}
