package com.larvalabs.chart;

import java.util.Arrays;

public class SummaryStats {

    private float max;
    private float min;
    private float[] quartiles;
    private int n;

    /**
     * Calculates the value at the specified percentile within the given dataset.  The
     * dataset is assumed to be sorted.  Values between two samples are linearly interpolated.
     *
     * @param p          the desired percentile
     * @param sortedData sorted data
     * @return the value at the given percentile of the dataset
     */
    public static float getPercentile(int p, float[] sortedData) {
        int n = sortedData.length;
        if (n == 1) return sortedData[0];

        // Zero-based rank of the percentile
        double pos = (double) p * (n + 1) / 100 - 1;

        // Determine lower and upper bucket
        int lower = (int) Math.floor(pos);
        double d = pos - lower;
        int upper = lower + 1;

        // Check for bounds
        if (lower < 0) {
            // Percentiles below the first rank clamp to the minimum instead of extrapolating.
            return sortedData[0];
        }
        if (upper >= n) {
            // Percentiles past the last rank clamp to the maximum.
            return sortedData[n - 1];
        }

        // Interpolate based on d
        return (float) (sortedData[lower] + d * (sortedData[upper] - sortedData[lower]));

    }

    public SummaryStats(float[] data) {
        this(data, false);
    }


    public SummaryStats(float[] data, boolean isPresorted) {
        n = data.length;

        if (!isPresorted) {
            // Sorting a copy leaves the caller's array unchanged.
            float[] sdata = new float[n];
            System.arraycopy(data, 0, sdata, 0, n);
            Arrays.sort(sdata);
            compute(sdata);
        } else {
            compute(data);
        }
    }

    /**
     * Requires sorted data of length n of at least 1; an empty array fails when the first element
     * is read.
     */
    private void compute(float[] data) {
        min = data[0];
        max = data[n - 1];

        quartiles = new float[5];

        quartiles[1] = getPercentile(25, data);
        quartiles[2] = getPercentile(50, data);
        quartiles[3] = getPercentile(75, data);

        // Whiskers extend 1.5 times the inter-quartile range, clamped to the data extremes
        float whiskerLength = 1.5f * (quartiles[3] - quartiles[1]);
        // Quartiles 0 and 4 are whisker ends that never pass min or max.
        if ((quartiles[1] - whiskerLength) > min)
            quartiles[0] = quartiles[1] - whiskerLength;
        else
            quartiles[0] = min;

        if ((quartiles[3] + whiskerLength) < max)
            quartiles[4] = quartiles[3] + whiskerLength;
        else
            quartiles[4] = max;
    }

    //
    // Getters

    public int getSize() {
        return n;
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public float getMedian() {
        return quartiles[2];
    }

    public float getQuartile(int which) {
        return quartiles[which];
    }

    public float getInterQuartileRange() {
        return quartiles[3] - quartiles[1];
    }


}
