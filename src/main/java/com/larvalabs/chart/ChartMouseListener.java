package com.larvalabs.chart;

/**
 * Receives chart area selections in both screen and model coordinates.
 */
public interface ChartMouseListener
{
  /**
   * Screen coords are for use when rendering the selected range.  But chart coords should specify the selected range in
   * relation to the elements of the chart.
   * @param screenX
   * @param screenY
   * @param minX
   * @param minY
   * @param maxX
   * @param maxY
   */
  public void chartSelected(int screenX, int screenY, double minX, double minY, double maxX, double maxY);
}
