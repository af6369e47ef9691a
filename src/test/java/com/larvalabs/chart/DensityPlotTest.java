/*
 * Checks that the density plot estimates each series' curve where its samples cluster and draws it
 * in that series' colour. A seeded Random gives two normal samples three units apart with an empty
 * series between them; peaks are found in the public densities array, then the curve's pixel hue
 * is matched against the legend swatch and ColorWheel. A second test pins the bandwidth edge
 * cases: a tiny kernel and data whose interquartile range is zero.
 */
package com.larvalabs.chart;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Random;

import org.junit.Test;

public class DensityPlotTest {

    /**
     * Two thousand unit-variance normal samples around the mean; the caller's seeded Random makes
     * them repeatable.
     */
    private static float[] gaussian(double mean, Random random) {
        float[] values = new float[2000];
        for (int i = 0; i < values.length; i++) values[i] = (float) (mean + random.nextGaussian());
        return values;
    }

    /**
     * Ties keep the first index because only a strictly larger value replaces the best.
     */
    private static int peakIndex(float[] density) {
        int best = 0;
        for (int i = 1; i < density.length; i++) {
            if (density[i] > density[best]) best = i;
        }
        return best;
    }

    @Test
    public void shiftedSeriesPeakApartInTheirLegendColoursAndEmptyOnesAreSkipped() {
        Random random = new Random(2);
        // The empty series gets no legend swatch but keeps its row, so the third series is row 2
        // and coloured by index 2.
        DataSingle[] data = {
            new DataSingle("Centre", gaussian(0, random)),
            new DataSingle("Empty", new float[0]),
            new DataSingle("Right", gaussian(3, random))};
        DensityPlot chart = new DensityPlot("Density", "X", "Y", data, 1);
        BufferedImage image = ChartImages.paint(chart);

        double range = chart.maxValue - chart.minValue;
        // The x axis is assumed to end 5% of the range past maxValue; the legend column is read
        // just right of it.
        List<Integer> swatches = ChartImages.legendColours(image, chart, chart.maxValue + 0.05 * range);
        assertEquals(2, swatches.size());
        int[] rows = {0, 2};
        double[] means = {0, 3};
        for (int i = 0; i < rows.length; i++) {
            float[] density = chart.densities[rows[i]];
            int peak = peakIndex(density);
            // Density samples span minValue to maxValue evenly, so sample i sits at minValue plus
            // i times range over the sample count.
            double x = chart.minValue + peak * range / density.length;
            assertEquals(means[i], x, 0.3);

            int y = Math.round(chart.yToScreen(density[peak]));
            // The darkest pixel within three rows of the peak's screen height in that column is
            // taken as the curve.
            int curve = ChartImages.darkestInColumn(image, Math.round(chart.xToScreen(x)), y - 3, y + 3);
            assertEquals(ChartImages.hue(swatches.get(i)), ChartImages.hue(curve), 0.02);
            // Colour follows the series' row index rather than its place in the legend.
            assertEquals(ChartImages.hue(ColorWheel.getColor(rows[i]).getRGB()), ChartImages.hue(curve), 0.02);
        }
    }

    @Test
    public void aKernelBelowOneSampleIsASpikeAndZeroSpreadsFallBackToTheRange() {
        DataSingle[] narrow = {new DataSingle("Narrow", new float[]{0, 1, 2, 3, 4})};
        // A kernel far narrower than one density sample puts each value's share, 1/5 = 0.2, into a
        // single spike.
        float[] spikes = new DensityPlot("Density", "X", "Y", narrow, 0.0001).densities[0];
        assertEquals(0.2, spikes[peakIndex(spikes)], 1e-6);

        // Seven of nine values are 2, so both quartiles are 2 and the interquartile range is zero;
        // the peak is still expected at 2.
        DataSingle[] zeroIqr = {new DataSingle("Ties", new float[]{0, 2, 2, 2, 2, 2, 2, 2, 4})};
        DensityPlot chart = new DensityPlot("Density", "X", "Y", zeroIqr, 1);
        float[] density = chart.densities[0];
        // The factor 4.0 is this data's range, 0 to 4.
        assertEquals(2, chart.minValue + peakIndex(density) * 4.0 / density.length, 0.05);
    }
}
