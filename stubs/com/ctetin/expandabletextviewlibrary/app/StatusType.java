// Stand-in for ExpandableTextView's StatusType: whether a text shows in full or folded.
package com.ctetin.expandabletextviewlibrary.app;

public enum StatusType {
    STATUS_EXPAND,
    STATUS_CONTRACT
}
