package cn.nordalix.bizbase.entity.rxbus

/**
 * 手写签名操作结束的广播
 */
class SignatureDoneEvent(val viewId: String, val md5: String, val path: String)
