/*
 * Draws three dots in a row whose sizes pulse out of step: each dot has its own repeating animator
 * that writes its scale into scales and redraws.
 */
package app.indicator.dots;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.indicator.AnimatedIndicatorDrawable;

import java.util.ArrayList;

public class DotsIndicatorDrawable extends AnimatedIndicatorDrawable {

    public float[] scales = {1, 1, 1};
    /**
     * Start delays in ms; they stagger only the first cycle, since repeats of an infinite animator
     * are not delayed again.
     */
    private static int[] DELAY = {120, 240, 360};

    @Override
    public void drawContent(Canvas canvas, Paint paint) {
        // Two 4px gaps are taken off the shorter side and the rest is split into three diameters:
        // a 100x60 bound gives (60-8)/6 ≈ 8.67, so the centers land at about 28.67, 50 and 71.33.
        float radius = (Math.min(bounds.width(), bounds.height()) - 8f) / 6f;
        // The middle dot sits at the horizontal center.
        float startX = bounds.width() / 2 - (radius * 2 + 4);
        float midY = bounds.height() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            float cx = startX + radius * 2 * i + 4 * i;
            float cy = midY;
            canvas.translate(cx, cy);
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            final int index = i;
            // Each 750 ms cycle shrinks the dot to 30% and back.
            ValueAnimator animator = ValueAnimator.ofFloat(1, 0.3f, 1);
            animator.setDuration(750);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(DELAY[i]);
            ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[index] = (float) animation.getAnimatedValue();
                    invalidateSelf();
                }
            };
            // The base class attaches this listener in start(), not here.
            listeners.put(animator, updateListener);
            animators.add(animator);
        }
        return animators;
    }
}
