package com.larvalabs.chart;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

public class ScatterPlot extends Chart {

    DataPaired data;

    /**
     * Scatter Plot creates a simple X-Y scatter plot of paired data.  Each point is drawn as a filled circle.
     *
     * @param chartTitle the title of the plot
     * @param xTitle the axis title of the X data
     * @param yTitle the axis title of the Y data
     * @param data   the data to be drawn
     */
    public ScatterPlot(String chartTitle, String xTitle, String yTitle, DataPaired data) {
        setChartTitle(chartTitle);
        setXTitle(xTitle);
        setYTitle(yTitle);

        this.data = data;

        Axis x = null;
        Axis y = null;

        // Determine extremes
        SummaryStats sumX = new SummaryStats(data.getXValues());
        SummaryStats sumY = new SummaryStats(data.getYValues());
        // The axes span exactly the data extremes with no padding.
        x = new NumericAxis(sumX.getMin(), sumX.getMax());
        y = new NumericAxis(sumY.getMin(), sumY.getMax());

        setXAxis(x);
        setYAxis(y);
    }

    @Override
    protected void plot(Graphics2D g) {
        float[] xPoints = data.getXValues();
        float[] yPoints = data.getYValues();

        int n = data.getSize();

        // Draw points
        for (int i = 0; i < n; i++) {
            Point2D point = pointToScreen(xPoints[i], yPoints[i]);
            // getPointSize acts as a radius here, so the circle is twice that across and centered
            // on the point.
            g.fill(new Ellipse2D.Double(point.getX() - getPointSize(), point.getY() - getPointSize(), 2 * getPointSize(), 2 * getPointSize()));
        }
    }
}
