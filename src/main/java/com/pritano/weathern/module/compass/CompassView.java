/*
 * Draws a compass on a square view: a fixed dial disc, then a ring of 180 two-degree ticks, twelve
 * labels, a red pointer triangle and a crosshair, all turned together by -degree about the centre,
 * and last one reference line that does not turn. setDegree feeds the heading and drops it while
 * locked; a tap in the top-right corner toggles the lock. The constructors run init before
 * initLabels, so the paints exist before any label is drawn. onDraw reads label indices 0 to 11,
 * so labels must hold at least twelve entries.
 */
package com.pritano.weathern.module.compass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pritano.weathern.R;

import java.util.ArrayList;
import java.util.List;

public class CompassView extends View {
    Path path=new Path();
    /**
     * These paints are built once in init. drawLabel changes labelPaint's colour and size on each
     * call, so after a draw labelPaint holds the state of the last label drawn.
     */
    public Paint northPaint,dialPaint,ringPaint,tickPaint,majorTickPaint,labelPaint,lockTextPaint,crossPaint,centerPaint,indicatorPaint;
    /**
     * This is the heading in degrees. onDraw rotates by its negative, so 90 turns the dial a
     * quarter turn anticlockwise.
     */
    public float degree=0;
    public List<String> labels=new ArrayList<>();
    public boolean locked=false;
    /**
     * Gives the full line height, descent minus the negative ascent, rounded up to whole pixels.
     */
    public final float textHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (float) Math.ceil(fm.descent - fm.ascent);
    }

    public final float textWidth(Paint paint, String text) {
        return paint.measureText(text, 0, text.length());
    }
   /**
    * A parent with no limit gets 250 pixels; otherwise the spec's size is used as is.
    */
   public int measureSize(int measureSpec) {
        int size;

        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.UNSPECIFIED:
                size = 250;
                break;

            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
            default:
                size = MeasureSpec.getSize(measureSpec);
                break;
        }

        return size;
    }
    /**
     * Gives twelve labels at 30-degree steps, clockwise from the top; onDraw takes them in this
     * order, one per major tick.
     */
    public final void initLabels() {

        labels.add("北");
        labels.add("30°");
        labels.add("60°");
        labels.add("东");
        labels.add("120°");
        labels.add("150°");
        labels.add("南");
        labels.add("210°");
        labels.add("240°");
        labels.add("西");
        labels.add("300°");
        labels.add("330°");

    }
    /**
     * The four cardinal labels get the resource colour at size 48 and the rest grey at 38. The
     * text is centred on centerX, with its baseline at circleMargin + areaWidth plus half the line
     * height, just inside the tick ring of the canvas as currently rotated.
     */
    public final void drawLabel(Canvas canvas,String text,int centerX,int circleMargin,int areaWidth) {

        if(text.equals("东")||text.equals("南")||text.equals("西")||text.equals("北")){
            labelPaint.setColor(getResources().getColor(R.color.feature_more_compass_text_color));
            labelPaint.setTextSize(48);
        }else{
            labelPaint.setColor(Color.parseColor("#A2A2A2"));
            labelPaint.setTextSize(38);
        }

            float textWidth = textWidth(labelPaint, text);
            float textHeight = textHeight(labelPaint);

            canvas.drawText(
                    text,
                    centerX - textWidth / 2.0f,
                    circleMargin + textHeight / 2.0f + areaWidth,
                    labelPaint
            );


    }
    public void init() {
        if (isInEditMode()) {
            setBackgroundResource(R.color.black);
        }

        lockTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lockTextPaint.setColor(getResources().getColor(R.color.feature_more_compass_text_color));
        lockTextPaint.setTextSize(43.0f);
        lockTextPaint.setAntiAlias(true);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(getResources().getColor(R.color.feature_more_compass_compass_degree));
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(10);
        ringPaint.setStyle(Paint.Style.STROKE);

        northPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        northPaint.setColor(getResources().getColor(R.color.feature_more_compass_compass_north));

        dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dialPaint.setColor(Color.parseColor("#242424"));

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStrokeWidth(2.8F);
        tickPaint.setColor(getResources().getColor(R.color.feature_more_compass_compass_line));

        majorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        majorTickPaint.setStrokeWidth(3.0F);
        majorTickPaint.setColor(getResources().getColor(R.color.feature_more_compass_compass_tag_line));

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(getResources().getColor(R.color.feature_more_compass_text_color));
        labelPaint.setTextSize(50.0F);
        labelPaint.setAntiAlias(true);

        crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crossPaint.setStrokeWidth(1.8F);
        crossPaint.setColor(Color.parseColor("#474747"));

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStrokeWidth(2.5F);
        centerPaint.setColor(Color.parseColor("#888888"));

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(Color.RED);
        indicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        indicatorPaint.setAntiAlias(true);


    }
    public boolean isLocked() {
        return locked;
    }


    public float getDegree() {
        return degree;
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Because onMeasure makes the view square, centerY minus circleSize equals circleMargin,
        // so the fixed y values below land on the ring. For example, a 1000-pixel view gives
        // circleSize 400, the ring top at y 100 and circleSmallSize 160. Views under 200 pixels
        // make circleSize negative.
        int centerX = getMeasuredWidth() / 2;
        int centerY = getMeasuredHeight() / 2;

        int circleSize = Math.min(centerX, centerY);

        int circleMargin = 100;
        circleSize=circleSize-circleMargin;
        int circleSmallSize = (int)(0.4 * circleSize);
        int circleLineWidth = 68;
        int areaWidth = 25;

        canvas.drawCircle(centerX, centerY, circleSmallSize, this.dialPaint);
        canvas.save();
        canvas.rotate(-degree, centerX, centerY);
        // 绘制指向标志
        int indicatorWidth = 21;
        int indicatorHeight = 32;
        int indicatorMargin = 5;
        // The triangle's base sits indicatorHeight + indicatorMargin above the ring top, and its
        // apex sits indicatorWidth higher. In the 1000-pixel example the base is at y 63 and the
        // apex at y 42.
        path.moveTo(centerX-indicatorWidth,centerY - circleSize - indicatorHeight -indicatorMargin);
        path.lineTo(centerX+indicatorWidth,centerY - circleSize - indicatorHeight -indicatorMargin);
        path.lineTo(centerX, centerY - indicatorWidth - circleSize - indicatorHeight -indicatorMargin);
        path.close();
        canvas.drawPath(path, indicatorPaint);

        int labelDegreeCount = 0;
        // This loop variable shadows the degree field, which the rotate above has already used.
        // 180 steps of 2 degrees make a full turn and bring the canvas back to its starting angle.
        for (int degree = 0; degree < 180; degree++) {
            // 绘制刻度
            canvas.drawLine(centerX, circleLineWidth , centerX, circleMargin, this.tickPaint);

            canvas.save();
            // 绘制大刻度
            if (degree % 15 == 0) {
                // A step that is a multiple of 15 falls on a multiple of 30 degrees, so
                // labelDegreeCount runs from 0 to 11.
                canvas.drawLine(centerX, circleLineWidth, centerX, circleMargin, this.majorTickPaint);
                String currentDegreeText = labels.get(labelDegreeCount);
                drawLabel(canvas, currentDegreeText, centerX, circleMargin, areaWidth);
                labelDegreeCount++;
            }
            canvas.restore();
            canvas.rotate(2, centerX, centerY);
        }
        // circleBigMargin measures with labelPaint as the last drawLabel left it, which is size 38
        // for the final label. So the horizontal line stops short of the ring by areaWidth plus
        // that label's width.
        circleSize -= areaWidth;
        float circleBigMargin = circleSize - textWidth(labelPaint,labels.get(labels.size() - 1));
        canvas.drawLine(centerX - circleBigMargin, centerY, centerX + circleBigMargin, centerY, crossPaint);
        // The vertical line spans only the dial disc plus 5 pixels each way.
        canvas.drawLine(centerX, centerY - circleSmallSize - 5, centerX, centerY + circleSmallSize + 5, crossPaint);
        // The inner cross arms are 23 percent of the disc radius, which is 36 pixels for a disc of
        // 160.
        int centerSmallRadius = (int)(circleSmallSize * 0.23);
        canvas.drawLine(centerX - centerSmallRadius, centerY, centerX + centerSmallRadius, centerY, centerPaint);
        canvas.drawLine(centerX, centerY - centerSmallRadius, centerX, centerY + centerSmallRadius, centerPaint);


        // This undoes the heading rotation, so the next line stays fixed.
        canvas.restore();

        canvas.save();
        // This reference mark runs from the ring top at y 100 to the top edge.
        canvas.drawLine(centerX,100,centerX,0,ringPaint);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The smaller axis wins, so the view is always square; an unconstrained parent gets 250 by
        // 250.
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);

        int size = Math.min(width, height);

        setMeasuredDimension(size, size);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX(), y = event.getY();
                // The hit box is the top-right corner, as wide as lockText in lockTextPaint and
                // one line of that text tall.
                if(x >= getMeasuredWidth() - textWidth(lockTextPaint, lockText) && y <= textHeight(lockTextPaint)) {
                    setLock(!locked);
                    return true;
                }
                break;
            }
            // Ups are consumed here, so super.onTouchEvent never sees them.
            case MotionEvent.ACTION_UP: {
                return true;
            }
        }

        return super.onTouchEvent(event);
    }
    public String lockText="锁定";
    public void setLock(boolean locked) {
        this.locked=locked;
        invalidate();
    }
    public void  setLockListener (OnLockListener mLockListener)
    {

    }


    public void setDegree(float degree) {


        // While locked, an incoming heading is dropped rather than kept, so after unlocking the
        // dial stays put until the next call.
        if (locked) return;

        this.degree = degree;
        invalidate();
    }
    public CompassView(Context context) {
        super(context);
        init();
        initLabels();
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initLabels();
    }

    public CompassView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        initLabels();
    }
    public interface OnLockListener {

    }
}
