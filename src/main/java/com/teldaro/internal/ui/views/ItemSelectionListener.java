/*
 * Single callback given the selected adapter view, typed only as Object, and its row id.
 */
package com.teldaro.internal.ui.views;

public interface ItemSelectionListener {
    void onItemSelected(final Object adapterView, final long id);
}
