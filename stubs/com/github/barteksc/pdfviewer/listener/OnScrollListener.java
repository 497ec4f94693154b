// Stand-in for android-pdf-viewer OnScrollListener: the pages moved; the offsets are where the first page's top-left corner now is.
package com.github.barteksc.pdfviewer.listener;

public interface OnScrollListener {
    void onScroll(float xOffset, float yOffset);
}
