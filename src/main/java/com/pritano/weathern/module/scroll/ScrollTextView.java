package com.pritano.weathern.module.scroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * LED text: draws its text on one line and moves it right to left by `speed` pixels every frame.
 * Once the text has left the view on the left it enters again from the right edge. Text, colour
 * and size are the TextView's own; while pauseScroll is true the text stays where it is.
 */
public class ScrollTextView extends AppCompatTextView {
    /** About 60 frames a second. */
    private static final long FRAME_MS = 16;

    private int speed = 4;
    private boolean pauseScroll = false;
    /** Left edge of the text relative to the view; NaN until the view has a width. */
    private float offsetX = Float.NaN;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public int getSpeed() {
        return speed;
    }

    /**
     * Pixels the text moves each frame.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public boolean isPauseScroll() {
        return pauseScroll;
    }

    public void setPauseScroll(boolean pauseScroll) {
        this.pauseScroll = pauseScroll;
        removeCallbacks(scrollStep);
        if (!pauseScroll && isAttachedToWindow()) {
            postDelayed(scrollStep, FRAME_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setPauseScroll(pauseScroll);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollStep);
        super.onDetachedFromWindow();
    }

    /**
     * One frame: moves the text left by speed and wraps it to the right edge once it is out of
     * sight. Empty text or a view without width does not move; the next frame is still posted.
     */
    private void step() {
        CharSequence text = getText();
        int width = getWidth();
        if (text != null && text.length() > 0 && width > 0) {
            if (Float.isNaN(offsetX)) {
                offsetX = width;
            }
            offsetX -= speed;
            float textWidth = getPaint().measureText(text, 0, text.length());
            if (offsetX + textWidth < 0) {
                offsetX = width;
            }
            invalidate();
        }
        if (!pauseScroll && isAttachedToWindow()) {
            postDelayed(scrollStep, FRAME_MS);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        if (text == null || text.length() == 0) {
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // Centres the line vertically: the baseline sits half the glyph height below the middle.
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = (getHeight() - fm.ascent - fm.descent) / 2f;
        float x = Float.isNaN(offsetX) ? getWidth() : offsetX;
        canvas.drawText(text, 0, text.length(), x, baseline, paint);
    }
}
