/*
 * Numeric axis that pads a value range and picks evenly spaced round-number ticks across it. The
 * constructor fixes min, max and length. computeTicks must run before getTicks, getTick or
 * toString, since ticks stays null until then and getTick also needs the decimalPlaces it sets.
 */
package com.larvalabs.chart;

import java.util.ArrayList;

/**
 * A generic numeric axis.
 */
public class NumericAxis implements Axis {
	/**
	 * Sentinel for padding by 5% of the range; e.g. 0 to 100 becomes -5 to 105, a length of 110.
	 */
	public static final double DEFAULT_OVERHANG = Double.NEGATIVE_INFINITY;
	private double min;
	private double max;
	private double length;
	private double[] ticks;
    private int decimalPlaces;

	public NumericAxis(double minValue, double maxValue) {
		this(minValue, maxValue, DEFAULT_OVERHANG, DEFAULT_OVERHANG);
	}

	public NumericAxis(double minValue, double maxValue, double lowerOverhang, double upperOverhang) {
		double range = maxValue - minValue;
		double overhang = range * 0.05;
        if (lowerOverhang == DEFAULT_OVERHANG) {
			min = minValue - overhang;			
		} else {
			min = minValue - lowerOverhang;
		}
		if (upperOverhang == DEFAULT_OVERHANG) {
			max = maxValue + overhang;
		} else {
			max = maxValue + upperOverhang;
		}
		length = max - min;
	}



	public void computeTicks(int suggestedNumberOfTicks) {
		// A zero-length range gets no ticks.
		if (length == 0) {
			ticks = new double[0];
			return;			
		}
		// Starts at the power of ten just below the length and divides by ten until at least the
		// suggested count fits, adding a decimal place each time; e.g. length 110 with 5 suggested
		// goes from interval 100 to 10, giving 11 ticks.
		double magnitude = Math.floor(Math.log10(length));
		decimalPlaces = (int) -magnitude;
		double interval = Math.pow(10, magnitude);
		int numTicks = (int) (length / interval);

		while (numTicks < suggestedNumberOfTicks) {
			interval /= 10;
			numTicks = (int) (length / interval);
            decimalPlaces++;

        }

        if (decimalPlaces < 0) {
            decimalPlaces = 0;
        }

        // Check if a larger interval is better
		int error = Math.abs((suggestedNumberOfTicks + 1) - numTicks);
		// Both multiples come from the power-of-ten interval; in the example, 20 gives 5 ticks
		// (error 1 against 6) and beats 10 (error 5) and 50 (2 ticks, error 4).
		double twoInterval = interval * 2;
		double fiveInterval = interval * 5;
		numTicks = (int) (length / twoInterval);
		if (Math.abs((suggestedNumberOfTicks + 1) - numTicks) < error) {
			error = Math.abs((suggestedNumberOfTicks + 1) - numTicks);
			interval = twoInterval;
		}
		numTicks = (int) (length / fiveInterval);

		if (Math.abs((suggestedNumberOfTicks + 1) - numTicks) < error) {
			interval = fiveInterval;
		}

		// Starts at the first multiple of interval at or below min and keeps only ticks in [min,
		// max); each tick is index * interval rather than a running sum, so rounding does not
		// build up. For -5 to 105 with interval 20 this gives 0, 20, ..., 100.
		double index = Math.floor(min / interval);
		ArrayList<Double> tickList = new ArrayList<Double>();
		double tickValue = index * interval;
		while (tickValue < max) {
			if (tickValue >= min) {
				tickList.add(tickValue);
			}
            index++;
			tickValue = index * interval;
		}
		int n = tickList.size();
		ticks = new double[n];
		for (int i = 0; i < n; i++) {
			ticks[i] = tickList.get(i);
		}
	}



	public double getMin() {
		return min;
	}

    public double getMax() {
        return max;
    }

    public double[] getTicks() {
		return ticks;
	}

	public double getLength() {
		return length;
	}

    public String getTick(int index) {
        double tick = ticks[index];
        // Label precision follows the interval's scale, e.g. an interval of 0.1 prints one decimal
        // place.
        return String.format("%." + decimalPlaces + "f", tick);
    }

    public String toString() {
		String s = "Range [" + min + ", " + max + "] Ticks (";
		for (int i = 0; i < ticks.length; i++) {
			if (i > 0) {
				s += ", ";
			}
			s += ticks[i];
		}
		s += ")";
		return s;
	}
}
