/*
 * Mutable holder for a span type with its start and end times.
 */
package cn.nordalix.brirevio.entity.biz

class TimeSpan(
        var spanType: String = "",
        var startTime: Long = 0,
        var endTime: Long = 0)
