/*
 * Paints position score plots and checks which letter colour fills which height at position 0.
 * Positive scores must stack upward and negative ones downward from zero, smallest magnitude
 * nearest the line. With no negative scores the axis must start at zero, so the frame's bottom
 * edge is the zero line.
 */
package com.larvalabs.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class PSAMPlotTest {

    /** Whether the row at the given score holds the colour somewhere across position 0's cell. */
    private static boolean colourAt(BufferedImage image, Chart chart, double score, Color colour) {
        // The scan stays 2 pixels inside position 0's cell, from -0.5 to 0.5, to avoid its
        // borders.
        int y = Math.round(chart.yToScreen(score));
        for (int x = (int) chart.xToScreen(-0.5) + 2; x < chart.xToScreen(0.5) - 2; x++) {
            if (ChartImages.rgb(image, x, y) == (colour.getRGB() & 0xFFFFFF)) return true;
        }
        return false;
    }

    @Test
    public void lettersStackOutwardFromZeroSmallestFirst() {
        // A 2, C -1, G 0.5, T -0.5
        PSAMPlot chart = new PSAMPlot(new double[][]{{2, -1, 0.5, -0.5}});
        BufferedImage image = ChartImages.paint(chart);
        assertTrue(colourAt(image, chart, 0.25, PSAMPlot.COLOR_G_POS));
        assertTrue(colourAt(image, chart, 1.5, PSAMPlot.COLOR_A_POS));
        assertTrue(colourAt(image, chart, -0.25, PSAMPlot.COLOR_T_NEG));
        assertTrue(colourAt(image, chart, -1, PSAMPlot.COLOR_C_NEG));
        // Each height holds one letter only, so G's colour must be absent at 1.5 and T's at -1.
        assertFalse(colourAt(image, chart, 1.5, PSAMPlot.COLOR_G_POS));
        assertFalse(colourAt(image, chart, -1, PSAMPlot.COLOR_T_NEG));
    }

    @Test
    public void allPositiveScoresStartTheAxisAtZero() {
        PSAMPlot chart = new PSAMPlot(new double[][]{{1, 2, 0, 0.5}});
        BufferedImage image = ChartImages.paint(chart);
        // The plot frame's bottom edge is the zero line.
        assertEquals(0, ChartImages.rgb(image, chart.xToScreen(0.3), chart.yToScreen(0)));
        assertTrue(ChartImages.isWhite(image, chart.xToScreen(0.3), chart.yToScreen(0) + 3));
    }
}
