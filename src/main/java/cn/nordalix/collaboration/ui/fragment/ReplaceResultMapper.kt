/*
 * Replaces the value for one key in the state's custom text map and custom number map, whichever
 * holds that key, by handing the view model a copy with the result put in.
 */
package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogState

class ReplaceResultMapper(
    private val key: String,
    private val result: String,
    private val fragment: AddIssueLogFragment
) : (AddIssueLogState) -> Map<Unit, *> {

    override fun invoke(it: AddIssueLogState): Map<Unit, *> {
        // Stores the result under the key in whichever custom map holds that key
        it.customTextInfo.mapKeys { entry ->
            if (key == entry.key) {
                HashMap(it.customTextInfo).apply {
                    put(key, result)
                }.let { customTextInfo ->
                    fragment.viewModel.setCustomTextInfo(customTextInfo)
                }
            }
        }

        // Every key maps to Unit, so the returned map has at most one entry and only records that
        // the keys were walked.
        return it.customNumberInfo.mapKeys { entry ->
            if (key == entry.key) {
                HashMap(it.customNumberInfo).apply {
                    put(key, result)
                }.let { customNumberInfo ->
                    fragment.viewModel.setCustomNumberInfo(customNumberInfo)
                }
            }
        }
    }
}
