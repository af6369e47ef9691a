package com.larvalabs.chart;

import java.awt.Color;

/**
 * Series colours taken by stepping around the colour wheel.
 */
public class ColorWheel {

    /**
     * Hue step as a fraction of the wheel: the golden ratio's fraction puts neighbouring indices
     * far apart on the wheel.
     */
    private static final double HUE_STEP = 0.6180339887;

    /**
     * The same index always gives the same colour; brightness below full keeps every hue visible
     * on a white background.
     */
    public static Color getColor(int index) {
        // Only the fractional part is kept, so the hue stays within one turn: index 2 gives 1.236
        // % 1 = 0.236.
        float hue = (float) ((index * HUE_STEP) % 1);
        return Color.getHSBColor(hue, 1f, 0.8f);
    }
}
