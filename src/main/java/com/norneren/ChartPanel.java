/*
 * Draws a bar chart that fits the component's current size on every repaint, with the title band
 * at the top and a name band at the bottom. Bars rise above or hang below one zero baseline. The
 * value range always includes zero. The constructor keeps its four arrays and the title by
 * reference, and each paint reads them again.
 */
package com.norneren;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import javax.swing.JPanel;

/**
 * A bar chart: one bar per value, its name under the bar, its second label just above the bar
 * and the title above them all. Bars are scaled to the largest value.
 */
@SuppressWarnings("serial")
public class ChartPanel extends JPanel {

    private double[] values;
    private String[] names;
    private String[] valueLabels;
    private String title;

    public ChartPanel(double[] v, String[] n, String[] vl, String t) {
        values = v;
        names = n;
        valueLabels = vl;
        title = t;
        setPreferredSize(new Dimension(550, 300));
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (values == null || values.length == 0) {
            return;
        }
        // Both bounds start at 0, so the range always contains zero. They can only be equal when
        // every value is 0, and widening max to 1 then keeps the scale finite.
        double minValue = 0;
        double maxValue = 0;
        for (double v : values) {
            minValue = Math.min(minValue, v);
            maxValue = Math.max(maxValue, v);
        }
        if (maxValue == minValue) {
            maxValue = minValue + 1;
        }

        Dimension d = getSize();
        // With 550 pixels and 5 values each slot is 110 wide; integer division leaves any
        // remainder blank at the right edge.
        int barWidth = d.width / values.length;

        Font titleFont = new Font("SansSerif", Font.BOLD, 16);
        FontMetrics titleMetrics = g.getFontMetrics(titleFont);
        Font labelFont = new Font("SansSerif", Font.PLAIN, 10);
        FontMetrics labelMetrics = g.getFontMetrics(labelFont);

        g.setFont(titleFont);
        g.drawString(title, (d.width - titleMetrics.stringWidth(title)) / 2, titleMetrics.getAscent());

        int top = titleMetrics.getHeight();
        int bottom = labelMetrics.getHeight();
        double scale = (d.height - top - bottom) / (maxValue - minValue);
        // For values -2 and 6 with 240 pixels between the bands, scale is 240 / 8 = 30 and the
        // baseline lies 6 * 30 = 180 pixels under the title band.
        int zeroY = top + (int) (maxValue * scale);

        g.setFont(labelFont);
        for (int i = 0; i < values.length; i++) {
            int x = i * barWidth + 1;
            int height = (int) (Math.abs(values[i]) * scale);
            // A negative bar starts at the baseline and extends downward by its height.
            int y = values[i] >= 0 ? zeroY - height : zeroY;

            g.setColor(Color.blue);
            g.fillRect(x, y, barWidth - 2, height);
            g.setColor(Color.black);
            g.drawRect(x, y, barWidth - 2, height);

            // Clamping to top keeps the label of a bar that reaches the title band below the
            // title.
            if (valueLabels != null && valueLabels[i] != null) {
                g.drawString(valueLabels[i], x + (barWidth - labelMetrics.stringWidth(valueLabels[i])) / 2,
                        Math.max(top, y - 2));
            }
            // names needs an entry for each value; its baseline sits one descent above the bottom
            // edge so descenders stay visible.
            g.drawString(names[i], x + (barWidth - labelMetrics.stringWidth(names[i])) / 2,
                    d.height - labelMetrics.getDescent());
        }
    }
}
