/*
 * Holds the group, team, project and label class ids with the name and description for adding a
 * category label.
 */
package cn.nordalix.brirevio.entity.upload

data class AddCategoryLabelParam(
        var group_id: Long,
        var team_id: Long,
        var project_id: Long,
        var label_cls_id: Long,
        var name: String,
        var desc: String)
