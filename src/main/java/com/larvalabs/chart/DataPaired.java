/*
 * Holds one named series of x and y coordinates for paired charts. The constructor stores both
 * arrays without copying them, and size is taken from the x array alone.
 */
package com.larvalabs.chart;

/**
 * For chart types that need X and Y point series.
 *
 */
public class DataPaired
{
  private String name;
  private float[] xValues;
  private float[] yValues;
  private int size;

  public DataPaired(String name, float[] xValues, float[] yValues)
  {
    this.name = name;
    this.xValues = xValues;
    this.yValues = yValues;
    size = xValues.length;
  }

  public String getName()
  {
    return name;
  }

  public float[] getXValues()
  {
    return xValues;
  }

  public float[] getYValues()
  {
    return yValues;
  }

  public int getSize()
  {
    return size;
  }
}
