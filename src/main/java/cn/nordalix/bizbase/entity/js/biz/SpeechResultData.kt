/*
 * Holds a single text result, which stays empty until assigned.
 */
package cn.nordalix.bizbase.entity.js.biz

class SpeechResultData {
    var text = ""
}
