/*
 * Event naming the module app whose board widget should be hidden.
 */
package cn.nordalix.bizbase.entity.rxbus

class HideBoardWidgetEvent(val moduleAppName: String)
