/*
 * Builds a Swing panel for editing one time window: on and off hour and minute fields, AM/PM combo
 * boxes and an enabled check box, laid out with GroupLayout under a title. Each edit calls the
 * GuiEvent handler with the event type and device id given to the constructor and the text "Config
 * change". A time-field change first passes through verifyInput, which clamps hours to 1–12 and
 * minutes to 0–59; combo and check-box changes skip the clamping. The components are public, so
 * outside code can read and set them directly.
 */
package com.norneren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class TimeWindowBox extends javax.swing.JPanel
{
    //===========================================
    public JFormattedTextField onHour;
    public JFormattedTextField onMin;
    public JFormattedTextField offHour;
    public JFormattedTextField offMin;
    /**
     * Both combo models hold "AM" at index 0 and "PM" at index 1, so the selected index tells the
     * half of the day.
     */
    public JComboBox onAmPm;
    public JComboBox offAmPm;
    public JCheckBox twEnabled;
    private JLabel titleLabel;
    private JLabel onTimeLabel;
    private JLabel offTimeLabel;
    private JLabel twEnabledLabel;

    /**
     * Preferred pixel width of the four time fields in the horizontal layout; the vertical layout
     * uses their default height.
     */
    private final int TIME_WIDTH = 30;

    /**
     * eventType and deviceID are passed back with every notification, so one handler can tell
     * which box changed.
     */
    private GuiEventType eventType;
    private int deviceID;
    private GuiEvent eventHandler;

    //===================================================================
    public TimeWindowBox(GuiEvent handler, GuiEventType event, int id, String title)
    {
        super();

        eventHandler = handler;
        eventType = event;
        deviceID = id;

        onHour = new JFormattedTextField();
        // "#0" shows at least one digit, so hour 7 appears as "7"; the minute fields use "#00",
        // which shows 5 as "05".
        onHour.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        // The start value is set before the listener is added, so it does not notify the handler;
        // the box opens at on 1:00 AM and off 10:00 PM.
        onHour.setValue(1);
        // A "value" change fires when the field commits new text, such as on Enter or focus loss,
        // not on each keystroke.
        onHour.addPropertyChangeListener("value", new PropertyChangeListener(){
            public void propertyChange(PropertyChangeEvent evt){propChange(evt);}});

        onMin = new JFormattedTextField();
        onMin.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#00"))));
        onMin.setValue(0);
        onMin.addPropertyChangeListener("value", new PropertyChangeListener(){
            public void propertyChange(PropertyChangeEvent evt){propChange(evt);}});

        onAmPm = new JComboBox();
        onAmPm.setModel(new DefaultComboBoxModel(new String[] { "AM", "PM" }));
        // Selected before the listener is attached, so this start value sends no notification.
        onAmPm.setSelectedIndex(0);
        onAmPm.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){updateItems(evt);}});

        onTimeLabel = new javax.swing.JLabel();
        onTimeLabel.setText("On Time:");

        offHour = new JFormattedTextField();
        offHour.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        offHour.setValue(10);
        offHour.addPropertyChangeListener("value", new PropertyChangeListener(){
            public void propertyChange(PropertyChangeEvent evt){propChange(evt);}});

        offMin = new JFormattedTextField();
        offMin.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#00"))));
        offMin.setValue(0);
        offMin.addPropertyChangeListener("value", new PropertyChangeListener(){
            public void propertyChange(PropertyChangeEvent evt){propChange(evt);}});

        offAmPm = new JComboBox();
        offAmPm.setModel(new DefaultComboBoxModel(new String[] { "AM", "PM" }));
        // Index 1 is "PM", which pairs with the off hour of 10.
        offAmPm.setSelectedIndex(1);
        offAmPm.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){updateItems(evt);}});

        offTimeLabel = new javax.swing.JLabel();
        offTimeLabel.setText("Off Time:");

        twEnabled = new JCheckBox();
        // The box starts unchecked; toggling it only sends a notification, with no clamping.
        twEnabled.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){updateItems(evt);}});

        twEnabledLabel = new javax.swing.JLabel();
        twEnabledLabel.setText("Enabled:");

        titleLabel = new javax.swing.JLabel();
        titleLabel.setText(title);
        // Style 1 is Font.BOLD, so the title is bold at 14 points.
        titleLabel.setFont(new java.awt.Font("Tahoma", 1, 14));

        setBorder(javax.swing.BorderFactory.createEtchedBorder());

        // Horizontal layout: the title sits between 75-pixel gaps, then a column of right-aligned
        // labels, then hour, minute and AM/PM columns, with the check box placed in the hour
        // column and a 50-pixel gap on the right.
        javax.swing.GroupLayout twpanelLayout = new javax.swing.GroupLayout(this);
        setLayout(twpanelLayout);
        twpanelLayout.setHorizontalGroup(
            twpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(twpanelLayout.createSequentialGroup()
                .addGap(75, 75, 75)
                .addComponent(titleLabel)
                .addGap(75, 75, 75))
            .addGroup(twpanelLayout.createSequentialGroup()
                .addGroup(twpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(twpanelLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(twpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(onTimeLabel)
                            .addComponent(offTimeLabel)
                            .addComponent(twEnabledLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(twpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(twpanelLayout.createSequentialGroup()
                        .addGroup(twpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(onHour, javax.swing.GroupLayout.PREFERRED_SIZE, TIME_WIDTH, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(offHour, javax.swing.GroupLayout.PREFERRED_SIZE, TIME_WIDTH, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(twEnabled))
                        .addGroup(twpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(onMin, javax.swing.GroupLayout.PREFERRED_SIZE, TIME_WIDTH, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(offMin, javax.swing.GroupLayout.PREFERRED_SIZE, TIME_WIDTH, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGroup(twpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(onAmPm, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(offAmPm, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))))
                .addGap(50, 50, 50))
        );
        // Vertical layout: the title, then three rows aligned on their text baselines: on time,
        // off time and enabled.
        twpanelLayout.setVerticalGroup(
            twpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(twpanelLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(titleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addGroup(twpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(onTimeLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(onHour, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(onMin, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(onAmPm, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(twpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(offTimeLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(offHour, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(offMin, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(offAmPm, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(twpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(twEnabled, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(twEnabledLabel))
                .addGap(5, 5, 5))
        );
    }

    /**
     * Runs when the value of a time field changes. Each run clamps all four fields first and then
     * notifies the handler.
     */
    private void propChange(PropertyChangeEvent evt)
    {
        // When clamping changes a field, that field's setValue raises another "value" change, so
        // propChange can run again before this call returns.
        verifyInput();
        // Notifying after clamping means the handler reads the fields only once they are in range.
        eventHandler.event(eventType, "Config change", deviceID);
    }

    private void updateItems(ActionEvent evt)
    {
        updateComponents();
        eventHandler.event(eventType, "Config change", deviceID);
    }

    private void updateComponents()
    {
    }

    //==========================================
    private void verifyInput()
    {
        // Reads each field's current text rather than its committed value, so all four fields are
        // rewritten on any single change.
        int vali;

        // Text that does not parse falls back to 1, including a number too large for an int: "ab"
        // and "99999999999" both give 1, "0" gives 1 and "13" gives 12.
        try{ vali = Integer.parseInt(onHour.getText());}
        catch(Exception e){vali = 1;}
        if(vali < 1) vali = 1;
        if(vali > 12) vali = 12;
        // setValue replaces the text with the clamped number, so "13" becomes "12" on screen.
        onHour.setValue(vali);

        // A minute of "75" becomes 59, "-3" becomes 0, and text that does not parse becomes 0.
        try{ vali = Integer.parseInt(onMin.getText());}
        catch(Exception e){vali = 0;}
        if(vali < 0) vali = 0;
        if(vali > 59) vali = 59;
        onMin.setValue(vali);

        // The off hour falls back to 1 like the on hour, not to its start value of 10.
        try{ vali = Integer.parseInt(offHour.getText());}
        catch(Exception e){vali = 1;}
        if(vali < 1) vali = 1;
        if(vali > 12) vali = 12;
        offHour.setValue(vali);

        try{ vali = Integer.parseInt(offMin.getText());}
        catch(Exception e){vali = 0;}
        if(vali < 0) vali = 0;
        if(vali > 59) vali = 59;
        offMin.setValue(vali);
    }
}
