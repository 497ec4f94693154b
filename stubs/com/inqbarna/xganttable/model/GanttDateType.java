// Stand-in for the xganttable module's GanttDateType (not in the repo): the time unit of a Gantt column.
package com.inqbarna.xganttable.model;

public enum GanttDateType {
    DAY,
    WEEK,
    MONTH
}
