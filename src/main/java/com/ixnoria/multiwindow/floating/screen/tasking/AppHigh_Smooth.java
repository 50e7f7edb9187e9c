package com.ixnoria.multiwindow.floating.screen.tasking;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The sidebar's sliding layer that holds the favourites. It sticks to one side (-1 right, -2
 * left); open (state 2) it shows its content in full, closed (state 0) it is moved out past that
 * side.
 */
public class AppHigh_Smooth extends FrameLayout {

    public static final int STICK_TO_RIGHT = -1;
    public static final int STICK_TO_LEFT = -2;

    public int stickTo = STICK_TO_LEFT;
    public int layerState = -1;

    public AppHigh_Smooth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickTo(int stickTo) {
        this.stickTo = stickTo;
    }

    /**
     * Moves the layer to its open or closed place; unless forced, a layer already in that state
     * stays as it is. The move is animated only when smooth and the layer is on screen.
     */
    public void setLayerState(int state, boolean smooth, boolean force) {
        if (state == layerState && !force) {
            return;
        }
        layerState = state;
        float x = state == 0 ? (stickTo == STICK_TO_RIGHT ? getWidth() : -getWidth()) : 0;
        animate().cancel();
        if (smooth && isShown()) {
            animate().translationX(x);
        } else {
            setTranslationX(x);
        }
    }
}
