/*
 * Checks how Histogram bins values and how it draws them, through its public binSize and data and
 * through painted pixels. Fixed-width bins must hold the asserted counts, or fractions summing to
 * one, and be drawn as light grey bars. Many fine automatic bins must instead be drawn as a dark
 * line, with almost no bar colour in the plot.
 */
package com.larvalabs.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Random;
import java.util.function.IntPredicate;

import org.junit.Test;

public class HistogramTest {

    /**
     * Pixels are read with alpha masked off, so the expected colour is masked the same way.
     */
    private static final int BAR = Color.LIGHT_GRAY.getRGB() & 0xFFFFFF;

    private static float[] values() {
        // Values between 1 and 4 plus one at 11 leave empty bins between them.
        return new float[]{1, 2, 2, 3, 3, 3, 4, 4, 4, 4, 11};
    }

    /** Counts the pixels inside the plot, between two x values and below a y value, that pass. */
    private static int count(BufferedImage image, Chart chart, double lo, double hi, double top, IntPredicate test) {
        int count = 0;
        // Starting one pixel inside the left and top bounds keeps the frame and edge lines out of
        // the count.
        for (int x = (int) chart.xToScreen(lo) + 1; x < chart.xToScreen(hi); x++) {
            for (int y = (int) chart.yToScreen(top) + 1; y < chart.yToScreen(0); y++) {
                if (test.test(ChartImages.rgb(image, x, y))) count++;
            }
        }
        return count;
    }

    @Test
    public void binsCoverTheRangeAndWideBinsAreBars() {
        // With 3 as the bin argument the asserted width is 2 and there are five bins: 6, then 4,
        // two empty, and the 11 alone.
        Histogram counts = new Histogram("Counts", "X", "N", new DataSingle("", values()), 3, false);
        assertEquals(2, counts.binSize, 1e-9);
        assertArrayEquals(new float[]{6, 4, 0, 0, 1}, counts.data.getValues(), 0);
        BufferedImage image = ChartImages.paint(counts);
        // Data x 2 at height 3 lies inside the first, six-count bar; x 1.2 at the same height is
        // expected to be white.
        assertEquals(BAR, ChartImages.rgb(image, counts.xToScreen(2), counts.yToScreen(3)));
        assertTrue(ChartImages.isWhite(image, counts.xToScreen(1.2), counts.yToScreen(3)));

        // With the last flag true the bins hold fractions of all values, which must sum to one.
        Histogram fractions = new Histogram("Fractions", "X", "P", new DataSingle("", values()), 3, true);
        float sum = 0;
        for (float f : fractions.data.getValues()) sum += f;
        assertEquals(1, sum, 1e-6);
    }

    @Test
    public void narrowAutomaticBinsAreALine() {
        // Two hundred thousand normal samples make the automatic width fine enough to give more
        // than 100 bins.
        float[] many = new float[200000];
        Random random = new Random(1);
        for (int i = 0; i < many.length; i++) many[i] = (float) random.nextGaussian();
        Histogram chart = new Histogram("Auto", "X", "N", new DataSingle("", many), Histogram.AUTO_BIN_SIZE, false);
        assertTrue(chart.data.getSize() > 100);
        BufferedImage image = ChartImages.paint(chart);
        // The y axis ends 5% above the highest bin.
        float top = new SummaryStats(chart.data.getValues()).getMax() * 1.05f;
        // Antialiased line pixels may happen to match the bar colour, but bars would fill thousands.
        assertTrue(count(image, chart, -4, 4, top, rgb -> rgb == BAR) < 100);
        // The tallest bins of a normal sample are near 0, so the line must leave dark pixels
        // there.
        assertTrue(count(image, chart, -0.1, 0.1, top, rgb -> ChartImages.ink(rgb) > 300) > 0);
    }
}
