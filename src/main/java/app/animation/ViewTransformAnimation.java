/*
 * Holds per-view alpha, scale, rotation and translation values and applies them as a zero-length
 * Animation that fills after, so the transform persists on the view. buildMatrix turns the fields
 * into one Matrix, used by applyTransformation and by computeBounds, which maps the view rectangle
 * into parent coordinates. Geometry setters call captureBounds before the change and
 * invalidateBounds after, so the parent redraws both the old and the new area.
 */
package app.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransformAnimation extends Animation {
	public static final boolean isPreHoneycomb = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

	/**
	 * Weak keys let views that are no longer referenced drop out of the map. The value refers to
	 * its view only through viewRef, so an entry never keeps its own key alive.
	 */
	public static final WeakHashMap<View, ViewTransformAnimation> instances = new WeakHashMap<View, ViewTransformAnimation>();

	public final WeakReference<View> viewRef;

	public final Camera camera = new Camera();
	public boolean hasPivot;
	public float pivotX;
	public float pivotY;

	/** Default: 1.0f */
	public float alpha = 1;

	/** Default: 1.0f */
	public float scaleX = 1;
	/** Default: 1.0f */
	public float scaleY = 1;

	/** Default: 0.0f */
	public float translationX;
	/** Default: 0.0f */
	public float translationY;

	/** Default: 0.0f */
	public float rotationX;
	/** Default: 0.0f */
	public float rotationY;
	/** Default: 0.0f */
	public float rotationZ;

	public final RectF previousBounds = new RectF();

	public final RectF currentBounds = new RectF();

	public final Matrix matrix = new Matrix();

	public ViewTransformAnimation(View view) {
		setDuration(0); // Immediate
		setFillAfter(true);
		view.setAnimation(this);
		this.viewRef = new WeakReference<View>(view);
	}

	public static ViewTransformAnimation getInstance(View view) {
		ViewTransformAnimation i = instances.get(view);
		// A new instance is made when none is cached or when the view's animation is no longer
		// this instance, so a replaced animation is not reused.
		if (i == null || i != view.getAnimation()) {
			i = new ViewTransformAnimation(view);
			instances.put(view, i);
		}
		return i;
	}

	public final void computeBounds(RectF rect, View view) {
		rect.set(0, 0, view.getWidth(), view.getHeight());
		final Matrix matrix = this.matrix;
		// buildMatrix only post-concatenates and, without rotation, never overwrites the matrix,
		// so it must start from identity.
		matrix.reset();
		buildMatrix(matrix, view);
		matrix.mapRect(rect);
		rect.offset(view.getLeft(), view.getTop());
		if (rect.right < rect.left) {
			final float f = rect.right;
			rect.right = rect.left;
			rect.left = f;
		}
		if (rect.bottom < rect.top) {
			final float f = rect.top;
			rect.top = rect.bottom;
			rect.bottom = f;
		}
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		final View view = viewRef.get();
		if (view != null) {
			// Apply animation to View
			t.setAlpha(alpha);
			buildMatrix(t.getMatrix(), view);
		}
	}

	public final void invalidateBounds() {
		final View view = viewRef.get();
		if (view != null) {
			final View parent = (View) view.getParent();
			if (parent == null) {
				return;
			}

			final RectF currentBounds = this.currentBounds;
			computeBounds(currentBounds, view);
			// The union covers both the old and the new position, so stale pixels are cleared;
			// previous x 0..100 and current 30..130 give 0..130.
			currentBounds.union(previousBounds);
			// Rounding outward covers pixels that are only partly touched: left 10.4 becomes 10
			// and right 20.2 becomes 21.
			parent.invalidate(//
					(int) Math.floor(currentBounds.left), //
					(int) Math.floor(currentBounds.top), //
					(int) Math.ceil(currentBounds.right), //
					(int) Math.ceil(currentBounds.bottom)//
			);
		}
	}

	public final void captureBounds() {
		final View view = viewRef.get();
		if (view != null) {
			computeBounds(previousBounds, view);
		}
	}

	/**
	 * Sets the alpha applied to the view and redraws it.
	 */
	public void setAlpha(float alpha) {
		if (this.alpha != alpha) {
			this.alpha = alpha;
			final View view = viewRef.get();
			if (view != null) {
				view.invalidate();
			}
		}
	}

	/**
	 * Moves the view horizontally and invalidates its old and new bounds.
	 */
	public void setTranslationX(float translationX) {
		if (this.translationX != translationX) {
			// Bounds are captured with the old translation before the field changes, then
			// invalidateBounds redraws both areas.
			captureBounds();
			this.translationX = translationX;
			invalidateBounds();
		}
	}

	/**
	 * Builds the rotation, scale and translation matrix of the view.
	 */
	public final void buildMatrix(Matrix matrix, View view) {
		final float w = view.getWidth(), h = view.getHeight();
		final float pivotX = hasPivot ? this.pivotX : w / 2f;
		final float pivotY = hasPivot ? this.pivotY : h / 2f;
		if (rotationX != 0.0f || rotationY != 0.0f || rotationZ != 0.0f) {
			final Camera camera = this.camera;
			camera.save();
			camera.rotateX(rotationX);
			camera.rotateY(rotationY);
			camera.rotateZ(-rotationZ);
			camera.getMatrix(matrix);
			camera.restore();
			matrix.preTranslate(-pivotX, -pivotY);
			matrix.postTranslate(pivotX, pivotY);
		}
		final float sx = scaleX;
		final float sy = scaleY;
		if (sx != 1.0f || sy != 1.0f) {
			matrix.postScale(sx, sy);
			// Scaling about the origin moves the pivot, and this shift puts it back. With w = 100,
			// pivotX = 50 and sx = 2, the shift is -(50/100)*(200-100) = -50, which moves the
			// pivot from 100 back to 50.
			matrix.postTranslate(-(pivotX / w) * ((w * sx) - w), -(pivotY / h) * ((h * sy) - h));
		}
		// Translation is applied last, so it is neither scaled nor rotated.
		matrix.postTranslate(translationX, translationY);
	}
}
