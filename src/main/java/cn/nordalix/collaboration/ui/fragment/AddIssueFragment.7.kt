package cn.nordalix.collaboration.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import cn.nordalix.widget.epoxy.BaseEpoxyFragment

/**
 * Fragment for adding an issue, built on an epoxy base fragment.
 */
class AddIssueFragment : BaseEpoxyFragment() {

    companion object {
        /**
         * Values travel in the arguments Bundle, which the platform keeps when it recreates the
         * fragment; each key must match the one used to read it back.
         */
        fun newInstance(
            jobClsId: Long,
            groupId: Long,
            projectId: Long,
            issueGrpId: Long,
            issueType: Int,
            areaId: Long,
            categoryKey: String,
            areaIds: LongArray?,
            mediaInfoArrayList: ArrayList<out Parcelable>?,
            issueUuid: String?
        ): AddIssueFragment {
            val fragment = AddIssueFragment()
            val args = Bundle()
            args.putLong("job_cls_id", jobClsId)
            args.putLong("GROUP_ID", groupId)
            args.putLong("PROJECT_ID", projectId)
            args.putLong("issue_grp_id", issueGrpId)
            args.putInt("ISSUE_TYPE", issueType)
            args.putLong("AREA_ID", areaId)
            args.putString("CATEGORY_KEY", categoryKey)
            // Null optional values are left out, so the key is absent instead of holding null.
            if (areaIds != null) {
                args.putLongArray("AREA_IDS", areaIds)
            }
            if (mediaInfoArrayList != null) {
                // The out projection fits putParcelableArrayList, which accepts a list of any
                // Parcelable subtype.
                args.putParcelableArrayList(
                    "media_info_array_list",
                    mediaInfoArrayList
                )
            }
            if (issueUuid != null) {
                args.putString("ISSUE_UUID", issueUuid)
            }
            fragment.arguments = args
            return fragment
        }

        fun getTagName(): String = logTag
    }

}
