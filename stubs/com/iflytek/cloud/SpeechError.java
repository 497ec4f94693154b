// Stand-in for iFlytek MSC SpeechError: an error code with its description.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + " (" + errorCode + ")" : getMessage();
    }
}
