/*
 * Base drawable for looping progress indicators: subclasses build a list of ValueAnimators and
 * draw with a shared white, filled, anti-aliased paint. start() asks the subclass for its
 * animators once, attaches each animator's update listener from the listeners map and starts them.
 * The subclass's listeners update its own state and redraw. stop() strips the listeners and ends
 * the animators, so a later start() attaches them again from the map.
 */
package app.indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class AnimatedIndicatorDrawable extends Drawable implements Animatable {

    public ArrayList<ValueAnimator> animators;
    public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> listeners = new HashMap<>();
    /**
     * Set by the first start() and never cleared, so createAnimators() runs at most once per
     * drawable.
     */
    public boolean started;
    public int alpha = 255;
    /**
     * Every instance starts on the shared empty rect; onBoundsChange() swaps in a new Rect instead
     * of writing into it.
     */
    public Rect bounds = EMPTY_BOUNDS;

    public static final Rect EMPTY_BOUNDS = new Rect();
    public Paint paint;

    public AnimatedIndicatorDrawable() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        drawContent(canvas, paint);
    }

    public abstract void drawContent(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> createAnimators();

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Copied so later changes to the caller's rect don't move what this drawable draws.
        this.bounds = new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void start() {
        if (!started) {
            animators = createAnimators();
            started = true;
        }

        if (animators == null) {
            return;
        }

        // Already started.
        Iterator<ValueAnimator> iterator = animators.iterator();
        // Only the first animator is checked; if it is started, all are taken as running and none
        // is restarted.
        if (iterator.hasNext() && iterator.next().isStarted()) {
            return;
        }

        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            // Listeners are added again on every start because stop() removes all of them.
            ValueAnimator.AnimatorUpdateListener listener = listeners.get(animator);
            if (listener != null) {
                animator.addUpdateListener(listener);
            }
            animator.start();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null && animator.isStarted()) {
                    // Listeners go first so the jump to the end value in end() doesn't reach the
                    // subclass's state.
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
    }

    @Override
    public boolean isRunning() {
        // Reports only the first animator's state. No list yet, before the first start(), or an
        // empty list gives false.
        if (animators == null) {
            return false;
        }
        for (ValueAnimator animator : animators) {
            return animator.isRunning();
        }
        return false;
    }
}
