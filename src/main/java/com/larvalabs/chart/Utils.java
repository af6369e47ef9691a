/*
 * Static helpers for charts: scaling a font to a target height, filling an array with standard
 * normal samples, and evaluating the normal density.
 */
package com.larvalabs.chart;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.Random;

public class Utils {

    public static Font getFontWithHeight(FontRenderContext c, Font template, double height) {
        Rectangle2D bounds = template.getMaxCharBounds(c);
        // The point size is multiplied by target height over the current maximum glyph height;
        // e.g. a 12-point font 15 units tall, asked for 30, becomes 24 point.
        double ratio = height / bounds.getHeight();
        float originalSize = template.getSize2D();
        float newSize = (float) (originalSize * ratio);
        return template.deriveFont(template.getStyle(), newSize);
    }

    public static float[] createRandomGaussian(int n) {
        float[] values = new float[n];

        Random r = new Random();
        for (int i = 0; i < n; i++) {
            values[i] = (float) r.nextGaussian();
        }

        return values;
    }

    private final static double SQRT_2_PI = Math.sqrt(2 * Math.PI);

    public static double getGaussian(double x, double mean, double sd) {
        return (1 / (sd * SQRT_2_PI)) * Math.exp(-(x - mean) * (x - mean) / (2 * sd * sd));
    }
}
