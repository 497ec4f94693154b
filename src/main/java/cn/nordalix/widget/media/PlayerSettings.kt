package cn.nordalix.widget.media

/*** 暂停、静音、全屏、循环、音量大小、显示标题等设置 */
class PlayerSettings {
    /** 视屏是否暂停 */
    var paused = false
    /** 音量*/
    var volume = 0
    /** 是否静音  */
    var muted = false
    /** 是否全屏  */
    var fullscreen = false
    /** 是否循环播放  */
    var looping = false
    /** 是否显示Title  */
    var showTitle = false
    /** 是否显示进度*/
    var showProgress = false
    /** Title  */
    var title = ""
    /**
     * 失败时的重试次数
     */
    var retryCount = 5
    /** 失败后重试的间隔 */
    var step = 5
    /** delay hide control bar time */
    var hideDelay = 58
}
