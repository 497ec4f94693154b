/*
 * Serializable holder for one widget entry: app name, path, label, icon as a local resource id or
 * URL, category code, source and feature list.
 */
package cn.nordalix.combine.entity

import cn.nordalix.brirevio.entity.biz.BoardFeature

import java.io.Serializable

data class ModuleWidgetBO(var appName: String,
                          var path: String,
                          var widgetLabel: String,
                          var iconLocalResource: Int,
                          var iconUrl: String,
                          var category_cls: Int,
                          var source: String,
                          var featureList: List<BoardFeature>) : Serializable
