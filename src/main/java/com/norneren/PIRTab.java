/*
 * Builds a Swing panel for one PIR unit, chosen by pirID, that mirrors that unit's entry in a
 * Config. SetConfig copies config.pir[pirID] into the widgets, and GetConfig copies the widget
 * values back into the same entry. Almost every editable widget reports edits through
 * updateController. That method does nothing until SetConfig has run once; after that it clamps
 * the numeric fields in verifyInput and raises GUI_EVENT_PIR_CHANGE on the shared GuiEvent
 * handler. Comm is called directly for two device actions: a shutter pulse when Activate is
 * pressed, and a reset to defaults, which on success asks the handler to read the config again.
 * Settings are grouped in sections that toggle buttons show or hide.
 */
package com.norneren;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * The panel hides itself at the end of the constructor, so whoever owns it must call
 * setVisible(true) to show it.
 */
public class PIRTab extends JPanel {
	
/**
 * Shutter and load-defaults outcomes are logged at INFO level under the logger named after
 * ScoutCam's class.
 */
private Logger logger = Logger.getLogger(ScoutCam.class.getName());
	
	private JButton fireCamera;
    private JCheckBox ledOnTrigger;
    private JLabel ledOnTriggerLabel;
    private JComboBox sensitivity;
    private JLabel sensitivityLabel;
	private JLabel softwareIDLabel;
	private JTextField softwareVersion;
	private JLabel batVoltageLabel;
	private JFormattedTextField batVoltage;
    private JComboBox wirelessID;
    private JLabel wirelessIDLabel;
    private JComboBox wirelessChannel;
    private JLabel wirelessChannelLabel;
    private JComboBox wirelessWakeSpeed;
    private JLabel wirelessWakeSpeedLabel;
    private JFormattedTextField shotTime;
    private JLabel shotTimeLabel;
    private JLabel shotTimeSecLabel;
    private JFormattedTextField shotTimeout;
    private JLabel shotTimeoutLabel;
    private JLabel shotTimeoutSecLabel;
    private JCheckBox shotLimitEnabled;
    private JLabel shotLimitEnabledLabel;
    
    private JFormattedTextField s1numPulses;
    private JLabel s1numPulsesLabel;
    private JFormattedTextField s1preTrigger;
    private JLabel s1preTriggerLabel;
    private JLabel s1preTriggerSecLabel;
    private JFormattedTextField s1onTime;
    private JLabel s1onTimeLabel;
    private JLabel s1onTimeSecLabel;
    private JFormattedTextField s1offTime;
    private JLabel s1offTimeLabel;
    private JLabel s1offTimeSecLabel;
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
    private JPanel shutter1Panel;
    private JPanel phpPanel;
    private JLabel titleLabel;
	
    private JFormattedTextField shotMax;
    private JLabel shotMaxLabel;
    private JLabel shotMaxSecLabel;
    private TimeWindowBox tw1Panel;
    private TimeWindowBox tw2Panel;
	private JPanel wirelessPanel;
	private JPanel timePanel;
	private JPanel shotLimitPanel;
    private JToggleButton cameraExpand;
    private JToggleButton phpExpand;
    private JToggleButton wirelessExpand;
    private JToggleButton timeExpand;
    private JToggleButton shotLimitExpand;
    private JButton loadDefaultsButton;
	private JLabel shutter1TitleLabel;
	private final String SPACER = "  ";
	private final int SHUTTER_PANEL_WIDTH = 400;
	
    private GuiEvent eventHandler;
	/**
	 * Index of this unit in config.pir. Every read in SetConfig and every write in GetConfig use
	 * it, as do every Comm call and the GUI_EVENT_PIR_CHANGE event argument.
	 */
	public int pirID;
	/**
	 * Stays false until the first SetConfig finishes. updateController checks it, so widget
	 * changes made while the panel is built or first filled raise no change events.
	 */
	public boolean configSet;
	private Comm comm;
	private final int PANEL_WIDTH = 400;
	private final int PANEL_HEIGHT = 185;
	/**
	 * Preferred size shared by all the small editable number fields.
	 */
	private final int TF_BOX_WIDTH = 50;
	private final int TF_BOX_HEIGHT = 25;
    /**
     * Shared size for the section toggles and the load-defaults button, so their widths line up;
     * phpExpand does not use it and is sized by its text.
     */
    private final int BUTTON_EXPAND_WIDTH = 160;
    private final int BUTTON_EXPAND_HEIGHT = 30;
    	
	
    /**
     * handler and cm are stored before any widget is built, because every listener below calls
     * into them. handler is also handed to both TimeWindowBox instances.
     */
    public PIRTab( GuiEvent handler, Comm cm, int id ) {
    	
		// Set event handler
		eventHandler = handler;
		// Set comm handler
		comm = cm;
		pirID = id;

		// Starts with empty text; nothing in this class sets it later.
		titleLabel = new JLabel();
		titleLabel.setText("");
		
        shotMax = new JFormattedTextField();
        // The "#0" pattern has no grouping separator, so 1000 shows as "1000" rather than "1,000".
        // The Integer.parseInt calls in GetConfig and verifyInput read the displayed text, so a
        // plain digit string is what they need.
        shotMax.setFormatterFactory(new DefaultFormatterFactory(
        		new NumberFormatter(new DecimalFormat("#0"))));
        // Initial value before any config is loaded. verifyInput raises anything below 1 to 1 once
        // edits start.
        shotMax.setValue(0);
        shotMax.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        // Registered without a property name, so the listener runs on every bound property change
        // of the field, not only on value commits.
        shotMax.addPropertyChangeListener(new PropertyChangeListener() {
        	public void propertyChange( PropertyChangeEvent evt ) {
        		// Update configuration
        		updateController();
        	}
        });
        
        shotMaxLabel = new JLabel();
        shotMaxLabel.setText("Shot Limit:");
        
        shotMaxSecLabel = new JLabel();
        shotMaxSecLabel.setText("(# pics)");
        
        shotTime = new JFormattedTextField();
        shotTime.setFormatterFactory(new DefaultFormatterFactory(
        		new NumberFormatter(new DecimalFormat("#0"))));
        // Default 60 seconds until SetConfig overwrites it. verifyInput keeps this field in the
        // range 1 to 1000.
        shotTime.setValue(60);
        shotTime.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        shotTime.addPropertyChangeListener(new PropertyChangeListener() {
        	public void propertyChange( PropertyChangeEvent evt ) {
        		// Update configuration
        		updateController();
        	}
        });
        
        shotTimeLabel = new JLabel();
        shotTimeLabel.setText("Limit Window:");
        
        shotTimeSecLabel = new JLabel();
        shotTimeSecLabel.setText("  sec");
        
        shotTimeout = new JFormattedTextField();
        shotTimeout.setFormatterFactory(new DefaultFormatterFactory(
        		new NumberFormatter(new DecimalFormat("#0"))));
        // Default 60 seconds. verifyInput gives this field a floor of 1 but no ceiling.
        shotTimeout.setValue(60);
        shotTimeout.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        shotTimeout.addPropertyChangeListener(new PropertyChangeListener() {
        	public void propertyChange( PropertyChangeEvent evt ) {
        		// Update configuration
        		updateController();
        	}
        });
        
        shotTimeoutLabel = new JLabel();
        shotTimeoutLabel.setText("Limit Timeout:");
        
        shotTimeoutSecLabel = new JLabel();
        shotTimeoutSecLabel.setText("  sec");
        
        shotLimitEnabled = new JCheckBox();
        // Check boxes report through ActionListener, which fires on user clicks but not on
        // setSelected. So SetConfig can set them without triggering updateController.
        shotLimitEnabled.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent evt) {
        		// Update config
        		updateController();
            }
        });
        
        shotLimitEnabledLabel = new JLabel();
        shotLimitEnabledLabel.setText("Limit Enabled:");
        
        s1numPulses = new JFormattedTextField();
        s1numPulses.setFormatterFactory(new DefaultFormatterFactory(
        		new NumberFormatter(new DecimalFormat("#0"))));
        // Number of pictures per trigger. verifyInput keeps it at 1 or more.
        s1numPulses.setValue(1);
        s1numPulses.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        s1numPulses.addPropertyChangeListener(new PropertyChangeListener() {
        	public void propertyChange( PropertyChangeEvent evt ) {
        		// Update configuration
        		updateController();
        	}
        });
        
        s1numPulsesLabel = new JLabel();
        s1numPulsesLabel.setText("# pics:");
                
        s1preTrigger = new JFormattedTextField();
        s1preTrigger.setFormatterFactory(new DefaultFormatterFactory(
        		new NumberFormatter(new DecimalFormat("#0.00"))));
        // Delay before the first pulse. verifyInput only stops it going below zero.
        s1preTrigger.setValue(0.0f);
        s1preTrigger.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        s1preTrigger.addPropertyChangeListener(new PropertyChangeListener() {
        	public void propertyChange( PropertyChangeEvent evt ) {
        		// Update configuration
        		updateController();
        	}
        });
        
        s1preTriggerLabel = new JLabel();
        s1preTriggerLabel.setText("Delay:");
        
        s1preTriggerSecLabel = new JLabel();
        s1preTriggerSecLabel.setText("  sec");
        
        s1onTime = new JFormattedTextField();
        s1onTime.setFormatterFactory(new DefaultFormatterFactory(
        		new NumberFormatter(new DecimalFormat("#0.00"))));
        // Default 0.5 s on time. verifyInput raises any value under 0.1 to 0.1.
        s1onTime.setValue(0.5f);
        s1onTime.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        s1onTime.addPropertyChangeListener(new PropertyChangeListener() {
        	public void propertyChange( PropertyChangeEvent evt ) {
        		// Update configuration
        		updateController();
        	}
        });
        
        s1onTimeLabel = new JLabel();
        s1onTimeLabel.setText("On Time:");
        
        s1onTimeSecLabel = new JLabel();
        s1onTimeSecLabel.setText("  sec");
        
        s1offTime = new JFormattedTextField();
        s1offTime.setFormatterFactory(new DefaultFormatterFactory(
        		new NumberFormatter(new DecimalFormat("#0.00"))));
        s1offTime.setValue(0.5d);
        s1offTime.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        s1offTime.addPropertyChangeListener(new PropertyChangeListener() {
        	public void propertyChange( PropertyChangeEvent evt ) {
        		// Update configuration
        		updateController();
        	}
        });
        
        s1offTimeLabel = new JLabel();
        s1offTimeLabel.setText("Off Time:");
        
        s1offTimeSecLabel = new JLabel();
        s1offTimeSecLabel.setText("  sec");
        
        s1finalOff = new JCheckBox();
        s1finalOff.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent evt) {
        		// Update config
        		updateController();
            }
        });
        
        s1finalOffLabel = new JLabel();
		s1finalOffLabel.setText("Final Off:");
        
        // Like the other check boxes, this one triggers updateController only on user clicks.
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
        s1periodicHalfPress.setFormatterFactory(new DefaultFormatterFactory(
        		new NumberFormatter(new DecimalFormat("#0.00"))));
        // Default duration of 30 s, which SetConfig replaces with phpDuration.
        s1periodicHalfPress.setValue(30d);
        s1periodicHalfPress.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        s1periodicHalfPress.addPropertyChangeListener(new PropertyChangeListener() {
        	public void propertyChange( PropertyChangeEvent evt ) {
        		// Update configuration
        		updateController();
        	}
        });
        
        s1periodicHalfPressLabel = new JLabel();
        s1periodicHalfPressLabel.setText("PHP Duration:");
        
        s1periodicHalfPressSecLabel = new JLabel();
        s1periodicHalfPressSecLabel.setText("  sec");
        
        s1periodicInterval = new JFormattedTextField();
        s1periodicInterval.setFormatterFactory(new DefaultFormatterFactory(
        		new NumberFormatter(new DecimalFormat("#0.00"))));
        s1periodicInterval.setValue(0d);
        s1periodicInterval.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        s1periodicInterval.addPropertyChangeListener(new PropertyChangeListener() {
        	public void propertyChange( PropertyChangeEvent evt ) {
        		// Update configuration
        		updateController();
        	}
        });

        s1periodicIntervalUnits = new JComboBox();
        // The selected index is what is stored as phpUnits: 0 means "hr" and 1 means "min".
        s1periodicIntervalUnits.setModel(new DefaultComboBoxModel(new String[] { "hr", "min" }));
        s1periodicIntervalUnits.setSelectedIndex(0);
        s1periodicIntervalUnits.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        
        s1periodicIntervalLabel = new JLabel();
        s1periodicIntervalLabel.setText("PHP Interval:");

        s1phpEnabled = new JCheckBox();
        s1phpEnabled.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Update config
            	updateController();
            }
        });
        
        s1phpEnabledLabel = new JLabel();
        s1phpEnabledLabel.setText("PHP Enabled:");
                
		softwareIDLabel = new JLabel();
		softwareIDLabel.setText("Software ID:");
	
		softwareVersion = new JTextField();
		softwareVersion.setEditable(false);
		softwareVersion.setMinimumSize(new Dimension(80, 22));
		softwareVersion.setPreferredSize(new Dimension(80, 25));	

		batVoltageLabel = new JLabel();
		batVoltageLabel.setText("Voltage:");
		
		batVoltage = new JFormattedTextField();
		batVoltage.setEditable(false);
		batVoltage.setMinimumSize(new Dimension(60, 22));
		batVoltage.setPreferredSize(new Dimension(60, 25));
		batVoltage.setFormatterFactory(new DefaultFormatterFactory(
				new NumberFormatter(new DecimalFormat("#0.00"))));
		batVoltage.setValue(0.0f);
		
		wirelessChannelLabel = new JLabel();
		wirelessChannelLabel.setText("Wireless Channel:");
		
		wirelessChannel = new JComboBox();
		// Fifteen entries. The config holds the zero-based index, so a stored wirelessChannel of 4
		// shows as "5".
		wirelessChannel.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"}));
		wirelessChannel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	updateController();
            }
        });
		
		wirelessIDLabel = new JLabel();
		wirelessIDLabel.setText("Wireless ID:");
		
		wirelessID = new JComboBox();
		// Four entries. wirelessID in the config is the index 0 to 3, shown as "1" to "4".
		wirelessID.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4"}));
		wirelessID.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
		
		wirelessWakeSpeedLabel = new JLabel();
		wirelessWakeSpeedLabel.setText("Wakeup Speed:");
		
		wirelessWakeSpeed = new JComboBox();
		// wirelessSpeed is stored as the index: 0 for "Normal", 1 for "Fast".
		wirelessWakeSpeed.setModel(new DefaultComboBoxModel(new String[] { "Normal", "Fast" }));
		wirelessWakeSpeed.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
		
		ledOnTrigger = new JCheckBox();
		ledOnTrigger.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
		
        ledOnTriggerLabel = new JLabel();
        ledOnTriggerLabel.setText("LED On:");
		
        sensitivityLabel = new JLabel();
        sensitivityLabel.setText("Sensitivity:");
        
        sensitivity = new JComboBox();
        // Ten levels. sensitivity is stored as the index 0 to 9, so a stored 0 shows "1".
        sensitivity.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" }));
        sensitivity.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
		
        loadDefaultsButton = new JButton();
        loadDefaultsButton.setText("Load PIR Defaults");
        loadDefaultsButton.setPreferredSize( new Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT) );
        // Delegates to loadDefaultsButtonActionPerformed, which calls Comm and then asks for a
        // config re-read.
        loadDefaultsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadDefaultsButtonActionPerformed(evt);
            }
        });
        
		// Add fire action
		fireCamera = new JButton();
		fireCamera.setText("Activate");
		// Listens on the button model rather than for action events, so BtnModelListener fires the
		// shutter when the button goes down, not when it is released.
		fireCamera.getModel().addChangeListener(new BtnModelListener());

        cameraExpand = new JToggleButton("+ Camera Settings");
        cameraExpand.setPreferredSize( new Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT) );
        // Selecting the toggle shows its section and swaps the leading "+" for "-"; deselecting
        // hides it again. Each section starts hidden, and the toggle starts deselected, so the two
        // stay in step.
        cameraExpand.addItemListener(new ItemListener() {
            public void itemStateChanged( ItemEvent ev ) {
                //EXPANDED
                if (ev.getStateChange() == ItemEvent.SELECTED){
                    shutter1Panel.setVisible(true);
                    cameraExpand.setText("- Camera Settings");
                }
                //COLLAPSED
                else if (ev.getStateChange() == ItemEvent.DESELECTED){
                    shutter1Panel.setVisible(false);
                    cameraExpand.setText("+ Camera Settings");
                }
                
            }
        });
        
        // phpPanel is placed inside shutter1Panel. It can only be seen while Camera Settings is
        // expanded as well as this toggle.
        phpExpand = new JToggleButton("+ Periodic Half-Press");
        phpExpand.addItemListener(new ItemListener() {
            public void itemStateChanged( ItemEvent ev ) {
                //EXPANDED
                if (ev.getStateChange() == ItemEvent.SELECTED){
                    phpPanel.setVisible(true);
                    phpExpand.setText("- Periodic Half-Press");
                }
                //COLLAPSED
                else if (ev.getStateChange() == ItemEvent.DESELECTED){
                    phpPanel.setVisible(false);
                    phpExpand.setText("+ Periodic Half-Press");
                }
            }
        });
        
        wirelessExpand = new JToggleButton("+ Wireless Settings");
        wirelessExpand.setPreferredSize( new Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT) );
        wirelessExpand.addItemListener(new ItemListener() {
            public void itemStateChanged( ItemEvent ev ) {
                //EXPANDED
                if (ev.getStateChange() == ItemEvent.SELECTED){
                    wirelessPanel.setVisible(true);
                    wirelessExpand.setText("- Wireless Settings");
                }
                //COLLAPSED
                else if (ev.getStateChange() == ItemEvent.DESELECTED){
                    wirelessPanel.setVisible(false);
                    wirelessExpand.setText("+ Wireless Settings");
                }
            }
        });
        
        timeExpand = new JToggleButton("+ Time Settings");
        timeExpand.setPreferredSize( new Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT) );
        timeExpand.addItemListener(new ItemListener() {
            public void itemStateChanged( ItemEvent ev ) {
                //EXPANDED
                if (ev.getStateChange() == ItemEvent.SELECTED){
                    timePanel.setVisible(true);
                    timeExpand.setText("- Time Settings");
                }
                //COLLAPSED
                else if (ev.getStateChange() == ItemEvent.DESELECTED){
                    timePanel.setVisible(false);
                    timeExpand.setText("+ Time Settings");
                }
            }
        });
        
        shotLimitExpand = new JToggleButton("+ Shot Limit Settings");
        shotLimitExpand.setPreferredSize( new Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT) );
        shotLimitExpand.addItemListener(new ItemListener() {
            public void itemStateChanged( ItemEvent ev ) {
                //EXPANDED
                if (ev.getStateChange() == ItemEvent.SELECTED){
                    shotLimitPanel.setVisible(true);
                    shotLimitExpand.setText("- Shot Limit Settings");
                }
                //COLLAPSED
                else if (ev.getStateChange() == ItemEvent.DESELECTED){
                    shotLimitPanel.setVisible(false);
                    shotLimitExpand.setText("+ Shot Limit Settings");
                }
            }
        });
        
        // Both time windows get the same handler, event type and pirID that updateController uses.
        // SetConfig and GetConfig read and write their widget fields (twEnabled, onHour and so on)
        // directly.
        tw1Panel = new TimeWindowBox( handler, GuiEventType.GUI_EVENT_PIR_CHANGE, pirID, "Time Window 1");
        tw2Panel = new TimeWindowBox( handler, GuiEventType.GUI_EVENT_PIR_CHANGE, pirID, "Time Window 2");
		
		shutter1TitleLabel = new JLabel();
		shutter1TitleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
		shutter1TitleLabel.setText("Camera Control");
		
	    // Local layout values. INDENT_INSET shifts each section right of its toggle, and
	    // BORDER_WIDTH is the thickness of the left-only line that marks a section as nested.
	    int TOP_INSETS = 10;
	    int RIGHT_INSETS = 0;
	   	int LEFT_INSETS = 5;
	    int INDENT_INSET = 40;   
	    int BORDER_WIDTH = 2;
	    
		//======================================
		// BUILD PHP PANEL
		//======================================
		phpPanel = new JPanel();
		// A matte border with only a left edge draws a 2-pixel black bar down the left of the
		// section.
		phpPanel.setBorder( BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK) );
        phpPanel.setLayout( new GridBagLayout() );
        // An empty filler panel. It is given weighty 1.0 in the last row so any extra height
        // collects below the fields.
        JPanel phpPanelPlaceHolder = new JPanel();
        
        GridBagConstraints cphp = new GridBagConstraints();
        cphp.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        cphp.weighty = 0.0;
        // GridBagLayout copies the constraints on each add, so one constraint object is reused.
        // Each add keeps whatever fields are set at that moment, and a field changed for one row
        // carries into later rows until it is changed again.
        cphp.weightx = 1.0;
        cphp.anchor = GridBagConstraints.EAST;
        cphp.gridwidth = 1;
        cphp.gridx = 0;
        cphp.gridy = 0;
        
        phpPanel.add(s1periodicHalfPressLabel, cphp);
        cphp.anchor = GridBagConstraints.WEST;
        cphp.gridx = 1;
        cphp.gridy = 0;
        phpPanel.add(s1periodicHalfPress, cphp);
        // Weights are cleared so the units label in column 2 does not take extra width; the later
        // rows inherit these zero weights.
        cphp.weighty = 0.0;
        cphp.weightx = 0.0;
        cphp.anchor = GridBagConstraints.WEST;
        cphp.gridx = 2;
        cphp.gridy = 0;
        phpPanel.add(s1periodicHalfPressSecLabel, cphp);

        cphp.anchor = GridBagConstraints.EAST;
        cphp.gridwidth = 1;
        cphp.gridx = 0;
        cphp.gridy = 1;
        phpPanel.add(s1periodicIntervalLabel, cphp);
        cphp.anchor = GridBagConstraints.WEST;
        cphp.gridx = 1;
        cphp.gridy = 1;
        phpPanel.add(s1periodicInterval, cphp);
        cphp.anchor = GridBagConstraints.WEST;
        cphp.gridx = 2;
        cphp.gridy = 1;
        phpPanel.add(s1periodicIntervalUnits, cphp);
        
        cphp.anchor = GridBagConstraints.EAST;
        cphp.gridwidth = 1;
        cphp.gridx = 0;
        cphp.gridy = 2;
        phpPanel.add(s1phpEnabledLabel, cphp);
        cphp.anchor = GridBagConstraints.WEST;
        cphp.gridx = 1;
        cphp.gridy = 2;
        phpPanel.add(s1phpEnabled, cphp);

        cphp.anchor = GridBagConstraints.EAST;
        cphp.gridwidth = 5;
        cphp.weighty = 1.0;
        cphp.gridx = 0;
        cphp.gridy = 3;
        // Spans five columns and has weighty 1.0, so it absorbs leftover vertical space in the PHP
        // section.
        phpPanel.add(phpPanelPlaceHolder, cphp);
		
        // Hidden until phpExpand is selected.
        phpPanel.setVisible(false);
        
		//======================================
		// BUILD WIRELESS PANEL
		//======================================
		wirelessPanel = new JPanel();
		wirelessPanel.setBorder(BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        wirelessPanel.setLayout( new GridBagLayout() );
        JPanel wirelessPanelPlaceHolder = new JPanel();
        
        // Zero weights throughout, so the wireless rows stay at their preferred width and do not
        // stretch.
        GridBagConstraints cwire = new GridBagConstraints();
        cwire.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        cwire.weighty = 0.0;
        cwire.weightx = 0.0;
        cwire.anchor = GridBagConstraints.EAST;
        cwire.gridwidth = 1;
        cwire.gridx = 0;
        cwire.gridy = 0;
        wirelessPanel.add(wirelessIDLabel, cwire);
        cwire.anchor = GridBagConstraints.WEST;
        cwire.gridx = 1;
        cwire.gridy = 0;
        wirelessPanel.add(wirelessID, cwire);
        
        // The anchor is still WEST from the previous add, so this label is left-aligned, unlike
        // the EAST-anchored labels in the other rows.
        cwire.gridx = 0;
        cwire.gridy = 1;
        wirelessPanel.add(wirelessChannelLabel, cwire);
        cwire.anchor = GridBagConstraints.WEST;
        cwire.gridx = 1;
        cwire.gridy = 1;
        wirelessPanel.add(wirelessChannel, cwire);
        
        cwire.anchor = GridBagConstraints.EAST;
        cwire.gridwidth = 1;
        cwire.gridx = 0;
        cwire.gridy = 2;
        wirelessPanel.add(wirelessWakeSpeedLabel, cwire);
        cwire.anchor = GridBagConstraints.WEST;
        cwire.gridx = 1;
        cwire.gridy = 2;
        wirelessPanel.add(wirelessWakeSpeed, cwire);

        wirelessPanel.setVisible(false);
        
		//======================================
		// BUILD TIME PANEL
		//======================================
		timePanel = new JPanel();
		timePanel.setBorder(BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        timePanel.setLayout( new GridBagLayout() );

        GridBagConstraints ctime = new GridBagConstraints();
        ctime.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        ctime.anchor = GridBagConstraints.WEST;
        ctime.weighty = 0.0;
        ctime.weightx = 0.0;
        ctime.gridwidth = 5;
        ctime.gridx = 0;
        ctime.gridy = 0;
        // Each time window spans five columns as one block; the second sits in the row below the
        // first.
        timePanel.add(tw1Panel, ctime);
        ctime.anchor = GridBagConstraints.WEST;
        ctime.gridwidth = 5;
        ctime.gridx = 0;
        ctime.gridy = 1;
        timePanel.add(tw2Panel, ctime);
        
        timePanel.setVisible(false);
		
		//======================================
		// BUILD SHOT LIMIT PANEL
		//======================================
		shotLimitPanel = new JPanel();
		shotLimitPanel.setBorder(BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        shotLimitPanel.setLayout( new GridBagLayout() );
        
        // Same label, field and units column pattern as the PHP section, with weightx 1.0 on the
        // first rows.
        GridBagConstraints csl = new GridBagConstraints();
        csl.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        csl.weighty = 0.0;
        csl.weightx = 1.0;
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
		//======================================
		// BUILD CAMERA PANEL
		//======================================
        shutter1Panel = new JPanel();
        shutter1Panel.setBorder( BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0 ,0, Color.BLACK) );
        shutter1Panel.setLayout( new GridBagLayout() );
        
        // Assigned to the field declared at the bottom of the class. The main layout uses it as a
        // bottom filler.
        placeholder = new JPanel();
        
        GridBagConstraints cs = new GridBagConstraints();
        cs.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        cs.weighty = 0.0;
        cs.weightx = 0.0;
        cs.anchor = GridBagConstraints.WEST;
        cs.gridwidth = 5;
        cs.gridx = 0;
        cs.gridy = 0;
        // The Activate button sits alone in row 0 across five columns, above the pulse settings.
        shutter1Panel.add(fireCamera, cs);

        cs.anchor = GridBagConstraints.EAST;
        cs.gridwidth = 1;
        cs.gridx = 0;
        cs.gridy = 1;
        shutter1Panel.add(s1numPulsesLabel, cs);
        cs.anchor = GridBagConstraints.WEST;
        cs.gridx = 1;
        cs.gridy = 1;
        shutter1Panel.add(s1numPulses, cs);
        
        cs.anchor = GridBagConstraints.EAST;
        cs.gridwidth = 1;
        cs.gridx = 0;
        cs.gridy = 2;
        shutter1Panel.add(s1preTriggerLabel, cs);
        cs.anchor = GridBagConstraints.WEST;
        cs.gridx = 1;
        cs.gridy = 2;
        shutter1Panel.add(s1preTrigger, cs);
        cs.anchor = GridBagConstraints.WEST;
        cs.gridx = 2;
        cs.gridy = 2;
        shutter1Panel.add(s1preTriggerSecLabel, cs);

        cs.anchor = GridBagConstraints.EAST;
        cs.gridwidth = 1;
        cs.gridx = 0;
        cs.gridy = 3;
        shutter1Panel.add(s1onTimeLabel, cs);
        cs.anchor = GridBagConstraints.WEST;
        cs.gridx = 1;
        cs.gridy = 3;
        shutter1Panel.add(s1onTime, cs);
        cs.anchor = GridBagConstraints.WEST;
        cs.gridx = 2;
        cs.gridy = 3;
        shutter1Panel.add(s1onTimeSecLabel, cs);

        cs.anchor = GridBagConstraints.EAST;
        cs.gridwidth = 1;
        cs.gridx = 0;
        cs.gridy = 4;
        shutter1Panel.add(s1offTimeLabel, cs);
        cs.anchor = GridBagConstraints.WEST;
        cs.gridx = 1;
        cs.gridy = 4;
        shutter1Panel.add(s1offTime, cs);
        cs.anchor = GridBagConstraints.WEST;
        cs.gridx = 2;
        cs.gridy = 4;
        shutter1Panel.add(s1offTimeSecLabel, cs);
        
        cs.anchor = GridBagConstraints.EAST;
        cs.gridwidth = 1;
        cs.gridx = 0;
        cs.gridy = 5;
        shutter1Panel.add(s1finalOffLabel, cs);
        cs.anchor = GridBagConstraints.WEST;
        cs.gridx = 1;
        cs.gridy = 5;
        shutter1Panel.add(s1finalOff, cs);

        cs.anchor = GridBagConstraints.EAST;
        cs.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        cs.gridwidth = 1;
        cs.gridx = 0;
        cs.gridy = 6;
        shutter1Panel.add(s1extendOnLabel, cs);
        cs.anchor = GridBagConstraints.WEST;
        cs.gridx = 1;
        cs.gridy = 6;
        shutter1Panel.add(s1extendOn, cs);
        
        cs.anchor = GridBagConstraints.EAST;
        cs.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        cs.gridwidth = 1;
        cs.gridx = 0;
        cs.gridy = 7;
        shutter1Panel.add(s1extendOffLabel, cs);
        cs.anchor = GridBagConstraints.WEST;
        cs.gridx = 1;
        cs.gridy = 7;
        shutter1Panel.add(s1extendOff, cs);

        cs.anchor = GridBagConstraints.WEST;
        cs.gridwidth = 3;
        cs.gridx = 0;
        cs.gridy = 8;
        shutter1Panel.add(phpExpand, cs);

        cs.anchor = GridBagConstraints.WEST;
        // The PHP section is indented by INDENT_INSET under its toggle, while the rows above use
        // LEFT_INSETS.
        cs.insets = new Insets(TOP_INSETS, INDENT_INSET, 0, RIGHT_INSETS);
        cs.gridwidth = 3;
        cs.gridx = 0;
        cs.gridy = 9;
        shutter1Panel.add(phpPanel, cs);
        
        cs.anchor = GridBagConstraints.EAST;
        
        // Hidden until cameraExpand is selected. Its nested PHP section is hidden with it.
        shutter1Panel.setVisible(false);
        
        //////////////////////////////////////////////
        // BUILD MAIN PANEL
        //////////////////////////////////////////////

		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		
        c.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        // The title sits in the top-left corner and, through weightx 1.0, takes any extra width of
        // the first column.
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.weighty = 0.0;
        c.weightx = 1.0;        
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 5;
        add(titleLabel, c);

        c.weighty = 0.0;
        c.weightx = 0.0;
        c.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 1;
        add(sensitivityLabel, c);
        // The combo box shares grid cell (0,1) with its label. The 65-pixel left inset pushes it
        // to the right of the label text inside that same cell, rather than using a second column.
        c.insets = new Insets(TOP_INSETS,65,0,0);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 1;
        add(sensitivity, c);
        
        c.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 2;
        add(ledOnTriggerLabel, c);
        // Same single-cell trick as sensitivity: the check box is shifted 65 pixels right of its
        // label.
        c.insets = new Insets(TOP_INSETS,65,0,0);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 2;
        add(ledOnTrigger, c);

        c.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 3;
        add(cameraExpand, c);
        
        // The 20-pixel bottom inset leaves a gap between an expanded section and the next toggle.
        c.insets = new Insets(TOP_INSETS, INDENT_INSET, 20, RIGHT_INSETS);
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 4;
        add(shutter1Panel, c);
        
        c.insets = new Insets(TOP_INSETS,LEFT_INSETS, 0, RIGHT_INSETS);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 5;
        add(wirelessExpand, c);
        
        c.insets = new Insets(TOP_INSETS,INDENT_INSET, 20, RIGHT_INSETS);
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 6;
        add(wirelessPanel, c);
               
        c.insets = new Insets(TOP_INSETS,LEFT_INSETS, 0, RIGHT_INSETS);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 7;
        add(timeExpand, c);
        
        c.insets = new Insets(TOP_INSETS,INDENT_INSET, 20, RIGHT_INSETS);
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 8;
        add(timePanel, c);
        
        c.insets = new Insets(TOP_INSETS,LEFT_INSETS, 0, RIGHT_INSETS);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 9;
        add(shotLimitExpand, c);

        c.insets = new Insets(TOP_INSETS,INDENT_INSET, 20, RIGHT_INSETS);
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 10;
        add(shotLimitPanel, c);
        
		c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 11;
        add(softwareIDLabel, c);
        // Shares cell (0,11) with its label and is offset 75 pixels to clear the "Software ID:"
        // text.
        c.insets = new Insets(TOP_INSETS,75,0,0);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 11;
        add(softwareVersion, c);
        
        c.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
		c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 12;
        add(batVoltageLabel, c);
        // A 55-pixel offset places the voltage box after "Voltage:" in the same cell.
        c.insets = new Insets(TOP_INSETS,55,0,RIGHT_INSETS);
		c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 12;
        add(batVoltage, c);

        c.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 13;
        add(loadDefaultsButton, c);
        
        c.gridwidth = 5;
        c.weighty = 1.0;
        c.gridx = 0;
        c.gridy = 14;
        // weighty 1.0 on this last, empty row takes all leftover height, so the visible rows stay
        // packed at the top of the panel.
        add(placeholder, c);
        
        setBorder(BorderFactory.createEtchedBorder());       

		// The panel starts hidden; the owner decides when to show it.
		setVisible(false);
    }
    

    
	// Buttons
    private void fireCameraActionPerformed(ActionEvent evt) {
    	// shutter becomes 1 only when the event comes from fireCamera; any other source passes 0
    	// to pirActivateShutter. Only the success flag of the result is checked, and only to
    	// choose the log message.
    	int shutter = 0;
    	
    	if( evt.getSource() == fireCamera ) shutter = 1;

		if (comm.pirActivateShutter(pirID, shutter).success) {
			logger.log(Level.INFO, "Activate PIR shutter successful");
		} else {
			logger.log(Level.INFO, "Could not activate PIR shutter.");
		}

    }
    
    private void loadDefaultsButtonActionPerformed(ActionEvent evt) {
		// Asks the device to restore its defaults for this pirID.
		if(comm.pirLoadDefaults(pirID).success) {
			logger.log(Level.INFO,"Load PIR Defaults successful");
            // On success, a read-config event is raised with argument 0, so the handler can fetch
            // the new settings and feed them back through SetConfig. On failure the widgets keep
            // their current values.
            eventHandler.event( GuiEventType.GUI_EVENT_READ_CONFIG, "read config", 0 );       			
		} else {
			logger.log(Level.INFO,"Load PIR Defaults was NOT successful");
		}
	}

	// Sets the configuration
    synchronized public void SetConfig( Config config ) {
        // softwareID is shown as three 4-bit fields: bits 8-11, 4-7 and 0-3, joined by dots. For
        // example 0x0215 gives "2.1.5". The method is synchronized with GetConfig on this panel,
        // so the two do not run against the widgets at the same time.
        String swVersion = Integer.toString((config.pir[pirID].softwareID >> 8) & 0xF) +
                ".";
        swVersion += Integer.toString((config.pir[pirID].softwareID >> 4) & 0xF) +
                ".";
        swVersion += Integer.toString(config.pir[pirID].softwareID & 0xF);
        // Bit 15 adds " Dev". For example 0x8123 gives "1.2.3 Dev".
        if((config.pir[pirID].softwareID & 0x8000) > 0) {
            swVersion += " Dev";
        }
		softwareVersion.setText(swVersion);
		// batVoltage is read-only and has no listener, so this only updates the display.
		batVoltage.setValue(config.pir[pirID].batVoltage);
		
        ledOnTrigger.setSelected(config.pir[pirID].ledOnTrigger);
        // JComboBox.setSelectedIndex fires action events even when the index is unchanged. The
        // guard skips the call, and with it an updateController run, when the box already matches.
        if( sensitivity.getSelectedIndex() != config.pir[pirID].sensitivity ) {
        	sensitivity.setSelectedIndex(config.pir[pirID].sensitivity);
        }
        
		// Shutter 1
		s1numPulses.setValue( config.pir[pirID].shutter[0].numPulses );
		// setValue on the formatted fields can raise property changes. On the first SetConfig,
		// configSet is still false, so updateController ignores them.
		s1preTrigger.setValue( config.pir[pirID].shutter[0].preTrigger );
		s1onTime.setValue( config.pir[pirID].shutter[0].onTime );
		s1offTime.setValue( config.pir[pirID].shutter[0].offTime );
		s1finalOff.setSelected( config.pir[pirID].shutter[0].finalOff );
		s1extendOn.setSelected( config.pir[pirID].shutter[0].extendOnTime );
		s1extendOff.setSelected( config.pir[pirID].shutter[0].extendOffTime );
		
        // Duration and interval are copied as numbers; the "#0.00" formatter controls how they are
        // displayed.
        s1periodicHalfPress.setValue( config.pir[pirID].shutter[0].phpDuration );
		s1periodicInterval.setValue( config.pir[pirID].shutter[0].phpInterval );
        
		// phpUnits must be 0 or 1, the two entries of the units box.
		if( s1periodicIntervalUnits.getSelectedIndex() != config.pir[pirID].shutter[0].phpUnits ) {
			s1periodicIntervalUnits.setSelectedIndex( config.pir[pirID].shutter[0].phpUnits );
		}            		

		// setSelected raises no ActionEvent, so this does not reach updateController.
		s1phpEnabled.setSelected(config.pir[pirID].shutter[0].phpEnabled);        

        // Each wireless value is an index into its combo model. Values outside the model range are
        // not checked here.
        if( wirelessChannel.getSelectedIndex() != config.pir[pirID].wirelessChannel ) {
        	wirelessChannel.setSelectedIndex(config.pir[pirID].wirelessChannel);
        }
        
        if( wirelessID.getSelectedIndex() != config.pir[pirID].wirelessID ) {
        	wirelessID.setSelectedIndex(config.pir[pirID].wirelessID);
        }
        
        if( wirelessWakeSpeed.getSelectedIndex() != config.pir[pirID].wirelessSpeed ) {
        	wirelessWakeSpeed.setSelectedIndex(config.pir[pirID].wirelessSpeed);
        }
        
        // SET TIME WINDOW 1
        tw1Panel.twEnabled.setSelected( config.pir[pirID].timeWindow[0].enabled );
        // The field value is read as a Number and compared as an int. The field is written only
        // when the config differs, which avoids setting an equal value again.
        if( ((Number)tw1Panel.onHour.getValue()).intValue() != config.pir[pirID].timeWindow[0].onHour ) {
    		tw1Panel.onHour.setValue( config.pir[pirID].timeWindow[0].onHour );    		
    	}
        if( ((Number)tw1Panel.onMin.getValue()).intValue() != config.pir[pirID].timeWindow[0].onMinute ) {
			tw1Panel.onMin.setValue(config.pir[pirID].timeWindow[0].onMinute);            		
		}
        if( ((Number)tw1Panel.offHour.getValue()).intValue() != config.pir[pirID].timeWindow[0].offHour ) {
			tw1Panel.offHour.setValue(config.pir[pirID].timeWindow[0].offHour);            		
		}
        if( ((Number)tw1Panel.offMin.getValue()).intValue() != config.pir[pirID].timeWindow[0].offMinute ) {
	        tw1Panel.offMin.setValue(config.pir[pirID].timeWindow[0].offMinute);            		
		}
        // onAmpm and offAmpm are combo indexes, compared and set the same way as the other combo
        // boxes.
        if( tw1Panel.onAmPm.getSelectedIndex() != config.pir[pirID].timeWindow[0].onAmpm ) {
 	       tw1Panel.onAmPm.setSelectedIndex(config.pir[pirID].timeWindow[0].onAmpm);            		
		}
        if( tw1Panel.offAmPm.getSelectedIndex() != config.pir[pirID].timeWindow[0].offAmpm ) {
		   tw1Panel.offAmPm.setSelectedIndex(config.pir[pirID].timeWindow[0].offAmpm);            		
		}
        
        // SET TIME WINDOW 2
        tw2Panel.twEnabled.setSelected( config.pir[pirID].timeWindow[1].enabled );
        // Same guarded updates as window 1, reading timeWindow[1] into tw2Panel.
        if( ((Number)tw2Panel.onHour.getValue()).intValue() != config.pir[pirID].timeWindow[1].onHour ) {
    		tw2Panel.onHour.setValue( config.pir[pirID].timeWindow[1].onHour );    		
    	}
        if( ((Number)tw2Panel.onMin.getValue()).intValue() != config.pir[pirID].timeWindow[1].onMinute ) {
			tw2Panel.onMin.setValue(config.pir[pirID].timeWindow[1].onMinute);            		
		}
        if( ((Number)tw2Panel.offHour.getValue()).intValue() != config.pir[pirID].timeWindow[1].offHour ) {
			tw2Panel.offHour.setValue(config.pir[pirID].timeWindow[1].offHour);            		
		}
        if( ((Number)tw2Panel.offMin.getValue()).intValue() != config.pir[pirID].timeWindow[1].offMinute ) {
	        tw2Panel.offMin.setValue(config.pir[pirID].timeWindow[1].offMinute);            		
		}
        if( tw2Panel.onAmPm.getSelectedIndex() != config.pir[pirID].timeWindow[1].onAmpm ) {
 	       tw2Panel.onAmPm.setSelectedIndex(config.pir[pirID].timeWindow[1].onAmpm);            		
		}
        if( tw2Panel.offAmPm.getSelectedIndex() != config.pir[pirID].timeWindow[1].offAmpm ) {
		   tw2Panel.offAmPm.setSelectedIndex(config.pir[pirID].timeWindow[1].offAmpm);            		
		}

        // Last block of SetConfig. The configSet flag is raised after it, so from then on user
        // edits produce change events.
        shotLimitEnabled.setSelected( config.pir[pirID].shotLimitEnabled );
        shotMax.setValue( config.pir[pirID].shotMax );
        shotTime.setValue( config.pir[pirID].shotTime );
        shotTimeout.setValue( config.pir[pirID].shotTimeout );
        
        // Set flag
        configSet = true;
    }
	// Model Listener for button presses
	private class BtnModelListener implements ChangeListener {
		/**
		 * Last pressed state seen. The model also sends change events for arming and rollover, so
		 * comparing against this keeps only real press and release transitions.
		 */
		private boolean pressed = false;
		@Override
		public void stateChanged(ChangeEvent evt) {
			int shutter = 0;
			// The event source is the model this listener was added to, the fireCamera model.
			ButtonModel model = (ButtonModel) evt.getSource();
			// Equal states mean the event was about something else, such as rollover, and is
			// ignored.
			if (model.isPressed() == pressed) {
				// pressed state unchanged
			} else {
				// button has been pressed
				if (model.isPressed()) {

			    	// Only the fireCamera model maps to shutter 1. A change from any other model
			    	// leaves shutter at 0, and no command is sent.
			    	if( model == fireCamera.getModel() ) shutter = 1;

					if (shutter != 0) {
						if (comm.pirActivateShutter(pirID, shutter).success) {
							logger.log(Level.INFO, "PIR shutter activation successful");
						} else {
							logger.log(Level.INFO, "Could not activate PIR shutter.");
						}
					}
				}
				// Updated on both press and release. A press sends the command and stores true;
				// the release stores false without sending anything, so the next press fires
				// again.
				pressed = model.isPressed();
			}
		}
	}
    

    // Saves config
    synchronized public void GetConfig( Config config ) {
    	
		// Ungroup check boxes
    	config.pir[pirID].ledOnTrigger = ledOnTrigger.isSelected();
    	// Ungroup combo box
    	config.pir[pirID].sensitivity = sensitivity.getSelectedIndex(); 
    	
    	// Combo boxes are stored as zero-based indexes, the same mapping SetConfig uses in the
    	// other direction.
    	config.pir[pirID].wirelessChannel = wirelessChannel.getSelectedIndex();
    	config.pir[pirID].wirelessID = wirelessID.getSelectedIndex();
    	config.pir[pirID].wirelessSpeed = wirelessWakeSpeed.getSelectedIndex();

    	// Ungroup camera text fields
    	config.pir[pirID].shutter[0].numPulses = (Integer.parseInt(s1numPulses.getText()));
		// Values come from getText, the text currently shown, not from getValue. Text that does
		// not parse throws NumberFormatException out of GetConfig, leaving the fields before it
		// already written.
		config.pir[pirID].shutter[0].preTrigger = (Float.parseFloat(s1preTrigger.getText()));
		config.pir[pirID].shutter[0].onTime = (Float.parseFloat(s1onTime.getText()));
		config.pir[pirID].shutter[0].offTime = (Float.parseFloat(s1offTime.getText()));
		config.pir[pirID].shutter[0].finalOff = s1finalOff.isSelected();
		config.pir[pirID].shutter[0].extendOnTime = s1extendOn.isSelected();
		config.pir[pirID].shutter[0].extendOffTime = s1extendOff.isSelected();
		config.pir[pirID].shutter[0].phpDuration = (Float.parseFloat(s1periodicHalfPress.getText()));
		config.pir[pirID].shutter[0].phpInterval = (Float.parseFloat(s1periodicInterval.getText()));
		// Ungroup combo box
		config.pir[pirID].shutter[0].phpUnits = s1periodicIntervalUnits.getSelectedIndex();
		// Ungroup check box
		config.pir[pirID].shutter[0].phpEnabled = (s1phpEnabled.isSelected());

		// Ungroup timer parameters
		config.pir[pirID].timeWindow[0].enabled = tw1Panel.twEnabled.isSelected();
    	// Parsed as int and then narrowed to byte. Clock values such as 12 or 59 fit easily in
    	// that range.
    	config.pir[pirID].timeWindow[0].onHour = (byte)Integer.parseInt(tw1Panel.onHour.getText());
    	config.pir[pirID].timeWindow[0].onMinute = (byte)Integer.parseInt(tw1Panel.onMin.getText());
    	config.pir[pirID].timeWindow[0].offHour = (byte)Integer.parseInt(tw1Panel.offHour.getText());
    	config.pir[pirID].timeWindow[0].offMinute = (byte)Integer.parseInt(tw1Panel.offMin.getText());
    	// The AM/PM index is narrowed to byte like the hour and minute fields.
    	config.pir[pirID].timeWindow[0].onAmpm = (byte)tw1Panel.onAmPm.getSelectedIndex();
    	config.pir[pirID].timeWindow[0].offAmpm = (byte)tw1Panel.offAmPm.getSelectedIndex();
    	
		config.pir[pirID].timeWindow[1].enabled = tw2Panel.twEnabled.isSelected();
    	config.pir[pirID].timeWindow[1].onHour = (byte)Integer.parseInt(tw2Panel.onHour.getText());
    	config.pir[pirID].timeWindow[1].onMinute = (byte)Integer.parseInt(tw2Panel.onMin.getText());
    	config.pir[pirID].timeWindow[1].offHour = (byte)Integer.parseInt(tw2Panel.offHour.getText());
    	config.pir[pirID].timeWindow[1].offMinute = (byte)Integer.parseInt(tw2Panel.offMin.getText());
    	config.pir[pirID].timeWindow[1].onAmpm = (byte)tw2Panel.onAmPm.getSelectedIndex();
    	config.pir[pirID].timeWindow[1].offAmpm = (byte)tw2Panel.offAmPm.getSelectedIndex();

    	config.pir[pirID].shotLimitEnabled = shotLimitEnabled.isSelected();
    	// The shot limit fields go back as ints. verifyInput has already clamped them if the user
    	// edited them after the first SetConfig.
    	config.pir[pirID].shotMax = Integer.parseInt(shotMax.getText());
    	config.pir[pirID].shotTime = Integer.parseInt(shotTime.getText());
    	config.pir[pirID].shotTimeout = Integer.parseInt(shotTimeout.getText());
    }

	/**
	 * The gate on configSet means nothing is reported before the first SetConfig. Clamping comes
	 * before the event, so whoever handles GUI_EVENT_PIR_CHANGE and then calls GetConfig reads
	 * corrected values.
	 */
	private void updateController(){
        if(configSet){
            verifyInput();
            eventHandler.event( GuiEventType.GUI_EVENT_PIR_CHANGE, "Config change", pirID );
        }
    }
	
	/**
	 * Each field is parsed from its text, replaced by a fallback when parsing fails, clamped to
	 * its range, and written back with setValue. Time-window fields and combo boxes are not
	 * checked here.
	 */
	private void verifyInput(){
		int i;
		
		try {
			// For example, text "abc" fails to parse and becomes 10. "0" is raised to 1, and
			// "5000" is cut to 1000.
			i =  Integer.parseInt(shotMax.getText());
		} catch (Exception e) {
			i = 10;
		}
		if (i < 1) i = 1;
		if (i > 1000) i = 1000;
		shotMax.setValue(i);

		try {
			// Fallback 60 and range 1 to 1000. For example "0" becomes 1 and "1500" becomes 1000.
			i =  Integer.parseInt(shotTime.getText());
		} catch (Exception e) {
			i = 60;
		}
		if (i < 1) i = 1;
		if (i > 1000) i = 1000;
		shotTime.setValue(i);

		try {
			i =  Integer.parseInt(shotTimeout.getText());
		} catch (Exception e) {
			i = 60;
		}
		if (i < 1) i = 1;
		// Only a floor here: the timeout has no upper clamp, unlike shotMax and shotTime.
		shotTimeout.setValue(i);

		try {
			// An unreadable pulse count falls back to 1, and anything below 1 is raised to 1.
			i =  Integer.parseInt(s1numPulses.getText());
		} catch (Exception e) {
			i = 1;
		}
		if (i < 1) i = 1;
		s1numPulses.setValue(i);

		float f;

		try {
			f =  Float.parseFloat(s1preTrigger.getText());
		} catch (Exception e) {
			f = 0.0f;
		}
		// A negative delay such as -2.5 becomes 0.0. There is no upper limit.
		if (f < 0) f = 0.0f;
		s1preTrigger.setValue(f);

		try {
			f =  Float.parseFloat(s1onTime.getText());
		} catch (Exception e) {
			f = 0.5f;
		}
		// On time has a 0.1 s floor. For example "0.05" becomes 0.1, and unreadable text becomes
		// 0.5.
		if (f < 0.1f) f = 0.1f;
		s1onTime.setValue(f);

		try {
			f =  Float.parseFloat(s1offTime.getText());
		} catch (Exception e) {
			f = 0.5f;
		}
		// Off time follows the same rule: fallback 0.5, floor 0.1.
		if (f < 0.1f) f = 0.1f;
		s1offTime.setValue(f);

		try {
			f =  Float.parseFloat(s1periodicHalfPress.getText());
		} catch (Exception e) {
			// PHP duration uses a 0.5 fallback and a 0.1 floor, like the shutter times.
			f = 0.5f;
		}
		if (f < 0.1f) f = 0.1f;
		s1periodicHalfPress.setValue(f);

		try {
			f =  Float.parseFloat(s1periodicInterval.getText());
		} catch (Exception e) {
			// The interval is checked the same way, a 0.5 fallback and a 0.1 floor, whichever unit
			// is selected in s1periodicIntervalUnits.
			f = 0.5f;
		}
		if (f < 0.1f) f = 0.1f;
		s1periodicInterval.setValue(f);
		
	}
	/**
	 * Bottom filler of the main layout, created and added in the constructor.
	 */
	private JPanel placeholder;
}
