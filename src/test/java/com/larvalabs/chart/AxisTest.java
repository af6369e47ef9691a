/*
 * Checks how the numeric and text axes pad their ranges, place round tick values and label them,
 * judging everything through getMin, getMax, getLength, getTicks and getTick only. The cases cover
 * a plain range, explicit padding, a small and a large span, a zero span, and category labels.
 */
package com.larvalabs.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AxisTest {

    @Test
    public void numericAxisPadsTheRange() {
        // For 0 to 10 the asserted padding is 0.5 on each side, giving -0.5 to 10.5 and a length
        // of 11.
        NumericAxis padded = new NumericAxis(0, 10);
        assertEquals(-0.5, padded.getMin(), 1e-9);
        assertEquals(10.5, padded.getMax(), 1e-9);
        assertEquals(11, padded.getLength(), 1e-9);

        // The two extra arguments are taken as the padding below and above: 1 under 0 and 2 over
        // 10.
        NumericAxis explicit = new NumericAxis(0, 10, 1, 2);
        assertEquals(-1, explicit.getMin(), 1e-9);
        assertEquals(12, explicit.getMax(), 1e-9);
    }

    /** A zero-length axis would otherwise loop for ever refining its interval. */
    @Test(timeout = 10000)
    public void ticksAreRoundInsideTheRangeAndLabelledAtTheirPrecision() {
        NumericAxis small = new NumericAxis(0, 0.1);
        small.computeTicks(4);
        double[] ticks = small.getTicks();
        assertTrue(ticks.length >= 4);
        // The spacing is read from the first two ticks, which the length check above guarantees
        // exist.
        double interval = ticks[1] - ticks[0];
        for (int i = 0; i < ticks.length; i++) {
            assertTrue(ticks[i] >= small.getMin() && ticks[i] < small.getMax());
            // A remainder near zero means every tick is a whole multiple of the interval, that is,
            // a round value.
            assertEquals(0, Math.IEEEremainder(ticks[i], interval), 1e-9);
        }
        // Labels carry the decimals the interval needs: spacing 0.02 prints two places, so 0 shows
        // as "0.00".
        assertEquals("0.00", small.getTick(0));
        assertEquals("0.02", small.getTick(1));

        NumericAxis large = new NumericAxis(0, 1000);
        large.computeTicks(4);
        assertEquals("200", large.getTick(1));

        // Equal bounds give a zero span; no ticks are expected, and the timeout stops an endless
        // interval search.
        NumericAxis empty = new NumericAxis(5, 5);
        empty.computeTicks(4);
        assertEquals(0, empty.getTicks().length);
    }

    @Test
    public void textTicksSitAtEachLabelsIndex() {
        TextAxis axis = new TextAxis(new String[]{"a", "b", "c"});
        // Each label's tick is its index, with half a slot of room on either side.
        assertArrayEquals(new double[]{0, 1, 2}, axis.getTicks(), 0);
        assertEquals("c", axis.getTick(2));
        assertEquals(-0.5, axis.getMin(), 0);
        assertEquals(2.5, axis.getMax(), 0);
    }
}
