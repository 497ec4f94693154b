/*
 * Pulls numeric ids out of the query part of a URL by plain substring search, with no URL
 * decoding. Each lookup first drops everything from the first '#'. It then finds a key and reads
 * the value up to the next '&' or the end of the string, converting it with toLongOrNull. A
 * missing key ends the lookup with null at once, while a value that is not a valid long only makes
 * the final result null.
 */
package cn.nordalix.building.biz.helper

object UrlIdParser {

    // Returns [groupId, teamId, projectId, objectId], or null when any of them cannot be parsed
    fun parseObjectGroupTeamProjectIds(url: String?): Array<Long>? {
        if (url == null) {
            return null
        }
        var newUrl = url
        if (url.indexOf("#") != -1) {
            newUrl = url.substring(0, url.indexOf("#"))
        }
        val objectKey = newUrl.indexOf("inspection_object_id=")
        if (objectKey == -1) {
            return null
        }
        // 21 is the length of inspection_object_id=, so objectBegin points at the first character
        // of the value. For ?inspection_object_id=12&group_id=3, the value read is 12.
        val objectBegin = objectKey + 21
        val objectIdString = newUrl.substring(objectBegin)
        // objectEnd is an index within the substring, so it is added back to objectBegin when
        // slicing newUrl; the other keys below follow the same pattern.
        val objectEnd = objectIdString.indexOf("&")
        val objectId: Long?
        if (objectEnd == -1) {
            objectId = newUrl.substring(objectBegin).toLongOrNull()
        } else {
            objectId = newUrl.substring(objectBegin, objectEnd + objectBegin).toLongOrNull()
        }
        val groupKey = newUrl.indexOf("group_id=")
        if (groupKey == -1) {
            return null
        }
        // 9 is the length of group_id=; the 8 and 11 below are the lengths of team_id= and
        // project_id=.
        val groupBegin = groupKey + 9
        val groupIdString = newUrl.substring(groupBegin)
        val groupEnd = groupIdString.indexOf("&")
        val groupId: Long?
        if (groupEnd == -1) {
            groupId = newUrl.substring(groupBegin).toLongOrNull()
        } else {
            groupId = newUrl.substring(groupBegin, groupEnd + groupBegin).toLongOrNull()
        }
        val teamKey = newUrl.indexOf("team_id=")
        if (teamKey == -1) {
            return null
        }
        val teamBegin = teamKey + 8
        val teamIdString = newUrl.substring(teamBegin)
        val teamEnd = teamIdString.indexOf("&")
        val teamId: Long?
        if (teamEnd == -1) {
            teamId = newUrl.substring(teamBegin).toLongOrNull()
        } else {
            teamId = newUrl.substring(teamBegin, teamEnd + teamBegin).toLongOrNull()
        }
        val projectKey = newUrl.indexOf("project_id=")
        if (projectKey == -1) {
            return null
        }
        val projectBegin = projectKey + 11
        val projectIdString = newUrl.substring(projectBegin)
        val projectEnd = projectIdString.indexOf("&")
        val projectId: Long?
        if (projectEnd == -1) {
            projectId = newUrl.substring(projectBegin).toLongOrNull()
        } else {
            projectId = newUrl.substring(projectBegin, projectEnd + projectBegin).toLongOrNull()
        }
        // The ids come back in a different order from the one they are parsed in:
        // ?inspection_object_id=12&group_id=3&team_id=4&project_id=5 gives [3, 4, 5, 12].
        if (objectId != null && groupId != null && teamId != null && projectId != null) {
            return arrayOf(groupId, teamId, projectId, objectId)
        }
        return null
    }

    // Returns (objectId, classId), or null when either cannot be parsed
    fun parseObjectAndClassIds(url: String?): Pair<Long, Long>? {
        if (url == null) {
            return null
        }
        var newUrl = url
        if (url.indexOf("#") != -1) {
            newUrl = url.substring(0, url.indexOf("#"))
        }
        // This key includes the leading '&', so a value placed right after '?' is not found and
        // the call returns null. The 22 below is the length of the key including the '&'.
        val objectKey = newUrl.indexOf("&inspection_object_id=")
        if (objectKey == -1) {
            return null
        }
        val objectBegin = objectKey + 22
        val objectIdString = newUrl.substring(objectBegin)
        val objectEnd = objectIdString.indexOf("&")
        val objectId: Long?
        if (objectEnd == -1) {
            objectId = newUrl.substring(objectBegin).toLongOrNull()
        } else {
            objectId = newUrl.substring(objectBegin, objectEnd + objectBegin).toLongOrNull()
        }
        val classKey = newUrl.indexOf("&classId=")
        if (classKey == -1) {
            return null
        }
        // 9 is the length of &classId=. For ?a=1&inspection_object_id=7&classId=9#top, the
        // fragment is cut off first and the result is (7, 9).
        val classBegin = classKey + 9
        val classIdString = newUrl.substring(classBegin)
        val classEnd = classIdString.indexOf("&")
        val classId: Long?
        if (classEnd == -1) {
            classId = newUrl.substring(classBegin).toLongOrNull()
        } else {
            classId = newUrl.substring(classBegin, classEnd + classBegin).toLongOrNull()
        }
        return if (objectId != null && classId != null) Pair(objectId, classId) else null
    }

}
