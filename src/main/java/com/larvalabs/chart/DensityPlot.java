/*
 * Estimates and draws one smoothed density curve per data row on a shared numeric x axis. The
 * constructor sorts each row, gathers the overall minimum and maximum, the longest row length and
 * the smallest positive inter-quartile range, and derives a kernel bandwidth from them. It then
 * fills a fixed-size density array per row with computeDensity. plot later samples those arrays
 * once per screen pixel and joins the samples with line segments in the row's legend colour.
 */
package com.larvalabs.chart;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Arrays;

public class DensityPlot extends Chart {


    /**
     * Number of density samples computed per row across the full value range, independent of how
     * many pixels the plot is wide.
     */
    private static final int BACKING_SIZE = 5000;
    DataSingle[] data;
    float[][] densities;
    double bandwidth;
    double minValue;
    double maxValue;

    private Axis yAxis;

    public DensityPlot(String chartTitle, String xTitle, String yTitle, DataSingle[] inputData, double bandwidthFactor) {
    	
        setChartTitle(chartTitle);
        setXTitle(xTitle);
        setYTitle(yTitle);

        minValue = Double.MAX_VALUE;
        maxValue = -Double.MAX_VALUE;
        int n = 0;

        // Calculate the minimum inter-quartile range and overall data min/max
        double minRange = Double.MAX_VALUE;
        data = inputData;
        for (int i = 0; i < inputData.length; i++) {
            float[] values = inputData[i].getValues();
            if (values.length == 0) continue;
            Arrays.sort(values);
            SummaryStats stats = new SummaryStats(values, true);
            if (stats.getMin() < minValue) minValue = stats.getMin();
            if (stats.getMax() > maxValue) maxValue = stats.getMax();
            if (values.length > n) n = values.length;
            // Rows whose IQR is zero are skipped, so one constant row cannot collapse the
            // bandwidth to zero; if every row has zero IQR, the overall range is used below.
            if (stats.getInterQuartileRange() < minRange && stats.getInterQuartileRange() > 0) minRange = stats.getInterQuartileRange();
            addLegendItem(inputData[i].getName(), ColorWheel.getColor(i));
        }

        // If every row was empty or had zero spread, fall back to the whole data range; for the
        // bandwidth below, factor 1, minRange 1.34 and a longest row of 32 values give 1.06 *
        // 32^-0.2 = 0.53.
        if (minRange == Double.MAX_VALUE) minRange = maxValue - minValue;
        // Rule-of-thumb kernel bandwidth, scaled by the given factor
        bandwidth = (bandwidthFactor * 1.06 * minRange/1.34) * Math.pow(n, -0.2);
        double maxDensity = 0;
        double valueWidth = maxValue - minValue;
        densities = new float[inputData.length][];
        for (int i = 0; i < inputData.length; i++) {

            // Create a density list for each data row
            float[] values = inputData[i].getValues();
            // Must run after bandwidth and minValue are set, since computeDensity reads both
            // fields.
            float[] density = computeDensity(BACKING_SIZE, values, valueWidth);
            densities[i] = density;

            // Find the global max density value
            for (float v : density) {
                if (v > maxDensity) maxDensity = v;
            }
        }


        // The lower overhang of 0 pins the y axis at zero density, while the top keeps the axis
        // default padding.
        yAxis = new NumericAxis(0, maxDensity, 0, NumericAxis.DEFAULT_OVERHANG);
        Axis xAxis = new NumericAxis(minValue, maxValue);
        setXAxis(xAxis);
        setYAxis(yAxis);
    }


    @Override
    protected void plot(Graphics2D g) {

        double valueWidth = maxValue - minValue;

        int startX = (int) xToScreen((float) minValue);
        int endX = (int) xToScreen((float) maxValue);
        // n is the plot width in pixels; each pixel column j reads density sample j * m / n, e.g.
        // with 5000 samples and 500 pixels column 10 reads sample 100.
        int n = endX - startX;
        double pixelWidth = valueWidth / n;

        // Per row
        for (int i = 0; i < data.length; i++) {

            g.setColor(ColorWheel.getColor(i));
            float[] density = densities[i];
            if (density.length == 0) continue;

            int m = density.length;

            Point2D oldPoint = null;
            for (int j = 0; j < n; j++) {
                double x = xToScreen((float) (j * pixelWidth + minValue));
                int index = j * m /n;
                double y = yToScreen(density[index]);
                Point2D point = new Point2D.Double(x, y);
                if (oldPoint != null) {
                    Line2D line = new Line2D.Double(oldPoint, point);
                    g.draw(line);
                }
                oldPoint = point;
            }
        }
    }



    private float[] computeDensity(int n, float[] values, double valueWidth) {
        if (values.length == 0) return new float[0];

        double sampleWidth = valueWidth / n;
        double halfSampleWidth = sampleWidth / 2;

        // Kernel width in samples; halfPoint is taken before an even count is cut to odd, so the
        // kernel always has 2 * halfPoint + 1 entries, e.g. 4 becomes 3 with halfPoint 1.
        int kernelPoints = Math.max((int) (bandwidth / sampleWidth), 1);
        int halfPoint = (kernelPoints - 1) / 2;
        if (kernelPoints % 2 == 0) kernelPoints--;

        float[] kernel = new float[kernelPoints];
        // A bandwidth narrower than two samples degrades to a single spike.
        if (kernelPoints == 1) {
            kernel[0] = 1;
        } else {
            // Triangular kernel, 1 at the centre and falling by 2 * sampleWidth / bandwidth per
            // step; with a bandwidth of ten samples the weights are 1, 0.8, 0.6, 0.4, 0.2 going
            // outward.
            for (int i = 0; i <= halfPoint; i++) {
                float value = (float) (((bandwidth / 2) - (sampleWidth * i)) / bandwidth * 2);
                kernel[halfPoint - i] = value;
                kernel[halfPoint + i] = value;
            }
        }

        float[] density = new float[n];

        for (int j = 0; j < values.length; j++) {
            // Adding half a sample before truncating rounds each value to its nearest sample
            // index.
            double v = values[j] + halfSampleWidth;
            int x = (int) ((v - minValue) / sampleWidth);
            // Near the left edge the kernel is shifted right rather than cut, while entries past
            // the right end are dropped.
            int leftX = Math.max(x - halfPoint, 0);
            for (int k = 0; k < kernelPoints; k++) {
                int index = k + leftX;
                if (index < n) {
                    density[index] += kernel[k];
                }
            }
        }

        // Dividing by the row's own count keeps rows of different sizes on a comparable scale.
        for (int i = 0; i < density.length; i++) {
            density[i] /= values.length;
        }

        return density;
    }
}
