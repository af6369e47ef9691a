/*
 * Paints a one-series box plot with a single far outlier and probes pixels at the screen positions
 * of its summary statistics. With outliers enabled, the upper whisker must stop at SummaryStats'
 * fourth quartile and 30 must appear as a separate mark. With them disabled, the whisker must
 * reach 30 and nothing is drawn at the fourth quartile's height.
 */
package com.larvalabs.chart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class BoxPlotTest {

    /**
     * Seven closely spaced values put the fourth quartile far below 30, so only 30 falls outside
     * the whisker.
     */
    private static final float[] VALUES = {1, 2, 3, 4, 5, 6, 7, 30};

    private static boolean inkNear(BufferedImage image, float x, float y) {
        // Looking one pixel above and below the rounded y absorbs rounding of the screen position;
        // darkness over 200 counts as drawn.
        return ChartImages.ink(ChartImages.darkestInColumn(image, Math.round(x), Math.round(y) - 1, Math.round(y) + 1)) > 200;
    }

    @Test
    public void outliersBeyondTheWhiskerOrWhiskersToTheExtremes() {
        SummaryStats stats = new SummaryStats(VALUES);
        DataSingle[] data = {new DataSingle("Series", VALUES)};

        BoxPlot withOutliers = new BoxPlot("Box", "X", "Y", data, true);
        BufferedImage image = ChartImages.paint(withOutliers);
        // Data x 0.2, inside the series' slot at 0, is where this test expects the whisker's
        // crossbar.
        float whiskerEnd = withOutliers.xToScreen(0.2);
        float outlierY = withOutliers.yToScreen(30);
        assertTrue(inkNear(image, whiskerEnd, withOutliers.yToScreen(stats.getQuartile(4))));
        assertFalse(inkNear(image, whiskerEnd, outlierY));
        // The outlier's ink is looked for one point size above the screen height of 30, at the
        // series centre.
        assertTrue(inkNear(image, withOutliers.xToScreen(0), outlierY - withOutliers.getPointSize()));
        // The box edges sit at the quartiles and the median crosses it.
        float boxX = withOutliers.xToScreen(0.3);
        assertTrue(inkNear(image, boxX, withOutliers.yToScreen(stats.getQuartile(1))));
        assertTrue(inkNear(image, boxX, withOutliers.yToScreen(stats.getMedian())));
        assertTrue(inkNear(image, boxX, withOutliers.yToScreen(stats.getQuartile(3))));

        // Without outlier handling the whisker runs to the maximum, so ink is at 30 and none at
        // the fourth quartile.
        BoxPlot plain = new BoxPlot("Box", "X", "Y", data, false);
        image = ChartImages.paint(plain);
        assertTrue(inkNear(image, plain.xToScreen(0.2), plain.yToScreen(30)));
        assertFalse(inkNear(image, plain.xToScreen(0.2), plain.yToScreen(stats.getQuartile(4))));
    }
}
