/*
 * Draws one box-and-whisker glyph per data series. The constructor reduces each series to a
 * SummaryStats object and records the lowest and highest values across all series. It then
 * installs a text x axis of series names and a numeric y axis spanning that overall range. plot()
 * is called by Chart.paint after layout; it places series i at model x = i and converts each
 * statistic to screen pixels through the inherited xToScreen and yToScreen.
 */
package com.larvalabs.chart;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public class BoxPlot extends Chart
{
    /**
     * Both widths are half-widths in x-axis units around the series position. The box spans i ±
     * 0.375 (three quarters of the one-unit gap between series) and the whisker caps span i ±
     * 0.25.
     */
    private static final float BOX_WIDTH = 0.375f;
    private static final float WHISKER_WIDTH = 0.25f;
    DataSingle[] data;
    SummaryStats[] summaries;
    private boolean showOutliers;


    public BoxPlot(String chartTitle, String xTitle, String yTitle, DataSingle[] data, boolean showOutliers)
    {
        this.showOutliers = showOutliers;
        setChartTitle(chartTitle);
        setXTitle(xTitle);
        setYTitle(yTitle);

        // Compute the summary stats for each series
        int n = data.length;
        this.data = data;
        summaries = new SummaryStats[n];
        String[] labels = new String[n];
        // These start at the opposite extremes so the first series always replaces them. With an
        // empty array the loop never runs and these extremes go to NumericAxis unchanged.
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (int i = 0; i < n; i++)
        {
            labels[i] = data[i].getName();
            summaries[i] = new SummaryStats(data[i].getValues());
            if (summaries[i].getMin() < min) min = summaries[i].getMin();
            if (summaries[i].getMax() > max) max = summaries[i].getMax();
        }

        // Label order matches array order, so series i is the i-th text tick and is drawn at model
        // x = i.
        Axis xAxis = new TextAxis(labels);
        Axis yAxis = new NumericAxis(min, max);
        setXAxis(xAxis);
        setYAxis(yAxis);
    }

    @Override
    protected void plot(Graphics2D g)
    {
        int n = data.length;
        for (int i = 0; i < n; i++)
        {
            SummaryStats stats = summaries[i];

            float centerX = xToScreen(i);

            // Example: for series 2 the box runs from x = 1.625 to 2.375 and the caps from 1.75 to
            // 2.25, before conversion to pixels.
            float leftBoxX = xToScreen(i - BOX_WIDTH);
            float rightBoxX = xToScreen(i + BOX_WIDTH);

            float leftWhiskerX = xToScreen(i - WHISKER_WIDTH);
            float rightWhiskerX = xToScreen(i + WHISKER_WIDTH);

            float maxY;
            float minY;
            // With outliers shown, the whiskers end at quartiles 4 and 0 and values beyond them
            // are circled below. Otherwise the whiskers reach the series' own min and max.
            if (showOutliers)
            {
                maxY = yToScreen(stats.getQuartile(4));
                minY = yToScreen(stats.getQuartile(0));
            }
            else
            {
                maxY = yToScreen(stats.getMax());
                minY = yToScreen(stats.getMin());
            }
            float topBoxY = yToScreen(stats.getQuartile(3));
            float bottomBoxY = yToScreen(stats.getQuartile(1));
            float medianY = yToScreen(stats.getMedian());

            // Draw all the parts
            g.setColor(Color.BLACK);
            // Top whisker
            g.draw(new Line2D.Float(leftWhiskerX, maxY, rightWhiskerX, maxY));
            // Line from top whisker to box
            g.draw(new Line2D.Float(centerX, maxY, centerX, topBoxY));
            // Line from box to bottom whisker
            g.draw(new Line2D.Float(centerX, bottomBoxY, centerX, minY));
            // Bottom whisker
            g.draw(new Line2D.Float(leftWhiskerX, minY, rightWhiskerX, minY));


            // yToScreen puts larger values nearer the top, so quartile 3 gives the smaller screen
            // y. That makes bottomBoxY - topBoxY a non-negative rectangle height.
            g.draw(new Rectangle2D.Float(leftBoxX, topBoxY, rightBoxX - leftBoxX, bottomBoxY - topBoxY));
            g.draw(new Line2D.Float(leftBoxX, medianY, rightBoxX, medianY));

            if (showOutliers)
            {
                // Draw individual points for top and bottom outliers
                float[] values = data[i].getValues();
                for (float v : values)
                {
                    // The test is strict, so a value exactly on a whisker end gets no circle. Each
                    // circle has radius getPointSize() pixels and is centred on the series' x
                    // position.
                    if (v > stats.getQuartile(4) || v < stats.getQuartile(0))
                    {
                        float y = yToScreen(v);
                        g.draw(new Ellipse2D.Double(centerX - getPointSize(), y - getPointSize(), getPointSize() * 2, getPointSize() * 2));
                    }
                }
            }
        }
    }
}
