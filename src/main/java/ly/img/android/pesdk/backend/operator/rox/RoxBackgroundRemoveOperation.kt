package ly.img.android.pesdk.backend.operator.rox

import ly.img.android.opengl.canvas.GlLayerRect
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.ai.SegmentationHelper
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.RecyclerMark
import ly.img.android.pesdk.backend.model.state.BackgroundRemovalSettings
import ly.img.android.pesdk.backend.model.state.BackgroundRemovalState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.opengl.programs.GlProgramMask
import ly.img.android.pesdk.backend.operator.rox.models.Request
import ly.img.android.pesdk.backend.operator.rox.models.Requested
import ly.img.android.pesdk.kotlin_extension.butMin

/**
 * This operator controls the background removal.
 */
class RoxBackgroundRemoveOperation : RoxGlOperation() {
    companion object {
        const val OPAQUE_BYTE = 0xFF.toByte()

        //region initialization
        const val MASK_SIZE_IN_PIXEL = 256

        var minOpaqueDiameter = 0.02f
    }

    override val estimatedMemoryConsumptionFactor = 1f

    //region states
    private val loadState by lazy { stateHandler.getStateModel(LoadState::class.java) }
    private val showState by lazy { stateHandler.getStateModel(EditorShowState::class.java) }
    private val backgroundRemovalState by lazy { stateHandler.getStateModel(BackgroundRemovalState::class.java) }
    private val backgroundRemovalSettings by lazy {
        stateHandler.getStateModel(BackgroundRemovalSettings::class.java)
    }

    private val maskProgram by SetupInit { GlProgramMask() }
    private val maskTexture by SetupInit(GlImageTexture.Create::invoke)
    private val maskRectangle by SetupInit { GlLayerRect() }
    private val frameBufferTexture by SetupInit { GlFrameBufferTexture() }

    private var segmentationNeedUpdate = false

    private val segmentationHelper = SegmentationHelper().apply {
        onSegmentationDone = { pix, hasHuman ->
            if (hasHuman) {
                maskTexture.setBitmapFromWorker(pix)
                backgroundRemovalState.state = BackgroundRemovalState.Supported.YES
            } else {
                backgroundRemovalState.state = BackgroundRemovalState.Supported.NO
            }
        }
    }

    //endregion

    override fun doOperation(requested: Requested): GlTexture? {
        // Only when removal is on or a new segmentation is pending is the full-image path taken;
        // otherwise transparency is reported off and the plain source texture is returned below.
        if (backgroundRemovalSettings.removeBackground || segmentationNeedUpdate) {
            val request = Request.generateSourceRequest(requested)
            val sourceTexture = requestSourceAsTexture(request)
            request.recycle()

            // Without a loaded image source there is nothing to segment, so the unmasked source
            // texture is returned as is.
            val sourceSize = loadState.imageSource?.size ?: return sourceTexture
            val recycler = RecyclerMark.obtain()
            // Rectangle spanning the whole source image in source pixels; it is both the region
            // sent for segmentation and the mask's placement.
            val unmodifiedWindowRect = MultiRect.obtain(0, 0, sourceSize.width, sourceSize.height)

            // Set by sourceUpdated; it stays true until the helper actually invokes the lambda, so
            // later frames keep asking until the helper runs it.
            if (segmentationNeedUpdate) {
                // update segmentation
                segmentationHelper.lazyProcessFromTexture(requested.isPreviewMode) {
                    segmentationNeedUpdate = false
                    val newRequest = Request.obtain()
                    newRequest.region = unmodifiedWindowRect
                    // Downsamples the whole image so its shorter side comes out near
                    // MASK_SIZE_IN_PIXEL.
                    newRequest.sourceSample = calculateSampleSize(
                        unmodifiedWindowRect.width,
                        unmodifiedWindowRect.height
                    )
                    newRequest.isPreviewMode = requested.isPreviewMode
                    requestSourceAsTexture(newRequest) as GlFrameBufferTexture
                }
            }

            // Masking needs removal switched on, a human found by segmentation and a mask already
            // uploaded; a mask width of 1 or less counts as not loaded yet.
            if (backgroundRemovalSettings.removeBackground
                && backgroundRemovalState.state == BackgroundRemovalState.Supported.YES
                && maskTexture.width > 1
            ) {
                // The requested region, flipped vertically, is the frame the full-image mask
                // rectangle is placed relative to, so only the visible part of the mask is drawn.
                val adjustedWindowRect = MultiRect.obtainIn(recycler, requested.region).apply {
                    flipVertical()
                }
                val frameBufferTexture = frameBufferTexture.apply {
                    changeSize(sourceTexture)
                }

                try {
                    frameBufferTexture.startRecord(true, 0)
                    maskRectangle.setShape(unmodifiedWindowRect, relativeTo = adjustedWindowRect)
                    maskRectangle.setBackgroundTexture(unmodifiedWindowRect, relativeTo = adjustedWindowRect)
                    maskRectangle.enable(maskProgram)
                    maskProgram.setUniformMaskTexture(maskTexture)
                    maskProgram.setUniformImage(sourceTexture)
                    maskRectangle.draw()
                    maskRectangle.disable()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Runs even when drawing throws, so the frame buffer is never left recording.
                    frameBufferTexture.stopRecord()
                }
                // Tells the editor the result now has transparent areas; the other branches report
                // false.
                showState.transparencyChanged(true)
                recycler.recycle()
                return this.frameBufferTexture
            } else {
                showState.transparencyChanged(false)
            }
            recycler.recycle()
            return sourceTexture
        } else {
            showState.transparencyChanged(false)
        }

        val request = Request.generateSourceRequest(requested)
        val sourceTexture = requestSourceAsTexture(request)
        request.recycle()

        return sourceTexture
    }

    /**
     * Divides the shorter side by MASK_SIZE_IN_PIXEL, e.g. 1024x768 gives 768/256 = 3, while
     * 200x100 gives 100/256 ≈ 0.39, which butMin keeps from going below 1.
     */
    private fun calculateSampleSize(unscaledWidth: Float, unscaledHeight: Float): Float {
        val smallestSide = if ((unscaledWidth / unscaledHeight) < 1f)
            unscaledWidth / MASK_SIZE_IN_PIXEL
        else
            unscaledHeight / MASK_SIZE_IN_PIXEL

        return smallestSide.butMin(1f)
    }

    override fun flagAsDirty() {
        super.flagAsDirty()
    }

    /**
     * Call after the source image changes: support becomes UNKNOWN and the next doOperation starts
     * a fresh segmentation.
     */
    fun sourceUpdated() {
        backgroundRemovalState.state = BackgroundRemovalState.Supported.UNKNOWN
        segmentationNeedUpdate = true
    }
}
