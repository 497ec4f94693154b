// Stand-in for android-pdf-viewer OnZoomListener: the zoom changed.
package com.github.barteksc.pdfviewer.listener;

public interface OnZoomListener {
    void onZoom(float zoom);
}
