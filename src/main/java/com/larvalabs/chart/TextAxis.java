/*
 * Places n text labels at integer positions 0 to n-1 and reports them through the Axis getters, so
 * a chart can draw one label per tick.
 */
package com.larvalabs.chart;

/**
 * <p>Description:<br> This tick axis has text ticks. </p>
 */
public class TextAxis implements Axis {

    private String[] labels;
    private double min;
    private double max;
    private double[] ticks;
    private double length;

    public TextAxis(String[] labels) {
        this.labels = labels;
        int n = labels.length;
        // Half-unit margins give each label a slot of width one; for 3 labels the range is -0.5 to
        // 2.5.
        this.min = -0.5;
        this.max = n - 0.5;
        this.length = n;
        ticks = new double[n];
        for (int i = 0; i < n; i++) {
            ticks[i] = i;
        }
    }

    @Override
    public double getMin() {
        return min;
    }

    @Override
    public double getMax() {
        return max;
    }

    @Override
    public double[] getTicks() {
        return ticks;
    }

    @Override
    public double getLength() {
        return length;
    }

    @Override
    public String getTick(int i) {
        return labels[i];
    }
}
