// Stand-in for iFlytek MSC RecognizerResult: one piece of recognized text, as the JSON string the engine sends.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
