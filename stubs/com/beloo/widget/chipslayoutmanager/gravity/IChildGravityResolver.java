// Stand-in for ChipsLayoutManager's IChildGravityResolver: the vertical gravity of one item in its row.
package com.beloo.widget.chipslayoutmanager.gravity;

public interface IChildGravityResolver {
    int getItemGravity(int position);
}
