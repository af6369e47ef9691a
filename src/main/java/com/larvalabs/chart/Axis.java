package com.larvalabs.chart;

/**
 * Provides information about axis extents and units.
 *
 */
public interface Axis
{
  /**
   * Lower bound of the axis in model units; xToScreen and yFromScreen measure from it.
   */
  double getMin();
  double getMax();
  double[] getTicks();
  double getLength();
  String getTick(int i);
}
