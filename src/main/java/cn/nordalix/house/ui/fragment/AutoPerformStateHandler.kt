/*
 * Drives the automatic walk through an issue's fields. Given the current add-issue state, it scans
 * the configured field settings in list order and opens the input for the first selected field
 * that still lacks a value. The fragment's extra map records which field ids have already been
 * visited, so each call resumes after the fields handled before. Listeners in this package call
 * triggerAutoPerform after the user finishes an input. A branch that opens an input, or that finds
 * the plan or tile picker open while its value is unset, returns, so at most one input opens per
 * call.
 */
package cn.nordalix.house.ui.fragment

import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueFieldSetting
import cn.nordalix.house.biz.helper.HouseRouteHelper
import cn.nordalix.house.biz.helper.ProjCustomSettingHelper
import cn.nordalix.house.ui.epoxy.vm.AddIssueState
import cn.nordalix.util.common.ListUtil
import app.house.helper.IssueDataHelper
import helper.PositionHelper

class AutoPerformStateHandler(
    private val autoFieldSettingList: List<HouseIssueFieldSetting>?,
    private val fragment: AddIssueFragment
) : Function1<AddIssueState, Unit> {
    // Opens the input of the first selected field that has not been handled yet and is still empty
    override fun invoke(addIssueState: AddIssueState) {
        // A null setting list does nothing. A field is visited only if it is selected and not yet
        // marked in the extra map, and ids with no branch are marked and passed over.
        autoFieldSettingList?.forEach { field ->
            if (field.isSelect && AddIssueFragment.getExtraMap(fragment)[field.id] != true) {
                // The mark is set before any check, so a field whose condition fails now, such as
                // a desc that is already filled, is not reopened on later calls. Example: with
                // desc filled and no photos, desc is marked and skipped, then picture is marked
                // and the photo taker opens; the next call finds both marked and moves on.
                AddIssueFragment.getExtraMap(fragment)[field.id] = true
                when (field.id) {
                    "area" -> {
                        // This branch opens nothing itself. It only stops the walk while the plan
                        // is open and no plan area is chosen, so later fields wait for that pick.
                        if (IssueDataHelper.getInstance().isFieldVisible(
                                AddIssueFragment.getProjectId(fragment),
                                4
                            ) &&
                            AddIssueFragment.getPlanArea(fragment) == null &&
                            AddIssueFragment.isIssuePlanOpened(fragment)
                        ) {
                            return
                        }
                    }

                    "tile" -> {
                        // Like area, this branch only halts the walk while the tile picker is open
                        // and no position is set.
                        if (IssueDataHelper.getInstance().isFieldVisible(
                                AddIssueFragment.getProjectId(fragment),
                                5
                            ) &&
                            !PositionHelper.getInstance().isPositionSet(
                                AddIssueFragment.getPositionX(fragment),
                                AddIssueFragment.getPositionY(fragment)
                            ) &&
                            AddIssueFragment.isTileSelectOpened(fragment)
                        ) {
                            return
                        }
                    }

                    "desc" -> {
                        // The editor opens with an empty starting text and receives the current
                        // category and check-item keys.
                        if (IssueDataHelper.getInstance().isFieldVisible(
                                AddIssueFragment.getProjectId(fragment),
                                2
                            ) && TextUtils.isEmpty(addIssueState.desc)
                        ) {
                            HouseRouteHelper.openIssueDescEditor(
                                fragment.requireActivity(), "",
                                AddIssueFragment.getCategoryKey(fragment),
                                AddIssueFragment.getCheckItemKey(fragment)
                            )
                            return
                        }
                    }

                    "picture" -> {
                        // Unlike the other built-in fields, photos have no visibility check. The
                        // photo taker opens whenever the state holds no photos.
                        if (ListUtil.isEmpty(addIssueState.photoInfoList)) {
                            AddIssueFragment.getModel(fragment).openTakePhoto(
                                fragment.activity,
                                fragment.taskProjectId
                            )
                            return
                        }
                    }

                    "order_of_severity" -> {
                        // The severity, repairer, follower and repair-time branches all need an
                        // editable field, a visible field and an issue status other than 10. This
                        // picker's listener stores the pick and triggers auto-perform again.
                        if (AddIssueFragment.isFieldEditable(fragment) &&
                            IssueDataHelper.getInstance().isFieldVisible(
                                AddIssueFragment.getProjectId(fragment),
                                10
                            ) &&
                            AddIssueFragment.getIssueStatus(fragment) != 10
                        ) {
                            AddIssueFragment.getModel(fragment).showConditionPicker(
                                fragment.requireContext(),
                                AddIssueFragment.getEpoxyRecyclerView(fragment),
                                fragment.taskProjectId,
                                AutoPerformItemListener(fragment)
                            )
                            return
                        }
                    }

                    "repairer" -> {
                        // The selector opens only when the repairer id is 0; any other id skips
                        // it.
                        if (AddIssueFragment.isFieldEditable(fragment) &&
                            IssueDataHelper.getInstance().isFieldVisible(
                                AddIssueFragment.getProjectId(fragment),
                                7
                            ) &&
                            AddIssueFragment.getIssueStatus(
                                fragment
                            ) != 10 &&
                            AddIssueFragment.getRepairerId(fragment) == 0L
                        ) {
                            AddIssueFragment.triggerSelectRepairer(fragment)
                            return
                        }
                    }

                    "repairer_follower" -> {
                        // Followers count as unset when the id string is null or empty, since
                        // TextUtils.isEmpty treats both the same way.
                        if (AddIssueFragment.isFieldEditable(fragment) &&
                            IssueDataHelper.getInstance().isFieldVisible(
                                AddIssueFragment.getProjectId(fragment),
                                8
                            ) &&
                            AddIssueFragment.getIssueStatus(
                                fragment
                            ) != 10 &&
                            TextUtils.isEmpty(AddIssueFragment.getRepairerFollowerIds(fragment))
                        ) {
                            AddIssueFragment.triggerSelectFollowers(fragment)
                            return
                        }
                    }

                    "repair_time" -> {
                        // A repair time of 0 counts as unset and opens the date picker.
                        if (AddIssueFragment.isFieldEditable(fragment) &&
                            IssueDataHelper.getInstance().isFieldVisible(
                                AddIssueFragment.getProjectId(fragment),
                                9
                            ) &&
                            AddIssueFragment.getIssueStatus(
                                fragment
                            ) != 10 &&
                            AddIssueFragment.getRepairTime(fragment) == 0L
                        ) {
                            AddIssueFragment.triggerShowDatePicker(fragment)
                            return
                        }
                    }

                    "check_item" -> {
                        // This branch needs only a visible field and an empty check-item key. It
                        // has no editable or status check.
                        if (IssueDataHelper.getInstance().isFieldVisible(
                                AddIssueFragment.getProjectId(fragment),
                                1
                            ) &&
                            TextUtils.isEmpty(AddIssueFragment.getCheckItemKey(fragment))
                        ) {
                            AddIssueFragment.triggerSelectCheckItem(fragment)
                            return
                        }
                    }

                    "memo" -> {
                        // An empty memo audio list starts recording.
                        if (IssueDataHelper.getInstance().isFieldVisible(
                                AddIssueFragment.getProjectId(fragment),
                                6
                            ) &&
                            ListUtil.isEmpty(addIssueState.memoAudioInfoList)
                        ) {
                            AddIssueFragment.triggerRecordAudio(fragment)
                            return
                        }
                    }

                    // Project custom fields open the input of their matching custom setting
                    "PROJ_ISSUE_SUGGEST_NAME",
                    "PROJ_POTENTIAL_RISK_NAME",
                    "PROJ_ISSUE_REASON_NAME",
                    "PROJ_PREVENTIVE_ACTION_NAME" -> {
                        // Custom fields are skipped when the issue status is 10.
                        if (AddIssueFragment.getIssueStatus(
                                fragment
                            ) != 10
                        ) {
                            // The project's custom settings are matched to the field id by s_key.
                            // If none matches, nothing opens and the walk goes on to the next
                            // field.
                            val setting = ProjCustomSettingHelper.getCustomReasonSettings(
                                fragment.taskProjectId
                            ).find { it.s_key == field.id }
                            if (setting != null) {
                                AddIssueFragment.triggerCustomSetting(fragment, setting)
                                return
                            }
                        }
                    }
                }
            }
        }
    }
}
