/*
 * Speech request parameters, where src defaults to speechToText when not supplied.
 */
package cn.nordalix.bizbase.entity.js.biz

class ArouseSpeechData {
    var src = "speechToText"
}
