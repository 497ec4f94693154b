/*
 * A drawing view that shows an editable bitmap, records finger strokes and rotations as one
 * ordered list of items, and can burn those edits into a decoded photo. Touch input runs
 * startPath, then extendPath on each move, then finishPath at finger-up, which copies the smoothed
 * stroke into drawItems and onto undoStack. A rotation turns the bitmap and every stored stroke
 * about the bitmap centre and goes into drawItems only, so undo removes strokes while clearAll
 * also reverses rotations. loadPhoto replays the list: rotations turn the photo about its centre,
 * and strokes drawn at view size are scaled to the photo size.
 */
package cn.nordalix.widget.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.nordalix.util.common.ImageUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class DIYPictureView extends View {
    //将所有更改内容储存于DrawItems中，方便遍历
    private ArrayList drawItems;
    /**
     * Holds only finished strokes, in drawing order; undo pops the last one and removes that same
     * instance from drawItems.
     */
    private ArrayList undoStack;

    /**
     * Last accepted touch point, used as the next quadTo control point and as the end point of
     * finishPath's lineTo.
     */
    private float lastX, lastY;
    /**
     * The stroke in progress; it is reset on each touch down and copied when finished, so one
     * instance is reused.
     */
    private Path path;
    /**
     * Draws the bitmap and the live stroke; each finished stroke keeps its own copy, so later
     * colour changes leave stored strokes as they are.
     */
    private Paint paint;
    private boolean drawing;
    private Bitmap editBitmap;


    /**
     * In pixels: a move is dropped unless it is at least 4 on one axis.
     */
    private final float minMoveDistance = 4;

    /**
     * Type 1 is a PathItem and 2 a RotateItem; callers test this code and then cast.
     */
    interface DrawItem {
        int getType();
    }


    /**
     * The photo is drawn onto a new photoWidth by photoHeight bitmap with every rotation applied
     * in turn about its centre, so rotations of 90 and 90 give 180. The photo is recycled once
     * drawn, so callers must not use it afterwards. Strokes already carry their rotations, so they
     * are drawn unrotated onto a view-sized layer that ImageUtils.scale brings to the photo size.
     */
    private Bitmap composeBitmap(Bitmap photo, int photoWidth, int photoHeight) {
        Bitmap finalBmp = Bitmap.createBitmap(photoWidth, photoHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBmp);
        canvas.save();
        for (DrawItem item : (ArrayList<DrawItem>) this.drawItems) {
            if (item.getType() == 2) {
                RotateItem rotateItem = (RotateItem) item;
                canvas.rotate(rotateItem.angle, photoWidth / 2f, photoHeight / 2f);
            }
        }
        canvas.drawBitmap(photo, 0, 0, this.paint);
        ImageUtils.recycleBitmap(photo);

        // Restoring drops the rotations so the stroke layer lands upright over the whole photo.
        canvas.restore();
        Bitmap mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mBitmap);
        for (DrawItem item : (ArrayList<DrawItem>) this.drawItems) {
            if (item.getType() == 1) {
                PathItem pathItem = (PathItem) item;
                mCanvas.drawPath(PathItem.getPath(pathItem), PathItem.getPaint(pathItem));
            }
        }
        canvas.drawBitmap(ImageUtils.scale(mBitmap, photoWidth, photoHeight), 0, 0, this.paint);
        ImageUtils.recycleBitmap(mBitmap);
        return finalBmp;
    }

    /**
     * Shared by all constructors; the lists and paint must exist before any touch, rotation or
     * draw call reaches them.
     */
    private void init() {
        this.path = new Path();
        this.drawItems = new ArrayList();
        this.undoStack = new ArrayList();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.SQUARE);
        this.paint.setStrokeWidth(8.0f);
        this.paint.setColor(Color.BLACK);
    }

    private void rotateEditBitmap(int angle) {
        // The bitmap is rotated first because rotatePaths reads its width and height as the pivot.
        this.editBitmap = ImageUtils.rotate(this.editBitmap, angle);
        rotatePaths(angle);
        invalidate();
    }

    /**
     * Each stroke is transformed in place about the current bitmap centre; integer halves mean a
     * width of 301 pivots at 150. Needs editBitmap set whenever a stroke exists.
     */
    private void rotatePaths(int angle) {
        Matrix matrix = new Matrix();
        for (DrawItem item : (ArrayList<DrawItem>) this.drawItems) {
            if (item.getType() == 1) {
                PathItem pathItem = (PathItem) item;
                matrix.reset();
                int mx = editBitmap.getWidth() / 2;
                int my = editBitmap.getHeight() / 2;
                matrix.postRotate((float) angle, (float) mx, (float) my);
                PathItem.getPath(pathItem).transform(matrix);
            }
        }
    }

    /**
     * quadTo in extendPath ends only at midpoints, so the closing lineTo carries the stroke to the
     * last accepted point. Path and paint are copied so the next startPath reset and later colour
     * changes leave this stroke intact.
     */
    private void finishPath() {
        this.path.lineTo(this.lastX, this.lastY);
        PathItem item = new PathItem(new Path(this.path), new Paint(this.paint));
        this.drawItems.add(item);
        this.undoStack.add(item);
    }

    /**
     * From last (10,10), a move to (16,12) has dx 6, so quadTo(10,10, 13,11) is added and last
     * becomes (16,12); a move to (12,13) is skipped and the next move is still measured from
     * (10,10).
     */
    private void extendPath(float currentX, float currentY) {
        float dx = Math.abs(currentX - this.lastX);
        float dy = Math.abs(this.lastY - currentY);
        if (dx >= minMoveDistance || dy >= minMoveDistance) {
            this.path.quadTo(this.lastX, this.lastY, (currentX + this.lastX) / 2.0f, (currentY + this.lastY) / 2.0f);
            this.lastX = currentX;
            this.lastY = currentY;
        }
    }

    /**
     * Clearing the previous geometry loses nothing, as finishPath already stored a copy.
     */
    private void startPath(float currentX, float currentY) {
        this.path.reset();
        this.path.moveTo(currentX, currentY);
        this.lastX = currentX;
        this.lastY = currentY;
    }

    /**
     * Only reverses an item's side effect (a rotation is turned back); the caller removes the item
     * from the list.
     */
    private void removeItem(DrawItem item) {
        if (item.getType() == 2) {
            rotateBack(((RotateItem) item).angle);
        }
        invalidate();
    }

    /**
     * The decode is bounded by maxSize and then scaled to its own size before composing; with a
     * null decode both sizes stay 0.
     */
    public Bitmap loadPhoto(String picPath, int maxSize) {
        Bitmap bitmap = ImageUtils.decodeFile(picPath, maxSize);
        int originWidth = 0;
        int originHeight = 0;
        if (bitmap != null) {
            originWidth = bitmap.getWidth();
            originHeight = bitmap.getHeight();
        }
        bitmap = ImageUtils.scale(bitmap, originWidth, originHeight);
        return composeBitmap(bitmap, originWidth, originHeight);
    }

    /**
     * One finished stroke with the paint it was drawn with, read through the static getters.
     */
    private static class PathItem implements DrawItem {
        private Path path;
        private Paint paint;

        public PathItem(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }

        static Paint getPaint(PathItem pathItem) {
            return pathItem.paint;
        }

        static Path getPath(PathItem pathItem) {
            return pathItem.path;
        }

        @Override
        public int getType() {
            return 1;
        }
    }

    /**
     * Angle in degrees; the boxed value is unboxed when passed to canvas.rotate or rotateBack.
     */
    private class RotateItem implements DrawItem {
        public Integer angle;

        public RotateItem(Integer angle) {
            this.angle = angle;
        }

        @Override
        public int getType() {
            return 2;
        }
    }

    public void addRotation(int degrees) {
        // Rotation happens before the item is appended; the item is not pushed to undoStack, so
        // only clearAll reverses it.
        rotateEditBitmap(degrees);
        this.drawItems.add(new RotateItem(degrees));
    }

    public boolean hasPath() {
        // Stops at the first stroke; an empty list gives false.
        boolean mPath = false;
        for (int i = 0; i < this.drawItems.size(); i++) {
            if (((DrawItem) this.drawItems.get(i)).getType() == 1) {
                mPath = true;
                break;
            }
        }
        return mPath;
    }

    public boolean hasRotation() {
        // Stops at the first rotation; an empty list gives false.
        boolean mRotate = false;
        for (int i = 0; i < this.drawItems.size(); i++) {
            if (((DrawItem) this.drawItems.get(i)).getType() == 2) {
                mRotate = true;
                break;
            }
        }
        return mRotate;
    }

    public boolean isDrawing() {
        return this.drawing;
    }

    /**
     * Counts strokes only; SignView shows its hint when this is 0.
     */
    public int getDrawPathSize() {
        int count = 0;
        if (!this.drawItems.isEmpty()) {
            for (int i = 0; i < this.drawItems.size(); i++) {
                if (((DrawItem) this.drawItems.get(i)).getType() == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Each rotation is turned back before the iterator removes it, which also rotates the strokes
     * still later in the list; earlier items are already gone.
     */
    public void clearAll() {
        if (!this.drawItems.isEmpty()) {
            Iterator iter = this.drawItems.iterator();
            while (iter.hasNext()) {
                removeItem((DrawItem) iter.next());
                iter.remove();
            }
            invalidate();
        }
    }

    public void undo() {
        // Strokes are the only entries on undoStack, so undo never reverts a rotation.
        if (!this.undoStack.isEmpty()) {
            DrawItem drawItem = (DrawItem) this.undoStack.remove(this.undoStack.size() - 1);
            this.drawItems.remove(drawItem);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.editBitmap != null) {
            canvas.drawBitmap(this.editBitmap, 0.0f, 0.0f, this.paint);
        }

        for (DrawItem item : (ArrayList<DrawItem>) this.drawItems) {
            if (item.getType() == 1) {
                PathItem pathItem = (PathItem) item;
                canvas.drawPath(PathItem.getPath(pathItem), PathItem.getPaint(pathItem));
            }
        }
        if (this.drawing) {
            canvas.drawPath(this.path, this.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float currentX = event.getX();
        float currentY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.drawing = true;
                startPath(currentX, currentY);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                extendPath(currentX, currentY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                finishPath();
                invalidate();
                // Cleared after finishPath so onDraw shows the stored copy rather than the live
                // path.
                this.drawing = false;
                break;
        }
        return true;
    }

    /**
     * Turns bitmap and strokes by the negated angle without adding or removing any item.
     */
    public void rotateBack(int degrees) {
        rotateEditBitmap(-degrees);
    }

    public void setEditBitmap(Bitmap editBitmap) {
        // No invalidate here; the new bitmap shows on the next redraw.
        this.editBitmap = editBitmap;
    }

    public void setPaintColor(int color) {
        // The live stroke also takes this colour, since it is copied only at finger-up.
        this.paint.setColor(color);
    }

    public DIYPictureView(Context context) {
        super(context);
        init();
    }

    public DIYPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DIYPictureView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        init();
    }
}
