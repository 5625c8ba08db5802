package com.norneren;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.DocumentFilter;
import javax.swing.text.NumberFormatter;

public class ConfigTab extends JPanel {
    private Logger logger;
    private GuiEvent eventHandler;
    private Comm comm;
    /**
     * Constructor; builds all the panels and components
     */
    public ConfigTab(GuiEvent handler, Comm commConn) {
        // Shares the logger named after ScoutCam, so this tab's messages go to the same logger and
        // handlers as the main application class.
        logger = Logger.getLogger(ScoutCam.class.getName());
        eventHandler = handler;
        comm = commConn;
        /*
         * elapsed picture counter
         */
        elapsedPicsLabel = new JLabel();
        // The panels below are built in one fixed order: components first, then the sub-panels
        // that hold them, then this tab's own grid. A panel must exist before an expander's item
        // listener can fire, and every component must exist before it is added to a grid.
        elapsedPicsLabel.setText("# Pics:");
        elapsedPics = new JTextField();
        elapsedPics.setText("0");
        elapsedPics.setEditable(false);
        elapsedPics.setPreferredSize(new Dimension(50, 25));
        elapsedPicsClear = new JButton();
        elapsedPicsClear.setText("Clear");
        elapsedPicsClear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                elapsedPicsClearActionPerformed(evt);
            }
        });
        /*
         * Software Version, Battery voltage
         */
        softwareVersion = new JTextField();
        softwareIDLabel = new JLabel();
        hardwareID = new JTextField();
        hardwareIDLabel = new JLabel();
        batVoltage = new JFormattedTextField();
        batVoltageLabel = new JLabel();
        repeaterBatVoltage = new JFormattedTextField();
        repeaterBatVoltageLabel = new JLabel();
        titleLabel = new JLabel();
        titleLabel.setText("");
        softwareIDLabel.setText("Software Version:");
        hardwareIDLabel.setText("Hardware ID:");
        batVoltageLabel.setText("Voltage:");
        repeaterBatVoltageLabel.setText("Repeater Voltage:");
        repeaterBatVoltageLabel.setVisible(false);
        softwareVersion.setEditable(false);
        softwareVersion.setMinimumSize(new Dimension(80, 22));
        softwareVersion.setPreferredSize(new Dimension(80, 25));
        batVoltage.setEditable(false);
        batVoltage.setMinimumSize(new Dimension(60, 22));
        batVoltage.setPreferredSize(new Dimension(60, 25));
        // A "#0.00" NumberFormatter shows two decimals, so a reading of 12.3456 is displayed as
        // 12.35. The field is read-only, so the formatter only affects display.
        batVoltage.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        // The value is set as a Float here, while some other fields hold Double or Integer. Code
        // that reads getValue() from these fields should treat the result as a Number rather than
        // cast it to one boxed type.
        batVoltage.setValue((float) 0);
        repeaterBatVoltage.setEditable(false);
        repeaterBatVoltage.setMinimumSize(new Dimension(60, 22));
        repeaterBatVoltage.setPreferredSize(new Dimension(60, 25));
        repeaterBatVoltage.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        repeaterBatVoltage.setValue((float) 0);
        // The repeater voltage and its label start hidden. Only the main battery voltage is
        // visible until something else calls setVisible on this pair.
        repeaterBatVoltage.setVisible(false);
        hardwareID.setEditable(false);
        hardwareID.setMinimumSize(new Dimension(100, 22));
        hardwareID.setPreferredSize(new Dimension(80, 25));
        /*
         * Base Shutdown Voltage
         */
        shutdownVoltage = new JFormattedTextField();
        shutdownVoltage.setPreferredSize(new Dimension(50, 25));
        shutdownVoltage.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        // The initial value is set before the listener is added. JFormattedTextField fires a
        // "value" property change on setValue, so the reverse order would call updateController
        // during construction, before the other fields exist.
        shutdownVoltage.setValue(0.0);
        // A PropertyChangeListener added without a property name hears every bound property of the
        // field, not only "value". updateController can therefore run on events that do not change
        // the number, so it must cope with being called repeatedly with the same values.
        shutdownVoltage.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        shutdownVoltageLabel = new JLabel();
        shutdownVoltageLabel.setText("Shutdown:");
        shutdownVoltageVoltsLabel = new JLabel();
        shutdownVoltageVoltsLabel.setText("Volts");
        /*
         * Base Shutdown Shot Limit
         */
        shotMax = new JFormattedTextField();
        shotMax.setPreferredSize(new Dimension(50, 25));
        // With "#0" the field holds whole numbers only. Typed decimals are rounded for display,
        // for example 7.6 is shown as 8.
        shotMax.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        shotMax.setValue(0);
        shotMax.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        shotMaxLabel = new JLabel();
        shotMaxLabel.setText("Shot Limit:");
        shotMaxSecLabel = new JLabel();
        shotMaxSecLabel.setText("(# pics)");

        shotTime = new JFormattedTextField();
        shotTime.setPreferredSize(new Dimension(50, 25));
        shotTime.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        // The window defaults to 60 seconds. Like every numeric field in this tab, the default is
        // set before the listener so construction does not push a value to the controller.
        shotTime.setValue(60);
        shotTime.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        shotTimeLabel = new JLabel();
        shotTimeLabel.setText("Limit Window:");
        shotTimeSecLabel = new JLabel();
        shotTimeSecLabel.setText("  sec");

        shotTimeout = new JFormattedTextField();
        shotTimeout.setPreferredSize(new Dimension(50, 25));
        shotTimeout.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        shotTimeout.setValue(60);
        shotTimeout.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        shotTimeoutLabel = new JLabel();
        shotTimeoutLabel.setText("Limit Timeout:");
        shotTimeoutSecLabel = new JLabel();
        shotTimeoutSecLabel.setText("  sec");
        // Check boxes use ActionListener, which fires only on user clicks. Calling setSelected
        // from code does not call updateController.
        shotLimitEnabled = new JCheckBox();
        shotLimitEnabled.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        shotLimitEnabledLabel = new JLabel();
        shotLimitEnabledLabel.setText("Limit Enabled:");

        /***********************************************************************
         * Receiver Shutter 1
         */
        s1sourceLabel = new JLabel();
        s1sourceLabel.setText("Input Source:");
        s1source = new JComboBox();
        // The index of the selected source is the same in every source box: 0 = Receiver, 1 = PIR,
        // 2 = Any. Reordering these strings changes which index any code that reads the selection
        // will see.
        s1source.setModel(new DefaultComboBoxModel(new String[]{"Receiver", "PIR", "Any"}));
        s1source.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });
        s1sourceID = new JComboBox();
        // The last entry, "ID: Any", sits at index 4, after the four numbered IDs at indices 0 to
        // 3.
        s1sourceID.setModel(new DefaultComboBoxModel(new String[]{"ID: 1", "ID: 2", "ID: 3", "ID: 4", "ID: Any"}));
        // A JComboBox ActionListener also fires when the selection is changed from code, for
        // example by setSelectedIndex. Filling the box from device data will call updateController
        // once per change.
        s1sourceID.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });
        s1numPulses = new JFormattedTextField();
        s1numPulses.setPreferredSize(new Dimension(50, 25));
        s1numPulses.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        // The default is one picture per trigger.
        s1numPulses.setValue(1);
        s1numPulses.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        s1numPulsesLabel = new JLabel();
        s1numPulsesLabel.setText("# pics:");

        s1preTrigger = new JFormattedTextField();
        s1preTrigger.setPreferredSize(new Dimension(50, 25));
        s1preTrigger.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        // Delay, on time and off time fields share the "#0.00" format, so the resolution is
        // hundredths of a second. For example, 0.125 is shown as 0.13.
        s1preTrigger.setValue((float) 0);
        s1preTrigger.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        s1preTriggerLabel = new JLabel();
        s1preTriggerLabel.setText("Delay:");
        s1preTriggerSecLabel = new JLabel();
        s1preTriggerSecLabel.setText("  sec");

        s1onTime = new JFormattedTextField();
        s1onTime.setPreferredSize(new Dimension(50, 25));
        s1onTime.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        // On Time 1 applies to the first picture and On Time 2+ to later ones, as the labels say.
        // Both default to half a second.
        s1onTime.setValue((float) 0.5);
        s1onTime.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        s1onTimeLabel = new JLabel();
        s1onTimeLabel.setText("On Time 1:");
        s1onTimeSecLabel = new JLabel();
        s1onTimeSecLabel.setText("  sec");

        s1onTime2 = new JFormattedTextField();
        s1onTime2.setPreferredSize(new Dimension(50, 25));
        s1onTime2.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        s1onTime2.setValue((float) 0.5);
        s1onTime2.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        s1onTime2Label = new JLabel();
        s1onTime2Label.setText("On Time 2+:");
        s1onTime2SecLabel = new JLabel();
        s1onTime2SecLabel.setText("  sec");

        s1offTime = new JFormattedTextField();
        s1offTime.setPreferredSize(new Dimension(50, 25));
        s1offTime.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        // This default is boxed as a Double, while s1onTime above is a Float. Both display as
        // 0.50.
        s1offTime.setValue(0.5);
        s1offTime.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        s1offTimeLabel = new JLabel();
        s1offTimeLabel.setText("Off Time 1:");
        s1offTimeSecLabel = new JLabel();
        s1offTimeSecLabel.setText("  sec");

        s1offTime2 = new JFormattedTextField();
        s1offTime2.setPreferredSize(new Dimension(50, 25));
        s1offTime2.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        s1offTime2.setValue(0.5);
        s1offTime2.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        s1offTime2Label = new JLabel();
        s1offTime2Label.setText("Off Time 2+:");
        s1offTime2SecLabel = new JLabel();
        s1offTime2SecLabel.setText("  sec");

        s1hpLimit = new JFormattedTextField();
        s1hpLimit.setPreferredSize(new Dimension(50, 25));
        s1hpLimit.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        s1hpLimit.setValue(0.0);
        s1hpLimit.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        s1hpLimitLabel = new JLabel();
        s1hpLimitLabel.setText("HP Limit:");
        s1hpLimitSecLabel = new JLabel();
        s1hpLimitSecLabel.setText("  sec");
        s1finalOff = new JCheckBox();
        s1finalOff.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        s1finalOffLabel = new JLabel();
        s1finalOffLabel.setText("Final Off:");

        s1extendOn = new JCheckBox();
        s1extendOn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        s1extendOnLabel = new JLabel();
        s1extendOnLabel.setText("Extend On:");
        s1extendOff = new JCheckBox();
        s1extendOff.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        s1extendOffLabel = new JLabel();
        s1extendOffLabel.setText("Extend Off:");

        s1periodicHalfPress = new JFormattedTextField();
        s1periodicHalfPress.setPreferredSize(new Dimension(50, 25));
        s1periodicHalfPress.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        // The PHP duration defaults to 30.00 seconds. The interval below defaults to 0.00.
        s1periodicHalfPress.setValue(30.0);
        s1periodicHalfPress.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        s1periodicHalfPressLabel = new JLabel();
        s1periodicHalfPressLabel.setText("PHP Duration:");
        s1periodicHalfPressSecLabel = new JLabel();
        s1periodicHalfPressSecLabel.setText("  sec");

        s1periodicInterval = new JFormattedTextField();
        s1periodicInterval.setPreferredSize(new Dimension(50, 25));
        s1periodicInterval.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        s1periodicInterval.setValue(0.0);
        s1periodicInterval.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        s1periodicIntervalUnits = new JComboBox();
        // Index 0 = "hr" and index 1 = "min". The units apply to s1periodicInterval, so the same
        // number means a 60-times longer interval when "hr" is selected.
        s1periodicIntervalUnits.setModel(new DefaultComboBoxModel(new String[]{"hr", "min"}));
        // The selection is set before the listener is attached, because setSelectedIndex fires
        // actionPerformed and would otherwise call updateController during construction.
        s1periodicIntervalUnits.setSelectedIndex(0);
        s1periodicIntervalUnits.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });

        s1periodicIntervalLabel = new JLabel();
        s1periodicIntervalLabel.setText("PHP Interval:");
        s1phpEnabled = new JCheckBox();
        s1phpEnabled.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        s1phpEnabledLabel = new JLabel();
        s1phpEnabledLabel.setText("PHP Enabled:");
        /***********************************************************************
         * Receiver Shutter 2
         */
        s2sourceLabel = new JLabel();
        s2sourceLabel.setText("Input Source:");
        s2source = new JComboBox();
        s2source.setModel(new DefaultComboBoxModel(new String[]{"Receiver", "PIR", "Any"}));
        s2source.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });
        s2sourceID = new JComboBox();
        s2sourceID.setModel(new DefaultComboBoxModel(new String[]{"ID: 1", "ID: 2", "ID: 3", "ID: 4", "ID: Any"}));
        s2sourceID.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });
        s2numPulses = new JFormattedTextField();
        s2numPulses.setPreferredSize(new Dimension(50, 25));
        s2numPulses.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        s2numPulses.setValue(1);
        s2numPulses.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        s2numPulsesLabel = new JLabel();
        s2numPulsesLabel.setText("# pics:");
        s2preTrigger = new JFormattedTextField();
        s2preTrigger.setPreferredSize(new Dimension(50, 25));
        s2preTrigger.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        s2preTrigger.setValue((float) 0);
        s2preTrigger.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        s2preTriggerLabel = new JLabel();
        s2preTriggerLabel.setText("Delay:");
        s2preTriggerSecLabel = new JLabel();
        s2preTriggerSecLabel.setText("  sec");
        s2onTime = new JFormattedTextField();
        s2onTime.setPreferredSize(new Dimension(50, 25));
        s2onTime.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        s2onTime.setValue((float) 0.5);
        s2onTime.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        s2onTimeLabel = new JLabel();
        s2onTimeLabel.setText("On Time 1:");
        s2onTimeSecLabel = new JLabel();
        s2onTimeSecLabel.setText("  sec");

        s2onTime2 = new JFormattedTextField();
        s2onTime2.setPreferredSize(new Dimension(50, 25));
        s2onTime2.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        s2onTime2.setValue((float) 0.5);
        s2onTime2.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        s2onTime2Label = new JLabel();
        s2onTime2Label.setText("On Time 2+:");
        s2onTime2SecLabel = new JLabel();
        s2onTime2SecLabel.setText("  sec");

        s2offTime = new JFormattedTextField();
        s2offTime.setPreferredSize(new Dimension(50, 25));
        s2offTime.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        s2offTime.setValue(0.5);
        s2offTime.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        s2offTimeLabel = new JLabel();
        s2offTimeLabel.setText("Off Time 1:");
        s2offTimeSecLabel = new JLabel();
        s2offTimeSecLabel.setText("  sec");

        s2offTime2 = new JFormattedTextField();
        s2offTime2.setPreferredSize(new Dimension(50, 25));
        s2offTime2.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        s2offTime2.setValue(0.5);
        s2offTime2.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        s2offTime2Label = new JLabel();
        s2offTime2Label.setText("Off Time 2+:");
        s2offTime2SecLabel = new JLabel();
        s2offTime2SecLabel.setText("  sec");

        s2hpLimit = new JFormattedTextField();
        s2hpLimit.setPreferredSize(new Dimension(50, 25));
        s2hpLimit.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        s2hpLimit.setValue(0.0);
        s2hpLimit.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        s2hpLimitLabel = new JLabel();
        s2hpLimitLabel.setText("HP Limit:");
        s2hpLimitSecLabel = new JLabel();
        s2hpLimitSecLabel.setText("  sec");
        s2finalOff = new JCheckBox();
        s2finalOff.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        s2finalOffLabel = new JLabel();
        s2finalOffLabel.setText("Final Off:");

        s2extendOn = new JCheckBox();
        s2extendOn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        s2extendOnLabel = new JLabel();
        s2extendOnLabel.setText("Extend On:");
        s2extendOff = new JCheckBox();
        s2extendOff.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        s2extendOffLabel = new JLabel();
        s2extendOffLabel.setText("Extend Off:");
        s2periodicHalfPress = new JFormattedTextField();
        s2periodicHalfPress.setPreferredSize(new Dimension(50, 25));
        s2periodicHalfPress.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        s2periodicHalfPress.setValue(30.0);
        s2periodicHalfPress.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        s2periodicHalfPressLabel = new JLabel();
        s2periodicHalfPressLabel.setText("PHP Duration:");
        s2periodicHalfPressSecLabel = new JLabel();
        s2periodicHalfPressSecLabel.setText("  sec");
        s2periodicInterval = new JFormattedTextField();
        s2periodicInterval.setPreferredSize(new Dimension(50, 25));
        s2periodicInterval.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        s2periodicInterval.setValue(0.0);
        s2periodicInterval.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        s2periodicIntervalUnits = new JComboBox();
        s2periodicIntervalUnits.setModel(new DefaultComboBoxModel(new String[]{"hr", "min"}));
        s2periodicIntervalUnits.setSelectedIndex(0);
        s2periodicIntervalUnits.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });

        s2periodicIntervalLabel = new JLabel();
        s2periodicIntervalLabel.setText("PHP Interval:");
        s2phpEnabled = new JCheckBox();
        s2phpEnabled.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        s2phpEnabledLabel = new JLabel();
        s2phpEnabledLabel.setText("PHP Enabled:");
        /***********************************************************************
         * Camera Port Aux 1
         */
        aux1sourceLabel = new JLabel();
        aux1sourceLabel.setText("Input Source:");
        aux1source = new JComboBox();
        aux1source.setModel(new DefaultComboBoxModel(new String[]{"Receiver", "PIR", "Any"}));
        aux1source.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });
        aux1sourceID = new JComboBox();
        aux1sourceID.setModel(new DefaultComboBoxModel(new String[]{"ID: 1", "ID: 2", "ID: 3", "ID: 4", "ID: Any"}));
        aux1sourceID.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });
        aux1numPulses = new JFormattedTextField();
        aux1numPulses.setPreferredSize(new Dimension(50, 25));
        aux1numPulses.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        aux1numPulses.setValue(1);
        aux1numPulses.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        aux1numPulsesLabel = new JLabel();
        aux1numPulsesLabel.setText("# pics:");
        // The label's minimum width is copied from the "PHP Duration:" label's preferred size so
        // that the label columns of the aux panels line up. This needs s1periodicHalfPressLabel to
        // have its text already, which it gets above.
        aux1numPulsesLabel.setMinimumSize(s1periodicHalfPressLabel.getPreferredSize());
        // TRAILING alignment right-aligns the shorter "# pics:" text inside that widened minimum
        // size.
        aux1numPulsesLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        aux1preTrigger = new JFormattedTextField();
        aux1preTrigger.setPreferredSize(new Dimension(50, 25));
        aux1preTrigger.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        aux1preTrigger.setValue((float) 0);
        aux1preTrigger.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        aux1preTriggerLabel = new JLabel();
        aux1preTriggerLabel.setText("Delay:");
        aux1preTriggerSecLabel = new JLabel();
        aux1preTriggerSecLabel.setText("  sec");
        aux1onTime = new JFormattedTextField();
        aux1onTime.setPreferredSize(new Dimension(50, 25));
        aux1onTime.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        aux1onTime.setValue((float) 0.5);
        aux1onTime.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        aux1onTimeLabel = new JLabel();
        aux1onTimeLabel.setText("On Time 1:");
        aux1onTimeSecLabel = new JLabel();
        aux1onTimeSecLabel.setText("  sec");

        aux1onTime2 = new JFormattedTextField();
        aux1onTime2.setPreferredSize(new Dimension(50, 25));
        aux1onTime2.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        aux1onTime2.setValue((float) 0.5);
        aux1onTime2.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        aux1onTime2Label = new JLabel();
        aux1onTime2Label.setText("On Time 2+:");
        aux1onTime2SecLabel = new JLabel();
        aux1onTime2SecLabel.setText("  sec");

        aux1offTime = new JFormattedTextField();
        aux1offTime.setPreferredSize(new Dimension(50, 25));
        aux1offTime.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        aux1offTime.setValue((float) 0.5);
        aux1offTime.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        aux1offTimeLabel = new JLabel();
        aux1offTimeLabel.setText("Off Time 1:");
        aux1offTimeSecLabel = new JLabel();
        aux1offTimeSecLabel.setText("  sec");

        aux1offTime2 = new JFormattedTextField();
        aux1offTime2.setPreferredSize(new Dimension(50, 25));
        aux1offTime2.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        aux1offTime2.setValue((float) 0.5);
        aux1offTime2.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        aux1offTime2Label = new JLabel();
        aux1offTime2Label.setText("Off Time 2+:");
        aux1offTime2SecLabel = new JLabel();
        aux1offTime2SecLabel.setText("  sec");

        aux1finalOff = new JCheckBox();
        aux1finalOff.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        aux1finalOffLabel = new JLabel();
        aux1finalOffLabel.setText("Final Off:");

        aux1extendOn = new JCheckBox();
        aux1extendOn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        aux1extendOnLabel = new JLabel();
        aux1extendOnLabel.setText("Extend On:");
        aux1extendOff = new JCheckBox();
        aux1extendOff.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        aux1extendOffLabel = new JLabel();
        aux1extendOffLabel.setText("Extend Off:");

        // Each aux port has its own TimeWindowBox. All three report through the shared handler
        // with GUI_EVENT_CHANGE and the same argument 0, so their events are not told apart by
        // those two values.
        aux1twPanel = new TimeWindowBox(handler, GuiEventType.GUI_EVENT_CHANGE, 0, "Aux 1 Time Window");

        /***********************************************************************
         * Camera Port Aux 2
         */
        aux2sourceLabel = new JLabel();
        aux2sourceLabel.setText("Input Source:");
        aux2source = new JComboBox();
        aux2source.setModel(new DefaultComboBoxModel(new String[]{"Receiver", "PIR", "Any"}));
        aux2source.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });
        aux2sourceID = new JComboBox();
        aux2sourceID.setModel(new DefaultComboBoxModel(new String[]{"ID: 1", "ID: 2", "ID: 3", "ID: 4", "ID: Any"}));
        aux2sourceID.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });
        aux2numPulses = new JFormattedTextField();
        aux2numPulses.setPreferredSize(new Dimension(50, 25));
        aux2numPulses.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        aux2numPulses.setValue(1);
        aux2numPulses.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        aux2numPulsesLabel = new JLabel();
        aux2numPulsesLabel.setText("# pics:");
        aux2numPulsesLabel.setMinimumSize(s1periodicHalfPressLabel.getPreferredSize());
        aux2numPulsesLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        aux2preTrigger = new JFormattedTextField();
        aux2preTrigger.setPreferredSize(new Dimension(50, 25));
        aux2preTrigger.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        aux2preTrigger.setValue((float) 0);
        aux2preTrigger.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        aux2preTriggerLabel = new JLabel();
        aux2preTriggerLabel.setText("Delay:");
        aux2preTriggerSecLabel = new JLabel();
        aux2preTriggerSecLabel.setText("  sec");
        aux2onTime = new JFormattedTextField();
        aux2onTime.setPreferredSize(new Dimension(50, 25));
        aux2onTime.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        aux2onTime.setValue((float) 0.5);
        aux2onTime.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        aux2onTimeLabel = new JLabel();
        aux2onTimeLabel.setText("On Time 1:");
        aux2onTimeSecLabel = new JLabel();
        aux2onTimeSecLabel.setText("  sec");

        aux2onTime2 = new JFormattedTextField();
        aux2onTime2.setPreferredSize(new Dimension(50, 25));
        aux2onTime2.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        aux2onTime2.setValue((float) 0.5);
        aux2onTime2.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        aux2onTime2Label = new JLabel();
        aux2onTime2Label.setText("On Time 2+:");
        aux2onTime2SecLabel = new JLabel();
        aux2onTime2SecLabel.setText("  sec");

        aux2offTime = new JFormattedTextField();
        aux2offTime.setPreferredSize(new Dimension(50, 25));
        aux2offTime.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        aux2offTime.setValue((float) 0.5);
        aux2offTime.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        aux2offTimeLabel = new JLabel();
        aux2offTimeLabel.setText("Off Time 1:");
        aux2offTimeSecLabel = new JLabel();
        aux2offTimeSecLabel.setText("  sec");

        aux2offTime2 = new JFormattedTextField();
        aux2offTime2.setPreferredSize(new Dimension(50, 25));
        aux2offTime2.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        aux2offTime2.setValue((float) 0.5);
        aux2offTime2.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        aux2offTime2Label = new JLabel();
        aux2offTime2Label.setText("Off Time 2+:");
        aux2offTime2SecLabel = new JLabel();
        aux2offTime2SecLabel.setText("  sec");

        aux2finalOff = new JCheckBox();
        aux2finalOff.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        aux2finalOffLabel = new JLabel();
        aux2finalOffLabel.setText("Final Off:");

        aux2extendOn = new JCheckBox();
        aux2extendOn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        aux2extendOnLabel = new JLabel();
        aux2extendOnLabel.setText("Extend On:");
        aux2extendOff = new JCheckBox();
        aux2extendOff.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        aux2extendOffLabel = new JLabel();
        aux2extendOffLabel.setText("Extend Off:");

        aux2twPanel = new TimeWindowBox(handler, GuiEventType.GUI_EVENT_CHANGE, 0, "Aux 2 Time Window");

        /***********************************************************************
         * Camera Port Aux 3
         */
        aux3sourceLabel = new JLabel();
        aux3sourceLabel.setText("Input Source:");
        aux3source = new JComboBox();
        aux3source.setModel(new DefaultComboBoxModel(new String[]{"Receiver", "PIR", "Any"}));
        aux3source.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });
        aux3sourceID = new JComboBox();
        aux3sourceID.setModel(new DefaultComboBoxModel(new String[]{"ID: 1", "ID: 2", "ID: 3", "ID: 4", "ID: Any"}));
        aux3sourceID.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });
        aux3numPulses = new JFormattedTextField();
        aux3numPulses.setPreferredSize(new Dimension(50, 25));
        aux3numPulses.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        aux3numPulses.setValue(1);
        aux3numPulses.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        aux3numPulsesLabel = new JLabel();
        aux3numPulsesLabel.setText("# pics:");
        aux3numPulsesLabel.setMinimumSize(s1periodicHalfPressLabel.getPreferredSize());
        aux3numPulsesLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        aux3preTrigger = new JFormattedTextField();
        aux3preTrigger.setPreferredSize(new Dimension(50, 25));
        aux3preTrigger.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        aux3preTrigger.setValue((float) 0);
        aux3preTrigger.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        aux3preTriggerLabel = new JLabel();
        aux3preTriggerLabel.setText("Delay:");
        aux3preTriggerSecLabel = new JLabel();
        aux3preTriggerSecLabel.setText("  sec");
        aux3onTime = new JFormattedTextField();
        aux3onTime.setPreferredSize(new Dimension(50, 25));
        aux3onTime.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        aux3onTime.setValue((float) 0.5);
        aux3onTime.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        aux3onTimeLabel = new JLabel();
        aux3onTimeLabel.setText("On Time 1:");
        aux3onTimeSecLabel = new JLabel();
        aux3onTimeSecLabel.setText("  sec");

        aux3onTime2 = new JFormattedTextField();
        aux3onTime2.setPreferredSize(new Dimension(50, 25));
        aux3onTime2.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        aux3onTime2.setValue((float) 0.5);
        aux3onTime2.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        aux3onTime2Label = new JLabel();
        aux3onTime2Label.setText("On Time 2+:");
        aux3onTime2SecLabel = new JLabel();
        aux3onTime2SecLabel.setText("  sec");

        aux3offTime = new JFormattedTextField();
        aux3offTime.setPreferredSize(new Dimension(50, 25));
        aux3offTime.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        aux3offTime.setValue((float) 0.5);
        aux3offTime.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        aux3offTimeLabel = new JLabel();
        aux3offTimeLabel.setText("Off Time 1:");
        aux3offTimeSecLabel = new JLabel();
        aux3offTimeSecLabel.setText("  sec");

        aux3offTime2 = new JFormattedTextField();
        aux3offTime2.setPreferredSize(new Dimension(50, 25));
        aux3offTime2.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        aux3offTime2.setValue((float) 0.5);
        aux3offTime2.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        aux3offTime2Label = new JLabel();
        aux3offTime2Label.setText("Off Time 2+:");
        aux3offTime2SecLabel = new JLabel();
        aux3offTime2SecLabel.setText("  sec");

        aux3finalOff = new JCheckBox();
        aux3finalOff.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        aux3finalOffLabel = new JLabel();
        aux3finalOffLabel.setText("Final Off:");

        aux3extendOn = new JCheckBox();
        aux3extendOn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        aux3extendOnLabel = new JLabel();
        aux3extendOnLabel.setText("Extend On:");
        aux3extendOff = new JCheckBox();
        aux3extendOff.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        aux3extendOffLabel = new JLabel();
        aux3extendOffLabel.setText("Extend Off:");

        aux3twPanel = new TimeWindowBox(handler, GuiEventType.GUI_EVENT_CHANGE, 0, "Aux 3 Time Window");

        /***********************************************************************
         * Flash and Power Settings
         */
        flashReadyWait = new JCheckBox();
        flashReadyWait.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        flashReadyWaitLabel = new JLabel();
        flashReadyWaitLabel.setText("Flash Wait:");

        cameraPower = new JCheckBox();
        cameraPower.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        cameraPowerLabel = new JLabel();
        cameraPowerLabel.setText("Camera Power:");
        cameraPowerKill = new JCheckBox();
        cameraPowerKill.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        cameraPowerKillLabel = new JLabel();
        cameraPowerKillLabel.setText("Camera Wakeup:");
        // Label to print from Panasonic warning
        cameraPowerKillPostLabel = new JLabel();
        // This note shares grid cell (1,1) of powerPanel with the Camera Wakeup check box and is
        // shifted right by a 50 px left inset, so it appears beside the box.
        cameraPowerKillPostLabel.setText("(Panasonic/Lumix only)");
        ledDebug = new JCheckBox();
        ledDebug.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        ledDebugLabel = new JLabel();
        ledDebugLabel.setText("LED Debug:");

        powerCamIntTitleLabel = new JLabel();
        // In the Font constructor, style 1 is Font.BOLD. The same 14 pt bold face is used for
        // every section title in this tab.
        powerCamIntTitleLabel.setFont(new java.awt.Font("Tahoma", 1, 14));
        powerCamIntTitleLabel.setText("Camera (internal)");
        pwrCam1WakeTime = new JFormattedTextField();
        pwrCam1WakeTime.setPreferredSize(new Dimension(50, 25));
        pwrCam1WakeTime.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        pwrCam1WakeTime.setValue((float) 0);
        pwrCam1WakeTime.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        pwrCam1WakeTimeLabel = new JLabel();
        pwrCam1WakeTimeLabel.setText("Wake Time:");
        pwrCam1WakeTimeSecLabel = new JLabel();
        pwrCam1WakeTimeSecLabel.setText("  sec (0 = off)");
        pwrCam1WakeSourceLabel = new JLabel();
        pwrCam1WakeSourceLabel.setText("Wake Source:");
        pwrCam1WakeSource = new JComboBox();
        // This list has four entries, with "Sabre" at index 2 and "Any" moved to index 3. The
        // other source boxes have three entries with "Any" at index 2, so the same index does not
        // mean the same source across boxes.
        pwrCam1WakeSource.setModel(new DefaultComboBoxModel(new String[]{"Receiver", "PIR", "Sabre", "Any"}));
        pwrCam1WakeSource.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });
        pwrCam1WakeSourceID = new JComboBox();
        pwrCam1WakeSourceID.setModel(new DefaultComboBoxModel(new String[]{"ID: 1", "ID: 2", "ID: 3", "ID: 4", "ID: Any"}));
        pwrCam1WakeSourceID.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });

        powerCamExtTitleLabel = new JLabel();
        powerCamExtTitleLabel.setFont(new java.awt.Font("Tahoma", 1, 14));
        powerCamExtTitleLabel.setText("Camera (external)");
        pwrCam2WakeTime = new JFormattedTextField();
        pwrCam2WakeTime.setPreferredSize(new Dimension(50, 25));
        pwrCam2WakeTime.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        pwrCam2WakeTime.setValue((float) 0);
        pwrCam2WakeTime.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        pwrCam2WakeTimeLabel = new JLabel();
        pwrCam2WakeTimeLabel.setText("Wake Time:");
        pwrCam2WakeTimeSecLabel = new JLabel();
        pwrCam2WakeTimeSecLabel.setText("  sec (0 = off)");
        pwrCam2WakeSourceLabel = new JLabel();
        pwrCam2WakeSourceLabel.setText("Wake Source:");
        pwrCam2WakeSource = new JComboBox();
        // Unlike pwrCam1WakeSource above, this list has no "Sabre" entry, so index 2 means "Any"
        // here.
        pwrCam2WakeSource.setModel(new DefaultComboBoxModel(new String[]{"Receiver", "PIR", "Any"}));
        pwrCam2WakeSource.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });
        pwrCam2WakeSourceID = new JComboBox();
        // The last entry reads "Any", not "ID: Any" as in the other ID boxes. The index, 4, is the
        // same, so only code that compares the text would see a difference.
        pwrCam2WakeSourceID.setModel(new DefaultComboBoxModel(new String[]{"ID: 1", "ID: 2", "ID: 3", "ID: 4", "Any"}));
        pwrCam2WakeSourceID.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });
        debugLabel = new JLabel();
        debugLabel.setText("");

        /**
         * Infrared Settings
         */
        infraredEnabled = new JCheckBox();
        infraredEnabled.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        infraredEnabledLabel = new JLabel();
        infraredEnabledLabel.setText("Enabled:");
        infraredMode = new JComboBox();
        infraredMode.setModel(new DefaultComboBoxModel(new String[]{"Canon (still)", "Canon (video)", "Nikon", "Sony (still)", "Sony (video)", "Olympus", "Pentax"}));
        infraredMode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });
        infraredModeLabel = new JLabel();
        infraredModeLabel.setText("Mode:");
        /**
         * Timelapse Settings
         */
        tlIntervalLabel = new JLabel();
        tlIntervalLabel.setText("Interval:");
        tlInterval = new JFormattedTextField();
        tlInterval.setPreferredSize(new Dimension(50, 25));
        tlInterval.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        // The interval is a whole number. Its unit comes from tlIntervalUnits: 0 = sec, 1 = min, 2
        // = hour. For example, a value of 5 with index 1 means five minutes.
        tlInterval.setValue(1);
        tlInterval.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        tlIntervalUnits = new JComboBox();
        tlIntervalUnits.setModel(new DefaultComboBoxModel(new String[]{"sec", "min", "hour"}));
        tlIntervalUnits.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });
        tlPicsTotalLabel = new JLabel();
        tlPicsTotalLabel.setText("# pics:");
        tlPicsTotal = new JFormattedTextField();
        tlPicsTotal.setPreferredSize(new Dimension(50, 25));
        tlPicsTotal.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        tlPicsTotal.setValue(1000);
        tlPicsTotal.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        tlPicsElapsedLabel = new JLabel();
        tlPicsElapsedLabel.setText("Elapsed:");
        tlPicsElapsed = new JFormattedTextField();
        tlPicsElapsed.setPreferredSize(new Dimension(50, 25));
        // This field has no formatter factory set and is read-only. It shows the Integer it is
        // given, as set here or later from device data.
        tlPicsElapsed.setValue(0);
        tlPicsElapsed.setEditable(false);
        tlOnTriggerLabel = new JLabel();
        tlOnTriggerLabel.setText("Sensor Starts:");
        tlOnTrigger = new JCheckBox();
        tlOnTrigger.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        tlStart = new JButton();
        tlStart.setText("Start");
        tlStart.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tlStartActionPerformed(evt);
            }
        });
        tlRead = new JButton();
        tlRead.setText("Read");
        tlRead.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tlReadActionPerformed(evt);
            }
        });

        /**
         * Misc power stuff
         */
        defrostEnabled = new JCheckBox();
        defrostEnabled.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        // The heater and temperature controls are built and laid out but start hidden and
        // disabled. Showing them needs explicit setVisible calls on both each field and its label.
        defrostEnabled.setVisible(false);
        defrostEnabledLabel = new JLabel();
        defrostEnabledLabel.setText("Heater Enabled:");
        defrostEnabledLabel.setVisible(false);
        microTemp = new JFormattedTextField();
        microTemp.setPreferredSize(new Dimension(50, 25));
        microTemp.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        microTemp.setEnabled(false);
        microTemp.setVisible(false);
        microTempLabel = new JLabel();
        microTempLabel.setText("Ctrl Temp:");
        microTempLabel.setVisible(false);
        outsideTemp = new JFormattedTextField();
        outsideTemp.setPreferredSize(new Dimension(50, 25));
        outsideTemp.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        outsideTemp.setEnabled(false);
        outsideTemp.setVisible(false);
        outsideTempLabel = new JLabel();
        outsideTempLabel.setText("Out/In Temp:");
        outsideTempLabel.setVisible(false);
        lensTemp = new JFormattedTextField();
        lensTemp.setPreferredSize(new Dimension(50, 25));
        lensTemp.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        lensTemp.setEnabled(false);
        lensTemp.setVisible(false);
        lensTempLabel = new JLabel();
        lensTempLabel.setText("Lens Temp:");
        lensTempLabel.setVisible(false);
        outsideDewpoint = new JFormattedTextField();
        outsideDewpoint.setPreferredSize(new Dimension(50, 25));
        outsideDewpoint.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        outsideDewpoint.setEnabled(false);
        outsideDewpoint.setVisible(false);
        dewpointLabel = new JLabel();
        dewpointLabel.setText("Out/In Dewpoint:");
        dewpointLabel.setVisible(false);
        outsideHumidity = new JFormattedTextField();
        outsideHumidity.setPreferredSize(new Dimension(50, 25));
        outsideHumidity.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        outsideHumidity.setEnabled(false);
        outsideHumidity.setVisible(false);
        humidityLabel = new JLabel();
        humidityLabel.setText("Out/In Humidity:");
        humidityLabel.setVisible(false);
        insideTemp = new JFormattedTextField();
        insideTemp.setPreferredSize(new Dimension(50, 25));
        insideTemp.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        insideTemp.setEnabled(false);
        insideTemp.setVisible(false);
        insideDewpoint = new JFormattedTextField();
        insideDewpoint.setPreferredSize(new Dimension(50, 25));
        insideDewpoint.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        insideDewpoint.setEnabled(false);
        insideDewpoint.setVisible(false);
        insideHumidity = new JFormattedTextField();
        insideHumidity.setPreferredSize(new Dimension(50, 25));
        insideHumidity.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        insideHumidity.setEnabled(false);
        insideHumidity.setVisible(false);
        defrostRead = new JButton();
        defrostRead.setText("Read");
        defrostRead.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                defrostReadActionPerformed(evt);
            }
        });
        // The Read button is hidden along with the temperature fields it sits beside.
        defrostRead.setVisible(false);

        /***********************************************************************
         * Shutter Panel Headers etc.
         */
        shutter1TitleLabel = new JLabel();
        shutter1TitleLabel.setFont(new java.awt.Font("Tahoma", 1, 14));
        shutter1TitleLabel.setText("Camera (internal)");
        shutter2TitleLabel = new JLabel();
        shutter2TitleLabel.setFont(new java.awt.Font("Tahoma", 1, 14));
        shutter2TitleLabel.setText("Camera (external)");
        aux1TitleLabel = new JLabel();
        aux1TitleLabel.setFont(new java.awt.Font("Tahoma", 1, 14));
        aux1TitleLabel.setText("Aux 1");
        aux2TitleLabel = new JLabel();
        aux2TitleLabel.setFont(new java.awt.Font("Tahoma", 1, 14));
        aux2TitleLabel.setText("Aux 2");
        aux3TitleLabel = new JLabel();
        aux3TitleLabel.setFont(new java.awt.Font("Tahoma", 1, 14));
        aux3TitleLabel.setText("Aux 3");


        /**
         * Load Defaults Button (resets device to ScoutCam settings)
         */
        loadDefaultsButton = new javax.swing.JButton();
        loadDefaultsButton.setText("Load ScoutCam Defaults");
        loadDefaultsButton.addActionListener(new java.awt.event.ActionListener() {

            // This resets the device, not just this form. On success, a READ_CONFIG event is
            // raised so the form is refilled from the device's new settings.
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadDefaultsButtonActionPerformed(evt);
            }
        });

        /*
         * Expandos for the panels
         */
        cameraExpand = new JToggleButton("+ Camera Settings");
        cameraExpand.setPreferredSize(new Dimension(160, 30));
        auxExpand = new JToggleButton("+ Aux Settings");
        auxExpand.setPreferredSize(new Dimension(160, 30));
        php1Expand = new JToggleButton("+ Periodic Half-Press");
        php2Expand = new JToggleButton("+ Periodic Half-Press");
        wirelessExpand = new JToggleButton("+ Wireless Settings");
        wirelessExpand.setPreferredSize(new Dimension(160, 30));
        wifiExpand = new JToggleButton("+ Wifi Settings");
        wifiExpand.setPreferredSize(new Dimension(160, 30));
        timeExpand = new JToggleButton("+ Time Settings");
        timeExpand.setPreferredSize(new Dimension(160, 30));
        shotLimitExpand = new JToggleButton("+ Shot Limit Settings");
        shotLimitExpand.setPreferredSize(new Dimension(160, 30));
        flashExpand = new JToggleButton("+ Flash Settings");
        flashExpand.setPreferredSize(new Dimension(160, 30));
        powerExpand = new JToggleButton("+ Power Settings");
        powerExpand.setPreferredSize(new Dimension(160, 30));
        infraredExpand = new JToggleButton("+ Infrared Settings");
        infraredExpand.setPreferredSize(new Dimension(160, 30));
        timelapseExpand = new JToggleButton("+ Timelapse Settings");
        timelapseExpand.setPreferredSize(new Dimension(160, 30));
        /**
         * Show or hide the Camera Settings panel
         */
        cameraExpand.addItemListener(new java.awt.event.ItemListener() {

            // Only SELECTED and DESELECTED are handled, which are the only two states a
            // JToggleButton reports. The leading "+" or "-" in the text mirrors the expanded
            // state.
            public void itemStateChanged(ItemEvent ev) {
                if (ev.getStateChange() == ItemEvent.SELECTED) {
                    // One toggle controls both shutter panels, so they are always shown and hidden
                    // together.
                    shutter1Panel.setVisible(true);
                    shutter2Panel.setVisible(true);
                    cameraExpand.setText("- Camera Settings");
                } else if (ev.getStateChange() == ItemEvent.DESELECTED) {
                    shutter1Panel.setVisible(false);
                    shutter2Panel.setVisible(false);
                    cameraExpand.setText("+ Camera Settings");
                }
            }
        });
        /**
         * Show or hide the Aux Settings panel
         */
        auxExpand.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(ItemEvent ev) {
                if (ev.getStateChange() == ItemEvent.SELECTED) {
                    aux1Panel.setVisible(true);
                    aux2Panel.setVisible(true);
                    aux3Panel.setVisible(true);
                    auxExpand.setText("- Aux Settings");
                } else if (ev.getStateChange() == ItemEvent.DESELECTED) {
                    aux1Panel.setVisible(false);
                    aux2Panel.setVisible(false);
                    aux3Panel.setVisible(false);
                    auxExpand.setText("+ Aux Settings");
                }
            }
        });
        /**
         * Show or hide the Periodic HP 1 Settings panel
         */
        php1Expand.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(ItemEvent ev) {
                if (ev.getStateChange() == ItemEvent.SELECTED) {
                    php1Panel.setVisible(true);
                    php1Expand.setText("- Periodic Half-Press");
                } else if (ev.getStateChange() == ItemEvent.DESELECTED) {
                    php1Panel.setVisible(false);
                    php1Expand.setText("+ Periodic Half-Press");
                }
            }
        });
        /**
         * Show or hide the Periodic HP 2 Settings panel
         */
        php2Expand.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(ItemEvent ev) {
                if (ev.getStateChange() == ItemEvent.SELECTED) {
                    php2Panel.setVisible(true);
                    php2Expand.setText("- Periodic Half-Press");
                } else if (ev.getStateChange() == ItemEvent.DESELECTED) {
                    php2Panel.setVisible(false);
                    php2Expand.setText("+ Periodic Half-Press");
                }
            }
        });

        /**
         * Show or hide the Wireless Settings panel
         */
        wirelessExpand.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(ItemEvent ev) {
                if (ev.getStateChange() == ItemEvent.SELECTED) {
                    wirelessPanel.setVisible(true);
                    wirelessExpand.setText("- Wireless Settings");
                } else if (ev.getStateChange() == ItemEvent.DESELECTED) {
                    wirelessPanel.setVisible(false);
                    wirelessExpand.setText("+ Wireless Settings");
                }
            }
        });
        /**
         * Show or hide the Wifi Settings panel
         */
        wifiExpand.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(ItemEvent ev) {
                if (ev.getStateChange() == ItemEvent.SELECTED) {
                    wifiPanel.setVisible(true);
                    wifiExpand.setText("- Wifi Settings");
                } else if (ev.getStateChange() == ItemEvent.DESELECTED) {
                    wifiPanel.setVisible(false);
                    wifiExpand.setText("+ Wifi Settings");
                }
            }
        });
        /**
         * Show or hide the Time Settings panel
         */
        timeExpand.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(ItemEvent ev) {
                if (ev.getStateChange() == ItemEvent.SELECTED) {
                    timePanel.setVisible(true);
                    timeExpand.setText("- Time Settings");
                } else if (ev.getStateChange() == ItemEvent.DESELECTED) {
                    timePanel.setVisible(false);
                    timeExpand.setText("+ Time Settings");
                }
            }
        });
        /**
         * Show or hide the Shot Limit Settings panel
         */
        shotLimitExpand.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(ItemEvent ev) {
                if (ev.getStateChange() == ItemEvent.SELECTED) {
                    shotLimitPanel.setVisible(true);
                    shotLimitExpand.setText("- Shot Limit Settings");
                } else if (ev.getStateChange() == ItemEvent.DESELECTED) {
                    shotLimitPanel.setVisible(false);
                    shotLimitExpand.setText("+ Shot Limit Settings");
                }
            }
        });
        /**
         * Show or hide the Flash Settings panel
         */
        flashExpand.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(ItemEvent ev) {
                if (ev.getStateChange() == ItemEvent.SELECTED) {
                    flashPanel.setVisible(true);
                    flashExpand.setText("- Flash Settings");
                } else if (ev.getStateChange() == ItemEvent.DESELECTED) {
                    flashPanel.setVisible(false);
                    flashExpand.setText("+ Flash Settings");
                }
            }
        });
        /**
         * Show or hide the Power Settings panel
         */
        powerExpand.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(ItemEvent ev) {
                if (ev.getStateChange() == ItemEvent.SELECTED) {
                    // swID is checked only when the Power panel is expanded. A change to swID
                    // while the panel is open has no effect until the panel is collapsed and
                    // expanded again. When swID is at most 256, the camera power block stays
                    // hidden.
                    if (swID > 256) {
                        pwrCamPanel.setVisible(true);
                    } else {
                        pwrCamPanel.setVisible(false);
                    }
                    powerPanel.setVisible(true);
                    powerExpand.setText("- Power Settings");
                } else if (ev.getStateChange() == ItemEvent.DESELECTED) {
                    powerPanel.setVisible(false);
                    powerExpand.setText("+ Power Settings");
                }
            }
        });
        /**
         * Show or hide the Infrared Settings panel
         */
        infraredExpand.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(ItemEvent ev) {
                if (ev.getStateChange() == ItemEvent.SELECTED) {
                    infraredPanel.setVisible(true);
                    infraredExpand.setText("- Infrared Settings");
                } else if (ev.getStateChange() == ItemEvent.DESELECTED) {
                    infraredPanel.setVisible(false);
                    infraredExpand.setText("+ Infrared Settings");
                }
            }
        });
        /**
         * Show or hide the Timelapse Settings panel
         */
        timelapseExpand.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(ItemEvent ev) {
                if (ev.getStateChange() == ItemEvent.SELECTED) {
                    timelapsePanel.setVisible(true);
                    timelapseExpand.setText("- Timelapse Settings");
                } else if (ev.getStateChange() == ItemEvent.DESELECTED) {
                    timelapsePanel.setVisible(false);
                    timelapseExpand.setText("+ Timelapse Settings");
                }
            }
        });

        /*
         * Shutter Buttons
         */
        fireCamera1 = new JButton();
        fireCamera1.setText("Activate");
        // The listener is attached to the button model rather than as an ActionListener. Model
        // change events fire on press, release, arm and rollover, not just on a completed click.
        fireCamera1.getModel().addChangeListener(new BtnModelListener());
        fireCamera2 = new JButton();
        fireCamera2.setText("Activate");
        fireCamera2.getModel().addChangeListener(new BtnModelListener());
        /*
         * Aux Buttons
         */
        aux1Button = new JButton();
        aux1Button.setText("Activate");
        aux1Button.getModel().addChangeListener(new BtnModelListener());
        aux2Button = new JButton();
        aux2Button.setText("Activate");
        aux2Button.getModel().addChangeListener(new BtnModelListener());
        aux3Button = new JButton();
        aux3Button.setText("Activate");
        aux3Button.getModel().addChangeListener(new BtnModelListener());

        /*
         * Wireless Channel
         */
        wirelessChannelLabel = new JLabel();
        wirelessChannelLabel.setText("Wireless Channel:");
        wirelessChannel = new JComboBox();
        // The list holds channels 1 to 15. The selected index is one less than the channel shown,
        // for example index 0 is channel "1".
        wirelessChannel.setModel(new DefaultComboBoxModel(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"}));
        wirelessChannel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        wirelessWakeSpeedLabel = new JLabel();
        wirelessWakeSpeedLabel.setText("Wakeup Speed:");
        wirelessWakeSpeed = new JComboBox();
        wirelessWakeSpeed.setModel(new DefaultComboBoxModel(new String[]{"Normal", "Fast"}));
        wirelessWakeSpeed.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        wirelessChannelScan = new JButton();
        wirelessChannelScan.setText("Scan");
        wirelessChannelScan.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                wirelessChannelScanActionPerformed(evt);
            }
        });

        /*
         * WiFi Channel, security, key, timeout
         */
        wifiChannelLabel = new JLabel();
        wifiChannelLabel.setText("Channel:");
        wifiChannel = new JComboBox();
        // The Wifi list holds channels 1 to 12, fewer than the 15 in the wireless channel list
        // above.
        wifiChannel.setModel(new DefaultComboBoxModel(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"}));
        wifiChannel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        wifiSecurityLabel = new JLabel();
        wifiSecurityLabel.setText("Security:");
        wifiSecurity = new JComboBox();
        wifiSecurity.setModel(new DefaultComboBoxModel(new String[]{"Open", "WPA"}));
        wifiSecurity.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        wifiKeyLabel = new JLabel();
        wifiKeyLabel.setText("Password:");
        wifiKeySecLabel = new JLabel();
        wifiKeySecLabel.setText("  8 - 64 characters");

        wifiKey = new JFormattedTextField();
        wifiKey.setPreferredSize(new Dimension(190, 25));
        // The default text is set before the DocumentFilter is installed, so it is not checked by
        // wifiFilter. Only later edits pass through the filter.
        wifiKey.setText("password");
        DocumentFilter wifidf = new wifiFilter();
        ((AbstractDocument) wifiKey.getDocument()).setDocumentFilter(wifidf);
        wifiTimeoutLabel = new JLabel();
        wifiTimeoutLabel.setText("Timeout:");
        wifiTimeoutSecLabel = new JLabel();
        wifiTimeoutSecLabel.setText("  minutes (0 = disabled)");
        wifiTimeout = new JFormattedTextField();
        wifiTimeout.setPreferredSize(new Dimension(50, 25));
        wifiTimeout.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        // A Double is given to a "#0" field, so 5.0 is displayed as "5". A value of 0 stands for
        // disabled, as the label says.
        wifiTimeout.setValue(5.0);
        wifiTimeout.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        wifiVersion = new JTextField();
        wifiVersionLabel = new JLabel();
        wifiVersionLabel.setText("Wifi Version:");
        wifiVersion.setEditable(false);
        wifiVersion.setMinimumSize(new Dimension(160, 28));
        wifiVersion.setPreferredSize(new Dimension(160, 28));


        /***********************************************************************
         *
         * Panels for Shutter and Aux ports and other settings
         *
         */

        shutter1Panel = new JPanel();
        // The etched borders set here on the shutter and aux panels are replaced later by matte
        // borders, before the panels are shown.
        shutter1Panel.setBorder(
                BorderFactory.createEtchedBorder());
        shutter2Panel = new JPanel();
        shutter2Panel.setBorder(
                BorderFactory.createEtchedBorder());
        aux1Panel = new JPanel();
        aux1Panel.setBorder(
                BorderFactory.createEtchedBorder());
        aux2Panel = new JPanel();
        aux2Panel.setBorder(
                BorderFactory.createEtchedBorder());
        aux3Panel = new JPanel();
        aux3Panel.setBorder(
                BorderFactory.createEtchedBorder());
        tw1Panel = new TimeWindowBox(handler, GuiEventType.GUI_EVENT_CHANGE, 0, "Time Window 1");
        tw2Panel = new TimeWindowBox(handler, GuiEventType.GUI_EVENT_CHANGE, 0, "Time Window 2");

        /**
         * Panel for Periodic HalfPress Settings for Shutter 1
         */
        php1Panel = new JPanel();
        php1Panel.setBorder(
                BorderFactory.createMatteBorder(0, 2, 0, 0, Color.BLACK));
        php1Panel.setLayout(
                new GridBagLayout());
        // The placeholder gets weighty 1 in the last row, so extra height goes to it and the real
        // rows stay packed at the top of the panel.
        JPanel php1PanelPlaceHolder = new JPanel();
        GridBagConstraints cphp1 = new GridBagConstraints();
        cphp1.insets = new Insets(10, 5, 0, 0);
        cphp1.weighty = 0;
        // weightx 1 on the first two columns and 0 from column 2 on makes extra width go to the
        // label and field columns, not the unit column.
        cphp1.weightx = 1;

        cphp1.anchor = GridBagConstraints.EAST;
        cphp1.gridwidth = 1;
        cphp1.gridx = 0;
        cphp1.gridy = 0;
        php1Panel.add(s1periodicHalfPressLabel, cphp1);
        cphp1.anchor = GridBagConstraints.WEST;

        cphp1.gridx = 1;
        cphp1.gridy = 0;
        php1Panel.add(s1periodicHalfPress, cphp1);
        cphp1.weighty = 0;
        cphp1.weightx = 0;
        cphp1.anchor = GridBagConstraints.WEST;

        cphp1.gridx = 2;
        cphp1.gridy = 0;
        php1Panel.add(s1periodicHalfPressSecLabel, cphp1);

        cphp1.anchor = GridBagConstraints.EAST;
        cphp1.gridwidth = 1;
        cphp1.gridx = 0;
        cphp1.gridy = 1;
        php1Panel.add(s1periodicIntervalLabel, cphp1);
        cphp1.anchor = GridBagConstraints.WEST;

        cphp1.gridx = 1;
        cphp1.gridy = 1;
        php1Panel.add(s1periodicInterval, cphp1);
        cphp1.anchor = GridBagConstraints.WEST;

        cphp1.gridx = 2;
        cphp1.gridy = 1;
        php1Panel.add(s1periodicIntervalUnits, cphp1);
        cphp1.anchor = GridBagConstraints.EAST;
        cphp1.gridwidth = 1;
        cphp1.gridx = 0;
        cphp1.gridy = 2;
        php1Panel.add(s1phpEnabledLabel, cphp1);
        cphp1.anchor = GridBagConstraints.WEST;

        cphp1.gridx = 1;
        cphp1.gridy = 2;
        php1Panel.add(s1phpEnabled, cphp1);
        cphp1.anchor = GridBagConstraints.EAST;
        cphp1.gridwidth = 5;
        cphp1.weighty = 1;
        cphp1.gridx = 0;
        cphp1.gridy = 3;
        php1Panel.add(php1PanelPlaceHolder, cphp1);
        php1Panel.setVisible(false);

        /**
         * Panel for Periodic HalfPress Settings for Shutter 2
         */
        php2Panel = new JPanel();
        JPanel php2PanelPlaceHolder = new JPanel();
        php2Panel.setBorder(
                BorderFactory.createMatteBorder(0, 2, 0, 0, Color.BLACK));
        php2Panel.setLayout(
                new GridBagLayout());
        GridBagConstraints cphp2 = new GridBagConstraints();
        cphp2.insets = new Insets(10, 5, 0, 0);
        cphp2.weighty = 0;
        cphp2.weightx = 1;

        cphp2.anchor = GridBagConstraints.EAST;
        cphp2.gridwidth = 1;
        cphp2.gridx = 0;
        cphp2.gridy = 0;
        php2Panel.add(s2periodicHalfPressLabel, cphp2);
        cphp2.anchor = GridBagConstraints.WEST;

        cphp2.gridx = 1;
        cphp2.gridy = 0;
        php2Panel.add(s2periodicHalfPress, cphp2);
        cphp2.weighty = 0;
        cphp2.weightx = 0;
        cphp2.anchor = GridBagConstraints.WEST;
        cphp2.gridx = 2;
        cphp2.gridy = 0;
        php2Panel.add(s2periodicHalfPressSecLabel, cphp2);
        cphp2.anchor = GridBagConstraints.EAST;
        cphp2.gridwidth = 1;
        cphp2.gridx = 0;
        cphp2.gridy = 1;
        php2Panel.add(s2periodicIntervalLabel, cphp2);
        cphp2.anchor = GridBagConstraints.WEST;

        cphp2.gridx = 1;
        cphp2.gridy = 1;
        php2Panel.add(s2periodicInterval, cphp2);
        cphp2.anchor = GridBagConstraints.WEST;
        cphp2.gridx = 2;
        cphp2.gridy = 1;
        php2Panel.add(s2periodicIntervalUnits, cphp2);
        cphp2.anchor = GridBagConstraints.EAST;
        cphp2.gridwidth = 1;
        cphp2.gridx = 0;
        cphp2.gridy = 2;
        php2Panel.add(s2phpEnabledLabel, cphp2);
        cphp2.anchor = GridBagConstraints.WEST;

        cphp2.gridx = 1;
        cphp2.gridy = 2;
        php2Panel.add(s2phpEnabled, cphp2);
        cphp2.anchor = GridBagConstraints.EAST;
        cphp2.gridwidth = 5;
        cphp2.weighty = 1;
        cphp2.gridx = 0;
        cphp2.gridy = 3;
        php2Panel.add(php2PanelPlaceHolder, cphp2);
        php2Panel.setVisible(false);

        /**
         * Shutter 1 Panel
         */
        shutter1Panel.setBorder(
                BorderFactory.createMatteBorder(0, 2, 0, 0, Color.BLACK));
        shutter1Panel.setLayout(
                new GridBagLayout());
        GridBagConstraints cs1 = new GridBagConstraints();
        cs1.insets = new Insets(10, 5, 0, 0);
        cs1.weighty = 0;
        cs1.weightx = 0;
        cs1.anchor = GridBagConstraints.WEST;
        cs1.gridwidth = 5;
        cs1.gridx = 0;
        cs1.gridy = 0;
        shutter1Panel.add(shutter1TitleLabel, cs1);
        cs1.anchor = GridBagConstraints.WEST;

        cs1.gridwidth = 5;
        cs1.gridx = 0;
        cs1.gridy = 1;
        shutter1Panel.add(fireCamera1, cs1);
        cs1.anchor = GridBagConstraints.EAST;
        cs1.gridwidth = 1;
        cs1.gridx = 0;
        cs1.gridy = 2;
        shutter1Panel.add(s1sourceLabel, cs1);
        cs1.anchor = GridBagConstraints.WEST;

        cs1.gridx = 1;
        cs1.gridy = 2;
        shutter1Panel.add(s1source, cs1);
        cs1.anchor = GridBagConstraints.WEST;
        cs1.gridx = 2;
        cs1.gridy = 2;
        shutter1Panel.add(s1sourceID, cs1);
        cs1.anchor = GridBagConstraints.EAST;
        cs1.gridwidth = 1;
        cs1.gridx = 0;
        cs1.gridy = 3;
        shutter1Panel.add(s1numPulsesLabel, cs1);
        cs1.anchor = GridBagConstraints.WEST;

        cs1.gridx = 1;
        cs1.gridy = 3;
        shutter1Panel.add(s1numPulses, cs1);
        cs1.anchor = GridBagConstraints.EAST;
        cs1.gridwidth = 1;
        cs1.gridx = 0;
        cs1.gridy = 4;
        shutter1Panel.add(s1preTriggerLabel, cs1);
        cs1.anchor = GridBagConstraints.WEST;

        cs1.gridx = 1;
        cs1.gridy = 4;
        shutter1Panel.add(s1preTrigger, cs1);
        cs1.anchor = GridBagConstraints.WEST;
        cs1.gridx = 1;
        cs1.gridy = 4;
        // The unit label is placed in the same cell as its field and pushed right by a 52 px left
        // inset, about the width of a 50 px field plus spacing. The inset has to be put back to 5
        // afterwards, or the next row would inherit it.
        cs1.insets = new Insets(10, 52, 0, 0);
        shutter1Panel.add(s1preTriggerSecLabel, cs1);
        cs1.anchor = GridBagConstraints.EAST;
        // The inset goes back to the standard (10, 5, 0, 0) so the next label row is not shifted.
        cs1.insets = new Insets(10, 5, 0, 0);
        cs1.gridwidth = 1;
        cs1.gridx = 0;
        cs1.gridy = 5;
        shutter1Panel.add(s1onTimeLabel, cs1);
        cs1.anchor = GridBagConstraints.WEST;

        cs1.gridx = 1;
        cs1.gridy = 5;
        shutter1Panel.add(s1onTime, cs1);
        cs1.anchor = GridBagConstraints.WEST;
        cs1.gridx = 1;
        cs1.gridy = 5;
        cs1.insets = new Insets(10, 52, 0, 0);
        shutter1Panel.add(s1onTimeSecLabel, cs1);
        cs1.anchor = GridBagConstraints.EAST;
        cs1.insets = new Insets(10, 5, 0, 0);
        cs1.gridwidth = 1;
        cs1.gridx = 0;
        cs1.gridy = 6;
        shutter1Panel.add(s1offTimeLabel, cs1);
        cs1.anchor = GridBagConstraints.WEST;

        cs1.gridx = 1;
        cs1.gridy = 6;
        shutter1Panel.add(s1offTime, cs1);
        cs1.anchor = GridBagConstraints.WEST;
        cs1.gridx = 1;
        cs1.gridy = 6;
        cs1.insets = new Insets(10, 52, 0, 0);
        shutter1Panel.add(s1offTimeSecLabel, cs1);
        cs1.anchor = GridBagConstraints.EAST;
        cs1.insets = new Insets(10, 5, 0, 0);
        cs1.gridwidth = 1;
        cs1.gridx = 0;
        cs1.gridy = 7;
        shutter1Panel.add(s1onTime2Label, cs1);
        cs1.anchor = GridBagConstraints.WEST;

        cs1.gridx = 1;
        cs1.gridy = 7;
        shutter1Panel.add(s1onTime2, cs1);
        cs1.anchor = GridBagConstraints.WEST;
        cs1.gridx = 1;
        cs1.gridy = 7;
        cs1.insets = new Insets(10, 52, 0, 0);
        shutter1Panel.add(s1onTime2SecLabel, cs1);
        cs1.anchor = GridBagConstraints.EAST;
        cs1.insets = new Insets(10, 5, 0, 0);
        cs1.gridwidth = 1;
        cs1.gridx = 0;
        cs1.gridy = 8;
        shutter1Panel.add(s1offTime2Label, cs1);
        cs1.anchor = GridBagConstraints.WEST;

        cs1.gridx = 1;
        cs1.gridy = 8;
        shutter1Panel.add(s1offTime2, cs1);
        cs1.anchor = GridBagConstraints.WEST;
        cs1.gridx = 1;
        cs1.gridy = 8;
        cs1.insets = new Insets(10, 52, 0, 0);
        shutter1Panel.add(s1offTime2SecLabel, cs1);
        cs1.anchor = GridBagConstraints.EAST;
        cs1.insets = new Insets(10, 5, 0, 0);
        cs1.gridwidth = 1;
        cs1.gridx = 0;
        cs1.gridy = 9;
        shutter1Panel.add(s1hpLimitLabel, cs1);
        cs1.anchor = GridBagConstraints.WEST;

        cs1.gridx = 1;
        cs1.gridy = 9;
        shutter1Panel.add(s1hpLimit, cs1);
        cs1.anchor = GridBagConstraints.WEST;
        cs1.gridx = 1;
        cs1.gridy = 9;
        cs1.insets = new Insets(10, 52, 0, 0);
        shutter1Panel.add(s1hpLimitSecLabel, cs1);
        cs1.anchor = GridBagConstraints.EAST;
        cs1.insets = new Insets(10, 5, 0, 0);
        cs1.gridwidth = 1;
        cs1.gridx = 0;
        cs1.gridy = 10;
        shutter1Panel.add(s1finalOffLabel, cs1);
        cs1.anchor = GridBagConstraints.WEST;

        cs1.gridx = 1;
        cs1.gridy = 10;
        shutter1Panel.add(s1finalOff, cs1);
        cs1.anchor = GridBagConstraints.EAST;
        cs1.insets = new Insets(10, 5, 0, 0);
        cs1.gridwidth = 1;
        cs1.gridx = 0;
        cs1.gridy = 11;
        shutter1Panel.add(s1extendOnLabel, cs1);
        cs1.anchor = GridBagConstraints.WEST;

        cs1.gridx = 1;
        cs1.gridy = 11;
        shutter1Panel.add(s1extendOn, cs1);
        cs1.anchor = GridBagConstraints.EAST;
        cs1.insets = new Insets(10, 5, 0, 0);
        cs1.gridwidth = 1;
        cs1.gridx = 0;
        cs1.gridy = 12;
        shutter1Panel.add(s1extendOffLabel, cs1);
        cs1.anchor = GridBagConstraints.WEST;

        cs1.gridx = 1;
        cs1.gridy = 12;
        shutter1Panel.add(s1extendOff, cs1);

        cs1.anchor = GridBagConstraints.WEST;
        cs1.gridwidth = 3;
        cs1.gridx = 0;
        cs1.gridy = 13;
        shutter1Panel.add(php1Expand, cs1);
        cs1.anchor = GridBagConstraints.WEST;
        // The 40 px left inset indents the half-press sub-panel under its toggle. The panel starts
        // hidden and is shown only by php1Expand.
        cs1.insets = new Insets(10, 40, 0, 0);
        cs1.gridwidth = 3;
        cs1.gridx = 0;
        cs1.gridy = 14;
        shutter1Panel.add(php1Panel, cs1);
        cs1.anchor = GridBagConstraints.EAST;
        // The shutter panel starts collapsed, to match cameraExpand starting in the "+" state.
        shutter1Panel.setVisible(false);

        /**
         * Shutter 2 Panel
         */
        shutter2Panel.setBorder(
                BorderFactory.createMatteBorder(0, 2, 0, 0, Color.BLACK));
        shutter2Panel.setLayout(
                new GridBagLayout());
        GridBagConstraints cs2 = new GridBagConstraints();
        cs2.insets = new Insets(10, 5, 0, 0);
        cs2.weighty = 0;
        cs2.weightx = 0;
        cs2.anchor = GridBagConstraints.WEST;
        cs2.gridwidth = 5;
        cs2.gridx = 0;
        cs2.gridy = 0;
        shutter2Panel.add(shutter2TitleLabel, cs2);
        cs2.anchor = GridBagConstraints.WEST;

        cs2.gridwidth = 5;
        cs2.gridx = 0;
        cs2.gridy = 1;
        shutter2Panel.add(fireCamera2, cs2);
        cs2.anchor = GridBagConstraints.EAST;
        cs2.gridwidth = 1;
        cs2.gridx = 0;
        cs2.gridy = 2;
        shutter2Panel.add(s2sourceLabel, cs2);
        cs2.anchor = GridBagConstraints.WEST;

        cs2.gridx = 1;
        cs2.gridy = 2;
        shutter2Panel.add(s2source, cs2);
        cs2.anchor = GridBagConstraints.WEST;
        cs2.gridx = 2;
        cs2.gridy = 2;
        shutter2Panel.add(s2sourceID, cs2);
        cs2.anchor = GridBagConstraints.EAST;
        cs2.gridwidth = 1;
        cs2.gridx = 0;
        cs2.gridy = 3;
        shutter2Panel.add(s2numPulsesLabel, cs2);
        cs2.anchor = GridBagConstraints.WEST;

        cs2.gridx = 1;
        cs2.gridy = 3;
        shutter2Panel.add(s2numPulses, cs2);
        cs2.anchor = GridBagConstraints.EAST;
        cs2.gridwidth = 1;
        cs2.gridx = 0;
        cs2.gridy = 4;
        shutter2Panel.add(s2preTriggerLabel, cs2);
        cs2.anchor = GridBagConstraints.WEST;

        cs2.gridx = 1;
        cs2.gridy = 4;
        shutter2Panel.add(s2preTrigger, cs2);
        cs2.anchor = GridBagConstraints.WEST;
        cs2.gridx = 1;
        cs2.gridy = 4;
        cs2.insets = new Insets(10, 52, 0, 0);
        shutter2Panel.add(s2preTriggerSecLabel, cs2);
        cs2.anchor = GridBagConstraints.EAST;
        cs2.insets = new Insets(10, 5, 0, 0);
        cs2.gridwidth = 1;
        cs2.gridx = 0;
        cs2.gridy = 5;
        shutter2Panel.add(s2onTimeLabel, cs2);
        cs2.anchor = GridBagConstraints.WEST;

        cs2.gridx = 1;
        cs2.gridy = 5;
        shutter2Panel.add(s2onTime, cs2);
        cs2.anchor = GridBagConstraints.WEST;
        cs2.gridx = 1;
        cs2.gridy = 5;
        cs2.insets = new Insets(10, 52, 0, 0);
        shutter2Panel.add(s2onTimeSecLabel, cs2);
        cs2.anchor = GridBagConstraints.EAST;
        cs2.insets = new Insets(10, 5, 0, 0);
        cs2.gridwidth = 1;
        cs2.gridx = 0;
        cs2.gridy = 6;
        shutter2Panel.add(s2offTimeLabel, cs2);
        cs2.anchor = GridBagConstraints.WEST;

        cs2.gridx = 1;
        cs2.gridy = 6;
        shutter2Panel.add(s2offTime, cs2);
        cs2.anchor = GridBagConstraints.WEST;
        cs2.gridx = 1;
        cs2.gridy = 6;
        cs2.insets = new Insets(10, 52, 0, 0);
        shutter2Panel.add(s2offTimeSecLabel, cs2);
        cs2.anchor = GridBagConstraints.EAST;
        cs2.insets = new Insets(10, 5, 0, 0);
        cs2.gridwidth = 1;
        cs2.gridx = 0;
        cs2.gridy = 7;
        shutter2Panel.add(s2onTime2Label, cs2);
        cs2.anchor = GridBagConstraints.WEST;

        cs2.gridx = 1;
        cs2.gridy = 7;
        shutter2Panel.add(s2onTime2, cs2);
        cs2.anchor = GridBagConstraints.WEST;
        cs2.gridx = 1;
        cs2.gridy = 7;
        cs2.insets = new Insets(10, 52, 0, 0);
        shutter2Panel.add(s2onTime2SecLabel, cs2);
        cs2.anchor = GridBagConstraints.EAST;
        cs2.insets = new Insets(10, 5, 0, 0);
        cs2.gridwidth = 1;
        cs2.gridx = 0;
        cs2.gridy = 8;
        shutter2Panel.add(s2offTime2Label, cs2);
        cs2.anchor = GridBagConstraints.WEST;

        cs2.gridx = 1;
        cs2.gridy = 8;
        shutter2Panel.add(s2offTime2, cs2);
        cs2.anchor = GridBagConstraints.WEST;
        cs2.gridx = 1;
        cs2.gridy = 8;
        cs2.insets = new Insets(10, 52, 0, 0);
        shutter2Panel.add(s2offTime2SecLabel, cs2);
        cs2.anchor = GridBagConstraints.EAST;
        cs2.insets = new Insets(10, 5, 0, 0);
        cs2.gridwidth = 1;
        cs2.gridx = 0;
        cs2.gridy = 9;
        shutter2Panel.add(s2hpLimitLabel, cs2);
        cs2.anchor = GridBagConstraints.WEST;

        cs2.gridx = 1;
        cs2.gridy = 9;
        shutter2Panel.add(s2hpLimit, cs2);
        cs2.anchor = GridBagConstraints.WEST;
        cs2.gridx = 1;
        cs2.gridy = 9;
        cs2.insets = new Insets(10, 52, 0, 0);
        shutter2Panel.add(s2hpLimitSecLabel, cs2);
        cs2.anchor = GridBagConstraints.EAST;
        cs2.insets = new Insets(10, 5, 0, 0);
        cs2.gridwidth = 1;
        cs2.gridx = 0;
        cs2.gridy = 10;
        shutter2Panel.add(s2finalOffLabel, cs2);
        cs2.anchor = GridBagConstraints.WEST;

        cs2.gridx = 1;
        cs2.gridy = 10;
        shutter2Panel.add(s2finalOff, cs2);
        cs2.anchor = GridBagConstraints.EAST;
        cs2.insets = new Insets(10, 5, 0, 0);
        cs2.gridwidth = 1;
        cs2.gridx = 0;
        cs2.gridy = 11;
        shutter2Panel.add(s2extendOnLabel, cs2);
        cs2.anchor = GridBagConstraints.WEST;

        cs2.gridx = 1;
        cs2.gridy = 11;
        shutter2Panel.add(s2extendOn, cs2);
        cs2.anchor = GridBagConstraints.EAST;
        cs2.insets = new Insets(10, 5, 0, 0);
        cs2.gridwidth = 1;
        cs2.gridx = 0;
        cs2.gridy = 12;
        shutter2Panel.add(s2extendOffLabel, cs2);
        cs2.anchor = GridBagConstraints.WEST;

        cs2.gridx = 1;
        cs2.gridy = 12;
        shutter2Panel.add(s2extendOff, cs2);
        cs2.anchor = GridBagConstraints.WEST;
        cs2.gridwidth = 3;
        cs2.gridx = 0;
        cs2.gridy = 13;
        shutter2Panel.add(php2Expand, cs2);
        cs2.anchor = GridBagConstraints.WEST;
        cs2.insets = new Insets(10, 40, 0, 0);
        cs2.gridwidth = 3;
        cs2.gridx = 0;
        cs2.gridy = 14;
        shutter2Panel.add(php2Panel, cs2);
        cs2.anchor = GridBagConstraints.EAST;
        shutter2Panel.setVisible(false);

        /**
         * Panel for Aux 1 Port
         */
        aux1Panel.setBorder(
                BorderFactory.createMatteBorder(0, 2, 0, 0, Color.BLACK));
        aux1Panel.setLayout(
                new GridBagLayout());
        GridBagConstraints ca1 = new GridBagConstraints();
        ca1.insets = new Insets(10, 5, 0, 0);
        ca1.anchor = GridBagConstraints.WEST;
        ca1.gridwidth = 5;
        ca1.gridx = 0;
        ca1.gridy = 0;
        aux1Panel.add(aux1TitleLabel, ca1);
        ca1.anchor = GridBagConstraints.WEST;
        ca1.weighty = 0;
        ca1.weightx = 0;
        ca1.gridwidth = 5;
        ca1.gridx = 0;
        ca1.gridy = 1;
        aux1Panel.add(aux1Button, ca1);
        ca1.anchor = GridBagConstraints.EAST;
        ca1.gridwidth = 1;
        ca1.gridx = 0;
        ca1.gridy = 2;
        aux1Panel.add(aux1sourceLabel, ca1);
        ca1.anchor = GridBagConstraints.WEST;

        ca1.gridx = 1;
        ca1.gridy = 2;
        aux1Panel.add(aux1source, ca1);
        ca1.anchor = GridBagConstraints.WEST;
        ca1.gridx = 2;
        ca1.gridy = 2;
        aux1Panel.add(aux1sourceID, ca1);
        ca1.anchor = GridBagConstraints.EAST;

        ca1.gridwidth = 1;
        ca1.gridx = 0;
        ca1.gridy = 3;
        aux1Panel.add(aux1numPulsesLabel, ca1);
        ca1.anchor = GridBagConstraints.WEST;
        ca1.gridx = 1;
        ca1.gridy = 3;
        aux1Panel.add(aux1numPulses, ca1);
        ca1.anchor = GridBagConstraints.EAST;
        ca1.gridwidth = 1;
        ca1.gridx = 0;
        ca1.gridy = 4;
        aux1Panel.add(aux1preTriggerLabel, ca1);
        ca1.anchor = GridBagConstraints.WEST;
        ca1.gridx = 1;
        ca1.gridy = 4;
        aux1Panel.add(aux1preTrigger, ca1);
        ca1.anchor = GridBagConstraints.WEST;
        ca1.gridx = 1;
        ca1.gridy = 4;
        ca1.insets = new Insets(10, 52, 0, 0);
        aux1Panel.add(aux1preTriggerSecLabel, ca1);
        ca1.anchor = GridBagConstraints.EAST;
        ca1.insets = new Insets(10, 5, 0, 0);
        ca1.gridwidth = 1;
        ca1.gridx = 0;
        ca1.gridy = 5;
        aux1Panel.add(aux1onTimeLabel, ca1);
        ca1.anchor = GridBagConstraints.WEST;
        ca1.gridx = 1;
        ca1.gridy = 5;
        aux1Panel.add(aux1onTime, ca1);
        ca1.anchor = GridBagConstraints.WEST;
        ca1.gridx = 1;
        ca1.gridy = 5;
        ca1.insets = new Insets(10, 52, 0, 0);
        aux1Panel.add(aux1onTimeSecLabel, ca1);
        ca1.anchor = GridBagConstraints.EAST;
        ca1.insets = new Insets(10, 5, 0, 0);
        ca1.gridwidth = 1;
        ca1.gridx = 0;
        ca1.gridy = 6;
        aux1Panel.add(aux1offTimeLabel, ca1);
        ca1.anchor = GridBagConstraints.WEST;
        ca1.gridx = 1;
        ca1.gridy = 6;
        aux1Panel.add(aux1offTime, ca1);
        ca1.anchor = GridBagConstraints.WEST;
        ca1.gridx = 1;
        ca1.gridy = 6;
        ca1.insets = new Insets(10, 52, 0, 0);
        aux1Panel.add(aux1offTimeSecLabel, ca1);
        ca1.anchor = GridBagConstraints.EAST;
        ca1.insets = new Insets(10, 5, 0, 0);
        ca1.gridwidth = 1;
        ca1.gridx = 0;
        ca1.gridy = 7;
        aux1Panel.add(aux1onTime2Label, ca1);
        ca1.anchor = GridBagConstraints.WEST;
        ca1.gridx = 1;
        ca1.gridy = 7;
        aux1Panel.add(aux1onTime2, ca1);
        ca1.anchor = GridBagConstraints.WEST;
        ca1.gridx = 1;
        ca1.gridy = 7;
        ca1.insets = new Insets(10, 52, 0, 0);
        aux1Panel.add(aux1onTime2SecLabel, ca1);
        ca1.anchor = GridBagConstraints.EAST;
        ca1.insets = new Insets(10, 5, 0, 0);
        ca1.gridwidth = 1;
        ca1.gridx = 0;
        ca1.gridy = 8;
        aux1Panel.add(aux1offTime2Label, ca1);
        ca1.anchor = GridBagConstraints.WEST;
        ca1.gridx = 1;
        ca1.gridy = 8;
        aux1Panel.add(aux1offTime2, ca1);
        ca1.anchor = GridBagConstraints.WEST;
        ca1.gridx = 1;
        ca1.gridy = 8;
        ca1.insets = new Insets(10, 52, 0, 0);
        aux1Panel.add(aux1offTime2SecLabel, ca1);
        ca1.anchor = GridBagConstraints.EAST;
        ca1.insets = new Insets(10, 5, 0, 0);
        ca1.gridwidth = 1;
        ca1.gridx = 0;
        ca1.gridy = 9;
        aux1Panel.add(aux1finalOffLabel, ca1);
        ca1.anchor = GridBagConstraints.WEST;
        ca1.gridx = 1;
        ca1.gridy = 9;
        aux1Panel.add(aux1finalOff, ca1);
        ca1.anchor = GridBagConstraints.EAST;
        ca1.insets = new Insets(10, 5, 0, 0);
        ca1.gridwidth = 1;
        ca1.gridx = 0;
        ca1.gridy = 10;
        aux1Panel.add(aux1extendOnLabel, ca1);
        ca1.anchor = GridBagConstraints.WEST;
        ca1.gridx = 1;
        ca1.gridy = 10;
        aux1Panel.add(aux1extendOn, ca1);
        ca1.anchor = GridBagConstraints.EAST;
        ca1.insets = new Insets(10, 5, 0, 0);
        ca1.gridwidth = 1;
        ca1.gridx = 0;
        ca1.gridy = 11;
        aux1Panel.add(aux1extendOffLabel, ca1);
        ca1.anchor = GridBagConstraints.WEST;
        ca1.gridx = 1;
        ca1.gridy = 11;
        aux1Panel.add(aux1extendOff, ca1);
        ca1.anchor = GridBagConstraints.WEST;
        ca1.insets = new Insets(10, 5, 0, 0);
        ca1.gridwidth = 3;
        ca1.gridx = 0;
        ca1.gridy = 12;
        // The time window box spans three columns so it is not squeezed into the label column's
        // width.
        aux1Panel.add(aux1twPanel, ca1);
        aux1Panel.setVisible(false);

        /**
         * Panel for Aux 2 Port
         */
        aux2Panel.setBorder(
                BorderFactory.createMatteBorder(0, 2, 0, 0, Color.BLACK));
        aux2Panel.setLayout(
                new GridBagLayout());
        GridBagConstraints ca2 = new GridBagConstraints();
        ca2.insets = new Insets(10, 5, 0, 0);
        ca2.weighty = 0;
        ca2.weightx = 0;
        ca2.anchor = GridBagConstraints.WEST;
        ca2.gridwidth = 5;
        ca2.gridx = 0;
        ca2.gridy = 0;
        aux2Panel.add(aux2TitleLabel, ca2);
        ca2.anchor = GridBagConstraints.WEST;
        ca2.gridwidth = 5;
        ca2.gridx = 0;
        ca2.gridy = 1;
        aux2Panel.add(aux2Button, ca2);
        ca2.anchor = GridBagConstraints.EAST;
        ca2.gridwidth = 1;
        ca2.gridx = 0;
        ca2.gridy = 2;
        aux2Panel.add(aux2sourceLabel, ca2);
        ca2.anchor = GridBagConstraints.WEST;
        ca2.gridx = 1;
        ca2.gridy = 2;
        aux2Panel.add(aux2source, ca2);
        ca2.anchor = GridBagConstraints.WEST;
        ca2.gridx = 2;
        ca2.gridy = 2;
        aux2Panel.add(aux2sourceID, ca2);
        ca2.anchor = GridBagConstraints.EAST;
        ca2.gridwidth = 1;
        ca2.gridx = 0;
        ca2.gridy = 3;
        aux2Panel.add(aux2numPulsesLabel, ca2);
        ca2.anchor = GridBagConstraints.WEST;
        ca2.gridx = 1;
        ca2.gridy = 3;
        aux2Panel.add(aux2numPulses, ca2);
        ca2.anchor = GridBagConstraints.EAST;
        ca2.gridwidth = 1;
        ca2.gridx = 0;
        ca2.gridy = 4;
        aux2Panel.add(aux2preTriggerLabel, ca2);
        ca2.anchor = GridBagConstraints.WEST;
        ca2.gridx = 1;
        ca2.gridy = 4;
        aux2Panel.add(aux2preTrigger, ca2);
        ca2.anchor = GridBagConstraints.WEST;
        ca2.gridx = 1;
        ca2.gridy = 4;
        ca2.insets = new Insets(10, 52, 0, 0);
        aux2Panel.add(aux2preTriggerSecLabel, ca2);
        ca2.anchor = GridBagConstraints.EAST;
        ca2.insets = new Insets(10, 5, 0, 0);
        ca2.gridwidth = 1;
        ca2.gridx = 0;
        ca2.gridy = 5;
        aux2Panel.add(aux2onTimeLabel, ca2);
        ca2.anchor = GridBagConstraints.WEST;
        ca2.gridx = 1;
        ca2.gridy = 5;
        aux2Panel.add(aux2onTime, ca2);
        ca2.anchor = GridBagConstraints.WEST;
        ca2.gridx = 1;
        ca2.gridy = 5;
        ca2.insets = new Insets(10, 52, 0, 0);
        aux2Panel.add(aux2onTimeSecLabel, ca2);
        ca2.anchor = GridBagConstraints.EAST;
        ca2.insets = new Insets(10, 5, 0, 0);
        ca2.gridwidth = 1;
        ca2.gridx = 0;
        ca2.gridy = 6;
        aux2Panel.add(aux2offTimeLabel, ca2);
        ca2.anchor = GridBagConstraints.WEST;
        ca2.gridx = 1;
        ca2.gridy = 6;
        aux2Panel.add(aux2offTime, ca2);
        ca2.anchor = GridBagConstraints.WEST;
        ca2.gridx = 1;
        ca2.gridy = 6;
        ca2.insets = new Insets(10, 52, 0, 0);
        aux2Panel.add(aux2offTimeSecLabel, ca2);
        ca2.anchor = GridBagConstraints.EAST;
        ca2.insets = new Insets(10, 5, 0, 0);
        ca2.gridwidth = 1;
        ca2.gridx = 0;
        ca2.gridy = 7;
        aux2Panel.add(aux2onTime2Label, ca2);
        ca2.anchor = GridBagConstraints.WEST;
        ca2.gridx = 1;
        ca2.gridy = 7;
        aux2Panel.add(aux2onTime2, ca2);
        ca2.anchor = GridBagConstraints.WEST;
        ca2.gridx = 1;
        ca2.gridy = 7;
        ca2.insets = new Insets(10, 52, 0, 0);
        aux2Panel.add(aux2onTime2SecLabel, ca2);
        ca2.anchor = GridBagConstraints.EAST;
        ca2.insets = new Insets(10, 5, 0, 0);
        ca2.gridwidth = 1;
        ca2.gridx = 0;
        ca2.gridy = 8;
        aux2Panel.add(aux2offTime2Label, ca2);
        ca2.anchor = GridBagConstraints.WEST;
        ca2.gridx = 1;
        ca2.gridy = 8;
        aux2Panel.add(aux2offTime2, ca2);
        ca2.anchor = GridBagConstraints.WEST;
        ca2.gridx = 1;
        ca2.gridy = 8;
        ca2.insets = new Insets(10, 52, 0, 0);
        aux2Panel.add(aux2offTime2SecLabel, ca2);
        ca2.anchor = GridBagConstraints.EAST;
        ca2.insets = new Insets(10, 5, 0, 0);
        ca2.gridwidth = 1;
        ca2.gridx = 0;
        ca2.gridy = 9;
        aux2Panel.add(aux2finalOffLabel, ca2);
        ca2.anchor = GridBagConstraints.WEST;
        ca2.gridx = 1;
        ca2.gridy = 9;
        aux2Panel.add(aux2finalOff, ca2);
        ca2.anchor = GridBagConstraints.EAST;
        ca2.insets = new Insets(10, 5, 0, 0);
        ca2.gridwidth = 1;
        ca2.gridx = 0;
        ca2.gridy = 10;
        aux2Panel.add(aux2extendOnLabel, ca2);
        ca2.anchor = GridBagConstraints.WEST;
        ca2.gridx = 1;
        ca2.gridy = 10;
        aux2Panel.add(aux2extendOn, ca2);
        ca2.anchor = GridBagConstraints.EAST;
        ca2.insets = new Insets(10, 5, 0, 0);
        ca2.gridwidth = 1;
        ca2.gridx = 0;
        ca2.gridy = 11;
        aux2Panel.add(aux2extendOffLabel, ca2);
        ca2.anchor = GridBagConstraints.WEST;
        ca2.gridx = 1;
        ca2.gridy = 11;
        aux2Panel.add(aux2extendOff, ca2);
        ca2.anchor = GridBagConstraints.WEST;
        ca2.insets = new Insets(10, 5, 0, 0);
        ca2.gridwidth = 3;
        ca2.gridx = 0;
        ca2.gridy = 12;
        aux2Panel.add(aux2twPanel, ca2);
        aux2Panel.setVisible(false);

        /**
         * Panel for Aux 3 Port
         */
        aux3Panel.setBorder(
                BorderFactory.createMatteBorder(0, 2, 0, 0, Color.BLACK));
        aux3Panel.setLayout(
                new GridBagLayout());
        GridBagConstraints ca3 = new GridBagConstraints();
        ca3.insets = new Insets(10, 5, 0, 0);
        ca3.weighty = 0;
        ca3.weightx = 0;
        ca3.anchor = GridBagConstraints.WEST;
        ca3.gridwidth = 5;
        ca3.gridx = 0;
        ca3.gridy = 0;
        aux3Panel.add(aux3TitleLabel, ca3);
        ca3.anchor = GridBagConstraints.WEST;
        ca3.gridwidth = 5;
        ca3.gridx = 0;
        ca3.gridy = 1;
        aux3Panel.add(aux3Button, ca3);
        ca3.anchor = GridBagConstraints.EAST;
        ca3.gridwidth = 1;
        ca3.gridx = 0;
        ca3.gridy = 2;
        aux3Panel.add(aux3sourceLabel, ca3);
        ca3.anchor = GridBagConstraints.WEST;
        ca3.gridx = 1;
        ca3.gridy = 2;
        aux3Panel.add(aux3source, ca3);
        ca3.anchor = GridBagConstraints.WEST;
        ca3.gridx = 2;
        ca3.gridy = 2;
        aux3Panel.add(aux3sourceID, ca3);
        ca3.anchor = GridBagConstraints.EAST;
        ca3.gridwidth = 1;
        ca3.gridx = 0;
        ca3.gridy = 3;
        aux3Panel.add(aux3numPulsesLabel, ca3);
        ca3.anchor = GridBagConstraints.WEST;
        ca3.gridx = 1;
        ca3.gridy = 3;
        aux3Panel.add(aux3numPulses, ca3);
        ca3.anchor = GridBagConstraints.EAST;
        ca3.gridwidth = 1;
        ca3.gridx = 0;
        ca3.gridy = 4;
        aux3Panel.add(aux3preTriggerLabel, ca3);
        ca3.anchor = GridBagConstraints.WEST;
        ca3.gridx = 1;
        ca3.gridy = 4;
        aux3Panel.add(aux3preTrigger, ca3);
        ca3.anchor = GridBagConstraints.WEST;
        ca3.gridx = 1;
        ca3.gridy = 4;
        ca3.insets = new Insets(10, 52, 0, 0);
        aux3Panel.add(aux3preTriggerSecLabel, ca3);
        ca3.anchor = GridBagConstraints.EAST;
        ca3.insets = new Insets(10, 5, 0, 0);
        ca3.gridwidth = 1;
        ca3.gridx = 0;
        ca3.gridy = 5;
        aux3Panel.add(aux3onTimeLabel, ca3);
        ca3.anchor = GridBagConstraints.WEST;
        ca3.gridx = 1;
        ca3.gridy = 5;
        aux3Panel.add(aux3onTime, ca3);
        ca3.anchor = GridBagConstraints.WEST;
        ca3.gridx = 1;
        ca3.gridy = 5;
        ca3.insets = new Insets(10, 52, 0, 0);
        aux3Panel.add(aux3onTimeSecLabel, ca3);
        ca3.anchor = GridBagConstraints.EAST;
        ca3.insets = new Insets(10, 5, 0, 0);
        ca3.gridwidth = 1;
        ca3.gridx = 0;
        ca3.gridy = 6;
        aux3Panel.add(aux3offTimeLabel, ca3);
        ca3.anchor = GridBagConstraints.WEST;
        ca3.gridx = 1;
        ca3.gridy = 6;
        aux3Panel.add(aux3offTime, ca3);
        ca3.anchor = GridBagConstraints.WEST;
        ca3.gridx = 1;
        ca3.gridy = 6;
        ca3.insets = new Insets(10, 52, 0, 0);
        aux3Panel.add(aux3offTimeSecLabel, ca3);
        ca3.anchor = GridBagConstraints.EAST;
        ca3.insets = new Insets(10, 5, 0, 0);
        ca3.gridwidth = 1;
        ca3.gridx = 0;
        ca3.gridy = 7;
        aux3Panel.add(aux3onTime2Label, ca3);
        ca3.anchor = GridBagConstraints.WEST;
        ca3.gridx = 1;
        ca3.gridy = 7;
        aux3Panel.add(aux3onTime2, ca3);
        ca3.anchor = GridBagConstraints.WEST;
        ca3.gridx = 1;
        ca3.gridy = 7;
        ca3.insets = new Insets(10, 52, 0, 0);
        aux3Panel.add(aux3onTime2SecLabel, ca3);
        ca3.anchor = GridBagConstraints.EAST;
        ca3.insets = new Insets(10, 5, 0, 0);
        ca3.gridwidth = 1;
        ca3.gridx = 0;
        ca3.gridy = 8;
        aux3Panel.add(aux3offTime2Label, ca3);
        ca3.anchor = GridBagConstraints.WEST;
        ca3.gridx = 1;
        ca3.gridy = 8;
        aux3Panel.add(aux3offTime2, ca3);
        ca3.anchor = GridBagConstraints.WEST;
        ca3.gridx = 1;
        ca3.gridy = 8;
        ca3.insets = new Insets(10, 52, 0, 0);
        aux3Panel.add(aux3offTime2SecLabel, ca3);
        ca3.anchor = GridBagConstraints.EAST;
        ca3.gridwidth = 1;
        ca3.insets = new Insets(10, 5, 0, 0);
        ca3.gridx = 0;
        ca3.gridy = 9;
        aux3Panel.add(aux3finalOffLabel, ca3);
        ca3.anchor = GridBagConstraints.WEST;
        ca3.gridx = 1;
        ca3.gridy = 9;
        aux3Panel.add(aux3finalOff, ca3);
        ca3.anchor = GridBagConstraints.EAST;
        ca3.insets = new Insets(10, 5, 0, 0);
        ca3.gridwidth = 1;
        ca3.gridx = 0;
        ca3.gridy = 10;
        aux3Panel.add(aux3extendOnLabel, ca3);
        ca3.anchor = GridBagConstraints.WEST;
        ca3.gridx = 1;
        ca3.gridy = 10;
        aux3Panel.add(aux3extendOn, ca3);
        ca3.anchor = GridBagConstraints.EAST;
        ca3.insets = new Insets(10, 5, 0, 0);
        ca3.gridwidth = 1;
        ca3.gridx = 0;
        ca3.gridy = 11;
        aux3Panel.add(aux3extendOffLabel, ca3);
        ca3.anchor = GridBagConstraints.WEST;
        ca3.gridx = 1;
        ca3.gridy = 11;
        aux3Panel.add(aux3extendOff, ca3);
        ca3.anchor = GridBagConstraints.WEST;
        ca3.insets = new Insets(10, 5, 0, 0);
        ca3.gridwidth = 3;
        ca3.gridx = 0;
        ca3.gridy = 12;
        aux3Panel.add(aux3twPanel, ca3);
        aux3Panel.setVisible(false);



        /**
         * Panel for Time Settings
         */
        timePanel = new JPanel();
        timePanel.setBorder(
                BorderFactory.createMatteBorder(0, 2, 0, 0, Color.BLACK));
        timePanel.setLayout(
                new GridBagLayout());
        GridBagConstraints ctime = new GridBagConstraints();
        ctime.insets = new Insets(10, 5, 0, 0);
        ctime.anchor = GridBagConstraints.WEST;
        ctime.weighty = 0;
        ctime.weightx = 0;
        ctime.gridwidth = 5;
        ctime.gridx = 0;
        ctime.gridy = 0;
        timePanel.add(tw1Panel, ctime);
        ctime.anchor = GridBagConstraints.WEST;
        ctime.gridwidth = 5;
        ctime.gridx = 0;
        ctime.gridy = 1;
        timePanel.add(tw2Panel, ctime);
        timePanel.setVisible(false);

        /**
         * Panel for Shot Limit Settings
         */
        shotLimitPanel = new JPanel();
        shotLimitPanel.setBorder(
                BorderFactory.createMatteBorder(0, 2, 0, 0, Color.BLACK));
        shotLimitPanel.setLayout(
                new GridBagLayout());
        GridBagConstraints csl = new GridBagConstraints();
        csl.insets = new Insets(10, 5, 0, 0);
        csl.weighty = 0;
        csl.weightx = 1;

        csl.anchor = GridBagConstraints.EAST;
        csl.gridwidth = 1;
        csl.gridx = 0;
        csl.gridy = 0;
        shotLimitPanel.add(shotMaxLabel, csl);
        csl.anchor = GridBagConstraints.WEST;

        csl.gridwidth = 1;
        csl.gridx = 1;
        csl.gridy = 0;
        shotLimitPanel.add(shotMax, csl);
        csl.anchor = GridBagConstraints.WEST;

        csl.gridwidth = 1;
        csl.gridx = 2;
        csl.gridy = 0;
        shotLimitPanel.add(shotMaxSecLabel, csl);
        csl.anchor = GridBagConstraints.EAST;

        csl.gridwidth = 1;
        csl.gridx = 0;
        csl.gridy = 1;
        shotLimitPanel.add(shotTimeLabel, csl);
        csl.anchor = GridBagConstraints.WEST;

        csl.gridx = 1;
        csl.gridy = 1;
        shotLimitPanel.add(shotTime, csl);
        csl.weighty = 0;
        csl.weightx = 0;
        csl.anchor = GridBagConstraints.WEST;

        csl.gridx = 2;
        csl.gridy = 1;
        shotLimitPanel.add(shotTimeSecLabel, csl);
        csl.anchor = GridBagConstraints.EAST;

        csl.gridwidth = 1;
        csl.gridx = 0;
        csl.gridy = 2;
        shotLimitPanel.add(shotTimeoutLabel, csl);
        csl.anchor = GridBagConstraints.WEST;

        csl.gridx = 1;
        csl.gridy = 2;
        shotLimitPanel.add(shotTimeout, csl);
        csl.anchor = GridBagConstraints.WEST;

        csl.gridx = 2;
        csl.gridy = 2;
        shotLimitPanel.add(shotTimeoutSecLabel, csl);
        csl.anchor = GridBagConstraints.EAST;
        csl.gridwidth = 1;
        csl.gridx = 0;
        csl.gridy = 3;
        shotLimitPanel.add(shotLimitEnabledLabel, csl);
        csl.anchor = GridBagConstraints.WEST;

        csl.gridx = 1;
        csl.gridy = 3;
        shotLimitPanel.add(shotLimitEnabled, csl);

        shotLimitPanel.setVisible(false);

        /**
         * Panel for Wireless Settings.
         */
        wirelessPanel = new JPanel();
        wirelessPanel.setBorder(
                BorderFactory.createMatteBorder(0, 2, 0, 0, Color.BLACK));
        wirelessPanel.setLayout(
                new GridBagLayout());
        // This JPanel is created and not kept, so it has no effect on the layout.
        new JPanel();
        GridBagConstraints cwire = new GridBagConstraints();
        cwire.insets = new Insets(10, 5, 0, 0);
        cwire.weighty = 0;
        cwire.weightx = 0;
        cwire.anchor = GridBagConstraints.EAST;
        cwire.gridwidth = 1;
        cwire.gridx = 0;
        cwire.gridy = 0;
        wirelessPanel.add(wirelessChannelLabel, cwire);
        cwire.anchor = GridBagConstraints.WEST;

        cwire.gridx = 1;
        cwire.gridy = 0;
        wirelessPanel.add(wirelessChannel, cwire);
        cwire.anchor = GridBagConstraints.WEST;
        cwire.gridx = 2;
        cwire.gridy = 0;
        wirelessPanel.add(wirelessChannelScan, cwire);
        cwire.anchor = GridBagConstraints.EAST;
        cwire.gridwidth = 1;
        cwire.gridx = 0;
        cwire.gridy = 1;
        wirelessPanel.add(wirelessWakeSpeedLabel, cwire);
        cwire.anchor = GridBagConstraints.WEST;

        cwire.gridx = 1;
        cwire.gridy = 1;
        wirelessPanel.add(wirelessWakeSpeed, cwire);
        wirelessPanel.setVisible(false);

        /**
         * Panel for Wifi Settings.
         */
        wifiPanel = new JPanel();
        wifiPanel.setBorder(
                BorderFactory.createMatteBorder(0, 2, 0, 0, Color.BLACK));
        wifiPanel.setLayout(
                new GridBagLayout());
        GridBagConstraints cwifi = new GridBagConstraints();
        cwifi.insets = new Insets(10, 5, 0, 0);
        cwifi.weighty = 0;
        cwifi.weightx = 0;
        cwifi.anchor = GridBagConstraints.EAST;
        cwifi.gridwidth = 1;
        cwifi.gridx = 0;
        cwifi.gridy = 0;
        wifiPanel.add(wifiSecurityLabel, cwifi);
        cwifi.anchor = GridBagConstraints.WEST;

        cwifi.gridx = 1;
        cwifi.gridy = 0;
        wifiPanel.add(wifiSecurity, cwifi);
        cwifi.anchor = GridBagConstraints.EAST;
        cwifi.gridwidth = 1;
        cwifi.gridx = 0;
        cwifi.gridy = 1;
        wifiPanel.add(wifiKeyLabel, cwifi);
        cwifi.anchor = GridBagConstraints.WEST;

        cwifi.gridx = 1;
        cwifi.gridy = 1;
        wifiPanel.add(wifiKey, cwifi);
        cwifi.anchor = GridBagConstraints.WEST;
        cwifi.gridx = 2;
        cwifi.gridy = 1;
        wifiPanel.add(wifiKeySecLabel, cwifi);
        cwifi.anchor = GridBagConstraints.EAST;
        cwifi.gridwidth = 1;
        cwifi.gridx = 0;
        cwifi.gridy = 2;
        wifiPanel.add(wifiChannelLabel, cwifi);
        cwifi.anchor = GridBagConstraints.WEST;

        cwifi.gridx = 1;
        cwifi.gridy = 2;
        wifiPanel.add(wifiChannel, cwifi);
        cwifi.anchor = GridBagConstraints.EAST;
        cwifi.gridwidth = 1;
        cwifi.gridx = 0;
        cwifi.gridy = 3;
        wifiPanel.add(wifiTimeoutLabel, cwifi);
        cwifi.anchor = GridBagConstraints.WEST;

        cwifi.gridx = 1;
        cwifi.gridy = 3;
        wifiPanel.add(wifiTimeout, cwifi);
        cwifi.anchor = GridBagConstraints.EAST;

        // The timeout unit label shares cell (1,3) with the field, but no extra left inset is set
        // here. Both are drawn from the same starting point of the cell.
        cwifi.gridx = 1;
        cwifi.gridy = 3;
        wifiPanel.add(wifiTimeoutSecLabel, cwifi);
        cwifi.anchor = GridBagConstraints.EAST;
        cwifi.gridwidth = 1;
        cwifi.gridx = 0;
        cwifi.gridy = 4;
        wifiPanel.add(wifiVersionLabel, cwifi);
        cwifi.anchor = GridBagConstraints.WEST;
        cwifi.gridx = 1;
        cwifi.gridy = 4;
        wifiPanel.add(wifiVersion, cwifi);
        wifiPanel.setVisible(false);

        /**
         * Panel for Flash Settings.
         */
        flashPanel = new JPanel();
        flashPanel.setBorder(
                BorderFactory.createMatteBorder(0, 2, 0, 0, Color.BLACK));
        flashPanel.setLayout(
                new GridBagLayout());
        GridBagConstraints cflash = new GridBagConstraints();
        cflash.insets = new Insets(10, 5, 0, 0);
        cflash.weighty = 0;
        cflash.weightx = 0;
        cflash.anchor = GridBagConstraints.EAST;
        cflash.gridwidth = 1;
        cflash.gridx = 0;
        cflash.gridy = 0;
        flashPanel.add(flashReadyWaitLabel, cflash);
        cflash.anchor = GridBagConstraints.WEST;

        cflash.gridx = 1;
        cflash.gridy = 0;
        flashPanel.add(flashReadyWait, cflash);
        flashPanel.setVisible(false);

        /**
         * Panel for Camera Power Settings. Show if ID > 256
         */
        pwrCamPanel = new JPanel();
        pwrCamPanel.setLayout(
                new GridBagLayout());
        GridBagConstraints cpwrcam = new GridBagConstraints();
        cpwrcam.insets = new Insets(10, 5, 0, 0);
        cpwrcam.weighty = 0;
        cpwrcam.weightx = 0;
        cpwrcam.anchor = GridBagConstraints.EAST;
        cpwrcam.gridwidth = 1;
        cpwrcam.gridx = 0;
        cpwrcam.gridy = 0;
        // cameraPowerLabel and cameraPower are added here and again to powerPanel further down. A
        // Swing component has only one parent, so the later add moves them out of this panel.
        pwrCamPanel.add(cameraPowerLabel, cpwrcam);
        cpwrcam.anchor = GridBagConstraints.WEST;

        cpwrcam.gridx = 1;
        cpwrcam.gridy = 0;
        pwrCamPanel.add(cameraPower, cpwrcam);
        cpwrcam.anchor = GridBagConstraints.WEST;
        cpwrcam.gridx = 0;
        cpwrcam.gridy = 1;
        pwrCamPanel.add(powerCamIntTitleLabel, cpwrcam);
        cpwrcam.anchor = GridBagConstraints.EAST;
        cpwrcam.gridx = 0;
        cpwrcam.gridy = 2;
        pwrCamPanel.add(pwrCam1WakeTimeLabel, cpwrcam);
        cpwrcam.anchor = GridBagConstraints.WEST;
        cpwrcam.gridx = 1;
        cpwrcam.gridy = 2;
        pwrCamPanel.add(pwrCam1WakeTime, cpwrcam);
        cpwrcam.anchor = GridBagConstraints.WEST;
        cpwrcam.insets = new Insets(10, 50, 0, 0);
        cpwrcam.gridx = 1;
        cpwrcam.gridy = 2;
        pwrCamPanel.add(pwrCam1WakeTimeSecLabel, cpwrcam);
        cpwrcam.anchor = GridBagConstraints.EAST;
        cpwrcam.insets = new Insets(10, 5, 0, 0);
        cpwrcam.gridx = 0;
        cpwrcam.gridy = 3;
        pwrCamPanel.add(pwrCam1WakeSourceLabel, cpwrcam);
        cpwrcam.anchor = GridBagConstraints.WEST;
        cpwrcam.gridx = 1;
        cpwrcam.gridy = 3;
        pwrCamPanel.add(pwrCam1WakeSource, cpwrcam);
        cpwrcam.anchor = GridBagConstraints.WEST;
        // A 90 px inset places the ID box after the source box inside the same cell (1,3).
        cpwrcam.insets = new Insets(10, 90, 0, 0);
        cpwrcam.gridx = 1;
        cpwrcam.gridy = 3;
        pwrCamPanel.add(pwrCam1WakeSourceID, cpwrcam);
        cpwrcam.anchor = GridBagConstraints.WEST;
        cpwrcam.insets = new Insets(10, 5, 0, 0);
        cpwrcam.gridx = 0;
        cpwrcam.gridy = 4;
        pwrCamPanel.add(powerCamExtTitleLabel, cpwrcam);
        cpwrcam.anchor = GridBagConstraints.EAST;
        cpwrcam.gridx = 0;
        cpwrcam.gridy = 5;
        pwrCamPanel.add(pwrCam2WakeTimeLabel, cpwrcam);
        cpwrcam.anchor = GridBagConstraints.WEST;
        cpwrcam.gridx = 1;
        cpwrcam.gridy = 5;
        pwrCamPanel.add(pwrCam2WakeTime, cpwrcam);
        cpwrcam.anchor = GridBagConstraints.WEST;
        cpwrcam.insets = new Insets(10, 50, 0, 0);
        cpwrcam.gridx = 1;
        cpwrcam.gridy = 5;
        pwrCamPanel.add(pwrCam2WakeTimeSecLabel, cpwrcam);
        cpwrcam.anchor = GridBagConstraints.EAST;
        cpwrcam.insets = new Insets(10, 5, 0, 0);
        cpwrcam.gridx = 0;
        cpwrcam.gridy = 6;
        pwrCamPanel.add(pwrCam2WakeSourceLabel, cpwrcam);
        cpwrcam.anchor = GridBagConstraints.WEST;
        cpwrcam.gridx = 1;
        cpwrcam.gridy = 6;
        pwrCamPanel.add(pwrCam2WakeSource, cpwrcam);
        cpwrcam.anchor = GridBagConstraints.WEST;
        cpwrcam.insets = new Insets(10, 90, 0, 0);
        cpwrcam.gridx = 1;
        cpwrcam.gridy = 6;
        pwrCamPanel.add(pwrCam2WakeSourceID, cpwrcam);

        /**
         * Panel for Power Settings.
         */
        powerPanel = new JPanel();
        powerPanel.setBorder(
                BorderFactory.createMatteBorder(0, 2, 0, 0, Color.BLACK));
        powerPanel.setLayout(
                new GridBagLayout());
        GridBagConstraints cpower = new GridBagConstraints();
        cpower.insets = new Insets(10, 5, 0, 0);
        cpower.weighty = 0;
        cpower.weightx = 0;
        cpower.anchor = GridBagConstraints.EAST;
        cpower.gridwidth = 1;
        cpower.gridx = 0;
        cpower.gridy = 0;
        powerPanel.add(cameraPowerLabel, cpower);
        cpower.anchor = GridBagConstraints.WEST;

        cpower.gridx = 1;
        cpower.gridy = 0;
        powerPanel.add(cameraPower, cpower);
        cpower.anchor = GridBagConstraints.EAST;
        cpower.gridwidth = 1;
        cpower.gridx = 0;
        cpower.gridy = 1;
        powerPanel.add(cameraPowerKillLabel, cpower);
        cpower.anchor = GridBagConstraints.WEST;

        cpower.gridx = 1;
        cpower.gridy = 1;
        powerPanel.add(cameraPowerKill, cpower);
        cpower.anchor = GridBagConstraints.WEST;
        cpower.insets = new Insets(10, 50, 0, 0);
        cpower.gridwidth = 4;
        cpower.gridx = 1;
        cpower.gridy = 1;
        powerPanel.add(cameraPowerKillPostLabel, cpower);
        cpower.insets = new Insets(10, 5, 0, 0);
        cpower.anchor = GridBagConstraints.WEST;
        cpower.gridwidth = 4;
        cpower.gridx = 0;
        cpower.gridy = 2;
        // pwrCamPanel spans four columns in row 2. Rows 3 to 6 are left empty, and the hidden
        // heater rows begin at row 7.
        powerPanel.add(pwrCamPanel, cpower);
        cpower.anchor = GridBagConstraints.EAST;
        cpower.gridwidth = 1;
        cpower.gridx = 0;
        cpower.gridy = 7;
        powerPanel.add(defrostEnabledLabel, cpower);
        cpower.anchor = GridBagConstraints.WEST;

        cpower.gridx = 1;
        cpower.gridy = 7;
        powerPanel.add(defrostEnabled, cpower);
        cpower.anchor = GridBagConstraints.EAST;
        cpower.gridwidth = 1;
        cpower.gridx = 0;
        cpower.gridy = 8;
        powerPanel.add(microTempLabel, cpower);
        cpower.anchor = GridBagConstraints.WEST;

        cpower.gridx = 1;
        cpower.gridy = 8;
        powerPanel.add(microTemp, cpower);
        cpower.anchor = GridBagConstraints.WEST;
        cpower.gridx = 2;
        cpower.gridy = 8;
        powerPanel.add(defrostRead, cpower);
        cpower.anchor = GridBagConstraints.EAST;
        cpower.gridwidth = 1;
        cpower.gridx = 0;
        cpower.gridy = 9;
        powerPanel.add(lensTempLabel, cpower);
        cpower.anchor = GridBagConstraints.WEST;

        cpower.gridx = 1;
        cpower.gridy = 9;
        powerPanel.add(lensTemp, cpower);
        cpower.anchor = GridBagConstraints.EAST;
        cpower.gridwidth = 1;
        cpower.gridx = 0;
        cpower.gridy = 10;
        powerPanel.add(outsideTempLabel, cpower);
        cpower.anchor = GridBagConstraints.WEST;

        cpower.gridx = 1;
        cpower.gridy = 10;
        powerPanel.add(outsideTemp, cpower);
        cpower.anchor = GridBagConstraints.WEST;
        cpower.gridx = 2;
        cpower.gridy = 10;
        powerPanel.add(insideTemp, cpower);
        cpower.anchor = GridBagConstraints.EAST;
        cpower.gridwidth = 1;
        cpower.gridx = 0;
        cpower.gridy = 11;
        powerPanel.add(dewpointLabel, cpower);
        cpower.anchor = GridBagConstraints.WEST;

        cpower.gridx = 1;
        cpower.gridy = 11;
        powerPanel.add(outsideDewpoint, cpower);
        cpower.anchor = GridBagConstraints.WEST;
        cpower.gridx = 2;
        cpower.gridy = 11;
        powerPanel.add(insideDewpoint, cpower);
        cpower.anchor = GridBagConstraints.EAST;
        cpower.gridwidth = 1;
        cpower.gridx = 0;
        cpower.gridy = 12;
        powerPanel.add(humidityLabel, cpower);
        cpower.anchor = GridBagConstraints.WEST;

        cpower.gridx = 1;
        cpower.gridy = 12;
        powerPanel.add(outsideHumidity, cpower);
        cpower.anchor = GridBagConstraints.WEST;
        cpower.gridx = 2;
        cpower.gridy = 12;
        powerPanel.add(insideHumidity, cpower);
        cpower.anchor = GridBagConstraints.EAST;
        cpower.gridwidth = 1;
        cpower.gridx = 0;
        cpower.gridy = 13;
        powerPanel.add(ledDebugLabel, cpower);
        cpower.anchor = GridBagConstraints.WEST;

        cpower.gridx = 1;
        cpower.gridy = 13;
        powerPanel.add(ledDebug, cpower);
        powerPanel.setVisible(false);

        /**
         * Panel for Infrared Settings.
         */
        infraredPanel = new JPanel();
        infraredPanel.setBorder(
                BorderFactory.createMatteBorder(0, 2, 0, 0, Color.BLACK));
        infraredPanel.setLayout(
                new GridBagLayout());
        GridBagConstraints cir = new GridBagConstraints();
        cir.insets = new Insets(10, 5, 0, 0);
        cir.weighty = 0;
        cir.weightx = 0;
        cir.anchor = GridBagConstraints.EAST;
        cir.gridwidth = 1;
        cir.gridx = 0;
        cir.gridy = 0;
        infraredPanel.add(infraredEnabledLabel, cir);
        cir.anchor = GridBagConstraints.WEST;

        cir.gridx = 1;
        cir.gridy = 0;
        infraredPanel.add(infraredEnabled, cir);
        cir.gridwidth = 1;
        cir.gridx = 0;
        cir.gridy = 1;
        infraredPanel.add(infraredModeLabel, cir);
        cir.anchor = GridBagConstraints.WEST;

        cir.gridx = 1;
        cir.gridy = 1;
        infraredPanel.add(infraredMode, cir);
        infraredPanel.setVisible(false);

        /**
         * Panel for Timelapse Settings.
         */
        timelapsePanel = new JPanel();
        timelapsePanel.setBorder(
                BorderFactory.createMatteBorder(0, 2, 0, 0, Color.BLACK));
        timelapsePanel.setLayout(
                new GridBagLayout());
        GridBagConstraints ctl = new GridBagConstraints();
        ctl.insets = new Insets(10, 5, 0, 0);
        ctl.weighty = 0;
        ctl.weightx = 0;
        ctl.anchor = GridBagConstraints.EAST;
        ctl.gridwidth = 1;
        ctl.gridx = 0;
        ctl.gridy = 0;
        timelapsePanel.add(tlPicsTotalLabel, ctl);
        ctl.anchor = GridBagConstraints.WEST;

        ctl.gridx = 1;
        ctl.gridy = 0;
        timelapsePanel.add(tlPicsTotal, ctl);
        ctl.anchor = GridBagConstraints.EAST;
        ctl.gridwidth = 1;
        ctl.gridx = 0;
        ctl.gridy = 1;
        timelapsePanel.add(tlPicsElapsedLabel, ctl);
        ctl.anchor = GridBagConstraints.WEST;

        ctl.gridx = 1;
        ctl.gridy = 1;
        timelapsePanel.add(tlPicsElapsed, ctl);
        ctl.anchor = GridBagConstraints.WEST;
        ctl.gridx = 2;
        ctl.gridy = 1;
        timelapsePanel.add(tlRead, ctl);
        ctl.anchor = GridBagConstraints.EAST;
        ctl.gridwidth = 1;
        ctl.gridx = 0;
        ctl.gridy = 2;
        timelapsePanel.add(tlIntervalLabel, ctl);
        ctl.anchor = GridBagConstraints.WEST;

        ctl.gridx = 1;
        ctl.gridy = 2;
        timelapsePanel.add(tlInterval, ctl);
        ctl.anchor = GridBagConstraints.WEST;
        ctl.gridx = 2;
        ctl.gridy = 2;
        timelapsePanel.add(tlIntervalUnits, ctl);
        ctl.anchor = GridBagConstraints.EAST;
        ctl.gridwidth = 1;
        ctl.gridx = 0;
        ctl.gridy = 3;
        timelapsePanel.add(tlOnTriggerLabel, ctl);
        ctl.anchor = GridBagConstraints.WEST;

        ctl.gridx = 1;
        ctl.gridy = 3;
        timelapsePanel.add(tlOnTrigger, ctl);
        // CENTER across three columns puts the Start button under the whole timelapse form rather
        // than in the label column.
        ctl.anchor = GridBagConstraints.CENTER;
        ctl.gridwidth = 3;
        ctl.gridx = 0;
        ctl.gridy = 4;
        timelapsePanel.add(tlStart, ctl);
        timelapsePanel.setVisible(false);

        /**
         * Placeholder panel
         */
        placeholder = new JPanel();

        /**
         * Primary panel layout
         */
        setLayout(new java.awt.GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(10, 5, 0, 0);
        // FIRST_LINE_START together with weightx 1 keeps the title at the top left of the tab.
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.weighty = 0;
        c.weightx = 1;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 5;
        add(titleLabel, c);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.weighty = 0;
        c.weightx = 0;
        add(elapsedPicsLabel, c);
        // elapsedPics and its Clear button share cell (0,1) with the "# Pics:" label and are
        // placed side by side with left insets of 45 and 100 px.
        c.insets = new java.awt.Insets(10, 45, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        add(elapsedPics, c);
        c.insets = new java.awt.Insets(10, 100, 2, 0);
        c.gridx = 0;
        c.gridy = 1;
        add(elapsedPicsClear, c);

        c.insets = new java.awt.Insets(10, 5, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 2;
        c.weighty = 0;
        c.weightx = 0;
        add(cameraExpand, c);
        // The 40 px left inset indents each section panel under its expander button. The 20 px
        // bottom inset separates it from the next expander.
        c.insets = new Insets(10, 40, 20, 0);
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 3;
        add(shutter1Panel, c);
        c.insets = new Insets(10, 40, 20, 0);
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 4;
        add(shutter2Panel, c);
        c.insets = new Insets(10, 5, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 5;
        add(auxExpand, c);
        c.insets = new Insets(10, 40, 20, 0);
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 6;
        add(aux1Panel, c);
        c.insets = new Insets(10, 40, 20, 0);
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 7;
        add(aux2Panel, c);
        c.insets = new Insets(10, 40, 20, 0);
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 8;
        add(aux3Panel, c);
        c.insets = new Insets(10, 5, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 9;
        add(shotLimitExpand, c);
        c.insets = new Insets(10, 40, 20, 0);
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 10;
        add(shotLimitPanel, c);
        c.insets = new Insets(10, 5, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 11;
        add(timeExpand, c);
        c.insets = new Insets(10, 40, 20, 0);
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 12;
        add(timePanel, c);
        c.insets = new Insets(10, 5, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 13;
        add(wirelessExpand, c);
        c.insets = new Insets(10, 40, 20, 0);
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 14;
        add(wirelessPanel, c);
        c.insets = new Insets(10, 5, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 15;
        add(wifiExpand, c);
        c.insets = new Insets(10, 40, 20, 0);
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 16;
        add(wifiPanel, c);
        c.insets = new Insets(10, 5, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 17;
        add(flashExpand, c);
        c.insets = new Insets(10, 40, 20, 0);
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 18;
        add(flashPanel, c);
        c.insets = new Insets(10, 5, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 19;
        add(powerExpand, c);
        c.insets = new Insets(10, 40, 20, 0);
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 20;
        add(powerPanel, c);
        c.insets = new Insets(10, 5, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 21;
        add(infraredExpand, c);
        c.insets = new Insets(10, 40, 20, 0);
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 22;
        add(infraredPanel, c);
        c.insets = new Insets(10, 5, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 23;
        add(timelapseExpand, c);
        c.insets = new Insets(10, 40, 20, 0);
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 24;
        add(timelapsePanel, c);

        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(10, 5, 0, 0);
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 25;
        add(softwareIDLabel, c);
        // Fixed insets of 110 px line up the read-only value fields in one column. The voltage
        // label's 58 px inset right-aligns it with "Software Version:".
        c.insets = new Insets(10, 110, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 25;
        add(softwareVersion, c);
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(10, 58, 0, 0);
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 26;
        add(batVoltageLabel, c);
        c.insets = new Insets(10, 110, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 26;
        add(batVoltage, c);
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(10, 5, 0, 0);
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 27;
        add(repeaterBatVoltageLabel, c);
        c.insets = new Insets(10, 110, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 27;
        add(repeaterBatVoltage, c);
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(10, 0, 0, 0);
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 28;
        add(debugLabel, c);
        c.insets = new Insets(10, 5, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 29;
        add(loadDefaultsButton, c);
        c.gridwidth = 5;
        // weighty 1 on the last row sends all extra vertical space to the placeholder, keeping the
        // sections packed at the top. If a row is added below it, that row is pushed to the bottom
        // of the tab.
        c.weighty = 1;

        c.gridx = 0;
        c.gridy = 30;
        add(placeholder, c);
        setBorder(
                BorderFactory.createEtchedBorder());
    }

    private void loadDefaultsButtonActionPerformed(ActionEvent evt) {
        // Here loadDefaults is called directly on the event dispatch thread, so the GUI waits
        // until the device replies.
        if (comm.loadDefaults().success) {
            logger.log(Level.INFO, "Load ScoutCam Defaults successful");
            eventHandler.event(GuiEventType.GUI_EVENT_READ_CONFIG, "read config", 0);
        } else {
            logger.log(Level.INFO, "Load ScoutCam Defaults was NOT successful");
        }
    }

    /**
     * swID is only read in the Power expander. It must be set before that panel is expanded for
     * the camera power block to show correctly.
     */
    private int swID;
    private JLabel titleLabel;
    private JLabel elapsedPicsLabel;
    private JTextField elapsedPics;
    private JButton elapsedPicsClear;
    private JLabel softwareIDLabel;
    private JTextField softwareVersion;
    private JLabel wifiVersionLabel;
    private JTextField wifiVersion;
    private JTextField hardwareID;
    private JLabel hardwareIDLabel;
    private JLabel batVoltageLabel;
    private JFormattedTextField batVoltage;
    private JLabel repeaterBatVoltageLabel;
    private JFormattedTextField repeaterBatVoltage;
    private JFormattedTextField shotMax;
    private JLabel shotMaxLabel;
    private JLabel shotMaxSecLabel;
    private JFormattedTextField shotTime;
    private JLabel shotTimeLabel;
    private JLabel shotTimeSecLabel;
    private JFormattedTextField shutdownVoltage;
    private JLabel shutdownVoltageLabel;
    private JLabel shutdownVoltageVoltsLabel;
    private JFormattedTextField shotTimeout;
    private JLabel shotTimeoutLabel;
    private JLabel shotTimeoutSecLabel;
    private JCheckBox shotLimitEnabled;
    private JLabel shotLimitEnabledLabel;
    private JComboBox s1source;
    private JComboBox s1sourceID;
    private JLabel s1sourceLabel;
    private JFormattedTextField s1numPulses;
    private JLabel s1numPulsesLabel;
    private JFormattedTextField s1preTrigger;
    private JLabel s1preTriggerLabel;
    private JLabel s1preTriggerSecLabel;
    private JFormattedTextField s1onTime;
    private JLabel s1onTimeLabel;
    private JLabel s1onTimeSecLabel;
    private JFormattedTextField s1onTime2;
    private JLabel s1onTime2Label;
    private JLabel s1onTime2SecLabel;
    private JFormattedTextField s1offTime;
    private JLabel s1offTimeLabel;
    private JLabel s1offTimeSecLabel;
    private JFormattedTextField s1offTime2;
    private JLabel s1offTime2Label;
    private JLabel s1offTime2SecLabel;
    private JFormattedTextField s1hpLimit;
    private JLabel s1hpLimitLabel;
    private JLabel s1hpLimitSecLabel;
    private JCheckBox s1finalOff;
    private JLabel s1finalOffLabel;
    private JCheckBox s1extendOn;
    private JLabel s1extendOnLabel;
    private JCheckBox s1extendOff;
    private JLabel s1extendOffLabel;
    private JFormattedTextField s1periodicHalfPress;
    private JLabel s1periodicHalfPressLabel;
    private JLabel s1periodicHalfPressSecLabel;
    private JFormattedTextField s1periodicInterval;
    private JLabel s1periodicIntervalLabel;
    private JComboBox s1periodicIntervalUnits;
    private JCheckBox s1phpEnabled;
    private JLabel s1phpEnabledLabel;
    private JComboBox s2source;
    private JComboBox s2sourceID;
    private JLabel s2sourceLabel;
    private JFormattedTextField s2numPulses;
    private JLabel s2numPulsesLabel;
    private JFormattedTextField s2preTrigger;
    private JLabel s2preTriggerLabel;
    private JLabel s2preTriggerSecLabel;
    private JFormattedTextField s2onTime;
    private JLabel s2onTimeLabel;
    private JLabel s2onTimeSecLabel;
    private JFormattedTextField s2onTime2;
    private JLabel s2onTime2Label;
    private JLabel s2onTime2SecLabel;
    private JFormattedTextField s2offTime;
    private JLabel s2offTimeLabel;
    private JLabel s2offTimeSecLabel;
    private JFormattedTextField s2offTime2;
    private JLabel s2offTime2Label;
    private JLabel s2offTime2SecLabel;
    private JFormattedTextField s2hpLimit;
    private JLabel s2hpLimitLabel;
    private JLabel s2hpLimitSecLabel;
    private JCheckBox s2finalOff;
    private JLabel s2finalOffLabel;
    private JCheckBox s2extendOn;
    private JLabel s2extendOnLabel;
    private JCheckBox s2extendOff;
    private JLabel s2extendOffLabel;
    private JFormattedTextField s2periodicHalfPress;
    private JLabel s2periodicHalfPressLabel;
    private JLabel s2periodicHalfPressSecLabel;
    private JFormattedTextField s2periodicInterval;
    private JLabel s2periodicIntervalLabel;
    private JComboBox s2periodicIntervalUnits;
    private JCheckBox s2phpEnabled;
    private JLabel s2phpEnabledLabel;
    private JComboBox aux1source;
    private JComboBox aux1sourceID;
    private JLabel aux1sourceLabel;
    private JFormattedTextField aux1numPulses;
    private JLabel aux1numPulsesLabel;
    private JFormattedTextField aux1preTrigger;
    private JLabel aux1preTriggerLabel;
    private JLabel aux1preTriggerSecLabel;
    private JFormattedTextField aux1onTime;
}
