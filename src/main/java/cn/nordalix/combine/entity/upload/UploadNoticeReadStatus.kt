/*
 * Immutable value pairing a message id with its read status and read_at.
 */
package cn.nordalix.combine.entity.upload

data class UploadNoticeReadStatus constructor(val message_id: Long, val status: Int, val read_at: Long)
