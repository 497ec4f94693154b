// Stand-in for MPAndroidChart 3.0 IDataSet: what a chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet {
    String getLabel();

    List<? extends Entry> getValues();

    int getColor(int index);
}
