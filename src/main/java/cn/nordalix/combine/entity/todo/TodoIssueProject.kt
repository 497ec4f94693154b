/*
 * Identifies a project by id and name, with its team's id and name.
 */
package cn.nordalix.combine.entity.todo

data class TodoIssueProject(val project_id: Long,
                            val project_name: String,
                            val team_id: Long,
                            val team_name: String)
