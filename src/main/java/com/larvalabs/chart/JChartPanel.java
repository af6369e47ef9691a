/*
 * Swing panel that shows one Chart centred in its area and turns mouse drags into a selection
 * rectangle. The chart is laid out lazily: the layedOut flag is cleared on resize, and paint lays
 * the chart out again with the panel size and font render context before drawing it at its
 * centring offset. Press, drag and release handlers convert panel coordinates to chart coordinates
 * through that same offset, store the rectangle on the chart and repaint. On release the selection
 * goes to an optional ChartMouseListener. main builds several sample charts and shows one of them
 * in a frame.
 */
package com.larvalabs.chart;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Rectangle2D;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A panel that displays a chart.
 * @see Chart
 */
public class JChartPanel extends JPanel {
	private Chart chart;
	/**
	 * True once the chart has been laid out for the current panel size; paint redoes the layout
	 * whenever it is false.
	 */
	private boolean layedOut = false;
	/**
	 * Chart-space anchor of the current drag, set on mouse press.
	 */
	private int selectX;
	private int selectY;
    private ChartMouseListener listener = null;

    public JChartPanel(Chart c) {
		super(true);
		chart = c;
		// Before the panel is displayable getGraphics returns null, so this call does nothing and
		// the first paint performs the layout.
		layoutChart();

		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				layedOut = false;
				// The panel is painted before this event arrives, so paint again at the new size.
				repaint();
			}
		});

		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				JChartPanel.this.mousePressed(e);
			}

			public void mouseReleased(MouseEvent e) {
				JChartPanel.this.mouseReleased(e);
			}
		});

		addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent e) {
				JChartPanel.this.mouseDragged(e);
			}
		});
	}

	/**
	 * Removes the centring offset so mouse positions are relative to the chart's own origin.
	 */
	private Point getChartPoint(int screenX, int screenY) {
		Point trans = getChartOffset();
		return new Point(screenX - trans.x, screenY - trans.y);
	}

	private void mousePressed(MouseEvent e) {
		Point p = getChartPoint(e.getX(), e.getY());
		selectX = p.x;
		selectY = p.y;
	}

    public void setChartMouseListener(ChartMouseListener listener) {
        this.listener = listener;
    }

    private void mouseDragged(MouseEvent e) {
		Point p = getChartPoint(e.getX(), e.getY());
		int x = p.x;
		int y = p.y;
		// Normalises the rectangle so dragging in any direction gives a non-negative width and
		// height; e.g. anchor (100, 80) dragged to (60, 120) gives x 60, y 80, width 40, height
		// 40.
		int px = x < selectX ? x : selectX;
		int py = y < selectY ? y : selectY;
		int width = Math.abs(selectX - x);
		int height = Math.abs(selectY - y);
		Rectangle oldRect = chart.getSelectRect();
		Rectangle newRect = new Rectangle(px, py, width, height);
		chart.setSelectRect(newRect);

		// Clip the repaint to improve performance
		if (oldRect != null) {
			Rectangle clipRect = oldRect.union(newRect);
			clipRect.width++;
			clipRect.width++;
			clipRect.height++;
			repaint();
		} else {
			// Copied so enlarging the clip area and moving it into panel coordinates leaves the
			// rectangle held by the chart unchanged.
			Rectangle clipRect = new Rectangle(newRect);
			// The selection is in chart coordinates, so it is moved by the centring offset before
			// serving as a panel repaint area, and it is widened by two pixels and heightened by
			// one to cover its outline.
			Point trans = getChartOffset();
			clipRect.translate(trans.x, trans.y);
			clipRect.width++;
			clipRect.width++;
			clipRect.height++;
			repaint(clipRect);
		}
	}

	private void mouseReleased(MouseEvent e) {
		// Both rectangles are taken before the selection is cleared; the listener gets the release
		// point in panel pixels and the corners from getChartSelectRect.
		Rectangle rect = chart.getSelectRect();
        Rectangle2D selected = chart.getChartSelectRect();
		chart.clearSelectRect();
		if (rect != null) {
			Point p = getChartPoint(0, 0);
			rect.x -= p.x;
			rect.y -= p.y;
			rect.width++;
			rect.height++;
			repaint(rect);
            if (listener != null)  listener.chartSelected(e.getX(), e.getY(), selected.getX(), selected.getY(), selected.getMaxX(), selected.getMaxY());

        } else {
            // With no selection rectangle the whole panel is repainted.
            repaint();
		}
	}

	private void layoutChart() {
		Graphics2D g = (Graphics2D) getGraphics();
		doLayout(g);
	}

	private void doLayout(Graphics2D g) {
		if (g != null) {
			// The chart is laid out against the full panel size; getChartOffset then centres it
			// using the size the chart reports.
			chart.layoutChart(getWidth(), getHeight(), g.getFontRenderContext());
			layedOut = true;
		}
	}

	public void paint(Graphics gOld) {
		Graphics2D g = (Graphics2D) gOld;
		if (!layedOut) {
			doLayout(g);
		}
		Point trans = getChartOffset();
		// Shifting the graphics origin lets the chart paint in its own coordinate space.
		g.translate(trans.x, trans.y);
		chart.paint(g);

	}

	private Point getChartOffset() {
		int width = chart.getWidth();
		int height = chart.getHeight();
		// Half the leftover space goes on each side; e.g. a 600-pixel panel around a 500-pixel
		// chart gives an x offset of 50.
		int tX = (getWidth() - width) / 2;
		int tY = (getHeight() - height) / 2;
		return new Point(tX, tY);
	}

	public static void main(String[] args) {
		// Demo entry point: it builds sample scatter, box, profile, histogram, density and array
		// charts, but only the PSAMPlot chart is put into the panel.
		DataPaired data = new DataPaired("", new float[]{1f, 9f, 4.9f}, new float[]{-1000.04f, -1000.01f, -1000.003f});
		Chart chart = new ScatterPlot("Sample Scatter Plot", "X Data", "Y Data", data);

        DataTriplets dataTriplets = new DataTriplets("",Utils.createRandomGaussian(100),Utils.createRandomGaussian(100),Utils.createRandomGaussian(100));
        Chart varyingsizeChart = new VariableScatterPlot("Variable Scatter Plot", "X Data", "Y Data", dataTriplets);
        
        DataSingle data1 = new DataSingle("First", Utils.createRandomGaussian(100));

		DataSingle data2 = new DataSingle("Second", Utils.createRandomGaussian(150));
		DataSingle data3 = new DataSingle("Third", Utils.createRandomGaussian(200));
		DataSingle data4 = new DataSingle("Fourth", Utils.createRandomGaussian(250));
		DataSingle data5 = new DataSingle("Fifth", Utils.createRandomGaussian(300));

        DataSingle[] datas = new DataSingle[]{data1, data2, data3, data4, data5};

		Chart chart2 = new BoxPlot("Sample Box Plot", "Arrays", "Values", datas, false);

		DataSingle profile1 = new DataSingle("Habitat", Utils.createRandomGaussian(90));
		DataSingle profile2 = new DataSingle("Migration", Utils.createRandomGaussian(90));
		DataSingle profile3 = new DataSingle("Population", Utils.createRandomGaussian(90));

        String[] labels = new String[]{
                "Aardvark", "Beetle", "Chicken",
                "Dog", "Eagle", "Frog", "Giraffe",
                "Hippo", "I", "Jackal", "Koala",
                "Lemur", "Mole", "Newt", "Owl",
                "Pirana", "Q", "Rat", "Shark",
                "Toad", "Ubuntu", "Vole", "Wombat",
                "Xakes", "Yellow-Spotted Turtle", "Zebra",
                "Anaconda", "Bear", "Cougar", "Dung Beetle",
                "Aardvark", "Beetle", "Chicken",
                "Dog", "Eagle", "Frog", "Giraffe",
                "Hippo", "I", "Jackal", "Koala",
                "Lemur", "Mole", "Newt", "Owl",
                "Pirana", "Q", "Rat", "Shark",
                "Toad", "Ubuntu", "Vole", "Wombat",
                "Xakes", "Yellow-Spotted Turtle", "Zebra",
                "Anaconda", "Bear", "Cougar", "Dung Beetle",
                "Aardvark", "Beetle", "Chicken",
                "Dog", "Eagle", "Frog", "Giraffe",
                "Hippo", "I", "Jackal", "Koala",
                "Lemur", "Mole", "Newt", "Owl",
                "Pirana", "Q", "Rat", "Shark",
                "Toad", "Ubuntu", "Vole", "Wombat",
                "Xakes", "Yellow-Spotted Turtle", "Zebra",
                "Anaconda", "Bear", "Cougar", "Dung Beetle"};
        
        DataSingle[] data6 = new DataSingle[]{profile1, profile2, profile3};
		Chart chart3 = new ProfilePlot("Sample Profile Plot", "Arrays", "Values", data6, labels);

        DataSingle[] data7 = new DataSingle[]{new DataSingle("Cash", new float[]{26186, 14419, 8340, 5986})};
        Chart chart4 = new ProfilePlot("Example Co Earning Report", "Month", "Cash", data7, new String[]{"Feb", "Mar", "Apr", "June"});

        DataSingle histogramData = new DataSingle("Histogram", Utils.createRandomGaussian(500000));
        Histogram histogram = new Histogram("Sampling from Normal Distribution", "Values", "Frequencies", histogramData, Histogram.AUTO_BIN_SIZE, true);

        DataSingle[] densityData = new DataSingle[3];
        densityData[0] = new DataSingle("Center", Utils.createRandomGaussian(1000));

        // Shifts this density row left by one so its curve is separated from the centred row.
        float[] d1 = Utils.createRandomGaussian(1000);
        for (int i = 0; i < d1.length; i++) {
            d1[i] -= 1f;
        }
        densityData[1] = new DataSingle("Shifted Left", d1);
        float[] d2 = Utils.createRandomGaussian(0);
        for (int i = 0; i < d2.length; i++) {
            d2[i] += 1f;
        }
        densityData[2] = new DataSingle("Shifted Right", d2);

        DensityPlot densityPlot = new DensityPlot("Sample Density Plot", "Frequency", "Values", densityData, 4d);

        double[][] deltaDeltaG = new double[][]{
                new double[]{1, 3, 2, 1},
                new double[]{0.1, 1, 4, 3},
                new double[]{0.4, 1, 2,  1},
                new double[]{0, 4, 0, 4},
                new double[]{2.5, 1, 0.5, 3},
                new double[]{1, 1, 1, 3.4}};
        Chart arrayChart = new PSAMPlot(deltaDeltaG);
		
		final JChartPanel panel = new JChartPanel(arrayChart);

		JFrame frame = new JFrame("Sample Chart");
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(panel, BorderLayout.CENTER);

		frame.pack();
		frame.setSize(600, 400);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);

        // Prints the release position and the selected chart-space bounds whenever a drag
        // selection is released.
        panel.setChartMouseListener(new ChartMouseListener() {
            public void chartSelected(int screenX, int screenY, double x1, double y1, double x2, double y2) {
                System.out.println("SX: " + screenX + ", SY: " + screenY + ", X1: " + x1 + ", Y1: " + y1 + ", X2: " + x2 + ", Y2: " + y2);
            }
        });
    }
}
