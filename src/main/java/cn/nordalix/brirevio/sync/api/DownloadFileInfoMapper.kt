/*
 * Turns a download file info response into a map from each file's md5 to its list of paths.
 */
package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.entity.response.DownloadFileInfoResponse
import cn.nordalix.util.common.ListUtil

internal object DownloadFileInfoMapper : (DownloadFileInfoResponse) -> Map<String, List<String>> {

    override fun invoke(response: DownloadFileInfoResponse): Map<String, List<String>> {
        val urlList = response.urlList
        val resultMap = HashMap<String, List<String>>()
        // When ListUtil reports the url list empty, the loop is skipped and an empty map is
        // returned.
        if (!ListUtil.isEmpty(urlList)) {
            for (fileInfo in urlList) {
                // A repeated md5 overwrites the earlier entry, so the last one wins; a null md5 or
                // path throws NullPointerException.
                resultMap[fileInfo.md5!!] = fileInfo.path!!
            }
        }
        return resultMap
    }
}
