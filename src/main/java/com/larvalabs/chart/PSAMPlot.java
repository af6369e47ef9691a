package com.larvalabs.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A specialized form of a bar chart used for plotting position specific affinity matrices (PSAM)
 * for nucleotides. The values are expected as delta delta G / RT. The relative height of the
 * letters shows their contribution to the free energy at that position.
 */
public class PSAMPlot extends Chart {

    // Colors for each nucleotide (green for A, blue for C, orange for G, red for T), with a lighter shade
    // used when the score is negative.
    public static final Color COLOR_A_POS = new Color(0x0000CC00);
    /**
     * The high byte is zero but the single-int Color constructor ignores alpha, so every color
     * here is opaque.
     */
    public static final Color COLOR_A_NEG = new Color(0x0089CC89);
    public static final Color COLOR_C_POS = new Color(0x000000CC);
    public static final Color COLOR_C_NEG = new Color(0x008989CC);
    public static final Color COLOR_G_POS = new Color(0x00FFB300);
    public static final Color COLOR_G_NEG = new Color(0x00FFE6AB);
    public static final Color COLOR_T_POS = new Color(0x00CC0000);
    public static final Color COLOR_T_NEG = new Color(0x00CC8989);

    /**
     * Index order A, C, G, T matches the second index of the input matrix and the order of both
     * color arrays.
     */
    public static final char[] NUCLEOTIDES = new char[] {'A', 'C', 'G', 'T'};
    public static final Color POSITIVE_COLORS[] = new Color[] {COLOR_A_POS, COLOR_C_POS, COLOR_G_POS, COLOR_T_POS};
    public static final Color NEGATIVE_COLORS[] = new Color[] {COLOR_A_NEG, COLOR_C_NEG, COLOR_G_NEG, COLOR_T_NEG};


    /**
     * Size 1000 is only a base for glyph outlines; each letter is rescaled to its cell, and a
     * large size keeps the outline precise.
     */
    public static final Font FONT = new Font("SansSerif", Font.BOLD, 1000);


    // We'll keep the parsed data as an array of lists of AffinityScores and the number of positions
    private int n;
    private ArrayList<AffinityScore>[] scores;

    /**
     * Holds one cell of the matrix; nucleotide is an index into NUCLEOTIDES and the color arrays.
     */
    private static class AffinityScore implements Comparable<AffinityScore> {
        int nucleotide;
        double score;

        public AffinityScore(int nucleotide, double score) {
            this.nucleotide = nucleotide;
            this.score = score;
        }

        /**
         * Negative numbers are sorted in reverse order. Otherwise if the scores had
         * both positive and negative values, the two would interleave with each other and look messy.
         * @param o the object to be compared.
         * @return comparison number
         */
        public int compareTo(AffinityScore o) {
            // Non-negative scores sort ascending and come after all negatives, so the smallest
            // positive letter sits nearest zero.
            if (score >= 0) {
                return Double.compare(score, o.score);
            } else {
                if (o.score >= 0) return -1;
                // Negatives sort by descending score, e.g. -0.1 before -0.8, so each stack grows
                // outward from zero with the smallest letter at the axis.
                return Double.compare(o.score, score);
            }
        }
    }


    /**
     * Creates a PSAM plot. The input is an array of array of double values. The input is organized by position, then nucleotide.
     * The double values need to have already been transformed to be in delta delta G / RT units.
     * @param deltaDeltaG the transformed values to be plotted
     */
    public PSAMPlot(double[][] deltaDeltaG) {
        setChartTitle("");
        setXTitle("Position");
        setYTitle("\u0394\u0394G/RT");
        setDrawTitle(false);
        setDrawXAxisTitle(false);
        setDrawYAxisTitle(false);
        setAxisLabelScale(2);
        setAxisTitleScale(1.5);


        // Each row must have at least four entries; only the first four are read.
        n = deltaDeltaG.length;
        // Unchecked cast, since Java cannot create a generic array directly.
        scores = (ArrayList<AffinityScore>[]) new ArrayList[n];
        double maxHeight = 0;
        String[] labels = new String[n];
        boolean hasNegatives = false;

        // For each position in the deltaDeltaG array (value array), create a series of AffinityScores and store them
        // in a list. Keep track of the maximum height so we can make the Y-axis to display correctly.
        for (int i = 0; i < n; i++) {
            // Labels are 1-based while the axis positions stay 0-based.
            labels[i] = "" + (i + 1);   // The labels are sequential values (1, 2, 3...) starting at position 1.
            scores[i] = new ArrayList<AffinityScore>(4);

            // Keep track of the total positive and negative heights (total free energy) at this position since stacked
            // letters could make the maximum height exceed one of the extremes.
            double posHeight = 0;
            double negHeight = 0;
            for (int j = 0; j < 4; j++) {
                double value = deltaDeltaG[i][j];
                scores[i].add(new AffinityScore(j, value));
                if (value >= 0) {
                    posHeight += value;
                } else {
                    negHeight -= value;
                    hasNegatives = true;
                }
            }

            // Now the scores are sorted so that they will be drawn in the correct stacking order.
            Collections.sort(scores[i]);
            if (posHeight > maxHeight) maxHeight = posHeight;
            // One symmetric limit covers both sides, e.g. +1.2 total up and 0.9 total down gives
            // an axis of -1.2 to 1.2.
            if (negHeight > maxHeight) maxHeight = negHeight;
        }

        // Create the Y axis, if there are any negative scores then extend the axis on the negative side.
        NumericAxis yAxis;
        // If every value is zero, maxHeight stays 0 and the axis range is empty.
        if (hasNegatives) yAxis = new NumericAxis(-maxHeight, maxHeight);
        else yAxis = new NumericAxis(0, maxHeight, 0, NumericAxis.DEFAULT_OVERHANG);

        setYAxis(yAxis);

        TextAxis xAxis = new TextAxis(labels);
        setXAxis(xAxis);
    }

    /**
     * This is called by Chart to handle all the plotting. Each position is drawn as a stack of letters whose
     * heights are proportional to their scores.
     * @param g the Graphics2D object
     */
    @Override
    protected void plot(Graphics2D g) {

        g.setFont(FONT);
        FontRenderContext fontContext = g.getFontRenderContext();

        // Go through all the position indices 0 .. n-1
        for (int i = 0; i < scores.length; i++) {
            // Keep track of where we draw relative to 0 and pull out the list of scores for the current position.
            ArrayList<AffinityScore> affinities = scores[i];
            double posHeight = 0;
            double negHeight = 0;


            for (int j = 0; j < affinities.size(); j++) {
                // Get the data out of the affinity score object. The letter is the array index, the score might be
                // negated for display purposes so we can just add internally.
                AffinityScore affinity = affinities.get(j);
                char nucleotide = NUCLEOTIDES[affinity.nucleotide];
                double value = affinity.score;

                // Positive scores stack upwards from 0; negative scores stack downwards and are negated
                // so the letter height is positive.
                double start;
                boolean negative;
                if (value >= 0) {
                    g.setColor(POSITIVE_COLORS[affinity.nucleotide]);
                    start = posHeight;
                    posHeight += value;
                    negative = false;
                } else {
                    g.setColor(NEGATIVE_COLORS[affinity.nucleotide]);
                    // The running negative total is lowered first and used as start, so start is
                    // the lower edge and start plus the negated value is the upper edge.
                    negHeight += value;
                    start = negHeight;
                    value = -value;
                    negative = true;
                }

                // Create the vector form of the nucleotide glyph from the base font. This will be scaled
                // for display.
                GlyphVector glyph = FONT.createGlyphVector(fontContext, new char[] {nucleotide});
                Rectangle2D bounds = glyph.getVisualBounds();

                // We want to know where we place the nucleotide in terms of screen coordinates
                float leftX = xToScreen(i - 0.5) + 1;     // Plus 1 so we don't overwrite the axis
                float rightX = xToScreen(i + 0.5);
                float bottomY = yToScreen(start );
                float topY = yToScreen(start + value);
                if (negative) {
                    bottomY += 1;   // Shift so that the letter doesn't overlap the axis
                    topY += 1;
                }


                // Determine the translation and scale to put the text into the correct location
                AffineTransform transform = g.getTransform();

                g.translate(leftX, bottomY);
                // Dividing by visual bounds, not the advance, makes the inked letter fill the full
                // cell width and the score's height.
                double scaleX = (rightX - leftX) / bounds.getWidth();
                double scaleY = (bottomY - topY) / bounds.getHeight();
                g.scale(scaleX, scaleY);

                // Offsetting by the bounds origin puts the glyph's lower-left inked corner at the
                // translated origin.
                g.drawGlyphVector(glyph, -(float) bounds.getX(), (float)-(bounds.getHeight() + bounds.getY()));


                // Restore the transform back to the original prevents undesired effects from carrying over to subsequent letters
                g.setTransform(transform);
            }


        }

        g.setColor(Color.GRAY);
        // Adding a 1 pixel gap makes it look a little bit nicer by keeping the low letters from stomping on the axis.
        g.drawLine((int) xToScreen(-0.5) + 1, (int) yToScreen(0), (int) xToScreen(n - 0.5) - 1, (int) yToScreen(0));
        // The zero line is drawn twice, one pixel apart, to make it two pixels thick.
        g.drawLine((int) xToScreen(-0.5) + 1, (int) yToScreen(0) + 1, (int) xToScreen(n - 0.5) - 1, (int) yToScreen(0) + 1);

    }
}
