package com.larvalabs.chart;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: lays a chart out and paints it into an image the way a clipped Graphics2D
 * would be handed to it, and reads the pixels back.
 */
class ChartImages {

    static final int WIDTH = 600;
    static final int HEIGHT = 400;

    static BufferedImage paint(Chart chart) {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // The chart is painted under a clip, just as it would be on screen.
        g.setClip(0, 0, WIDTH, HEIGHT);
        // Layout runs first, and the tests' screen conversions afterwards depend on it.
        chart.layoutChart(WIDTH, HEIGHT, g.getFontRenderContext());
        chart.paint(g);
        g.dispose();
        return image;
    }

    static int rgb(BufferedImage image, double x, double y) {
        // Alpha is masked off so colours compare as plain 0xRRGGBB.
        return image.getRGB((int) x, (int) y) & 0xFFFFFF;
    }

    static boolean isWhite(BufferedImage image, double x, double y) {
        return rgb(image, x, y) == 0xFFFFFF;
    }

    /** Darkness of a pixel, 0 for white up to 765 for black. */
    static int ink(int rgb) {
        return 765 - ((rgb >> 16) & 0xFF) - ((rgb >> 8) & 0xFF) - (rgb & 0xFF);
    }

    /** Hue survives antialiasing against the white background, so lines are matched by it. */
    static float hue(int rgb) {
        Color c = new Color(rgb);
        return Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null)[0];
    }

    /** The darkest pixel in column x from y0 to y1, as an rgb value. */
    static int darkestInColumn(BufferedImage image, int x, int y0, int y1) {
        // Starts at white, so a column with no ink returns white; on a tie, the topmost pixel is
        // kept.
        int best = 0xFFFFFF;
        for (int y = y0; y <= y1; y++) {
            int rgb = rgb(image, x, y);
            if (ink(rgb) > ink(best)) best = rgb;
        }
        return best;
    }

    /** The fill colours of the legend swatches, top to bottom, right of the plot. */
    static List<Integer> legendColours(BufferedImage image, Chart chart, double axisMaxX) {
        List<Integer> colours = new ArrayList<Integer>();
        // Three pixels into the legend, which starts one buffer, scaled by dpi, right of the x
        // axis maximum.
        int x = Math.round(chart.xToScreen(axisMaxX)) + (int) (Chart.BUFFER * chart.getDpi()) + 3;
        int previous = 0xFFFFFF;
        for (int y = 0; y < image.getHeight(); y++) {
            int rgb = rgb(image, x, y);
            // Each colour is counted when it first appears, skipping the white background and
            // black outlines.
            if (rgb != previous && rgb != 0xFFFFFF && rgb != 0) colours.add(rgb);
            previous = rgb;
        }
        return colours;
    }
}
