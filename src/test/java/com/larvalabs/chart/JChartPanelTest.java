/*
 * Drives JChartPanel with synthetic mouse events and resizes, on a three-point scatter plot.
 * Painting the panel lays the chart out, and the chart sits centred in the larger panel, so panel
 * coordinates are chart coordinates plus half the spare room. A drag must hand the listener its
 * release point in panel pixels and the dragged area in data units, clamped to the plot's edges; a
 * click without movement must not call it. A resize must request a repaint and relay the chart at
 * the new size.
 */
package com.larvalabs.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class JChartPanelTest {

    /**
     * Arguments from the last listener call; null means no call since it was cleared.
     */
    private double[] selected;

    /**
     * Points along the diagonal from 0 to 10, which the drag assertions expect on axes from -0.5
     * to 10.5.
     */
    private static Chart chart() {
        float[] values = {0, 5, 10};
        return new ScatterPlot("Points", "X", "Y", new DataPaired("", values, values));
    }

    private static void paint(JChartPanel panel) {
        BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // Painting is what lays the chart out, so each test paints before reading chart sizes or
        // coordinates.
        g.setClip(0, 0, panel.getWidth(), panel.getHeight());
        panel.paint(g);
        g.dispose();
    }

    private static void mouse(JChartPanel panel, int id, int x, int y) {
        // A button-one event at panel coordinates with a click count of 1.
        panel.dispatchEvent(new MouseEvent(panel, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void dragHandsTheListenerTheAreaInDataUnitsClippedToThePlot() {
        Chart chart = chart();
        JChartPanel panel = new JChartPanel(chart);
        panel.setSize(700, 400);
        paint(panel);
        panel.setChartMouseListener((sx, sy, x1, y1, x2, y2) -> selected = new double[]{sx, sy, x1, y1, x2, y2});

        // Half the spare width and height; a nonzero x offset makes sure the test exercises the
        // centring.
        int offsetX = (700 - chart.getWidth()) / 2;
        int offsetY = (400 - chart.getHeight()) / 2;
        assertNotEquals(0, offsetX);
        // From data point (2, 8) to beyond the plot's lower right corner.
        int pressX = Math.round(chart.xToScreen(2)) + offsetX;
        int pressY = Math.round(chart.yToScreen(8)) + offsetY;
        mouse(panel, MouseEvent.MOUSE_PRESSED, pressX, pressY);
        // The release point lies beyond the plot's lower right corner.
        mouse(panel, MouseEvent.MOUSE_DRAGGED, 690, 395);
        mouse(panel, MouseEvent.MOUSE_RELEASED, 690, 395);

        // The first two arguments are the release point in panel pixels.
        assertEquals(690, selected[0], 0);
        assertEquals(395, selected[1], 0);
        // The rest are min x, min y, max x and max y in data units; the far corner is clamped to
        // the axis ends 10.5 and -0.5.
        assertEquals(2, selected[2], 0.05);
        assertEquals(-0.5, selected[3], 0.05);
        assertEquals(10.5, selected[4], 0.05);
        assertEquals(8, selected[5], 0.05);

        selected = null;
        // Pressing and releasing at one point is not a drag and must leave the listener uncalled.
        mouse(panel, MouseEvent.MOUSE_PRESSED, pressX, pressY);
        mouse(panel, MouseEvent.MOUSE_RELEASED, pressX, pressY);
        assertNull(selected);
    }

    @Test
    public void layoutFollowsAResize() throws Exception {
        Chart chart = chart();
        boolean[] repainted = {false};
        // Overriding the five-argument repaint records any repaint request from the panel.
        JChartPanel panel = new JChartPanel(chart) {
            @Override
            public void repaint(long tm, int x, int y, int width, int height) {
                repainted[0] = true;
            }
        };
        panel.setSize(600, 400);
        // The empty task returns only after events queued before it, including the resize, have
        // run.
        EventQueue.invokeAndWait(() -> { });
        paint(panel);
        int width = chart.getWidth();

        repainted[0] = false;
        panel.setSize(300, 200);
        EventQueue.invokeAndWait(() -> { });
        // A window paints before the resize event arrives, so the event must ask for a repaint.
        assertTrue(repainted[0]);
        paint(panel);
        // Halving the panel width should halve the chart's width, within 2 pixels.
        assertEquals(width / 2, chart.getWidth(), 2);
    }
}
