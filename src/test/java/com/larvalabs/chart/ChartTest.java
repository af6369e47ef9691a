/*
 * Builds small profile plots and compares their screen mappings to check that titles, axis titles,
 * rotated labels, legends and resolution each take room from the plot area. Plot size is measured
 * as the screen distance between two data values, and each chart is painted first because painting
 * through ChartImages is what lays it out. The last test checks that the data-to-screen and
 * screen-to-data conversions undo each other.
 */
package com.larvalabs.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ChartTest {

    /**
     * Values alternate 0 and 1, so every label count gives the same y range and heights stay
     * comparable.
     */
    private static Chart profile(int labelCount, String labelPrefix) {
        String[] labels = new String[labelCount];
        float[] values = new float[labelCount];
        for (int i = 0; i < labelCount; i++) {
            labels[i] = labelPrefix + i;
            values[i] = i % 2;
        }
        return new ProfilePlot("Title", "X title", "Y title", new DataSingle[]{new DataSingle("s", values)}, labels);
    }

    private static float plotHeight(Chart chart) {
        // Screen y grows downward, so 0 lies below 1 and this difference is positive.
        return chart.yToScreen(0) - chart.yToScreen(1);
    }

    private static float plotWidth(Chart chart, int labelCount) {
        return chart.xToScreen(labelCount) - chart.xToScreen(0);
    }

    @Test
    public void crowdedXLabelsAreRotatedAndTakeHeightFromThePlot() {
        Chart sparse = profile(4, "");
        // Forty long labels cannot fit upright across 600 pixels, which forces rotation.
        Chart crowded = profile(40, "A long label number ");
        ChartImages.paint(sparse);
        BufferedImage image = ChartImages.paint(crowded);
        // The rotated labels' height comes out of the plot, shrinking it by more than a fifth.
        assertTrue(plotHeight(crowded) < plotHeight(sparse) * 0.8);

        // A rotated label reaches down and to the left of its tick, well below an upright one.
        float bottom = crowded.yToScreen(-0.05);
        boolean inkFarBelow = false;
        // A band 60 to 90 pixels under the plot, left of the sixth label, would stay white with
        // upright labels.
        for (int y = (int) bottom + 60; y < bottom + 90; y++) {
            for (int x = 0; x < crowded.xToScreen(5); x++) {
                inkFarBelow |= !ChartImages.isWhite(image, x, y);
            }
        }
        assertTrue(inkFarBelow);
    }

    @Test
    public void eachElementTakesItsRoom() {
        Chart full = profile(4, "");
        ChartImages.paint(full);

        Chart noTitle = profile(4, "");
        noTitle.setDrawTitle(false);
        ChartImages.paint(noTitle);
        // Dropping the chart title frees vertical space for the plot.
        assertTrue(plotHeight(noTitle) > plotHeight(full));

        Chart noXTitle = profile(4, "");
        noXTitle.setDrawXAxisTitle(false);
        ChartImages.paint(noXTitle);
        assertTrue(plotHeight(noXTitle) > plotHeight(full));

        Chart noYTitle = profile(4, "");
        noYTitle.setDrawYAxisTitle(false);
        ChartImages.paint(noYTitle);
        // The y axis title sits beside the plot, so dropping it widens the plot instead.
        assertTrue(plotWidth(noYTitle, 4) > plotWidth(full, 4));

        Chart bigTitle = profile(4, "");
        bigTitle.setChartTitleScale(2);
        ChartImages.paint(bigTitle);
        assertTrue(plotHeight(bigTitle) < plotHeight(full));

        Chart printed = profile(4, "");
        // At 144 dpi fixed-size spacing and fonts are expected to take more pixels, leaving a
        // narrower plot.
        printed.setDpi(144);
        ChartImages.paint(printed);
        assertTrue(plotWidth(printed, 4) < plotWidth(full, 4));

        Chart withLegend = profile(4, "");
        withLegend.addLegendItem("A legend entry", Color.RED);
        ChartImages.paint(withLegend);
        // A legend entry takes more than 20 pixels from the plot's width.
        assertTrue(plotWidth(withLegend, 4) < plotWidth(full, 4) - 20);
    }

    @Test
    public void screenConversionsInvertEachOther() {
        Chart chart = profile(4, "");
        ChartImages.paint(chart);
        // Pixels 50 to 345 in steps of 37 lie inside the image; each round trip must land within a
        // hundredth of a pixel.
        for (int pixel = 50; pixel < 350; pixel += 37) {
            assertEquals(pixel, chart.xToScreen(chart.xFromScreen(pixel)), 0.01);
            assertEquals(pixel, chart.yToScreen(chart.yFromScreen(pixel)), 0.01);
        }
    }
}
