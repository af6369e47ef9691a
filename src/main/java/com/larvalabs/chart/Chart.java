/*
 * Abstract base for charts that lays out and paints titles, axes, tick labels and a legend,
 * leaving the data drawing to subclasses through plot(). A subclass sets both axes, normally in
 * its constructor, before layoutChart runs. layoutChart then fixes the pixel size, fonts, active
 * plotting rectangle, tick counts and label rotation, storing them in the execution-state fields.
 * paint() and the coordinate converters xToScreen, yToScreen, xFromScreen and yFromScreen read
 * those fields, so layoutChart must run again after any change to dpi, fonts, scales, titles or
 * legend before they give consistent results.
 */
package com.larvalabs.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * A general purpose Chart with a lot of plotting features and drawing styles.
 * 
 *
 */
public abstract class Chart
{
  /**
   *  Buffer around the entire chart.
   */
  public static final double BUFFER = 0.25; // inches

  /**
   *  Number of axis ticks per inch of chart space.
   */
  public static final double TICKS_PER_INCH = 0.7;

  /**
   * Minimum number of ticks on an axis.
   */
  public static final int MINIMUM_TICKS = 2;

  /**
   * Absolutely smallest font we allow.
   */
  public static final float MINIMUM_FONT_SIZE = 6;


  /**
   * The default dots per inch at which a Chart is rendered.
   */
  public static final int DEFAULT_DPI = 72;

  /**
   * The base font, used for chart annotations.
   */
  public static final Font DEFAULT_FONT = new Font("SansSerif", Font.PLAIN, 12);

  public static final double AXIS_BUFFER_SIZE = 0.05;

  /**
   * The width of the visible chart area as a ratio to its height.
   */
  public static final double X_TO_Y_RATIO = 1.618;

  /**
   * Element heights are fractions of the chart's total pixel height. For example, TITLE_HEIGHT of
   * 0.06 on a 508-pixel chart gives 30 pixels.
   */
  public static final double TITLE_HEIGHT = 0.06;

  public static final double AXIS_TITLE_HEIGHT = 0.04;

  public static final double AXIS_LABEL_HEIGHT = 0.03;

  public static final double TICK_HEIGHT = 0.006;

  public static final double TICK_BUFFER = 0.006;

  /**
   * Also a fraction of chart height; getPointSize() returns the resulting pixel radius, which
   * BoxPlot uses for outlier circles.
   */
  public static final double POINT_SIZE = 0.006;

  /**
   * The alpha values (64 and 128 of 255) make the selection fill and outline translucent over the
   * plotted data.
   */
  public static final Color SELECT_COLOR = new Color(50, 100, 255, 64);

  public static final Color SELECT_OUTLINE_COLOR = new Color(0, 0, 255, 128);

  /**
   * Tick labels drawn at this angle slant by 60 degrees. ROTATE_VERTICAL turns text a quarter turn
   * so it reads bottom-to-top.
   */
  private static final double ROTATED_TEXT_ANGLE = -Math.PI / 3;
  private static final double ROTATE_VERTICAL = -Math.PI / 2;

  private int dpi;

  private Axis xAxis;
  private Axis yAxis;

  private String chartTitle;
  private String xTitle;
  private String yTitle;

  /**
   * Border in pixels, derived from BUFFER inches at the current dpi, so it must be refreshed
   * whenever dpi changes.
   */
  private int buffer;

  private Font baseFont;
  private Font baseFontBold;
  private boolean drawTitle = true;
  private boolean drawXAxisTitle = true;
  private boolean drawYAxisTitle = true;
  private Font chartTitleFont;
  private Font axisTitleFont;
  private Font axisLabelFont;
  private Font legendLabelFont;

  // Execution state
  private int width;
  /**
   * Every field from here to rotateYLabels is written by layoutChart and read by paint and the
   * coordinate converters. The active* fields describe the rectangle where plot() draws.
   */
  private int height;
  private int activeWidth;
  private int activeHeight;
  private int tickHeight;
  private int tickBuffer;
  private int chartTitleHeight;
  private int axisTitleHeight;
  private int axisLabelHeight;
  private int pointSize;
  private int activeStartX;
  private int activeStartY;
  private float legendLabelAscent;
  private int xAxisLabelHeight;
  private int yAxisLabelHeight;
  private int xAxisTitleHeight;
  private int yAxisTitleHeight;
  /**
   * When rotateYLabels is true, y labels are drawn horizontally and right-aligned against the
   * ticks; when false they are turned vertical. When rotateXLabels is true, x labels are slanted
   * at ROTATED_TEXT_ANGLE.
   */
  private boolean rotateXLabels;
  private boolean rotateYLabels;

  /**
   * Items are painted in insertion order, and a non-empty list reserves legendWidth pixels to the
   * right of the active area.
   */
  private ArrayList<LegendItem> legendItems;
  private int legendWidth;
  /**
   * Selection in screen pixels, already clipped to the active area by setSelectRect; null means no
   * selection.
   */
  private Rectangle selectRect = null;

  /**
   * Multipliers on the TITLE_HEIGHT, AXIS_TITLE_HEIGHT and AXIS_LABEL_HEIGHT fractions. They take
   * effect at the next layoutChart.
   */
  private double chartTitleScale = 1;
  private double axisTitleScale = 1;
  private double axisLabelScale = 1;

  protected Chart()
  {
    dpi = DEFAULT_DPI;
    // At the default 72 dpi, (int)(0.25 * 72) gives an 18-pixel buffer.
    buffer = (int) (BUFFER * dpi);
    baseFont = DEFAULT_FONT;
    baseFontBold = baseFont.deriveFont(Font.BOLD);
    legendItems = new ArrayList<LegendItem>();
  }

  public void setXAxis(Axis xAxis)
  {
    this.xAxis = xAxis;
  }

  public void setYAxis(Axis yAxis)
  {
    this.yAxis = yAxis;
  }

  public void setChartTitle(String chartTitle)
  {
    this.chartTitle = chartTitle;
  }

  public void setXTitle(String xTitle)
  {
    this.xTitle = xTitle;
  }

  public void setYTitle(String yTitle)
  {
    this.yTitle = yTitle;
  }
  
  public void setBaseFont(Font baseFont)
  {
    this.baseFont = baseFont;
    // The bold variant is derived each time so title fonts follow the new base font at the next
    // layout.
    baseFontBold = baseFont.deriveFont(Font.BOLD);
  }

  public int getDpi()
  {
    return dpi;
  }

  public double getChartTitleScale()
  {
    return chartTitleScale;
  }

  public void setChartTitleScale(double chartTitleScale)
  {
    this.chartTitleScale = chartTitleScale;
  }

  public double getAxisTitleScale()
  {
    return axisTitleScale;
  }

  public void setAxisTitleScale(double axisTitleScale)
  {
    this.axisTitleScale = axisTitleScale;
  }

  public double getAxisLabelScale()
  {
    return axisLabelScale;
  }

  public void setAxisLabelScale(double axisLabelScale)
  {
    this.axisLabelScale = axisLabelScale;
  }

  public void setDpi(int dpi)
  {
    this.dpi = dpi;
    // The buffer is kept in pixels, so it is recomputed here. Layout must run again before
    // painting.
    buffer = (int) (BUFFER * dpi);
  }  

  /**
   * The cast truncates toward zero, and a result of zero is raised to 1 so no element vanishes.
   * Example: 508 * 0.006 = 3.048 gives 3, but 100 * 0.006 = 0.6 gives 1.
   */
  private int getElementSize(int height, double measure)
  {
    int size = (int) (height * measure);
    if (size == 0)
    {
      size = 1;
    }
    return size;
  }

  public void addLegendItem(String name, Color color)
  {
    legendItems.add(new LegendItem(name, color));
  }

  /**
   * Runs several passes, each refining sizes with information from the one before. Fonts come
   * first, then the active area and ticks. The x label font may then shrink to fit the tick
   * spacing, and space is reserved for y labels. Finally the x labels may rotate, after which the
   * ticks and origin are recomputed. Both axes must already be set, or the tick passes throw.
   */
  public void layoutChart(int maxWidth, int maxHeight, FontRenderContext renderContext)
  {
    // Pass 0: determine chart size

      int heightFromWidth = (int) ((maxWidth - 2 * buffer)/X_TO_Y_RATIO);
      // Fit the widest chart with width:height at X_TO_Y_RATIO inside the buffers. Example: max
      // 800 x 600 with buffer 18 gives (764 / 1.618) = 472, which is under 564, so the chart is
      // 800 x 508.
      if (heightFromWidth < maxHeight - 2 * buffer)
      {
        width = maxWidth;
        height = heightFromWidth + 2 * buffer;
      }
      else
      {
        width = (int) ((maxHeight - 2 * buffer)*X_TO_Y_RATIO) + 2 * buffer;
        height = maxHeight;
      }

      // Fonts are sized from these heights below before the draw flags zero any of them. A hidden
      // title therefore still has a font but takes no space.
      chartTitleHeight = getElementSize(height, TITLE_HEIGHT * chartTitleScale);
      axisTitleHeight = getElementSize(height, AXIS_TITLE_HEIGHT * axisTitleScale);
      axisLabelHeight = getElementSize(height, AXIS_LABEL_HEIGHT * axisLabelScale);
      tickHeight = getElementSize(height, TICK_HEIGHT);
      tickBuffer = getElementSize(height, TICK_BUFFER);
      pointSize = getElementSize(height, POINT_SIZE);

      // By default, use the same actualHeight for X and Y stuff.  We'll fix it up later if we need to.
      xAxisLabelHeight = axisLabelHeight;
      yAxisLabelHeight = axisLabelHeight;
      xAxisTitleHeight = axisTitleHeight;
      yAxisTitleHeight = axisTitleHeight;

      // Set attributes that are height related
      chartTitleFont = Utils.getFontWithHeight(renderContext, baseFontBold, chartTitleHeight);
      axisTitleFont = Utils.getFontWithHeight(renderContext, baseFontBold, axisTitleHeight);
      axisLabelFont = Utils.getFontWithHeight(renderContext, baseFont, axisLabelHeight);

      // Handle removal of elements
      if (!drawTitle)
      {
        chartTitleHeight = 0;
      }
      if (!drawXAxisTitle)
      {
        xAxisTitleHeight = 0;
      }
      if (!drawYAxisTitle)
      {
        yAxisTitleHeight = 0;
      }

    // The origin depends on title and label heights, so it is computed after they are final for
    // this pass and again in pass 7.
    activeStartX = computeActiveStartX();
    activeStartY = computeActiveStartY();

    // Compute legend readiness

      legendLabelFont = axisLabelFont;

      // The ascent of "0" sets both the legend swatch size and the line spacing in paint.
      legendLabelAscent = legendLabelFont.getLineMetrics("0", renderContext).getAscent();

      if (legendItems.isEmpty())
      {
        legendWidth = 0;
      }
      else
      {
        int maxLegendWidth = 0;
        for (LegendItem item : legendItems)
        {
          int itemWidth = (int) legendLabelFont.getStringBounds(item.getName(), renderContext).getWidth();
          if (itemWidth > maxLegendWidth)
          {
            maxLegendWidth = itemWidth;
          }
        }
        // Reserves the buffer, the swatch, a gap of one more ascent, the widest name, and one
        // pixel to cover truncation from the casts.
        legendWidth = (int) (buffer + legendLabelAscent + legendLabelAscent + maxLegendWidth) + 1;
      }

    // Pass 1: compute active sizes for full space axes, now that we have the font sizes
      activeWidth = computeActiveWidth();
      activeHeight = computeActiveHeight();
      // Because rotateYLabels is set true here, pass 4 and pass 7 always run in this method.
      rotateXLabels = false;
      rotateYLabels = true;

      computeTickMarks();

    // Pass 2: potentially step down the font size based on the smallest distance between x axis tick marks
      // Now we have num ticks, so do a step down
      double[] ticks = xAxis.getTicks();
      // This stays infinite when the x axis has fewer than two ticks, so the font is never shrunk
      // in that case.
      double minDiff = Double.POSITIVE_INFINITY;
      for (int i = 1; i < ticks.length; i++)
      {
        double a = ticks[i - 1];
        double b = ticks[i];
        float diff = xToScreen(b) - xToScreen(a);
        if (diff < minDiff)
        {
          minDiff = diff;
        }
      }
      if (minDiff < axisLabelHeight)
      {
        // The label font is capped at the narrowest tick gap in pixels, so adjacent labels cannot
        // be taller than the space between ticks. Example: ticks 12 pixels apart with a 15-pixel
        // label height shrink the font to 12.
        axisLabelFont = Utils.getFontWithHeight(renderContext, baseFont, minDiff);
        axisLabelHeight = (int) minDiff;
      }

    // Pass 3: Determine if we need to rotate y tick labels by computing the max height and width

      double yMaxLabelWidth = 0;
      double[] yTicks = yAxis.getTicks();
      for (int i = 0; i < yTicks.length; i++)
      {
        String label = yAxis.getTick(i);
        Rectangle2D labelBounds = axisLabelFont.getStringBounds(label, renderContext);
        double labelWidth = labelBounds.getWidth();
        if (labelWidth > yMaxLabelWidth)
        {
          yMaxLabelWidth = labelWidth;
        }
      }

    // Pass 4: Recompute active width to remove adjustments for more or less Y label space

      if (rotateYLabels)
      {
        // Horizontal y labels need their full text width as horizontal space, so the widest label
        // becomes the y label band. The active width shrinks to match.
        yAxisLabelHeight = (int) yMaxLabelWidth;
        activeWidth = computeActiveWidth();
      }

    // Pass 5: Determine if we need to rotate x tick labels by computing the position of each tick and the bounds of the
    // the string.  Also compute the largest string height.

    double xMaxLabelWidth = 0;
    double[] xTicks = xAxis.getTicks();
    // Only interior ticks are checked, because each needs both neighbours. With fewer than three
    // ticks nothing here runs, and x labels stay horizontal.
    for (int i = 1; i < xTicks.length - 1; i++)
    {
      // The width of "mm" is a spacing margin added to each label before comparing it to the gap
      // between ticks.
      double mBuffer = axisLabelFont.getStringBounds("mm", renderContext).getWidth();

      String label = xAxis.getTick(i);
      double prevPos = xTicks[i - 1];
      double pos = xTicks[i];
      double nextPos = xTicks[i + 1];
      float left = 0, right = 0;
      // Use the smaller of the two neighbouring gaps, the tightest space the label has to fit in.
      if ((nextPos - pos) < (pos - prevPos))
      {
        left = (float) pos;
        right = (float) nextPos;
      }
      else
      {
        left = (float) prevPos;
        right = (float) pos;
      }
      float distance = xToScreen(right) - xToScreen(left);
      Rectangle2D labelBounds = axisLabelFont.getStringBounds(label, renderContext);
      double labelWidth = labelBounds.getWidth();
      if (labelWidth + mBuffer > distance)
      {
        rotateXLabels = true;
      }
      if (labelWidth > xMaxLabelWidth)
      {
        xMaxLabelWidth = labelWidth;
      }
    }

    // Pass 6: Recompute active height if we need to

    if (rotateXLabels)
    {
      // A slanted label's vertical extent is its width times |sin(-60°)|, about 0.866. So a
      // 100-pixel label reserves 86 pixels below the axis.
      xAxisLabelHeight = (int) (Math.abs(Math.sin(ROTATED_TEXT_ANGLE)) * xMaxLabelWidth);
      activeHeight = computeActiveHeight();
    }

    // Pass 7: Recompute ticks now that we have rotated labels or not
    if (rotateXLabels || rotateYLabels)
    {
      // Tick counts depend on the active size, which passes 4 and 6 may have changed. The origin
      // is refreshed because yAxisLabelHeight feeds computeActiveStartX.
      computeTickMarks();

      activeStartX = computeActiveStartX();
      activeStartY = computeActiveStartY();
    }

    // Last step of layout; subclasses can override postLayout to act on the final sizes.
    postLayout();
  }

  private int computeActiveStartY()
  {
    // The title band is twice the title height; paint puts the title baseline at its midpoint.
    return buffer + 2 * chartTitleHeight;
  }

  private int computeActiveStartX()
  {
    // From left to right the band holds: buffer, y axis title band (twice its height), y labels,
    // gap, and tick marks.
    return buffer + yAxisTitleHeight * 2 + tickBuffer + tickHeight + yAxisLabelHeight;
  }

  private void computeTickMarks()
  {
    // Compute ticks for numeric axes from the available space
      if (xAxis instanceof NumericAxis)
      {
        // Roughly 0.7 ticks per inch of active length. Example: 500 pixels at 72 dpi gives (0.7 *
        // 500) / 72 = 4.86, truncated to 4. Counts below MINIMUM_TICKS are passed as 0.
        int xTicks = (int) (TICKS_PER_INCH * activeWidth/dpi);
        if (xTicks < MINIMUM_TICKS) xTicks = 0;
        ((NumericAxis) xAxis).computeTicks(xTicks);
      }
      if (yAxis instanceof NumericAxis)
      {
        int yTicks = (int) (TICKS_PER_INCH * activeHeight/dpi);
        if (yTicks < MINIMUM_TICKS) yTicks = 0;
        ((NumericAxis) yAxis).computeTicks(yTicks);
      }
  }

  private int computeActiveHeight()
  {
    // Subtracts every vertical band outside the plot: both buffers, the title band, the x title
    // band, the x labels, the tick gap and the tick marks.
    return (height - buffer * 2 - xAxisTitleHeight * 2 - xAxisLabelHeight - tickHeight - tickBuffer - 2 * chartTitleHeight);
  }

  private int computeActiveWidth()
  {
    // Same idea as computeActiveHeight, plus the legend column on the right.
    return (width - buffer * 2 - yAxisTitleHeight * 2 - yAxisLabelHeight - tickHeight - tickBuffer - legendWidth);
  }

  public Point2D pointToScreen(float x, float y)
  {
    float screenX = xToScreen(x);
    float screenY = yToScreen(y);

    return new Point2D.Float(screenX, screenY);
  }

  public float xToScreen(double x)
  {
    // Linear map of the axis range onto the active width. Example: min 0, length 10, active width
    // 500, start 60 turns x = 5 into 5 / 10 * 500 + 60 = 310.
    return (float) ((x - xAxis.getMin())/xAxis.getLength() * activeWidth) + activeStartX;
  }

  public float yToScreen(double y)
  {
    // Screen y grows downward, so values are measured down from getMax: the axis maximum lands on
    // activeStartY and smaller values fall lower.
    return (float) ((yAxis.getMax() - y)/yAxis.getLength() * activeHeight) + activeStartY;
  }

  public Point2D screenToModel(int x, int y)
  {
    float px = xFromScreen(x);
    float py = yFromScreen(y);

    return new Point2D.Float(px, py);
  }

  public boolean inActiveArea(int screenX, int screenY)
  {
    return screenX >= activeStartX && screenX <= activeStartX + activeWidth && screenY >= activeStartY &&
        screenY <= activeStartY + activeHeight;
  }

  public float xFromScreen(int x)
  {
    // Inverse of xToScreen. The float cast before dividing avoids integer division of the pixel
    // offset.
    return (float) ((float)(x - activeStartX)/activeWidth * xAxis.getLength() + xAxis.getMin());
  }

  public float yFromScreen(int y)
  {
    // Measures pixels up from the bottom edge of the active area and adds getMin. This gives model
    // values for mouse positions and the selection.
    return (float) ((float)((activeStartY + activeHeight) - y)/activeHeight * yAxis.getLength() + yAxis.getMin());
  }

  /**
   * Centres the text horizontally on x with its baseline at y, rotating about (x, y). The saved
   * transform is restored so later drawing is not rotated.
   */
  private void drawCenteredString(Graphics2D g, String text, float x, float y, double theta)
  {
    Font font = g.getFont();
    FontRenderContext context = g.getFontRenderContext();
    Rectangle2D bounds = font.getStringBounds(text, context);
    double width = bounds.getWidth();
    float newX = (float) (x - width/2.0);
    AffineTransform original = g.getTransform();
    g.rotate(theta, x, y);
    g.drawString(text, newX, y);
    g.setTransform(original);
  }

  /**
   * Right-aligns the text so it ends at x. The baseline is shifted by the font's strikethrough
   * offset, which puts the strikethrough line, near mid-height, on y. It rotates about (x, y) and
   * then restores the original transform.
   */
  private void drawEndCenteredString(Graphics2D g, String text, float x, float y, double theta)
  {
    Font font = g.getFont();
    FontRenderContext context = g.getFontRenderContext();
    Rectangle2D bounds = font.getStringBounds(text, context);
    LineMetrics metrics = font.getLineMetrics(text, context);
    double width = bounds.getWidth();
    float newX = (float) (x - width);
    float newY = y - metrics.getStrikethroughOffset();
    AffineTransform original = g.getTransform();
    g.rotate(theta, x, y);
    g.drawString(text, newX, newY);
    g.setTransform(original);
  }

  private void drawStartCenteredString(Graphics2D g, String text, float x, float y)
  {
    Font font = g.getFont();
    FontRenderContext context = g.getFontRenderContext();
    font.getLineMetrics(text, context);
    g.drawString(text, x, y);
  }
  public void paint(Graphics2D g)
  {
    // Actually paint stuff as in the comments on layoutChart

    g.setRenderingHint(
      RenderingHints.KEY_TEXT_ANTIALIASING,
      RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

    // The Graphics2D must carry a clip, because the area cleared to white is its bounds.
    Rectangle clip = g.getClipBounds();
    g.setBackground(Color.WHITE);
    g.clearRect(clip.x, clip.y, clip.width, clip.height);

    // Draw title
    g.setColor(Color.BLACK);
    if (drawTitle)
    {
      int x = activeWidth / 2 + activeStartX;
      // The baseline sits one title height below the buffer, the middle of the two-height band
      // reserved by computeActiveStartY.
      int y = buffer + chartTitleHeight;
      g.setFont(chartTitleFont);
      drawCenteredString(g, chartTitle, x, y, 0);
    }

    // Draw y axis title
    if (drawYAxisTitle)
    {
      // Rotated a quarter turn, this text centres vertically on the active area with its baseline
      // in the middle of the y title band.
      int x = buffer + yAxisTitleHeight;
      int y = activeHeight / 2 + activeStartY;
      g.setFont(axisTitleFont);
      drawCenteredString(g, yTitle, x, y, ROTATE_VERTICAL);
    }

    // Draw x axis title
    if (drawXAxisTitle)
    {
      int x = activeWidth / 2 + activeStartX;
      // Baseline at the middle of the two-height x title band that sits below the ticks and x
      // labels.
      int y = activeStartY + activeHeight + tickHeight + tickBuffer + xAxisLabelHeight + 2 * xAxisTitleHeight;
      g.setFont(axisTitleFont);
      drawCenteredString(g, xTitle, x, y, 0);
    }

    // Draw legend labels
    g.setFont(legendLabelFont);
    if (!legendItems.isEmpty())
    {
      // Swatch side equals the truncated ascent. Rows advance by 1.5 swatches with integer
      // division, so an ascent of 9 gives 13-pixel steps.
      int legendSize = (int) legendLabelAscent;
      int legendX = activeStartX + activeWidth + buffer;
      int legendY = activeStartY;

      for (LegendItem item : legendItems)
      {
        g.setColor(item.getColor());
        g.fillRect(legendX, legendY, legendSize, legendSize);
        g.setColor(Color.BLACK);
        g.drawRect(legendX, legendY, legendSize, legendSize);
        g.drawString(item.getName(), legendX + legendSize + legendSize, legendY + legendSize - 1);
        legendY += legendSize * 3/2;
      }
    }

    // Draw axes
    g.drawRect(activeStartX, activeStartY, activeWidth, activeHeight);

    g.setFont(axisLabelFont);
    double[] ticks = yAxis.getTicks();
    // Y labels end tickHeight + tickBuffer pixels left of the axis line, outside the tick marks.
    int x = activeStartX - tickHeight - tickBuffer;
    for (int i = 0; i < ticks.length; i++)
    {
      double tick = ticks[i];
      String label = yAxis.getTick(i);
      int y = (int) yToScreen((float) tick);
      if (rotateYLabels)
      {
        drawEndCenteredString(g, label, x, y, 0);
      }
      else
      {
        drawCenteredString(g, label, x, y, ROTATE_VERTICAL);
      }
      g.drawLine(activeStartX, y, activeStartX - tickHeight, y);
    }

    double[] xTicks = xAxis.getTicks();
    // Horizontal labels put their baseline one label height below the tick gap. Slanted labels
    // instead end at the top of that band so they hang down to the left.
    int y = activeStartY + activeHeight + tickHeight + tickBuffer + axisLabelHeight;
    for (int i = 0; i < xTicks.length; i++)
    {
      double tick = xTicks[i];
      String label = xAxis.getTick(i);
      int x1 = (int) xToScreen((float) tick);
      if (rotateXLabels)
      {
        drawEndCenteredString(g, label, x1, y - axisLabelHeight, ROTATED_TEXT_ANGLE);
      }
      else
      {
        drawCenteredString(g, label, x1, y, 0);
      }
      g.drawLine(x1, activeStartY + activeHeight, x1, activeStartY + activeHeight + tickHeight);
    }

    g.setRenderingHint(
      RenderingHints.KEY_ANTIALIASING ,
      RenderingHints.VALUE_ANTIALIAS_ON);

    Shape clipShape = g.getClip();
    // Data drawing is clipped to the active rectangle so points outside the axis range do not
    // spill into titles or labels.
    g.setClip(new Rectangle(activeStartX, activeStartY, activeWidth, activeHeight));

    plot(g);

    // The caller's clip is restored before the selection overlay so later drawing is not limited
    // to the plot area.
    g.setClip(clipShape);

    if (selectRect != null)
    {
      g.setColor(SELECT_COLOR);
      g.fill(selectRect);
      g.setColor(SELECT_OUTLINE_COLOR);
      g.drawRect(selectRect.x, selectRect.y, selectRect.width, selectRect.height);
    }
  }

  public void postLayout()
  {
  }

  /**
   * Called by paint after the axes are drawn, with antialiasing on and the clip set to the active
   * area; subclasses draw their data here in pixels from xToScreen and yToScreen.
   */
  protected abstract void plot(Graphics2D g);

  public int getPointSize()
  {
    return pointSize;
  }

  public int getWidth()
  {
    return width;
  }

  public int getHeight()
  {
    return height;
  }

  public void clearSelectRect()
  {
    selectRect = null;
  }

  public void setSelectRect(Rectangle rect)
  {
    // Intersect with active area
    Rectangle activeRect = new Rectangle(activeStartX, activeStartY, activeWidth, activeHeight);
    // Parts of the rectangle outside the active area are dropped, so getChartSelectRect only maps
    // pixels inside the axes.
    selectRect = rect.intersection(activeRect);
  }

  public Rectangle getSelectRect()
  {
    return selectRect;
  }

  public boolean isDrawTitle()
  {
    return drawTitle;
  }

  public void setDrawTitle(boolean drawTitle)
  {
    this.drawTitle = drawTitle;
  }

  public boolean isDrawXAxisTitle()
  {
    return drawXAxisTitle;
  }

  public void setDrawXAxisTitle(boolean drawXAxisTitle)
  {
    this.drawXAxisTitle = drawXAxisTitle;
  }

  public boolean isDrawYAxisTitle()
  {
    return drawYAxisTitle;
  }

  public void setDrawYAxisTitle(boolean drawYAxisTitle)
  {
    this.drawYAxisTitle = drawYAxisTitle;
  }

  /**
   * Converts the pixel selection to model units. The rectangle's top edge maps to the larger y
   * (y2) and its bottom to y1, so the result starts at the lower-left model corner with
   * non-negative height. Returns null when nothing is selected.
   */
  public Rectangle2D getChartSelectRect()
  {
    if (selectRect != null)
    {
      float x = xFromScreen(selectRect.x);
      float y2 = yFromScreen(selectRect.y);
      float width = xFromScreen(selectRect.x + selectRect.width) - x;
      float y1 = yFromScreen(selectRect.y + selectRect.height);
      float height = y2 - y1;
      return new Rectangle2D.Float(x, y1, width, height);
    }
    else
    {
      return null;
    }
  }
}
