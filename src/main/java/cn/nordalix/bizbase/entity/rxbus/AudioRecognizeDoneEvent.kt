/*
 * Event pairing a view ID with the result Intent of audio recognition.
 */
package cn.nordalix.bizbase.entity.rxbus

import android.content.Intent

class AudioRecognizeDoneEvent(val viewId: String, val resultData: Intent)
