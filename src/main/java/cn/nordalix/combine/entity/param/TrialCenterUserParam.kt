/*
 * Holds a trial sign-up's location, company, contact, channel and scenario fields.
 */
package cn.nordalix.combine.entity.param

data class TrialCenterUserParam(
    var province: String,
    var city: String,
    var district: String,
    var company: String,
    var name: String,
    var channel: String,
    var mobile: String,
    var captcha: String?,
    var user_group: String?,
    var scenes: List<String>?,
    var trial_scenario_id: Long,
)
