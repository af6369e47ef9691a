/*
 * Paints scatter plots and checks the point marks. Plain scatter plots must put a dark dot on each
 * point and leave the space between points white. Variable scatter plots must draw outlined
 * circles sized by z, largest z largest, and still draw finite circles when every z is equal.
 */
package com.larvalabs.chart;

import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class ScatterPlotTest {

    @Test
    public void aFilledDotAtEachPointAndNothingBetween() {
        float[] x = {1, 4, 9};
        float[] y = {-3, 7, 2};
        ScatterPlot chart = new ScatterPlot("Scatter", "X", "Y", new DataPaired("", x, y));
        BufferedImage image = ChartImages.paint(chart);
        for (int i = 0; i < x.length; i++) {
            // Ink above 500 of 765 means a near-black pixel at each point's centre.
            assertTrue(ChartImages.ink(ChartImages.rgb(image, chart.xToScreen(x[i]), chart.yToScreen(y[i]))) > 500);
        }
        // Midpoints between neighbouring points stay white, so no connecting lines are drawn.
        assertTrue(ChartImages.isWhite(image, chart.xToScreen(2.5), chart.yToScreen(2)));
        assertTrue(ChartImages.isWhite(image, chart.xToScreen(6.5), chart.yToScreen(4.5)));
    }

    /** Distance from a circle's centre rightwards to its outline; 1 for a filled dot. */
    private static int radius(BufferedImage image, Chart chart, float x, float y) {
        // The loop assumes a non-white pixel somewhere to the right; a filled dot stops it at
        // once, giving 1.
        int cx = Math.round(chart.xToScreen(x));
        int cy = Math.round(chart.yToScreen(y));
        int r = 1;
        while (ChartImages.isWhite(image, cx + r, cy)) r++;
        return r;
    }

    @Test
    public void theLargestZGetsTheLargestOutlinedCircle() {
        float[] x = {0, 5, 10};
        float[] y = {0, 5, 10};
        // z 3 at the origin is the largest value and z 1 the smallest.
        float[] z = {3, 1, 2};
        VariableScatterPlot chart = new VariableScatterPlot("Sizes", "X", "Y", new DataTriplets("", x, y, z));
        BufferedImage image = ChartImages.paint(chart);
        int biggest = radius(image, chart, 0, 0);
        // The largest circle must beat the smallest by more than 2 pixels and also beat the middle
        // one.
        assertTrue(biggest > radius(image, chart, 5, 5) + 2);
        assertTrue(biggest > radius(image, chart, 10, 10));
    }

    @Test
    public void equalZValuesStillDrawACircleAtEachPoint() {
        float[] values = {0, 10};
        // Equal z values leave no z range; each circle must still be drawn with a radius under 10.
        VariableScatterPlot chart = new VariableScatterPlot("Sizes", "X", "Y", new DataTriplets("", values, values, new float[]{4, 4}));
        BufferedImage image = ChartImages.paint(chart);
        for (float v : values) assertTrue(radius(image, chart, v, v) < 10);
    }
}
