package com.sydalio.android.Utils.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * The cropping view of the image cropper: shows the image fitted to the view with a crop window of
 * a fixed aspect ratio on top. One finger moves the window, two fingers resize it. With auto-zoom on,
 * the image zooms in when the window gets small (under 40 % of the view) and out when it gets large
 * (over 60 %).
 */
public class CropImageView extends FrameLayout {

    public enum CropShape {RECTANGLE, OVAL}

    private Bitmap bitmap;
    private CropShape cropShape = CropShape.RECTANGLE;
    private boolean autoZoomEnabled = true;
    private int aspectX = 1, aspectY = 1;
    /** Image-to-view transform: view = image * scale + (dx, dy). */
    private float scale, fitScale, dx, dy;
    private final RectF crop = new RectF();
    private float lastX, lastY;
    private final Paint dim = new Paint(), border = new Paint();
    private final ScaleGestureDetector scaleDetector;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        dim.setColor(0xAA000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                resizeCrop(detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape == null ? CropShape.RECTANGLE : cropShape;
        invalidate();
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        this.autoZoomEnabled = autoZoomEnabled;
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        if (aspectX <= 0 || aspectY <= 0) throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        layoutImage();
    }

    /**
     * The part of the image under the crop window, in the image's own pixels; null without an image.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null || scale <= 0) return null;
        int left = clamp(Math.round((crop.left - dx) / scale), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round((crop.top - dy) / scale), 0, bitmap.getHeight() - 1);
        int width = clamp(Math.round(crop.width() / scale), 1, bitmap.getWidth() - left);
        int height = clamp(Math.round(crop.height() / scale), 1, bitmap.getHeight() - top);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /** Fits the image in the view and puts the largest window of the ratio (90 %) in its middle. */
    private void layoutImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        fitScale = scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        dx = (getWidth() - bitmap.getWidth() * scale) / 2f;
        dy = (getHeight() - bitmap.getHeight() * scale) / 2f;
        RectF image = imageRect();
        float w = Math.min(image.width(), image.height() * aspectX / aspectY) * 0.9f, h = w * aspectY / aspectX;
        crop.set(image.centerX() - w / 2, image.centerY() - h / 2, image.centerX() + w / 2, image.centerY() + h / 2);
        invalidate();
    }

    private RectF imageRect() {
        return new RectF(dx, dy, dx + bitmap.getWidth() * scale, dy + bitmap.getHeight() * scale);
    }

    /** The area the window may cover: the image where it is on screen. */
    private RectF bounds() {
        RectF b = imageRect();
        b.intersect(0, 0, getWidth(), getHeight());
        return b;
    }

    private void resizeCrop(float factor) {
        RectF b = bounds();
        float min = 48 * getResources().getDisplayMetrics().density;
        float w = Math.max(min, Math.min(crop.width() * factor, Math.min(b.width(), b.height() * aspectX / aspectY)));
        float h = w * aspectY / aspectX;
        crop.set(crop.centerX() - w / 2, crop.centerY() - h / 2, crop.centerX() + w / 2, crop.centerY() + h / 2);
        moveCrop(0, 0);
    }

    private void moveCrop(float x, float y) {
        RectF b = bounds();
        crop.offset(x, y);
        crop.offset(Math.max(0, b.left - crop.left) - Math.max(0, crop.right - b.right),
                Math.max(0, b.top - crop.top) - Math.max(0, crop.bottom - b.bottom));
        invalidate();
    }

    /**
     * Zooms image and window together about the window's centre, which moves to the view's centre,
     * so that the window covers about half the view; never below the fitted size.
     */
    private void autoZoom() {
        float share = Math.max(crop.width() / getWidth(), crop.height() / getHeight());
        if (!autoZoomEnabled || bitmap == null || (share >= 0.4f && share <= 0.6f)) return;
        float f = Math.max(0.5f / share, fitScale / scale);
        if (Math.abs(f - 1) < 0.01f) return;
        float cx = crop.centerX(), cy = crop.centerY(), vx = getWidth() / 2f, vy = getHeight() / 2f;
        scale *= f;
        dx = vx + (dx - cx) * f;
        dy = vy + (dy - cy) * f;
        crop.set(vx + (crop.left - cx) * f, vy + (crop.top - cy) * f, vx + (crop.right - cx) * f, vy + (crop.bottom - cy) * f);
        if (scale <= fitScale * 1.001f) { // back at the fitted size: centre the image again, window with it
            float ndx = (getWidth() - bitmap.getWidth() * scale) / 2f, ndy = (getHeight() - bitmap.getHeight() * scale) / 2f;
            crop.offset(ndx - dx, ndy - dy);
            dx = ndx;
            dy = ndy;
        }
        resizeCrop(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) moveCrop(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                int rest = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(rest);
                lastY = event.getY(rest);
                return true;
            case MotionEvent.ACTION_UP:
                autoZoom();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, null, imageRect(), null);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (cropShape == CropShape.OVAL) outside.addOval(crop, Path.Direction.CCW);
        else outside.addRect(crop, Path.Direction.CCW);
        canvas.drawPath(outside, dim);
        if (cropShape == CropShape.OVAL) canvas.drawOval(crop, border);
        else canvas.drawRect(crop, border);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
