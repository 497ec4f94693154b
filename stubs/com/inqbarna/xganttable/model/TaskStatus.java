// Stand-in for the xganttable module's TaskStatus (not in the repo): how a finished task kept to its plan.
package com.inqbarna.xganttable.model;

public enum TaskStatus {
    IN_TIME,
    DELAY_FINISH
}
