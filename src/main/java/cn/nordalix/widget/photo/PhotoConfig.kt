package cn.nordalix.widget.photo

class PhotoConfig {
    var showAddPhoto: Boolean = false
    var cachePath: String = ""
    // Item size in dp
    var itemSize: Int = 58
    /**
     * Upper limit on real photos, not counting the add entry.
     */
    var maxCount: Int = 20
}
