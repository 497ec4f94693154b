/*
 * Loads trial-center tags from the server and turns them into two levels of selectable options for
 * a guide screen, published through LiveData along with a loading flag. refreshTagList starts the
 * load. The result goes through updateParentOptions, which caches every tag in tagInfos and
 * publishes the top-level ones; on failure or when offline an empty list goes the same way.
 * updateChildOptions and saveGuideScenes read that cache, so before a load has delivered they work
 * on an empty list. Every option list passes through buildOptions, which appends an extra option
 * with id -1 and drops duplicate names.
 */
package cn.nordalix.combine.biz.vm

import android.app.Activity
import android.content.DialogInterface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import app.exception.BizExceptions
import cn.nordalix.brirevio.entity.biz.InfoOption
import cn.nordalix.brirevio.entity.biz.TrialCenterTagInfo
import cn.nordalix.brirevio.util.TrialCenterGuideHelper
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import widget.dialog.DialogUtils
import callback.DialogCallback

class TrialCenterGuideViewModel : ViewModel() {

    private val loadingState = MutableLiveData<Boolean>()
    private val parentOptions = MutableLiveData<List<InfoOption>>()
    private val childOptions = MutableLiveData<List<InfoOption>>()
    /**
     * Full tag list from the last load, covering both levels. It is replaced wholesale on each
     * load and read by updateChildOptions and saveGuideScenes.
     */
    private val tagInfos = mutableListOf<TrialCenterTagInfo>()

    private fun buildOptions(
        activity: Activity,
        tagInfos: List<TrialCenterTagInfo>
    ): List<InfoOption> {
        val options = mutableListOf<InfoOption>()
        tagInfos.forEach {
            options.add(InfoOption(it.id, it.nickname))
        }
        // The extra option always carries id -1, which updateChildOptions treats as a request for
        // every child tag.
        options.add(InfoOption(-1, activity.getString(R.string.combine_other)))

        // Drop options whose name is already present
        val set = HashSet<String>()
        var uniqueList = ArrayList<InfoOption>()
        // Keeps the first option for each name, so tags A, B, A give A, B and the extra option. If
        // a tag's nickname equals the extra option's text, the extra option is the one dropped.
        options.forEach {
            if (set.add(it.name)) {
                uniqueList.add(it)
            }
        }

        return uniqueList.toMutableList()
    }

    private fun updateParentOptions(activity: Activity, tagInfos: List<TrialCenterTagInfo>) {
        this.tagInfos.clear()
        this.tagInfos.addAll(tagInfos)
        // A parent_id of 0 marks a top-level tag. sortedBy is stable, so tags with equal order_by
        // keep their server order.
        val list = tagInfos.filter { it.parent_id == 0 }
            .sortedBy { it.order_by }
        parentOptions.value = buildOptions(activity, list)
    }

    private fun loadTrialCenterTagList(activity: BaseActivity) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            //数据加载
            loadingState.value = true
            CombineHttpService.getService(activity)
                .applyTrialCenterTagList(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe({
                    updateParentOptions(activity, it)
                    loadingState.value = false
                }, {
                    it.printStackTrace()
                    // On failure an empty tag set is published, so the parent list still updates
                    // and holds only the extra option.
                    updateParentOptions(activity, ArrayList())
                    val bizException = BizExceptions.wrapException(it, null)
                    BizExceptions.showExceptionDialog(
                        activity,
                        bizException,
                        true,
                        true,
                        object : DialogCallback {
                            override fun onNegativeClick(dialog: DialogInterface) {
                                dialog.dismiss()
                            }

                            override fun onPositiveClick(dialog: DialogInterface) {
                                // Retry re-runs the whole load, which raises loadingState again.
                                loadTrialCenterTagList(activity)
                            }
                        })
                    loadingState.value = false
                })
        } else {
            DialogUtils.showNoNetworkDialog(activity)
            // Offline, the cache is emptied as well, so later child lookups find no tags.
            updateParentOptions(activity, ArrayList())
            loadingState.value = false
        }
    }

    fun refreshTagList(activity: BaseActivity) {
        loadTrialCenterTagList(activity)
    }

    fun getParentOptions(): MutableLiveData<List<InfoOption>> {
        return parentOptions
    }

    fun getChildOptions(): MutableLiveData<List<InfoOption>> {
        return childOptions
    }

    fun getLoadingState(): MutableLiveData<Boolean> {
        return loadingState
    }

    fun updateChildOptions(activity: Activity, parentId: Int) {
        // Id -1 comes from the extra option and selects every non-top-level tag. Any other id
        // selects that parent's direct children, e.g. parent 5 gives tags with parent_id 5. An id
        // with no children yields only the extra option.
        val list = if (parentId != -1) {
            tagInfos.filter { it.parent_id == parentId }
                .sortedBy { it.order_by }

        } else {
            tagInfos.filter { it.parent_id != 0 }
                .sortedBy { it.order_by }
        }
        childOptions.value = buildOptions(activity, list)
    }

    fun saveGuideScenes(
        companyId: Int,
        selectedScenesList: List<Int>,
        name: String?,
        phone: String?
    ) {
        // Passes the full cached tag list alongside the selected ids and contact fields.
        TrialCenterGuideHelper.saveConfig(
            tagInfos, companyId, selectedScenesList, name, phone
        )
    }


    companion object {

    }
}
