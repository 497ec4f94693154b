// Stand-in for android-pdf-viewer OnLoadCompleteListener: the document is open and laid out.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
