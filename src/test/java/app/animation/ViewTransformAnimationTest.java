/*
 * Checks ViewTransformAnimation under Robolectric on a view laid out at (10,20)-(110,70) inside a
 * parent that records its dirty area. The tests cover how the instance becomes the view's
 * animation, how alpha and translation are applied to the Transformation, which area is
 * invalidated, how bounds are computed, how a replaced animation leads to a new instance, and how
 * a mirrored scale keeps the bounds ordered.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewTransformAnimationTest {

    /**
     * Holds the last rectangle passed to the parent's invalidate, so a test can check which area a
     * property change asks to repaint.
     */
    final Rect invalidated = new Rect();
    final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication()) {
        @Override
        public void invalidate(int l, int t, int r, int b) {
            invalidated.set(l, t, r, b);
        }
    };
    final View view = new View(RuntimeEnvironment.getApplication());

    /**
     * Adds the view to the recording parent and gives it a 100 by 50 box before taking the
     * instance, so bounds come out as known numbers; each test calls it once, since the view can
     * join the parent only once.
     */
    ViewTransformAnimation placed() {
        parent.addView(view);
        view.layout(10, 20, 110, 70);
        return ViewTransformAnimation.getInstance(view);
    }

    @Test
    public void alphaAndTranslationApplyAsTheViewsTransform() {
        ViewTransformAnimation animation = placed();
        assertSame(animation, view.getAnimation());
        animation.setAlpha(0.5f);
        animation.setTranslationX(30);
        Transformation t = new Transformation();
        animation.applyTransformation(0, t);
        assertEquals(0.5f, t.getAlpha(), 0f);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        // values[2] is the matrix's x translation, so the 30 set above must appear there.
        assertEquals(30f, values[2], 0f);
        // The parent repaints both where the view was and where it now is.
        assertEquals(new Rect(10, 20, 140, 70), invalidated);
        // Shifting the box (10,20,110,70) by 30 gives (40,20,140,70), and the invalidated
        // (10,20,140,70) above is the union of the old and new boxes.
        RectF bounds = new RectF();
        animation.computeBounds(bounds, view);
        assertEquals(new RectF(40, 20, 140, 70), bounds);
    }

    @Test
    public void aReplacedAnimationGetsAFreshInstance() {
        ViewTransformAnimation first = placed();
        assertSame(first, ViewTransformAnimation.getInstance(view));
        view.setAnimation(new AlphaAnimation(0, 1));
        assertNotSame(first, ViewTransformAnimation.getInstance(view));
    }

    @Test
    public void scaleKeepsThePivotAndMirroredBoundsStayOrdered() {
        ViewTransformAnimation animation = placed();
        // With the view mirrored around its pivot, the 100-wide box maps onto itself; the expected
        // bounds (10,20,110,70) also require left to stay below right rather than be swapped.
        animation.scaleX = -1;
        RectF bounds = new RectF();
        animation.computeBounds(bounds, view);
        assertEquals(new RectF(10, 20, 110, 70), bounds);
    }
}
