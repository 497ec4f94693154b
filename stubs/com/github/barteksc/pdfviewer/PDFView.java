// Stand-in for android-pdf-viewer PDFView (not served): shows a PDF file's pages one under another, rendered with
// Android's PdfRenderer, fitted to the view and moved by dragging and pinching.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.SizeF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnScrollListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.listener.OnZoomListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.IOException;

public class PDFView extends View {
    private static final float MIN_ZOOM = 1f;
    /**
     * The library's default largest zoom is 3, while pinching here goes up to 5; the smallest is 1
     * in both.
     */
    private static final float MAX_ZOOM = 5f;

    private final Paint paint = new Paint();
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;
    private Configurator config;
    /** Page sizes in PDF points. */
    private SizeF[] pageSizes;
    private Bitmap[] pages;
    private float fitScale;
    private float zoom = 1f;
    private float xOffset;
    private float yOffset;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only dragging, pinching and single taps are handled here, while the library also zooms
        // on a double tap and keeps moving after a fling.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                moveTo(xOffset - dx, yOffset - dy);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return config != null && config.onTap != null && config.onTap.onTap(e);
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomCenteredTo(zoom * detector.getScaleFactor(), new PointF(detector.getFocusX(), detector.getFocusY()));
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Size of a page as drawn at zoom 1, in pixels. */
    public SizeF getPageSize(int index) {
        SizeF size = pageSizes[index];
        return new SizeF(size.getWidth() * fitScale, size.getHeight() * fitScale);
    }

    public float getZoom() {
        return zoom;
    }

    /** Pixels on screen for one PDF point at the current zoom. */
    public float getOriginalToShowScale() {
        return fitScale * zoom;
    }

    public float getCurrentXOffset() {
        return xOffset;
    }

    public float getCurrentYOffset() {
        return yOffset;
    }

    /** Zooms to zoom, keeping the content under pivot (in view pixels) where it is. */
    public void zoomCenteredTo(float zoom, PointF pivot) {
        float target = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        float ratio = target / this.zoom;
        this.zoom = target;
        if (config != null && config.onZoom != null) {
            config.onZoom.onZoom(target);
        }
        moveTo(pivot.x - (pivot.x - xOffset) * ratio, pivot.y - (pivot.y - yOffset) * ratio);
    }

    private float contentWidth() {
        float width = 0;
        for (SizeF size : pageSizes) {
            width = Math.max(width, size.getWidth());
        }
        return width * fitScale * zoom;
    }

    private float contentHeight() {
        float height = 0;
        for (SizeF size : pageSizes) {
            height += size.getHeight();
        }
        return height * fitScale * zoom;
    }

    /** Moves the pages, kept inside the view; content smaller than the view is centred. */
    private void moveTo(float x, float y) {
        if (pageSizes == null) {
            return;
        }
        xOffset = clamp(x, getWidth(), contentWidth());
        yOffset = clamp(y, getHeight(), contentHeight());
        if (config != null && config.onScroll != null) {
            config.onScroll.onScroll(xOffset, yOffset);
        }
        invalidate();
    }

    private static float clamp(float offset, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2f;
        }
        return Math.max(viewSize - contentSize, Math.min(0f, offset));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (config != null && pages == null && pageSizes != null) {
            render();
        }
    }

    /** Fits the pages to the view, draws them into bitmaps and reports load and render. */
    private void render() {
        float maxWidth = 0;
        float maxHeight = 0;
        for (SizeF size : pageSizes) {
            maxWidth = Math.max(maxWidth, size.getWidth());
            maxHeight = Math.max(maxHeight, size.getHeight());
        }
        float byWidth = getWidth() / maxWidth;
        float byHeight = getHeight() / maxHeight;
        fitScale = config.fitPolicy == FitPolicy.WIDTH ? byWidth
                : config.fitPolicy == FitPolicy.HEIGHT ? byHeight : Math.min(byWidth, byHeight);
        pages = new Bitmap[pageSizes.length];
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(config.file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < pages.length; i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Each page is drawn once at zoom 1, and onDraw only scales these bitmaps, so
                    // zoomed pages lose sharpness; the library re-renders the visible parts at the
                    // current zoom.
                    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(pageSizes[i].getWidth() * fitScale)),
                            Math.max(1, Math.round(pageSizes[i].getHeight() * fitScale)), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    pages[i] = bitmap;
                }
            }
        } catch (IOException | RuntimeException e) {
            pages = null;
            if (config.onPageError != null) {
                // A failure on any page is reported as page 0 and drops every page, while the
                // library reports the index of the page that failed.
                config.onPageError.onPageError(0, e);
            }
            return;
        }
        int top = 0;
        for (int i = 0; i < config.defaultPage && i < pages.length; i++) {
            top += pages[i].getHeight();
        }
        moveTo(0, -top);
        if (config.onLoad != null) {
            config.onLoad.loadComplete(pages.length);
        }
        if (config.onRender != null) {
            config.onRender.onInitiallyRendered(pages.length);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pages == null) {
            return;
        }
        paint.setFilterBitmap(config.antialiasing);
        canvas.save();
        canvas.translate(xOffset, yOffset);
        canvas.scale(zoom, zoom);
        float top = 0;
        for (Bitmap page : pages) {
            canvas.drawBitmap(page, 0, top, paint);
            top += page.getHeight();
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pages == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = scaleGestures.onTouchEvent(event);
        if (!scaleGestures.isInProgress()) {
            handled |= gestures.onTouchEvent(event);
        }
        return handled || super.onTouchEvent(event);
    }

    /** Settings for one document; load() opens it. */
    public class Configurator {
        final File file;
        int defaultPage;
        boolean antialiasing;
        FitPolicy fitPolicy = FitPolicy.WIDTH;
        OnErrorListener onError;
        OnPageErrorListener onPageError;
        OnLoadCompleteListener onLoad;
        OnRenderListener onRender;
        OnTapListener onTap;
        OnZoomListener onZoom;
        OnScrollListener onScroll;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            antialiasing = enable;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy policy) {
            fitPolicy = policy;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            onPageError = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onRender(OnRenderListener listener) {
            onRender = listener;
            return this;
        }

        public Configurator onTap(OnTapListener listener) {
            onTap = listener;
            return this;
        }

        public Configurator onZoom(OnZoomListener listener) {
            onZoom = listener;
            return this;
        }

        public Configurator onScroll(OnScrollListener listener) {
            onScroll = listener;
            return this;
        }

        /** Opens the file; pages are fitted and drawn once the view has its size. */
        public void load() {
            config = this;
            pages = null;
            zoom = 1f;
            // The file is opened and measured on the calling thread, whereas the library decodes
            // in the background; when the view already has its size, onLoad and onRender fire
            // before load() returns.
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fd)) {
                pageSizes = new SizeF[renderer.getPageCount()];
                for (int i = 0; i < pageSizes.length; i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        pageSizes[i] = new SizeF(page.getWidth(), page.getHeight());
                    }
                }
            } catch (IOException | RuntimeException e) {
                pageSizes = null;
                if (onError != null) {
                    onError.onError(e);
                } else if (onPageError != null) {
                    onPageError.onPageError(0, e);
                }
                return;
            }
            if (pageSizes.length == 0) {
                pageSizes = null;
                if (onError != null) {
                    onError.onError(new IOException("no pages"));
                } else if (onPageError != null) {
                    onPageError.onPageError(0, new IOException("no pages"));
                }
                return;
            }
            if (getWidth() > 0 && getHeight() > 0) {
                render();
            }
        }
    }
}
