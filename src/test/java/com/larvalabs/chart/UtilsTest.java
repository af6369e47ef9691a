/*
 * Checks Utils' normal density, its random normal samples and its font sizing against a given
 * height.
 */
package com.larvalabs.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.font.FontRenderContext;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void gaussianDensityAndSamples() {
        // At the mean with spread 1 the density is 1/√(2π) ≈ 0.398942; one spread of 2 above the
        // mean gives e^-0.5 / (2√(2π)) ≈ 0.120985.
        assertEquals(0.398942, Utils.getGaussian(2, 2, 1), 1e-6);
        assertEquals(0.120985, Utils.getGaussian(4, 2, 2), 1e-6);

        float[] samples = Utils.createRandomGaussian(10000);
        assertEquals(10000, samples.length);
        double sum = 0;
        double squares = 0;
        for (float s : samples) {
            sum += s;
            squares += s * s;
        }
        // The sample mean must be near 0 and the mean square near 1, within 0.1.
        assertEquals(0, sum / samples.length, 0.1);
        assertEquals(1, squares / samples.length, 0.1);
    }

    @Test
    public void fontFitsTheHeight() {
        FontRenderContext context = new FontRenderContext(null, true, true);
        Font font = Utils.getFontWithHeight(context, Chart.DEFAULT_FONT, 30);
        double height = font.getMaxCharBounds(context).getHeight();
        // The font must fit within 30 pixels yet exceed 27, so it is not chosen far too small.
        assertTrue(height <= 30.01 && height > 27);
    }
}
