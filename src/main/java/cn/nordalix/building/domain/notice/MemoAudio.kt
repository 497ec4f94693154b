/*
 * Pairs a memo audio's url with its creation time; both fields stay mutable.
 */
package cn.nordalix.building.domain.notice

data class MemoAudio(
        //url
        var url: String,
        //创建时间
        var create_at:Long

)
