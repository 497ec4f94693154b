/*
 * Ties speech-recognition output to one issue in one module: the raw recognition_result, the
 * processed submitted_result, and the md5 strings of the videos in the processed message. The
 * class only stores these values and does no processing of its own.
 */
package cn.nordalix.brirevio.db.dataobject.common;

import java.util.List;

public class IssueSpeechInfo {
    private String issue_uuid;
    private String module_key;
    private String recognition_result;//语音识别结果
    private String submitted_result;//处理后的语音识别结果
    /**
     * The list is stored and returned by reference, never copied. A change the caller makes to it
     * after setting it, or through the getter, also changes this object.
     */
    private List<String> video_md5s;//处理后的messge包含的Media

    /**
     * Keeps the given list reference as well, so the rule on video_md5s applies here too.
     */
    public IssueSpeechInfo(String issue_uuid, String module_key, String recognition_result, String submitted_result, List<String> video_md5s) {
        this.issue_uuid = issue_uuid;
        this.module_key = module_key;
        this.recognition_result = recognition_result;
        this.submitted_result = submitted_result;
        this.video_md5s = video_md5s;
    }

    public String getIssue_uuid() {
        return issue_uuid;
    }

    public String getModule_key() {
        return module_key;
    }

    public String getRecognition_result() {
        return recognition_result;
    }

    public String getSubmitted_result() {
        return submitted_result;
    }

    public List<String> getVideo_md5s() {
        return video_md5s;
    }

    public void setIssue_uuid(String issue_uuid) {
        this.issue_uuid = issue_uuid;
    }

    public void setModule_key(String module_key) {
        this.module_key = module_key;
    }

    public void setRecognition_result(String recognition_result) {
        this.recognition_result = recognition_result;
    }

    public void setSubmitted_result(String submitted_result) {
        this.submitted_result = submitted_result;
    }

    public void setVideo_md5s(List<String> video_md5s) {
        this.video_md5s = video_md5s;
    }

    /**
     * Leaves video_md5s null rather than an empty list, so code that loops over it needs a null
     * check.
     */
    public IssueSpeechInfo() {
    }
}
