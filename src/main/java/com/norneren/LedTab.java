/*
 * Builds a Swing panel that edits the settings of one entry of config.led, picked by ledID, and
 * reports edits through a GuiEvent handler and a Comm link. SetConfig copies that Config entry
 * into the widgets and then sets configSet. After that, most widget listeners go through
 * updateController, which clamps the numeric fields with verifyInput and raises
 * GUI_EVENT_LED_CHANGE for this LED. GetConfig works the other way, reading the widgets back into
 * the same entry and turning the Any combo choices into 0xfe. The power slider, the Test button
 * and the defaults button call Comm directly instead of waiting for a config write.
 */
package com.norneren;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Every Config read and write here indexes config.led[ledID], so ledID must be a valid index into
 * that array for SetConfig and GetConfig to work.
 */
public class LedTab extends javax.swing.JPanel {
    /**
     * Stays false through construction and during the first SetConfig, so the events fired while
     * widgets are filled in do nothing in updateController. SetConfig sets it true at its end, and
     * nothing in this class clears it.
     */
    public boolean configSet;
    /**
     * Logs under ScoutCam's class name, so this tab's messages follow that logger's level and
     * handler configuration.
     */
    private Logger logger = Logger.getLogger(ScoutCam.class.getName());

    /**
     * Position of "Any" in the source combo (RX, PIR, Any) and must move with that list. SetConfig
     * and GetConfig use it to translate between that entry and the 0xfe value.
     */
    private final int INPUT_SOURCE_ANY_INDEX = 2;
    /**
     * Position of "ID: Any", the fifth of five entries in the sourceID combo, used the same way
     * for sourceID.
     */
    private final int INPUT_SOURCE_ID_ANY_INDEX = 4;

    private javax.swing.JButton fireLed;
    private javax.swing.JSlider ledPower;
    private javax.swing.JLabel ledPowerLabel;
    private javax.swing.JTextField ledPowerText;
    private JLabel softwareIDLabel;
    private JTextField softwareVersion;
    private JLabel batVoltageLabel;
    private JFormattedTextField batVoltage;

    private javax.swing.JComboBox wirelessChannel;
    private javax.swing.JLabel wirelessChannelLabel;
    private javax.swing.JComboBox wirelessID;
    private javax.swing.JLabel wirelessIDLabel;
    private javax.swing.JComboBox wirelessWakeSpeed;
    private javax.swing.JLabel wirelessWakeSpeedLabel;

    private javax.swing.JFormattedTextField preTrigger;
    private javax.swing.JLabel preTriggerLabel;
    private javax.swing.JLabel preTriggerSecLabel;
    private javax.swing.JFormattedTextField onTime;
    private javax.swing.JLabel onTimeLabel;
    private javax.swing.JComboBox onTimeUnits;
    private javax.swing.JFormattedTextField offTime;
    private javax.swing.JLabel offTimeLabel;
    private javax.swing.JComboBox offTimeUnits;
    private javax.swing.JCheckBox extendOn;
    private javax.swing.JLabel extendOnLabel;
    private javax.swing.JCheckBox extendOff;
    private javax.swing.JLabel extendOffLabel;
    private javax.swing.JFormattedTextField rampUp;
    private javax.swing.JLabel rampUpLabel;
    private javax.swing.JLabel rampUpSecLabel;
    private javax.swing.JFormattedTextField rampDown;
    private javax.swing.JLabel rampDownLabel;
    private javax.swing.JLabel rampDownSecLabel;
    private javax.swing.JComboBox source;
    private javax.swing.JComboBox sourceID;
    private javax.swing.JLabel sourceLabel;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JPanel timePanel;
    /**
     * Editors for the two time windows. SetConfig and GetConfig read and write their fields
     * directly: window 0 uses tw1Panel and window 1 uses tw2Panel.
     */
    private TimeWindowBox tw1Panel;
    private TimeWindowBox tw2Panel;
    private javax.swing.JPanel placeholder;
    private JButton loadDefaultsButton;

    /**
     * Passed to Comm, to each change event and to both TimeWindowBox panels. Those panels received
     * it by value at construction, so changing this field later does not reach them.
     */
    public int ledID;

    /**
     * Receives GUI_EVENT_LED_CHANGE from updateController and GUI_EVENT_READ_CONFIG after a
     * successful defaults load.
     */
    private GuiEvent eventHandler;
    /**
     * Used for immediate device commands (power level, fire, load defaults), independent of the
     * configSet gate.
     */
    private Comm comm;

    private final int SLIDER_H_X_DIM    = 180;
    private final int SLIDER_H_Y_DIM    = 30;
    private final int PANEL_WIDTH       = 400;
    private final int PANEL_HEIGHT      = 185;
    private final int TF_BOX_WIDTH      = 50;
    private final int TF_BOX_HEIGHT     = 25;
    private final String SPACER         = "  ";
    private final int TOP_INSETS        = 10;
    private final int RIGHT_INSETS      = 0;
    private final int LEFT_INSETS       = 5;
    private final int INDENT_INSET      = 40;
    private final int BORDER_WIDTH      = 2;

    /**
     * Creates every widget, attaches listeners and lays everything out on two grids. Until
     * configSet becomes true, the listeners that go through updateController do nothing. The
     * slider's Comm call and the two buttons act from the start.
     */
    public LedTab(GuiEvent handler, Comm cm, int id) {
        eventHandler = handler;
        comm = cm;

        ledID = id;

        titleLabel = new JLabel(); titleLabel.setText("");
        ledPowerLabel = new JLabel(); ledPowerLabel.setText("Power:");
        // Read-only mirror of the slider, kept in "NN%" form by ledPowerStateChanged,
        // ledPowerMouseReleased and SetConfig.
        ledPowerText = new JTextField(); ledPowerText.setEditable(false); ledPowerText.setText("50%");
        ledPowerText.setMinimumSize(new Dimension(80, 22));
        ledPowerText.setPreferredSize(new Dimension(80, 25));

        // Covers 1 to 100 percent, snapping to every integer and starting at 50 to match the "50%"
        // text above. Because it is not focusable it cannot take keyboard focus, so user changes
        // arrive through the mouse handlers below.
        ledPower = new JSlider(); ledPower.setMinimum(1); ledPower.setMaximum(100); ledPower.setMajorTickSpacing(1);
        ledPower.setSnapToTicks(true);
        ledPower.setOrientation(JSlider.HORIZONTAL); ledPower.setValue(50); ledPower.setFocusable(false);
        // Only refreshes the percentage text. It also fires on programmatic setValue calls, such
        // as the one in SetConfig, and sends nothing to the device.
        ledPower.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                ledPowerStateChanged(evt);
            }
        });
        // Releasing the mouse sends the final level to the device and raises a config change.
        ledPower.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                ledPowerMouseReleased(evt);
            }
        });
        // Each drag event takes the same path as a release, so a drag sends one power-level
        // command per mouse movement, not only one at the end.
        ledPower.addMouseMotionListener(new MouseAdapter() {            // handle dragging
            public void mouseDragged(MouseEvent evt) {
                ledPowerMouseReleased(evt);
            }
        });
        ledPower.setPreferredSize(new Dimension(SLIDER_H_X_DIM, SLIDER_H_Y_DIM));

        // Uses two decimals: the pattern "#0.00" shows 0 as "0.00" and 1.5 as "1.50". verifyInput
        // and GetConfig later parse that same text with Float.parseFloat.
        preTrigger = new JFormattedTextField(
                new DefaultFormatterFactory(
                new NumberFormatter(new DecimalFormat("#0.00"))));
        preTrigger.setValue(0.0f);
        preTrigger.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        // Registered for every property, not only value. Any property change on the field,
        // including value changes made by verifyInput itself, reaches updateController once
        // configSet is true.
        preTrigger.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) { updateController(); }
        });

        preTriggerLabel = new JLabel(); preTriggerLabel.setText("Delay:");
        preTriggerSecLabel = new JLabel(); preTriggerSecLabel.setText(SPACER + "sec");
        onTime = new JFormattedTextField(new DefaultFormatterFactory(
                new NumberFormatter(new DecimalFormat("#0.00"))));
        // The starting value of 10 matches the fallback verifyInput uses when the on-time text
        // cannot be parsed.
        onTime.setValue(10.0f);
        onTime.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        onTime.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        onTimeLabel = new JLabel(); onTimeLabel.setText("On Time:");
        // Index 0 is seconds and 1 is minutes. GetConfig treats any index above 0 as minutes, and
        // SetConfig maps onMinutes back to 1 or 0.
        onTimeUnits = new JComboBox();
        onTimeUnits.setModel(new DefaultComboBoxModel<String>(new String[] {"sec", "min"}));
        onTimeUnits.setSelectedIndex(0); // sec
        onTimeUnits.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) { updateController(); }
        });

        offTime = new JFormattedTextField(
                new DefaultFormatterFactory(
                        new NumberFormatter(new DecimalFormat("#0.00"))));
        // The starting value of 1 matches verifyInput's fallback for unreadable off-time text.
        offTime.setValue(1.0f);
        offTime.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        offTime.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) { updateController(); }
        });
        offTimeLabel = new JLabel(); offTimeLabel.setText("Off Time:");
        // Same seconds/minutes mapping as onTimeUnits, stored as offMinutes.
        offTimeUnits = new JComboBox();
        offTimeUnits.setModel(new DefaultComboBoxModel<String>(new String[] {"sec", "min"}));
        offTimeUnits.setSelectedIndex(0);
        offTimeUnits.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) { updateController(); }
        });

        // Action events come from user clicks, not from setSelected. SetConfig's setSelected calls
        // on these check boxes therefore raise no change event.
        extendOn = new JCheckBox();
        extendOn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) { updateController(); }
        });
        extendOnLabel = new JLabel(); extendOnLabel.setText("Extend On:");
        extendOff = new JCheckBox();
        extendOff.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) { updateController(); }
        });
        extendOffLabel = new JLabel(); extendOffLabel.setText("Extend Off:");
        rampUp = new JFormattedTextField(
                new DefaultFormatterFactory(
                        new NumberFormatter(new DecimalFormat("#0.00"))));
        rampUp.setValue(0.0f);
        rampUp.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        rampUp.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) { updateController(); }
        });

        rampUpLabel = new JLabel(); rampUpLabel.setText("Ramp Up:");
        rampUpSecLabel = new JLabel(); rampUpSecLabel.setText(SPACER + "sec");
        rampDown = new JFormattedTextField(
                new DefaultFormatterFactory(
                        new NumberFormatter(new DecimalFormat("#0.00"))));
        rampDown.setValue(0.0f);
        rampDown.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        rampDown.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) { updateController(); }
        });
        rampDownLabel = new JLabel(); rampDownLabel.setText("Ramp Down:");
        rampDownSecLabel = new JLabel(); rampDownSecLabel.setText(SPACER + "sec");
        sourceLabel = new JLabel(); sourceLabel.setText("Input Source:");

        // Indexes 0 (RX) and 1 (PIR) are written to config as they are. Index 2 is the Any entry,
        // written as 0xfe.
        source = new JComboBox();
        source.setModel(new DefaultComboBoxModel<String>(new String[] {"RX", "PIR", "Any"}));
        source.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {updateController(); }
        });

        sourceID = new JComboBox();
        // Indexes 0 to 3 are stored directly as sourceID, so "ID: 1" is stored as 0. Index 4 is
        // the Any entry.
        sourceID.setModel(new DefaultComboBoxModel<String>(new String[] {"ID: 1", "ID: 2", "ID: 3", "ID: 4", "ID: Any"}));
        sourceID.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {updateController(); }
        });

        softwareIDLabel = new JLabel(); softwareIDLabel.setText("Software ID:");
        // Read-only and filled only by SetConfig from the packed software ID.
        softwareVersion = new JTextField(); softwareVersion.setEditable(false);
        softwareVersion.setMinimumSize(new Dimension(80, 22));
        softwareVersion.setPreferredSize(new Dimension(80, 25));
        batVoltageLabel = new JLabel(); batVoltageLabel.setText("Voltage:");
        // Read-only display of the reported battery voltage, shown with the same two-decimal
        // pattern as the timing fields.
        batVoltage = new JFormattedTextField();
        batVoltage.setEditable(false);
        batVoltage.setMinimumSize(new Dimension(60, 22));
        batVoltage.setPreferredSize(new Dimension(60, 25));
        batVoltage.setFormatterFactory(new DefaultFormatterFactory(
                new NumberFormatter(new DecimalFormat("#0.00"))));
        batVoltage.setValue(0.0f);
        wirelessChannelLabel = new JLabel(); wirelessChannelLabel.setText("Wireless Channel:");
        wirelessChannel = new JComboBox();
        // The selected index is stored, not the label. Label "1" is index 0, so a stored 0 shows
        // as channel 1 and a stored 14 as channel 15.
        wirelessChannel.setModel(new DefaultComboBoxModel<String>(new String[] {"1", "2", "3", "4", "5", "6",
                "7", "8", "9", "10", "11", "12", "13", "14", "15" }));
        wirelessChannel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) { updateController(); }
        });

        wirelessIDLabel = new JLabel(); wirelessIDLabel.setText("Wireless ID:");
        wirelessID = new JComboBox();
        // Eight entries: label "1" is index 0 and label "8" is index 7. The index is what goes
        // into config.
        wirelessID.setModel(new DefaultComboBoxModel<String>(new String[] {"1", "2", "3", "4", "5", "6", "7", "8"}));
        wirelessID.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) { updateController(); }
        });

        wirelessWakeSpeedLabel = new JLabel(); wirelessWakeSpeedLabel.setText("Wakeup Speed:");
        wirelessWakeSpeed = new JComboBox();
        // Index 0 is Normal and 1 is Fast, stored as the index.
        wirelessWakeSpeed.setModel(new DefaultComboBoxModel<String>( new String[] {"Normal", "Fast"}));
        wirelessWakeSpeed.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) { updateController(); }
        });
        loadDefaultsButton = new JButton(); loadDefaultsButton.setText("Load LED Defaults");
        loadDefaultsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) { loadDefaultsButtonActionPerformed(evt); }
        });

        // The Test button listens to its ButtonModel instead of action events. The LED therefore
        // fires as soon as the button goes down, not when it is released.
        fireLed = new JButton(); fireLed.setText("Test");
        fireLed.getModel().addChangeListener(new BtnModelListener());

        // Inner grid for the trigger and timing fields, with a label column, a value column and a
        // unit column, and a black rule on the left edge only.
        timePanel = new JPanel();
        timePanel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        timePanel.setLayout(new GridBagLayout());

        placeholder = new JPanel();

        GridBagConstraints cs = new GridBagConstraints();

        // Column 0 labels use this larger left inset, which moves them clear of the panel's left
        // rule. The value and unit columns use LEFT_INSETS.
        int CS_LEFT_INSETS = 28;

        // add elements to time panel
        cs.insets = new Insets(TOP_INSETS, CS_LEFT_INSETS, 0, 0);
        // Labels anchor EAST so they sit against their fields, and the value and unit cells anchor
        // WEST.
        cs.anchor = GridBagConstraints.EAST;
        cs.gridwidth = 1;
        cs.gridx = 0; cs.gridy = 0;
        timePanel.add(sourceLabel, cs);
        cs.insets = new Insets(TOP_INSETS, LEFT_INSETS, 0, 0);
        cs.anchor = GridBagConstraints.WEST;
        cs.gridx = 1; cs.gridy = 0;
        // Row 0 holds two combos: source in column 1 and sourceID in column 2, where the other
        // rows hold a unit.
        timePanel.add(source, cs);
        cs.anchor = GridBagConstraints.WEST;
        cs.gridx = 2; cs.gridy = 0;
        timePanel.add(sourceID, cs);

        cs.anchor = GridBagConstraints.EAST;
        cs.gridwidth = 1;
        cs.gridx = 0; cs.gridy = 1;
        timePanel.add(preTriggerLabel, cs);
        cs.insets = new Insets(TOP_INSETS, LEFT_INSETS, 0, 0);
        cs.anchor = GridBagConstraints.WEST;
        cs.gridx = 1; cs.gridy = 1;
        timePanel.add(preTrigger, cs);
        cs.anchor = GridBagConstraints.WEST;
        cs.gridx = 2; cs.gridy = 1;
        timePanel.add(preTriggerSecLabel, cs);

        cs.anchor = GridBagConstraints.EAST;
        cs.insets = new Insets(TOP_INSETS, CS_LEFT_INSETS, 0, 0);
        cs.gridwidth = 1;
        cs.gridx = 0; cs.gridy = 2;
        timePanel.add(onTimeLabel, cs);
        cs.anchor = GridBagConstraints.WEST;
        cs.insets = new Insets(TOP_INSETS, LEFT_INSETS, 0, 0);
        cs.gridx = 1; cs.gridy = 2;
        timePanel.add(onTime, cs);
        cs.anchor = GridBagConstraints.WEST;
        cs.gridx = 2; cs.gridy = 2;
        timePanel.add(onTimeUnits, cs);

        cs.anchor = GridBagConstraints.EAST;
        cs.insets = new Insets(TOP_INSETS, CS_LEFT_INSETS, 0, 0);
        cs.gridwidth = 1;
        cs.gridx = 0; cs.gridy = 3;
        timePanel.add(offTimeLabel, cs);
        cs.anchor = GridBagConstraints.WEST;
        cs.insets = new Insets(TOP_INSETS, LEFT_INSETS, 0, 0);
        cs.gridx = 1; cs.gridy = 3;
        timePanel.add(offTime, cs);
        cs.anchor = GridBagConstraints.WEST;
        cs.gridx = 2; cs.gridy = 3;
        timePanel.add(offTimeUnits, cs);

        cs.anchor = GridBagConstraints.EAST;
        cs.insets = new Insets(TOP_INSETS, CS_LEFT_INSETS, 0, 0);
        cs.gridwidth = 1;
        cs.gridx = 0; cs.gridy = 4;
        timePanel.add(extendOnLabel, cs);
        cs.anchor = GridBagConstraints.WEST;
        cs.insets = new Insets(TOP_INSETS, LEFT_INSETS, 0, 0);
        cs.gridx = 1; cs.gridy = 4;
        timePanel.add(extendOn, cs);

        cs.anchor = GridBagConstraints.EAST;
        cs.insets = new Insets(TOP_INSETS, CS_LEFT_INSETS, 0, 0);
        cs.gridwidth = 1;
        cs.gridx = 0; cs.gridy = 5;
        timePanel.add(extendOffLabel, cs);
        cs.anchor = GridBagConstraints.WEST;
        cs.insets = new Insets(TOP_INSETS, LEFT_INSETS, 0, 0);
        cs.gridx = 1; cs.gridy = 5;
        timePanel.add(extendOff, cs);

        cs.anchor = GridBagConstraints.EAST;
        cs.insets = new Insets(TOP_INSETS, CS_LEFT_INSETS, 0, 0);
        cs.gridwidth = 1;
        cs.gridx = 0; cs.gridy = 6;
        timePanel.add(rampUpLabel, cs);
        cs.anchor = GridBagConstraints.WEST;
        cs.insets = new Insets(TOP_INSETS, LEFT_INSETS, 0, 0);
        cs.gridx = 1; cs.gridy = 6;
        timePanel.add(rampUp, cs);
        cs.anchor = GridBagConstraints.WEST;
        cs.gridx = 2; cs.gridy = 6;
        timePanel.add(rampUpSecLabel, cs);

        cs.anchor = GridBagConstraints.EAST;
        cs.insets = new Insets(TOP_INSETS, CS_LEFT_INSETS, 0, 0);
        cs.gridwidth = 1;
        cs.gridx = 0; cs.gridy = 7;
        timePanel.add(rampDownLabel, cs);
        cs.insets = new Insets(TOP_INSETS, LEFT_INSETS, 0, 0);
        cs.anchor = GridBagConstraints.WEST;
        cs.gridx = 1; cs.gridy = 7;
        timePanel.add(rampDown, cs);
        cs.anchor = GridBagConstraints.WEST;
        cs.gridx = 2; cs.gridy = 7;
        timePanel.add(rampDownSecLabel, cs);

        // Both windows use the same handler, the same event type as updateController and this
        // ledID, so their edits arrive as ordinary LED changes.
        tw1Panel = new TimeWindowBox(handler, GuiEventType.GUI_EVENT_LED_CHANGE, ledID, "Time Window 1");
        tw2Panel = new TimeWindowBox(handler, GuiEventType.GUI_EVENT_LED_CHANGE, ledID, "Time Window 2");

        placeholder = new JPanel();

        // Main grid: row 0 is the title, row 1 the power controls and Test button, row 2
        // timePanel, rows 4 to 6 the wireless settings, rows 7 and 8 the time windows, rows 9 to
        // 11 the software ID, voltage and defaults button, and row 12 the placeholder.
        this.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();

        c.insets = new Insets(TOP_INSETS, LEFT_INSETS, 0, 0);
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.weighty = 0.0;
        // Only the title cell has weightx 1.0. Every later cell is added with 0, so spare width
        // goes to the title's columns rather than to the label and control columns.
        c.weightx = 1.0;
        c.gridx = 4;
        c.gridy = 0;
        c.gridwidth = 5;
        add(titleLabel, c);

        c.anchor = GridBagConstraints.EAST;
        c.gridwidth = 1;
        c.gridx = 0; c.gridy = 1;
        c.weighty = 0.0;
        c.weightx = 0.0;
        add(ledPowerLabel, c);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 1;
        add(ledPower, c);

        c.gridx = 2; c.gridy = 1;
        c.gridwidth = 1;
        add(ledPowerText, c);

        c.gridx = 3; c.gridy = 1;
        add(fireLed, c);

        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 5;
        c.gridx = 0; c.gridy = 2;
        // timePanel spans five columns, so its own three-column grid is not bound to the main
        // grid's column widths.
        add(timePanel, c);


        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(TOP_INSETS, LEFT_INSETS, 0, 0);
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 4;
        add(wirelessIDLabel, c);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 4;
        add(wirelessID, c);


        c.anchor = GridBagConstraints.EAST;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 5;
        add(wirelessChannelLabel, c);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1; c.gridy = 5;
        add(wirelessChannel, c);

        c.anchor = GridBagConstraints.EAST;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 6;
        add(wirelessWakeSpeedLabel, c);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 6;
        add(wirelessWakeSpeed, c);

        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 7;
        add(tw1Panel, c);

        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 8;
        add(tw2Panel, c);

        c.anchor = GridBagConstraints.EAST;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 9;
        add(softwareIDLabel, c);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 9;
        add(softwareVersion, c);
        c.anchor = GridBagConstraints.WEST;
        // The voltage label and field share row 10 as five-column cells starting at column 0.
        // Their left insets of 58 and 110 place them side by side instead of a column split.
        c.insets = new Insets(TOP_INSETS, 58, 0, 0);
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 10;
        add(batVoltageLabel, c);
        c.insets = new Insets(TOP_INSETS, 110, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 10;
        add(batVoltage, c);
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(TOP_INSETS, 50, 0, 0);
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 11;
        add(loadDefaultsButton, c);

        c.gridwidth = 5;
        // The placeholder is the only cell with weighty 1.0, so it takes all spare height and
        // keeps the rows above packed at the top.
        c.weighty = 1.0;
        c.gridx = 0;
        c.gridy = 12;
        add(placeholder, c);

        this.setBorder(BorderFactory.createEtchedBorder());
        this.setVisible(false);  // start with led hidden
    }

    /**
     * Sends the slider level to Comm straight away, whether or not configSet is true. A failed
     * result is only logged, and the slider is not reverted. It then refreshes the percent text
     * and, once configSet is true, raises an LED change so the level also reaches the config path.
     */
    private void ledPowerMouseReleased(MouseEvent evt) {
        logger.log(Level.INFO, "Updating led power level");
        if (!comm.ledSetPowerLevel(ledID, ledPower.getValue()).success) {
            logger.log(Level.INFO, "Could not set led power level");
        }
        ledPowerText.setText(String.format("%d%%", ledPower.getValue()));
        updateController();
    }

    /**
     * For example, a slider value of 75 becomes "75%".
     */
    private void ledPowerStateChanged(ChangeEvent evt) {
        ledPowerText.setText(String.format("%d%%", ledPower.getValue()));
    }

    private void fireLedActionPerformed(ActionEvent evt) {
        if (comm.ledFire(ledID).success) {
            logger.log(Level.INFO, "Fire LED successful");
        } else {
            logger.log(Level.INFO, "Could not fire LED.");
        }
    }

    /**
     * Asks the device through Comm to reset this LED to its defaults. On success it raises
     * GUI_EVENT_READ_CONFIG with 0, not ledID, as the value. On failure it only logs.
     */
    private void loadDefaultsButtonActionPerformed(ActionEvent evt) {
        if (comm.ledLoadDefaults(ledID).success) {
            logger.log(Level.INFO, "Load LED Defaults successful");
            eventHandler.event(GuiEventType.GUI_EVENT_READ_CONFIG, "read config", 0);
        } else {
            logger.log(Level.INFO, "Load LED Defaults was NOT successful");
        }
    }

    /**
     * Copies config.led[ledID] into the widgets. On the first call the widget events this produces
     * are ignored, because configSet is still false. On later calls configSet is already true, so
     * any change that fires a listener runs updateController.
     */
    public void SetConfig(Config config) {
        // The software ID is split into three 4-bit fields: bits 8 to 11, 4 to 7 and 0 to 3 become
        // the three dotted parts. For example, 0x8123 gives "1.2.3". Its 0x8000 bit is also set,
        // so the check below appends " Dev" to make "1.2.3 Dev".
        String swVersion = Integer.toString(config.led[ledID].softwareID >> 8 & 0xf) + "." +
                Integer.toString(config.led[ledID].softwareID >> 4 & 0xf) + "." +
                Integer.toString(config.led[ledID].softwareID & 0xf);

        if ((config.led[ledID].softwareID & 0x8000) > 0) {
            swVersion += " Dev";
        }

        softwareVersion.setText(swVersion);

        batVoltage.setValue(config.led[ledID].batVoltage);


        // The stored source is compared with (byte)0xfe and, when equal, replaced with the Any
        // index. Any other value is used directly as the combo index, and one outside 0 to 2 makes
        // setSelectedIndex throw IllegalArgumentException.
        int src = config.led[ledID].source;
        if (src == (byte)0xfe)
            src = INPUT_SOURCE_ANY_INDEX;

        // Calling setSelectedIndex only when the index differs avoids an action event, and with it
        // an updateController round, for a value already shown.
        if (source.getSelectedIndex() != src)
            source.setSelectedIndex(src);
        // sourceID follows the same sentinel mapping, with index 4 as Any and a valid range of 0
        // to 4.
        src = config.led[ledID].sourceID;
        if (src == (byte)0xfe)
            src = INPUT_SOURCE_ID_ANY_INDEX;
        if (sourceID.getSelectedIndex() != src)
            sourceID.setSelectedIndex(src);

        // Values are set as given, without clamping. verifyInput runs only later, from
        // updateController.
        preTrigger.setValue(config.led[ledID].preTrigger);
        onTime.setValue(config.led[ledID].onTime);
        offTime.setValue(config.led[ledID].offTime);
        extendOn.setSelected(config.led[ledID].extendOnTime);
        extendOff.setSelected(config.led[ledID].extendOffTime);
        rampUp.setValue(config.led[ledID].rampUpTime);
        rampDown.setValue(config.led[ledID].rampDownTime);

        // onMinutes true selects index 1 ("min") and false selects index 0 ("sec"). offMinutes
        // below is handled the same way.
        if (config.led[ledID].onMinutes) {
            onTimeUnits.setSelectedIndex(1);
        } else {
            onTimeUnits.setSelectedIndex(0);
        }
        if (config.led[ledID].offMinutes) {
            offTimeUnits.setSelectedIndex(1);
        } else {
            offTimeUnits.setSelectedIndex(0);
        }

        // Wireless values are combo indexes, checked against the current selection for the same
        // reason as source above. An index outside a combo's range throws
        // IllegalArgumentException.
        if (wirelessID.getSelectedIndex() != config.led[ledID].wirelessID)
            wirelessID.setSelectedIndex(config.led[ledID].wirelessID);
        if (wirelessChannel.getSelectedIndex() != config.led[ledID].wirelessChannel)
            wirelessChannel.setSelectedIndex(config.led[ledID].wirelessChannel);
        if (wirelessWakeSpeed.getSelectedIndex() != config.led[ledID].wirelessSpeed)
            wirelessWakeSpeed.setSelectedIndex(config.led[ledID].wirelessSpeed);

        // JSlider.setValue clamps into the 1 to 100 range, so a stored 0 shows as 1 and is later
        // saved as 1 by GetConfig.
        ledPower.setValue(config.led[ledID].power);
        ledPowerText.setText(String.format("%d%%", ledPower.getValue()));

        // Window 0 goes into tw1Panel. twEnabled is always set. Each hour, minute and AM/PM value
        // is compared first (field values through Number.intValue) and written only when it
        // differs.
        tw1Panel.twEnabled.setSelected(config.led[ledID].timeWindow[0].enabled);
        if (((Number) tw1Panel.onHour.getValue()).intValue() != config.led[ledID].timeWindow[0].onHour)
            tw1Panel.onHour.setValue(config.led[ledID].timeWindow[0].onHour);
        if (((Number) tw1Panel.onMin.getValue()).intValue() != config.led[ledID].timeWindow[0].onMinute)
            tw1Panel.onMin.setValue(config.led[ledID].timeWindow[0].onMinute);
        if (((Number) tw1Panel.offHour.getValue()).intValue() != config.led[ledID].timeWindow[0].offHour)
            tw1Panel.offHour.setValue(config.led[ledID].timeWindow[0].offHour);
        if (((Number) tw1Panel.offMin.getValue()).intValue() != config.led[ledID].timeWindow[0].offMinute)
            tw1Panel.offMin.setValue(config.led[ledID].timeWindow[0].offMinute);
        if (tw1Panel.onAmPm.getSelectedIndex() != config.led[ledID].timeWindow[0].onAmpm)
            tw1Panel.onAmPm.setSelectedIndex(config.led[ledID].timeWindow[0].onAmpm);
        if (tw1Panel.offAmPm.getSelectedIndex() != config.led[ledID].timeWindow[0].offAmpm)
            tw1Panel.offAmPm.setSelectedIndex(config.led[ledID].timeWindow[0].offAmpm);

        // Window 1 goes into tw2Panel in the same way.
        tw2Panel.twEnabled.setSelected(config.led[ledID].timeWindow[1].enabled);
        if (((Number) tw2Panel.onHour.getValue()).intValue() != config.led[ledID].timeWindow[1].onHour)
            tw2Panel.onHour.setValue(config.led[ledID].timeWindow[1].onHour);
        if (((Number) tw2Panel.onMin.getValue()).intValue() != config.led[ledID].timeWindow[1].onMinute)
            tw2Panel.onMin.setValue(config.led[ledID].timeWindow[1].onMinute);
        if (((Number) tw2Panel.offHour.getValue()).intValue() != config.led[ledID].timeWindow[1].offHour)
            tw2Panel.offHour.setValue(config.led[ledID].timeWindow[1].offHour);
        if (((Number) tw2Panel.offMin.getValue()).intValue() != config.led[ledID].timeWindow[1].offMinute)
            tw2Panel.offMin.setValue(config.led[ledID].timeWindow[1].offMinute);

        if (tw2Panel.onAmPm.getSelectedIndex() != config.led[ledID].timeWindow[1].onAmpm)
            tw2Panel.onAmPm.setSelectedIndex(config.led[ledID].timeWindow[1].onAmpm);
        if (tw2Panel.offAmPm.getSelectedIndex() != config.led[ledID].timeWindow[1].offAmpm)
            tw2Panel.offAmPm.setSelectedIndex(config.led[ledID].timeWindow[1].offAmpm);

        configSet = true;   // so will update controller on config change
    }

    /**
     * Writes the widget state back into config.led[ledID], the reverse of SetConfig. Numeric
     * values are parsed from the displayed text rather than getValue. Text that Float.parseFloat
     * or Integer.parseInt cannot read makes this throw NumberFormatException, and nothing here
     * catches it.
     */
    public void GetConfig(Config config)    // gui writing to config
    {
        config.led[ledID].wirelessID = wirelessID.getSelectedIndex();
        config.led[ledID].wirelessChannel = wirelessChannel.getSelectedIndex();
        config.led[ledID].wirelessSpeed = wirelessWakeSpeed.getSelectedIndex();
        config.led[ledID].power = ledPower.getValue();

        // For example, "Any" (index 2) stores 0xfe, while "PIR" stores 1.
        if (source.getSelectedIndex() == INPUT_SOURCE_ANY_INDEX)    // then set to ANY byte value
            config.led[ledID].source = 0xfe;
        else
            config.led[ledID].source = source.getSelectedIndex();

        if (sourceID.getSelectedIndex() == INPUT_SOURCE_ID_ANY_INDEX)    // then set to ANY byte value
            config.led[ledID].sourceID = 0xfe;
        else
            config.led[ledID].sourceID = sourceID.getSelectedIndex();

        // The number is stored unchanged, and its unit comes from the combos read below. For
        // example, "2.50" with "min" stores onTime 2.5 and onMinutes true.
        config.led[ledID].preTrigger = Float.parseFloat(preTrigger.getText());
        config.led[ledID].onTime = Float.parseFloat(onTime.getText());
        config.led[ledID].offTime = Float.parseFloat(offTime.getText());
        config.led[ledID].extendOnTime = extendOn.isSelected();
        config.led[ledID].extendOffTime = extendOff.isSelected();
        config.led[ledID].rampUpTime = Float.parseFloat(rampUp.getText());
        config.led[ledID].rampDownTime = Float.parseFloat(rampDown.getText());

        // Any index above 0 counts as minutes. With two entries, that means only "min".
        if (onTimeUnits.getSelectedIndex() > 0) config.led[ledID].onMinutes = true;
        else config.led[ledID].onMinutes = false;
        if (offTimeUnits.getSelectedIndex() > 0) config.led[ledID].offMinutes = true;
        else config.led[ledID].offMinutes = false;

        config.led[ledID].timeWindow[0].enabled = tw1Panel.twEnabled.isSelected();
        // Each hour and minute is parsed from its field text and narrowed to byte. Values from 0
        // to 127 survive the cast unchanged.
        config.led[ledID].timeWindow[0].onHour = (byte) Integer.parseInt(tw1Panel.onHour.getText());
        config.led[ledID].timeWindow[0].onMinute = (byte) Integer.parseInt(tw1Panel.onMin.getText());
        config.led[ledID].timeWindow[0].offHour = (byte) Integer.parseInt(tw1Panel.offHour.getText());
        config.led[ledID].timeWindow[0].offMinute = (byte) Integer.parseInt(tw1Panel.offMin.getText());
        // The AM/PM choice is stored as its combo index, cast to byte.
        config.led[ledID].timeWindow[0].onAmpm = (byte) tw1Panel.onAmPm.getSelectedIndex();
        config.led[ledID].timeWindow[0].offAmpm = (byte) tw1Panel.offAmPm.getSelectedIndex();

        config.led[ledID].timeWindow[1].enabled = tw2Panel.twEnabled.isSelected();
        config.led[ledID].timeWindow[1].onHour = (byte) Integer.parseInt(tw2Panel.onHour.getText());
        config.led[ledID].timeWindow[1].onMinute = (byte) Integer.parseInt(tw2Panel.onMin.getText());
        config.led[ledID].timeWindow[1].offHour = (byte) Integer.parseInt(tw2Panel.offHour.getText());
        config.led[ledID].timeWindow[1].offMinute = (byte) Integer.parseInt(tw2Panel.offMin.getText());
        config.led[ledID].timeWindow[1].onAmpm = (byte) tw2Panel.onAmPm.getSelectedIndex();
        config.led[ledID].timeWindow[1].offAmpm = (byte) tw2Panel.offAmPm.getSelectedIndex();
    }

    /**
     * Gate for widget changes: nothing happens until SetConfig has run once. Clamping runs before
     * the event, so the fields hold bounded values when the handler is told about the change.
     */
    private void updateController() {
        if (configSet) {
            verifyInput();
            eventHandler.event(GuiEventType.GUI_EVENT_LED_CHANGE, "Config change", ledID);
        }
    }

    /**
     * Remembers the last seen pressed state. Model changes that leave it unchanged, such as arming
     * or rollover, are ignored. The LED fires only on the change into pressed, so holding the
     * button fires once.
     */
    private class BtnModelListener implements ChangeListener {
        private boolean pressed = false;

        public void stateChanged(ChangeEvent e) {
            ButtonModel model = (ButtonModel) e.getSource();
            if (model.isPressed() != pressed) {
                if (model.isPressed()) {
                    if (comm.ledFire(ledID).success) {
                        logger.log(Level.INFO, "Fire LED successful");
                    } else {
                        logger.log(Level.INFO, "Could not fire LED.");
                    }
                }
                // Updated on both changes, so the next press is detected again after a release.
                pressed = model.isPressed();
            }
        }
    }

    /**
     * For each numeric field, parses the text, falls back to that field's default when parsing
     * fails, clamps, and writes the result back. The delay and ramps are limited to 0 to 99, and
     * the on and off times to 0.1 to 99. For example, on-time text "0.00" becomes 0.1 and shows as
     * "0.10", and "150" becomes 99.
     */
    private void verifyInput() {
        float val;

        try {
            // Catching Exception covers NumberFormatException for unreadable text. The delay then
            // falls back to 0, its starting value in the constructor.
            val = Float.parseFloat(preTrigger.getText());
        }
        catch (Exception e) {
            val = 0.0f;
        }
        if (val < 0.0f) val = 0.0f;
        if (val > 99.0f) val = 99.0f;
        // A setValue that changes the stored value fires a value property event. That event
        // re-enters updateController and sends another LED change.
        preTrigger.setValue(val);

        try {
            val = Float.parseFloat(onTime.getText());
        }
        catch (Exception e) {
            // On and off times fall back to 10 and 1, matching their starting values in the
            // constructor.
            val = 10.0f;
        }
        if (val < 0.1f) val = 0.1f;
        if (val > 99.0f) val = 99.0f;
        onTime.setValue(val);

        try {
            val = Float.parseFloat(offTime.getText());
        }
        catch (Exception e) {
            val = 1.0f;
        }
        if (val < 0.1f) val = 0.1f;
        if (val > 99.0f) val = 99.0f;
        offTime.setValue(val);

        // The ramp times share the delay's 0 to 99 range and its fallback of 0.
        try {
            val = Float.parseFloat(rampUp.getText());
        }
        catch (Exception e) {
            val = 0.0f;
        }
        if (val < 0.0f) val = 0.0f;
        if (val > 99.0f) val = 99.0f;
        rampUp.setValue(val);

        try {
            val = Float.parseFloat(rampDown.getText());
        }
        catch (Exception e) {
            val = 0.0f;
        }
        if (val < 0.0f) val = 0.0f;
        if (val > 99.0f) val = 99.0f;
        rampDown.setValue(val);
    }

}
