/*
 * Draws a spirit-level bubble: an outer ring and an inner circle about center, and a filled dot
 * whose offset follows the tilt given to setLevel. Every constructor reads colours, radii and
 * stroke widths from the LevelView styled attributes. The ring and dot switch to levelColor when
 * the tilt rounds to zero. The dot is kept inside the ring by reusing its last accepted position.
 */
package com.pritano.weathern.module.gradienter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.pritano.weathern.R;

public class LevelView extends View {
    /**
     * Any attribute left unset keeps its field value, so all of these default to 0.
     */
    public float outerRadius = 0;
    public float innerRadius;
    public float dotRadius;
    public Paint fillPaint, ringPaint, circlePaint;
    public PointF center = new PointF(), tilt;
    public int fillColor, circleColor, ringColor, levelColor;
    /**
     * This is the last dot position that fitted inside the ring; it is null until one does.
     */
    public PointF lastPoint;
    public float ringStrokeWidth;
    public float circleStrokeWidth;
    public Paint hintPaint;


    public LevelView(Context context) {
        super(context);
        readAttributes(null, 0);
    }


    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public LevelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
    }

    /**
     * Maps tilt to pixels around (radius, radius). A tilt of 90 shifts the dot by radius minus
     * innerRadius, with x against the tilt's sign and y with it. For example, radius 300,
     * innerRadius 50 and tilt (45, -90) give (175, 50).
     */
    public final PointF bubblePosition(int radius) {
        return new PointF(
                (int) (radius - tilt.x / 90 * (radius - innerRadius)),
                (int) (radius + tilt.y / 90 * (radius - innerRadius)));
    }

    public void setLevel(float x, float y) {
        tilt.x = x;
        tilt.y = y;
        invalidate();
    }

    /**
     * onMeasure passes its raw measure specs here. Wrapping them with the zero UNSPECIFIED mode
     * clears the mode bits where makeMeasureSpec masks them, so 600 by 800 gives center (300,
     * 300).
     */
    public final void initCenter(int width, int height) {
        int pointer = Math.min(MeasureSpec.makeMeasureSpec(width, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
        center.set(pointer / 2, pointer / 2);
    }


    public final void readAttributes(AttributeSet attrs, int defStyle) {

        final TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.LevelView, defStyle, 0);
        circleColor = arr.getColor(R.styleable.LevelView_lv_circleColor, circleColor);
        fillColor = arr.getColor(R.styleable.LevelView_lv_bubbleFillColor, fillColor);
        ringColor = arr.getColor(R.styleable.LevelView_lv_ringColor, ringColor);

        levelColor = arr.getColor(R.styleable.LevelView_lv_levelColor, levelColor);

        outerRadius = arr.getDimension(R.styleable.LevelView_lv_ringRadius, outerRadius);
        dotRadius = arr.getDimension(R.styleable.LevelView_lv_bubbleRadius, dotRadius);

        ringStrokeWidth = arr.getDimension(R.styleable.LevelView_lv_ringBorderWidth, ringStrokeWidth);
        circleStrokeWidth = arr.getDimension(R.styleable.LevelView_lv_circleStrokeWidth, circleStrokeWidth);
        innerRadius = arr.getDimension(R.styleable.LevelView_lv_circleInnerRadius, innerRadius);

        arr.recycle();
        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);


        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(ringColor);
        ringPaint.setStrokeWidth(ringStrokeWidth);
        ringPaint.setAntiAlias(true);


        circlePaint = new Paint();
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(circleStrokeWidth);
        circlePaint.setAntiAlias(true);


        // tilt is created only here, so every constructor must call this before setLevel or onDraw.
        tilt = new PointF();

        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintPaint.setStrokeWidth(circleStrokeWidth);
        hintPaint.setColor(circleColor);
    }

    /**
     * Java rounds halves up, so an axis counts as level only from -0.5 up to but not including
     * 0.5.
     */
    public final boolean isCentered(PointF point) {
        return point != null && Math.round(point.x) == 0 && Math.round(point.y) == 0;
    }


    /**
     * Comparing squares avoids a square root, and a point exactly on the circle counts as inside.
     */
    public final boolean isInside(PointF point1, PointF point2, float radius) {
        return Math.pow(point1.x - point2.x, 2) + Math.pow(point1.y - point2.y, 2) <= Math.pow(radius, 2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // bubblePosition centres on circleIn, half the smaller side, while the rings use center.
        int circleIn = Math.min(getWidth() / 2, getHeight() / 2);

        boolean centered = isCentered(tilt);
        int color = centered ? levelColor : ringColor;

        fillPaint.setColor(centered ? levelColor : fillColor);

        ringPaint.setColor(color);


        canvas.drawCircle(center.x, center.y, outerRadius, ringPaint);
        canvas.drawCircle(center.x, center.y, innerRadius, circlePaint);

        if (tilt != null) {
            PointF point = bubblePosition(circleIn);
            // All four corners of the dot's bounding square must lie within outerRadius. If any
            // corner falls outside, the previous position is drawn instead, so the dot stops
            // slightly before its edge reaches the ring.
            if (!isInside(new PointF(point.x + dotRadius, point.y + dotRadius), center, outerRadius) ||
                    !isInside(new PointF(point.x + dotRadius, point.y - dotRadius), center, outerRadius) ||
                    !isInside(new PointF(point.x - dotRadius, point.y - dotRadius), center, outerRadius) ||
                    !isInside(new PointF(point.x - dotRadius, point.y + dotRadius), center, outerRadius)) {
                point = lastPoint;
            }
            lastPoint = point;
            // If the first position already fails the test, there is nothing to fall back on and
            // no dot is drawn.
            if (point == null) return;
            canvas.drawCircle(point.x, point.y, dotRadius, fillPaint);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initCenter(widthMeasureSpec, heightMeasureSpec);
    }


}
