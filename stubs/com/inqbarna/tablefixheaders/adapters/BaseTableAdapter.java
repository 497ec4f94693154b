// Stand-in for TableFixHeaders' BaseTableAdapter (named tableview.AdapterRefreshable / table.AdapterRefreshable in
// callers): a TableAdapter that tells its table when the data changed.
package com.inqbarna.tablefixheaders.adapters;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class BaseTableAdapter implements TableAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
