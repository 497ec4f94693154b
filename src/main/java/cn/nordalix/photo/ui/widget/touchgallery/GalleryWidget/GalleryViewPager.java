/*
 * A ViewPager that lets the current TouchImageView keep touches while it is zoomed and pages only
 * when the image's state allows. onInterceptTouchEvent and onTouchEvent follow the same path:
 * record the down position, get the offset from the down point through computeMoveDelta, then
 * defer to ViewPager when the image is at minimum scale, or when zoomed but dragging leftward or
 * fit to the screen and moving rightward. With touchImageView null every event is refused. A
 * release more than 5 px from the down point is also passed to the superclass first.
 */
package cn.nordalix.photo.ui.widget.touchgallery.GalleryWidget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import cn.nordalix.photo.ui.widget.touchgallery.TouchView.TouchImageView;

public class GalleryViewPager extends ViewPager
{
	public interface ItemClickListener {}

	public GalleryViewPager(Context context)
	{
		super(context);
	}
	
	public GalleryViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnItemClickListener(ItemClickListener itemClickListener)
	{

	}

	/**
	 * Set from outside; the paging decision reads its scale and its dragging and fitToScreen
	 * flags.
	 */
	public TouchImageView touchImageView;
	/**
	 * Set on ACTION_DOWN by computeMoveDelta; deltas for MOVE and UP are measured from it.
	 */
	PointF downPoint;
	private float downX;
	private float downY;
	
	/**
	 * Returns {dx, dy} of the first pointer from the down point for MOVE and UP, and null for DOWN
	 * or any other action. Example: down at (100, 50) and move to (70, 55) give {-30, 5}.
	 */
	private float[] computeMoveDelta(MotionEvent event)
	{
		switch(event.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
				
				downPoint = new PointF(event.getX(0), event.getY(0));
				
				break;
				
			case MotionEvent.ACTION_MOVE:
				
			// MOVE falls through to this branch, so both actions compute the same delta.
			case MotionEvent.ACTION_UP:
				
				PointF curPoint = new PointF(event.getX(0), event.getY(0));
				float[] deltaXY = new float[2];
				deltaXY[0] = curPoint.x - downPoint.x;
				deltaXY[1] = curPoint.y - downPoint.y;
				
				return deltaXY;
				
			default: 
				break;
		}
		
		return null;
	}

	/**
	 * Arguments are the two x values, then the two y values. A tap is a movement of at most 5 px
	 * on both axes: (10, 14, 20, 22) gives 4 and 2, so it returns true.
	 */
	private boolean isTap(float a, float b, float c, float d) {
		float widthDistance = Math.abs(a-b);
		float heightDistance = Math.abs(c-d);
		if (widthDistance>5||heightDistance>5){
			return false;
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		int ev = event.getAction() & MotionEvent.ACTION_MASK;
		// A release that is not a tap goes to ViewPager first; its result is discarded and the
		// decision below still runs.
		if (ev == MotionEvent.ACTION_UP) {
			float vx = event.getX();
			float vy = event.getY();
			if (!isTap(downX, vx, downY, vy)) {
				super.onInterceptTouchEvent(event);
			}
		}
		if (ev == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		}

		
		// Computed before the null check so downPoint is recorded even while no image view is set.
		float[] delta = computeMoveDelta(event);
		
		if(this.touchImageView == null)
		{
			return false;
		}
		
    	// At minimum scale ViewPager alone decides; an IllegalArgumentException it throws is
    	// logged and reported as not intercepting.
    	if(this.touchImageView.isAtMinScale())
    	{
    		try
    		{
    			return super.onInterceptTouchEvent(event);
    		}
    		catch(IllegalArgumentException e)
    		{
    			e.printStackTrace();
    			return false;
    		}
    	}
    	else
    	{
    		//	如果滑动，img还dragging 那么向左滑，颠倒翻页，向右滑
        	if(delta != null && this.touchImageView.dragging && delta[0] < 0)
        	{
        		return super.onInterceptTouchEvent(event);
        	}
            if(delta != null && this.touchImageView.fitToScreen && delta[0] > 0)
            {
            	return super.onInterceptTouchEvent(event);
            }
        	
            // A null delta means DOWN or another action; it is forwarded when either flag is set.
            if(delta == null && (this.touchImageView.fitToScreen || this.touchImageView.dragging))
            {
            	//	纠正太快时，吃掉MOVE
            	return super.onInterceptTouchEvent(event);
            }
            
        	// The image keeps the gesture.
        	return false;
    	}


	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Mirrors onInterceptTouchEvent step by step, but without catching exceptions from
		// ViewPager.
		int ev = event.getAction() & MotionEvent.ACTION_MASK;
		if (ev== MotionEvent.ACTION_UP) {
			float x = event.getX();
			float y = event.getY();
			if (!isTap(downX, x, downY, y)) {
				super.onTouchEvent(event);
			}
		}
		if (ev == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		}

		
		float[] delta = computeMoveDelta(event);
		
		if(this.touchImageView == null)
		{
			return false;
		}
		
    	if(this.touchImageView.isAtMinScale())
    	{
    		return super.onTouchEvent(event);
    	}
    	else
    	{
    		//	如果滑动，img还dragging 那么向左滑，颠倒翻页，向右滑
        	if(delta != null && this.touchImageView.dragging && delta[0] < 0)
        	{
        		return super.onTouchEvent(event);
        	}
            if(delta != null && this.touchImageView.fitToScreen && delta[0] > 0)
            {
            	return super.onTouchEvent(event);
            }
        	
            if(delta == null && (this.touchImageView.fitToScreen || this.touchImageView.dragging))
            {
            	//	纠正太快时，吃掉MOVE
            	return super.onTouchEvent(event);
            }
            
        	// Returning false leaves the event unconsumed by the pager.
        	return false;
    	}
	}
}
