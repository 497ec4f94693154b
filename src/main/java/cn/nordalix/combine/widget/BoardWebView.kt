/*
 * Until marked bottomed, turns vertical drags into offsets of a host AppBarLayout, sliding the bar
 * up until its bottom reaches 0. It then aligns the bar's Behavior offset and switches to bottomed
 * mode, where touches reach the WebView unchanged and a downward swipe at page top re-expands the
 * bar. Each scroll change also slides an optional floating button out or back in. setAppBarLayout
 * must be called before any move arrives in non-bottomed mode, because the bar is lateinit.
 */
package cn.nordalix.combine.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import android.webkit.WebView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton

import util.DensityUtils

class BoardWebView : WebView {

    /**
     * Set to true once the bar bottom reaches 0; setting it false again from outside restores bar
     * dragging.
     */
    private var isBottomed : Boolean = false

    /**
     * Press position in view-local pixels; every move in non-bottomed mode is measured from it,
     * not from the previous move.
     */
    private var downY: Int = 0
    private var downX: Int = 0
    private var moveY: Int = 0

    private var floatingActionButton: FloatingActionButton? = null
    private lateinit var appBarLayout: AppBarLayout

    constructor(context: Context) : super(context) {
        init()
    }

    /**
     * 从xml中生成该组件调用的构造方法
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    /**
     * 如果style是系统库中已经定义好了的样式，例如button样式，在实例化Button时，直接调用Button(context, attrs)构造函数，
     * 系统自动会调用该构造函数，内部会调用Button(context, attrs, R.attr.buttonStyle)，第三个参数为系统库的样式
     *
     * 自定义view必须自己定义了style，调用了super(attrs, defStyleAttr)，这个构造函数才会有真正起作用
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        init()
    }

    fun getIsBottomed(): Boolean = isBottomed

    fun setIsBottomed(isBottomed: Boolean) {
        this.isBottomed = isBottomed
    }

    fun setAppBarLayout(appBarLayout: AppBarLayout) {
        this.appBarLayout = appBarLayout
    }

    fun setFloatingActionButton(floatingActionButton: FloatingActionButton?) {
        this.floatingActionButton = floatingActionButton
    }

    /**
     * Hit test in screen pixels with inclusive edges: a view at screen y 200 with measured height
     * 1000 accepts y from 200 to 1200.
     */
    fun isPointInView(x: Int, y: Int): Boolean {
        val location = IntArray(2)
        this.getLocationOnScreen(location)

        val viewX = location[0]
        val viewY = location[1]

        return (x >= viewX && x <= (viewX + measuredWidth)
                && y >= viewY && y <= (viewY + measuredHeight))
    }

    private fun init() {}


    /**
     * Slides the button left by its right margin (0 without CoordinatorLayout params) and fades it
     * in over 500 ms; its listener sets VISIBLE at the end.
     */
    private fun showButton(button: FloatingActionButton) {
        val layoutParams = button.layoutParams
        val marginLayoutParams = layoutParams as? CoordinatorLayout.LayoutParams
        val translationX = marginLayoutParams?.rightMargin?.toFloat() ?: 0.0f
        // Alpha animates from its current value, so a show started while a hide is still running
        // continues smoothly.
        button.animate()
                .translationX(-translationX)
                .setDuration(500L)
                .alpha(1.0f)
                .setInterpolator(LinearInterpolator())
                .setListener(ShowAnimatorListener(button))
    }

    /**
     * Moves the button right by a full screen width so it leaves the screen while fading out; its
     * listener sets INVISIBLE at the end.
     */
    private fun hideButton(button: FloatingActionButton) {
        button.animate()
                .translationX(DensityUtils.getScreenWidth(context).toFloat())
                .setDuration(500L)
                .alpha(0.0f)
                .setInterpolator(LinearInterpolator())
                .setListener(HideAnimatorListener(button))
    }


    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val distanceY = t - oldt
        // Scrolling further down the page (t grows) hides the button; scrolling back up, or a step
        // with no vertical change, shows it.
        if (distanceY > 0) {
            //移动距离大于0向上移动
            updateButtonVisibility(false)
        } else {
            //移动距离小于等于0向下移动
            updateButtonVisibility(true)
        }
    }


    private fun updateButtonVisibility(show: Boolean) {
        val fab: FloatingActionButton = floatingActionButton ?: return
        if (show) {
            showButton(fab)
        } else {
            hideButton(fab)
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isBottomed) {
            if (event.action != MotionEvent.ACTION_MOVE) {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    downY = event.y.toInt()
                    downX = event.x.toInt()
                }
                // Presses, releases and other non-move events outside the view's screen bounds are
                // consumed without reaching the WebView.
                return if (isPointInView(event.rawX.toInt(), event.rawY.toInt())) {
                    super.onTouchEvent(event)
                } else {
                    true
                }
            }
            // 以按下时的Y坐标分发移动事件，纵向拖动只移动AppBarLayout
            super.onTouchEvent(MotionEvent.obtain(event.downTime, event.eventTime, MotionEvent.ACTION_MOVE, event.x, downY.toFloat(), 0))
            // dy is measured from the press, not the last move. Example: press at 500 and move at
            // 450 give -50; with the bar bottom at 30 it is clamped to -30, which lands the bottom
            // on 0.
            moveY = event.y.toInt()
            var dy: Int
            if (downY > moveY) {
                //向上滚动
                dy = (moveY - downY)
                if (appBarLayout.bottom + dy < 0) {
                    dy = -1 * appBarLayout.bottom
                }
            } else if (downY < moveY) {
                //向下滚动
                if (appBarLayout.bottom < appBarLayout.height) {
                    // Downward moves act only while the bar is partly hidden: height 150, bottom
                    // 100 and a move of +80 are clamped to +50, so the bar stops fully shown.
                    dy = (moveY - downY)
                    if (appBarLayout.bottom + dy > appBarLayout.height) {
                        dy = appBarLayout.height - appBarLayout.bottom
                    }
                } else {
                    dy = 0
                }
            } else {
                dy = 0
            }
            appBarLayout.offsetTopAndBottom(dy)

            // Once the bar is fully off screen, its Behavior offset is set to -height so the
            // CoordinatorLayout keeps it there on later layouts; the casts throw if the bar's
            // params carry another behavior type.
            if (appBarLayout.bottom == 0) {
                val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
                val abb: AppBarLayout.Behavior = params.behavior as AppBarLayout.Behavior
                abb.setTopAndBottomOffset(appBarLayout.bottom - appBarLayout.height)
                isBottomed = true
            }
            return true
        } else {
            if (event.action == MotionEvent.ACTION_DOWN) {
                downY = event.y.toInt()
                downX = event.x.toInt()
            }
            if (event.action == MotionEvent.ACTION_UP) {
                // Re-expands the bar on a downward swipe of more than 100 px made at page top with
                // under 120 px sideways drift, both measured from the latest press.
                if ((event.y.toInt() - downY > 100)
                        && (scrollY == 0)
                        && (Math.abs(downX - event.x.toInt()) < 120)) {
                    appBarLayout.setExpanded(true, true)
                }
            }
            return super.onTouchEvent(event)
        }

    }



}
