/*
 * Draws a ruler across the screen on a SurfaceView: millimetre ticks along the top, tenth-inch
 * ticks along the bottom, and two draggable vertical lines with handles. It also shades the band
 * between the lines and shows their distance in centimetres and inches. setup takes the step sizes
 * and the screen size from the display metrics. The first frame comes from a RulerThread when the
 * surface is created. After that, each touch calls drawRuler directly: selectLine grabs a line,
 * moveLine drags it and releaseLine lets go.
 */
package com.pritano.weathern.module.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.pritano.weathern.R;

public class RulerView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * tickScale is scratch space for the tick being drawn. maxX is the x of the last millimetre
     * tick from the latest drawRuler and is 0 before the first draw.
     */
    public float tickStep, unitStep, tickScale, tickLength, lineX, secondLineX, labelTextSize,
            halfLabelSize, indicatorTextSize, handleRadius, circleStrokeWidth,maxX;
    public int screenWidth, screenHeight;
    /**
     * dragX and secondDragX hold the last touch x for each line, or -1 while that line is not
     * grabbed.
     */
    public float dragX, secondDragX, reading, inches;
    public boolean touching;
    public SurfaceHolder holder;
    public Paint rectPaint, linePaint, labelPaint;

    public RulerView(Context context) {
        super(context);
        dragX = -1;
        secondDragX = -1;
        touching = false;
        setup(context);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragX = -1;
        secondDragX = -1;
        touching = false;
        setup(context);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragX = -1;
        secondDragX = -1;
        touching = false;
        setup(context);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        RulerThread drawRulerThread = new RulerThread(this);
        drawRulerThread.start();
    }

    public static void redraw(RulerView view) {
        view.drawRuler();
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    public final void drawRuler() {
        // The finally posts the canvas only if lockCanvas returned one. An exception during
        // drawing is printed, and the partly drawn frame is still posted.
        Canvas canvas = holder.lockCanvas();
        float currentX = halfLabelSize;
        float currentX2 = currentX;
        try {
            canvas.drawColor(getResources().getColor(R.color.feature_more_ruler_bg));
            // Ticks stop half a label width before the right edge. The top row steps by one
            // millimetre and the bottom by a tenth of an inch, but both share count, so the bottom
            // row spans 2.54 times as far.
            int count = 0;
            // 开始绘制刻度
            while (screenWidth - halfLabelSize - currentX > 0) {
                tickScale = 0.5f;


                // Each tick is half length by default, every 5th is three-quarter length, and
                // every 10th is full length with the label count / 10.
                if (count % 5 == 0) {
                    tickScale = 0.75f;
                }


                if (count % 10 == 0) {
                    tickScale = 1.0f;


                    String degree = String.valueOf(count / 10);
                    Rect bounds = new Rect();
                    float textWidth = labelPaint.measureText(degree);
                    labelPaint.getTextBounds(degree, 0, degree.length(), bounds);
                    // The top label sits below the full tick by half the text size plus the digit
                    // height; the bottom label mirrors it.
                    canvas.drawText(degree, currentX - textWidth / 2, tickLength + labelTextSize / 2 + bounds.height(), labelPaint);
                    canvas.drawText(degree, currentX2 - textWidth / 2, screenHeight - tickLength - labelTextSize / 2 , labelPaint);

                }

                RectF rect = new RectF();
                rect.left = currentX - 1;
                rect.top = 0;
                rect.right = currentX + 1;
                rect.bottom = rect.top + tickLength * tickScale;

                canvas.drawRect(rect, rectPaint);
                currentX += tickStep;

                RectF rect2 = new RectF();
                rect2.left = currentX2 - 1;
                rect2.top = screenHeight - tickLength * tickScale;
                rect2.right =  currentX2 +1 ;
                rect2.bottom = screenHeight;
                canvas.drawRect(rect2, rectPaint);
                currentX2 += unitStep;
                count++;
            }
            // currentX has already stepped past the last tick, so one step is taken back. For
            // example, halfLabelSize 30, tickStep 10 and width 1080 give ticks from 30 to 1040 and
            // maxX 1040.
            maxX = currentX - tickStep;

            drawIndicators(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }

    }



    public final void selectLine(float startX, float startY) {
        float offset = Math.abs(startX - lineX);
        float offset2 = Math.abs(startX - secondLineX);
        // A touch within labelTextSize of a line grabs it. If both lines are that close, both are
        // grabbed, and moveLine then moves only the first.
        if (offset <= halfLabelSize * 2) {
            dragX = startX;
            touching = true;
        }
        if (offset2 <= halfLabelSize * 2) {
            secondDragX = startX;
            touching = true;
        }
    }

    public final void setup(Context ctx) {
        // The sizes come from the whole display, not from this view's layout.
        DisplayMetrics dm = new DisplayMetrics();

        ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        handleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
        circleStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);
        indicatorTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);
        // These are pixels per millimetre and per tenth of an inch, computed from the display's
        // xdpi.
        tickStep = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1.0f, dm);
        unitStep = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_IN, 1.0f, dm) / 10;
        tickLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, dm);
        labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);
        halfLabelSize = labelTextSize / 2;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        holder = getHolder();
        holder.addCallback(this);
        rectPaint = new Paint();
        rectPaint.setColor(getResources().getColor(R.color.main_color));
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.main_color));
        linePaint.setStrokeWidth(4);
        labelPaint = new Paint();
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(getResources().getColor(R.color.main_color));
        lineX = halfLabelSize;
        secondLineX = halfLabelSize + screenHeight / 2.0f;
        // reading is in millimetres and inches is in tenths of an inch. Both are the distance
        // between the lines, whichever is on the left.
        reading = Math.round((secondLineX - lineX) / tickStep);
        inches = Math.round((secondLineX - lineX) / unitStep);

    }

    public final void drawIndicators(Canvas canvas) {
        // Float division turns 57 millimetres into "5.7" and 23 tenths into "2.3".
        String degree = String.valueOf(reading / 10);
        String degree2 = String.valueOf(inches / 10);
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.main_color));
        textPaint.setTextSize(indicatorTextSize);
        Rect bounds = new Rect();
        textPaint.getTextBounds(degree, 0, degree.length(), bounds);


        canvas.drawLine(lineX, 0, lineX, screenHeight, linePaint);
        canvas.drawLine(secondLineX, 0, secondLineX, screenHeight, linePaint);


        Paint canvasPaint = new Paint();
        canvasPaint.setAntiAlias(true);
        canvasPaint.setColor(getResources().getColor(R.color.feature_more_ruler_move_rect_bg));
        RectF rect = new RectF();
        // The band spans the gap between the lines in either order.
        rect.left = lineX > secondLineX ? secondLineX : lineX;
        rect.top = 0;
        rect.bottom = screenHeight;
        rect.right = lineX > secondLineX ? lineX : secondLineX;
        canvas.drawRect(rect, canvasPaint);

        Paint bgPaint = new Paint();
        bgPaint.setColor(getResources().getColor(R.color.main_color));
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        Paint strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(getResources().getColor(R.color.main_color));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(circleStrokeWidth);
        // Each handle is a filled circle plus a ring of 1.5 times its radius, at half the screen
        // height.
        canvas.drawCircle(lineX, screenHeight / 2, handleRadius, bgPaint);
        canvas.drawCircle(lineX, screenHeight / 2, handleRadius * 1.5f, strokePaint);
        canvas.drawCircle(secondLineX, screenHeight / 2, handleRadius, bgPaint);
        canvas.drawCircle(secondLineX, screenHeight / 2, handleRadius * 1.5f, strokePaint);

        // Both texts use the width of the centimetre number alone, so they share one left edge and
        // the suffixes extend to the right.
        canvas.drawText(degree + "厘米", screenWidth / 2 - bounds.width() / 2, screenHeight / 2 - halfLabelSize, textPaint);
        canvas.drawText(degree2 + "英寸", screenWidth / 2 - bounds.width() / 2, screenHeight / 2 + bounds.height() + halfLabelSize, textPaint);


    }

    /**
     * Every action other than down and move ends up here.
     */
    public final void releaseLine(float x, float y) {
        touching = false;
        dragX = -1;
        secondDragX = -1;
        drawRuler();

    }


    public final void moveLine(float x, float y) {
        if (touching) {
            // When the first line is not grabbed, the second moves by the change since the last
            // event. Each line is clamped between halfLabelSize and maxX.
            if (dragX == -1) {
                secondLineX = secondLineX + (x - secondDragX);
                if (secondLineX <= halfLabelSize) {
                    secondLineX = halfLabelSize;
                }
                secondDragX = x;
                if (secondLineX > maxX) {
                    secondLineX = maxX;
                }


            } else {
                lineX = lineX + (x - dragX);
                if (lineX <= halfLabelSize) {
                    lineX = halfLabelSize;
                }
                dragX = x;
                if(lineX>maxX){
                    lineX=maxX;
                }


            }
            // The gap is taken as absolute, so the lines may cross. For example, a 100-pixel gap
            // with tickStep 10 gives reading 10, or one centimetre.
            reading = Math.round(Math.abs(secondLineX - lineX) / tickStep);
            inches = Math.round(Math.abs(secondLineX - lineX) / unitStep);
            drawRuler();
        }
    }

    public float getKedu() {
        return reading;
    }

   
    /**
     * This replaces reading without moving either line, and the next moveLine recomputes it.
     */
    public void setKedu(float mKedu) {
        this.reading = mKedu;
        drawRuler();
    }

    public float getLineX() {
        return lineX;
    }

  
    /**
     * The new value is not clamped and does not update reading or inches until the next moveLine.
     */
    public void setLineX(float lineX) {
        this.lineX = lineX;
        drawRuler();
    }

   
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selectLine(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                moveLine(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            default:
                releaseLine(event.getX(), event.getY());
                break;
        }
        // Returning true keeps the gesture's move and up events coming to this view.
        return true;
    }
}
