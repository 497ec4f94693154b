/*
 * Mutable step with a title, key and done flag, starting empty and not done.
 */
package cn.nordalix.collaboration.entity.bo

class GuideStep {
    var title: String = ""
    var key: String = ""
    var isDone: Boolean = false
}
