// Stand-in for android-pdf-viewer FitPolicy: how pages are fitted into the view at zoom 1.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH,
    HEIGHT,
    BOTH
}
