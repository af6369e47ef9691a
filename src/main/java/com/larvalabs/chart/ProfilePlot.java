package com.larvalabs.chart;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class ProfilePlot extends Chart {

    DataSingle[] data;
    String[] labels;

    /**
     * Profile Plot creates a plot of multiple lines, one for each dataset provided.  The series are assumed
     * to have the same number of points and all datasets must be compatible with the given labels.  For each
     * series a line is drawn that connects the points.  A legend is used to describe the line colors.  The data
     * series are shown by Y value and the labels are the X value.
     *
     * @param chartTitle the title of the plot
     * @param xTitle the x-axis title for the plot
     * @param yTitle the y-axis title for the plot
     * @param data data to add to the series
     * @param labels the labels for each X position of the series
     */
    public ProfilePlot(String chartTitle, String xTitle, String yTitle, DataSingle[] data, String[] labels) {
        setChartTitle(chartTitle);
        setXTitle(xTitle);
        setYTitle(yTitle);

        // Each series gets legend color index i, and plot uses the same index, so legend and line
        // colors agree.
        int n = data.length;
        this.data = data;

        // Determine extremes
        double min;
        double max;

        // These start at opposite extremes so the first series replaces both; with no series the
        // axis would get these sentinels inverted.
        min = Double.MAX_VALUE;
        max = -Double.MAX_VALUE;

        SummaryStats sum;
        for (int i = 0; i < n; i++) {
            // SummaryStats reads the first element, so each series needs at least one value.
            sum = new SummaryStats(data[i].getValues());
            if (sum.getMin() < min)
                min = sum.getMin();
            if (sum.getMax() > max)
                max = sum.getMax();
            addLegendItem(data[i].getName(), ColorWheel.getColor(i));
        }

        // The y range covers all series combined, so every line stays inside the plot.
        Axis y = new NumericAxis(min, max);
        // The x axis puts label i at x = i, matching point index j in plot.
        Axis x = new TextAxis(labels);
        setXAxis(x);
        setYAxis(y);
    }

    @Override
    protected void plot(Graphics2D g) {

        int n = data.length;

        // Draw lines
        for (int i = 0; i < n; i++) {
            float[] values = data[i].getValues();
            g.setColor(ColorWheel.getColor(i));

            Point2D oldPoint = null;
            for (int j = 0; j < values.length; j++) {
                // The x coordinate is the point index, so series longer than labels draw past the
                // last tick.
                Point2D point = pointToScreen(j, values[j]);
                if (oldPoint != null) {
                    g.draw(new Line2D.Double(oldPoint, point));
                }
                oldPoint = point;
            }
        }
    }
}
