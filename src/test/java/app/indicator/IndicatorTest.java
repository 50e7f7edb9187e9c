/*
 * Tests DotsIndicatorDrawable and IndicatorAttrs under Robolectric. The first test draws the dots
 * on a canvas that records each circle together with the translation in force. It then starts the
 * drawable with a recording callback and runs the main looper, checking that the dots shrink in
 * turn from left to right, bottom out near 0.3, and stop asking for redraws once stopped. Two
 * further tests check the attribute ids' names and order, and the application class.
 */
package app.indicator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import app.common.AdsApplication;
import app.indicator.dots.DotsIndicatorDrawable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndicatorTest {

    /** Each redraw the drawable asks for, with the dots' scales then; a field, as drawables hold callbacks weakly. */
    final List<float[]> frames = new ArrayList<>();
    final Drawable.Callback recorder = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(Drawable who) {
            // The clone keeps each recorded frame apart from later writes to the drawable's own
            // scales array; without it every entry could show the same last values.
            frames.add(((DotsIndicatorDrawable) who).scales.clone());
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
        }
    };

    @Test
    public void threeDotsFillTheBoundsAndPulseOneAfterAnother() {
        DotsIndicatorDrawable dots = new DotsIndicatorDrawable();
        dots.setBounds(0, 0, 68, 68);
        List<float[]> circles = new ArrayList<>();
        // Ignores cx and cy and keeps only the latest translate offsets, so each recorded circle
        // is [translate x, translate y, radius].
        Canvas canvas = new Canvas(Bitmap.createBitmap(68, 68, Bitmap.Config.ARGB_8888)) {
            float x, y;

            @Override
            public void translate(float dx, float dy) {
                x = dx;
                y = dy;
            }

            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles.add(new float[] {x, y, radius});
            }
        };
        dots.draw(canvas);
        // In 68-pixel square bounds the three dots of radius 10 sit at x 10, 34 and 58, 24 apart,
        // all on the middle row y 34, so the outer dots touch both edges (10-10 = 0, 58+10 = 68).
        assertArrayEquals(new float[] {10, 34, 10}, circles.get(0), 0.01f);
        assertArrayEquals(new float[] {34, 34, 10}, circles.get(1), 0.01f);
        assertArrayEquals(new float[] {58, 34, 10}, circles.get(2), 0.01f);
        assertFalse(dots.isRunning()); // asked before the first start

        dots.setCallback(recorder);
        // The callback is set before start so that every invalidation during the following 3
        // seconds of looper time lands in frames.
        dots.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // firstDip[i] is the index of the first frame in which dot i drops below full size, and
        // stays -1 while it never has.
        int[] firstDip = {-1, -1, -1};
        float lowest = 1;
        for (int f = 0; f < frames.size(); f++) {
            for (int i = 0; i < 3; i++) {
                if (frames.get(f)[i] < 1 && firstDip[i] < 0) {
                    firstDip[i] = f;
                }
                lowest = Math.min(lowest, frames.get(f)[i]);
            }
        }
        // The first dips must be strictly ordered, so the pulse passes from the left dot to the
        // right one; 0.3 with a 0.05 tolerance is the smallest scale seen.
        assertTrue(0 <= firstDip[0] && firstDip[0] < firstDip[1] && firstDip[1] < firstDip[2]);
        assertEquals(0.3f, lowest, 0.05f);

        // A second start followed by stop must leave the drawable idle, with no invalidation
        // during another second of looper time.
        dots.start();
        dots.stop();
        assertFalse(dots.isRunning());
        frames.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(frames.isEmpty());
    }

    @Test
    public void attrsResolveAgainstTheAppsAttributesInOrder() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // Maps each id to its resource entry name, so the array's order is checked by name rather
        // than by numeric id.
        String[] names = new String[IndicatorAttrs.attrs.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = resources.getResourceEntryName(IndicatorAttrs.attrs[i]);
        }
        assertArrayEquals(new String[] {"diam_normal", "diam_selected", "padding_indicator", "padding_indicator_end",
                "padding_indicator_start", "padding_indicator_top"}, names);
        // Resolving the array against the application's theme must give one slot per attribute;
        // recycle hands the TypedArray back.
        TypedArray values = RuntimeEnvironment.getApplication().obtainStyledAttributes(IndicatorAttrs.attrs);
        assertEquals(6, values.length());
        values.recycle();
    }

    @Test
    public void theAppRunsInAdsApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AdsApplication);
    }
}
