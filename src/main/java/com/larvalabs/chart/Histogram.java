/*
 * Bins one data row into equal-width frequency counts and draws them as bars or, when bins are too
 * narrow on screen, as a line through the bin centres. The constructor sorts the values, picks a
 * bin size, counts each bin in one pass and keeps only the counts. plot then maps those counts
 * back to x positions using minValue and binSize.
 */
package com.larvalabs.chart;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;

/**
 * Plottable histogram representation.
 */
public class Histogram extends Chart {

	/**
	 * NaN marks an automatic bin size; it is detected with Double.isNaN because NaN never compares
	 * equal to itself.
	 */
	public static final double AUTO_BIN_SIZE = Double.NaN;
	private static final int MIN_BIN_WIDTH_FOR_BARS = 6;

	DataSingle data;
	double binSize;
	double minValue;

	private Axis yAxis;

    public Histogram(String chartTitle, String xTitle, String yTitle, DataSingle data, double suggestedBinSize, boolean plotProbability) {
		setChartTitle(chartTitle);
		setXTitle(xTitle);
		setYTitle(yTitle);

		// Calculate data summary stats
		double min;
		double max;

        float[] values = data.getValues();
        Arrays.sort(values);
        SummaryStats stats = new SummaryStats(values, true);
        min = stats.getMin();
        max = stats.getMax();

		minValue = min;

		int n = data.getSize();
		if (Double.isNaN(suggestedBinSize)) {
			// Freedman–Diaconis rule: twice the inter-quartile range times n to the power -1/3.
			binSize = (2 * stats.getInterQuartileRange()) * Math.pow(n, -1/3d) ;
		} else {
			binSize = suggestedBinSize;
		}
		// One extra bin is added, then binSize is shrunk so the bins exactly span min to max; e.g.
		// range 0 to 10 with suggested size 3 gives ceil(3.33) + 1 = 5 bins of width 2.
		int bins = (int) Math.ceil((max - min) / binSize) + 1;
		binSize = (max - min) / bins;
        float[] frequencies = new float[bins];
        int index = 0;
        for (int i = 0; i < bins; i++) {
        	double limit = (min + (binSize * (i + 1)));
        	// Relies on the sorted order: index only moves forward, so each value lands in the
        	// first bin whose upper limit it does not exceed.
        	while (index < n && values[index] <= limit) {
				index++;
        		frequencies[i]++;
            }
            if (plotProbability) frequencies[i] = frequencies[i] / (float) n;
        }

        SummaryStats freqStats = new SummaryStats(frequencies);
        // The counts replace the input data, and plot reads only these.
        this.data = new DataSingle("", frequencies);
        yAxis = new NumericAxis(0, freqStats.getMax(), 0, NumericAxis.DEFAULT_OVERHANG);
		Axis xAxis = new NumericAxis(min, max);

		setXAxis(xAxis);
		setYAxis(yAxis);
	}

    protected void plot(Graphics2D g) {
		float[] values = data.getValues();
		Point2D oldPoint = null;
		// Pixel width of one bin, which decides between bars and a line.
		float width = xToScreen((float) binSize) - xToScreen(0);
        boolean useLines;
		if (width > MIN_BIN_WIDTH_FOR_BARS) {
            useLines = false;
            g.setColor(Color.LIGHT_GRAY);
        } else {
            useLines = true;
            g.setColor(Color.BLACK);
        }
		for (int j = 0; j < values.length; j++) {
			float leftX = (float) (minValue + (j * binSize));
			float rightX = (float) (leftX + binSize);
			float lx = xToScreen(leftX);
			float rx = xToScreen(rightX);
			float x = ((rx - lx) / 2) + lx;
            float y = yToScreen(values[j]);

			if (rx - lx >= MIN_BIN_WIDTH_FOR_BARS) {
                float bottomY = yToScreen((float) yAxis.getMin());
				// Each bar is half a bin wide and centred in its bin, starting a quarter bin in
				// from the bin's left edge.
				float ax = ((x - lx) / 2) + lx;
				g.fill(new Rectangle2D.Float(ax, y, x - lx, bottomY - y));
			} else {
				Point2D point = new Point2D.Float(x, y);
				if (oldPoint != null) {
					Line2D line = new Line2D.Double(oldPoint, point);
					g.draw(line);
				}
				oldPoint = point;
			}
		}

		// White lines on top to break up the bars
		if (!useLines) {
			g.setColor(Color.WHITE);
			// Only ticks above the axis minimum get a line, and each line spans exactly the binned
			// range.
			double[] ticks = yAxis.getTicks();
			float lx = xToScreen((float) minValue);
			float rx = xToScreen((float) (minValue + (values.length * binSize)));
			for (double tick : ticks) {
				if (tick > yAxis.getMin()) {
					float y = yToScreen((float) tick);
					g.draw(new Line2D.Float(lx, y, rx, y));
				}
			}
		}

	}
}
