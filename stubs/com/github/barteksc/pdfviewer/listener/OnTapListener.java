// Stand-in for android-pdf-viewer OnTapListener: a single tap on the view; true when it was handled.
package com.github.barteksc.pdfviewer.listener;

public interface OnTapListener {
    boolean onTap(android.view.MotionEvent e);
}
