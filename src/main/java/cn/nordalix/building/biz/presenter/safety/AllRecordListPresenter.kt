/*
 * Loads the inspection records for one inspection object from SafetyHttpService and passes them to
 * a SafetyDetailView. saveCheckItem first calls hideDetailLoading. It then calls showDetailLoading
 * once on every path: after showDetail succeeds, after an error, or after the no-network dialog.
 * The request runs on the io scheduler passed in, and its result is observed on the main thread.
 */
package cn.nordalix.building.biz.presenter.safety

import android.content.Context
import cn.nordalix.util.common.NetworkUtil
import widget.dialog.DialogUtils
import app.figure.SafetyHttpService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import logging.Logger

class AllRecordListPresenter(
    private val context: Context,
    private var view: SafetyDetailView?
) : SafetyCheckItemView {

    override fun saveCheckItem(
        project_id: Long,
        task_id: Long,
        inspection_object_id: Long,
        category_id: Long
    ) {
        view?.hideDetailLoading()
        // Without a connection no request is made, and the dialog is shown instead.
        if (NetworkUtil.isNetworkConnected(context)) {
            SafetyHttpService.getInstance().getRecordListByInspectionObject(
                project_id, task_id, inspection_object_id, category_id, Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                view?.showDetail(
                    response.records,
                    response.inspection_object_name,
                    response.field_data
                )
                // Called after showDetail, so the view already holds the data when this runs.
                view?.showDetailLoading()
            }) { throwable ->
                view?.showDetailLoading()
                // Only the message is logged, and the view receives no records on failure.
                Logger.error(throwable.message)
            }

        } else {
            DialogUtils.showNoNetworkDialog(context)
            view?.showDetailLoading()
        }
    }
}
