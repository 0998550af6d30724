/*
 * Shows one picture through an image matrix built from two parts: baseMatrix fits the drawable
 * into the padded view, and suppMatrix holds the user's zoom and pan on top of it. Pinch, double
 * tap and drag edit suppMatrix, and applyMatrix then clamps it against the view edges and installs
 * the product. A new drawable or a new frame drops the zoom and refits. cusLoad reads and decodes
 * on a worker thread and hands each result back through mainHandler, where only the latest url may
 * replace the picture.
 */
package com.ralrolix.plus.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

import com.sunfusheng.progress.OnProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An image view for looking at one picture: the picture fits the view, and can be zoomed with two
 * fingers (1x to 4x) or a double tap, and moved when zoomed. While the picture is zoomed in, a
 * parent pager does not take the swipe.
 * <p>
 * cusLoad downloads a picture itself so that it can report the progress.
 */
public class PhotoViewCustom extends ImageView {
    private static final float MIN_SCALE = 1f;
    /**
     * A double tap from below this zooms to it; from it or above, the double tap returns to 1x.
     */
    private static final float MID_SCALE = 2.5f;
    private static final float MAX_SCALE = 4f;
    /**
     * Largest side of a decoded picture, within what a canvas can draw.
     */
    private static final int MAX_BITMAP_SIDE = 2048;

    /**
     * Fit of the drawable into the content area, rebuilt by resetMatrix.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after baseMatrix, so pinch focus points and drag distances are in
     * view pixels.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Product of the two, recomputed on each change and handed to setImageMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array for getScale, reused instead of allocating on each call.
     */
    private final float[] values = new float[9];
    private final RectF displayRect = new RectF();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The url of the latest cusLoad; an older download that ends later is ignored.
     */
    private String loadingUrl;

    public PhotoViewCustom(Context context) {
        super(context);
        init(context);
    }

    public PhotoViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoViewCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The setScaleType override below ignores every call, so MATRIX has to be set through
        // super here.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamp the step so the zoom lands exactly on a bound: at 3.5x a factor of 1.5
                // would give 5.25x, so it becomes 4 / 3.5 ≈ 1.14 and the result is 4x.
                if (scale * factor < MIN_SCALE) {
                    factor = MIN_SCALE / scale;
                } else if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                }
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A pinch also produces scroll callbacks; skipping them keeps the pinch from
                // panning at the same time.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX and distanceY are the previous position minus the current one, hence
                // the negation; applyMatrix then pulls back any overshoot past an edge.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // From 1x a double tap goes to 2.5x around the tapped point; at 3x the factor is
                // 1/3, back to 1x. The 0.01 margin keeps float error at 2.5 from zooming in again.
                float target = getScale() < MID_SCALE - 0.01f ? MID_SCALE : MIN_SCALE;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Click listeners fire only once the tap is known not to start a double tap.
                return performClick();
            }
        });
    }

    /**
     * Shows placeholderResId, then the picture at url (an http(s) url or a local path), reporting
     * the download progress to listener on the main thread. The last call ends with isComplete
     * true, also when the download fails (the placeholder then stays).
     */
    public void cusLoad(final String url, int placeholderResId, final OnProgressListener listener) {
        setImageResource(placeholderResId);
        // Set on the main thread before the worker starts; the result callback below compares
        // against it.
        loadingUrl = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // Output slot filled by read; it stays at 0 and 0 when read throws.
                long[] total = new long[2];
                try {
                    byte[] data = read(url, listener, total);
                    // A null bitmap, from an exception or from bytes BitmapFactory cannot decode,
                    // leaves the placeholder and reports 0 percent.
                    bitmap = decode(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                final long bytesRead = total[0];
                final long totalBytes = total[1];
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A later cusLoad has replaced loadingUrl, so this result is stale and its
                        // listener gets no final call.
                        if (!TextUtils.equals(url, loadingUrl)) {
                            return;
                        }
                        if (result != null) {
                            setImageBitmap(result);
                        }
                        if (listener != null) {
                            listener.onProgress(true, result != null ? 100 : 0, bytesRead, totalBytes);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Reads the whole picture; total[0] gets the bytes read and total[1] the announced length.
     */
    private byte[] read(String url, final OnProgressListener listener, long[] total) throws Exception {
        InputStream in;
        HttpURLConnection connection = null;
        long length;
        // Only http and https go through HttpURLConnection; anything else is a local path or a uri
        // with a scheme.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            try {
                in = connection.getInputStream();
            } catch (Exception e) {
                // getInputStream throws for an error status such as 404; the finally below is not
                // reached yet, so the connection is released here.
                connection.disconnect();
                throw e;
            }
            // -1 when the server sends no length, which turns off the interim progress reports.
            length = connection.getContentLength();
        } else {
            // A string without a scheme is opened as a file path; one with a scheme goes to the
            // content resolver.
            Uri uri = Uri.parse(url);
            in = uri.getScheme() == null
                    ? new java.io.FileInputStream(url)
                    : getContext().getContentResolver().openInputStream(uri);
            // Local sources report no length, so only cusLoad's final callback reaches the
            // listener.
            length = -1;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            long read = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                read += n;
                if (length > 0 && listener != null) {
                    // read is a long, so read * 100 cannot overflow; for a 200000-byte picture the
                    // first 8192-byte chunk gives 4.
                    final int percent = (int) (read * 100 / length);
                    // Posts at most once per percent step and never 100, which is left to the
                    // final call from cusLoad; bytes beyond the announced length give 100 or more
                    // and are not posted.
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        final long bytesRead = read;
                        final long totalBytes = length;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(false, percent, bytesRead, totalBytes);
                            }
                        });
                    }
                }
            }
            // Filled only after the whole stream has been read.
            total[0] = read;
            total[1] = length;
            return out.toByteArray();
        } finally {
            // Runs on success and on a read failure alike, releasing the stream and connection.
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        // Doubles the sample until the longer side fits: 5000 by 3000 gives 5000, 2500, then 1250
        // at sample 4, so about 1250 by 750 is decoded. If the bounds pass fails the sizes are -1
        // and sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_BITMAP_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Returns null when the bytes are not an image.
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Always MATRIX: the view places the picture itself.
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture starts unzoomed and refitted.
        resetMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // A change of frame refits and drops the zoom; before the first layout the size is 0, so
        // the first real fit happens here.
        if (changed) {
            resetMatrix();
        }
        return changed;
    }

    /**
     * Fits the picture in the view, centred, at zoom 1.
     */
    private void resetMatrix() {
        // Called from ImageView's constructor before the fields are set.
        if (suppMatrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        // Content area inside the padding; ImageView draws the image matrix offset by the padding.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // With no drawable, an unlaid view or a drawable without an intrinsic size, baseMatrix
        // stays identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // Only uniform scales and translations are posted to suppMatrix, so its x scale is the
        // zoom, with 1 meaning fitted.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Keeps the picture centred where it is smaller than the view and without gaps at the edges
     * where it is larger, then shows it.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Map the drawable's bounds through the current matrices to find where it sits on
            // screen.
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(displayRect);
            float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = shift(displayRect.left, displayRect.right, viewWidth);
            float dy = shift(displayRect.top, displayRect.bottom, viewHeight);
            // The correction goes into suppMatrix so it carries into the next gesture.
            suppMatrix.postTranslate(dx, dy);
            displayRect.offset(dx, dy);
        }
        // Rebuilt after the correction so the installed matrix includes it.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    private static float shift(float start, float end, float size) {
        // Smaller than the view: centre it, so 300 wide at left 100 in a 1000-wide view moves by
        // 250 to left 350. Larger: close a gap on either side, so a 2000-wide picture at
        // -1500..500 moves right by 500 to end at 1000.
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No picture means nothing to zoom, so default ImageView handling applies.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        // Decided once per gesture, at the first finger: at 1x the parent may still intercept a
        // sideways swipe to change page.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && parent != null) {
            // Zoomed in: the gesture pans the picture instead of turning the parent's page.
            boolean canPan = getScale() > MIN_SCALE + 0.01f;
            parent.requestDisallowInterceptTouchEvent(canPan);
        }
        // A second finger means a pinch, which the parent must not take even at 1x.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && parent != null && event.getPointerCount() > 1) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        // Both detectors see every event; returning true keeps the rest of the gesture coming to
        // this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
