/*
 * Empty abstract class; extending it adds no state or methods.
 */
package cn.nordalix.building.domain.comparator;

public abstract class BaseTreeNodeComparator {
}
