/*
 * Shows a draggable button in its own window layered over an activity, through that activity's
 * WindowManager. The constructor builds and adds the window, then after the first layout pass
 * centres it vertically. onTouch moves it with the finger through moveTo, which clamps it to the
 * screen. On release it either slides the button to x = 0 or turns a tap into a click passed to
 * the listener given to setOnClickListener. Window calls are wrapped so errors are logged instead
 * of thrown.
 */
package com.dc.angry.ad_admob

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnTouchListener
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import com.dc.angry.base.arch.func.Func0
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.utils.log.Agl
import kotlin.math.max
import kotlin.math.min

internal class FloatingButton(
    activity: Activity
) : OnClickListener, OnTouchListener {

    /**
     * Raw screen coordinates of the finger at the last handled event; moveTo also shifts them when
     * it clamps.
     */
    private var lastTouchX = 0
    private var lastTouchY = 0
    /**
     * Filled by updateScreenSize on each touch-down and on first layout; moveTo clamps against
     * these values.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Set by any move so that release can tell a drag from a tap; animating blocks touch handling
     * while a snap runs.
     */
    private var dragging = false
    private var animating = false

    private lateinit var frameLayout: FrameLayout
    private lateinit var toast: Toast
    private lateinit var window: Window
    private lateinit var windowManager: WindowManager
    private lateinit var layoutParams: WindowManager.LayoutParams
    private var clickListener: OnClickListener? = null

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.clickListener = onClickListener
    }

    /**
     * If construction failed partway, the lateinit access throws here and runSafely absorbs it.
     */
    fun removeView() = runSafely {
        windowManager.removeViewImmediate(frameLayout)
    }

    init {
        runSafely {
            toast = Toast(activity)
            window = activity.window
            windowManager = activity.windowManager
            // Top-left gravity makes x and y plain offsets from the screen corner. Not focusable
            // keeps key input with the activity, and not touch-modal lets touches outside the
            // button reach what lies behind it.
            layoutParams = WindowManager.LayoutParams().apply {
                format = PixelFormat.TRANSLUCENT
                gravity = Gravity.START or Gravity.TOP
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                        WindowManager.LayoutParams.FLAG_FULLSCREEN or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            }
            frameLayout = FrameLayout(activity)
            // Posted so it runs after the first layout, when frameLayout.height is known.
            frameLayout.post { centerVerticallyOnLayout() }
            frameLayout.setOnTouchListener(this)
            frameLayout.setOnClickListener(this)
            val inflater = LayoutInflater.from(activity)
            inflater.inflate(R.layout.layout_floating, frameLayout)
            windowManager.addView(frameLayout, layoutParams)
        }
    }

    /**
     * Any Throwable, including one from a lateinit field left unset, is logged as a stack trace
     * and swallowed.
     */
    private inline fun runSafely(function: () -> Unit) {
        try {
            function()
        } catch (e: Throwable) {
            Agl.e(StackTraceFunc(e))
        }
    }

    private fun centerVerticallyOnLayout() {
        updateScreenSize()
        // shr 1 halves the free space: a screen height of 1920 and a button height of 200 give y =
        // 860.
        moveTo(layoutParams.x, (screenHeight - frameLayout.height) shr 1)
    }

    private fun setAnimating(value: Boolean) {
        this.animating = value
    }

    private fun updateScreenSize() {
        getScreenSize().also {
            screenWidth = it.x
            screenHeight = it.y
        }
    }

    private fun getScreenSize(): Point {
        val size = Point()
        // getRealSize includes the system bar areas; older API levels only offer getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.defaultDisplay.getRealSize(size)
        } else {
            windowManager.defaultDisplay.getSize(size)
        }
        return size
    }


    /**
     * Clamps the target into the range 0 to screen minus button size on each axis. For example,
     * with a screen width of 1080, a button width of 120 and x = 1000, the result is 960 and
     * lastTouchX drops by 40. The button then stays on the edge until the finger comes back past
     * the point where clamping began, which keeps the finger-to-button offset fixed.
     */
    private fun moveTo(x: Int, y: Int) {
        layoutParams.x = min(max(0, x), screenWidth - frameLayout.width)
        layoutParams.y = min(max(0, y), screenHeight - frameLayout.height)
        // shift the touch anchor by the amount the position was clamped
        lastTouchX += (layoutParams.x - x)
        lastTouchY += (layoutParams.y - y)
        try {
            windowManager.updateViewLayout(frameLayout, layoutParams)
        } catch (e: Throwable) {
            Agl.e(StackTraceFunc(e))
        }
    }


    private fun snapToEdge() {
        setAnimating(true)
        // Animates x from its current value to 0, so the button always settles on the left edge
        // while y stays put.
        val animator = ValueAnimator.ofInt(layoutParams.x, 0).apply {
            addUpdateListener { updateSnapAnimation(this, it) }
            addListener(object : AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) = setAnimating(false)
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationStart(animation: Animator) = Unit
            })
        }
        animator.start()
    }

    private fun updateSnapAnimation(
        valueAnimator: ValueAnimator,
        animator: ValueAnimator
    ) = try {
        // A failed move cancels the animation instead of letting it keep stepping.
        moveTo(animator.animatedValue as Int, layoutParams.y)
    } catch (e: Exception) {
        valueAnimator.cancel()
    }

    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        // Returning false while a snap runs lets the view's default touch handling take the event
        // instead.
        if (event == null || animating) return false
        val action = event.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Refreshed on touch-down so that any size change since the last gesture is picked
                // up before clamping.
                updateScreenSize()
                lastTouchX = event.rawX.toInt()
                lastTouchY = event.rawY.toInt()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                dragging = true
                val x = event.rawX.toInt()
                val y = event.rawY.toInt()
                // These deltas are added to the window's current position, not to the absolute
                // finger position.
                val dx = x - lastTouchX
                val dy = y - lastTouchY
                lastTouchX = x
                lastTouchY = y
                moveTo(layoutParams.x + dx, layoutParams.y + dy)
                return true
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // This listener consumes every event, so the view never detects a tap itself. A
                // non-drag ACTION_UP fires the click by hand, while a non-drag cancel does
                // nothing.
                if (dragging) snapToEdge() else if (event.action == MotionEvent.ACTION_UP) {
                    frameLayout.performClick()
                }
            }
            else -> return true
        }
        // Reached only for UP and CANCEL, which end the gesture; other actions return early and
        // leave dragging as it is.
        dragging = false
        return true
    }

    /**
     * Guarded so that a throwing listener is logged instead of breaking touch dispatch.
     */
    override fun onClick(v: View) = runSafely {
        clickListener?.onClick(v)
    }

    /**
     * Builds the stack trace string only when call runs, pairing it with an empty argument array.
     */
    private class StackTraceFunc(
        val e: Throwable
    ) : Func0<Tuple2<String, Array<out Any>>> {
        override fun call(): Tuple2<String, Array<out Any>> {
            return Tuple2(Log.getStackTraceString(e), emptyArray())
        }
    }
}
