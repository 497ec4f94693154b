// Stand-in for android-pdf-viewer OnRenderListener: the pages are drawn for the first time.
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {
    void onInitiallyRendered(int nbPages);
}
