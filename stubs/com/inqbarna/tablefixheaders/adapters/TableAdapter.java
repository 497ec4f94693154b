// Stand-in for TableFixHeaders' TableAdapter: the cells of a table whose header row and header column are row -1 and
// column -1.
package com.inqbarna.tablefixheaders.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface TableAdapter {
    int getRowCount();

    int getColumnCount();

    View getView(int row, int column, View convertView, ViewGroup parent);

    /** Width in pixels of column (-1 for the header column). */
    int getColumnWidth(int column);

    /** Height in pixels of row (-1 for the header row). */
    int getRowHeight(int row);

    int getItemViewType(int row, int column);

    int getViewTypeCount();

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
