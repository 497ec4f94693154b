/*
 * An abstract JsBridgeWebViewFragment subclass that adds only an empty companion object.
 */
package cn.nordalix.widget.fragment

abstract class BaseStatisticsFragment : JsBridgeWebViewFragment() {
    companion object {

    }
}
