package com.lormelio.videorangeslider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A line of tick indices from 0 to the tick count with two thumbs on it. The parts outside the
 * thumbs are masked, and a mark shows the progress index. Dragging a thumb moves it to the
 * nearest tick, always left of the other, and reports the new range.
 */
public class RangeSlider extends View {

    public interface OnRangeChangeListener {
        void onRangeChange(RangeSlider view, int leftPinIndex, int rightPinIndex);
    }

    private final Paint linePaint = new Paint();
    private final Paint maskPaint = new Paint();
    private final int lineHeight;
    private final int thumbWidth;
    private final Drawable leftThumb;
    private final Drawable rightThumb;
    private int tickCount;
    private int leftIndex;
    private int rightIndex;
    private float progressIndex;
    // The thumb being dragged: -1 none, 0 left, 1 right.
    private int dragging = -1;
    private OnRangeChangeListener listener;

    public RangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSlider);
        lineHeight = a.getDimensionPixelSize(R.styleable.RangeSlider_lineHeight, 4);
        thumbWidth = a.getDimensionPixelSize(R.styleable.RangeSlider_thumbWidth, 24);
        linePaint.setColor(a.getColor(R.styleable.RangeSlider_lineColor, 0xFF1976D2));
        maskPaint.setColor(a.getColor(R.styleable.RangeSlider_maskColor, 0x88000000));
        tickCount = a.getInteger(R.styleable.RangeSlider_tickCount, 5);
        leftIndex = a.getInteger(R.styleable.RangeSlider_leftThumbIndex, 0);
        rightIndex = a.getInteger(R.styleable.RangeSlider_rightThumbIndex, tickCount);
        leftThumb = a.getDrawable(R.styleable.RangeSlider_leftThumbDrawable);
        rightThumb = a.getDrawable(R.styleable.RangeSlider_rightThumbDrawable);
        a.recycle();
    }

    public void setRangeChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The pins then span 0 to count.
     */
    public void setTickCount(int count) {
        tickCount = count;
        leftIndex = 0;
        rightIndex = count;
        invalidate();
    }

    public void setProgressIndex(float index) {
        progressIndex = index;
        invalidate();
    }

    private float xOf(float index) {
        float span = getWidth() - thumbWidth;
        return thumbWidth / 2f + (tickCount == 0 ? 0 : span * index / tickCount);
    }

    private int indexAt(float x) {
        float span = getWidth() - thumbWidth;
        int index = Math.round((x - thumbWidth / 2f) / span * tickCount);
        return Math.max(0, Math.min(tickCount, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = (getHeight() - lineHeight) / 2f;
        float left = xOf(leftIndex);
        float right = xOf(rightIndex);
        canvas.drawRect(xOf(0), top, xOf(tickCount), top + lineHeight, linePaint);
        canvas.drawRect(0, 0, left, getHeight(), maskPaint);
        canvas.drawRect(right, 0, getWidth(), getHeight(), maskPaint);
        float progress = xOf(progressIndex);
        canvas.drawRect(progress - 1, 0, progress + 1, getHeight(), linePaint);
        drawThumb(canvas, leftThumb, left);
        drawThumb(canvas, rightThumb, right);
    }

    private void drawThumb(Canvas canvas, Drawable thumb, float x) {
        if (thumb == null) return;
        thumb.setBounds((int) (x - thumbWidth / 2f), 0, (int) (x + thumbWidth / 2f), getHeight());
        thumb.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = Math.abs(x - xOf(leftIndex)) <= Math.abs(x - xOf(rightIndex)) ? 0 : 1;
                return true;
            case MotionEvent.ACTION_MOVE:
                int index = indexAt(x);
                int newLeft = dragging == 0 ? Math.min(index, rightIndex - 1) : leftIndex;
                int newRight = dragging == 1 ? Math.max(index, leftIndex + 1) : rightIndex;
                if (dragging >= 0 && (newLeft != leftIndex || newRight != rightIndex)) {
                    leftIndex = newLeft;
                    rightIndex = newRight;
                    invalidate();
                    if (listener != null) listener.onRangeChange(this, leftIndex, rightIndex);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
