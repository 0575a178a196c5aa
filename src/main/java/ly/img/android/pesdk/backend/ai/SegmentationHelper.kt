/*
 * Runs ML Kit selfie segmentation on a texture, bitmap or InputImage and turns the float
 * confidence mask into an ALPHA_8 bitmap passed to onSegmentationDone. The three lazyProcess entry
 * points share one atomic busy flag, so only one segmentation runs at a time and an input lambda
 * is evaluated only when its call wins the flag. The flag is cleared after the done callback
 * returns or in the error path. Results arrive through ML Kit task listeners or, in synchronous
 * mode, by blocking on the task. Buffers and bitmaps kept in fields are reused while the mask size
 * stays the same, and MaskAreaSearch can check whether the mask holds a large enough connected
 * opaque region.
 */
package ly.img.android.pesdk.backend.ai

import android.graphics.Bitmap
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.segmentation.Segmentation
import com.google.mlkit.vision.segmentation.SegmentationMask
import com.google.mlkit.vision.segmentation.Segmenter
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import ly.img.android.opengl.GlRawTextureData
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.pesdk.backend.operator.rox.RoxBackgroundRemoveOperation
import ly.img.android.pesdk.kotlin_extension.butMax
import ly.img.android.pesdk.kotlin_extension.setField

class SegmentationHelper(
    private val detectUsefulness: Boolean = true,
    mode: Mode = Mode.SINGLE_IMAGE
) {
    /**
     * Maps each mode to the matching SelfieSegmenterOptions detector mode constant, which init
     * passes to the builder.
     */
    enum class Mode(internal val raw: Int) {
        SINGLE_IMAGE(SelfieSegmenterOptions.SINGLE_IMAGE_MODE),
        STREAM(SelfieSegmenterOptions.STREAM_MODE),
    }

    private var maskAreaSearch = MaskAreaSearch()

    /**
     * Alpha mask from the last run with one byte per pixel, width*height bytes, replaced when a
     * mask of another size arrives.
     */
    internal var rawMaskAllocation: ByteBuffer? = null

    /**
     * Recycles and drops only the bitmap used to read texture input; the mask buffers and the
     * segmenter are left in place.
     */
    fun release() {
        bitmapAllocation?.recycle()
        bitmapAllocation = null
    }

    fun lazyProcessFromTexture(
        asynchronous: Boolean,
        input: () -> GlFrameBufferTexture
    ): Boolean {
        // Returns false without touching input while a segmentation is still running; otherwise
        // the texture is read back into raw data and then into a bitmap, with the cached
        // allocations passed in to be reused.
        return if (maskIsUpdating.compareAndSet(false, true)) {
            val inputRawData = input().copyToRawTextureData(textureBufferAllocation)
                .setField(::textureBufferAllocation)
            val inputBitmap = inputRawData.loadIntoBitmap(bitmapAllocation)
                .setField(::bitmapAllocation)
            processMask(inputBitmap, asynchronous)
            true
        } else false
    }

    fun lazyProcessFromBitmap(
        asynchronous: Boolean,
        input: () -> Bitmap
    ): Boolean {
        return if (maskIsUpdating.compareAndSet(false, true)) {
            processMask(input(), asynchronous)
            true
        } else false
    }

    fun lazyProcessFromInputImage(
        asynchronous: Boolean,
        input: () -> InputImage
    ): Boolean {
        return if (maskIsUpdating.compareAndSet(false, true)) {
            processMask(input(), asynchronous)
            true
        } else false
    }

    /**
     * Set by the lazyProcess calls and cleared in processAndSubmitMask or
     * internalOnSegmentationError; if neither path cleared it, every later lazyProcess call would
     * return false.
     */
    private var maskIsUpdating = AtomicBoolean(false)
    internal var textureBufferAllocation: GlRawTextureData? = null
    internal var bitmapAllocation: Bitmap? = null
    internal var maskBitmapAllocation: Bitmap? = null
    private val segmentationClient: Segmenter
    private var options: SelfieSegmenterOptions

    /**
     * The raw size mask makes the result dimensions follow the model output, so every size below
     * comes from results.width and results.height rather than from the input.
     */
    init {
        options = SelfieSegmenterOptions.Builder()
            .setDetectorMode(mode.raw)
            .enableRawSizeMask()
            .build()
        segmentationClient = Segmentation.getClient(options)
    }

    private fun processMask(
        input: Bitmap,
        asynchronous: Boolean
    ) {
        // Rotation 0 passes the bitmap to the segmenter as it is.
        processMask(InputImage.fromBitmap(input, 0), asynchronous)
    }

    private fun processMask(
        input: InputImage,
        asynchronous: Boolean
    ) {
        segmentationClient.process(input).let {
            // Asynchronous mode returns at once and handles the result in the task listeners;
            // otherwise Tasks.await blocks the caller, and any exception it throws goes to the
            // error handler so the busy flag is released.
            if (asynchronous) {
                it.addOnSuccessListener(internalOnSegmentationDone)
                    .addOnFailureListener(internalOnSegmentationError)
            } else {
                try {
                    internalOnSegmentationDone(Tasks.await(it))
                } catch (e: Exception) {
                    internalOnSegmentationError(e)
                }
            }
        }
    }

    /**
     * Clears the busy flag before forwarding, so the error callback can start a new run.
     */
    private val internalOnSegmentationError: (Throwable) -> Unit = {
        maskIsUpdating.set(false)
        onSegmentationError(it)
    }

    private val internalOnSegmentationDone: (SegmentationMask) -> Unit = { results ->
        processAndSubmitMask(results, detectUsefulness)
    }

    private fun processAndSubmitMask(
        results: SegmentationMask,
        detectUsefulness: Boolean
    ) {
        // The old buffer is reused only when its capacity equals width*height.
        var buffer = rawMaskAllocation
        if (buffer?.capacity() != results.width * results.height) {
            buffer = null
        }

        if (buffer === null) {
            buffer = ByteBuffer.allocate(results.width * results.height).setField(::rawMaskAllocation)
        }
        // Rewinds both buffers so the loop writes from the start and reads every float of the
        // mask.
        buffer.position(0)
        var mutableBuffer = results.buffer
        mutableBuffer.position(0)
        // Convert the float confidence values (0..1) into 8-bit alpha values
        while (mutableBuffer.hasRemaining()) {
            // For example, confidence 1.0 becomes 255, whose byte equals 0xFF.toByte() and counts
            // as opaque in MaskAreaSearch, while 0.5 becomes round(127.5) = 128.
            buffer.put((mutableBuffer.float * 255).roundToInt().butMax(255).toByte())
        }

        // Squares minOpaqueDiameter and scales it by 256*256, the size of the search grid; for
        // example, 0.1 gives 0.01*65536 = 655.36, rounded to 655 pixels.
        val checkArea = (RoxBackgroundRemoveOperation.minOpaqueDiameter *
                RoxBackgroundRemoveOperation.minOpaqueDiameter *
                256f * 256f).roundToInt()
        // With detectUsefulness off the search is skipped and the mask is always reported as
        // having enough content.
        val hasEnoughContent =
            !detectUsefulness || maskAreaSearch.hasOpaqueAreas(
                results.width,
                results.height,
                buffer.array(),
                checkArea
            )

        // Reuses the ALPHA_8 bitmap only when both of its dimensions match the current mask.
        var mutableBitmap = maskBitmapAllocation
        if (mutableBitmap === null
            || mutableBitmap.width != results.width
            || mutableBitmap.height != results.height) {
            mutableBitmap = null
        }
        if (mutableBitmap === null) {
            mutableBitmap = Bitmap.createBitmap(
                results.width,
                results.height,
                Bitmap.Config.ALPHA_8
            )
                .setField(::maskBitmapAllocation)
        }
        // The buffer must be rewound because the loop left its position at the end; ALPHA_8 takes
        // one byte per pixel, so width*height bytes fill the bitmap.
        mutableBitmap.copyPixelsFromBuffer(buffer.position(0))

        // The bitmap may be the reused allocation, so a later run can overwrite pixels a caller
        // still holds, and the busy flag is cleared only after this callback returns.
        onSegmentationDone(mutableBitmap, hasEnoughContent)

        maskIsUpdating.set(false)
    }

    /**
     * By default success is ignored and errors print their stack trace.
     */
    var onSegmentationDone: (Bitmap, opaqueArea: Boolean) -> Unit = { _, _ -> }
    var onSegmentationError: (Throwable) -> Unit = {
        it.printStackTrace()
    }

    /**
     * Finds the largest 4-connected region of fully opaque bytes, using a fixed 256 by 256 grid of
     * Connector cells that is reset and reused on each search.
     */
    private class MaskAreaSearch {
        /**
         * processed marks cells already walked or queued, and connections holds the region size
         * only on the cell where a walk started.
         */
        inner class Connector(val x: Int, val y: Int) {
            var processed = false
            var connections = 0

            fun reset() {
                processed = false
                connections = 0
            }

            /**
             * The first cell reached of an opaque area stores the number of opaque cells connected
             * to it horizontally or vertically. A cell that has already been processed returns its
             * stored count and is not walked again.
             */
            fun process(): Int {
                if (!processed) {
                    processed = true
                    if (isOpaque(x, y)) {
                        connections = 0
                        // Iterative depth-first walk with an explicit stack; neighbours are marked
                        // processed when pushed, so no cell is counted twice. For example, a 2 by
                        // 2 opaque block gives 4 on its first cell and 0 on the other three.
                        val stack = mutableListOf(this)
                        while (stack.isNotEmpty()) {
                            val cell = stack.removeAt(stack.lastIndex)
                            connections++
                            for (next in arrayOf(
                                getConnector(cell.x + 1, cell.y),
                                getConnector(cell.x - 1, cell.y),
                                getConnector(cell.x, cell.y + 1),
                                getConnector(cell.x, cell.y - 1)
                            )) {
                                if (next != null && !next.processed && isOpaque(next.x, next.y)) {
                                    next.processed = true
                                    stack.add(next)
                                }
                            }
                        }
                    } else {
                        connections = 0
                    }
                }
                return connections
            }
        }

        private lateinit var byteArray: ByteArray
        private var width = 0
        private var height = 0

        /**
         * The cell at index i sits at x = i % 256 and y = i / 256, which matches the x + y*256
         * lookup in getConnector.
         */
        private var maskAreaCache = Array<Connector>(256 * 256) {
            Connector(it % 256, it / 256)
        }

        private fun isOpaque(x: Int, y: Int): Boolean {
            // Rows of the byte array are width bytes long, unlike the 256-wide cell grid.
            return byteArray[x + y * width] == 0xFF.toByte()
        }

        private fun getConnector(x: Int, y: Int): Connector? {
            // Returns null outside the current mask bounds, so walks stop at the edges.
            return if (x >= 0 && y >= 0 && x < width && y < height) maskAreaCache[x + y * 256] else null
        }

        // True if the largest connected area of fully opaque pixels has at least neededPixelCount pixels
        fun hasOpaqueAreas(
            width: Int,
            height: Int,
            byteArray: ByteArray,
            neededPixelCount: Int
        ): Boolean {
            this.width = width
            this.height = height
            this.byteArray = byteArray

            // The reset must come first, or processed flags from the previous mask would skip
            // cells and leave stale counts.
            maskAreaCache.forEach { it.reset() }
            maskAreaCache.forEach { it.process() }
            // Only starting cells carry nonzero counts, so the maximum is the size of the largest
            // opaque region; a neededPixelCount of 655 needs a region of at least 655 pixels.
            return neededPixelCount <= maskAreaCache.maxOf { it.connections }
        }
    }
}
