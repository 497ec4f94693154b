// Stand-in for ExpandableTextView's ExpandableStatusFix: a list item that remembers its text's fold state.
package com.ctetin.expandabletextviewlibrary.model

import com.ctetin.expandabletextviewlibrary.app.StatusType

interface ExpandableStatusFix {
    var status: StatusType
}
