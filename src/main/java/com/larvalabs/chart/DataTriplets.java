package com.larvalabs.chart;

/**
 * Plottable input data modeled after a coupled three
 * array, each with one value for the same data entry  
 */

public class DataTriplets {

    private String name;
    private float[] xValues;
    private float[] yValues;
    private float[] zValues;
    private int size;

    public DataTriplets(String name, float[] xValues, float[] yValues, float[] zValues) {
        this.name = name;
        this.xValues = xValues;
        this.yValues = yValues;
        this.zValues = zValues;
        // Size is taken from xValues alone; yValues and zValues are assumed to hold at least as
        // many entries, and a null xValues throws here.
        this.size = xValues.length;
    }

    public String getName() {
        return name;
    }

    public float[] getXValues() {
        return xValues;
    }
    
    public float[] getYValues() {
        return yValues;
    }
    
    /**
     * Returns the array passed in, so changes made by the caller show up in this object.
     */
    public float[] getzValues() {
		return zValues;
	}

    public int getSize() {
        return size;
    }

}
