// Stand-in for android-pdf-viewer OnPageErrorListener: a page could not be opened or drawn.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
