/*
 * Checks SummaryStats' percentile rule and its quartiles and whiskers. The percentile cases pin
 * linear interpolation with clamping at both ends. The quartile cases use unsorted data with one
 * far value, confirming that the caller's array is left unchanged and that whiskers stop at 1.5
 * interquartile ranges or the extreme value.
 */
package com.larvalabs.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SummaryStatsTest {

    @Test
    public void percentilesInterpolateAndClampAtTheEnds() {
        float[] sorted = {1, 2, 3, 4};
        // The values match position p(n+1)/100 in 1-based order: 25% of 5 is 1.25, so 1.25; 50%
        // gives 2.5 and 75% gives 3.75.
        assertEquals(1.25f, SummaryStats.getPercentile(25, sorted), 1e-6);
        assertEquals(2.5f, SummaryStats.getPercentile(50, sorted), 1e-6);
        assertEquals(3.75f, SummaryStats.getPercentile(75, sorted), 1e-6);
        // Positions 0.5 and 4.5 fall outside 1 to 4 and clamp to the first and last values.
        assertEquals(1, SummaryStats.getPercentile(10, sorted), 0);
        assertEquals(4, SummaryStats.getPercentile(90, sorted), 0);
        assertEquals(7, SummaryStats.getPercentile(90, new float[]{7}), 0);
    }

    @Test
    public void quartilesAndWhiskersOfUnsortedData() {
        float[] data = {7, 100, 3, 1, 5, 2, 6, 4};
        SummaryStats stats = new SummaryStats(data);
        // The constructor must not sort the caller's array in place.
        assertArrayEquals(new float[]{7, 100, 3, 1, 5, 2, 6, 4}, data, 0);
        assertEquals(1, stats.getMin(), 0);
        assertEquals(100, stats.getMax(), 0);
        assertEquals(2.25f, stats.getQuartile(1), 1e-6);
        assertEquals(4.5f, stats.getMedian(), 1e-6);
        assertEquals(6.75f, stats.getQuartile(3), 1e-6);
        assertEquals(4.5f, stats.getInterQuartileRange(), 1e-6);
        // 1.5 IQR below the first quartile passes the minimum, so that whisker stops at it.
        assertEquals(1, stats.getQuartile(0), 0);
        // 6.75 + 1.5 × 4.5 = 13.5 stays below the maximum 100, so the upper whisker ends there.
        assertEquals(13.5f, stats.getQuartile(4), 1e-6);

        SummaryStats single = new SummaryStats(new float[]{5});
        // A single value has zero spread, so both whiskers sit on it.
        assertEquals(5, single.getQuartile(0), 0);
        assertEquals(5, single.getQuartile(4), 0);
    }
}
