// Stand-in for MPAndroidChart 3.0 IScatterDataSet.
package com.github.mikephil.charting.interfaces.datasets;

public interface IScatterDataSet extends IDataSet {
}
