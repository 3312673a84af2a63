/*
 * Draws one day's cell of a temperature chart: a high dot and a low dot, each with a degree label,
 * plus line segments that run toward the neighbouring days' values. Colours, sizes and spacing
 * come from styled attributes in init, which configures five paints that onDraw then reuses. A
 * caller passes temperatures as strings to setData, which parses them, measures the labels and
 * requests a redraw. onDraw maps each temperature linearly between a top and bottom Y limit set by
 * the shared min and max, so cells given the same min and max line up side by side.
 */
package com.pritano.weathern.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import com.pritano.weathern.R

class MyWeatherDayTemperatureItemView : View {
    private var _lineHighColor: Int = Color.GRAY
    private var _lineLowColor: Int = Color.GRAY
    private var _textColor: Int = Color.GREEN
    /**
     * The field defaults are fallbacks for getDimension and getColor in init, and the dimension
     * defaults are taken as raw pixels when the attribute is absent.
     */
    private var _textSize: Float = 12f
    private var _lineWidth: Float = 1f
    private var _textPaddingToLine: Float = 2f
    /**
     * Serves both as the radius of each dot in onDraw and as part of the vertical margin reserved
     * above and below the plot area.
     */
    private var _spotPointWidth: Float = 5f
    private var _spotPointHighColor: Int = Color.GREEN
    private var _spotPointLowColor: Int = Color.GREEN

    private var _exampleString: String? = null
    var currentHighTemperatureValue: Float = 0f
    var currentLowTemperatureValue: Float = 0f
    var lastHighTemperatureValue: Float? = null
    var lastLowTemperatureValue: Float? = null
    var nextHighTemperatureValue: Float? = null
    var nextLowTemperatureValue: Float? = null
    /**
     * Max starts below min, so before setData the range is negative, the scale in onDraw becomes 0
     * and nothing is drawn.
     */
    var maxTemperatureValue: Float = -100F
    var minTemperatureValue: Float = 100F
    var exampleDrawable: Drawable? = null
    private lateinit var textPaint: TextPaint
    private lateinit var lineHighPaint: Paint
    private lateinit var lineLowPaint: Paint
    private lateinit var spotHighPaint: Paint
    private lateinit var spotLowPaint: Paint
    /**
     * The label text is kept exactly as passed in, so values such as "21.5" are shown unchanged
     * rather than reformatted from the parsed float.
     */
    var highTemperatureStr = ""
    var lowTemperatureStr = ""
    /**
     * Comes from a fixed sample string, not the current labels, so every cell with the same text
     * size reserves the same label height.
     */
    private var textHeight: Float = 0f
    private var textHighWidth: Float = 0f
    private var textLowWidth: Float = 0f
    private val tempRect = Rect()
    /**
     * These paths are reused across draws and cleared at the start of each onDraw.
     */
    val highPath = Path()
    val lowPath = Path()

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs, defStyle)
    }

    /**
     * A null last or next value means no neighbour on that side, and its segment is skipped. Each
     * non-null string goes through Kotlin toFloat, which throws NumberFormatException if it cannot
     * be parsed.
     */
    fun setData(
        lastHighTemperature: String?,
        currentHighTemperature: String,
        nextHighTemperature: String?,
        lastLowTemperature: String?,
        currentLowTemperature: String,
        nextLowTemperature: String?,
        maxTemperature: String,
        minTemperature: String
    ) {
        lastHighTemperatureValue = lastHighTemperature?.toFloat()
        currentHighTemperatureValue = currentHighTemperature.toFloat()
        nextHighTemperatureValue = nextHighTemperature?.toFloat()
        lastLowTemperatureValue = lastLowTemperature?.toFloat()
        currentLowTemperatureValue = currentLowTemperature.toFloat()
        nextLowTemperatureValue = nextLowTemperature?.toFloat()
        maxTemperatureValue = maxTemperature.toFloat()
        minTemperatureValue = minTemperature.toFloat()
        highTemperatureStr = currentHighTemperature
        lowTemperatureStr = currentLowTemperature
        // textPaint is always created in init, which every constructor calls, so it exists here.
        // Measured with the degree sign that onDraw appends, so each label centres on its dot.
        textHighWidth = textPaint.measureText(highTemperatureStr + '\u00B0')
        textLowWidth = textPaint.measureText(lowTemperatureStr + '\u00B0')
        invalidate()
    }

    /**
     * Reads the attributes first and then builds the paints, because the invalidate helpers write
     * into the lateinit paints and would throw if they ran before those paints exist.
     */
    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Load attributes
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.MyWeatherDayTemperatureItemView, defStyle, 0
        )

        _exampleString = array.getString(R.styleable.MyWeatherDayTemperatureItemView_exampleString)
        _lineWidth = array.getDimension(
            R.styleable.MyWeatherDayTemperatureItemView_lineWidth,
            _lineWidth
        )
        _textPaddingToLine = array.getDimension(
            R.styleable.MyWeatherDayTemperatureItemView_textPaddingToLine,
            _textPaddingToLine
        )
        _lineHighColor = array.getColor(
            R.styleable.MyWeatherDayTemperatureItemView_lineHighColor, _lineHighColor
        )
        _lineLowColor =
            array.getColor(R.styleable.MyWeatherDayTemperatureItemView_lineLowColor, _lineLowColor)
        _textColor = array.getColor(
            R.styleable.MyWeatherDayTemperatureItemView_textColor,
            _textColor
        )
        _spotPointHighColor = array.getColor(
            R.styleable.MyWeatherDayTemperatureItemView_spotPointHighColor,
            _spotPointHighColor
        )
        _spotPointLowColor = array.getColor(
            R.styleable.MyWeatherDayTemperatureItemView_spotPointLowColor,
            _spotPointLowColor
        )
        _textSize = array.getDimension(
            R.styleable.MyWeatherDayTemperatureItemView_textSize,
            _textSize
        )
        _spotPointWidth = array.getDimension(
            R.styleable.MyWeatherDayTemperatureItemView_spotPointWidth,
            _spotPointWidth
        )
        if (array.hasValue(R.styleable.MyWeatherDayTemperatureItemView_exampleDrawable)) {
            exampleDrawable = array.getDrawable(
                R.styleable.MyWeatherDayTemperatureItemView_exampleDrawable
            )
            // The View becomes the drawable's callback, so the drawable can ask this view to
            // redraw.
            exampleDrawable?.callback = this
        }

        // All values have been copied into fields by now, and the TypedArray must not be used
        // after recycle.
        array.recycle()

        textPaint = TextPaint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            textAlign = Paint.Align.LEFT
        }
        lineHighPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
        }
        lineLowPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
        }

        spotHighPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }

        spotLowPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }

        invalidateTextPaintAndMeasurements()
        invalidateLinePaintAndMeasurements()
        invalidateSpotPaintAndMeasurements()
    }

    private fun invalidateLinePaintAndMeasurements() {
        lineHighPaint.color = _lineHighColor
        lineHighPaint.strokeWidth = _lineWidth
        lineLowPaint.color = _lineLowColor
        lineLowPaint.strokeWidth = _lineWidth
    }

    private fun invalidateTextPaintAndMeasurements() {
        textPaint.textSize = _textSize
        textPaint.color = _textColor
        // Digits, a decimal point and the degree sign together cover every character a label can
        // hold, so their bounds give a height tall enough for any value.
        val boundsStr = "1234567890.\u00B0"

        val bounds = Rect()
        textPaint.getTextBounds(boundsStr, 0, boundsStr.length, bounds)
        textHeight = bounds.height().toFloat()
    }

    private fun invalidateSpotPaintAndMeasurements() {
        spotHighPaint.color = _spotPointHighColor
        spotHighPaint.strokeWidth = _spotPointWidth
        spotLowPaint.color = _spotPointLowColor
        spotLowPaint.strokeWidth = _spotPointWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        highPath.reset()
        lowPath.reset()
        val stepWidth = (width - paddingLeft - paddingRight).toFloat()
        val stepHeight = (height - paddingTop - paddingBottom).toFloat()
        // This reserves room above the plot for a dot and the label above it, so a high equal to
        // max keeps its label inside the top padding.
        val topY = paddingTop + textHeight + _textPaddingToLine + _spotPointWidth
        // The bottom edge mirrors topY, leaving room for the low label drawn under a dot at the
        // minimum temperature.
        val bottomY = height - paddingBottom - textHeight - _textPaddingToLine - _spotPointWidth
        val maxWidth = width - paddingLeft - paddingRight


        val maxHeight = bottomY - topY
        val verticalPixelsPerTemperature = if (maxTemperatureValue - minTemperatureValue > 0f) {
            ((maxHeight) / (maxTemperatureValue - minTemperatureValue))
        } else {
            0F
        }
        val halfItemWidth = (stepWidth / 2f)

        if (verticalPixelsPerTemperature > 0f) {

            val relativeCurrentHighTemperatureValue =
                currentHighTemperatureValue - minTemperatureValue
            val currentHighWidthX = paddingLeft + halfItemWidth
            // Y grows downward, so warmer values sit higher. In the example above, a high of 25 is
            // 15 degrees over min, which gives 183 - 15 * 8.3 = 58.5.
            val currentHighHeightY =
                bottomY - verticalPixelsPerTemperature * relativeCurrentHighTemperatureValue

            // Segment coming from the previous item's center
            if (lastHighTemperatureValue != null) {
                val relativeLastHighTemperatureValue =
                    lastHighTemperatureValue!! - minTemperatureValue
                val lastHighHeightY = bottomY - verticalPixelsPerTemperature * relativeLastHighTemperatureValue
                // With no padding and a width of 100, the current X is 50 and this X is -50. The
                // segment therefore spans one full item width to the left, matching the centre of
                // an adjacent cell of the same width.
                val lastHighWidthX = -paddingRight - halfItemWidth
                highPath.moveTo(lastHighWidthX, lastHighHeightY)
                highPath.lineTo(currentHighWidthX, currentHighHeightY)
            }

            // Segment going to the next item's center
            if (nextHighTemperatureValue != null) {
                val relativeNextHighTemperatureValue =
                    nextHighTemperatureValue!! - minTemperatureValue
                val nextHighHeightY = bottomY - verticalPixelsPerTemperature * relativeNextHighTemperatureValue
                // With no padding and a width of 100, this X is 150, which is one item width to
                // the right of the current centre at 50.
                val nextHighWidthX = paddingLeft + width + halfItemWidth
                highPath.moveTo(currentHighWidthX, currentHighHeightY)
                highPath.lineTo(nextHighWidthX, nextHighHeightY)
            }
            canvas.drawPath(highPath, lineHighPaint)
            // The dot is drawn after the path so it covers the line's end at the centre.
            canvas.drawCircle(currentHighWidthX, currentHighHeightY, _spotPointWidth, spotHighPaint)
            val highTemperatureStrNew = highTemperatureStr + '\u00B0'
            textPaint.getTextBounds(highTemperatureStrNew, 0, highTemperatureStrNew.length, tempRect)
            // The text is aligned LEFT, so moving left by half the measured width centres the
            // label on the dot.
            val currentHighTextX = currentHighWidthX - textHighWidth / 2
            // drawText takes a baseline, so this places the label's bottom just above the dot,
            // separated from it by the text padding.
            val currentHighTextY = currentHighHeightY - _spotPointWidth - _textPaddingToLine
            canvas.drawText(highTemperatureStrNew, currentHighTextX, currentHighTextY, textPaint)

            val relativeCurrentLowTemperatureValue =
                currentLowTemperatureValue - minTemperatureValue
            val currentLowWidthX = paddingLeft + halfItemWidth
            val currentLowHeightY =
                bottomY - verticalPixelsPerTemperature * relativeCurrentLowTemperatureValue

            if (lastLowTemperatureValue != null) {
                val relativeLastLowTemperatureValue =
                    lastLowTemperatureValue!! - minTemperatureValue
                val lastLowHeightY = bottomY - verticalPixelsPerTemperature * relativeLastLowTemperatureValue
                val lastLowWidthX = -paddingRight - halfItemWidth
                lowPath.moveTo(lastLowWidthX, lastLowHeightY)
                lowPath.lineTo(currentLowWidthX, currentLowHeightY)
            }

            if (nextLowTemperatureValue != null) {
                val relativeNextLowTemperatureValue =
                    nextLowTemperatureValue!! - minTemperatureValue
                val nextLowHeightY = bottomY - verticalPixelsPerTemperature * relativeNextLowTemperatureValue
                val nextLowWidthX = paddingLeft + width + halfItemWidth
                lowPath.moveTo(currentLowWidthX, currentLowHeightY)
                lowPath.lineTo(nextLowWidthX, nextLowHeightY)
            }
            canvas.drawPath(lowPath, lineLowPaint)
            canvas.drawCircle(currentLowWidthX, currentLowHeightY, _spotPointWidth, spotLowPaint)
            val lowTemperatureStrNew = lowTemperatureStr + '\u00B0'
            textPaint.getTextBounds(
                lowTemperatureStrNew,
                0,
                lowTemperatureStrNew.length,
                tempRect
            )
            val currentLowTextX = currentLowWidthX - textLowWidth / 2
            // Adding textHeight moves the baseline down far enough that the low label's top starts
            // below the dot, mirroring the high label's gap above its own dot.
            val currentLowTextY =
                currentLowHeightY + _spotPointWidth + _textPaddingToLine + textHeight
            canvas.drawText(lowTemperatureStrNew, currentLowTextX, currentLowTextY, textPaint)
        }
    }
}
