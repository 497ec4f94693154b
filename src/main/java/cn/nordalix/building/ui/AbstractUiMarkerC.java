/*
 * Declares an empty abstract class with no members or behaviour.
 */
package cn.nordalix.building.ui;

public abstract class AbstractUiMarkerC {}
