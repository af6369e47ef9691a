package com.larvalabs.chart;

/**
 * For chart types like bar and box plots that only have a single data series of values.
 *
 */
public class DataSingle
{
  private String name;
  private float[] values;
  private String[] labels;

  /**
   * Without labels, getLabel falls back to the index as text.
   */
  public DataSingle(String name, float[] values)
  {
    this.name = name;
    this.values = values;
  }

  public DataSingle(String name, float[] values, String[] labels)
  {
    this.name = name;
    this.values = values;
    this.labels = labels;
  }

  public int getSize()
  {
    return values.length;
  }

  public String getName()
  {
    return name;
  }

  public float[] getValues()
  {
    return values;
  }

  public String[] getLabels()
  {
    return labels;
  }

  /**
   * Index must be within the labels array when labels were given.
   */
  public String getLabel(int index)
  {
    if (labels == null)
    {
      return "" + index;
    }
    return labels[index];
  }
}
