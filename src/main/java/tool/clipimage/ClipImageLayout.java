/*
 * Keeps one transform (scale, dx, dy) that maps picture pixels to view pixels. placeFrame resets
 * it whenever the size, the padding or the picture changes; touch gestures pan and zoom it;
 * keepCovered clamps it after each change; and onDraw and clip both draw through it. minScale is
 * the scale at which the picture just covers the frame, and zoom stays between that and four times
 * that.
 */
package tool.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows a picture under a square frame that spans the view's width less the horizontal padding
 * (in dp) on each side, centred vertically. The user drags and pinches the picture, which always
 * keeps covering the frame; clip() returns the part of the picture inside the frame.
 */
public class ClipImageLayout extends View {

	/**
	 * Largest scale, as a multiple of minScale.
	 */
	private static final float MAX_ZOOM = 4f;

	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint maskPaint = new Paint();
	private final Paint borderPaint = new Paint();
	private final RectF frame = new RectF();
	private final ScaleGestureDetector scaleDetector;
	private Bitmap bitmap;
	/**
	 * In pixels, converted from the dp value passed to setHorizontalPadding.
	 */
	private int horizontalPadding;
	/** A picture point (x, y) is drawn at (x * scale + dx, y * scale + dy). */
	private float scale, dx, dy;
	private float minScale;
	/**
	 * Centre of the fingers at the last event, and the number of fingers it was taken from.
	 */
	private float lastX, lastY;
	private int lastPointerCount;

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskPaint.setColor(Color.parseColor("#99000000"));
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		// A border 2 dp wide, converted to pixels.
		borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
						return true;
					}
				});
	}

	public void setHorizontalPadding(int padding) {
		horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding,
				getResources().getDisplayMetrics());
		placeFrame();
	}

	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		placeFrame();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		placeFrame();
	}

	/**
	 * Places the frame and fits the picture so that it just covers the frame, centred. Does
	 * nothing before the view has a size.
	 */
	private void placeFrame() {
		int w = getWidth();
		int h = getHeight();
		// The frame fits both the padded width and the height: a view 1080 wide and 1920 high with
		// 40 px padding gives a side of 1000.
		float side = Math.min(w - 2 * horizontalPadding, h);
		if (side <= 0) {
			return;
		}
		frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
		if (bitmap != null) {
			// The larger ratio makes the picture's shorter side match the frame. A 2000 x 1000
			// picture in a 1000 px frame gets scale 1, so it is 2000 wide and exactly 1000 high.
			minScale = Math.max(side / bitmap.getWidth(), side / bitmap.getHeight());
			scale = minScale;
			// Centres the scaled picture on the frame; in the example above, dx = frame.centerX()
			// - 1000.
			dx = frame.centerX() - bitmap.getWidth() * scale / 2;
			dy = frame.centerY() - bitmap.getHeight() * scale / 2;
		}
		invalidate();
	}

	private void zoom(float factor, float focusX, float focusY) {
		// The scale is clamped to the range minScale to minScale * 4. f is the step actually
		// applied, which is 1 at a limit.
		float newScale = Math.max(minScale, Math.min(scale * factor, minScale * MAX_ZOOM));
		float f = newScale / scale;
		// The picture point under the focus stays under it: its distance from the focus grows by
		// f, so dx moves the opposite way.
		dx = focusX - (focusX - dx) * f;
		dy = focusY - (focusY - dy) * f;
		scale = newScale;
		keepCovered();
		invalidate();
	}

	private void keepCovered() {
		// Keeps the picture's left edge at or left of frame.left and its right edge at or right of
		// frame.right. This works because scale >= minScale makes the picture at least as wide as
		// the frame; dy follows the same rule vertically.
		dx = Math.min(frame.left, Math.max(dx, frame.right - bitmap.getWidth() * scale));
		dy = Math.min(frame.top, Math.max(dy, frame.bottom - bitmap.getHeight() * scale));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are ignored until placeFrame has both a picture and a frame to work with.
		if (bitmap == null || frame.isEmpty()) {
			return false;
		}
		// The scale detector sees every event first; its onScale calls zoom, while the pan below
		// runs on the same events.
		scaleDetector.onTouchEvent(event);
		// The picture follows the centre of the fingers still down; the centre is taken afresh
		// whenever a finger is added or lifted so the picture does not jump.
		int action = event.getActionMasked();
		// On ACTION_POINTER_UP the lifting finger is still in the event, so it is left out of the
		// centre.
		int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		float x = 0;
		float y = 0;
		int n = 0;
		for (int i = 0; i < event.getPointerCount(); i++) {
			if (i != lifted) {
				x += event.getX(i);
				y += event.getY(i);
				n++;
			}
		}
		x /= n;
		y /= n;
		// Example: two fingers down, then one lifted. The POINTER_UP event counts 1 and only
		// updates the centre; the next MOVE also counts 1 and pans from that centre.
		if (action == MotionEvent.ACTION_MOVE && n == lastPointerCount) {
			dx += x - lastX;
			dy += y - lastY;
			keepCovered();
			invalidate();
		}
		lastX = x;
		lastY = y;
		lastPointerCount = n;
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			canvas.save();
			canvas.translate(dx, dy);
			canvas.scale(scale, scale);
			canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
			canvas.restore();
		}
		if (frame.isEmpty()) {
			return;
		}
		int w = getWidth();
		int h = getHeight();
		// Four rectangles cover the area outside the frame without overlapping: full-width bands
		// above and below it, then the two sides between them.
		canvas.drawRect(0, 0, w, frame.top, maskPaint);
		canvas.drawRect(0, frame.bottom, w, h, maskPaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
		canvas.drawRect(frame.right, frame.top, w, frame.bottom, maskPaint);
		canvas.drawRect(frame, borderPaint);
	}

	/**
	 * Returns a new square bitmap, at the picture's own resolution, of the part inside the frame.
	 * It is always a new bitmap, so the caller may recycle it.
	 */
	public Bitmap clip() {
		// The side is in picture pixels: a 1000 px frame at scale 2 covers 500 picture pixels, so
		// the result is 500 x 500.
		int size = Math.max(1, Math.round(frame.width() / scale));
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		// Canvas steps apply to points in reverse order: the picture transform, then a shift that
		// puts the frame's corner at 0, then a scale from view pixels to output pixels. At scale 2
		// the net factor is 0.5 * 2 = 1.
		canvas.scale(size / frame.width(), size / frame.width());
		canvas.translate(dx - frame.left, dy - frame.top);
		canvas.scale(scale, scale);
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		return out;
	}
}
