package com.larvalabs.chart;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

/**
 * Scatter Plot creates a simple X-Y scatter plot of paired data, with the Z value used to set a variable point size.
 * Each point is drawn as an outlined circle.  The biggest points are twice the size of the smallest.
 */
public class VariableScatterPlot extends Chart {

    /**
     * The point size is multiplied by this and halved, so the diameter is 0.5 to 1.0 times it.
     */
    public static final double MAX_SIZE = 10.0;

    private DataTriplets data;

    private double minZ;
    private double zRange;

    public VariableScatterPlot(String chartTitle, String xTitle, String yTitle, DataTriplets data) {
        setChartTitle(chartTitle);
        setXTitle(xTitle);
        setYTitle(yTitle);

        this.data = data;

        Axis x = null;
        Axis y = null;

        // Determine extremes
        SummaryStats sumX = new SummaryStats(data.getXValues());
        SummaryStats sumY = new SummaryStats(data.getYValues());
        SummaryStats sumZ = new SummaryStats(data.getzValues());
        minZ = sumZ.getMin();
        // If all z values are equal, zRange 1 keeps the size from dividing by zero: all are smallest.
        zRange = sumZ.getMax() - minZ;
        if (zRange == 0) zRange = 1;

        x = new NumericAxis(sumX.getMin(), sumX.getMax());
        y = new NumericAxis(sumY.getMin(), sumY.getMax());

        setXAxis(x);
        setYAxis(y);
    }

    @Override
    protected void plot(Graphics2D g) {
        float[] xPoints = data.getXValues();
        float[] yPoints = data.getYValues();
        float[] zPoints = data.getzValues();

        int n = data.getSize();

        for (int i = 0; i < n; i++) {
            Point2D point = pointToScreen(xPoints[i], yPoints[i]);
            // The z value maps to 1..2, giving a size between pointSize*5 and pointSize*10, e.g.
            // pointSize 1 and z midway gives 7.5.
            double size = getPointSize() * ((zPoints[i] - minZ) / zRange + 1) * MAX_SIZE / 2;
            // Size is a diameter here, unlike the radius used by ScatterPlot.
            g.draw(new Ellipse2D.Double(point.getX() - size / 2, point.getY() - size / 2, size, size));
        }

    }
}
