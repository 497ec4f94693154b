/*
 * Bridges the Geetest SDK's callbacks to GeetestCaptchaHelper. A button click starts a
 * FetchCaptchaTask on the helper's captcha URL. The dialog result is passed to a VerifyCaptchaTask
 * built from the validate URL and the second map. Failures are only logged, and the other
 * callbacks do nothing.
 */
package app.captcha;

import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3Listener;

import logging.Logger;

public final class CaptchaListener extends GT3Listener {

    final GeetestCaptchaHelper controller;

    CaptchaListener(GeetestCaptchaHelper controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onClosed(int num) {

    }

    @Override
    public void onButtonClick() {
        controller.new FetchCaptchaTask(controller.getCaptchaUrl())
                .execute();
    }

    @Override
    public void onDialogResult(String result) {
        controller.new VerifyCaptchaTask(controller.getValidateUrl(), controller.getSecondMap())
                .execute(result);
    }

    @Override
    public void onFailed(GT3ErrorBean gt3ErrorBean) {
        // A null error bean is logged as the text null.
        Logger.error("GT3BaseListener.onFailed-->" + (gt3ErrorBean != null ? gt3ErrorBean.toString() : null));
    }

    @Override
    public void onStatistics(String result) {

    }

    @Override
    public void onReceiveCaptchaCode(int code) {

    }
}
