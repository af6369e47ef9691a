/*
 * Paints a two-series profile plot and checks the legend has one swatch per series with clearly
 * different hues, and that each series' line is drawn in its swatch's hue.
 */
package com.larvalabs.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.Test;

public class ProfilePlotTest {

    @Test
    public void eachSeriesLineSharesItsLegendColour() {
        // Flat series at 1 and 3 place each line at one known height across all three labels.
        DataSingle[] data = {new DataSingle("Low", new float[]{1, 1, 1}), new DataSingle("High", new float[]{3, 3, 3})};
        ProfilePlot chart = new ProfilePlot("Profile", "X", "Y", data, new String[]{"a", "b", "c"});
        BufferedImage image = ChartImages.paint(chart);

        // 2.5 is the right end of three text slots at 0, 1 and 2.
        List<Integer> swatches = ChartImages.legendColours(image, chart, 2.5);
        assertEquals(2, swatches.size());
        assertTrue(Math.abs(ChartImages.hue(swatches.get(0)) - ChartImages.hue(swatches.get(1))) > 0.1);
        for (int i = 0; i < data.length; i++) {
            int y = Math.round(chart.yToScreen(data[i].getValues()[0]));
            // Halfway between the first two labels each flat line sits at its value's height.
            int line = ChartImages.darkestInColumn(image, Math.round(chart.xToScreen(0.5)), y - 2, y + 2);
            assertEquals(ChartImages.hue(swatches.get(i)), ChartImages.hue(line), 0.02);
        }
    }
}
