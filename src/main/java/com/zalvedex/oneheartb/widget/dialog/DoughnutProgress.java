/*
 * Draws a spinning ring loader. A background thread sleeps about 10 ms and posts an invalidate in
 * a loop. Each onDraw rotates the canvas 2 degrees further than the last, then draws a full ring
 * with a sweep gradient and a dot at the ring's zero-degree point. The volatile stopped flag ends
 * the loop. Detaching from the window stops the loop and records this in stoppedByDetach, so that
 * reattaching starts a new thread.
 */
package com.zalvedex.oneheartb.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class DoughnutProgress extends View {

    /**
     * With null positions the three stops spread evenly, so the ring stays translucent over the
     * first half turn and darkens to opaque at the full turn, where the dot sits.
     */
    private static final int[] gradientColors =
            { Color.argb(30, 68, 68, 68), Color.argb(30, 68, 68, 68), Color.argb(255, 68, 68, 68) };

    private final Paint paint = new Paint();
    private float viewWidth;
    private float viewHeight;
    private float radius;
    private float angle = 0f;

    private volatile boolean stopped;
    private boolean stoppedByDetach;
    private final SpinRunnable spinTask = new SpinRunnable();

    public DoughnutProgress(Context context) {
        super(context);
        launchThread();
    }

    public DoughnutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        launchThread();
    }

    public DoughnutProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        launchThread();
    }

    /**
     * EXACTLY uses the given size; any other mode starts from 400 px, and AT_MOST caps that at its
     * limit. Example: AT_MOST 300 gives 300, UNSPECIFIED gives 400.
     */
    private int measureSize(int origin) {
        int specMode = MeasureSpec.getMode(origin);
        int specSize = MeasureSpec.getSize(origin);
        int result = specMode == MeasureSpec.EXACTLY ? specSize : 400;
        if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    private void launchThread() {
        new Thread(spinTask).start();
    }

    private void updateSize() {
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
        radius = Math.min(viewWidth, viewHeight) / 2;
    }

    private void resetPaint() {
        paint.reset();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateSize();
        canvas.translate(viewWidth / 2, viewHeight / 2);
        canvas.rotate(angle, 0, 0);
        // Adds 2 per frame until the angle reaches 360, then subtracts 360. Trace: 358 becomes
        // 360, which becomes 0, so 360 and 0 are drawn on consecutive frames.
        angle = angle >= 360 ? angle - 360 : angle + 2;

        // Ring radius is 75% of half the shorter side and the stroke is 6% of it. Example: a 400
        // px square gives radius 200, ring radius 150 and stroke 12.
        float strokeWidth = radius * 0.06f;
        RectF oval = new RectF(-radius * 0.75f, -radius * 0.75f, radius * 0.75f, radius * 0.75f);

        resetPaint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setShader(new SweepGradient(0, 0, gradientColors, null));
        canvas.drawArc(oval, 0, 360, false, paint);

        resetPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(255, 68, 68, 68));
        // The dot has the stroke's diameter and sits at the opaque end of the gradient, rotating
        // with the canvas.
        canvas.drawCircle(radius * 0.75f, 0, strokeWidth / 2, paint);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = measureSize(widthSpec);
        int height = measureSize(heightSpec);
        this.setMeasuredDimension(width, height);
    }

    /**
     * Starts a new thread on every call, whether or not an earlier loop is still running.
     */
    public void startThread() {
        stopped = false;
        launchThread();
    }

    /**
     * The loop exits after its current sleep; because the flag is volatile, the worker thread sees
     * this write.
     */
    public void stopThread() {
        stopped = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (stoppedByDetach) {
            stoppedByDetach = false;
            startThread();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Sets stoppedByDetach only if the loop was running, so a view stopped through stopThread
        // stays stopped after reattaching.
        if (!stopped) {
            stopThread();
            stoppedByDetach = true;
        }
        super.onDetachedFromWindow();
    }

    class SpinRunnable implements Runnable {
        @Override
        public void run() {
            while (!stopped) {
                try {
                    // Roughly 100 invalidate requests per second, so the spin speed depends on how
                    // many frames actually draw.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                postInvalidate();
            }
        }
    }
}
