/*
 * Data class pairing a memo audio's url with its create_at value.
 */
package cn.nordalix.house.domain.notice

data class MemoAudio(var url: String, var create_at: Long)
