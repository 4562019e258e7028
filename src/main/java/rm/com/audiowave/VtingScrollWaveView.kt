package rm.com.audiowave

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs

open class VtingScrollWaveView : View {
    private var _chunksCount = 0
    private var _chunkWidth = dip(2)
    private var _chunkSpacing = dip(1)
    private var _minChunkHeight = dip(2)
    private var _chunkHeight = 0
    /**
     * Negative means no progress set: onDraw then stays at the start and fills the whole visible
     * part.
     */
    private var _progress = -1f
    private var w = 0
    private var h = 0
    /**
     * Wave length in pixels; starts at 1 because onDraw divides by it.
     */
    private var totalWidth = 1
    private var _waveColor = Color.WHITE
    private var wavePaint: Paint
    private var _waveFilledColor = Color.BLUE
    private var waveFilledPaint: Paint
    private var _chunkRadius = 0
    private var _scaledData = ByteArray(0)
    private var _fadeColorArray = IntArray(0)
    private val maxChunkValue = 100
    private val initialDelay = 50L

    /**
     * The number of all paintable chunks
     */
    var chunksCount: Int
        get() = _chunksCount
        set(value) {
            _chunksCount = value; postInvalidate()
        }

    /**
     * The width of one chunk
     */
    var chunkWidth: Int
        get() = _chunkWidth
        set(value) {
            _chunkWidth = abs(value); postInvalidate()
        }

    /**
     * The spacing between chunks
     */
    var chunkSpacing: Int
        get() = _chunkSpacing
        set(value) {
            _chunkSpacing = abs(value); postInvalidate()
        }

    /**
     * The full height of the chunk
     */
    var chunkHeight: Int
        get() = if (_chunkHeight == 0) h else abs(_chunkHeight)
        set(value) {
            // Zero keeps the chunk height following the view height; the getter uses the absolute
            // value.
            _chunkHeight = value; postInvalidate()
        }

    /**
     * The minimal height of one chunk
     */
    var minChunkHeight: Int
        get() = _minChunkHeight
        set(value) {
            _minChunkHeight = abs(value); postInvalidate()
        }

    /**
     * The color of unfilled chunks
     */
    var waveColor: Int
        get() = _waveColor
        set(value) {
            _waveColor = value; wavePaint = smoothPaint(_waveColor); postInvalidate()
        }

    /**
     * The color of filled chunks (default fading color)
     */
    var waveFilledColor: Int
        get() = _waveFilledColor
        set(value) {
            _waveFilledColor = value; waveFilledPaint = filterPaint(_waveFilledColor)
            postInvalidate()
        }

    /**
     * The ridius of chunk. Will make chunk a little "rounded" if the value is not 0
     */
    var chunkRadius: Int
        get() = _chunkRadius
        set(value) {
            _chunkRadius = abs(value); postInvalidate()
        }

    /**
     * The percent progress of filled chunks
     */
    var progress: Float
        get() = _progress
        set(value) {
            _progress = value; postInvalidate()
        }

    /**
     * Values will be downsampled (or resampled) to [chunksCount] values
     * Waveform must be not empty
     */
    var scaledData: ByteArray
        get() = _scaledData
        set(value) {
            // Data no longer than chunksCount is zero-padded to chunksCount; longer data is kept
            // whole and drawn past it.
            _scaledData = if (value.size <= chunksCount) {
                ByteArray(chunksCount) paste value
            } else value
            postInvalidate()
        }

    /**
     * The array of waves' colors
     * If the array size is zero, the [waveFilledColor] will be used
     * Otherwise, the first colors are applied to the first chunks,
     * the final colors are applied to the final chunks.
     * The empty space is filled with [waveFilledColor]
     */
    var fadeColorArray: IntArray
        get() = _fadeColorArray
        set(value) {
            _fadeColorArray = value; postInvalidate()
        }

    /**
     * Half the view width as a fraction of the wave; below minPercent the wave cannot scroll
     * further left, above maxPercent not further right.
     */
    private val minPercent get() = w.toFloat() / (totalWidth * 2)
    private val maxPercent get() = (totalWidth - w / 2F) / totalWidth
    private val chunkStep get() = _chunkWidth + _chunkSpacing
    private val centerY get() = h / 2


    constructor(context: Context?) : super(context) {
        wavePaint = smoothPaint(_waveColor)
        waveFilledPaint = filterPaint(_waveFilledColor)
        setWillNotDraw(false)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        wavePaint = smoothPaint(_waveColor)
        waveFilledPaint = filterPaint(_waveFilledColor)
        setWillNotDraw(false)
        inflateAttrs(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        wavePaint = smoothPaint(_waveColor)
        waveFilledPaint = filterPaint(_waveFilledColor)
        setWillNotDraw(false)
        inflateAttrs(attrs)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        w = right - left
        h = bottom - top
        // Floored at 1 so the divisions by w in onDraw stay finite.
        if (w == 0) w = 1
        if (h == 0) h = 1
        // Re-runs the scaledData setter so data is padded to the current chunksCount.
        if (changed) scaledData = if (_scaledData.isEmpty()) ByteArray(0) else _scaledData
    }

    /**
     * Converts input data to internal [ByteArray] with lower size.
     * Callback is applied on main thread.
     *
     * `Input data size` must be less than or equal to `[chunksCount]`
     */
    @JvmOverloads
    fun setRawData(raw: ByteArray, callback: () -> Unit = {}) {
        // Example: 50 chunks of width 2 and spacing 1 give 150 px; floored at 1 to avoid dividing
        // by zero.
        totalWidth = if (chunksCount * chunkStep <= 0) 1 else chunksCount * chunkStep
        // Sampling runs on SAMPLER_THREAD after initialDelay, and the result and callback arrive
        // on the main thread; chunksCount is read when the delay ends.
        MAIN_THREAD.postDelayed({
            Sampler.downSampleAsync(raw, chunksCount) {
                scaledData = it
                callback()
            }
        }, initialDelay)
    }

    private fun inflateAttrs(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.VtingWaveView, 0, 0)?.apply {
            // Defaults come from the current values; h is 0 here, so an absent attribute keeps
            // chunkHeight following the view height.
            chunkHeight = getDimensionPixelSize(R.styleable.VtingWaveView_chunkHeight, chunkHeight)
            chunkWidth = getDimensionPixelSize(R.styleable.VtingWaveView_chunkWidth, chunkWidth)
            chunkSpacing =
                getDimensionPixelSize(R.styleable.VtingWaveView_chunkSpacing, chunkSpacing)
            minChunkHeight =
                getDimensionPixelSize(R.styleable.VtingWaveView_minChunkHeight, minChunkHeight) / 2
            chunkRadius = getDimensionPixelSize(R.styleable.VtingWaveView_chunkRadius, chunkRadius)
            progress = getFloat(R.styleable.VtingWaveView_progress, progress)
            waveColor = getColor(R.styleable.VtingWaveView_waveColor, waveColor)
            waveFilledColor =
                getColor(R.styleable.VtingWaveView_filledWaveColor, waveFilledColor)
            recycle()
        }
    }

    private fun drawWave(canvas: Canvas, isFilled: Boolean) {
        var i = 0
        for (value in scaledData) {
            // Values are capped at 100 as a percent of chunkHeight: height 80 and value 50 give 40
            // px.
            val height = ((chunkHeight *
                    (if (value >= maxChunkValue) maxChunkValue.toByte() else value)
                    / 100))
            // Step 3 (width 2, spacing 1): chunk 0 spans 0..2, chunk 1 spans 3..5.
            val wLeft = chunkSpacing / 2 + chunkStep * i
            val hTop = centerY - (height / 2)
            val wRight = chunkSpacing / 2 + chunkStep * i + chunkWidth
            val hBottom = centerY + (height / 2)

            // Bars shorter than twice minChunkHeight, including those from negative values, are
            // drawn 2 * minChunkHeight tall.
            val top = if (height / 2 < minChunkHeight) centerY - minChunkHeight else hTop
            val bottom = if (height / 2 < minChunkHeight) centerY + minChunkHeight else hBottom

            if (isFilled) {
                waveFilledPaint.colorFilter = when {
                    i < _fadeColorArray.size -> filterOf(_fadeColorArray[i])
                    // Fade colors mirror at the end: the last chunk takes fadeColorArray[0]; the
                    // first branch wins where both ranges overlap.
                    i >= _scaledData.size - _fadeColorArray.size -> filterOf(_fadeColorArray[_scaledData.size - i - 1])
                    else -> filterOf(_waveFilledColor)
                }
            }

            canvas.drawRoundRect(
                rectFOf(wLeft, top, wRight, bottom),
                chunkRadius.toFloat(), chunkRadius.toFloat(), if (isFilled) {
                    waveFilledPaint
                } else {
                    wavePaint
                }
            )
            i++
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas?.let { c ->
            val progress = if (_progress < 0) 0F else _progress
            // Fraction of the view width drawn filled. With totalWidth 1000 and w 200: progress
            // 0.05 gives 0.25, the middle range gives 0.5, and 0.95 gives 0.75.
            val initialPercent = _progress.run {
                when {
                    this < 0F -> 1F
                    else -> when {
                        progress < minPercent -> (totalWidth * this) / w
                        progress < maxPercent -> 0.5F
                        else -> 1F - (totalWidth - totalWidth * this) / w
                    }
                }
            }
            // Scroll offset that keeps the progress point centred: progress 0.5 gives 400, capped
            // at totalWidth - w (800).
            val initialPixel = progress.run {
                when {
                    this <= minPercent -> 0F
                    this > minPercent && this < maxPercent -> (this - minPercent) * totalWidth
                    else -> (maxPercent - minPercent) * totalWidth
                }
            }
//        Move wave to start offset
            c.translate(-initialPixel, 0F)

//        Save canvas before first drawable shape
            c.save()
//        Clip the canvas to the visible part of the wave
            c.clipRect(initialPixel, 0F, initialPixel + w, h.toFloat())
//        Draw wave
            drawWave(c, false)
//        Restore canvas for correct saving and clipping
            c.restore()



            // The second pass draws the filled part over the first, starting at the left edge of
            // the visible window.
            c.save()
//        Clip the canvas to the filled part of the wave
            c.clipRect(
                initialPixel,
                0F,
                w * initialPercent + initialPixel,
                h.toFloat()
            )
            drawWave(c, true)
            c.restore()
        }
    }
}
