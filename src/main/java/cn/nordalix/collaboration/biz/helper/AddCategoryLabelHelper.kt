/*
 * Creates a category label on the server and hands the created label to a callback. The request
 * runs on the io scheduler, and results arrive on the main thread. The subscription is bound to
 * the activity lifecycle. Without a network connection no request is made: a dialog is shown and
 * neither callback method is invoked.
 */
package cn.nordalix.collaboration.biz.helper

import app.base3.BaseActivity
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabel
import cn.nordalix.brirevio.entity.upload.AddCategoryLabelParam
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.util.common.NetworkUtil
import widget.dialog.DialogUtils
import app.exception.BizExceptions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

object AddCategoryLabelHelper {

    fun addCategoryLabel(activity: BaseActivity, companyId: Long, teamId: Long, projectId: Long, categoryId: Long, name: String, desc: String, listener: AddCategoryLabelCallback) {

        if (NetworkUtil.isNetworkConnected(activity)) {

            CommonBizHttpService.getInstance()
                    .addCategoryLabel(AddCategoryLabelParam(companyId, teamId, projectId, categoryId, name, desc), Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindToLifecycle())
                    .subscribe(Consumer {
                        listener.onSuccess(it.label)
                    }, Consumer {
                        it.printStackTrace()
                        // Any failure is wrapped into a BizException tagged with the code C75
                        // before it reaches the callback.
                        listener.onFailure(BizExceptions.wrapException(it, "C75"))
                    })

        } else {
            DialogUtils.showNoNetworkDialog(activity)
        }


    }

    interface AddCategoryLabelCallback {

        fun onSuccess(label: CategoryLabel)

        fun onFailure(e: BizException)
    }
}
