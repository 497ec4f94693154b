/*
 * Selection callback: maps an adapter click to an optional position, then sets or reports the
 * selected index.
 */
package com.teldaro.internal.ui.views;

public interface AdapterCallback {
    Integer findPosition(final int position, final Object adapterView, final long id);

    void setSelectedIndex(final int selectedIndex);

    void onIndexChanged(final Integer selectedIndex);
}
