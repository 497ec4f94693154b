// Stand-in for ChipsLayoutManager's IChildGravityResolver (minified ib.n_2 in callers): the vertical gravity of one item in its row.
package com.beloo.widget.chipslayoutmanager.gravity;

public interface IChildGravityResolver {
    int getItemGravity(int position);
}
