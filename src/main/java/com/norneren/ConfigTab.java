/*
 * Builds a Swing panel of collapsible sections that shows and edits a device configuration, and
 * moves values between those widgets and a Config object. SetConfig copies a Config into the
 * widgets and ends by setting configSet. Only after that do the widget listeners reach
 * updateController, which clamps the numeric fields through verifyInput and raises
 * GUI_EVENT_CHANGE on the GuiEvent handler. GetConfig runs the same clamping and then writes the
 * widgets back into a caller's Config, translating list indexes into the values that Config holds.
 * The action buttons either call Comm directly (shutter activation, clearing the picture count,
 * loading defaults) or raise other GuiEvent types, while the toggle buttons only show or hide
 * sub-panels.
 */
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
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.DocumentFilter;
import javax.swing.text.NumberFormatter;

/**
 * Configuration panel. Declares the fields for the shutter, auxiliary, wireless, Wi-Fi, power,
 * temperature, and time-lapse controls, along with the layout constants used to size them.
 */
@SuppressWarnings("serial")
public class ConfigTab extends JPanel{
    /**
     * Logger named after the ScoutCam class, not this panel, so messages logged here go through
     * that logger's level and handlers. The constructor looks up the same logger again, which
     * changes nothing.
     */
    private Logger logger = Logger.getLogger(com.norneren.ScoutCam.class.getName());

    /**
     * Starts false and is set true only as the last step of SetConfig. updateController returns at
     * once while it is false, so listener calls fired while the constructor and the first
     * SetConfig fill the widgets raise no change events. Nothing in this class sets it back to
     * false.
     */
    public boolean configSet;	//Used to note if this is the active config in FW
    
    /**
     * Raw software ID kept from the last SetConfig for the power section toggle, which shows the
     * camera power sub-panel only when this exceeds 256. It stays 0 until SetConfig runs, so that
     * sub-panel is hidden if the section is opened before any configuration has been loaded.
     */
    private int swID;

    /**
     * Index of the Any entry in every three-entry source list. GetConfig turns this index into 254
     * and SetConfig turns an incoming -2 back into it. The internal camera wake list has four
     * entries, so its Any is handled with a literal 3 instead of this constant.
     */
    private final int INPUT_SOURCE_ANY_INDEX = 2; // Item 2 is the wildcard
    /**
     * Index of the Any entry, the fifth, in every source ID list: shutters, aux ports and both
     * camera wake lists. It is translated to 254 on the way out and from -2 on the way in, the
     * same as the source index above.
     */
    private final int INPUT_SOURCE_ID_ANY_INDEX = 4;
    
    /**
     * First row of the main grid. It is created with empty text and no method here sets it, so it
     * only reserves the top row above the picture counter.
     */
    private JLabel titleLabel;

    private JLabel elapsedPicsLabel;
    /**
     * Read-only picture count filled from Config.elapsedPics by SetConfig. The Clear button beside
     * it asks the device to reset the count and writes "0" here only when Comm reports success.
     */
    private JTextField elapsedPics;
    private JButton elapsedPicsClear;

    //SW Version
    private JLabel softwareIDLabel;
    /**
     * Read-only version text that SetConfig builds from three four-bit fields of the software ID,
     * each printed in decimal, with " Dev" added when bit 15 is set.
     */
    private JTextField softwareVersion;
    private JLabel wifiVersionLabel;
    /**
     * Read-only copy of Config.wifiVersion, placed in the last row of the Wifi section and not the
     * status rows at the bottom of the panel.
     */
    private JTextField wifiVersion;
    /**
     * Read-only. SetConfig writes the hardware ID in lowercase hexadecimal, so an ID of 255 shows
     * as "ff". No label is placed for it, and hardwareIDLabel is not added to any panel.
     */
    private JTextField hardwareID;
    private JLabel hardwareIDLabel;

	// Battery 
	private JLabel batVoltageLabel;
	/**
	 * Read-only voltage shown with two decimals through a "#0.00" formatter. It has no listener,
	 * so SetConfig updating it never reaches updateController.
	 */
	private JFormattedTextField batVoltage; 
	
    // Repeater Battery 
	private JLabel repeaterBatVoltageLabel;
	/**
	 * Hidden, along with its label, until SetConfig receives a repeater voltage of zero or more. A
	 * negative value hides both again, so the sign of that field alone decides whether the row
	 * appears.
	 */
	private JFormattedTextField repeaterBatVoltage;
	
    //Shot Count Limit	
	private JFormattedTextField shotMax; 
	/**
	 * Shot limit group. verifyInput clamps shotMax and shotTime to 1..1000 and shotTimeout to 1 or
	 * more; the enable checkbox goes into Config unchanged. All four sit in shotLimitPanel, opened
	 * by the Shot Limit toggle.
	 */
	private JLabel shotMaxLabel;
	private JLabel shotMaxSecLabel;   
    //Shot Time
	private JFormattedTextField shotTime; 
	/**
	 * shotTime is a window in seconds, judged by its "  sec" unit label, with a default of 60 and
	 * the same 1..1000 range as shotMax.
	 */
	private JLabel shotTimeLabel;
    private JLabel shotTimeSecLabel;   
    //Shutdown Voltage
	private JFormattedTextField shutdownVoltage; 
	/**
	 * shutdownVoltage, declared just above, is a two-decimal value in volts that verifyInput keeps
	 * at zero or more; text that will not parse is replaced with 0.
	 */
	private JLabel shutdownVoltageLabel;
    private JLabel shutdownVoltageVoltsLabel;  
    //ShotTimeout
	private JFormattedTextField shotTimeout; 
	/**
	 * shotTimeout has a floor of 1 second in verifyInput but, unlike shotMax and shotTime, no
	 * ceiling, so large entries pass through to Config.
	 */
	private JLabel shotTimeoutLabel;
    private JLabel shotTimeoutSecLabel;    
    //Shot limit enabled    
	private JCheckBox shotLimitEnabled; 
	/**
	 * Label for the shot limit checkbox; the checkbox's action listener calls updateController on
	 * each click.
	 */
	private JLabel shotLimitEnabledLabel;    

	

	
    // First Shutter Input Panel
    private JComboBox s1source;
    /**
     * First shutter group, filling the "Camera (internal)" panel and shutter[0] of the Config.
     * Each shutter and aux group has a source list, an ID list, a pulse count, a delay and two on
     * and two off times. The two shutters add an HP limit and periodic half-press fields, while
     * each aux group has a time window box in their place.
     */
    private JComboBox s1sourceID;
    private JLabel s1sourceLabel;   
    /**
     * Whole-number picture count. verifyInput raises anything below 1 to 1, and text that will not
     * parse also becomes 1.
     */
    private JFormattedTextField s1numPulses; 
    private JLabel s1numPulsesLabel;
    /**
     * Delay in seconds before the pulses, with two decimals. verifyInput turns negatives and
     * unparsable text into 0.
     */
    private JFormattedTextField s1preTrigger; 
    private JLabel s1preTriggerLabel;
    private JLabel s1preTriggerSecLabel;   
    /**
     * On and off times are held in seconds with two decimals. verifyInput raises each one under
     * 0.1 to 0.1, so 0.05 becomes 0.10, and uses 0.5 when the text will not parse.
     */
    private JFormattedTextField s1onTime; 
    private JLabel s1onTimeLabel;
    private JLabel s1onTimeSecLabel;   
    /**
     * The second pair of times is filled from onTime2 and offTime2 of the same shutter entry,
     * shown under the labels "On Time 2+" and "Off Time 2+".
     */
    private JFormattedTextField s1onTime2; 
    private JLabel s1onTime2Label;
    private JLabel s1onTime2SecLabel;        
    private JFormattedTextField s1offTime; 
    private JLabel s1offTimeLabel;
    private JLabel s1offTimeSecLabel;   
    private JFormattedTextField s1offTime2; 
    private JLabel s1offTime2Label;
    private JLabel s1offTime2SecLabel;    
    /**
     * HP limit in seconds. Zero passes verifyInput untouched, while any other value under 0.01,
     * negatives included, is raised to 0.01. It is stored in Config.hp1Limit, outside the shutter
     * array.
     */
    private JFormattedTextField s1hpLimit; 
    private JLabel s1hpLimitLabel;
    private JLabel s1hpLimitSecLabel;    
    /**
     * These checkboxes reach updateController through action listeners, which fire on user clicks
     * but not on setSelected, so SetConfig can restore them without raising change events.
     */
    private JCheckBox s1finalOff; 
    private JLabel s1finalOffLabel;		
    /**
     * Extend On and Extend Off go to extendOnTime and extendOffTime of the shutter entry,
     * unchanged.
     */
    private JCheckBox s1extendOn; 
    private JLabel s1extendOnLabel;		
    private JCheckBox s1extendOff; 
    private JLabel s1extendOffLabel;	
   	//Periodic half press elements
    private JFormattedTextField s1periodicHalfPress; 
    private JLabel s1periodicHalfPressLabel;
    private JLabel s1periodicHalfPressSecLabel;     
    /**
     * Half-press interval, counted in the unit picked in s1periodicIntervalUnits (index 0 "hr",
     * index 1 "min"). The number goes to phpInterval and the unit index to phpUnits, and
     * verifyInput keeps the number at 0.1 or more.
     */
    private JFormattedTextField s1periodicInterval; 
    private JLabel s1periodicIntervalLabel;   
    private JComboBox s1periodicIntervalUnits;
    /**
     * Half-press enable flag, copied straight to phpEnabled of shutter[0].
     */
    private JCheckBox s1phpEnabled; 
    private JLabel s1phpEnabledLabel;

    // Second Shutter Input Panel
    private JComboBox s2source;
    /**
     * Second shutter group, filling the "Camera (external)" panel. It is laid out and checked like
     * the first, but read from and written to shutter[1] and hp2Limit.
     */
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
    /**
     * Written to Config.hp2Limit, beside hp1Limit and outside the shutter array.
     */
    private JFormattedTextField s2hpLimit; 
    private JLabel s2hpLimitLabel;
    private JLabel s2hpLimitSecLabel;    
    private JCheckBox s2finalOff; 
    private JLabel s2finalOffLabel;		
    private JCheckBox s2extendOn; 
    private JLabel s2extendOnLabel;		
    private JCheckBox s2extendOff; 
    private JLabel s2extendOffLabel;		
    //Periodic half press elements
    private JFormattedTextField s2periodicHalfPress; 
    /**
     * The second shutter's half-press fields sit in php2Panel, shown by its own toggle inside
     * shutter2Panel.
     */
    private JLabel s2periodicHalfPressLabel;
    private JLabel s2periodicHalfPressSecLabel;           
    private JFormattedTextField s2periodicInterval; 
    private JLabel s2periodicIntervalLabel;  
    private JComboBox s2periodicIntervalUnits;    
    private JCheckBox s2phpEnabled; 
    private JLabel s2phpEnabledLabel;

    // First Auxiliary Input Panel
    private JComboBox aux1source;
    /**
     * First aux group, mapped to shutter[2]. Aux groups have no HP limit or half-press fields, so
     * their checkbox rows sit one row higher than in the shutter panels.
     */
    private JComboBox aux1sourceID;
    private JLabel aux1sourceLabel;   
    private JFormattedTextField aux1numPulses; 
    private JLabel aux1numPulsesLabel;
    private JFormattedTextField aux1preTrigger; 
    private JLabel aux1preTriggerLabel;
    private JLabel aux1preTriggerSecLabel;   
    private JFormattedTextField aux1onTime; 
    private JLabel aux1onTimeLabel;
    private JLabel aux1onTimeSecLabel;   
    private JFormattedTextField aux1onTime2; 
    private JLabel aux1onTime2Label;
    private JLabel aux1onTime2SecLabel;        
    private JFormattedTextField aux1offTime; 
    private JLabel aux1offTimeLabel;
    private JLabel aux1offTimeSecLabel;   
    private JFormattedTextField aux1offTime2; 
    private JLabel aux1offTime2Label;
    private JLabel aux1offTime2SecLabel;  
    private JCheckBox aux1finalOff; 
    private JLabel aux1finalOffLabel;		
    private JCheckBox aux1extendOn; 
    private JLabel aux1extendOnLabel;		
    private JCheckBox aux1extendOff; 
    private JLabel aux1extendOffLabel;		
    /**
     * Time window for aux 1. SetConfig and GetConfig reach straight into its twEnabled, onHour,
     * onMin, offHour, offMin, onAmPm and offAmPm members, so those members are part of what this
     * class depends on.
     */
    private TimeWindowBox aux1twPanel;	

    // Second Auxiliary Input Panel
    private JComboBox aux2source;
    /**
     * Second aux group, mapped to shutter[3], with the same fields and rules as aux 1.
     */
    private JComboBox aux2sourceID;
    private JLabel aux2sourceLabel;   
    private JFormattedTextField aux2numPulses; 
    private JLabel aux2numPulsesLabel;
    private JFormattedTextField aux2preTrigger; 
    private JLabel aux2preTriggerLabel;
    private JLabel aux2preTriggerSecLabel;   
    private JFormattedTextField aux2onTime; 
    private JLabel aux2onTimeLabel;
    private JLabel aux2onTimeSecLabel;   
    private JFormattedTextField aux2onTime2; 
    private JLabel aux2onTime2Label;
    private JLabel aux2onTime2SecLabel;        
    private JFormattedTextField aux2offTime; 
    private JLabel aux2offTimeLabel;
    private JLabel aux2offTimeSecLabel;   
    private JFormattedTextField aux2offTime2; 
    private JLabel aux2offTime2Label;
    private JLabel aux2offTime2SecLabel;  
    private JCheckBox aux2finalOff; 
    private JLabel aux2finalOffLabel;		
    private JCheckBox aux2extendOn; 
    private JLabel aux2extendOnLabel;		
    private JCheckBox aux2extendOff; 
    private JLabel aux2extendOffLabel;		
    /**
     * Time window for aux 2, copied to and from shutter[3].timeWindow.
     */
    private TimeWindowBox aux2twPanel;	

    // Third Auxiliary Input Panel
    private JComboBox aux3source;
    /**
     * Third aux group, mapped to shutter[4], the last entry of the shutter array that this class
     * reads and writes.
     */
    private JComboBox aux3sourceID;
    private JLabel aux3sourceLabel;   
    private JFormattedTextField aux3numPulses; 
    private JLabel aux3numPulsesLabel;
    private JFormattedTextField aux3preTrigger; 
    private JLabel aux3preTriggerLabel;
    private JLabel aux3preTriggerSecLabel;   
    private JFormattedTextField aux3onTime; 
    private JLabel aux3onTimeLabel;
    private JLabel aux3onTimeSecLabel;   
    private JFormattedTextField aux3onTime2; 
    private JLabel aux3onTime2Label;
    private JLabel aux3onTime2SecLabel;        
    private JFormattedTextField aux3offTime; 
    private JLabel aux3offTimeLabel;
    private JLabel aux3offTimeSecLabel;   
    private JFormattedTextField aux3offTime2; 
    private JLabel aux3offTime2Label;
    private JLabel aux3offTime2SecLabel;        
    private JCheckBox aux3finalOff; 
    private JLabel aux3finalOffLabel;		
    private JCheckBox aux3extendOn; 
    private JLabel aux3extendOnLabel;		
    private JCheckBox aux3extendOff; 
    private JLabel aux3extendOffLabel;		
    /**
     * Time window for aux 3, copied to and from shutter[4].timeWindow.
     */
    private TimeWindowBox aux3twPanel;	

    /**
     * Section titles, each set in a bold 14-point font in the constructor and spanning five grid
     * columns at the top of its panel.
     */
    private JLabel shutter1TitleLabel;
    private JLabel shutter2TitleLabel; 
    private JLabel aux1TitleLabel;  
    private JLabel aux2TitleLabel;  
    private JLabel aux3TitleLabel;  
    
    /**
     * Fifteen entries, "1" to "15". Config.wirelessChannel holds the list index itself, 0 to 14,
     * with no offset, so channel "1" is stored as 0.
     */
    private JComboBox wirelessChannel;
    private JLabel wirelessChannelLabel;
    /**
     * Scan button; it raises GUI_EVENT_WIRELESS_SCAN and changes nothing on this panel.
     */
    private JButton wirelessChannelScan;
    
    /**
     * Index 0 is "Normal" and 1 is "Fast", copied unchanged to Config.wirelessSpeed.
     */
    private JComboBox wirelessWakeSpeed;
    private JLabel wirelessWakeSpeedLabel;
    
    /**
     * Twelve entries. Config.wifiChannel counts from 1, so channel 6 sits at index 5; SetConfig
     * subtracts 1 and GetConfig adds 1 back.
     */
    private JComboBox wifiChannel;
    private JLabel wifiChannelLabel;
    
    /**
     * Index 0 is "Open" and 1 is "WPA", stored unchanged in Config.wifiSecurity.
     */
    private JComboBox wifiSecurity;
    private JLabel wifiSecurityLabel;
    
    /**
     * Plain formatted field with no formatter. A wifiFilter on its document turns the background
     * red while the length falls outside 8..63, and GetConfig keeps the Config's earlier key
     * whenever the text fails that range.
     */
    private JFormattedTextField wifiKey;    
    private JLabel wifiKeyLabel;
    private JLabel wifiKeySecLabel;


    /**
     * Shown in whole minutes but stored in seconds in Config. verifyInput replaces negative or
     * unparsable input with 5.
     */
    private JFormattedTextField wifiTimeout; 
    private JLabel wifiTimeoutLabel; 
    private JLabel wifiTimeoutSecLabel;    

    /**
     * Flash wait flag, in the flash section on its own; copied to Config.flashReadyWait.
     */
    private JCheckBox flashReadyWait; 
    private JLabel flashReadyWaitLabel;
    
    
    /**
     * Infrared enable flag and mode. The mode is stored as the list index, 0 to 6.
     */
    private JCheckBox infraredEnabled;
    private JLabel infraredEnabledLabel;

    /**
     * Infrared mode list, whose order is the order of the values Config receives.
     */
    private JComboBox infraredMode;
    private JLabel infraredModeLabel;
    
    //Camera power control parameters
    private JCheckBox cameraPower;
    /**
     * Camera power flag. Its label and checkbox are added to pwrCamPanel and then to powerPanel; a
     * Swing component has one parent, so they end up in powerPanel.
     */
    private JLabel cameraPowerLabel;
    
    /**
     * Shown under the label "Camera Wakeup:" and copied to Config.cameraPowerKill.
     */
    private JCheckBox cameraPowerKill;
    private JLabel cameraPowerKillLabel;
    /**
     * Note printed after the wakeup checkbox, sharing its grid cell with a 50-pixel left inset so
     * it reads to the right of the box.
     */
    private JLabel cameraPowerKillPostLabel;
    
    /**
     * LED debug flag, in the last row of the power section, copied to Config.ledDebug.
     */
    private JCheckBox ledDebug;
    private JLabel ledDebugLabel;
    
    /**
     * Wake settings for the internal camera, shown only in pwrCamPanel. Its source list has four
     * entries with Any at index 3, one more than the other source lists.
     */
    private JLabel powerCamIntTitleLabel; 
    private JLabel pwrCam1WakeTimeLabel;
    private JFormattedTextField pwrCam1WakeTime;
	private JLabel pwrCam1WakeTimeSecLabel; 
    private JComboBox pwrCam1WakeSource;
    private JComboBox pwrCam1WakeSourceID;
    private JLabel pwrCam1WakeSourceLabel;
    
    /**
     * Wake settings for the external camera. Its source list has three entries like the shutters,
     * with Any at INPUT_SOURCE_ANY_INDEX, and its ID list spells the last entry "Any" while still
     * placing it at index 4.
     */
    private JLabel powerCamExtTitleLabel; 
    private JLabel pwrCam2WakeTimeLabel; 
    private JFormattedTextField pwrCam2WakeTime;
	private JLabel pwrCam2WakeTimeSecLabel; 
    private JComboBox pwrCam2WakeSource;
    private JComboBox pwrCam2WakeSourceID;
    private JLabel pwrCam2WakeSourceLabel;
    
    /**
     * Defrost (heater) flag. It and all readouts below are hidden from construction and shown only
     * when SetConfig sees config.defrostPlaced.
     */
    private JCheckBox defrostEnabled; 
    private JLabel defrostEnabledLabel;
    
    /**
     * Temperature, dewpoint and humidity readouts. Each is disabled, so it is display only, and
     * has no listener; SetConfig writes their values only when defrostPlaced is true.
     */
    private JFormattedTextField microTemp;
    private JLabel microTempLabel;
    private JFormattedTextField outsideTemp;
    private JLabel outsideTempLabel;
    private JFormattedTextField lensTemp;
    private JLabel lensTempLabel;
    private JFormattedTextField outsideDewpoint;
    private JLabel dewpointLabel;
    private JFormattedTextField outsideHumidity;
    private JLabel humidityLabel;
    
    /**
     * Inside readings share a row with the matching outside reading, in grid column 2, under the
     * "Out/In" labels.
     */
    private JFormattedTextField insideTemp;
    private JFormattedTextField insideDewpoint;
    private JFormattedTextField insideHumidity;
    
    /**
     * Raises GUI_EVENT_READ_DEFROST. It is enabled only while the heater checkbox is ticked, a
     * rule that both SetConfig and updateController apply.
     */
    private JButton defrostRead;
    
    private JLabel debugLabel;
    
    //Timelapse
    private JLabel tlIntervalLabel;
    /**
     * Time-lapse settings: an interval with a unit list (sec, min, hour), the total picture count,
     * a read-only elapsed count, and whether a sensor starts the run. Start and Read raise GUI
     * events and do not call Comm.
     */
    private JFormattedTextField tlInterval;
    private JComboBox tlIntervalUnits;

    private JLabel tlPicsTotalLabel;
    private JFormattedTextField tlPicsTotal;

    private JLabel tlPicsElapsedLabel;
    private JFormattedTextField tlPicsElapsed;

    private JLabel tlOnTriggerLabel;
    private JCheckBox tlOnTrigger;
    
    /**
     * Read asks the handler to fetch time-lapse progress through GUI_EVENT_READ_TIMELAPSE; Start
     * zeroes the elapsed count first.
     */
    private JButton tlRead;
    private JButton tlStart;
    //JPanels
    private JPanel shutter1Panel; //S1 panel
    /**
     * Collapsible sections. Each is built hidden in the constructor and shown by its toggle.
     * shutter1Panel and shutter2Panel share the camera toggle, and the three aux panels share the
     * aux toggle.
     */
    private JPanel shutter2Panel; //S2 Panel
    private JPanel aux1Panel; //Aux1 panel
    private JPanel aux2Panel; //Aux2 panel
    private JPanel aux3Panel; //Aux3 Panel
    private JPanel powerPanel; //Camera power panel
    /**
     * Nested in powerPanel at row 2. Its visibility is decided from swID each time the power
     * section opens, not when the config arrives.
     */
    private JPanel pwrCamPanel; //Sub-panel for power camera control
    private JPanel php1Panel; //Periodic half press
    private JPanel php2Panel; //Periodic half press
    private JPanel flashPanel; //Flash 
    private JPanel infraredPanel; //Infrared panel
    private JPanel timelapsePanel; //Time-lapse panel
    
    //Toggle buttons for the expandable panels
    private JToggleButton cameraExpand; //S1

    /**
     * Toggle buttons. Each ItemListener shows its panel on SELECTED, hides it on DESELECTED, and
     * swaps the leading "+" for "-" in its text so the text reflects the state.
     */
    private JToggleButton auxExpand; //Auxiliary
    private JToggleButton php1Expand;
    private JToggleButton php2Expand;
    private JToggleButton wirelessExpand;
    private JToggleButton wifiExpand;  
    private JToggleButton timeExpand;
    private JToggleButton shotLimitExpand;
    private JToggleButton flashExpand;
    private JToggleButton powerExpand;
    private JToggleButton infraredExpand;
    private JToggleButton timelapseExpand;
    
    /**
     * Two board-wide time windows, copied to and from Config.timeWindow[0] and [1]. They sit in
     * timePanel, apart from the aux time windows.
     */
    private TimeWindowBox tw1Panel; //S1 Time window control panel
    private TimeWindowBox tw2Panel; //S2 Time window control panel
    private JPanel wirelessPanel; //Panel for selecting wireless parameters
    private JPanel wifiPanel; //Panel for selecting Wifi parameters
    private JPanel timePanel; //Panel for selecting Board time setting
    private JPanel shotLimitPanel; //Panel for shot limiting controls
    
    //Action buttons
    private JButton fireCamera1;
    /**
     * Activate buttons. Each has its own BtnModelListener, which sends one bit to
     * Comm.activateShutter when pressed: 1 and 2 for the two cameras, 4, 8 and 16 for aux 1 to 3.
     */
    private JButton fireCamera2;
    private JButton aux1Button;
    private JButton aux2Button;
    private JButton aux3Button;
    
    /**
     * Sends Comm.loadDefaults; on success the handler is asked to read the configuration back.
     */
    private JButton loadDefaultsButton;

    

    /**
     * Receives every change and command event raised here. The constructor also hands it, with
     * GUI_EVENT_CHANGE, to each TimeWindowBox.
     */
    private GuiEvent eventHandler;
    /**
     * Direct link to the device, used for shutter activation, clearing the picture count and
     * loading defaults. Each call's result is checked through its success flag and the outcome is
     * only logged.
     */
    private Comm comm;

    private Color buttonDefaultColor;
    
    private Thread colorThread;
    /**
     * Empty panel placed in the last row of the main grid with weighty 1, so it takes the spare
     * height and the rows above stay packed at the top.
     */
    private JPanel placeholder; //Invisible, takes up extra panel space

    //Layout constants
    private final String SPACER = "  ";

    private final int SHUTTER_PANEL_WIDTH = 300;
    private final int PANEL_WIDTH = 400;
    private final int PANEL_HEIGHT = 185;

    /**
     * Preferred size of every small number field, 50 by 25 pixels. The "sec" labels sharing a cell
     * with a field are offset with a left inset just past this width.
     */
    private final int TF_BOX_WIDTH = 50;
    private final int TF_BOX_HEIGHT = 25;

    private final int TOP_INSETS = 10;
    private final int RIGHT_INSETS = 0;
    private final int LEFT_INSETS = 5;
    private final int INDENT_INSET = 40;
    /**
     * Width in pixels of the black matte rule drawn down the left edge of each section and
     * sub-panel.
     */
    private final int BORDER_WIDTH = 2;

    /**
     * Preferred size of the section toggles. The two half-press toggles are not given it and keep
     * their natural size.
     */
    private final int BUTTON_EXPAND_WIDTH = 160;
    private final int BUTTON_EXPAND_HEIGHT = 30;

    /**
     * Constructor; builds all the panels and components
     */
    public ConfigTab(GuiEvent handler, Comm commConn) {
        // Builds every widget first, then each section panel, then the main grid. The order
        // matters in places: panels add widgets that must already exist, and the aux "# pics"
        // labels copy the size of a label whose text is set earlier.
        logger = Logger.getLogger(ScoutCam.class.getName());
        eventHandler = handler;
        comm = commConn;
        /*
         * elapsed picture counter
         */
        elapsedPicsLabel = new JLabel();
        // Top status row: label, read-only count and Clear button all share grid cell (0,1),
        // separated only by left insets of 5, 45 and 100 pixels.
        elapsedPicsLabel.setText("# Pics:");
        elapsedPics = new JTextField();
        elapsedPics.setText("0");
        elapsedPics.setEditable(false);
        elapsedPics.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        // Clear triggers elapsedPicsClearActionPerformed, which resets the count on the device
        // before the display.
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
        // Version, hardware ID and voltages are display only: each field is made non-editable and
        // none has a listener.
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
        // The repeater row starts hidden; only SetConfig shows it, when the config carries a
        // repeater voltage of zero or more.
        repeaterBatVoltageLabel.setVisible(false);
        softwareVersion.setEditable(false);
        softwareVersion.setMinimumSize(new Dimension(80, 22));
        softwareVersion.setPreferredSize(new Dimension(80, 25));
        batVoltage.setEditable(false);
        batVoltage.setMinimumSize(new Dimension(60, 22));
        batVoltage.setPreferredSize(new Dimension(60, 25));
        // Two-decimal formatter, so setValue((float) 0) on the next line shows "0.00".
        batVoltage.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        batVoltage.setValue((float) 0);
        repeaterBatVoltage.setEditable(false);
        repeaterBatVoltage.setMinimumSize(new Dimension(60, 22));
        repeaterBatVoltage.setPreferredSize(new Dimension(60, 25));
        repeaterBatVoltage.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        repeaterBatVoltage.setValue((float) 0);
        repeaterBatVoltage.setVisible(false);
        hardwareID.setEditable(false);
        hardwareID.setMinimumSize(new Dimension(100, 22));
        hardwareID.setPreferredSize(new Dimension(80, 25));
        /*
         * Base Shutdown Voltage
         */
        shutdownVoltage = new JFormattedTextField();
        // Shutdown voltage field, two decimals, initial 0.0, placed in no section panel by this
        // constructor.
        shutdownVoltage.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        shutdownVoltage.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        shutdownVoltage.setValue(0.0);
        // A listener added without a property name hears every bound property of the field, not
        // only its value. It is attached after the initial setValue, so that value raises nothing,
        // and later calls are absorbed by the configSet check in updateController until SetConfig
        // has run.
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
        // Shot limit in pictures with a whole-number format. It starts at 0, below verifyInput's
        // minimum of 1, so the first verification raises it to 1.
        shotMax.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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

        // Limit window in seconds, initial 60, inside the 1..1000 range that verifyInput enforces.
        shotTime = new JFormattedTextField();
        shotTime.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        shotTime.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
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

        // Limit timeout in seconds, initial 60, floor 1 in verifyInput.
        shotTimeout = new JFormattedTextField();
        shotTimeout.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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
        // The enable checkbox uses an action listener, so only user clicks, not SetConfig's
        // setSelected, lead to updateController.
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
        // Input source row of the first shutter: label, source list and ID list across three
        // columns.
        s1sourceLabel.setText("Input Source:");
        s1source = new JComboBox();
        // Order matters: index 0 "Receiver" and 1 "PIR" go to Config as they are, and index 2
        // "Any" becomes 254. Reordering these entries requires matching changes in GetConfig,
        // SetConfig and INPUT_SOURCE_ANY_INDEX.
        s1source.setModel(new DefaultComboBoxModel(new String[]{"Receiver", "PIR", "Any"}));
        // Combo boxes report selection changes through action listeners; SetConfig compares
        // indexes before selecting so that an unchanged value does not lead here.
        s1source.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });
        s1sourceID = new JComboBox();
        // "ID: 1" to "ID: 4" are sent as indexes 0 to 3, and "ID: Any" at index 4 as 254; for
        // example "ID: 3" is sent as 2.
        s1sourceID.setModel(new DefaultComboBoxModel(new String[]{"ID: 1", "ID: 2", "ID: 3", "ID: 4", "ID: Any"}));
        s1sourceID.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });
        s1numPulses = new JFormattedTextField();
        s1numPulses.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        // Whole-number format with initial value 1, the lowest count verifyInput allows.
        s1numPulses.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        s1numPulses.setValue(1);
        s1numPulses.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        s1numPulsesLabel = new JLabel();
        s1numPulsesLabel.setText("# pics:");

        s1preTrigger = new JFormattedTextField();
        s1preTrigger.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        // Two-decimal delay, starting at zero.
        s1preTrigger.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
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
        s1onTime.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        s1onTime.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        // First on-time starts at 0.5 s, the same value verifyInput falls back to when the text
        // will not parse.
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
        s1onTime2.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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
        s1offTime.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        s1offTime.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        // First off-time also starts at 0.5, given as a double where the on-times are given as
        // floats.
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
        s1offTime2.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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
        s1hpLimit.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        s1hpLimit.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        // Starts at 0, the one value under 0.01 that verifyInput leaves alone.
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
        // Final Off checkbox for shutter 1, copied to shutter[0].finalOff.
        s1finalOff = new JCheckBox();
        s1finalOff.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        s1finalOffLabel = new JLabel();
        s1finalOffLabel.setText("Final Off:");

        // Extend On and Extend Off checkboxes, copied to extendOnTime and extendOffTime of
        // shutter[0].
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
        s1periodicHalfPress.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        s1periodicHalfPress.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        // Half-press duration starts at 30 s, although verifyInput's fallback for unparsable text
        // is 0.5.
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
        s1periodicInterval.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        s1periodicInterval.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        // Starts at 0.0, below verifyInput's 0.1 floor, so it is raised to 0.1 if still 0.0 when
        // verifyInput runs.
        s1periodicInterval.setValue(0.0);
        s1periodicInterval.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        s1periodicIntervalUnits = new JComboBox();
        // Index 0 is hours and 1 minutes. The index itself is stored as phpUnits, so SetConfig can
        // select it directly, and "hr" is the starting choice.
        s1periodicIntervalUnits.setModel(new DefaultComboBoxModel(new String[]{"hr", "min"}));
        s1periodicIntervalUnits.setSelectedIndex(0);
        s1periodicIntervalUnits.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });

        s1periodicIntervalLabel = new JLabel();
        s1periodicIntervalLabel.setText("PHP Interval:");
        // Half-press enable checkbox for shutter 1.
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
        // The second shutter's widgets mirror the first field for field, with the same defaults,
        // formatters and listeners, for shutter[1] and hp2Limit.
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
        // Pulse count for shutter 2, whole number, starting at 1.
        s2numPulses = new JFormattedTextField();
        s2numPulses.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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
        s2preTrigger.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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
        s2onTime.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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
        s2onTime2.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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
        s2offTime.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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
        s2offTime2.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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

        // HP limit for shutter 2, starting at 0 and stored in Config.hp2Limit.
        s2hpLimit = new JFormattedTextField();
        s2hpLimit.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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
        // Half-press duration for shutter 2, default 30 s, shown in php2Panel.
        s2periodicHalfPress = new JFormattedTextField();
        s2periodicHalfPress.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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
        s2periodicInterval.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        s2periodicInterval.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        s2periodicInterval.setValue(0.0);
        s2periodicInterval.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        // Unit list for the second interval, same order as the first: "hr" then "min".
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
        // Aux 1 widgets follow the shutter pattern without the HP limit and half-press fields;
        // their values go to shutter[2].
        aux1sourceLabel.setText("Input Source:");
        aux1source = new JComboBox();
        // Same three-entry source list as the shutters, so INPUT_SOURCE_ANY_INDEX applies here
        // too.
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
        aux1numPulses.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        aux1numPulses.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        aux1numPulses.setValue(1);
        aux1numPulses.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        aux1numPulsesLabel = new JLabel();
        aux1numPulsesLabel.setText("# pics:");
        // Borrows the preferred size of the "PHP Duration:" label, whose text is set earlier in
        // this constructor. With trailing alignment the short "# pics:" text sits at the right of
        // that wider box, giving the aux label column a set minimum width.
        aux1numPulsesLabel.setMinimumSize(s1periodicHalfPressLabel.getPreferredSize());
        aux1numPulsesLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        aux1preTrigger = new JFormattedTextField();
        aux1preTrigger.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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
        aux1onTime.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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
        aux1onTime2.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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
        aux1offTime.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        aux1offTime.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        // Aux times start at 0.5 s like the shutter times, with verifyInput applying the same 0.1
        // floor.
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
        aux1offTime2.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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

        // Takes the same handler and GUI_EVENT_CHANGE type that updateController raises, plus 0
        // and a title; its values go to shutter[2].timeWindow.
        aux1twPanel = new TimeWindowBox(handler, GuiEventType.GUI_EVENT_CHANGE, 0, "Aux 1 Time Window");

        /***********************************************************************
         * Camera Port Aux 2
         */
        aux2sourceLabel = new JLabel();
        // Aux 2 widgets, the same as aux 1 but mapped to shutter[3].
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
        aux2numPulses.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        aux2numPulses.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        aux2numPulses.setValue(1);
        aux2numPulses.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        aux2numPulsesLabel = new JLabel();
        aux2numPulsesLabel.setText("# pics:");
        // Same minimum-size borrowing as the aux 1 pulse label, so all three aux panels start
        // their label column at the same width.
        aux2numPulsesLabel.setMinimumSize(s1periodicHalfPressLabel.getPreferredSize());
        aux2numPulsesLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        aux2preTrigger = new JFormattedTextField();
        aux2preTrigger.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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
        aux2onTime.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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
        aux2onTime2.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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
        aux2offTime.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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
        aux2offTime2.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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

        // Time window box for aux 2, copied to and from shutter[3].timeWindow.
        aux2twPanel = new TimeWindowBox(handler, GuiEventType.GUI_EVENT_CHANGE, 0, "Aux 2 Time Window");

        /***********************************************************************
         * Camera Port Aux 3
         */
        aux3sourceLabel = new JLabel();
        // Aux 3 widgets, the same again, mapped to shutter[4].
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
        aux3numPulses.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        aux3numPulses.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        aux3numPulses.setValue(1);
        aux3numPulses.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        aux3numPulsesLabel = new JLabel();
        aux3numPulsesLabel.setText("# pics:");
        // Same minimum-size borrowing as the other aux pulse labels.
        aux3numPulsesLabel.setMinimumSize(s1periodicHalfPressLabel.getPreferredSize());
        aux3numPulsesLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        aux3preTrigger = new JFormattedTextField();
        aux3preTrigger.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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
        aux3onTime.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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
        aux3onTime2.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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
        aux3offTime.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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
        aux3offTime2.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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

        // Time window box for aux 3, copied to and from shutter[4].timeWindow.
        aux3twPanel = new TimeWindowBox(handler, GuiEventType.GUI_EVENT_CHANGE, 0, "Aux 3 Time Window");

        /***********************************************************************
         * Flash and Power Settings
         */
        flashReadyWait = new JCheckBox();
        // Flash, camera power, wakeup and LED debug flags are plain checkboxes, each reaching
        // updateController only through user clicks.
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
        // The wakeup checkbox carries its own note label after it in the same row.
        cameraPowerKillLabel.setText("Camera Wakeup:");
        // Label to print from Panasonic warning
        cameraPowerKillPostLabel = new JLabel();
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
        // Bold 14-point title for the internal camera part of the power sub-panel, matching the
        // section titles.
        powerCamIntTitleLabel.setFont(new java.awt.Font("Tahoma", 1, 14));
        powerCamIntTitleLabel.setText("Camera (internal)");
        // Wake time in seconds, two decimals, where 0 means off per its label; verifyInput only
        // clamps negatives to 0.
        pwrCam1WakeTime = new JFormattedTextField();
        pwrCam1WakeTime.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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
        // Four entries, unlike the three of every other source list. Any sits at index 3, which is
        // why SetConfig and GetConfig use a literal 3 for this list.
        pwrCam1WakeSource.setModel(new DefaultComboBoxModel(new String[]{"Receiver", "PIR", "Sabre", "Any"}));
        pwrCam1WakeSource.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });
        pwrCam1WakeSourceID = new JComboBox();
        // Standard five-entry ID list, with "ID: Any" at INPUT_SOURCE_ID_ANY_INDEX.
        pwrCam1WakeSourceID.setModel(new DefaultComboBoxModel(new String[]{"ID: 1", "ID: 2", "ID: 3", "ID: 4", "ID: Any"}));
        pwrCam1WakeSourceID.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });

        powerCamExtTitleLabel = new JLabel();
        powerCamExtTitleLabel.setFont(new java.awt.Font("Tahoma", 1, 14));
        powerCamExtTitleLabel.setText("Camera (external)");
        // Wake time for the external camera, same format and clamping as the internal one.
        pwrCam2WakeTime = new JFormattedTextField();
        pwrCam2WakeTime.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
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
        // Three entries, so this wake list uses INPUT_SOURCE_ANY_INDEX like the shutter lists.
        pwrCam2WakeSource.setModel(new DefaultComboBoxModel(new String[]{"Receiver", "PIR", "Any"}));
        pwrCam2WakeSource.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });
        pwrCam2WakeSourceID = new JComboBox();
        // The last entry reads "Any" rather than "ID: Any", but only its index, 4, is used, so the
        // translation matches the other ID lists.
        pwrCam2WakeSourceID.setModel(new DefaultComboBoxModel(new String[]{"ID: 1", "ID: 2", "ID: 3", "ID: 4", "Any"}));
        pwrCam2WakeSourceID.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });
        // Free text shown near the bottom of the panel; empty until setDebug is called.
        debugLabel = new JLabel();
        debugLabel.setText("");

        /**
         * Infrared Settings
         */
        infraredEnabled = new JCheckBox();
        // Infrared enable checkbox, copied to Config.infraredEnabled.
        infraredEnabled.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        infraredEnabledLabel = new JLabel();
        infraredEnabledLabel.setText("Enabled:");
        infraredMode = new JComboBox();
        // The mode sent is the list index, so these seven entries must stay in the order Config
        // expects.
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
        // Time-lapse interval row: number field and unit list in columns 1 and 2.
        tlIntervalLabel.setText("Interval:");
        tlInterval = new JFormattedTextField();
        tlInterval.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        // Whole-number format starting at 1, though GetConfig parses the text as a float.
        tlInterval.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        tlInterval.setValue(1);
        tlInterval.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        tlIntervalUnits = new JComboBox();
        // Units list; its index, 0 sec, 1 min or 2 hour, is stored as tlIntervalUnits.
        tlIntervalUnits.setModel(new DefaultComboBoxModel(new String[]{"sec", "min", "hour"}));
        tlIntervalUnits.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateController();
            }
        });
        tlPicsTotalLabel = new JLabel();
        tlPicsTotalLabel.setText("# pics:");
        tlPicsTotal = new JFormattedTextField();
        tlPicsTotal.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        tlPicsTotal.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        // Total time-lapse picture count, starting at 1000; verifyInput does not clamp it.
        tlPicsTotal.setValue(1000);
        tlPicsTotal.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateController();
            }
        });
        tlPicsElapsedLabel = new JLabel();
        tlPicsElapsedLabel.setText("Elapsed:");
        tlPicsElapsed = new JFormattedTextField();
        // No formatter and not editable. SetConfig fills it, Start resets it to 0, and it has no
        // listener, so neither raises a change event.
        tlPicsElapsed.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        tlPicsElapsed.setValue(0);
        tlPicsElapsed.setEditable(false);
        tlOnTriggerLabel = new JLabel();
        // "Sensor Starts" checkbox, copied to Config.tlOnTrigger.
        tlOnTriggerLabel.setText("Sensor Starts:");
        tlOnTrigger = new JCheckBox();
        tlOnTrigger.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        tlStart = new JButton();
        // Start resets the elapsed count and raises GUI_EVENT_START_TIMELAPSE.
        tlStart.setText("Start");
        tlStart.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tlStartActionPerformed(evt);
            }
        });
        tlRead = new JButton();
        // Read raises GUI_EVENT_READ_TIMELAPSE; the handler is expected to refresh the elapsed
        // count through SetConfig.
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
        // Heater checkbox. Besides updateController, its state decides whether the defrost Read
        // button is enabled.
        defrostEnabled.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        // Hidden at start along with all defrost widgets below; SetConfig reveals them only when
        // config.defrostPlaced is true.
        defrostEnabled.setVisible(false);
        defrostEnabledLabel = new JLabel();
        defrostEnabledLabel.setText("Heater Enabled:");
        defrostEnabledLabel.setVisible(false);
        microTemp = new JFormattedTextField();
        microTemp.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        microTemp.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        // Disabled so it is display only, and hidden until a defrost unit is reported.
        microTemp.setEnabled(false);
        microTemp.setVisible(false);
        microTempLabel = new JLabel();
        microTempLabel.setText("Ctrl Temp:");
        microTempLabel.setVisible(false);
        outsideTemp = new JFormattedTextField();
        outsideTemp.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        outsideTemp.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        outsideTemp.setEnabled(false);
        outsideTemp.setVisible(false);
        outsideTempLabel = new JLabel();
        // One label covers two fields: outsideTemp in column 1 and insideTemp in column 2 of the
        // same row.
        outsideTempLabel.setText("Out/In Temp:");
        outsideTempLabel.setVisible(false);
        lensTemp = new JFormattedTextField();
        lensTemp.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        lensTemp.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        lensTemp.setEnabled(false);
        lensTemp.setVisible(false);
        lensTempLabel = new JLabel();
        lensTempLabel.setText("Lens Temp:");
        lensTempLabel.setVisible(false);
        outsideDewpoint = new JFormattedTextField();
        outsideDewpoint.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        outsideDewpoint.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        outsideDewpoint.setEnabled(false);
        outsideDewpoint.setVisible(false);
        dewpointLabel = new JLabel();
        // "Out/In Dewpoint" covers outsideDewpoint and insideDewpoint in one row.
        dewpointLabel.setText("Out/In Dewpoint:");
        dewpointLabel.setVisible(false);
        outsideHumidity = new JFormattedTextField();
        outsideHumidity.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        outsideHumidity.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        outsideHumidity.setEnabled(false);
        outsideHumidity.setVisible(false);
        humidityLabel = new JLabel();
        // "Out/In Humidity" covers outsideHumidity and insideHumidity in one row.
        humidityLabel.setText("Out/In Humidity:");
        humidityLabel.setVisible(false);
        // Inside readings have no labels of their own; each shares the row of its outside reading.
        insideTemp = new JFormattedTextField();
        insideTemp.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        insideTemp.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        insideTemp.setEnabled(false);
        insideTemp.setVisible(false);
        insideDewpoint = new JFormattedTextField();
        insideDewpoint.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        insideDewpoint.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        insideDewpoint.setEnabled(false);
        insideDewpoint.setVisible(false);
        insideHumidity = new JFormattedTextField();
        insideHumidity.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        insideHumidity.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        insideHumidity.setEnabled(false);
        insideHumidity.setVisible(false);
        defrostRead = new JButton();
        defrostRead.setText("Read");
        defrostRead.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Raises GUI_EVENT_READ_DEFROST; hidden until SetConfig sees a defrost unit.
                defrostReadActionPerformed(evt);
            }
        });
        defrostRead.setVisible(false);

        /***********************************************************************
         * Shutter Panel Headers etc.
         */
        shutter1TitleLabel = new JLabel();
        // Panel titles share a bold 14-point font, sized to stand out from the plain labels.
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
        // Runs loadDefaultsButtonActionPerformed, which reloads the configuration only when Comm
        // reports success.
        loadDefaultsButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadDefaultsButtonActionPerformed(evt);
            }
        });

        /*
         * Expandos for the panels
         */
        cameraExpand = new JToggleButton("+ Camera Settings");
        // Each section toggle starts with a "+" and gets the 160 by 30 size from
        // BUTTON_EXPAND_WIDTH and BUTTON_EXPAND_HEIGHT.
        cameraExpand.setPreferredSize(new Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT));
        auxExpand = new JToggleButton("+ Aux Settings");
        auxExpand.setPreferredSize(new Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT));
        // The two half-press toggles are not given the expand size, so they keep their natural
        // width inside the shutter panels.
        php1Expand = new JToggleButton("+ Periodic Half-Press");
        php2Expand = new JToggleButton("+ Periodic Half-Press");
        wirelessExpand = new JToggleButton("+ Wireless Settings");
        wirelessExpand.setPreferredSize(new Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT));
        wifiExpand = new JToggleButton("+ Wifi Settings");
        wifiExpand.setPreferredSize(new Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT));
        timeExpand = new JToggleButton("+ Time Settings");
        timeExpand.setPreferredSize(new Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT));
        shotLimitExpand = new JToggleButton("+ Shot Limit Settings");
        shotLimitExpand.setPreferredSize(new Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT));
        flashExpand = new JToggleButton("+ Flash Settings");
        flashExpand.setPreferredSize(new Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT));
        powerExpand = new JToggleButton("+ Power Settings");
        powerExpand.setPreferredSize(new Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT));
        infraredExpand = new JToggleButton("+ Infrared Settings");
        infraredExpand.setPreferredSize(new Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT));
        timelapseExpand = new JToggleButton("+ Timelapse Settings");
        timelapseExpand.setPreferredSize(new Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT));
        /**
         * Show or hide the Camera Settings panel
         */
        cameraExpand.addItemListener(new java.awt.event.ItemListener() {

            // One toggle controls both shutter panels; the listener handles SELECTED and
            // DESELECTED separately, so no other item state changes anything.
            public void itemStateChanged(ItemEvent ev) {
                if (ev.getStateChange() == ItemEvent.SELECTED) {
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

            // One toggle controls all three aux panels together.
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

            // Opens or closes the half-press sub-panel inside shutter 1.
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

            // Opens or closes the half-press sub-panel inside shutter 2.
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

            // Wireless section toggle, showing channel, scan and wake speed rows.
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

            // Wifi section toggle, showing security, key, channel, timeout and version rows.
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

            // Time section toggle, showing the two board-wide time window boxes.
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

            // Shot limit section toggle.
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

            // Flash section toggle, a section with the single flash wait checkbox.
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

            // Each time the section opens, swID from the last SetConfig decides whether the camera
            // power sub-panel shows. Closing only hides the outer panel, so the sub-panel keeps
            // its last setting until the next opening.
            public void itemStateChanged(ItemEvent ev) {
                if (ev.getStateChange() == ItemEvent.SELECTED) {
                    // For example a software ID of 0x0120 (288) shows the sub-panel, while 0x0100
                    // (256) does not.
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

            // Infrared section toggle.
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

            // Time-lapse section toggle.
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
        // Listens on the button model, not for action events, so activation happens the moment the
        // button goes down instead of on release. A separate BtnModelListener per button keeps
        // each press state apart.
        fireCamera1.setText("Activate");
        fireCamera1.getModel().addChangeListener(new BtnModelListener());
        fireCamera2 = new JButton();
        fireCamera2.setText("Activate");
        fireCamera2.getModel().addChangeListener(new BtnModelListener());
        /*
         * Aux Buttons
         */
        aux1Button = new JButton();
        // Aux buttons use the same model listener, mapped to bits 4, 8 and 16.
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
        // Wireless channel row, placed with its Scan button in wirelessPanel.
        wirelessChannelLabel.setText("Wireless Channel:");
        wirelessChannel = new JComboBox();
        wirelessChannel.setModel(new DefaultComboBoxModel(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"}));
        // Channel changes go through updateController like every other list.
        wirelessChannel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        wirelessWakeSpeedLabel = new JLabel();
        wirelessWakeSpeedLabel.setText("Wakeup Speed:");
        wirelessWakeSpeed = new JComboBox();
        // "Normal" at index 0 and "Fast" at index 1, stored as Config.wirelessSpeed.
        wirelessWakeSpeed.setModel(new DefaultComboBoxModel(new String[]{"Normal", "Fast"}));
        wirelessWakeSpeed.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        wirelessChannelScan = new JButton();
        wirelessChannelScan.setText("Scan");
        // Scan runs wirelessChannelScanActionPerformed, which only raises an event.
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
        // Twelve channels; SetConfig selects config.wifiChannel - 1, so a stored 1 selects the
        // first entry.
        wifiChannel.setModel(new DefaultComboBoxModel(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"}));
        wifiChannel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateController();
            }
        });
        wifiSecurityLabel = new JLabel();
        wifiSecurityLabel.setText("Security:");
        wifiSecurity = new JComboBox();
        // "Open" at index 0 and "WPA" at index 1.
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
        // Wider than the number fields, 190 pixels, which also sets the width of grid column 1 in
        // the Wifi section.
        wifiKey.setPreferredSize(new Dimension(190, 25));
        // The starting text is set before the filter is installed on the next line, so it does not
        // pass through wifiFilter and the background keeps its default colour.
        wifiKey.setText("password");
        ((AbstractDocument) wifiKey.getDocument()).setDocumentFilter(new wifiFilter());
        // Timeout row: label, minutes field and a hint sharing the field's cell.
        wifiTimeoutLabel = new JLabel();
        wifiTimeoutLabel.setText("Timeout:");
        wifiTimeoutSecLabel = new JLabel();
        wifiTimeoutSecLabel.setText("  minutes (0 = disabled)");
        wifiTimeout = new JFormattedTextField();
        wifiTimeout.setPreferredSize(new Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        // Whole-minute format, so the starting 5.0 shows as "5".
        wifiTimeout.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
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
        // Fixed 160 by 28 size so version strings of any length keep the row steady.
        wifiVersion.setMinimumSize(new Dimension(160, 28));
        wifiVersion.setPreferredSize(new Dimension(160, 28));


        /***********************************************************************
         *
         * Panels for Shutter and Aux ports and other settings
         *
         */

        shutter1Panel = new JPanel();
        // These etched borders are replaced by the left matte rules set when each panel's grid is
        // built below.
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
        // The two board-wide time window boxes are created here, after the widgets, with the same
        // handler and event type as the aux boxes.
        tw1Panel = new TimeWindowBox(handler, GuiEventType.GUI_EVENT_CHANGE, 0, "Time Window 1");
        tw2Panel = new TimeWindowBox(handler, GuiEventType.GUI_EVENT_CHANGE, 0, "Time Window 2");

        /**
         * Panel for Periodic HalfPress Settings for Shutter 1
         */
        php1Panel = new JPanel();
        // Half-press sub-panel for shutter 1, three rows and a filler, indented under its toggle
        // by the shutter grid.
        php1Panel.setBorder(
                BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        php1Panel.setLayout(
                new GridBagLayout());
        // Empty filler put in the last row with weighty 1, so spare height collects below the
        // three rows instead of spreading them apart.
        JPanel php1PanelPlaceHolder = new JPanel();
        GridBagConstraints cphp1 = new GridBagConstraints();
        // Every cell gets a 10-pixel top and 5-pixel left gap; labels anchor EAST and fields WEST
        // so the two columns meet on one edge.
        cphp1.insets = new Insets(10, 5, 0, 0);
        cphp1.weighty = 0;
        // GridBagLayout gives a column the largest weightx of its cells, so columns 0 and 1 keep
        // sharing the spare width even though later cells are added with weightx 0.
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
        // The filler spans five columns so it stretches under every column of the rows above.
        cphp1.gridwidth = 5;
        cphp1.weighty = 1;
        cphp1.gridx = 0;
        cphp1.gridy = 3;
        php1Panel.add(php1PanelPlaceHolder, cphp1);
        // Starts hidden, as the toggle's text "+ Periodic Half-Press" implies.
        php1Panel.setVisible(false);

        /**
         * Panel for Periodic HalfPress Settings for Shutter 2
         */
        php2Panel = new JPanel();
        // Built like php1Panel, for the second shutter's half-press fields.
        JPanel php2PanelPlaceHolder = new JPanel();
        php2Panel.setBorder(
                BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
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
                BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        // Shutter grids use GridBagLayout with one constraints object that is changed between
        // adds; each add copies the constraints, so later changes do not move earlier cells.
        shutter1Panel.setLayout(
                new GridBagLayout());
        // Rows top to bottom: title, Activate, source and ID, count, delay, on 1, off 1, on 2+,
        // off 2+, HP limit, the three checkboxes, then the half-press toggle and its sub-panel.
        GridBagConstraints cs1 = new GridBagConstraints();
        cs1.insets = new Insets(10, 5, 0, 0);
        cs1.weighty = 0;
        cs1.weightx = 0;
        cs1.anchor = GridBagConstraints.WEST;
        // Title and Activate button span five columns so they do not widen the label column.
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
        // The "sec" label shares grid cell (1,4) with the delay field. A 52-pixel left inset
        // instead of 5 starts it near the right edge of the 50-pixel field, and the two leading
        // spaces in its text push the word clear of the field.
        cs1.insets = new Insets(10, 52, 0, 0);
        shutter1Panel.add(s1preTriggerSecLabel, cs1);
        cs1.anchor = GridBagConstraints.EAST;
        // Insets go back to 10/5 before the next row; leaving 52 in place would push every later
        // label to the right.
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
        // Same overlay for the first on-time's unit label in cell (1,5).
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
        // Same overlay for the HP limit's unit label in cell (1,9).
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
        // Half-press toggle in row 13, spanning three columns.
        shutter1Panel.add(php1Expand, cs1);
        cs1.anchor = GridBagConstraints.WEST;
        // A 40-pixel left inset indents the half-press sub-panel under its toggle; the same value
        // as INDENT_INSET, written as a literal.
        cs1.insets = new Insets(10, 40, 0, 0);
        cs1.gridwidth = 3;
        cs1.gridx = 0;
        cs1.gridy = 14;
        shutter1Panel.add(php1Panel, cs1);
        cs1.anchor = GridBagConstraints.EAST;
        // Hidden until the camera toggle is selected.
        shutter1Panel.setVisible(false);

        /**
         * Shutter 2 Panel
         */
        shutter2Panel.setBorder(
                BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        shutter2Panel.setLayout(
                new GridBagLayout());
        // Shutter 2 repeats the shutter 1 grid row for row, with its own constraints object.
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
        // Unit label overlaid on the delay field the same way as in shutter 1.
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
        // The second half-press panel is indented 40 pixels, matching the first.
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
                BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        aux1Panel.setLayout(
                new GridBagLayout());
        // Aux rows match the shutter rows up to Off Time 2+. With no HP limit, the three
        // checkboxes move up to rows 9 to 11, and the time window box takes row 12 across three
        // columns.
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
        // Unit label overlaid on the aux 1 delay field with the same 52-pixel inset as the
        // shutters.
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
        // Aux 1 time window box in row 12, spanning three columns.
        aux1Panel.add(aux1twPanel, ca1);
        aux1Panel.setVisible(false);

        /**
         * Panel for Aux 2 Port
         */
        aux2Panel.setBorder(
                BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        aux2Panel.setLayout(
                new GridBagLayout());
        // Aux 2 grid, same layout as aux 1.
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
        // Aux 2 time window box in row 12.
        aux2Panel.add(aux2twPanel, ca2);
        aux2Panel.setVisible(false);

        /**
         * Panel for Aux 3 Port
         */
        aux3Panel.setBorder(
                BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        aux3Panel.setLayout(
                new GridBagLayout());
        // Aux 3 grid, same layout as aux 1.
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
        // Aux 3 time window box in row 12.
        aux3Panel.add(aux3twPanel, ca3);
        aux3Panel.setVisible(false);



        /**
         * Panel for Time Settings
         */
        timePanel = new JPanel();
        // Time section with a left rule like the other sections.
        timePanel.setBorder(
                BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        timePanel.setLayout(
                new GridBagLayout());
        // The time section holds only the two board-wide time window boxes, stacked in rows 0 and
        // 1, each spanning five columns.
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
        // Shot limit section with three number rows and the enable checkbox row.
        shotLimitPanel.setBorder(
                BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        shotLimitPanel.setLayout(
                new GridBagLayout());
        // Columns 0 and 1 get weightx 1 from the first two rows; later cells added with 0 do not
        // lower a column's weight.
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

        // Hidden until the shot limit toggle is selected.
        shotLimitPanel.setVisible(false);

        /**
         * Panel for Wireless Settings.
         */
        wirelessPanel = new JPanel();
        // Wireless section with a left rule like the others.
        wirelessPanel.setBorder(
                BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        wirelessPanel.setLayout(
                new GridBagLayout());
        new JPanel();
        // Wireless rows: the channel list with the Scan button in column 2, then the wake speed
        // list.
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
        // Wifi section with a left rule like the others.
        wifiPanel.setBorder(
                BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        wifiPanel.setLayout(
                new GridBagLayout());
        // Wifi rows: security, key with its length hint, channel, timeout with its unit hint, then
        // the Wifi version.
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
        // The 190-pixel key field in column 1 makes that column wide, which the timeout hint below
        // relies on.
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
        // The timeout hint shares cell (1,3) with the 50-pixel field. Anchored EAST in a column
        // widened by the key field, it sits to the right of the number instead of over it.
        cwifi.anchor = GridBagConstraints.EAST;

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
        // Flash section, a single label and checkbox row.
        flashPanel.setBorder(
                BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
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
        // No border of its own; it sits inside powerPanel at row 2, spanning four columns.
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
        // These two widgets are added here and again to powerPanel below; the later add moves
        // them, so this sub-panel keeps only rows 1 to 6.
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
        // Unit label overlaid on the wake time field with a 50-pixel inset, just past the 50-pixel
        // field.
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
        // A 90-pixel inset places the ID list after the source list in the same cell (1,3).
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
        // Same 90-pixel overlay for the external camera's ID list.
        cpwrcam.insets = new Insets(10, 90, 0, 0);
        cpwrcam.gridx = 1;
        cpwrcam.gridy = 6;
        pwrCamPanel.add(pwrCam2WakeSourceID, cpwrcam);

        /**
         * Panel for Power Settings.
         */
        powerPanel = new JPanel();
        // Power section: the camera power and wakeup rows, the camera sub-panel, the defrost rows
        // and LED debug.
        powerPanel.setBorder(
                BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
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
        // cameraPowerLabel and cameraPower were added to pwrCamPanel above; Swing lets a component
        // have one parent, so these adds move them to rows 0 of this panel.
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
        // The note after the wakeup checkbox sits in the checkbox's cell with a 50-pixel inset and
        // spans four columns, so its width does not stretch column 1.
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
        // The camera sub-panel spans four columns in row 2; its visibility is set by the power
        // toggle from swID.
        powerPanel.add(pwrCamPanel, cpower);
        cpower.anchor = GridBagConstraints.EAST;
        cpower.gridwidth = 1;
        cpower.gridx = 0;
        // Rows 3 to 6 hold nothing; GridBagLayout gives empty rows no height, so the defrost rows
        // sit directly under the sub-panel.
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
        // The defrost Read button sits beside the controller temperature in column 2.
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
        // Inside temperature in column 2, beside the outside temperature.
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
        // Hidden until the power toggle is selected.
        powerPanel.setVisible(false);

        /**
         * Panel for Infrared Settings.
         */
        infraredPanel = new JPanel();
        // Infrared section: enable flag and mode list.
        infraredPanel.setBorder(
                BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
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
        // Time-lapse section with a left rule like the others.
        timelapsePanel.setBorder(
                BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        timelapsePanel.setLayout(
                new GridBagLayout());
        // Time-lapse rows: total count, elapsed count with Read, interval with units, the
        // sensor-start flag, then Start centred across three columns.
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
        // CENTER anchor with gridwidth 3 centres Start under the three columns.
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

        // Main grid. Rows alternate between a section toggle and its panel, then come the version
        // and voltage rows, the debug text and the defaults button, with the filler in row 30.
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(10, 5, 0, 0);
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
        // Count field in the same cell as its label, moved right by a 45-pixel inset.
        c.insets = new java.awt.Insets(10, 45, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        add(elapsedPics, c);
        // Clear button in the same cell again, at a 100-pixel inset and with a 2-pixel bottom gap.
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
        // Section panels are indented 40 pixels under their toggles and get a 20-pixel gap below.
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
        // Value fields at the bottom share their label's cell at a 110-pixel inset, so the three
        // values line up in one column.
        c.insets = new Insets(10, 110, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 25;
        add(softwareVersion, c);
        c.anchor = GridBagConstraints.WEST;
        // A 58-pixel inset moves the short "Voltage:" label to the right inside its cell.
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
        // Debug text starts at the panel's left edge with no inset and spans five columns.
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
        // weighty 1 on the filler row takes all spare height, so the rows above stay at the top of
        // the panel.
        c.weighty = 1;

        c.gridx = 0;
        c.gridy = 30;
        add(placeholder, c);
        // Outer etched border around the whole panel.
        setBorder(
                BorderFactory.createEtchedBorder());
    }

    /**
     * Asks the device through Comm to load its defaults. On success it raises
     * GUI_EVENT_READ_CONFIG so the handler can read the new configuration back; on failure it only
     * logs, and the widgets keep their values.
     */
    private void loadDefaultsButtonActionPerformed(ActionEvent evt) {
        if (comm.loadDefaults().success) {
            logger.log(Level.INFO, "Load ScoutCam Defaults successful");
            eventHandler.event(GuiEventType.GUI_EVENT_READ_CONFIG, "read config", 0);
        } else {
            logger.log(Level.INFO, "Load ScoutCam Defaults was NOT successful");
        }
    }

	/**
	 * Copies a Config into the widgets and then sets configSet. After an earlier call has set
	 * configSet, each value that really changes can fire a listener and so updateController; the
	 * comparisons before list and time-window updates stop unchanged entries from doing so. The
	 * config must hold five shutter entries and two time windows, as the fixed indexes below
	 * require.
	 */
	public void SetConfig(Config config) {
		int src;
		String swVersion;
		// Reads bits 8 to 11, 4 to 7 and 0 to 3, each printed in decimal; 0x0123 gives "1.2.3",
		// and 0x8123 gives "1.2.3 Dev" through the bit-15 test below.
		swVersion = Integer.toString((config.softwareID >> 8) & 0xf) + "." + Integer.toString((config.softwareID >> 4) & 0xf) + "." + Integer.toString((config.softwareID & 0xf));
		if ((config.softwareID & 0x8000) > 0) {
			swVersion = swVersion + " Dev";
		}
		softwareVersion.setText(swVersion);
		// Kept for the power toggle, which compares it with 256 when the section opens.
		swID = config.softwareID;
		batVoltage.setValue((config.batVoltage));
		// Zero counts as present, so only a negative repeater voltage hides the row.
		if (config.repeaterBatVoltage >= 0) {
			repeaterBatVoltage.setValue((config.repeaterBatVoltage));
			repeaterBatVoltage.setVisible(true);
			repeaterBatVoltageLabel.setVisible(true);
		} else {
			repeaterBatVoltage.setVisible(false);
			repeaterBatVoltageLabel.setVisible(false);
		}
		// Written as text, not through a formatter; the field has no listener.
		elapsedPics.setText(Integer.toString(config.elapsedPics));
		// Lowercase hexadecimal, with no leading zeros or prefix.
		hardwareID.setText(Integer.toHexString(config.hardwareID));
		shutdownVoltage.setValue(config.shutdownVoltage);
		
		// setSelected does not fire action listeners, so checkbox updates here never reach
		// updateController.
		flashReadyWait.setSelected(config.flashReadyWait);
		
		infraredEnabled.setSelected(config.infraredEnabled);
		// Selects only when the index differs, so the list's action listener, and updateController
		// with it, runs only on a real change.
		if (infraredMode.getSelectedIndex() != config.infraredMode)
			infraredMode.setSelectedIndex(config.infraredMode);
		
		shotLimitEnabled.setSelected(config.shotLimitEnabled);
		shotMax.setValue((config.shotMax));	
		shotTime.setValue((config.shotTime));	
		shotTimeout.setValue((config.shotTimeout));	
		
		// shutter[0] fills the "Camera (internal)" panel, shutter[1] the "Camera (external)"
		// panel, and shutter[2] to shutter[4] the Aux 1 to Aux 3 panels.
		src = config.shutter[0].source;
		// The same -2 remapping is repeated for every shutter, aux output and camera wake source
		// below, so a change to the list layout needs all of them kept in step. Camera 1's wake
		// list holds Sabre before Any, so its Any is index 3.
		if (src == -2) src = INPUT_SOURCE_ANY_INDEX;
		if (s1source.getSelectedIndex() != src)
			s1source.setSelectedIndex(src);
		// A source ID of -2 selects the fifth entry, "ID: Any"; other IDs are used as indexes
		// directly, so 0 selects "ID: 1".
		src = config.shutter[0].sourceID;
		if (src == -2) src = INPUT_SOURCE_ID_ANY_INDEX;
		if (s1sourceID.getSelectedIndex() != src)
			s1sourceID.setSelectedIndex(src);
		// setValue fires the field's value listener only when the new value is not equal to the
		// old one, so an unchanged count or time raises no event.
		s1numPulses.setValue((config.shutter[0].numPulses));	
		s1preTrigger.setValue((config.shutter[0].preTrigger));	
		s1onTime.setValue((config.shutter[0].onTime));	
		s1onTime2.setValue((config.shutter[0].onTime2));	
		s1offTime.setValue((config.shutter[0].offTime));	
		s1offTime2.setValue((config.shutter[0].offTime2));	
		// The HP limit comes from Config.hp1Limit rather than from the shutter entry.
		s1hpLimit.setValue((config.hp1Limit));	
		s1finalOff.setSelected(config.shutter[0].finalOff);
		s1extendOn.setSelected(config.shutter[0].extendOnTime);
		s1extendOff.setSelected(config.shutter[0].extendOffTime);
		s1periodicHalfPress.setValue((config.shutter[0].phpDuration));	
		s1periodicInterval.setValue((config.shutter[0].phpInterval));	
		// phpUnits is used as the unit list's index, 0 for "hr" and 1 for "min".
		if (s1periodicIntervalUnits.getSelectedIndex() != config.shutter[0].phpUnits)
			s1periodicIntervalUnits.setSelectedIndex(config.shutter[0].phpUnits);
		s1phpEnabled.setSelected(config.shutter[0].phpEnabled);

		// Shutter 2 is restored the same way from shutter[1], with its HP limit from hp2Limit.
		src = config.shutter[1].source;
		if (src == -2) src = INPUT_SOURCE_ANY_INDEX;
		if (s2source.getSelectedIndex() != src)
			s2source.setSelectedIndex(src);
		src = config.shutter[1].sourceID;
		if (src == -2) src = INPUT_SOURCE_ID_ANY_INDEX;
		if (s2sourceID.getSelectedIndex() != src)
			s2sourceID.setSelectedIndex(src);
		s2numPulses.setValue((config.shutter[1].numPulses));	
		s2preTrigger.setValue((config.shutter[1].preTrigger));	
		s2onTime.setValue((config.shutter[1].onTime));	
		s2onTime2.setValue((config.shutter[1].onTime2));	
		s2offTime.setValue((config.shutter[1].offTime));	
		s2offTime2.setValue((config.shutter[1].offTime2));	
		s2hpLimit.setValue((config.hp2Limit));	
		s2finalOff.setSelected(config.shutter[1].finalOff);
		s2extendOn.setSelected(config.shutter[1].extendOnTime);
		s2extendOff.setSelected(config.shutter[1].extendOffTime);
		s2periodicHalfPress.setValue((config.shutter[1].phpDuration));	
		s2periodicInterval.setValue((config.shutter[1].phpInterval));	
		if (s2periodicIntervalUnits.getSelectedIndex() != config.shutter[1].phpUnits)
			s2periodicIntervalUnits.setSelectedIndex(config.shutter[1].phpUnits);
		s2phpEnabled.setSelected(config.shutter[1].phpEnabled);

		// Aux 1 is restored from shutter[2], including its time window, which the shutter panels
		// do not have.
		src = config.shutter[2].source;
		if (src == -2) src = INPUT_SOURCE_ANY_INDEX;
		if (aux1source.getSelectedIndex() != src)
			aux1source.setSelectedIndex(src);
		src = config.shutter[2].sourceID;
		if (src == -2) src = INPUT_SOURCE_ID_ANY_INDEX;
		if (aux1sourceID.getSelectedIndex() != src)
			aux1sourceID.setSelectedIndex(src);
		aux1numPulses.setValue((config.shutter[2].numPulses));	
		aux1preTrigger.setValue((config.shutter[2].preTrigger));	
		aux1onTime.setValue((config.shutter[2].onTime));	
		aux1onTime2.setValue((config.shutter[2].onTime2));	
		aux1offTime.setValue((config.shutter[2].offTime));	
		aux1offTime2.setValue((config.shutter[2].offTime2));	
		aux1finalOff.setSelected(config.shutter[2].finalOff);
		aux1extendOn.setSelected(config.shutter[2].extendOnTime);
		aux1extendOff.setSelected(config.shutter[2].extendOffTime);
		// The time window's enable box is set without a comparison, as setSelected fires no action
		// event.
		aux1twPanel.twEnabled.setSelected(config.shutter[2].timeWindow.enabled);
		// Each hour and minute is read as a Number, so any numeric value type works, compared as
		// an int and written only when it differs.
		if (((Number)aux1twPanel.onHour.getValue()).intValue() != config.shutter[2].timeWindow.onHour)
			aux1twPanel.onHour.setValue(config.shutter[2].timeWindow.onHour);
		if (((Number)aux1twPanel.onMin.getValue()).intValue() != config.shutter[2].timeWindow.onMinute)
			aux1twPanel.onMin.setValue(config.shutter[2].timeWindow.onMinute);
		if (((Number)aux1twPanel.offHour.getValue()).intValue() != config.shutter[2].timeWindow.offHour)
			aux1twPanel.offHour.setValue(config.shutter[2].timeWindow.offHour);
		if (((Number)aux1twPanel.offMin.getValue()).intValue() != config.shutter[2].timeWindow.offMinute)
			aux1twPanel.offMin.setValue(config.shutter[2].timeWindow.offMinute);
		// AM/PM lists are compared by index before selecting, like the other lists.
		if (aux1twPanel.onAmPm.getSelectedIndex() != config.shutter[2].timeWindow.onAmpm)
			aux1twPanel.onAmPm.setSelectedIndex(config.shutter[2].timeWindow.onAmpm);
		if (aux1twPanel.offAmPm.getSelectedIndex() != config.shutter[2].timeWindow.offAmpm)
			aux1twPanel.offAmPm.setSelectedIndex(config.shutter[2].timeWindow.offAmpm);

		// Aux 2 is restored from shutter[3] the same way.
		src = config.shutter[3].source;
		if (src == -2) src = INPUT_SOURCE_ANY_INDEX;
		if (aux2source.getSelectedIndex() != src)
			aux2source.setSelectedIndex(src);
		src = config.shutter[3].sourceID;
		if (src == -2) src = INPUT_SOURCE_ID_ANY_INDEX;
		if (aux2sourceID.getSelectedIndex() != src)
			aux2sourceID.setSelectedIndex(src);
		aux2numPulses.setValue((config.shutter[3].numPulses));	
		aux2preTrigger.setValue((config.shutter[3].preTrigger));	
		aux2onTime.setValue((config.shutter[3].onTime));	
		aux2onTime2.setValue((config.shutter[3].onTime2));	
		aux2offTime.setValue((config.shutter[3].offTime));	
		aux2offTime2.setValue((config.shutter[3].offTime2));	
		aux2finalOff.setSelected(config.shutter[3].finalOff);
		aux2extendOn.setSelected(config.shutter[3].extendOnTime);
		aux2extendOff.setSelected(config.shutter[3].extendOffTime);
		aux2twPanel.twEnabled.setSelected(config.shutter[3].timeWindow.enabled);
		if (((Number)aux2twPanel.onHour.getValue()).intValue() != config.shutter[3].timeWindow.onHour)
			aux2twPanel.onHour.setValue(config.shutter[3].timeWindow.onHour);
		if (((Number)aux2twPanel.onMin.getValue()).intValue() != config.shutter[3].timeWindow.onMinute)
			aux2twPanel.onMin.setValue(config.shutter[3].timeWindow.onMinute);
		if (((Number)aux2twPanel.offHour.getValue()).intValue() != config.shutter[3].timeWindow.offHour)
			aux2twPanel.offHour.setValue(config.shutter[3].timeWindow.offHour);
		if (((Number)aux2twPanel.offMin.getValue()).intValue() != config.shutter[3].timeWindow.offMinute)
			aux2twPanel.offMin.setValue(config.shutter[3].timeWindow.offMinute);
		if (aux2twPanel.onAmPm.getSelectedIndex() != config.shutter[3].timeWindow.onAmpm)
			aux2twPanel.onAmPm.setSelectedIndex(config.shutter[3].timeWindow.onAmpm);
		if (aux2twPanel.offAmPm.getSelectedIndex() != config.shutter[3].timeWindow.offAmpm)
			aux2twPanel.offAmPm.setSelectedIndex(config.shutter[3].timeWindow.offAmpm);

		// Aux 3 is restored from shutter[4] the same way.
		src = config.shutter[4].source;
		if (src == -2) src = INPUT_SOURCE_ANY_INDEX;
		if (aux3source.getSelectedIndex() != src)
			aux3source.setSelectedIndex(src);
		src = config.shutter[4].sourceID;
		if (src == -2) src = INPUT_SOURCE_ID_ANY_INDEX;
		if (aux3sourceID.getSelectedIndex() != src)
			aux3sourceID.setSelectedIndex(src);
		aux3numPulses.setValue((config.shutter[4].numPulses));	
		aux3preTrigger.setValue((config.shutter[4].preTrigger));	
		aux3onTime.setValue((config.shutter[4].onTime));	
		aux3onTime2.setValue((config.shutter[4].onTime2));	
		aux3offTime.setValue((config.shutter[4].offTime));	
		aux3offTime2.setValue((config.shutter[4].offTime2));	
		aux3finalOff.setSelected(config.shutter[4].finalOff);
		aux3extendOn.setSelected(config.shutter[4].extendOnTime);
		aux3extendOff.setSelected(config.shutter[4].extendOffTime);
		aux3twPanel.twEnabled.setSelected(config.shutter[4].timeWindow.enabled);
		if (((Number)aux3twPanel.onHour.getValue()).intValue() != config.shutter[4].timeWindow.onHour)
			aux3twPanel.onHour.setValue(config.shutter[4].timeWindow.onHour);
		if (((Number)aux3twPanel.onMin.getValue()).intValue() != config.shutter[4].timeWindow.onMinute)
			aux3twPanel.onMin.setValue(config.shutter[4].timeWindow.onMinute);
		if (((Number)aux3twPanel.offHour.getValue()).intValue() != config.shutter[4].timeWindow.offHour)
			aux3twPanel.offHour.setValue(config.shutter[4].timeWindow.offHour);
		if (((Number)aux3twPanel.offMin.getValue()).intValue() != config.shutter[4].timeWindow.offMinute)
			aux3twPanel.offMin.setValue(config.shutter[4].timeWindow.offMinute);
		if (aux3twPanel.onAmPm.getSelectedIndex() != config.shutter[4].timeWindow.onAmpm)
			aux3twPanel.onAmPm.setSelectedIndex(config.shutter[4].timeWindow.onAmpm);
		if (aux3twPanel.offAmPm.getSelectedIndex() != config.shutter[4].timeWindow.offAmpm)
			aux3twPanel.offAmPm.setSelectedIndex(config.shutter[4].timeWindow.offAmpm);

		// The stored wireless channel is the list index itself, 0 to 14.
		if (wirelessChannel.getSelectedIndex() != config.wirelessChannel)
			wirelessChannel.setSelectedIndex(config.wirelessChannel);
		if (wirelessWakeSpeed.getSelectedIndex() != config.wirelessSpeed)
			wirelessWakeSpeed.setSelectedIndex(config.wirelessSpeed);

		// Board-wide time window 1 from timeWindow[0], with the same compare-then-set pattern as
		// the aux boxes.
		tw1Panel.twEnabled.setSelected(config.timeWindow[0].enabled);
		if (((Number)tw1Panel.onHour.getValue()).intValue() != config.timeWindow[0].onHour)
			tw1Panel.onHour.setValue(config.timeWindow[0].onHour);
		if (((Number)tw1Panel.onMin.getValue()).intValue() != config.timeWindow[0].onMinute)
			tw1Panel.onMin.setValue(config.timeWindow[0].onMinute);
		if (((Number)tw1Panel.offHour.getValue()).intValue() != config.timeWindow[0].offHour)
			tw1Panel.offHour.setValue(config.timeWindow[0].offHour);
		if (((Number)tw1Panel.offMin.getValue()).intValue() != config.timeWindow[0].offMinute)
			tw1Panel.offMin.setValue(config.timeWindow[0].offMinute);
		if (tw1Panel.onAmPm.getSelectedIndex() != config.timeWindow[0].onAmpm)
			tw1Panel.onAmPm.setSelectedIndex(config.timeWindow[0].onAmpm);
		if (tw1Panel.offAmPm.getSelectedIndex() != config.timeWindow[0].offAmpm)
			tw1Panel.offAmPm.setSelectedIndex(config.timeWindow[0].offAmpm);

		// Board-wide time window 2 from timeWindow[1].
		tw2Panel.twEnabled.setSelected(config.timeWindow[1].enabled);
		if (((Number)tw2Panel.onHour.getValue()).intValue() != config.timeWindow[1].onHour)
			tw2Panel.onHour.setValue(config.timeWindow[1].onHour);
		if (((Number)tw2Panel.onMin.getValue()).intValue() != config.timeWindow[1].onMinute)
			tw2Panel.onMin.setValue(config.timeWindow[1].onMinute);
		if (((Number)tw2Panel.offHour.getValue()).intValue() != config.timeWindow[1].offHour)
			tw2Panel.offHour.setValue(config.timeWindow[1].offHour);
		if (((Number)tw2Panel.offMin.getValue()).intValue() != config.timeWindow[1].offMinute)
			tw2Panel.offMin.setValue(config.timeWindow[1].offMinute);
		if (tw2Panel.onAmPm.getSelectedIndex() != config.timeWindow[1].onAmpm)
			tw2Panel.onAmPm.setSelectedIndex(config.timeWindow[1].onAmpm);
		if (tw2Panel.offAmPm.getSelectedIndex() != config.timeWindow[1].offAmpm)
			tw2Panel.offAmPm.setSelectedIndex(config.timeWindow[1].offAmpm);

		// setText goes through the document's replace, so wifiFilter recolours the field for the
		// incoming key's length; a 5-character key turns it red.
		wifiKey.setText(config.wifiKey);
		if (wifiSecurity.getSelectedIndex() != config.wifiSecurity)
			wifiSecurity.setSelectedIndex(config.wifiSecurity);
		// Config counts Wifi channels from 1; channel 11 selects index 10.
		if (wifiChannel.getSelectedIndex() != (config.wifiChannel-1))
			wifiChannel.setSelectedIndex(config.wifiChannel-1);			
		// wifiTimeout is held in seconds as a float and shown in minutes, e.g. 90 becomes 1.5.
		wifiTimeout.setValue(config.wifiTimeout / 60);
		// Wifi version is display only and has no listener.
		wifiVersion.setText(config.wifiVersion);
				
		// The total count is compared as an int before writing, so an equal value fires nothing.
		if (((Number)tlPicsTotal.getValue()).intValue() != config.tlPicsTotal)
			tlPicsTotal.setValue(config.tlPicsTotal);	
		// The interval is written without a comparison, relying on setValue's own equality check.
		tlInterval.setValue(config.tlInterval);	
		if (tlIntervalUnits.getSelectedIndex() != config.tlIntervalUnits)
			tlIntervalUnits.setSelectedIndex(config.tlIntervalUnits);	
		// The elapsed count has no listener, so this write never reaches updateController.
		tlPicsElapsed.setValue(config.tlPicsElapsed);
		tlOnTrigger.setSelected(config.tlOnTrigger);
		
		// Camera power, wakeup and LED flags use setSelected, which fires no action events.
		cameraPower.setSelected(config.cameraPowerEnabled);
		cameraPowerKill.setSelected(config.cameraPowerKill);
		ledDebug.setSelected(config.ledDebug);

		// Wake time for the internal camera, written straight into its two-decimal field.
		pwrCam1WakeTime.setValue(config.cam1WakeTime);	
		src = config.cam1WakeSource;
		if (src == -2) src = 3;
		if (pwrCam1WakeSource.getSelectedIndex() != src)
			pwrCam1WakeSource.setSelectedIndex(src);
		src = config.cam1WakeSourceID;
		if (src == -2) src = INPUT_SOURCE_ID_ANY_INDEX;
		if (pwrCam1WakeSourceID.getSelectedIndex() != src)
			pwrCam1WakeSourceID.setSelectedIndex(src);

		// The external camera's wake settings use the standard Any indexes for both lists.
		pwrCam2WakeTime.setValue(config.cam2WakeTime);	
		src = config.cam2WakeSource;
		if (src == -2) src = INPUT_SOURCE_ANY_INDEX;
		if (pwrCam2WakeSource.getSelectedIndex() != src)
			pwrCam2WakeSource.setSelectedIndex(src);
		src = config.cam2WakeSourceID;
		if (src == -2) src = INPUT_SOURCE_ID_ANY_INDEX;
		if (pwrCam2WakeSourceID.getSelectedIndex() != src)
			pwrCam2WakeSourceID.setSelectedIndex(src);

		// Visibility follows defrostPlaced on each call, so a later config without a defrost unit
		// hides the widgets again.
		if (config.defrostPlaced == true) {
			defrostEnabled.setVisible(true);
			defrostEnabledLabel.setVisible(true);
			microTemp.setVisible(true);
			microTempLabel.setVisible(true);
			outsideTemp.setVisible(true);
			outsideTempLabel.setVisible(true);
			lensTemp.setVisible(true);
			lensTempLabel.setVisible(true);
			outsideDewpoint.setVisible(true);
			dewpointLabel.setVisible(true);
			outsideHumidity.setVisible(true);
			humidityLabel.setVisible(true);
			defrostRead.setVisible(true);
			insideTemp.setVisible(true);
			insideHumidity.setVisible(true);
			insideDewpoint.setVisible(true);
			
			// Values are written only when the unit is present; otherwise the hidden fields keep
			// their last values.
			defrostEnabled.setSelected(config.defrostEnabled);
			microTemp.setValue(config.tempMicro);
			outsideTemp.setValue(config.tempOutside);
			lensTemp.setValue(config.lensTemp);
			outsideDewpoint.setValue(config.dewpointOutside);
			outsideHumidity.setValue(config.humidityOutside);
			insideTemp.setValue(config.tempInside);
			insideDewpoint.setValue(config.dewpointInside);
			insideHumidity.setValue(config.humidityInside);
			
			// Make sure Read Defrost Settings button is enabled/disabled properly
			if (config.defrostEnabled == true) {
				// Read is usable only while the heater is enabled, matching the rule in
				// updateController.
				defrostRead.setEnabled(true);
			} else {
				defrostRead.setEnabled(false);
			}
		} else {
			// Everything defrost-related is hidden, and Read is also disabled, so it stays off if
			// shown again before the next config.
			defrostEnabled.setVisible(false);
			defrostEnabledLabel.setVisible(false);
			microTemp.setVisible(false);
			microTempLabel.setVisible(false);
			outsideTemp.setVisible(false);
			outsideTempLabel.setVisible(false);
			lensTemp.setVisible(false);
			lensTempLabel.setVisible(false);
			outsideDewpoint.setVisible(false);
			dewpointLabel.setVisible(false);
			outsideHumidity.setVisible(false);
			humidityLabel.setVisible(false);
			defrostRead.setVisible(false);
			defrostRead.setEnabled(false);
			insideDewpoint.setVisible(false);
			insideHumidity.setVisible(false);
			insideTemp.setVisible(false);
		}
		
		// Set last, so the listener calls caused by the copying above on the first call are
		// ignored by updateController.
		configSet = true;
	}

   /**
    * Writes the widgets into an existing Config. verifyInput runs first and rewrites the fields it
    * covers with clamped numbers, so the parse calls on those fields read a number. The instance
    * must already hold five shutter entries and two time windows, and list indexes are translated
    * back: Any entries become 254 and the Wifi channel gets 1 added.
    */
   public void GetConfig(Config cfg) {
		verifyInput();
		// GENERAL
		cfg.shutdownVoltage = Float.parseFloat(shutdownVoltage.getText());
		// Checkbox and list values are copied as they are, with no translation.
		cfg.flashReadyWait = flashReadyWait.isSelected();
		cfg.infraredEnabled = infraredEnabled.isSelected();
		cfg.infraredMode = infraredMode.getSelectedIndex();
		cfg.shotLimitEnabled = shotLimitEnabled.isSelected();
		// The shot limit fields are parsed as ints from the text verifyInput has just rewritten.
		cfg.shotMax = Integer.parseInt(shotMax.getText());
		cfg.shotTime = Integer.parseInt(shotTime.getText());
		cfg.shotTimeout = Integer.parseInt(shotTimeout.getText());

		// device type translation
		if (s1source.getSelectedIndex() == INPUT_SOURCE_ANY_INDEX)
			cfg.shutter[0].source = 254;
		else cfg.shutter[0].source =  s1source.getSelectedIndex();

		// device source ID translation
		if (s1sourceID.getSelectedIndex() == INPUT_SOURCE_ID_ANY_INDEX)
			cfg.shutter[0].sourceID = 254;
		else cfg.shutter[0].sourceID = s1sourceID.getSelectedIndex();
		
		// Above, the Any entries (index 2 of the source list, index 4 of the ID list) become 254,
		// and other indexes pass through, so PIR at index 1 is sent as 1. 254 has the same low
		// eight bits as -2, the value SetConfig maps back to Any.
		cfg.shutter[0].numPulses = Integer.parseInt(s1numPulses.getText());
		cfg.shutter[0].preTrigger = Float.parseFloat(s1preTrigger.getText());
		cfg.shutter[0].onTime = Float.parseFloat(s1onTime.getText());
		cfg.shutter[0].onTime2 = Float.parseFloat(s1onTime2.getText());
		cfg.shutter[0].offTime = Float.parseFloat(s1offTime.getText());
		cfg.shutter[0].offTime2 = Float.parseFloat(s1offTime2.getText());

		// The HP limit goes to hp1Limit on the Config itself, not to the shutter entry.
		cfg.hp1Limit = Float.parseFloat(s1hpLimit.getText());

		cfg.shutter[0].finalOff = s1finalOff.isSelected();
		cfg.shutter[0].extendOnTime = s1extendOn.isSelected();
		cfg.shutter[0].extendOffTime = s1extendOff.isSelected();

		// Half-press duration and interval are parsed as floats; the unit index follows
		// separately.
		cfg.shutter[0].phpDuration = Float.parseFloat(s1periodicHalfPress.getText());
		cfg.shutter[0].phpInterval = Float.parseFloat(s1periodicInterval.getText());
		// Unit index, 0 for hours and 1 for minutes, stored without translation.
		cfg.shutter[0].phpUnits = s1periodicIntervalUnits.getSelectedIndex();
		cfg.shutter[0].phpEnabled = s1phpEnabled.isSelected();

		// Shutter 2 uses the same Any translation as shutter 1.
		if (s2source.getSelectedIndex() == INPUT_SOURCE_ANY_INDEX)
			cfg.shutter[1].source = 254;
		else cfg.shutter[1].source =  s2source.getSelectedIndex();

		if (s2sourceID.getSelectedIndex() == INPUT_SOURCE_ID_ANY_INDEX)
			cfg.shutter[1].sourceID = 254;
		else cfg.shutter[1].sourceID = s2sourceID.getSelectedIndex();
		
		// Shutter 2's fields go to shutter[1], its HP limit to hp2Limit.
		cfg.shutter[1].numPulses = Integer.parseInt(s2numPulses.getText());

		cfg.shutter[1].preTrigger = Float.parseFloat(s2preTrigger.getText());
		cfg.shutter[1].onTime = Float.parseFloat(s2onTime.getText());
		cfg.shutter[1].onTime2 = Float.parseFloat(s2onTime2.getText());
		cfg.shutter[1].offTime = Float.parseFloat(s2offTime.getText());
		cfg.shutter[1].offTime2 = Float.parseFloat(s2offTime2.getText());

		cfg.hp2Limit = Float.parseFloat(s2hpLimit.getText());

		cfg.shutter[1].finalOff = s2finalOff.isSelected();
		cfg.shutter[1].extendOnTime = s2extendOn.isSelected();
		cfg.shutter[1].extendOffTime = s2extendOff.isSelected();

		cfg.shutter[1].phpDuration = Float.parseFloat(s2periodicHalfPress.getText());
		cfg.shutter[1].phpInterval = Float.parseFloat(s2periodicInterval.getText());
		cfg.shutter[1].phpUnits = s2periodicIntervalUnits.getSelectedIndex();
		cfg.shutter[1].phpEnabled = s2phpEnabled.isSelected();
		
		// aux 1
		if (aux1source.getSelectedIndex() == INPUT_SOURCE_ANY_INDEX)
			cfg.shutter[2].source = 254;
		else cfg.shutter[2].source =  aux1source.getSelectedIndex();
	
		// Aux 1's ID list uses the same fifth-entry Any translation.
		if (aux1sourceID.getSelectedIndex() == INPUT_SOURCE_ID_ANY_INDEX)
			cfg.shutter[2].sourceID = 254;
		else cfg.shutter[2].sourceID = aux1sourceID.getSelectedIndex();
	
		// Aux 1 has no HP limit or half-press fields, so only the pulse, time and checkbox values
		// go to shutter[2].
		cfg.shutter[2].numPulses =  Integer.parseInt(aux1numPulses.getText());
	
		cfg.shutter[2].preTrigger = Float.parseFloat(aux1preTrigger.getText());
		cfg.shutter[2].onTime = Float.parseFloat(aux1onTime.getText());
		cfg.shutter[2].onTime2 = Float.parseFloat(aux1onTime2.getText());
		cfg.shutter[2].offTime = Float.parseFloat(aux1offTime.getText());
		cfg.shutter[2].offTime2 = Float.parseFloat(aux1offTime2.getText());
	
		cfg.shutter[2].finalOff = aux1finalOff.isSelected();
		cfg.shutter[2].extendOnTime = aux1extendOn.isSelected();
		cfg.shutter[2].extendOffTime = aux1extendOff.isSelected();
		
		// save the aux1 time window panel info
		cfg.shutter[2].timeWindow.enabled = aux1twPanel.twEnabled.isSelected();
		// Hours and minutes go through Integer.parseInt and a byte cast; a byte holds -128 to 127,
		// so any hour or minute from 0 to 59 passes unchanged.
		cfg.shutter[2].timeWindow.onHour = (byte)Integer.parseInt(aux1twPanel.onHour.getText());
		cfg.shutter[2].timeWindow.onMinute = (byte)Integer.parseInt(aux1twPanel.onMin.getText());
		cfg.shutter[2].timeWindow.offHour = (byte)Integer.parseInt(aux1twPanel.offHour.getText());
		cfg.shutter[2].timeWindow.offMinute = (byte)Integer.parseInt(aux1twPanel.offMin.getText());
		// AM/PM is stored as its list index, cast to a byte.
		cfg.shutter[2].timeWindow.onAmpm  = (byte)aux1twPanel.onAmPm.getSelectedIndex();
		cfg.shutter[2].timeWindow.offAmpm  = (byte)aux1twPanel.offAmPm.getSelectedIndex();
		
		// aux 2
		if (aux2source.getSelectedIndex() == INPUT_SOURCE_ANY_INDEX)
			cfg.shutter[3].source = 254;
		else cfg.shutter[3].source =  aux2source.getSelectedIndex();
	
		// Aux 2 is written to shutter[3] the same way as aux 1.
		if (aux2sourceID.getSelectedIndex() == INPUT_SOURCE_ID_ANY_INDEX)
			cfg.shutter[3].sourceID = 254;
		else cfg.shutter[3].sourceID = aux2sourceID.getSelectedIndex();
	
		cfg.shutter[3].numPulses =  Integer.parseInt(aux2numPulses.getText());
	
		cfg.shutter[3].preTrigger = Float.parseFloat(aux2preTrigger.getText());
		cfg.shutter[3].onTime = Float.parseFloat(aux2onTime.getText());
		cfg.shutter[3].onTime2 = Float.parseFloat(aux2onTime2.getText());
		cfg.shutter[3].offTime = Float.parseFloat(aux2offTime.getText());
		cfg.shutter[3].offTime2 = Float.parseFloat(aux2offTime2.getText());
	
		cfg.shutter[3].finalOff = aux2finalOff.isSelected();
		cfg.shutter[3].extendOnTime = aux2extendOn.isSelected();
		cfg.shutter[3].extendOffTime = aux2extendOff.isSelected();
		
		// save the aux2 time window panel info
		cfg.shutter[3].timeWindow.enabled = aux2twPanel.twEnabled.isSelected();
		// Aux 2's time window, parsed and cast like aux 1's.
		cfg.shutter[3].timeWindow.onHour = (byte)Integer.parseInt(aux2twPanel.onHour.getText());
		cfg.shutter[3].timeWindow.onMinute = (byte)Integer.parseInt(aux2twPanel.onMin.getText());
		cfg.shutter[3].timeWindow.offHour = (byte)Integer.parseInt(aux2twPanel.offHour.getText());
		cfg.shutter[3].timeWindow.offMinute = (byte)Integer.parseInt(aux2twPanel.offMin.getText());
		cfg.shutter[3].timeWindow.onAmpm  = (byte)aux2twPanel.onAmPm.getSelectedIndex();
		cfg.shutter[3].timeWindow.offAmpm  = (byte)aux2twPanel.offAmPm.getSelectedIndex();
		
		// aux 3
		if (aux3source.getSelectedIndex() == INPUT_SOURCE_ANY_INDEX)
			cfg.shutter[4].source = 254;
		else cfg.shutter[4].source =  aux3source.getSelectedIndex();
	
		// Aux 3 is written to shutter[4] the same way.
		if (aux3sourceID.getSelectedIndex() == INPUT_SOURCE_ID_ANY_INDEX)
			cfg.shutter[4].sourceID = 254;
		else cfg.shutter[4].sourceID = aux3sourceID.getSelectedIndex();
	
		cfg.shutter[4].numPulses =  Integer.parseInt(aux3numPulses.getText());
	
		cfg.shutter[4].preTrigger = Float.parseFloat(aux3preTrigger.getText());
		cfg.shutter[4].onTime = Float.parseFloat(aux3onTime.getText());
		cfg.shutter[4].onTime2 = Float.parseFloat(aux3onTime2.getText());
		cfg.shutter[4].offTime = Float.parseFloat(aux3offTime.getText());
		cfg.shutter[4].offTime2 = Float.parseFloat(aux3offTime2.getText());
	
		cfg.shutter[4].finalOff = aux3finalOff.isSelected();
		cfg.shutter[4].extendOnTime = aux3extendOn.isSelected();
		cfg.shutter[4].extendOffTime = aux3extendOff.isSelected();
		
		// save the aux3 time window panel info
		cfg.shutter[4].timeWindow.enabled = aux3twPanel.twEnabled.isSelected();
		// Aux 3's time window, parsed and cast like the others.
		cfg.shutter[4].timeWindow.onHour = (byte)Integer.parseInt(aux3twPanel.onHour.getText());
		cfg.shutter[4].timeWindow.onMinute = (byte)Integer.parseInt(aux3twPanel.onMin.getText());
		cfg.shutter[4].timeWindow.offHour = (byte)Integer.parseInt(aux3twPanel.offHour.getText());
		cfg.shutter[4].timeWindow.offMinute = (byte)Integer.parseInt(aux3twPanel.offMin.getText());
		cfg.shutter[4].timeWindow.onAmpm  = (byte)aux3twPanel.onAmPm.getSelectedIndex();
		cfg.shutter[4].timeWindow.offAmpm  = (byte)aux3twPanel.offAmPm.getSelectedIndex();
	
		// save the time window panel info
		cfg.timeWindow[0].enabled = tw1Panel.twEnabled.isSelected();
		// Board-wide time window 1 into timeWindow[0].
		cfg.timeWindow[0].onHour = (byte)Integer.parseInt(tw1Panel.onHour.getText());
		cfg.timeWindow[0].onMinute = (byte)Integer.parseInt(tw1Panel.onMin.getText());
		cfg.timeWindow[0].offHour = (byte)Integer.parseInt(tw1Panel.offHour.getText());
		cfg.timeWindow[0].offMinute = (byte)Integer.parseInt(tw1Panel.offMin.getText());
		cfg.timeWindow[0].onAmpm  = (byte)tw1Panel.onAmPm.getSelectedIndex();
		cfg.timeWindow[0].offAmpm  = (byte)tw1Panel.offAmPm.getSelectedIndex();
		
		// save the time window panel info
		cfg.timeWindow[1].enabled = tw2Panel.twEnabled.isSelected();
		// Board-wide time window 2 into timeWindow[1].
		cfg.timeWindow[1].onHour = (byte)Integer.parseInt(tw2Panel.onHour.getText());
		cfg.timeWindow[1].onMinute = (byte)Integer.parseInt(tw2Panel.onMin.getText());
		cfg.timeWindow[1].offHour = (byte)Integer.parseInt(tw2Panel.offHour.getText());
		cfg.timeWindow[1].offMinute = (byte)Integer.parseInt(tw2Panel.offMin.getText());
		cfg.timeWindow[1].onAmpm  = (byte)tw2Panel.onAmPm.getSelectedIndex();
		cfg.timeWindow[1].offAmpm  = (byte)tw2Panel.offAmPm.getSelectedIndex();
		
		// Wireless channel index, 0 to 14, stored directly.
		cfg.wirelessChannel = wirelessChannel.getSelectedIndex();
		
		// Wake speed index, 0 Normal or 1 Fast.
		cfg.wirelessSpeed = wirelessWakeSpeed.getSelectedIndex();
		
		// don't save an invalid WiFi key
		if(WifiKeyGood(wifiKey.getText())) {
			// Copied only for 8 to 63 characters; otherwise cfg.wifiKey keeps whatever the passed
			// Config already held.
			cfg.wifiKey  = wifiKey.getText();
		}
		// Security index, 0 Open or 1 WPA, stored directly.
		cfg.wifiSecurity = wifiSecurity.getSelectedIndex();
		// Index plus one, so the first entry is sent as channel 1.
		cfg.wifiChannel = wifiChannel.getSelectedIndex() + 1;
		// Minutes back to seconds: "5" becomes 300.0.
		cfg.wifiTimeout = Float.parseFloat(wifiTimeout.getText())*60;
		
		// time lapse settings
		cfg.tlPicsTotal	  = Integer.parseInt(tlPicsTotal.getText());
		// tlPicsTotal and tlInterval are not clamped by verifyInput, so their text is parsed as it
		// stands.
		cfg.tlIntervalUnits   = tlIntervalUnits.getSelectedIndex();
		// Parsed as a float although the field shows whole numbers.
		cfg.tlInterval	  = Float.parseFloat(tlInterval.getText());
		// Sensor-start flag for the time-lapse run.
		cfg.tlOnTrigger = tlOnTrigger.isSelected();
		
		// Camera power and wakeup flags, copied as they are.
		cfg.cameraPowerEnabled = cameraPower.isSelected();
		cfg.cameraPowerKill = cameraPowerKill.isSelected();
		cfg.ledDebug = ledDebug.isSelected();
		// The heater flag is copied even while its checkbox is hidden, so it keeps its last value
		// when no defrost unit is present.
		cfg.defrostEnabled = defrostEnabled.isSelected();
	  // Camera wake times are parsed as floats and stored without conversion. The wake source and
	  // ID that follow translate their Any entry, the last of each list, to 254 as the shutters do.
	  cfg.cam1WakeTime = Float.parseFloat(pwrCam1WakeTime.getText());
		
	  // device type translation
		if (pwrCam1WakeSource.getSelectedIndex()==3)
			cfg.cam1WakeSource = 254;
		else cfg.cam1WakeSource =  pwrCam1WakeSource.getSelectedIndex();
	  	
		// device source ID translation
		if (pwrCam1WakeSourceID.getSelectedIndex() == INPUT_SOURCE_ID_ANY_INDEX)
			cfg.cam1WakeSourceID = 254;
		else cfg.cam1WakeSourceID = pwrCam1WakeSourceID.getSelectedIndex();
		
		// External camera wake time, parsed as a float like the internal one.
		cfg.cam2WakeTime = Float.parseFloat(pwrCam2WakeTime.getText());
		// device type translation
		if (pwrCam2WakeSource.getSelectedIndex() == INPUT_SOURCE_ANY_INDEX)
			cfg.cam2WakeSource = 254;
		else cfg.cam2WakeSource =  pwrCam2WakeSource.getSelectedIndex();
		
		// device source ID translation
		if (pwrCam2WakeSourceID.getSelectedIndex() == INPUT_SOURCE_ID_ANY_INDEX)
			cfg.cam2WakeSourceID = 254;
		else cfg.cam2WakeSourceID = pwrCam2WakeSourceID.getSelectedIndex();
	}

   /**
    * Re-reads each numeric field's text, substitutes a default when it will not parse, clamps it,
    * and writes the result back with setValue. Those writes can fire the fields' listeners and,
    * once configSet is true, re-enter through updateController; a repeated pass finds the values
    * already clamped and writes equal ones, which fire nothing. Fields not handled here, such as
    * tlPicsTotal, tlInterval and the time windows, are left as they are.
    */
   private void verifyInput( ){

      float val;

      try {
         // Unparsable text and negatives both become 0; "-3.5" is stored back as 0.0.
         val = Float.parseFloat(shutdownVoltage.getText());
      } catch (Exception e) {
         val = 0.0f;
      }
      if( val < 0.0f ) {
         val = 0.0f;
      }
      shutdownVoltage.setValue(val);

           // One int variable is reused for every whole-number field below, each fully reassigned
           // before use.
           int vali;

           try {
              // Falls back to 10 when the text will not parse, then clamps to 1..1000: "1500"
              // becomes 1000 and "0" becomes 1.
              vali = Integer.parseInt( shotMax.getText() );
           }
           catch( Exception e )
           {
              vali = 10;
           }
           if( vali < 1 ) {
              vali = 1;
           }
           if( vali > 1000 ) {
              vali = 1000;
           }
           shotMax.setValue( vali );

           try {
              // Falls back to 60 and clamps to 1..1000 like shotMax.
              vali = Integer.parseInt( shotTime.getText() );
           }
           catch( Exception e )
           {
              vali = 60;
           }
           if( vali < 1 ) {
              vali = 1;
           }
           if( vali > 1000 ) {
              vali = 1000;
           }
           shotTime.setValue( vali );

           try {
              // Falls back to 60 with a floor of 1 and no ceiling.
              vali = Integer.parseInt( shotTimeout.getText() );
           }
           catch( Exception e )
           {
              vali = 60;
           }
           if( vali < 1 ) {
              vali = 1;
           }
           shotTimeout.setValue( vali );

           // pulse config tab 1

           try {
              // Shutter 1 pulse count: fallback 1 and floor 1, so "0" and "x" both become 1.
              vali = Integer.parseInt( s1numPulses.getText() );
           }
           catch( Exception e )
           {
              vali = 1;
           }
           if( vali < 1 ) {
              vali = 1;
           }
           s1numPulses.setValue( vali );

           try {
              // Shutter 1 delay: fallback 0 and no negatives.
              val = Float.parseFloat( s1preTrigger.getText() );
           }
           catch( Exception e )
           {
              val = 0;
           }
           if( val < 0.0f ) {
              val = 0.0f;
           }
           s1preTrigger.setValue( val );

           try {
              // Fallback 0.5 s and floor 0.1 s; each on and off time of every group uses this same
              // rule.
              val = Float.parseFloat( s1onTime.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           s1onTime.setValue( val );

           try {
              val = Float.parseFloat( s1offTime.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           s1offTime.setValue( val );


           try {
              val = Float.parseFloat( s1onTime2.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           s1onTime2.setValue( val );

           try {
              val = Float.parseFloat( s1offTime2.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           s1offTime2.setValue( val );

           try {
              // Exactly 0 passes; any other value under 0.01 becomes 0.01, so -1 becomes 0.01
              // rather than 0.
              val = Float.parseFloat( s1hpLimit.getText() );
           }
           catch( Exception e )
           {
              val = 0.0f;
           }
           if( val < 0.01f && val != 0.0f ) {
              val = 0.01f;
           }
           s1hpLimit.setValue( val );

           try {
              // Falls back to 0.5, not to the field's starting 30, and keeps at least 0.1.
              val = Float.parseFloat( s1periodicHalfPress.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           s1periodicHalfPress.setValue( val );


           try {
             // Interval falls back to 0.5 and keeps at least 0.1, whatever unit is chosen.
             val = Float.parseFloat( s1periodicInterval.getText() );
           }
           catch( Exception e )
           {
             val = 0.5f;
           }
           if( val < 0.1f ) {
             val = 0.1f;
           }
           s1periodicInterval.setValue( val );

           // pulse config tab 2

           try {
              // Shutter 2 is checked with the same rules and fallbacks as shutter 1.
              vali = Integer.parseInt( s2numPulses.getText() );
           }
           catch( Exception e )
           {
              vali = 1;
           }
           if( vali < 1 ) {
              vali = 1;
           }
           s2numPulses.setValue( vali );

           try {
              val = Float.parseFloat( s2preTrigger.getText() );
           }
           catch( Exception e )
           {
              val = 0;
           }
           if( val < 0.0f ) {
              val = 0.0f;
           }
           s2preTrigger.setValue( val );

           try {
              val = Float.parseFloat( s2onTime.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           s2onTime.setValue( val );

           try {
              val = Float.parseFloat( s2offTime.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           s2offTime.setValue( val );

           try {
              val = Float.parseFloat( s2onTime2.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           s2onTime2.setValue( val );

           try {
              val = Float.parseFloat( s2offTime2.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           s2offTime2.setValue( val );



           try {
              // Shutter 2's HP limit: 0 is kept, other values under 0.01 become 0.01.
              val = Float.parseFloat( s2hpLimit.getText() );
           }
           catch( Exception e )
           {
              val = 0.0f;
           }
           if( val < 0.01f && val != 0.0f ) {
              val = 0.01f;
           }
           s2hpLimit.setValue( val );

           try {
              val = Float.parseFloat( s2periodicHalfPress.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           s2periodicHalfPress.setValue( val );


           try {
              val = Float.parseFloat( s2periodicInterval.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           s2periodicInterval.setValue( val );


           //AUX1

           try {
              // Aux 1 is checked like the shutters, without the HP limit and half-press fields.
              vali = Integer.parseInt( aux1numPulses.getText() );
           }
           catch( Exception e )
           {
              vali = 1;
           }
           if( vali < 1 ) {
              vali = 1;
           }
           aux1numPulses.setValue( vali );

           try {
              val = Float.parseFloat( aux1preTrigger.getText() );
           }
           catch( Exception e )
           {
              val = 0;
           }
           if( val < 0.0f ) {
              val = 0.0f;
           }
           aux1preTrigger.setValue( val );

           try {
              val = Float.parseFloat( aux1onTime.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux1onTime.setValue( val );

           try {
              val = Float.parseFloat( aux1offTime.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux1offTime.setValue( val );

           try {
              val = Float.parseFloat( aux1onTime2.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux1onTime2.setValue( val );

           try {
              val = Float.parseFloat( aux1offTime2.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux1offTime2.setValue( val );

           //AUX2

           try {
              // Aux 2, same rules as aux 1.
              vali = Integer.parseInt( aux2numPulses.getText() );
           }
           catch( Exception e )
           {
              vali = 1;
           }
           if( vali < 1 ) {
              vali = 1;
           }
           aux2numPulses.setValue( vali );

           try {
              val = Float.parseFloat( aux2preTrigger.getText() );
           }
           catch( Exception e )
           {
              val = 0;
           }
           if( val < 0.0f ) {
              val = 0.0f;
           }
           aux2preTrigger.setValue( val );

           try {
              val = Float.parseFloat( aux2onTime.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux2onTime.setValue( val );

           try {
              val = Float.parseFloat( aux2offTime.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux2offTime.setValue( val );

           try {
              val = Float.parseFloat( aux2onTime2.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux2onTime2.setValue( val );

           try {
              val = Float.parseFloat( aux2offTime2.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux2offTime2.setValue( val );

           //AUX3

           try {
              // Aux 3, same rules as aux 1.
              vali = Integer.parseInt( aux3numPulses.getText() );
           }
           catch( Exception e )
           {
              vali = 1;
           }
           if( vali < 1 ) {
              vali = 1;
           }
           aux3numPulses.setValue( vali );

           try {
              val = Float.parseFloat( aux3preTrigger.getText() );
           }
           catch( Exception e )
           {
              val = 0;
           }
           if( val < 0.0f ) {
              val = 0.0f;
           }
           aux3preTrigger.setValue( val );

           try {
              val = Float.parseFloat( aux3onTime.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux3onTime.setValue( val );

           try {
              val = Float.parseFloat( aux3offTime.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux3offTime.setValue( val );

           try {
              val = Float.parseFloat( aux3onTime2.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux3onTime2.setValue( val );

           try {
              val = Float.parseFloat( aux3offTime2.getText() );
           }
           catch( Exception e )
           {
              val = 0.5f;
           }
           if( val < 0.1f ) {
              val = 0.1f;
           }
           aux3offTime2.setValue( val );



           // wifi params

           try {
              // Unparsable or negative input becomes 5; 0 itself is kept, which the label shows as
              // disabled.
              val = Float.parseFloat( wifiTimeout.getText() );
           }
           catch( Exception e )
           {
              val = 5;
           }
           if( val < 0.0f ) {
              val = 5.0f;
           }
           wifiTimeout.setValue( val );

           // pwr cam params
           try {
              // Wake times fall back to 0 and negatives become 0, the value the label marks as
              // off.
              val = Float.parseFloat( pwrCam1WakeTime.getText() );
           }
           catch( Exception e )
           {
              val = 0;
           }
           if( val < 0.0f ) {
              val = 0.0f;
           }
           pwrCam1WakeTime.setValue( val );

           try {
              val = Float.parseFloat( pwrCam2WakeTime.getText() );
           }
           catch( Exception e )
           {
              val = 0;
           }
           if( val < 0.0f ) {
              val = 0.0f;
           }
           pwrCam2WakeTime.setValue( val );
   }

   /**
    * Target of the listeners on the editable fields, lists and checkboxes. Before SetConfig has
    * run it does nothing; afterwards it clamps the fields through verifyInput, raises
    * GUI_EVENT_CHANGE, and enables the defrost Read button only while the heater box is ticked.
    */
   private void updateController( ){


      if( configSet )
      {
         // Clamping runs before the event, so whatever the handler reads back from these fields is
         // already in range.
         verifyInput( );

         // The same event type and text are raised for every change, so the handler cannot tell
         // which widget changed.
         eventHandler.event(GuiEventType.GUI_EVENT_CHANGE, "Config change", 0 );

         // The Read button's enabled state follows the heater checkbox on every change.
         if( defrostEnabled.isSelected() )
         {
            defrostRead.setEnabled( true );
         }
         else
         {
            defrostRead.setEnabled( false );
         }
      }
   }

   /**
    * Maps the event source to one bit per output, 1, 2, 4, 8 or 16, and asks Comm to activate it.
    * An unrecognised source leaves the mask at 0 and sends nothing.
    */
   private void fireCameraActionPerformed( ActionEvent evt )
   {
      int shutter = 0;

      if( evt.getSource() == fireCamera1)
         shutter = 1;
      else if(evt.getSource() == fireCamera2 )
         shutter = 2;
      else if(evt.getSource() == aux1Button )
         shutter = 4;
      else if(evt.getSource() == aux2Button )
         shutter = 8;
      else if(evt.getSource() == aux3Button )
         shutter = 16;
      // Only a recognised button sends a command; the result is logged and not shown.
      if( shutter != 0 ) {
         if (comm.activateShutter(shutter).success) {
            logger.log(Level.INFO, "shutter activation successful");
         } else {
            logger.log(Level.INFO, "Could not activate shutter.");
         }
      }
   }

   /**
    * Asks the device to reset the picture count. Only on success is the shown count set to "0", so
    * a failed clear leaves the old number visible.
    */
   private void elapsedPicsClearActionPerformed(ActionEvent evt) {

      // clear and display
      if (comm.clearNumPics().success) {
         logger.log(Level.INFO, "cleared elapsed pics");
         elapsedPics.setText("0");
      } else {
         logger.log(Level.INFO, "Could not clear elapsed pics.");
      }

   }

   /**
    * Zeroes the shown elapsed count before raising GUI_EVENT_START_TIMELAPSE. tlPicsElapsed has no
    * listener, so the reset raises no change event.
    */
   private void tlStartActionPerformed(ActionEvent evt) {
      tlPicsElapsed.setValue(0);
      eventHandler.event(GuiEventType.GUI_EVENT_START_TIMELAPSE, "Config change", 0 );
   }

   /**
    * Leaves fetching progress to the handler; nothing here changes.
    */
   private void tlReadActionPerformed(ActionEvent evt) {
      eventHandler.event( GuiEventType.GUI_EVENT_READ_TIMELAPSE, "Config change", 0 );
   }

   /**
    * Asks the handler to read the defrost readings, which come back through SetConfig.
    */
   private void defrostReadActionPerformed(ActionEvent evt) {
      eventHandler.event(GuiEventType.GUI_EVENT_READ_DEFROST, "Config change", 0 );
   }

   /**
    * Asks the handler to scan wireless channels.
    */
   private void wirelessChannelScanActionPerformed(ActionEvent evt) {
      eventHandler.event(GuiEventType.GUI_EVENT_WIRELESS_SCAN, "Scan wirelesss", 0 );
   }

   /**
    * Document filter that colours wifiKey by the length the key would have after each insert or
    * replace. It never alters or refuses the text, and as an inner class it reaches wifiKey of its
    * enclosing panel.
    */
   public class wifiFilter extends DocumentFilter {

      @Override
      public void insertString(FilterBypass fb, int offset, String string,
         AttributeSet attr) throws BadLocationException {
         // The length checked is that of the whole key once the text is in. The text is inserted
         // regardless of colour; red is a hint, never a rejection.
         int keyLength = fb.getDocument().getLength() + string.length();
         // With an 8-character key, typing one more gives 9 and white; a key of 63 plus one more
         // gives 64 and red.
         if( keyLength >= 8 && keyLength <= 63 )
         {
            wifiKey.setBackground(Color.white);
         }
         else
         {
            wifiKey.setBackground(Color.red);
         }
         super.insertString(fb, offset, string, attr);
      }

      @Override
      public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
         // A null text means nothing is inserted, so the colour is left as it was.
         if( text != null )
         {
            // The length tested is that of the whole key once the removed text is replaced, with
            // the 8 to 63 range that WifiKeyGood accepts.
            int keyLength = fb.getDocument().getLength() - length + text.length();
            // Selecting all 10 characters and pasting 5 gives 10 - 10 + 5 = 5, which paints red.
            if( keyLength < 8 || keyLength > 63 ) {
               wifiKey.setBackground(Color.red);
            }
            else
            {
               wifiKey.setBackground(Color.white);
            }
         }
         // The replacement always goes through, whatever colour was chosen.
         super.replace(fb, offset, length, text, attrs);
      }

   }

   /**
    * True only for 8 to 63 characters, the range the filter paints white. String.length counts
    * UTF-16 units, so the range is in characters as Java counts them, not in bytes.
    */
   private boolean WifiKeyGood( String s ) {
      boolean good = false;

      if(( s.length() >= 8 ) && ( s.length() <= 63 ) ) {
         good = true;

      }
      return good;
   }

   /**
    * Shows any text in the debug row near the bottom of the panel; an empty string clears it.
    */
   public void setDebug( String s )
   {
      debugLabel.setText(s);
   }

   /**
    * Per-button listener on the ButtonModel. A model fires change events for arming, rollover and
    * other state as well as presses, so it remembers the last pressed state and acts only on a
    * transition. A change into pressed sends that button's bit to Comm.activateShutter; a release
    * only updates the stored state.
    */
   private class BtnModelListener implements ChangeListener {

      /**
       * Last pressed state seen; starts false, matching a button not held down.
       */
      private boolean pressed = false;

      @Override
      public void stateChanged(ChangeEvent e) {
         ButtonModel b = (ButtonModel) e.getSource();

         if (b.isPressed() != pressed) { // button state changes between pressed and released
            if (b.isPressed()) { // button pressed

               int shutter = 0;

               // Buttons are identified by their model object, since the event source here is the
               // model and not the button.
               if( b == fireCamera1.getModel())
                  shutter = 1;
               else if(b == fireCamera2.getModel() )
                  shutter = 2;
               else if(b == aux1Button.getModel() )
                  shutter = 4;
               else if(b == aux2Button.getModel() )
                  shutter = 8;
               else if(b == aux3Button.getModel() )
                  shutter = 16;
               // An unrecognised model leaves the mask at 0, and no command is sent.
               if( shutter != 0 ) {
                  if (comm.activateShutter(shutter).success) {
                     logger.log(Level.INFO, "shutter activation successful");
                  } else {
                     logger.log(Level.INFO, "Could not activate shutter.");
                  }
               }
            }

            // Updated on both press and release, so holding the button sends one activation and
            // the next press sends another.
            pressed = b.isPressed();
         }
      }
   }



}
