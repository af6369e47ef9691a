package com.larvalabs.chart;

import java.awt.Color;

/**
 * One legend entry: a series name and the colour of its swatch.
 */
public class LegendItem
{
  private String name;
  private Color color;

  /**
   * Stores both arguments as given; nothing here checks either for null.
   */
  public LegendItem(String name, Color color)
  {
    this.name = name;
    this.color = color;
  }

  public String getName()
  {
    return name;
  }

  public Color getColor()
  {
    return color;
  }
}
