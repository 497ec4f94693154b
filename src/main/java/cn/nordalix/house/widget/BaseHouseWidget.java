/*
 * Empty abstract base type in the widget package; it declares no members.
 */
package cn.nordalix.house.widget;

public abstract class BaseHouseWidget {
}
