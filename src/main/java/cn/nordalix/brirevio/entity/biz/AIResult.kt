/*
 * Models one streamed AI response event: a text chunk, completion, or error message.
 */
package cn.nordalix.brirevio.entity.biz

// 封装每种可能的结果（中间文本、完成、错误）
sealed class AIResult {
    data class Delta(val text: String) : AIResult()
    object Completed : AIResult()
    data class Error(val message: String) : AIResult()
}
