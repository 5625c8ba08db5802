/*
 * Builds the settings tab for one sabre unit, chosen by sabreID, and moves its settings between a
 * shared Config object and Swing controls. SetConfig copies config.sabre[sabreID] into the
 * controls and then sets configSet. After that, a change to most input controls runs
 * updateController, which clamps numeric text in verifyInput, enables or disables dependent fields
 * in updateComponents and raises a sabre-change event through the GuiEvent handler. GetConfig
 * reads the controls back into the same Config slot, converting combo indexes, minutes and the
 * "Any" entries on the way. Buttons call Comm directly to fire the shutter, clear the picture
 * count, load defaults or measure distance, and a modal dialog polls distance about once a second
 * on its own thread.
 */
package com.norneren;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.DocumentFilter;
import javax.swing.text.NumberFormatter;

public class SabreTab extends javax.swing.JPanel
{
	/**
	 * Stays false until SetConfig has finished once. updateController checks it, so values set
	 * while the controls are built or during the first load raise no change event. Nothing in this
	 * class clears it again.
	 */
	public boolean configSet;
	/**
	 * Index of this unit in config.sabre, used by SetConfig and GetConfig and passed to each Comm
	 * call and to the sabre-change event. The measurement dialog title shows it plus one, so id 0
	 * appears as "Sabre 1".
	 */
	public int sabreID;

	/**
	 * Records Comm results at INFO level. The logger name is taken from ScoutCam's class, so the
	 * records go to that logger.
	 */
	private Logger logger = Logger.getLogger(ScoutCam.class.getName());
		
	/**
	 * Position of "Any" in the remoteSource list (Receiver, PIR, Sabre, Any at 0 to 3). SetConfig
	 * maps the stored "Any" code to this index and GetConfig maps it back, so the constant has to
	 * change if entries are added before "Any".
	 */
	private final int INPUT_SOURCE_ANY_INDEX = 3;
	/**
	 * Position of "ID: Any" in the remoteSourceID list, after the four numbered IDs at 0 to 3. It
	 * is used the same way as the source index above.
	 */
	private final int INPUT_SOURCE_ID_ANY_INDEX = 4;

    private javax.swing.JLabel elapsedPicsLabel;
    private javax.swing.JTextField elapsedPics;    
    private javax.swing.JButton elapsedPicsClear;		// Clear elapsed pics
    private javax.swing.JButton fireCamera;				// Activate camera shutter
    private javax.swing.JCheckBox ledOnTrigger;         // LED on trigger
    private javax.swing.JLabel ledOnTriggerLabel;
    /**
     * Public. Its selected index is the brightness itself, since entry n reads "n" for 0 to 10,
     * and SetConfig and GetConfig copy the index unchanged.
     */
    public javax.swing.JComboBox ledBrightness;         // LED brightness selection
    private javax.swing.JLabel ledBrightnessLabel;
    private javax.swing.JPanel lidarPanel;				// Sensor settings
    private javax.swing.JPanel lidarAdvancedPanel;		// Advanced sensor settings
    private javax.swing.JPanel lidarRainPanel;			// Rain detect settings
    private javax.swing.JPanel pirPanel;				// PIR settings
    private javax.swing.JCheckBox remoteEnabled;        // Enable remote wakeup
    private javax.swing.JLabel remoteEnabledLabel;
    private javax.swing.JFormattedTextField remoteWakeTime;      	// Remote wakeup time
    private javax.swing.JLabel remoteWakeTimeLabel;
    private javax.swing.JComboBox remoteSource;      				// Remote source for wakeup
    private javax.swing.JComboBox remoteSourceID;
    private javax.swing.JLabel remoteSourceLabel;
    private javax.swing.JComboBox powerMode;			// Sabre power mode
    private javax.swing.JLabel powerModeLabel;
    private javax.swing.JComboBox currentPowerMode;
    private javax.swing.JLabel currentPowerModeLabel;
    private javax.swing.JComboBox sensitivity;			// Sensor sensitivity
    private javax.swing.JLabel sensitivityLabel;
    private javax.swing.JLabel sensitivityPostLabel;
    private javax.swing.JComboBox pirSensitivity;		// PIR sensitivity
    private javax.swing.JLabel pirSensitivityLabel;
    private javax.swing.JLabel pirSensitivityPostLabel;
    private javax.swing.JComboBox pirMode;				// PIR operating mode
    private javax.swing.JLabel pirModeLabel;
    private javax.swing.JFormattedTextField pirWakeTime;				// PIR wake time
    private javax.swing.JLabel pirWakeTimeLabel;
    private javax.swing.JLabel pirWakeTimePostLabel;
    private javax.swing.JComboBox lidarMode;			// Sensor operating mode
    private javax.swing.JLabel lidarModeLabel;
    private javax.swing.JComboBox ioMode;				// Sensor IO mode
    private javax.swing.JLabel ioModeLabel;
    private javax.swing.JComboBox driveMode;				// Sensor drive mode
    private javax.swing.JLabel driveModeLabel;
    private javax.swing.JFormattedTextField triggerDistance;    // Specific distance for triggering
    private javax.swing.JLabel triggerDistanceLabel;
    private javax.swing.JLabel triggerDistanceMeterLabel;       // "m"
    private javax.swing.JButton triggerDistanceButton;			// Measure button
    private javax.swing.JFormattedTextField distanceMin;    		// Minimum distance for triggering
    private javax.swing.JLabel distanceMinLabel;
    private javax.swing.JLabel distanceMinMeterLabel;       	// "m"
    private javax.swing.JButton distanceMinButton;				// Measure button
    private javax.swing.JFormattedTextField distanceMax;    		// Maximum distance for triggering
    private javax.swing.JLabel distanceMaxLabel;
    private javax.swing.JLabel distanceMaxMeterLabel;       	// "m"
    private javax.swing.JButton distanceMaxButton;				// Measure button
    private javax.swing.JFormattedTextField xbsTimeout;			// X-beam timeout
    private javax.swing.JLabel xbsTimeoutLabel;
    private javax.swing.JLabel xbsTimeoutSecLabel;    			// "sec"
    private javax.swing.JFormattedTextField bulbRefresh;			// Bulb refresh time
    private javax.swing.JLabel bulbRefreshLabel;
    private javax.swing.JLabel bulbRefreshSecLabel;    			// "sec"
    private javax.swing.JFormattedTextField bulbOff;				// Bulb refresh off time
    private javax.swing.JLabel bulbOffLabel;
    private javax.swing.JLabel bulbOffSecLabel;    				// "sec"
    private javax.swing.JFormattedTextField filterTime;			// Filter time
    private javax.swing.JLabel filterTimeLabel;
    private javax.swing.JLabel filterTimeSecLabel;    			// "sec"
    private javax.swing.JFormattedTextField detectPercent;		// Required detection %
    private javax.swing.JLabel detectPercentLabel;
    private javax.swing.JLabel detectPercentPercentLabel;    	// "(1 - 100)"
    /**
     * Public, so other code can reach it. Here a change only calls updateController, and this
     * class makes no conversion between meters and feet.
     */
    public javax.swing.JComboBox measureUnits;     				// Distance measurement units
    private javax.swing.JLabel unitsLabel;
    private javax.swing.JLabel softwareIDLabel;
    private javax.swing.JTextField softwareVersion;
    private javax.swing.JLabel batVoltageLabel;
    private javax.swing.JFormattedTextField batVoltage;
    private javax.swing.JLabel dcVoltageLabel;
    private javax.swing.JFormattedTextField dcVoltage;
    private javax.swing.JLabel batPercentLabel;
    private javax.swing.JFormattedTextField batPercent;
    private javax.swing.JComboBox wirelessID;					// Wireless ID
    private javax.swing.JLabel wirelessIDLabel;
    private javax.swing.JComboBox wirelessChannel;				// Wireless channel number
    private javax.swing.JLabel wirelessChannelLabel;
    private javax.swing.JComboBox wirelessWakeSpeed;				// Wireless Wakeup speed
    private javax.swing.JLabel wirelessWakeSpeedLabel;
    private javax.swing.JCheckBox wirelessAutoID;   			// Auto assign wireless ID
    private javax.swing.JLabel wirelessAutoIDLabel;
    private javax.swing.JCheckBox hpAlwaysOn;   				// HP always on state
    private javax.swing.JLabel hpAlwaysOnLabel;
    private javax.swing.JFormattedTextField hpTimeout;			// hP always on timeout
    private javax.swing.JLabel hpTimeoutLabel;
    private javax.swing.JLabel  hpTimeoutSecLabel;    			// "sec"
    private javax.swing.JLabel wifiVersionLabel;
    private javax.swing.JTextField wifiVersion;
    private javax.swing.JComboBox wifiChannel;					// Wifi channel number
    private javax.swing.JLabel wifiChannelLabel;
    private javax.swing.JComboBox wifiSecurity;     			// wifi security selection
    private javax.swing.JLabel wifiSecurityLabel;
    private javax.swing.JFormattedTextField wifiKey;    		// wifi network key
    private javax.swing.JLabel wifiKeyLabel;
    private javax.swing.JLabel wifiKeySecLabel;    				// "chars"
    private javax.swing.JFormattedTextField wifiTimeout;		// Wifi usage timeout (in minutes)
    private javax.swing.JLabel wifiTimeoutLabel;
    private javax.swing.JLabel wifiTimeoutSecLabel;    			// "minutes"
    private javax.swing.JToggleButton wifiExpand;       		// Hide/show wifi panel
    private javax.swing.JPanel wifiPanel;               		// WiFi parameters
    private javax.swing.JCheckBox ledDebug;         			// LED debug
    private javax.swing.JLabel ledDebugLabel;
    private javax.swing.JPanel powerPanel;               		// Power settings
    private javax.swing.JFormattedTextField shutdownVoltage;	// Shutdown voltage
    private javax.swing.JLabel shutdownVoltageLabel;
    private javax.swing.JLabel shutdownVoltagePostLabel;
	private javax.swing.JToggleButton powerExpand;				// Hide/show power panel
    private javax.swing.JFormattedTextField shotTime;			// Shot Limit time
    private javax.swing.JLabel shotTimeLabel;
    private javax.swing.JLabel shotTimeSecLabel;    			// "sec"
    private javax.swing.JFormattedTextField shotTimeout;		// shot limit timeout
    private javax.swing.JLabel shotTimeoutLabel;
    private javax.swing.JLabel shotTimeoutSecLabel;    			// "sec"
    private javax.swing.JCheckBox shotLimitEnabled;   			// shot limit enable
    private javax.swing.JLabel shotLimitEnabledLabel;
    private javax.swing.JCheckBox rainEnabled;  				// Rain detection enabled
    private javax.swing.JLabel rainEnabledLabel;
    private javax.swing.JFormattedTextField rainTimeMax;    	// Rain detection time max
    private javax.swing.JLabel rainTimeMaxLabel;
    private javax.swing.JLabel rainTimeMaxSecLabel;				// "sec"
    private javax.swing.JFormattedTextField rainTimeDisabled;	// Rain detection time disabled
    private javax.swing.JLabel rainTimeDisabledLabel;
    private javax.swing.JLabel rainTimeDisabledSecLabel;		// "sec"
    private javax.swing.JFormattedTextField rainTimeInc;		// Rain detection time increment
    private javax.swing.JLabel rainTimeIncLabel;
    private javax.swing.JLabel rainTimeIncSecLabel;				// "sec"
    private javax.swing.JFormattedTextField rainThreshold;		// Rain detection threshold
    private javax.swing.JLabel rainThresholdLabel;
    private javax.swing.JFormattedTextField rainSigInf;			// Rain detection signal inf
    private javax.swing.JLabel rainSigInfLabel;
    private javax.swing.JFormattedTextField rainSigLimit;		// Rain detection signal limit
    private javax.swing.JLabel rainSigLimitLabel;
    private javax.swing.JFormattedTextField rainSensitivityAdjust;	// Rain detection sensitivity adjust
    private javax.swing.JLabel rainSensitivityAdjustLabel;
    private javax.swing.JFormattedTextField rainTimeout;		// Rain detection timeout
    private javax.swing.JLabel rainTimeoutLabel;
    private javax.swing.JLabel rainTimeoutPostLabel;
    private javax.swing.JFormattedTextField s1numPulses;    	// Shutter 1 pulses
    private javax.swing.JLabel s1numPulsesLabel;
    private javax.swing.JFormattedTextField s1preTrigger;		// Shutter 1 pretrigger
    private javax.swing.JLabel s1preTriggerLabel;
    private javax.swing.JLabel s1preTriggerSecLabel;    		// "sec"
    private javax.swing.JFormattedTextField s1onTime;			// Shutter 1 ontime
    private javax.swing.JLabel s1onTimeLabel;
    private javax.swing.JLabel s1onTimeSecLabel;    			// "sec"
    private javax.swing.JFormattedTextField s1offTime;			// Shutter 1 offtime
    private javax.swing.JLabel s1offTimeLabel;
    private javax.swing.JLabel s1offTimeSecLabel;    			// "sec"
    private javax.swing.JCheckBox s1finalOff;   				// Shutter 1 final off flag state
    private javax.swing.JLabel s1finalOffLabel;
    private javax.swing.JCheckBox s1extendOn;   				// Shutter 1 extend on data
    private javax.swing.JLabel s1extendOnLabel;
    private javax.swing.JCheckBox s1extendOff;   				// Shutter 1 extend off data
    private javax.swing.JLabel s1extendOffLabel;
    private javax.swing.JFormattedTextField s1periodicHalfPress;	// Shutter 1 Periodic half-press duration
    private javax.swing.JLabel s1periodicHalfPressLabel;
    private javax.swing.JLabel s1periodicHalfPressSecLabel;    			    // "sec"
    private javax.swing.JFormattedTextField s1periodicInterval;			    // Shutter 1 periodic interval
    private javax.swing.JLabel s1periodicIntervalLabel;
    private javax.swing.JComboBox s1periodicIntervalUnits;				   	// shutter 1 interval units
    private javax.swing.JCheckBox s1phpEnabled;   				    		// Shutter 1 PHP enabled state
    private javax.swing.JLabel s1phpEnabledLabel;
	private javax.swing.JPanel shutter1Panel;					        	// Camera Shutter settings
	private javax.swing.JPanel phpPanel;								       	// Periodic half-press settings
    private javax.swing.JLabel titleLabel;
    private javax.swing.JFormattedTextField shotMax;			// Shot Limit quantity
    private javax.swing.JLabel shotMaxLabel;
    private javax.swing.JLabel shotMaxSecLabel;    				// "pics"
    private javax.swing.JTextField debug;						// Debug text (hidden)
    private javax.swing.JButton debugButton;
    private TimeWindowBox tw1Panel;								// Time Window 1 GUI
    private TimeWindowBox tw2Panel;								// Time Window 2 GUI
    private javax.swing.JPanel wirelessPanel;                   // wireless parameters
    private javax.swing.JPanel timePanel;						// Time windows
    private javax.swing.JPanel shotLimitPanel;					// shot limit controls
    private javax.swing.JToggleButton lidarExpand;          	// Hide/show lidar features panel
    private javax.swing.JToggleButton lidarAdvancedExpand;  	// Hide/show advanced lidar features panel
    private javax.swing.JToggleButton lidarRainExpand;			// Hide/show lidar rain detect panel
    private javax.swing.JToggleButton cameraExpand;         	// Hide/show camera features panel
    private javax.swing.JToggleButton phpExpand;         		// Hide/show periodic half-press features panel
    private javax.swing.JToggleButton wirelessExpand;        	// Hide/show wireless features panel
    private javax.swing.JToggleButton timeExpand;        		// Hide/show time window features panel
    private javax.swing.JToggleButton shotLimitExpand;			// Hide/show shot limit panel
    private javax.swing.JToggleButton pirExpand;      			// Hide/show PIR sensor panel
    private javax.swing.JButton measureButton;      			// Open the distance measurement window
    private javax.swing.JButton loadDefaultsButton;				// Reset to defaults
	private javax.swing.JLabel shutter1TitleLabel;

	private final String SPACER = "  ";
	
	private final int SHUTTER_PANEL_WIDTH = 400;

	/**
	 * Receives the sabre-change events from updateController, GUI_EVENT_CHANGE after a Measure
	 * button reading, and GUI_EVENT_READ_CONFIG after defaults load. The same handler is handed to
	 * both time-window boxes.
	 */
	private GuiEvent eventHandler;
	/**
	 * Link to the unit. Each button handler calls it and waits for the returned result, so a slow
	 * reply holds up the thread that ran the handler.
	 */
	private Comm comm;

	private final int PANEL_WIDTH = 400;
	private final int PANEL_HEIGHT = 185;
	/**
	 * Preferred size for the small numeric fields. TF_OFFSET and MEASURE_OFFSET below place
	 * neighbouring labels and buttons relative to this 50-pixel width.
	 */
	private final int TF_BOX_WIDTH = 50;
	private final int TF_BOX_HEIGHT = 25;
	/**
	 * Left inset that places a unit label in the same grid cell as its field. With both anchored
	 * WEST, the label begins 52 pixels from the cell's left edge, beside a field that starts at
	 * LEFT_INSETS (5) and is 50 pixels wide.
	 */
	private final int TF_OFFSET = 52;
	/**
	 * Left inset for a Measure button placed in the same cell as a distance field and its "m"
	 * label. At 80 pixels it starts further right than the label's 52.
	 */
	private final int MEASURE_OFFSET = 80;
	/**
	 * Shared size of the expand toggles and the larger action buttons, so they line up down the
	 * tab.
	 */
	private final int BUTTON_EXPAND_WIDTH = 160;
	private final int BUTTON_EXPAND_HEIGHT = 30;
	
	/**
	 * Empty panel in the tab's last row with weighty 1. It takes all spare height, so the rows
	 * above stay packed at the top when panels are collapsed.
	 */
	private javax.swing.JPanel placeholder;
	
	/**
	 * Most recent color-reset thread. Each Measure click replaces it with a new thread, and
	 * earlier threads are left to finish on their own.
	 */
	private Thread colorThread;
	/**
	 * Background a Measure button has before any click, read from triggerDistanceButton in the
	 * constructor. colorReset restores all three buttons to it.
	 */
	private Color buttonDefaultColor;

	/**
	 * Shared by every MeasureWindow this tab opens and by setDetected. Text from all of them
	 * accumulates in one place and survives closing the dialog.
	 */
	private final JScrollPane measureScrollPane = new JScrollPane();
	/**
	 * Text area shown in that scroll pane. The code here only ever appends to it and never clears
	 * it, so its text grows for the life of the tab.
	 */
	private final JFormattedTextField measureContent = new JFormattedTextField("");
	
	/**
	 * Runs on its own thread. It waits one second after a Measure click, then puts the three
	 * Measure buttons back to the default background, ending the green or red flash.
	 */
	private class colorReset implements Runnable
	{
		public void run()
		{
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException ie)
			{
				// An interrupt during the wait ends the thread without restoring the colors.
				return;
			}
			// All three buttons are reset, whichever one was clicked, because the same runnable
			// serves every Measure button. The reset runs on the event thread, as Swing asks.
			SwingUtilities.invokeLater(() -> {
				triggerDistanceButton.setBackground(buttonDefaultColor);
				distanceMinButton.setBackground(buttonDefaultColor);
				distanceMaxButton.setBackground(buttonDefaultColor);
			});
		}
	}
	
	/**
	 * Constructor
	 */
    public SabreTab(GuiEvent handler, Comm cm, int id)
    {
    	// sabreID has to be set before the time-window boxes are built further down, because they
    	// receive it as an argument.
    	eventHandler = handler;
    	comm = cm;
    	sabreID = id;
        
        titleLabel = new javax.swing.JLabel();
        titleLabel.setText("");
        
        elapsedPicsLabel = new javax.swing.JLabel();
        elapsedPicsLabel.setText("# Pics:");
        // Read-only count. SetConfig writes the unit's count into it, and the Clear button sets it
        // to "0" after the unit confirms the reset.
        elapsedPics = new javax.swing.JTextField();
        elapsedPics.setText("0");
        elapsedPics.setEditable(false);
        elapsedPics.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));

        elapsedPicsClear = new javax.swing.JButton();
        elapsedPicsClear.setText("Clear");
        elapsedPicsClear.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
            	elapsedPicsClearActionPerformed(evt);
            }
        });
        
        unitsLabel = new javax.swing.JLabel();
        unitsLabel.setText("Units:");
        measureUnits = new JComboBox();
        measureUnits.setModel(new javax.swing.DefaultComboBoxModel(new String[]
        { 
        		"Meters", "Feet" 
        }));
        measureUnits.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent evt)
			{
				updateController();
			}
        });

        powerModeLabel = new javax.swing.JLabel();
        powerModeLabel.setText("Power Mode:");
        powerMode = new JComboBox();
        powerMode.setModel(new javax.swing.DefaultComboBoxModel(new String[]
        { 
        		"Auto", "High", "Low" 
        }));
        // The selected index is what GetConfig writes as powerMode, so the list order Auto, High,
        // Low is the stored encoding.
        powerMode.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent evt)
			{
				updateController();
			}
        });
        
        currentPowerModeLabel = new javax.swing.JLabel();
        currentPowerModeLabel.setText("Current Power:");
        // Copy of powerMode's list, disabled so the user cannot change it. It shows the mode
        // reported in the config, and GetConfig never reads it back.
        currentPowerMode = new JComboBox();
        currentPowerMode.setModel(new javax.swing.DefaultComboBoxModel(new String[]
        { 
        		"Auto", "High", "Low" 
        }));
        currentPowerMode.setEnabled(false);

        sensitivityLabel = new javax.swing.JLabel();
        sensitivityLabel.setText("Sensitivity:");
        // The index is stored, not the text. Selecting "1" writes 0 and selecting "10" writes 9,
        // while the post label "(10 = max)" counts from the text.
        sensitivity = new JComboBox();
        sensitivity.setModel(new javax.swing.DefaultComboBoxModel(new String[]
        { 
    		"1", "2", "3", "4", "5", "6", "7", "8", "9", "10" 
        }));
        sensitivity.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent evt)
			{
				updateController();
			}
        });
        
        sensitivityPostLabel = new javax.swing.JLabel();
        sensitivityPostLabel.setText("(10 = max)");

        remoteEnabled = new javax.swing.JCheckBox();
        remoteEnabled.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
            	updateController();
            }
        });

        remoteEnabledLabel = new javax.swing.JLabel();
        remoteEnabledLabel.setText("Remote Wake:");
        
        remoteWakeTimeLabel = new javax.swing.JLabel();
        remoteWakeTimeLabel.setText("Remote Time:");
        remoteWakeTime = new JFormattedTextField();
        // The decimal fields all use this pattern: at least one integer digit and exactly two
        // decimals. So 30 shows as "30.00" and 0.5 shows as "0.50".
        remoteWakeTime.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0.00"))));
        remoteWakeTime.setValue(30f);
        remoteWakeTime.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        // The listener is registered for every bound property, not only "value". Changes such as
        // "editValid" also reach updateController, which does nothing until configSet is true.
        remoteWakeTime.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });
        
        remoteSourceLabel = new javax.swing.JLabel();
        remoteSourceLabel.setText("Remote Source:");
        remoteSource = new JComboBox();
        // GetConfig stores index 0 to 2 directly and replaces the last entry, "Any", with 0xFE.
        // New entries must keep "Any" last and INPUT_SOURCE_ANY_INDEX in step.
        remoteSource.setModel(new javax.swing.DefaultComboBoxModel(new String[]
        { 
    		"Receiver", "PIR", "Sabre", "Any" 
        }));
        remoteSource.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
            	updateController();
            }
        });
        
        remoteSourceID = new JComboBox();
        // Index 0 to 3 is written unchanged, so "ID: 1" is stored as 0. "ID: Any" at index 4 is
        // written as 0xFE by GetConfig.
        remoteSourceID.setModel(new javax.swing.DefaultComboBoxModel(new String[]
        { 
    		"ID: 1", "ID: 2", "ID: 3", "ID: 4", "ID: Any" 
        }));
        remoteSourceID.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
            	updateController();
            }
        });
        
        lidarModeLabel = new javax.swing.JLabel();
        lidarModeLabel.setText("Mode:");
        lidarMode = new JComboBox();
        // updateComponents compares this index with SabreMode values to decide which distance
        // fields are editable.
        lidarMode.setModel(new javax.swing.DefaultComboBoxModel(new String[]
        { 
        		"Auto", "Manual", "Window" 
        }));
        lidarMode.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent evt)
			{
				updateController();
			}
        });
        
        ioModeLabel = new javax.swing.JLabel();
        ioModeLabel.setText("IO Mode:");
        ioMode = new JComboBox();
        // updateComponents compares this index with SabreIoMode values. Bulb mode swaps the
        // shutter timing fields for the bulb fields, and the both-beams mode enables the X-beam
        // timeout.
        ioMode.setModel(new javax.swing.DefaultComboBoxModel(new String[]
        { 
        		"Normal", "X-Beam A & B", "X-Beam A or B", "Bulb" 
        		
        }));
        ioMode.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent evt)
			{
				updateController();
			}
        });
        
        driveModeLabel = new javax.swing.JLabel();
        driveModeLabel.setText("Drive Mode:");
        driveMode = new JComboBox();
        // Only the index is stored; no other control here depends on it.
        driveMode.setModel(new javax.swing.DefaultComboBoxModel(new String[]
        { 
        		"Single", "Continuous", "Hybrid", "Enter/Exit", "Bats" 
        }));
        driveMode.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent evt)
			{
				updateController();
			}
        });

        triggerDistanceLabel = new javax.swing.JLabel();
        triggerDistanceLabel.setText("Distance:");
        triggerDistanceMeterLabel = new javax.swing.JLabel();
        triggerDistanceMeterLabel.setText("  m");
        triggerDistance = new JFormattedTextField();
        triggerDistance.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0.00"))));
        // Zero is only the starting text. Once updates are active, verifyInput raises any value
        // under 0.01 to 0.01 after the first change to any control, so 0 is not kept.
        triggerDistance.setValue(0f);
        triggerDistance.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        triggerDistance.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });
        
        // Fills the distance field from one live sensor reading and briefly colors itself green or
        // red according to the result.
        triggerDistanceButton = new javax.swing.JButton();
        triggerDistanceButton.setText("Measure");
        triggerDistanceButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
            	triggerDistanceButtonActionPerformed(evt);
            }
        });
        
        distanceMinLabel = new javax.swing.JLabel();
        distanceMinLabel.setText("Distance Min:");
        distanceMinMeterLabel = new javax.swing.JLabel();
        distanceMinMeterLabel.setText("  m");
        distanceMin = new JFormattedTextField();
        distanceMin.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0.00"))));
        distanceMin.setValue(0f);
        distanceMin.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        distanceMin.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });
        
        distanceMinButton = new javax.swing.JButton();
        distanceMinButton.setText("Measure");
        distanceMinButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
            	distanceMinButtonActionPerformed(evt);
            }
        });
        
        distanceMaxLabel = new javax.swing.JLabel();
        distanceMaxLabel.setText("Distance Max:");
        distanceMaxMeterLabel = new javax.swing.JLabel();
        distanceMaxMeterLabel.setText("  m");
        distanceMax = new JFormattedTextField();
        distanceMax.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0.00"))));
        distanceMax.setValue(0f);
        distanceMax.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        distanceMax.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });
        
        distanceMaxButton = new javax.swing.JButton();
        distanceMaxButton.setText("Measure");
        distanceMaxButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
            	distanceMaxButtonActionPerformed(evt);
            }
        });
        
        xbsTimeoutLabel = new javax.swing.JLabel();
        xbsTimeoutLabel.setText("X-Beam Timeout:");
        xbsTimeoutSecLabel = new javax.swing.JLabel();
        xbsTimeoutSecLabel.setText("  sec");
        xbsTimeout = new JFormattedTextField();
        xbsTimeout.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0.00"))));
        xbsTimeout.setValue(0f);
        xbsTimeout.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        xbsTimeout.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });

        hpTimeoutLabel = new javax.swing.JLabel();
        hpTimeoutLabel.setText("HP Timeout:");
        hpTimeoutSecLabel = new javax.swing.JLabel();
        hpTimeoutSecLabel.setText("  sec");
        hpTimeout = new JFormattedTextField();
        hpTimeout.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0.00"))));
        // Editable only while HP Always On is checked; updateComponents applies that rule after
        // each change.
        hpTimeout.setValue(30f);
        hpTimeout.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        hpTimeout.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });

        hpAlwaysOnLabel = new javax.swing.JLabel();
        hpAlwaysOnLabel.setText("HP Always On:");
        hpAlwaysOn = new javax.swing.JCheckBox();
        hpAlwaysOn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
            	updateController();
            }
        });
        
        bulbRefreshLabel = new javax.swing.JLabel();
        bulbRefreshLabel.setText("Bulb Refresh:");
        bulbRefreshSecLabel = new javax.swing.JLabel();
        bulbRefreshSecLabel.setText("  sec");
        bulbRefresh = new JFormattedTextField();
        bulbRefresh.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0.00"))));
        bulbRefresh.setValue(0f);
        bulbRefresh.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        bulbRefresh.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });
        
        bulbOffLabel = new javax.swing.JLabel();
        bulbOffLabel.setText("Bulb Off:");
        bulbOffSecLabel = new javax.swing.JLabel();
        bulbOffSecLabel.setText("  sec");
        bulbOff = new JFormattedTextField();
        bulbOff.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0.00"))));
        bulbOff.setValue(0f);
        bulbOff.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        bulbOff.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });
        
        filterTimeLabel = new javax.swing.JLabel();
        filterTimeLabel.setText("Filter Time:");
        filterTimeSecLabel = new javax.swing.JLabel();
        filterTimeSecLabel.setText("  sec");
        filterTime = new JFormattedTextField();
        filterTime.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0.00"))));
        filterTime.setValue(0f);
        filterTime.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        filterTime.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });
        
        detectPercentLabel = new javax.swing.JLabel();
        detectPercentLabel.setText("Detection %:");
        detectPercentPercentLabel = new javax.swing.JLabel();
        detectPercentPercentLabel.setText("  (1 - 100)");
        detectPercent = new JFormattedTextField();
        detectPercent.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0.00"))));
        detectPercent.setValue(0f);
        detectPercent.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        detectPercent.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });
        
        // The "#0" pattern shows whole numbers, which GetConfig and verifyInput parse with
        // Integer.parseInt. Text such as "2.5" fails that parse, and verifyInput replaces it with
        // 10.
        shotMax = new JFormattedTextField();
        shotMax.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0"))));
        shotMax.setValue(0);
        shotMax.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        shotMax.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });
        shotMaxLabel = new javax.swing.JLabel();
        shotMaxLabel.setText("Shot Limit:");
        shotMaxSecLabel = new javax.swing.JLabel();
        shotMaxSecLabel.setText("(# pics)");
        
        shotTime = new JFormattedTextField();
        shotTime.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0"))));
        shotTime.setValue(60);
        shotTime.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        shotTime.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });
        shotTimeLabel = new javax.swing.JLabel();
        shotTimeLabel.setText("Limit Window:");
        shotTimeSecLabel = new javax.swing.JLabel();
        shotTimeSecLabel.setText("  sec");
        shotTimeout = new JFormattedTextField();
        shotTimeout.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0"))));
        shotTimeout.setValue(60);
        shotTimeout.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        shotTimeout.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });
        shotTimeoutLabel = new javax.swing.JLabel();
        shotTimeoutLabel.setText("Limit Timeout:");
        shotTimeoutSecLabel = new javax.swing.JLabel();
        shotTimeoutSecLabel.setText("  sec");
        shotLimitEnabled = new javax.swing.JCheckBox();
        shotLimitEnabled.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
            	updateController();
            }
        });
        shotLimitEnabledLabel = new javax.swing.JLabel();
        shotLimitEnabledLabel.setText("Limit Enabled:");
        
        rainEnabled = new javax.swing.JCheckBox();
        rainEnabled.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
            	updateController();
            }
        });
        rainEnabledLabel = new javax.swing.JLabel();
        rainEnabledLabel.setText("Enabled:");
        
        rainTimeMaxLabel = new javax.swing.JLabel();
        rainTimeMaxLabel.setText("Time Max:");
        rainTimeMaxSecLabel = new javax.swing.JLabel();
        rainTimeMaxSecLabel.setText("  sec");
        rainTimeMax = new JFormattedTextField();
        rainTimeMax.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0.00"))));
        rainTimeMax.setValue(0f);
        rainTimeMax.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        rainTimeMax.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });

        rainTimeDisabledLabel = new javax.swing.JLabel();
        rainTimeDisabledLabel.setText("Time Dis:");
        rainTimeDisabledSecLabel = new javax.swing.JLabel();
        rainTimeDisabledSecLabel.setText("  sec");
        rainTimeDisabled = new JFormattedTextField();
        rainTimeDisabled.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0.00"))));
        rainTimeDisabled.setValue(0f);
        rainTimeDisabled.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        rainTimeDisabled.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });

        rainTimeIncLabel = new javax.swing.JLabel();
        rainTimeIncLabel.setText("Time Inc:");
        rainTimeIncSecLabel = new javax.swing.JLabel();
        rainTimeIncSecLabel.setText("  sec");
        rainTimeInc = new JFormattedTextField();
        rainTimeInc.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0.00"))));
        rainTimeInc.setValue(0f);
        rainTimeInc.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        rainTimeInc.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });

        rainThresholdLabel= new javax.swing.JLabel();
        rainThresholdLabel.setText("Threshold:");
        rainThreshold = new JFormattedTextField();
        rainThreshold.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0"))));
        rainThreshold.setValue(0);
        rainThreshold.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        rainThreshold.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });
        
        rainSigInfLabel= new javax.swing.JLabel();
        rainSigInfLabel.setText("Sig Inf:");
        rainSigInf = new JFormattedTextField();
        rainSigInf.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0"))));
        // Starts from a Float, but with the "#0" pattern the text reads "0", which
        // Integer.parseInt in GetConfig accepts.
        rainSigInf.setValue(0f);
        rainSigInf.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        rainSigInf.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });

        rainSigLimitLabel= new javax.swing.JLabel();
        rainSigLimitLabel.setText("Sig Limit:");
        rainSigLimit = new JFormattedTextField();
        rainSigLimit.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0"))));
        rainSigLimit.setValue(0f);
        rainSigLimit.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        rainSigLimit.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });
        
        rainSensitivityAdjustLabel= new javax.swing.JLabel();
        rainSensitivityAdjustLabel.setText("Sens Adjust:");
        rainSensitivityAdjust = new JFormattedTextField();
        rainSensitivityAdjust.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0"))));
        rainSensitivityAdjust.setValue(0);
        rainSensitivityAdjust.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        rainSensitivityAdjust.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });
        
        rainTimeoutLabel = new javax.swing.JLabel();
        rainTimeoutLabel.setText("Timeout:");
        rainTimeoutPostLabel = new javax.swing.JLabel();
        rainTimeoutPostLabel.setText("  min");
        rainTimeout = new JFormattedTextField();
        rainTimeout.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0"))));
        rainTimeout.setValue(0);
        rainTimeout.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        rainTimeout.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });

        s1numPulses = new JFormattedTextField();
        s1numPulses.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0"))));
        s1numPulses.setValue(1);
        s1numPulses.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        s1numPulses.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });
        s1numPulsesLabel = new javax.swing.JLabel();
        s1numPulsesLabel.setText("# pics:");

        s1preTrigger = new JFormattedTextField();
        s1preTrigger.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0.00"))));
        s1preTrigger.setValue(0f);
        s1preTrigger.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        s1preTrigger.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });
        s1preTriggerLabel = new javax.swing.JLabel();
        s1preTriggerLabel.setText("Delay:");
        s1preTriggerSecLabel = new javax.swing.JLabel();
        s1preTriggerSecLabel.setText("  sec");
        s1onTime = new JFormattedTextField();
        s1onTime.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0.00"))));
        s1onTime.setValue(0.5f);
        s1onTime.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        s1onTime.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });
        s1onTimeLabel = new javax.swing.JLabel();
        s1onTimeLabel.setText("On Time:");
        s1onTimeSecLabel = new javax.swing.JLabel();
        s1onTimeSecLabel.setText("  sec");
        s1offTime = new JFormattedTextField();
        s1offTime.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0.00"))));
        s1offTime.setValue(0.5);
        s1offTime.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        s1offTime.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });
        s1offTimeLabel = new javax.swing.JLabel();
        s1offTimeLabel.setText("Off Time:");
        s1offTimeSecLabel = new javax.swing.JLabel();
        s1offTimeSecLabel.setText("  sec");
        s1finalOff = new javax.swing.JCheckBox();
        s1finalOff.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
            	updateController();
            }
        });
        s1finalOffLabel = new javax.swing.JLabel();
        s1finalOffLabel.setText("Final Off:");
        s1extendOn = new javax.swing.JCheckBox();
        s1extendOn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
            	updateController();
            }
        });
        s1extendOnLabel = new javax.swing.JLabel();
        s1extendOnLabel.setText("Extend On:");
        s1extendOff = new javax.swing.JCheckBox();
        s1extendOff.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
            	updateController();
            }
        });
        s1extendOffLabel = new javax.swing.JLabel();
        s1extendOffLabel.setText("Extend Off:");
        
        s1periodicHalfPress = new JFormattedTextField();
        s1periodicHalfPress.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0.00"))));
        s1periodicHalfPress.setValue(30.0);
        s1periodicHalfPress.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        s1periodicHalfPress.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });
        s1periodicHalfPressLabel = new javax.swing.JLabel();
        s1periodicHalfPressLabel.setText("PHP Duration:");
        s1periodicHalfPressSecLabel = new javax.swing.JLabel();
        s1periodicHalfPressSecLabel.setText("  sec");
        
        s1periodicInterval = new JFormattedTextField();
        s1periodicInterval.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0.00"))));
        s1periodicInterval.setValue(0.0);
        s1periodicInterval.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        s1periodicInterval.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });
        // Index 0 is "hr" and index 1 is "min". GetConfig stores the index as phpUnits, so the
        // list order is the unit code.
        s1periodicIntervalUnits = new JComboBox();
        s1periodicIntervalUnits.setModel(new javax.swing.DefaultComboBoxModel(new String[]
        { 
    		"hr", "min" 
        }));
        // The selection is made before the listener is attached, so it raises no change.
        s1periodicIntervalUnits.setSelectedIndex(0);
        s1periodicIntervalUnits.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent evt)
			{
				updateController();
			}
        });
        s1periodicIntervalLabel = new javax.swing.JLabel();
        s1periodicIntervalLabel.setText("PHP Interval:");
        
        s1phpEnabled = new javax.swing.JCheckBox();
        s1phpEnabled.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
			{
            	updateController();
			}
        });
        s1phpEnabledLabel = new javax.swing.JLabel();
        s1phpEnabledLabel.setText("PHP Enabled:");
        
        shutdownVoltageLabel = new javax.swing.JLabel();
        shutdownVoltageLabel.setText("Shutdown Voltage:");
        shutdownVoltagePostLabel = new javax.swing.JLabel();
        shutdownVoltagePostLabel.setText("  (0 = disabled)");
        // Per its label, 0 means disabled. verifyInput raises negative values and unparsable text
        // to 0.
        shutdownVoltage = new JFormattedTextField();
        shutdownVoltage.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0.00"))));
        shutdownVoltage.setValue(0.0f);
        shutdownVoltage.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        shutdownVoltage.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });

        softwareIDLabel = new javax.swing.JLabel();
        softwareIDLabel.setText("Software ID:");

        // Filled by SetConfig from the unit's software id, for example "2.1.5" or "2.1.5 Dev". The
        // user cannot edit it.
        softwareVersion = new javax.swing.JTextField();
        softwareVersion.setEditable(false);
        softwareVersion.setMinimumSize(new java.awt.Dimension(80, 22));
        softwareVersion.setPreferredSize(new java.awt.Dimension(80, 25));

        dcVoltageLabel = new javax.swing.JLabel();
        dcVoltageLabel.setText("DC Voltage:");
        dcVoltage = new JFormattedTextField();
        // The three power readings are display-only. SetConfig writes them and GetConfig never
        // reads them back.
        dcVoltage.setEditable(false);
        dcVoltage.setMinimumSize(new java.awt.Dimension(60, 22));
        dcVoltage.setPreferredSize(new java.awt.Dimension(60, 25));
        dcVoltage.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0.00"))));
        dcVoltage.setValue(0f);
        batVoltageLabel = new javax.swing.JLabel();
        batVoltageLabel.setText("Bat Voltage:");
        batVoltage = new JFormattedTextField();
        batVoltage.setEditable(false);
        batVoltage.setMinimumSize(new java.awt.Dimension(60, 22));
        batVoltage.setPreferredSize(new java.awt.Dimension(60, 25));
        batVoltage.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0.00"))));
        batVoltage.setValue(0f);
        batPercentLabel = new javax.swing.JLabel();
        batPercentLabel.setText("Bat %:");
        batPercent = new JFormattedTextField();
        batPercent.setEditable(false);
        batPercent.setMinimumSize(new java.awt.Dimension(60, 22));
        batPercent.setPreferredSize(new java.awt.Dimension(60, 25));
        batPercent.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0.00"))));
        batPercent.setValue(0f);
        
        wirelessChannelLabel = new javax.swing.JLabel();
        wirelessChannelLabel.setText("Wireless Channel:");
        wirelessChannel = new JComboBox();
        // Unlike the wifi channel, the index is stored without an offset: channel "1" is stored as
        // 0 and "15" as 14.
        wirelessChannel.setModel(new javax.swing.DefaultComboBoxModel(new String[]
        { 
    		"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15" 
        }));
        wirelessChannel.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent evt)
			{
				updateController();
			}
        });
        
        wirelessIDLabel = new javax.swing.JLabel();
        wirelessIDLabel.setText("Wireless ID:");
        wirelessID = new JComboBox();
        // IDs 1 to 4 are stored as indexes 0 to 3.
        wirelessID.setModel(new javax.swing.DefaultComboBoxModel(new String[]
        { 
    		"1", "2", "3", "4" 
        }));
        wirelessID.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent evt)
			{
				updateController();
			}
        });

        wirelessWakeSpeedLabel = new javax.swing.JLabel();
        wirelessWakeSpeedLabel.setText("Wakeup Speed:");
        wirelessWakeSpeed = new JComboBox();
        wirelessWakeSpeed.setModel(new javax.swing.DefaultComboBoxModel(new String[]
        { 
    		"Normal", "Fast"  
        }));
        wirelessWakeSpeed.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent evt)
			{
				updateController();
			}
        });
        
        wirelessAutoID = new javax.swing.JCheckBox();
        wirelessAutoID.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent evt)
			{
				updateController();
			}
        });
        wirelessAutoIDLabel = new javax.swing.JLabel();
        wirelessAutoIDLabel.setText("Auto ID:");
        
        ledDebug = new javax.swing.JCheckBox();
        ledDebug.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
            	updateController();
            }
        });
        ledDebugLabel = new javax.swing.JLabel();
        ledDebugLabel.setText("LED Debug:");
        
        ledOnTrigger = new javax.swing.JCheckBox();
        ledOnTrigger.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
            	updateController();
            }
        });
        ledOnTriggerLabel = new javax.swing.JLabel();
        ledOnTriggerLabel.setText("LED On Trigger:");

        ledBrightnessLabel = new javax.swing.JLabel();
        ledBrightnessLabel.setText("LED Brightness:");
        ledBrightness = new JComboBox();
        ledBrightness.setModel(new javax.swing.DefaultComboBoxModel(new String[]
        { 
    		"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" 
        }));
        ledBrightness.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent evt)
			{
				updateController();
			}
        });

        pirModeLabel = new javax.swing.JLabel();
        pirModeLabel.setText("Mode:");
        pirMode = new JComboBox();
        // Five modes. The index is stored as pirMode, and nothing here enables or disables other
        // fields based on it.
        pirMode.setModel(new javax.swing.DefaultComboBoxModel(new String[]
        { 
        		"Auto", "Wake", "PIR Only", "Off", "Half-Press" 
        }));
        pirMode.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent evt)
			{
				updateController();
			}
        });
        
        pirSensitivityLabel = new javax.swing.JLabel();
        pirSensitivityLabel.setText("Sensitivity:");
        pirSensitivity = new JComboBox();
        pirSensitivity.setModel(new javax.swing.DefaultComboBoxModel(new String[]
        { 
    		"1", "2", "3", "4", "5", "6", "7", "8", "9", "10" 
        }));
        pirSensitivity.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent evt)
			{
				updateController();
			}
        });
        
        pirSensitivityPostLabel = new javax.swing.JLabel();
        pirSensitivityPostLabel.setText("(10 = max)");
        
        pirWakeTime = new JFormattedTextField();
        pirWakeTime.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(
                "#0.00"))));
        // verifyInput raises anything under 1 second to 1. This 0.5 starting value becomes 1.00 at
        // the first change once updates are active, unless SetConfig has replaced it.
        pirWakeTime.setValue(0.5f);
        pirWakeTime.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        pirWakeTime.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });
        pirWakeTimeLabel = new javax.swing.JLabel();
        pirWakeTimeLabel.setText("Wake Time:");
        pirWakeTimePostLabel = new javax.swing.JLabel();
        pirWakeTimePostLabel.setText("sec");
        
        // Each expand button is a toggle whose selected state shows its panel, with the "+" or "-"
        // prefix mirroring that state. All panels start hidden, so each toggle starts deselected,
        // matching its "+" text.
        pirExpand = new javax.swing.JToggleButton("+ PIR Settings");
        pirExpand.setPreferredSize(new java.awt.Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT));
        pirExpand.addItemListener(new ItemListener()
        {
		    public void itemStateChanged(ItemEvent ev)
		    {
				// ItemEvent reports only SELECTED or DESELECTED, so one of the two branches runs
				// on each toggle.
				if(ev.getStateChange()==ItemEvent.SELECTED)
				{
					pirPanel.setVisible(true);
					pirExpand.setText("- PIR Settings");
	    		}
		    	else if(ev.getStateChange()==ItemEvent.DESELECTED)
		    	{
					pirPanel.setVisible(false);
					pirExpand.setText("+ PIR Settings");
		    	}
			}
        });        

        powerExpand = new javax.swing.JToggleButton("+ Power Settings");
        powerExpand.setPreferredSize(new java.awt.Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT));
        powerExpand.addItemListener(new ItemListener()
        {
		    public void itemStateChanged(ItemEvent ev)
		    {
				if(ev.getStateChange()==ItemEvent.SELECTED)
				{
					powerPanel.setVisible(true);
					powerExpand.setText("- Power Settings");
	    		}
		    	else if(ev.getStateChange()==ItemEvent.DESELECTED)
		    	{
					powerPanel.setVisible(false);
					powerExpand.setText("+ Power Settings");
		    	}
			}
        });        

        // Each click creates a new MeasureWindow with its own polling thread. The text area it
        // shows is the shared field, so earlier output stays visible.
        measureButton = new javax.swing.JButton();
        measureButton.setText("Measure Window");
        measureButton.setPreferredSize(new java.awt.Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT));
        measureButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
            	// The constructor opens the modal dialog and returns only after it has closed.
            	new MeasureWindow();
            }
        });
        
        loadDefaultsButton = new javax.swing.JButton();
        loadDefaultsButton.setText("Load Sabre Defaults");
        loadDefaultsButton.setPreferredSize(new java.awt.Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT));
        loadDefaultsButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
            	loadDefaultsButtonActionPerformed(evt);
            }
        });

        debug = new javax.swing.JTextField();
        debug.setEditable(false);
        debug.setMinimumSize(new java.awt.Dimension(200, 22));
        debug.setPreferredSize(new java.awt.Dimension(200, 25));
        debug.setVisible(false);
        
        debugButton = new javax.swing.JButton();
        debugButton.setText("Get Debug");
        debugButton.setPreferredSize(new java.awt.Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT));
        debugButton.setVisible(false);
        debugButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
            }
        });
        
        fireCamera = new javax.swing.JButton();
        fireCamera.setText("Activate");
        // A ChangeListener on the button model, instead of an action listener, lets the shutter
        // fire when the mouse is pressed rather than when it is released. BtnModelListener filters
        // the many model changes down to that moment.
        fireCamera.getModel().addChangeListener(new BtnModelListener());
        
        lidarExpand = new javax.swing.JToggleButton("+ Lidar Settings");
        lidarExpand.setPreferredSize(new java.awt.Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT));
        lidarExpand.addItemListener(new ItemListener()
        {
		    public void itemStateChanged(ItemEvent ev)
		    {
				if(ev.getStateChange()==ItemEvent.SELECTED)
				{
					lidarPanel.setVisible(true);
					lidarExpand.setText("- Lidar Settings");
	    		}
		    	else if(ev.getStateChange()==ItemEvent.DESELECTED)
		    	{
					lidarPanel.setVisible(false);
					lidarExpand.setText("+ Lidar Settings");
		    	}
			}
        });        

        // This toggle lives inside lidarPanel, so its panel can only be seen while the lidar panel
        // is open too.
        lidarAdvancedExpand = new javax.swing.JToggleButton("+ Advanced");
        lidarAdvancedExpand.setPreferredSize(new java.awt.Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT));
        lidarAdvancedExpand.addItemListener(new ItemListener()
        {
		    public void itemStateChanged(ItemEvent ev)
		    {
				if(ev.getStateChange()==ItemEvent.SELECTED)
				{
					lidarAdvancedPanel.setVisible(true);
					lidarAdvancedExpand.setText("- Advanced");
	    		}
		    	else if(ev.getStateChange()==ItemEvent.DESELECTED)
		    	{
					lidarAdvancedPanel.setVisible(false);
					lidarAdvancedExpand.setText("+ Advanced");
		    	}
			}
        });        

        // Nested one level deeper, inside the advanced panel, so all three lidar toggles must be
        // open for the rain rows to show.
        lidarRainExpand = new javax.swing.JToggleButton("+ Rain Detect");
        lidarRainExpand.setPreferredSize(new java.awt.Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT));
        lidarRainExpand.addItemListener(new ItemListener()
        {
		    public void itemStateChanged(ItemEvent ev)
		    {
				if(ev.getStateChange()==ItemEvent.SELECTED)
				{
					lidarRainPanel.setVisible(true);
					lidarRainExpand.setText("- Rain Detect");
	    		}
		    	else if(ev.getStateChange()==ItemEvent.DESELECTED)
		    	{
					lidarRainPanel.setVisible(false);
					lidarRainExpand.setText("+ Rain Detect");
		    	}
			}
        });        

        cameraExpand = new javax.swing.JToggleButton("+ Camera Settings");
        cameraExpand.setPreferredSize(new java.awt.Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT));
        cameraExpand.addItemListener(new ItemListener()
        {
		    public void itemStateChanged(ItemEvent ev)
		    {
				if(ev.getStateChange()==ItemEvent.SELECTED)
				{
					shutter1Panel.setVisible(true);
					cameraExpand.setText("- Camera Settings");
	    		}
		    	else if(ev.getStateChange()==ItemEvent.DESELECTED)
		    	{
					shutter1Panel.setVisible(false);
					cameraExpand.setText("+ Camera Settings");
		    	}
			}
        });        

        // Unlike the other toggles it gets no preferred size, so it sizes to its own text.
        phpExpand = new javax.swing.JToggleButton("+ Periodic Half-Press");
        phpExpand.addItemListener(new ItemListener()
        {
		    public void itemStateChanged(ItemEvent ev)
		    {
				if(ev.getStateChange()==ItemEvent.SELECTED)
				{
					phpPanel.setVisible(true);
					phpExpand.setText("- Periodic Half-Press");
	    		}
		    	else if(ev.getStateChange()==ItemEvent.DESELECTED)
		    	{
					phpPanel.setVisible(false);
					phpExpand.setText("+ Periodic Half-Press");
		    	}
			}
        });        

        wirelessExpand = new javax.swing.JToggleButton("+ Wireless Settings");
        wirelessExpand.setPreferredSize(new java.awt.Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT));
        wirelessExpand.addItemListener(new ItemListener()
        {
		    public void itemStateChanged(ItemEvent ev)
		    {
				if(ev.getStateChange()==ItemEvent.SELECTED)
				{
					wirelessPanel.setVisible(true);
					wirelessExpand.setText("- Wireless Settings");
	    		}
		    	else if(ev.getStateChange()==ItemEvent.DESELECTED)
		    	{
					wirelessPanel.setVisible(false);
					wirelessExpand.setText("+ Wireless Settings");
		    	}
			}
        });        

        wifiExpand = new javax.swing.JToggleButton("+ Wifi Settings");
        wifiExpand.setPreferredSize(new java.awt.Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT));
        wifiExpand.addItemListener(new ItemListener()
        {
		    public void itemStateChanged(ItemEvent ev)
		    {
				if(ev.getStateChange()==ItemEvent.SELECTED)
				{
					wifiPanel.setVisible(true);
					wifiExpand.setText("- Wifi Settings");
	    		}
		    	else if(ev.getStateChange()==ItemEvent.DESELECTED)
		    	{
					wifiPanel.setVisible(false);
					wifiExpand.setText("+ Wifi Settings");
		    	}
			}
        });        

        timeExpand = new javax.swing.JToggleButton("+ Time Settings");
        timeExpand.setPreferredSize(new java.awt.Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT));
        timeExpand.addItemListener(new ItemListener()
        {
		    public void itemStateChanged(ItemEvent ev)
		    {
				if(ev.getStateChange()==ItemEvent.SELECTED)
				{
					timePanel.setVisible(true);
					timeExpand.setText("- Time Settings");
	    		}
		    	else if(ev.getStateChange()==ItemEvent.DESELECTED)
		    	{
					timePanel.setVisible(false);
					timeExpand.setText("+ Time Settings");
		    	}
			}
        });
        
        shotLimitExpand = new javax.swing.JToggleButton("+ Shot Limit Settings");
        shotLimitExpand.setPreferredSize(new java.awt.Dimension(BUTTON_EXPAND_WIDTH, BUTTON_EXPAND_HEIGHT));
        shotLimitExpand.addItemListener(new ItemListener()
        {
		    public void itemStateChanged(ItemEvent ev)
		    {
				if(ev.getStateChange()==ItemEvent.SELECTED)
				{
					shotLimitPanel.setVisible(true);
					shotLimitExpand.setText("- Shot Limit Settings");
	    		}
		    	else if(ev.getStateChange()==ItemEvent.DESELECTED)
		    	{
					shotLimitPanel.setVisible(false);
					shotLimitExpand.setText("+ Shot Limit Settings");
		    	}
			}
        });
        
        wifiChannelLabel = new javax.swing.JLabel();
        wifiChannelLabel.setText("Channel:");
        wifiChannel = new JComboBox();
        wifiChannel.setModel(new javax.swing.DefaultComboBoxModel(new String[]
        { 
        		"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12" 
        }));
        wifiChannel.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent evt)
			{
				updateController();
			}
        });
        
        wifiSecurityLabel = new javax.swing.JLabel();
        wifiSecurityLabel.setText("Security:");
        wifiSecurity = new JComboBox();
        wifiSecurity.setModel(new javax.swing.DefaultComboBoxModel(new String[]
        { 
        		"Open", "WPA" 
        }));
        wifiSecurity.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent evt)
			{
				updateController();
			}
        });
        
        wifiKeyLabel = new javax.swing.JLabel();
        wifiKeyLabel.setText("Password:");
        wifiKeySecLabel = new javax.swing.JLabel();
        wifiKeySecLabel.setText("  8 - 64 characters");
        
        // A formatted field with no formatter factory, so it holds plain text; GetConfig reads it
        // with getText.
        wifiKey = new JFormattedTextField();
        wifiKey.setPreferredSize(new java.awt.Dimension(190, 25));
        // Set before the filter is installed, so this starting text does not change the background
        // color.
        wifiKey.setText("password");
        // The filter only colors the field red or white and lets every edit through, so a key of
        // the wrong length can still be typed. GetConfig then refuses to copy it.
        DocumentFilter wifidf = new wifiFilter();
        ((AbstractDocument) wifiKey.getDocument()).setDocumentFilter(wifidf);
        
        wifiTimeoutLabel = new javax.swing.JLabel();
        wifiTimeoutLabel.setText("Timeout:");
        wifiTimeoutSecLabel = new javax.swing.JLabel();
        wifiTimeoutSecLabel.setText("  minutes (0 = disabled)");
        
        wifiTimeout = new JFormattedTextField();
        wifiTimeout.setPreferredSize(new java.awt.Dimension(TF_BOX_WIDTH, TF_BOX_HEIGHT));
        // Whole minutes. GetConfig multiplies by 60 and SetConfig divides by 60, so the config
        // holds 300 for the 5 shown here.
        wifiTimeout.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        wifiTimeout.setValue(5.0);
        wifiTimeout.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
            	updateController();
            }
        });
        
        wifiVersion = new javax.swing.JTextField();
        wifiVersionLabel = new javax.swing.JLabel();
        wifiVersionLabel.setText("Wifi Version:");
        wifiVersion.setEditable(false);
        wifiVersion.setMinimumSize(new java.awt.Dimension(160, 28));
        wifiVersion.setPreferredSize(new java.awt.Dimension(160, 28));
        
        // Both time-window boxes get the same handler, the sabre-change event type and this tab's
        // id. SetConfig and GetConfig work directly on their hour, minute, AM/PM and enabled
        // controls.
        tw1Panel = new TimeWindowBox(handler, GuiEventType.GUI_EVENT_SABRE_CHANGE, sabreID, "Time Window 1");
        tw2Panel = new TimeWindowBox(handler, GuiEventType.GUI_EVENT_SABRE_CHANGE, sabreID, "Time Window 2");
        
        shutter1TitleLabel = new javax.swing.JLabel();
        shutter1TitleLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        shutter1TitleLabel.setText("Camera Control");

        // Read here, before any Measure click has recolored the button.
        buttonDefaultColor = triggerDistanceButton.getBackground();

        // Layout constants: the top gap between rows, the left gap of ordinary cells, the extra
        // left gap that indents a collapsible panel under its toggle, and the width of the black
        // line on each panel's left side.
        final int TOP_INSETS = 10;
        final int RIGHT_INSETS = 0;
        final int LEFT_INSETS = 5;
        final int INDENT_INSET = 40;
        final int BORDER_WIDTH = 2;
        
        // Panels are built innermost first. The rain panel goes into the advanced panel, which
        // goes into the lidar panel, so each must exist before its parent adds it.
        lidarRainPanel = new JPanel();
        lidarRainPanel.setBorder(BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        lidarRainPanel.setLayout(new java.awt.GridBagLayout());
        // One constraints object is reused for the whole panel. GridBagLayout copies the
        // constraints on each add, so a field change affects only the components added after it.
        GridBagConstraints clr = new GridBagConstraints();
        clr.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        clr.weighty = 0;
        clr.weightx = 0;
        
        clr.anchor = java.awt.GridBagConstraints.EAST;
        clr.gridwidth = 1;
		clr.gridx = 0;
		clr.gridy = 0;
		lidarRainPanel.add(rainEnabledLabel, clr);
		clr.anchor = java.awt.GridBagConstraints.WEST;
		clr.gridx = 1;
		clr.gridy = 0;
		lidarRainPanel.add(rainEnabled, clr);
		
		clr.anchor = java.awt.GridBagConstraints.EAST;
		clr.gridx = 0;
		clr.gridy = 1;
		lidarRainPanel.add(rainTimeMaxLabel, clr);
		clr.anchor = java.awt.GridBagConstraints.WEST;
		clr.gridx = 1;
		clr.gridy = 1;
		lidarRainPanel.add(rainTimeMax, clr);
		// The seconds label shares the field's cell (gridx 1, same row) and is shifted right by
		// TF_OFFSET, so it sits after the field rather than on top of it.
		clr.insets = new java.awt.Insets(TOP_INSETS, TF_OFFSET, 0, RIGHT_INSETS);
		clr.anchor = java.awt.GridBagConstraints.WEST;
		clr.gridx = 1;
		clr.gridy = 1;
		lidarRainPanel.add(rainTimeMaxSecLabel, clr);
		
		// Insets go back to the normal left gap before the next row. Without this, the next label
		// would be pushed 52 pixels right.
		clr.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		clr.anchor = java.awt.GridBagConstraints.EAST;
		clr.gridx = 0;
		clr.gridy = 2;
		lidarRainPanel.add(rainTimeDisabledLabel, clr);
		clr.anchor = java.awt.GridBagConstraints.WEST;
		clr.gridx = 1;
		clr.gridy = 2;
		lidarRainPanel.add(rainTimeDisabled, clr);
		clr.insets = new java.awt.Insets(TOP_INSETS, TF_OFFSET, 0, RIGHT_INSETS);
		clr.anchor = java.awt.GridBagConstraints.WEST;
		clr.gridx = 1;
		clr.gridy = 2;
		lidarRainPanel.add(rainTimeDisabledSecLabel, clr);

		clr.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		clr.anchor = java.awt.GridBagConstraints.EAST;
		clr.gridx = 0;
		clr.gridy = 3;
		lidarRainPanel.add(rainTimeIncLabel, clr);
		clr.anchor = java.awt.GridBagConstraints.WEST;
		clr.gridx = 1;
		clr.gridy = 3;
		lidarRainPanel.add(rainTimeInc, clr);
		clr.insets = new java.awt.Insets(TOP_INSETS, TF_OFFSET, 0, RIGHT_INSETS);
		clr.anchor = java.awt.GridBagConstraints.WEST;
		clr.gridx = 1;
		clr.gridy = 3;
		lidarRainPanel.add(rainTimeIncSecLabel, clr);
		
		clr.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		clr.anchor = java.awt.GridBagConstraints.EAST;
		clr.gridx = 0;
		clr.gridy = 4;
		lidarRainPanel.add(rainThresholdLabel, clr);
		clr.anchor = java.awt.GridBagConstraints.WEST;
		clr.gridx = 1;
		clr.gridy = 4;
		lidarRainPanel.add(rainThreshold, clr);

		clr.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		clr.anchor = java.awt.GridBagConstraints.EAST;
		clr.gridx = 0;
		clr.gridy = 5;
		lidarRainPanel.add(rainSigInfLabel, clr);
		clr.anchor = java.awt.GridBagConstraints.WEST;
		clr.gridx = 1;
		clr.gridy = 5;
		lidarRainPanel.add(rainSigInf, clr);

		clr.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		clr.anchor = java.awt.GridBagConstraints.EAST;
		clr.gridx = 0;
		clr.gridy = 6;
		lidarRainPanel.add(rainSigLimitLabel, clr);
		clr.anchor = java.awt.GridBagConstraints.WEST;
		clr.gridx = 1;
		clr.gridy = 6;
		lidarRainPanel.add(rainSigLimit, clr);
		
		clr.anchor = java.awt.GridBagConstraints.EAST;
		clr.gridx = 0;
		clr.gridy = 7;
		lidarRainPanel.add(rainSensitivityAdjustLabel, clr);
		clr.anchor = java.awt.GridBagConstraints.WEST;
		clr.gridx = 1;
		clr.gridy = 7;
		lidarRainPanel.add(rainSensitivityAdjust, clr);
		
		clr.anchor = java.awt.GridBagConstraints.EAST;
		clr.gridx = 0;
		clr.gridy = 8;
		lidarRainPanel.add(rainTimeoutLabel, clr);
		clr.anchor = java.awt.GridBagConstraints.WEST;
		clr.gridx = 1;
		clr.gridy = 8;
		lidarRainPanel.add(rainTimeout, clr);
		clr.anchor = java.awt.GridBagConstraints.WEST;
		clr.insets = new java.awt.Insets(TOP_INSETS, TF_OFFSET, 0, RIGHT_INSETS);
		clr.gridx = 1;
		clr.gridy = 8;
		lidarRainPanel.add(rainTimeoutPostLabel, clr);
		
		clr.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		lidarRainPanel.setVisible(false);
		
		lidarAdvancedPanel = new JPanel();
		lidarAdvancedPanel.setBorder(BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
		lidarAdvancedPanel.setLayout(new java.awt.GridBagLayout());
        GridBagConstraints cla = new GridBagConstraints();
        cla.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        cla.weighty = 0;
        cla.weightx = 0;
		
        cla.anchor = java.awt.GridBagConstraints.EAST;
        cla.gridwidth = 1;
		cla.gridx = 0;
		cla.gridy = 0;
		lidarAdvancedPanel.add(remoteEnabledLabel, cla);
		cla.anchor = java.awt.GridBagConstraints.WEST;
		cla.gridx = 1;
		cla.gridy = 0;
		lidarAdvancedPanel.add(remoteEnabled, cla);

		cla.anchor = java.awt.GridBagConstraints.EAST;
		cla.gridwidth = 1;
		cla.gridx = 0;
		cla.gridy = 1;
		lidarAdvancedPanel.add(remoteWakeTimeLabel, cla);
		cla.anchor = java.awt.GridBagConstraints.WEST;
		cla.gridx = 1;
		cla.gridy = 1;
		lidarAdvancedPanel.add(remoteWakeTime, cla);

		cla.anchor = java.awt.GridBagConstraints.EAST;
		cla.gridwidth = 1;
		cla.gridx = 0;
		cla.gridy = 2;
		lidarAdvancedPanel.add(remoteSourceLabel, cla);
		cla.anchor = java.awt.GridBagConstraints.WEST;
		cla.gridx = 1;
		cla.gridy = 2;
		lidarAdvancedPanel.add(remoteSource, cla);
		// The source ID list sits in a third column, beside the source list on the same row.
		cla.anchor = java.awt.GridBagConstraints.WEST;
		cla.gridx = 2;
		cla.gridy = 2;
		lidarAdvancedPanel.add(remoteSourceID, cla);
		
		cla.anchor = java.awt.GridBagConstraints.EAST;
		cla.gridwidth = 1;
		cla.gridx = 0;
		cla.gridy = 3;
		lidarAdvancedPanel.add(driveModeLabel, cla);
		cla.anchor = java.awt.GridBagConstraints.WEST;
		cla.gridx = 1;
		cla.gridy = 3;
		lidarAdvancedPanel.add(driveMode, cla);
		
		cla.gridx = 0;
		cla.gridy = 4;
		lidarAdvancedPanel.add(xbsTimeoutLabel, cla);
		cla.anchor = java.awt.GridBagConstraints.WEST;
		cla.gridx = 1;
		cla.gridy = 4;
		lidarAdvancedPanel.add(xbsTimeout, cla);
		cla.insets = new java.awt.Insets(TOP_INSETS, TF_OFFSET, 0, RIGHT_INSETS);
		cla.anchor = java.awt.GridBagConstraints.WEST;
		cla.gridx = 1;
		cla.gridy = 4;
		lidarAdvancedPanel.add(xbsTimeoutSecLabel, cla);

		//		  Insets(top, left, bottom, right)
		cla.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		cla.anchor = java.awt.GridBagConstraints.EAST;
		cla.gridx = 0;
		cla.gridy = 5;
		lidarAdvancedPanel.add(bulbRefreshLabel, cla);
		cla.anchor = java.awt.GridBagConstraints.WEST;
		cla.gridx = 1;
		cla.gridy = 5;
		lidarAdvancedPanel.add(bulbRefresh, cla);
		cla.insets = new java.awt.Insets(TOP_INSETS, TF_OFFSET, 0, RIGHT_INSETS);
		cla.anchor = java.awt.GridBagConstraints.WEST;
		cla.gridx = 1;
		cla.gridy = 5;
		lidarAdvancedPanel.add(bulbRefreshSecLabel, cla);

		cla.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		cla.anchor = java.awt.GridBagConstraints.EAST;
		cla.gridx = 0;
		cla.gridy = 6;
		lidarAdvancedPanel.add(bulbOffLabel, cla);
		cla.anchor = java.awt.GridBagConstraints.WEST;
		cla.gridx = 1;
		cla.gridy = 6;
		lidarAdvancedPanel.add(bulbOff, cla);
		cla.insets = new java.awt.Insets(TOP_INSETS, TF_OFFSET, 0, RIGHT_INSETS);
		cla.anchor = java.awt.GridBagConstraints.WEST;
		cla.gridx = 1;
		cla.gridy = 6;
		lidarAdvancedPanel.add(bulbOffSecLabel, cla);

		cla.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		cla.anchor = java.awt.GridBagConstraints.EAST;
		cla.gridx = 0;
		cla.gridy = 7;
		lidarAdvancedPanel.add(filterTimeLabel, cla);
		cla.anchor = java.awt.GridBagConstraints.WEST;
		cla.gridx = 1;
		cla.gridy = 7;
		lidarAdvancedPanel.add(filterTime, cla);
		cla.insets = new java.awt.Insets(TOP_INSETS, TF_OFFSET, 0, RIGHT_INSETS);
		cla.anchor = java.awt.GridBagConstraints.WEST;
		cla.gridx = 1;
		cla.gridy = 7;
		lidarAdvancedPanel.add(filterTimeSecLabel, cla);

		cla.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		cla.anchor = java.awt.GridBagConstraints.EAST;
		cla.gridx = 0;
		cla.gridy = 8;
		lidarAdvancedPanel.add(detectPercentLabel, cla);
		cla.anchor = java.awt.GridBagConstraints.WEST;
		cla.gridx = 1;
		cla.gridy = 8;
		lidarAdvancedPanel.add(detectPercent, cla);
		cla.insets = new java.awt.Insets(TOP_INSETS, TF_OFFSET, 0, RIGHT_INSETS);
		cla.anchor = java.awt.GridBagConstraints.WEST;
		cla.gridx = 1;
		cla.gridy = 8;
		lidarAdvancedPanel.add(detectPercentPercentLabel, cla);

		cla.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		cla.anchor = java.awt.GridBagConstraints.WEST;
		// gridwidth 4 lets the toggle span the label and field columns rather than widening column
		// 0.
		cla.gridwidth = 4;
		cla.gridx = 0;
		cla.gridy = 9;
		lidarAdvancedPanel.add(lidarRainExpand, cla);
		// INDENT_INSET moves the nested rain panel 40 pixels right, under the toggle that opens
		// it.
		cla.insets = new java.awt.Insets(TOP_INSETS, INDENT_INSET, 0, RIGHT_INSETS);
		cla.anchor = java.awt.GridBagConstraints.WEST;
		cla.gridx = 0;
		cla.gridy = 10;
		lidarAdvancedPanel.add(lidarRainPanel, cla);
		cla.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		
		lidarAdvancedPanel.setVisible(false);
		
		lidarPanel = new JPanel();
		lidarPanel.setBorder(BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
		lidarPanel.setLayout(new java.awt.GridBagLayout());
        GridBagConstraints clp = new GridBagConstraints();
        clp.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        clp.weighty = 0;
        clp.weightx = 0;

        clp.anchor = java.awt.GridBagConstraints.EAST;
        clp.gridwidth = 1;
		clp.gridx = 0;
		clp.gridy = 0;
		lidarPanel.add(powerModeLabel, clp);
		clp.anchor = java.awt.GridBagConstraints.WEST;
		clp.gridx = 1;
		clp.gridy = 0;
		lidarPanel.add(powerMode, clp);
		
		clp.anchor = java.awt.GridBagConstraints.EAST;
		clp.gridwidth = 1;
		clp.gridx = 0;
		clp.gridy = 1;
		lidarPanel.add(currentPowerModeLabel, clp);
		clp.anchor = java.awt.GridBagConstraints.WEST;
		clp.gridx = 1;
		clp.gridy = 1;
		lidarPanel.add(currentPowerMode, clp);
		
		clp.anchor = java.awt.GridBagConstraints.EAST;
		clp.gridwidth = 1;
		clp.gridx = 0;
		clp.gridy = 2;
		lidarPanel.add(sensitivityLabel, clp);
		clp.anchor = java.awt.GridBagConstraints.WEST;
		clp.gridx = 1;
		clp.gridy = 2;
		lidarPanel.add(sensitivity, clp);
		
		clp.anchor = java.awt.GridBagConstraints.EAST;
		clp.gridx = 0;
		clp.gridy = 3;
		lidarPanel.add(lidarModeLabel, clp);
		clp.anchor = java.awt.GridBagConstraints.WEST;
		clp.gridx = 1;
		clp.gridy = 3;
		lidarPanel.add(lidarMode, clp);
		
		clp.anchor = java.awt.GridBagConstraints.EAST;
		clp.gridwidth = 1;
		clp.gridx = 0;
		clp.gridy = 4;
		lidarPanel.add(ioModeLabel, clp);
		clp.anchor = java.awt.GridBagConstraints.WEST;
		clp.gridx = 1;
		clp.gridy = 4;
		lidarPanel.add(ioMode, clp);
		
		clp.anchor = java.awt.GridBagConstraints.EAST;
		clp.gridwidth = 1;
		clp.gridx = 0;
		clp.gridy = 5;
		lidarPanel.add(triggerDistanceLabel, clp);
		clp.anchor = java.awt.GridBagConstraints.WEST;
		clp.gridx = 1;
		clp.gridy = 5;
		lidarPanel.add(triggerDistance, clp);
		clp.insets = new java.awt.Insets(TOP_INSETS, TF_OFFSET, 0, RIGHT_INSETS);
		clp.anchor = java.awt.GridBagConstraints.WEST;
		clp.gridx = 1;
		clp.gridy = 5;
		lidarPanel.add(triggerDistanceMeterLabel, clp);
		// The Measure button is the third component in this cell, pushed right by MEASURE_OFFSET
		// past the field and its "m" label.
		clp.insets = new java.awt.Insets(TOP_INSETS, MEASURE_OFFSET, 0, RIGHT_INSETS);
		clp.anchor = java.awt.GridBagConstraints.WEST;
		clp.gridx = 1;
		clp.gridy = 5;
		lidarPanel.add(triggerDistanceButton, clp);

		// Insets are restored before the next row, because the button's 80-pixel offset would
		// otherwise carry over.
		clp.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        clp.anchor = java.awt.GridBagConstraints.EAST;
		clp.gridx = 0;
		clp.gridy = 6;
		lidarPanel.add(distanceMinLabel, clp);
		clp.anchor = java.awt.GridBagConstraints.WEST;
		clp.gridx = 1;
		clp.gridy = 6;
		lidarPanel.add(distanceMin, clp);
		clp.insets = new java.awt.Insets(TOP_INSETS, TF_OFFSET, 0, RIGHT_INSETS);
		clp.anchor = java.awt.GridBagConstraints.WEST;
		clp.gridx = 1;
		clp.gridy = 6;
		lidarPanel.add(distanceMinMeterLabel, clp);
		clp.insets = new java.awt.Insets(TOP_INSETS, MEASURE_OFFSET, 0, RIGHT_INSETS);
		clp.anchor = java.awt.GridBagConstraints.WEST;
		clp.gridx = 1;
		clp.gridy = 6;
		lidarPanel.add(distanceMinButton, clp);
		
		clp.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        clp.anchor = java.awt.GridBagConstraints.EAST;
		clp.gridx = 0;
		clp.gridy = 7;
		lidarPanel.add(distanceMaxLabel, clp);
		clp.anchor = java.awt.GridBagConstraints.WEST;
		clp.gridx = 1;
		clp.gridy = 7;
		lidarPanel.add(distanceMax, clp);
		clp.insets = new java.awt.Insets(TOP_INSETS, TF_OFFSET, 0, RIGHT_INSETS);
		clp.anchor = java.awt.GridBagConstraints.WEST;
		clp.gridx = 1;
		clp.gridy = 7;
		lidarPanel.add(distanceMaxMeterLabel, clp);
		clp.insets = new java.awt.Insets(TOP_INSETS, MEASURE_OFFSET, 0, RIGHT_INSETS);
		clp.anchor = java.awt.GridBagConstraints.WEST;
		clp.gridx = 1;
		clp.gridy = 7;
		lidarPanel.add(distanceMaxButton, clp);

		clp.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		clp.anchor = java.awt.GridBagConstraints.WEST;
		clp.gridwidth = 4;
		clp.gridx = 0;
		clp.gridy = 8;
		lidarPanel.add(lidarAdvancedExpand, clp);
		clp.anchor = java.awt.GridBagConstraints.WEST;
		clp.insets = new java.awt.Insets(TOP_INSETS, INDENT_INSET, 0, RIGHT_INSETS);
		clp.gridwidth = 4;
		clp.gridx = 0;
		clp.gridy = 9;
		lidarPanel.add(lidarAdvancedPanel, clp);
		
		lidarPanel.setVisible(false);

		// The PIR rows put their hint and seconds labels in a third column, rather than overlaying
		// the field's cell as the lidar panels do.
		pirPanel = new JPanel();
		pirPanel.setBorder(BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
		pirPanel.setLayout(new java.awt.GridBagLayout());
        GridBagConstraints cpp = new GridBagConstraints();
        cpp.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        cpp.weighty = 0;
        cpp.weightx = 0;
		
		cpp.anchor = java.awt.GridBagConstraints.EAST;
		cpp.gridwidth = 1;
		cpp.gridx = 0;
		cpp.gridy = 0;
		pirPanel.add(pirModeLabel, cpp);
		cpp.anchor = java.awt.GridBagConstraints.WEST;
		cpp.gridx = 1;
		cpp.gridy = 0;
		pirPanel.add(pirMode, cpp);
		cpp.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		cpp.anchor = java.awt.GridBagConstraints.EAST;
		cpp.gridwidth = 1;
		cpp.gridx = 0;
		cpp.gridy = 1;
		pirPanel.add(pirSensitivityLabel, cpp);
		cpp.anchor = java.awt.GridBagConstraints.WEST;
		cpp.gridx = 1;
		cpp.gridy = 1;
		pirPanel.add(pirSensitivity, cpp);
		cpp.anchor = java.awt.GridBagConstraints.WEST;
		cpp.gridx = 2;
		cpp.gridy = 1;
		pirPanel.add(pirSensitivityPostLabel, cpp);
		cpp.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		
		cpp.gridwidth = 1;
		cpp.anchor = java.awt.GridBagConstraints.EAST;
		cpp.gridx = 0;
		cpp.gridy = 2;
		pirPanel.add(pirWakeTimeLabel, cpp);
		cpp.anchor = java.awt.GridBagConstraints.WEST;
		cpp.gridx = 1;
		cpp.gridy = 2;
		pirPanel.add(pirWakeTime, cpp);
		cpp.anchor = java.awt.GridBagConstraints.WEST;
		cpp.gridwidth = 1;
		cpp.gridx = 2;
		cpp.gridy = 2;
		pirPanel.add(pirWakeTimePostLabel, cpp);

		pirPanel.setVisible(false);
		
        phpPanel = new JPanel();
        phpPanel.setBorder(BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        phpPanel.setLayout(new java.awt.GridBagLayout());
        
        // Empty filler in the last row with weighty 1, so the panel's spare height collects below
        // the three setting rows.
        javax.swing.JPanel phpPanelPlaceHolder = new javax.swing.JPanel();
        
        GridBagConstraints cphp = new GridBagConstraints();
        cphp.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        cphp.weighty = 0;
        // weightx 1 on the first row's label and field gives columns 0 and 1 the panel's spare
        // width. It is set back to 0 before the third column, so that column only takes its
        // preferred width.
        cphp.weightx = 1;

        cphp.anchor = java.awt.GridBagConstraints.EAST;
        cphp.gridwidth = 1;
		cphp.gridx = 0;
		cphp.gridy = 0;
		phpPanel.add(s1periodicHalfPressLabel, cphp);
		cphp.anchor = java.awt.GridBagConstraints.WEST;
		cphp.gridx = 1;
		cphp.gridy = 0;
		phpPanel.add(s1periodicHalfPress, cphp);
		cphp.weighty = 0;
        cphp.weightx = 0;
		cphp.anchor = java.awt.GridBagConstraints.WEST;
		cphp.gridx = 2;
		cphp.gridy = 0;
		phpPanel.add(s1periodicHalfPressSecLabel, cphp);

		cphp.anchor = java.awt.GridBagConstraints.EAST;
		cphp.gridwidth = 1;
		cphp.gridx = 0;
		cphp.gridy = 1;
		phpPanel.add(s1periodicIntervalLabel, cphp);
		cphp.anchor = java.awt.GridBagConstraints.WEST;
		cphp.gridx = 1;
		cphp.gridy = 1;
		phpPanel.add(s1periodicInterval, cphp);
		
		cphp.anchor = java.awt.GridBagConstraints.WEST;
		cphp.gridx = 2;
		cphp.gridy = 1;
		phpPanel.add(s1periodicIntervalUnits, cphp);
		
		cphp.anchor = java.awt.GridBagConstraints.EAST;
		cphp.gridwidth = 1;
		cphp.gridx = 0;
		cphp.gridy = 2;
		phpPanel.add(s1phpEnabledLabel, cphp);
		cphp.anchor = java.awt.GridBagConstraints.WEST;
		cphp.gridx = 1;
		cphp.gridy = 2;
		phpPanel.add(s1phpEnabled, cphp);

		cphp.anchor = java.awt.GridBagConstraints.EAST;
		cphp.gridwidth = 5;
        cphp.weighty = 1;
		cphp.gridx = 0;
		cphp.gridy = 3;
		// The filler spans five columns with weighty 1, taking any extra height.
		phpPanel.add(phpPanelPlaceHolder, cphp);

        phpPanel.setVisible(false);
		
		wirelessPanel = new JPanel();
		wirelessPanel.setBorder(BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
		wirelessPanel.setLayout(new java.awt.GridBagLayout());
		JPanel wirelessPlaceHolder = new javax.swing.JPanel();
		GridBagConstraints cwire = new GridBagConstraints();
		cwire.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		cwire.weighty = 0;
		cwire.weightx = 0;

		cwire.anchor = java.awt.GridBagConstraints.EAST;
		cwire.gridwidth = 1;
		cwire.gridx = 0;
		cwire.gridy = 0;
		wirelessPanel.add(wirelessIDLabel, cwire);
		cwire.anchor = java.awt.GridBagConstraints.WEST;
		cwire.gridx = 1;
		cwire.gridy = 0;
		wirelessPanel.add(wirelessID, cwire);
		cwire.anchor = java.awt.GridBagConstraints.WEST;
		cwire.gridx = 0;
		cwire.gridy = 1;
		wirelessPanel.add(wirelessChannelLabel, cwire);
		cwire.anchor = java.awt.GridBagConstraints.WEST;
		cwire.gridx = 1;
		cwire.gridy = 1;
		wirelessPanel.add(wirelessChannel, cwire);
		
		cwire.anchor = java.awt.GridBagConstraints.EAST;
		cwire.gridwidth = 1;
		cwire.gridx = 0;
		cwire.gridy = 2;
		wirelessPanel.add(wirelessWakeSpeedLabel, cwire);
		cwire.anchor = java.awt.GridBagConstraints.WEST;
		cwire.gridx = 1;
		cwire.gridy = 2;
		wirelessPanel.add(wirelessWakeSpeed, cwire);
		
		cwire.anchor = java.awt.GridBagConstraints.EAST;
		cwire.gridwidth = 1;
		cwire.gridx = 0;
		cwire.gridy = 3;
		wirelessPanel.add(wirelessAutoIDLabel, cwire);
		cwire.anchor = java.awt.GridBagConstraints.WEST;
		cwire.gridx = 1;
		cwire.gridy = 3;
		wirelessPanel.add(wirelessAutoID, cwire);

		wirelessPanel.setVisible(false);
		
        // Wifi rows: security, the key with its length hint in a third column, channel, timeout,
        // and the read-only wifi version.
        wifiPanel = new JPanel();
        wifiPanel.setBorder(BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        wifiPanel.setLayout(new java.awt.GridBagLayout());
        GridBagConstraints cwifi = new GridBagConstraints();
        cwifi.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        cwifi.weighty = 0;
        cwifi.weightx = 0;
		
        cwifi.anchor = java.awt.GridBagConstraints.EAST;
        cwifi.gridwidth = 1;
        cwifi.gridx = 0;
        cwifi.gridy = 0;
        wifiPanel.add(wifiSecurityLabel, cwifi);
        cwifi.anchor = java.awt.GridBagConstraints.WEST;
        cwifi.gridx = 1;
        cwifi.gridy = 0;
        wifiPanel.add(wifiSecurity, cwifi);
        
		cwifi.anchor = java.awt.GridBagConstraints.EAST;
		cwifi.gridwidth = 1;
		cwifi.gridx = 0;
		cwifi.gridy = 1;
        wifiPanel.add(wifiKeyLabel, cwifi);
        cwifi.anchor = java.awt.GridBagConstraints.WEST;
        cwifi.gridx = 1;
        cwifi.gridy = 1;
        wifiPanel.add(wifiKey, cwifi);
		cwifi.anchor = java.awt.GridBagConstraints.WEST;
		cwifi.gridx = 2;
		cwifi.gridy = 1;
		wifiPanel.add(wifiKeySecLabel, cwifi);
		
        
        cwifi.anchor = java.awt.GridBagConstraints.EAST;
        cwifi.gridwidth = 1;
		cwifi.gridx = 0;
		cwifi.gridy = 2;
        wifiPanel.add(wifiChannelLabel, cwifi);
        cwifi.anchor = java.awt.GridBagConstraints.WEST;
        cwifi.gridx = 1;
        cwifi.gridy = 2;
        wifiPanel.add(wifiChannel, cwifi);
        
		cwifi.anchor = java.awt.GridBagConstraints.EAST;
	    cwifi.gridwidth = 1;
		cwifi.gridx = 0;
		cwifi.gridy = 3;
	    wifiPanel.add(wifiTimeoutLabel, cwifi);
	    cwifi.anchor = java.awt.GridBagConstraints.WEST;
	    cwifi.gridx = 1;
	    cwifi.gridy = 3;
	    wifiPanel.add(wifiTimeout, cwifi);
		// The minutes label shares the timeout field's cell. Its EAST anchor puts it at the cell's
		// right edge while the field sits at the left.
		cwifi.anchor = java.awt.GridBagConstraints.EAST;
		cwifi.gridx = 1;
		cwifi.gridy = 3;
		wifiPanel.add(wifiTimeoutSecLabel, cwifi);
        
		cwifi.anchor = java.awt.GridBagConstraints.EAST;
	    cwifi.gridwidth = 1;
		cwifi.gridx = 0;
		cwifi.gridy = 4;
	    wifiPanel.add(wifiVersionLabel, cwifi);
	    cwifi.anchor = java.awt.GridBagConstraints.WEST;
	    cwifi.gridx = 1;
	    cwifi.gridy = 4;
	    wifiPanel.add(wifiVersion, cwifi);
		
        wifiPanel.setVisible(false);

		// Power rows hold the LED and shutdown-voltage settings. The "0 = disabled" hint is laid
		// over the voltage cell at TF_OFFSET.
		powerPanel = new JPanel();
		powerPanel.setBorder(BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
		powerPanel.setLayout(new java.awt.GridBagLayout());
        GridBagConstraints cpower = new GridBagConstraints();
        cpower.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        cpower.weighty = 0;
        cpower.weightx = 0;
        
        cpower.anchor = java.awt.GridBagConstraints.EAST;
        cpower.gridwidth = 1;
		cpower.gridx = 0;
		cpower.gridy = 0;
		powerPanel.add(ledBrightnessLabel, cpower);
		cpower.anchor = java.awt.GridBagConstraints.WEST;
		cpower.gridx = 1;
		cpower.gridy = 0;
		powerPanel.add(ledBrightness, cpower);

		cpower.anchor = java.awt.GridBagConstraints.EAST;
		cpower.gridwidth = 1;
		cpower.gridx = 0;
		cpower.gridy = 1;
		cpower.gridy = 1;
		powerPanel.add(shutdownVoltageLabel, cpower);
		cpower.anchor = java.awt.GridBagConstraints.WEST;
		cpower.gridx = 1;
		cpower.gridy = 1;
		powerPanel.add(shutdownVoltage, cpower);
		cpower.insets = new java.awt.Insets(TOP_INSETS, TF_OFFSET, 0, RIGHT_INSETS);
		cpower.anchor = java.awt.GridBagConstraints.WEST;
		cpower.gridx = 1;
		cpower.gridy = 1;
		powerPanel.add(shutdownVoltagePostLabel, cpower);
		
		cpower.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        
        cpower.anchor = java.awt.GridBagConstraints.EAST;
        cpower.gridwidth = 1;
		cpower.gridx = 0;
		cpower.gridy = 2;
		powerPanel.add(ledOnTriggerLabel, cpower);
		cpower.anchor = java.awt.GridBagConstraints.WEST;
		cpower.gridx = 1;
		cpower.gridy = 2;
		powerPanel.add(ledOnTrigger, cpower);

		cpower.anchor = java.awt.GridBagConstraints.EAST;
		cpower.gridwidth = 1;
		cpower.gridx = 0;
		cpower.gridy = 3;
		powerPanel.add(ledDebugLabel, cpower);
		cpower.anchor = java.awt.GridBagConstraints.WEST;
		cpower.gridx = 1;
		cpower.gridy = 3;
		powerPanel.add(ledDebug, cpower);

		cpower.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        
		powerPanel.setVisible(false);
		
		timePanel = new JPanel();
		timePanel.setBorder(BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
		timePanel.setLayout(new java.awt.GridBagLayout());
        GridBagConstraints ctime = new GridBagConstraints();
        ctime.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        ctime.anchor = java.awt.GridBagConstraints.WEST;
        ctime.weighty = 0;
        ctime.weightx = 0;
        
		// Each time-window box spans five columns, so it is laid out at its own width rather than
		// fitted to one column.
		ctime.gridwidth = 5;
		ctime.gridx = 0;
		ctime.gridy = 0;
		timePanel.add(tw1Panel, ctime);
		ctime.anchor = java.awt.GridBagConstraints.WEST;
		ctime.gridwidth = 5;
		ctime.gridx = 0;
		ctime.gridy = 1;
		timePanel.add(tw2Panel, ctime);
		
		timePanel.setVisible(false);

		shotLimitPanel = new JPanel();
		shotLimitPanel.setBorder(BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
		shotLimitPanel.setLayout(new java.awt.GridBagLayout());
        GridBagConstraints csl = new GridBagConstraints();
        csl.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        csl.weighty = 0;
        // As in the periodic half-press panel, weightx 1 on the first two columns takes the spare
        // width. It is reset to 0 on the second row before the third column is used.
        csl.weightx = 1;
		
        csl.anchor = java.awt.GridBagConstraints.EAST;
        csl.gridwidth = 1;
		csl.gridx = 0;
		csl.gridy = 0;
		shotLimitPanel.add(shotMaxLabel, csl);
		csl.anchor = java.awt.GridBagConstraints.WEST;
		csl.gridwidth = 1;
		csl.gridx = 1;
		csl.gridy = 0;
		shotLimitPanel.add(shotMax, csl);
		csl.anchor = java.awt.GridBagConstraints.WEST;
		csl.gridwidth = 1;
		csl.gridx = 2;
		csl.gridy = 0;
		shotLimitPanel.add(shotMaxSecLabel, csl);

		csl.anchor = java.awt.GridBagConstraints.EAST;
		csl.gridwidth = 1;
		csl.gridx = 0;
		csl.gridy = 1;
		shotLimitPanel.add(shotTimeLabel, csl);

		csl.anchor = java.awt.GridBagConstraints.WEST;
		csl.gridx = 1;
		csl.gridy = 1;
		shotLimitPanel.add(shotTime, csl);
		csl.weighty = 0;
	    csl.weightx = 0;
		csl.anchor = java.awt.GridBagConstraints.WEST;
		csl.gridx = 2;
		csl.gridy = 1;
		shotLimitPanel.add(shotTimeSecLabel, csl);
		
		csl.anchor = java.awt.GridBagConstraints.EAST;
		csl.gridwidth = 1;
		csl.gridx = 0;
		csl.gridy = 2;
		shotLimitPanel.add(shotTimeoutLabel, csl);
		csl.anchor = java.awt.GridBagConstraints.WEST;
		csl.gridx = 1;
		csl.gridy = 2;
		shotLimitPanel.add(shotTimeout, csl);
		csl.anchor = java.awt.GridBagConstraints.WEST;
		csl.gridx = 2;
		csl.gridy = 2;
		shotLimitPanel.add(shotTimeoutSecLabel, csl);
		
		csl.anchor = java.awt.GridBagConstraints.EAST;
		csl.gridwidth = 1;
		csl.gridx = 0;
		csl.gridy = 3;
		shotLimitPanel.add(shotLimitEnabledLabel, csl);
		csl.anchor = java.awt.GridBagConstraints.WEST;
		csl.gridx = 1;
		csl.gridy = 3;
		shotLimitPanel.add(shotLimitEnabled, csl);

		shotLimitPanel.setVisible(false);
		
        shutter1Panel = new JPanel();
        shutter1Panel.setBorder(BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        shutter1Panel.setLayout(new java.awt.GridBagLayout());
        
        placeholder = new javax.swing.JPanel();
        
        GridBagConstraints cs = new GridBagConstraints();
        cs.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        cs.weighty = 0;
        cs.weightx = 0;

        
		cs.anchor = java.awt.GridBagConstraints.WEST;
		cs.gridwidth = 5;
		cs.gridx = 0;
		cs.gridy = 0;
		// The Activate button spans five columns on the first row, above the shutter timing rows.
		shutter1Panel.add(fireCamera, cs);
		
		cs.anchor = java.awt.GridBagConstraints.EAST;
		cs.gridwidth = 1;
		cs.gridx = 0;
		cs.gridy = 1;
		shutter1Panel.add(s1numPulsesLabel, cs);
		cs.anchor = java.awt.GridBagConstraints.WEST;
		cs.gridx = 1;
		cs.gridy = 1;
		shutter1Panel.add(s1numPulses, cs);
		
		cs.anchor = java.awt.GridBagConstraints.EAST;
		cs.gridwidth = 1;
		cs.gridx = 0;
		cs.gridy = 2;
		shutter1Panel.add(s1preTriggerLabel, cs);
		
		cs.anchor = java.awt.GridBagConstraints.WEST;
		cs.gridx = 1;
		cs.gridy = 2;
		shutter1Panel.add(s1preTrigger, cs);
		cs.anchor = java.awt.GridBagConstraints.WEST;
		cs.gridx = 2;
		cs.gridy = 2;
		shutter1Panel.add(s1preTriggerSecLabel, cs);

		cs.anchor = java.awt.GridBagConstraints.EAST;
		cs.gridwidth = 1;
		cs.gridx = 0;
		cs.gridy = 3;
		shutter1Panel.add(s1onTimeLabel, cs);
		
		cs.anchor = java.awt.GridBagConstraints.WEST;
		cs.gridx = 1;
		cs.gridy = 3;
		shutter1Panel.add(s1onTime, cs);
		cs.anchor = java.awt.GridBagConstraints.WEST;
		cs.gridx = 2;
		cs.gridy = 3;
		shutter1Panel.add(s1onTimeSecLabel, cs);

		cs.anchor = java.awt.GridBagConstraints.EAST;
		cs.gridwidth = 1;
		cs.gridx = 0;
		cs.gridy = 4;
		shutter1Panel.add(s1offTimeLabel, cs);
		
		cs.anchor = java.awt.GridBagConstraints.WEST;
		cs.gridx = 1;
		cs.gridy = 4;
		shutter1Panel.add(s1offTime, cs);
		cs.anchor = java.awt.GridBagConstraints.WEST;
		cs.gridx = 2;
		cs.gridy = 4;
		shutter1Panel.add(s1offTimeSecLabel, cs);
		
		cs.anchor = java.awt.GridBagConstraints.EAST;
		cs.gridwidth = 1;
		cs.gridx = 0;
		cs.gridy = 5;
		shutter1Panel.add(s1finalOffLabel, cs);
		cs.anchor = java.awt.GridBagConstraints.WEST;
		cs.gridx = 1;
		cs.gridy = 5;
		shutter1Panel.add(s1finalOff, cs);
		
		cs.anchor = java.awt.GridBagConstraints.EAST;
		cs.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		cs.gridwidth = 1;
		cs.gridx = 0;
		cs.gridy = 6;
		shutter1Panel.add(s1extendOnLabel, cs);
		cs.anchor = java.awt.GridBagConstraints.WEST;
		cs.gridx = 1;
		cs.gridy = 6;
		shutter1Panel.add(s1extendOn, cs);
		
		cs.anchor = java.awt.GridBagConstraints.EAST;
		cs.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		cs.gridwidth = 1;
		cs.gridx = 0;
		cs.gridy = 7;
		shutter1Panel.add(s1extendOffLabel, cs);
		cs.anchor = java.awt.GridBagConstraints.WEST;
		cs.gridx = 1;
		cs.gridy = 7;
		shutter1Panel.add(s1extendOff, cs);
		
		cs.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		cs.gridwidth = 1;
		cs.gridx = 0;
		cs.gridy = 8;
		shutter1Panel.add(hpAlwaysOnLabel, cs);
		cs.anchor = java.awt.GridBagConstraints.WEST;
		cs.gridx = 1;
		cs.gridy = 8;
		shutter1Panel.add(hpAlwaysOn, cs);
		cs.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		cs.gridwidth = 1;
		cs.gridx = 0;
		cs.gridy = 9;
		shutter1Panel.add(hpTimeoutLabel, cs);
		cs.anchor = java.awt.GridBagConstraints.WEST;
		cs.gridx = 1;
		cs.gridy = 9;
		shutter1Panel.add(hpTimeout, cs);
		cs.anchor = java.awt.GridBagConstraints.WEST;
		cs.gridx = 2;
		cs.gridy = 9;
		shutter1Panel.add(hpTimeoutSecLabel, cs);

		cs.anchor = java.awt.GridBagConstraints.WEST;
		// The periodic half-press toggle and its indented panel nest inside the camera panel, so
		// both toggles must be open for the PHP rows to show.
		cs.gridwidth = 3;
		cs.gridx = 0;
		cs.gridy = 10;
		shutter1Panel.add(phpExpand, cs);
		cs.anchor = java.awt.GridBagConstraints.WEST;
		cs.insets = new java.awt.Insets(TOP_INSETS, INDENT_INSET, 0, RIGHT_INSETS);
		cs.gridwidth = 3;
		cs.gridx = 0;
		cs.gridy = 11;
		shutter1Panel.add(phpPanel, cs);
		cs.anchor = java.awt.GridBagConstraints.EAST;

        shutter1Panel.setVisible(false);
        
        // The tab is one column of toggles, each followed on the next row by the panel it shows,
        // then the status fields and buttons at the bottom.
        setLayout(new java.awt.GridBagLayout());
        
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        // FIRST_LINE_START with weightx 1 pins the title to the top-left corner of its five-column
        // row.
        c.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        c.weighty = 0;
        c.weightx = 1;
        
        c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 5;
        add(titleLabel, c);
        
        c.anchor = java.awt.GridBagConstraints.WEST;
        c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 1;
		c.weighty = 0;
		c.weightx = 0;
        add(elapsedPicsLabel, c);
        // The count field and Clear button share the label's cell, shifted right by 45 and 100
        // pixels, so the three sit on one row without extra columns.
        c.insets = new java.awt.Insets(TOP_INSETS, 45, 0, 0);
        c.anchor = java.awt.GridBagConstraints.WEST;
        c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 1;
        add(elapsedPics, c);
        c.insets = new java.awt.Insets(TOP_INSETS, 100, 2, 0);
        c.gridx = 0;
		c.gridy = 1;
        add(elapsedPicsClear, c);
        
		
        c.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		c.anchor = java.awt.GridBagConstraints.WEST;
		c.gridwidth = 5;
		c.gridx = 0;
		c.gridy = 2;
        add(cameraExpand, c);
        // An open panel is indented by INDENT_INSET and gets a 20-pixel bottom gap before the next
        // toggle.
        c.insets = new java.awt.Insets(TOP_INSETS, INDENT_INSET, 20, RIGHT_INSETS);
        c.gridwidth = 5;
		c.gridx = 0;
		c.gridy = 3;
        add(shutter1Panel, c);
        
        c.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		c.anchor = java.awt.GridBagConstraints.WEST;
		c.gridwidth = 5;
		c.gridx = 0;
		c.gridy = 4;
        add(lidarExpand, c);
        c.insets = new java.awt.Insets(TOP_INSETS, INDENT_INSET, 20, RIGHT_INSETS);
        c.anchor = java.awt.GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 5;
        add(lidarPanel, c);
        
        c.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		c.anchor = java.awt.GridBagConstraints.WEST;
		c.gridwidth = 5;
		c.gridx = 0;
		c.gridy = 6;
        add(pirExpand, c);
        c.insets = new java.awt.Insets(TOP_INSETS, INDENT_INSET, 20, RIGHT_INSETS);
        c.anchor = java.awt.GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 7;
        add(pirPanel, c);

        c.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		c.anchor = java.awt.GridBagConstraints.WEST;
		c.gridwidth = 5;
		c.gridx = 0;
		c.gridy = 8;
        add(wirelessExpand, c);
        c.insets = new java.awt.Insets(TOP_INSETS, INDENT_INSET, 20, RIGHT_INSETS);
        c.gridwidth = 5;
		c.gridx = 0;
		c.gridy = 9;
        add(wirelessPanel, c);
        
        c.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		c.anchor = java.awt.GridBagConstraints.WEST;
		c.gridwidth = 5;
		c.gridx = 0;
		c.gridy = 10;
        add(wifiExpand, c);
        c.insets = new java.awt.Insets(TOP_INSETS, INDENT_INSET, 20, RIGHT_INSETS);
        c.gridwidth = 5;
		c.gridx = 0;
		c.gridy = 11;
        add(wifiPanel, c);
       
        c.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		c.anchor = java.awt.GridBagConstraints.WEST;
		c.gridwidth = 5;
		c.gridx = 0;
		c.gridy = 12;
        add(timeExpand, c);
        c.insets = new java.awt.Insets(TOP_INSETS, INDENT_INSET, 20, RIGHT_INSETS);
        c.gridwidth = 5;
		c.gridx = 0;
		c.gridy = 13;
        add(timePanel, c);
        
        c.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		c.anchor = java.awt.GridBagConstraints.WEST;
		c.gridwidth = 5;
		c.gridx = 0;
		c.gridy = 14;
        add(shotLimitExpand, c);
        c.insets = new java.awt.Insets(TOP_INSETS, INDENT_INSET, 20, RIGHT_INSETS);
        c.gridwidth = 5;
		c.gridx = 0;
		c.gridy = 15;
        add(shotLimitPanel, c);
        
        c.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		c.anchor = java.awt.GridBagConstraints.WEST;
		c.gridwidth = 5;
		c.gridx = 0;
		c.gridy = 16;
        add(powerExpand, c);
        c.insets = new java.awt.Insets(TOP_INSETS, INDENT_INSET, 20, RIGHT_INSETS);
        c.gridwidth = 5;
		c.gridx = 0;
		c.gridy = 17;
        add(powerPanel, c);
        
        c.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		c.anchor = java.awt.GridBagConstraints.WEST;
		c.gridwidth = 5;
		c.gridx = 0;
		c.gridy = 18;
        add(measureButton, c);
        
        c.anchor = java.awt.GridBagConstraints.WEST;
        c.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 19;
		add(softwareIDLabel, c);
        // A left inset of 75 places each status value beside its label inside column 0, the same
        // layout as the count field above.
        c.insets = new java.awt.Insets(TOP_INSETS, 75, 0, 0);
        c.anchor = java.awt.GridBagConstraints.WEST;
        c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 19;
        add(softwareVersion, c);
        
        c.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        c.anchor = java.awt.GridBagConstraints.WEST;
        c.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        c.gridwidth = 1;
        c.gridx = 0;
		c.gridy = 20;
        add(dcVoltageLabel, c);
        c.insets = new java.awt.Insets(TOP_INSETS, 75, 0, RIGHT_INSETS);
        c.anchor = java.awt.GridBagConstraints.WEST;
        c.gridwidth = 1;
        c.gridx = 0;
		c.gridy = 20;
        add(dcVoltage, c);
        
        c.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        c.anchor = java.awt.GridBagConstraints.WEST;
        c.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        c.gridwidth = 1;
        c.gridx = 0;
		c.gridy = 21;
        add(batVoltageLabel, c);
        c.insets = new java.awt.Insets(TOP_INSETS, 75, 0, RIGHT_INSETS);
        c.anchor = java.awt.GridBagConstraints.WEST;
        c.gridwidth = 1;
        c.gridx = 0;
		c.gridy = 21;
        add(batVoltage, c);
        
        c.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        c.anchor = java.awt.GridBagConstraints.WEST;
        c.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        c.gridwidth = 1;
        c.gridx = 0;
		c.gridy = 22;
        add(batPercentLabel, c);
        c.insets = new java.awt.Insets(TOP_INSETS, 75, 0, RIGHT_INSETS);
        c.anchor = java.awt.GridBagConstraints.WEST;
        c.gridwidth = 1;
        c.gridx = 0;
		c.gridy = 22;
        add(batPercent, c);
		 
        c.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
		c.anchor = java.awt.GridBagConstraints.WEST;
		c.gridwidth = 5;
		c.gridx = 0;
		c.gridy = 23;
        add(loadDefaultsButton, c);
        
        c.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        c.anchor = java.awt.GridBagConstraints.WEST;
		c.gridwidth = 5;
        c.gridx = 0;
		c.gridy = 24;
        add(debugButton, c);
        
        c.insets = new java.awt.Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        c.anchor = java.awt.GridBagConstraints.WEST;
		c.gridwidth = 5;
        c.gridx = 0;
		c.gridy = 25;
        add(debug, c);

        c.gridwidth = 5;
        c.weighty = 1;
        c.gridx = 0;
		c.gridy = 26;
        // weighty 1 on this empty last row takes all spare height and keeps the rows above packed
        // at the top.
        add(placeholder, c);
        
        setBorder(javax.swing.BorderFactory.createEtchedBorder());
        
        // The tab starts hidden, and nothing in this class shows it again.
        setVisible(false);

    }
    
   // Activate the shutter for the pressed button and log the result
   private void fireCameraActionPerformed(java.awt.event.ActionEvent evt)
   {
	   // Shutter 1 is chosen only when the event came from the Activate button; any other source
	   // leaves 0, which is still passed to Comm. The result goes only to the log.
	   int shutter = 0;
       if(evt.getSource() == fireCamera)
       {
    	   shutter = 1;
       }
       
       if(comm.SabreActivateShutter(sabreID,shutter).success)
       {
    	   logger.log(Level.INFO, "Activate shutter successful");
       }
       else
       {
    	   logger.log(Level.INFO, "Could not activate shutter."  );
       }
   }
   
   private void loadDefaultsButtonActionPerformed(java.awt.event.ActionEvent evt)
   {
	   // Asks the unit to load its defaults. On success it raises GUI_EVENT_READ_CONFIG with the
	   // text "read config"; the controls themselves are not changed here in either case.
	   if(comm.SabreLoadDefaults(sabreID).success)
	   {
		   logger.log(Level.INFO, "Load Defaults successful");
		   eventHandler.event(GuiEventType.GUI_EVENT_READ_CONFIG, "read config", 0);
	   }
	   else
	   {
		   logger.log(Level.INFO, "Load Defaults was NOT successful");
	   }
   }
   
   // Set the current power mode selection (from status)
   public void setCurrentPowerMode(Config config)
   {
       // Refreshes only the read-only current-power display from the config, and only when the
       // stored index differs. The value is an index into Auto, High, Low, so an index outside 0
       // to 2 makes setSelectedIndex throw IllegalArgumentException.
       if (currentPowerMode.getSelectedIndex() != config.sabre[sabreID].currentPowerMode)
       {
           currentPowerMode.setSelectedIndex(config.sabre[sabreID].currentPowerMode);
       }
   }

   /**
    * Copies config.sabre[sabreID] into the controls, then runs updateComponents and sets
    * configSet. Combo boxes and time-window fields are changed only when the value differs,
    * because a selection call raises an event. On the first call configSet is still false, so no
    * change event is raised. On later calls each real change reaches updateController.
    */
   public synchronized void SetConfig(Config config)
   {
	   // The version digits come from the low three hex digits of softwareID: 0x0215 gives
	   // "2.1.5". Each digit is masked to 4 bits, so it can only show 0 to 15.
	   String swVersion = Integer.toString((config.sabre[sabreID].softwareID >> 8) & 0x0000000F) +
			   			  "." + Integer.toString((config.sabre[sabreID].softwareID >> 4) & 0x0000000F) +
			   			  "." + Integer.toString((config.sabre[sabreID].softwareID >> 0) & 0x0000000F);
	   // Bit 15 marks a development build, so 0x8215 shows "2.1.5 Dev".
	   if((config.sabre[sabreID].softwareID & 0x00008000) > 0)
		   swVersion = swVersion + " Dev";
	   softwareVersion.setText(swVersion);
	   
	   elapsedPics.setText(Integer.toString(config.sabre[sabreID].elapsedPics));
	   
	   // The read-only readings are copied on every call, so the status shown stays current.
	   batVoltage.setValue(config.sabre[sabreID].batVoltage);
	   batPercent.setValue(config.sabre[sabreID].batPercent);
	   dcVoltage.setValue(config.sabre[sabreID].dcVoltage);
	   
       ledOnTrigger.setSelected(config.sabre[sabreID].ledOnTrigger);

       // Each setSelectedIndex is preceded by a comparison. JComboBox fires an action event even
       // when the same item is selected again, which would run updateController and raise a change
       // event when nothing changed.
       if (sensitivity.getSelectedIndex() != config.sabre[sabreID].sensitivity)
       {
		   sensitivity.setSelectedIndex(config.sabre[sabreID].sensitivity);
       }
       if (powerMode.getSelectedIndex() != config.sabre[sabreID].powerMode)
       {
		   powerMode.setSelectedIndex(config.sabre[sabreID].powerMode);
       }
       if (currentPowerMode.getSelectedIndex() != config.sabre[sabreID].currentPowerMode)
       {
    	   currentPowerMode.setSelectedIndex(config.sabre[sabreID].currentPowerMode);
       }
       if (lidarMode.getSelectedIndex() != config.sabre[sabreID].lidarMode)
       {
           lidarMode.setSelectedIndex(config.sabre[sabreID].lidarMode);
       }
       if (ioMode.getSelectedIndex() != config.sabre[sabreID].ioMode)
       {
           ioMode.setSelectedIndex(config.sabre[sabreID].ioMode);
       }
       if (driveMode.getSelectedIndex() != config.sabre[sabreID].driveMode)
       {
           driveMode.setSelectedIndex(config.sabre[sabreID].driveMode);
       }
       if (pirMode.getSelectedIndex() != config.sabre[sabreID].pirMode)
       {
           pirMode.setSelectedIndex(config.sabre[sabreID].pirMode);
       }
       if (pirSensitivity.getSelectedIndex() != config.sabre[sabreID].pirSensitivity)
       {
    	   pirSensitivity.setSelectedIndex(config.sabre[sabreID].pirSensitivity);
       }
       // Text-field values are set without comparing. setValue raises a "value" change only when
       // the new value is not equal to the old one, so an equal Float stays quiet, but a Float
       // replacing an equal Double still counts as a change.
       pirWakeTime.setValue(config.sabre[sabreID].pirWakeTime);
       triggerDistance.setValue(config.sabre[sabreID].triggerDistance);
       distanceMin.setValue(config.sabre[sabreID].distanceMin);
       distanceMax.setValue(config.sabre[sabreID].distanceMax);
       xbsTimeout.setValue(config.sabre[sabreID].xbsTimeout);
       bulbRefresh.setValue(config.sabre[sabreID].bulbRefresh);
       bulbOff.setValue(config.sabre[sabreID].bulbOff);
       filterTime.setValue(config.sabre[sabreID].filterTime);
       detectPercent.setValue(config.sabre[sabreID].detectPercent);
       
       rainEnabled.setSelected(config.sabre[sabreID].rainEnabled);
       rainTimeMax.setValue(config.sabre[sabreID].rainTimeMax);
       rainTimeDisabled.setValue(config.sabre[sabreID].rainTimeDisabled);
       rainTimeInc.setValue(config.sabre[sabreID].rainTimeInc);
       rainThreshold.setValue(config.sabre[sabreID].rainThreshold);
       rainSigInf.setValue(config.sabre[sabreID].rainSigInf);
       rainSigLimit.setValue(config.sabre[sabreID].rainSigLimit);
       rainSensitivityAdjust.setValue(config.sabre[sabreID].rainSensitivityAdjust);
       rainTimeout.setValue(config.sabre[sabreID].rainTimeout);
       
       remoteEnabled.setSelected(config.sabre[sabreID].remoteWakeEnabled);
       
       // Any other stored value is used as the list index itself.
       int src = config.sabre[sabreID].remoteWakeSource;
       // a stored value of -2 (0xFE) means "Any"; map it to the "Any" list entry
       if (src == -2)
       {
           src = INPUT_SOURCE_ANY_INDEX;
       }
       if (remoteSource.getSelectedIndex() != src)
       {
    	   remoteSource.setSelectedIndex(src);
       }
       
       src = config.sabre[sabreID].remoteWakeSourceID;
       // a stored value of -2 (0xFE) means "ID: Any"; map it to the "ID: Any" list entry
       if (src == -2)
       {
           src = INPUT_SOURCE_ID_ANY_INDEX;
       }
       if (remoteSourceID.getSelectedIndex() != src)
       {
    	   remoteSourceID.setSelectedIndex(src);
       }
       
       remoteWakeTime.setValue(config.sabre[sabreID].remoteWakeTime);
       
       // Only the first shutter entry of the config is shown, because this tab has controls for
       // shutter 1 alone.
       s1numPulses.setValue(config.sabre[sabreID].shutter[0].numPulses);
       s1preTrigger.setValue(config.sabre[sabreID].shutter[0].preTrigger);
       s1onTime.setValue(config.sabre[sabreID].shutter[0].onTime);
       s1offTime.setValue(config.sabre[sabreID].shutter[0].offTime);
       s1finalOff.setSelected(config.sabre[sabreID].shutter[0].finalOff);
       s1extendOn.setSelected(config.sabre[sabreID].shutter[0].extendOnTime);
       s1extendOff.setSelected(config.sabre[sabreID].shutter[0].extendOffTime);
       s1periodicHalfPress.setValue(config.sabre[sabreID].shutter[0].phpDuration);
       s1periodicInterval.setValue(config.sabre[sabreID].shutter[0].phpInterval);
       if (s1periodicIntervalUnits.getSelectedIndex() != config.sabre[sabreID].shutter[0].phpUnits)
       {
    	   s1periodicIntervalUnits.setSelectedIndex(config.sabre[sabreID].shutter[0].phpUnits);
       }
       s1phpEnabled.setSelected(config.sabre[sabreID].shutter[0].phpEnabled);
       
       hpAlwaysOn.setSelected(config.sabre[sabreID].hpAlwaysOn);
       hpTimeout.setValue(config.sabre[sabreID].hpTimeout);

       if (wirelessChannel.getSelectedIndex() != config.sabre[sabreID].wirelessChannel)
       {
    	   wirelessChannel.setSelectedIndex(config.sabre[sabreID].wirelessChannel);
       }
       if (wirelessID.getSelectedIndex() != config.sabre[sabreID].wirelessID)
       {
    	   wirelessID.setSelectedIndex(config.sabre[sabreID].wirelessID);
       }
       if (wirelessWakeSpeed.getSelectedIndex() != config.sabre[sabreID].wirelessSpeed)
       {
    	   wirelessWakeSpeed.setSelectedIndex(config.sabre[sabreID].wirelessSpeed);
       }
       wirelessAutoID.setSelected(config.sabre[sabreID].wirelessAutoID);
       
       tw1Panel.twEnabled.setSelected(config.sabre[sabreID].timeWindow[0].enabled);

       // Time-window fields hold Numbers. intValue compares them with the stored hour or minute,
       // so an unchanged value is not rewritten and raises no event.
       if( ((Number)tw1Panel.onHour.getValue()).intValue() !=  config.sabre[sabreID].timeWindow[0].onHour )
           tw1Panel.onHour.setValue(config.sabre[sabreID].timeWindow[0].onHour);
       if( ((Number)tw1Panel.onMin.getValue()).intValue() !=  config.sabre[sabreID].timeWindow[0].onMinute )
           tw1Panel.onMin.setValue(config.sabre[sabreID].timeWindow[0].onMinute);
       if( ((Number)tw1Panel.offHour.getValue()).intValue() !=  config.sabre[sabreID].timeWindow[0].offHour )
           tw1Panel.offHour.setValue(config.sabre[sabreID].timeWindow[0].offHour);
       if( ((Number)tw1Panel.offMin.getValue()).intValue() !=  config.sabre[sabreID].timeWindow[0].offMinute )
           tw1Panel.offMin.setValue(config.sabre[sabreID].timeWindow[0].offMinute);
       // The AM/PM combos are compared by index in the same way.
       if( tw1Panel.onAmPm.getSelectedIndex() !=  config.sabre[sabreID].timeWindow[0].onAmpm )
           tw1Panel.onAmPm.setSelectedIndex(config.sabre[sabreID].timeWindow[0].onAmpm);
       if( tw1Panel.offAmPm.getSelectedIndex() !=  config.sabre[sabreID].timeWindow[0].offAmpm )
           tw1Panel.offAmPm.setSelectedIndex(config.sabre[sabreID].timeWindow[0].offAmpm);

       tw2Panel.twEnabled.setSelected(config.sabre[sabreID].timeWindow[1].enabled);

       if( ((Number)tw2Panel.onHour.getValue()).intValue() !=  config.sabre[sabreID].timeWindow[1].onHour )
           tw2Panel.onHour.setValue(config.sabre[sabreID].timeWindow[1].onHour);
       if( ((Number)tw2Panel.onMin.getValue()).intValue() !=  config.sabre[sabreID].timeWindow[1].onMinute )
           tw2Panel.onMin.setValue(config.sabre[sabreID].timeWindow[1].onMinute);
       if( ((Number)tw2Panel.offHour.getValue()).intValue() !=  config.sabre[sabreID].timeWindow[1].offHour )
           tw2Panel.offHour.setValue(config.sabre[sabreID].timeWindow[1].offHour);
       if( ((Number)tw2Panel.offMin.getValue()).intValue() !=  config.sabre[sabreID].timeWindow[1].offMinute )
           tw2Panel.offMin.setValue(config.sabre[sabreID].timeWindow[1].offMinute);
       if( tw2Panel.onAmPm.getSelectedIndex() !=  config.sabre[sabreID].timeWindow[1].onAmpm )
           tw2Panel.onAmPm.setSelectedIndex(config.sabre[sabreID].timeWindow[1].onAmpm);
       if( tw2Panel.offAmPm.getSelectedIndex() !=  config.sabre[sabreID].timeWindow[1].offAmpm )
           tw2Panel.offAmPm.setSelectedIndex(config.sabre[sabreID].timeWindow[1].offAmpm);
       
       // The voltage is compared as a float, so an equal reading does not rewrite the field.
       if( ((Number)shutdownVoltage.getValue()).floatValue() !=  config.sabre[sabreID].shutdownVoltage )
           shutdownVoltage.setValue(config.sabre[sabreID].shutdownVoltage);

       shotLimitEnabled.setSelected(config.sabre[sabreID].shotLimitEnabled);
       shotMax.setValue(config.sabre[sabreID].shotMax);
       shotTime.setValue(config.sabre[sabreID].shotTime);
       shotTimeout.setValue(config.sabre[sabreID].shotTimeout);
       
       // setText goes through wifiFilter's replace at offset 0, so loading a key also recolors the
       // field by its length: a 12-character key turns it white.
       wifiKey.setText(config.sabre[sabreID].wifiKey);
       if (wifiSecurity.getSelectedIndex() != config.sabre[sabreID].wifiSecurity)
       {
    	   wifiSecurity.setSelectedIndex(config.sabre[sabreID].wifiSecurity);
       }
       // The config stores the channel number and the list starts at "1", so channel 6 selects
       // index 5. GetConfig adds the 1 back.
       if (wifiChannel.getSelectedIndex() != (config.sabre[sabreID].wifiChannel-1))
       {
    	   wifiChannel.setSelectedIndex(config.sabre[sabreID].wifiChannel-1);
       }
       // The config holds 60 times the minutes shown, so 300 is displayed as 5.
       wifiTimeout.setValue(config.sabre[sabreID].wifiTimeout / 60.0f);
       
       wifiVersion.setText(config.sabre[sabreID].wifiVersion);

       ledDebug.setSelected(config.sabre[sabreID].ledDebug);
       ledOnTrigger.setSelected(config.sabre[sabreID].ledOnTrigger);
       
       if (ledBrightness.getSelectedIndex() != config.sabre[sabreID].ledBrightness)
       {
           ledBrightness.setSelectedIndex(config.sabre[sabreID].ledBrightness);
       }

       // Enablement is refreshed once after all fields are loaded, because the listeners that
       // would otherwise do it are inactive until configSet is set.
       updateComponents();

       // Set last, so the writes above raise no change events on the first load.
       configSet = true;
   }

   /**
    * Copies the controls back into config.sabre[sabreID], the reverse of SetConfig. Numeric fields
    * are parsed from their visible text, so an unparsable field throws NumberFormatException after
    * the earlier fields have already been written. updateController normally runs verifyInput
    * first, which replaces bad text with defaults.
    */
   public synchronized void GetConfig(Config config)
   {
	   // Combo selections are stored as indexes, so each list's order is the value written.
	   config.sabre[sabreID].sensitivity = sensitivity.getSelectedIndex();
	   config.sabre[sabreID].powerMode = powerMode.getSelectedIndex();
	   config.sabre[sabreID].lidarMode = lidarMode.getSelectedIndex();
	   config.sabre[sabreID].ioMode = ioMode.getSelectedIndex();
	   config.sabre[sabreID].driveMode = driveMode.getSelectedIndex();
	   config.sabre[sabreID].pirMode = pirMode.getSelectedIndex();
	   config.sabre[sabreID].pirSensitivity = pirSensitivity.getSelectedIndex();
	   config.sabre[sabreID].pirWakeTime = Float.parseFloat(pirWakeTime.getText());
	   config.sabre[sabreID].triggerDistance = Float.parseFloat(triggerDistance.getText());
	   config.sabre[sabreID].distanceMin = Float.parseFloat(distanceMin.getText());
	   config.sabre[sabreID].distanceMax = Float.parseFloat(distanceMax.getText());
	   config.sabre[sabreID].xbsTimeout = Float.parseFloat(xbsTimeout.getText());
	   config.sabre[sabreID].bulbRefresh = Float.parseFloat(bulbRefresh.getText());
	   config.sabre[sabreID].bulbOff = Float.parseFloat(bulbOff.getText());
	   config.sabre[sabreID].filterTime = Float.parseFloat(filterTime.getText());
	   config.sabre[sabreID].detectPercent = Float.parseFloat(detectPercent.getText());

	   config.sabre[sabreID].rainEnabled = rainEnabled.isSelected();
	   config.sabre[sabreID].rainTimeMax = Float.parseFloat(rainTimeMax.getText());
	   config.sabre[sabreID].rainTimeDisabled = Float.parseFloat(rainTimeDisabled.getText());
	   config.sabre[sabreID].rainTimeInc = Float.parseFloat(rainTimeInc.getText());
	   config.sabre[sabreID].rainThreshold = Integer.parseInt(rainThreshold.getText());
	   config.sabre[sabreID].rainSigInf = Integer.parseInt(rainSigInf.getText());
	   config.sabre[sabreID].rainSigLimit = Integer.parseInt(rainSigLimit.getText());
	   config.sabre[sabreID].rainSensitivityAdjust = Integer.parseInt(rainSensitivityAdjust.getText());
	   config.sabre[sabreID].rainTimeout = Float.parseFloat(rainTimeout.getText());
	   
       config.sabre[sabreID].remoteWakeEnabled = remoteEnabled.isSelected();
       // "Any" is sent to the controller as 0xFE
       if (remoteSource.getSelectedIndex() == INPUT_SOURCE_ANY_INDEX)
       {
           config.sabre[sabreID].remoteWakeSource = 0xFE;
       }
       else
       {
           config.sabre[sabreID].remoteWakeSource = remoteSource.getSelectedIndex();
       }
       if (remoteSourceID.getSelectedIndex() == INPUT_SOURCE_ID_ANY_INDEX)
       {
           config.sabre[sabreID].remoteWakeSourceID = 0xFE;
       }
       else
       {
           config.sabre[sabreID].remoteWakeSourceID = remoteSourceID.getSelectedIndex();
       }
       config.sabre[sabreID].remoteWakeTime = Float.parseFloat(remoteWakeTime.getText());
       
	   // The wireless settings keep the raw index, unlike the wifi channel further down.
	   config.sabre[sabreID].wirelessChannel = wirelessChannel.getSelectedIndex();
	   config.sabre[sabreID].wirelessID = wirelessID.getSelectedIndex();
	   config.sabre[sabreID].wirelessSpeed = wirelessWakeSpeed.getSelectedIndex();
	   config.sabre[sabreID].wirelessAutoID = wirelessAutoID.isSelected();
	   
	   config.sabre[sabreID].shutter[0].numPulses = Integer.parseInt(s1numPulses.getText());
	   config.sabre[sabreID].shutter[0].preTrigger = Float.parseFloat(s1preTrigger.getText());
	   config.sabre[sabreID].shutter[0].onTime = Float.parseFloat(s1onTime.getText());
	   config.sabre[sabreID].shutter[0].offTime = Float.parseFloat(s1offTime.getText());
	   config.sabre[sabreID].shutter[0].finalOff = s1finalOff.isSelected();
	   config.sabre[sabreID].shutter[0].extendOnTime = s1extendOn.isSelected();
	   config.sabre[sabreID].shutter[0].extendOffTime = s1extendOff.isSelected();
	   config.sabre[sabreID].shutter[0].phpDuration = Float.parseFloat(s1periodicHalfPress.getText());
	   config.sabre[sabreID].shutter[0].phpInterval = Float.parseFloat(s1periodicInterval.getText());
	   config.sabre[sabreID].shutter[0].phpUnits = s1periodicIntervalUnits.getSelectedIndex();
	   config.sabre[sabreID].shutter[0].phpEnabled = s1phpEnabled.isSelected();

	   config.sabre[sabreID].hpTimeout = Float.parseFloat(hpTimeout.getText());
	   config.sabre[sabreID].hpAlwaysOn = hpAlwaysOn.isSelected();
	   
       config.sabre[sabreID].timeWindow[0].enabled = tw1Panel.twEnabled.isSelected();
       // Hours and minutes are narrowed to byte, which holds any value up to 127 unchanged and so
       // covers every hour and minute.
       config.sabre[sabreID].timeWindow[0].onHour = (byte)Integer.parseInt(tw1Panel.onHour.getText());
       config.sabre[sabreID].timeWindow[0].onMinute = (byte)Integer.parseInt(tw1Panel.onMin.getText());
       config.sabre[sabreID].timeWindow[0].offHour = (byte)Integer.parseInt(tw1Panel.offHour.getText());
       config.sabre[sabreID].timeWindow[0].offMinute = (byte)Integer.parseInt(tw1Panel.offMin.getText());
       config.sabre[sabreID].timeWindow[0].onAmpm = (byte)tw1Panel.onAmPm.getSelectedIndex();
       config.sabre[sabreID].timeWindow[0].offAmpm = (byte)tw1Panel.offAmPm.getSelectedIndex();
       
       config.sabre[sabreID].timeWindow[1].enabled = tw2Panel.twEnabled.isSelected();
       config.sabre[sabreID].timeWindow[1].onHour = (byte)Integer.parseInt(tw2Panel.onHour.getText());
       config.sabre[sabreID].timeWindow[1].onMinute = (byte)Integer.parseInt(tw2Panel.onMin.getText());
       config.sabre[sabreID].timeWindow[1].offHour = (byte)Integer.parseInt(tw2Panel.offHour.getText());
       config.sabre[sabreID].timeWindow[1].offMinute = (byte)Integer.parseInt(tw2Panel.offMin.getText());
       config.sabre[sabreID].timeWindow[1].onAmpm = (byte)tw2Panel.onAmPm.getSelectedIndex();
       config.sabre[sabreID].timeWindow[1].offAmpm = (byte)tw2Panel.offAmPm.getSelectedIndex();
       
       config.sabre[sabreID].shotLimitEnabled = shotLimitEnabled.isSelected();
       config.sabre[sabreID].shotMax = Integer.parseInt(shotMax.getText());
       config.sabre[sabreID].shotTime = Integer.parseInt(shotTime.getText());
       config.sabre[sabreID].shotTimeout = Integer.parseInt(shotTimeout.getText());
       config.sabre[sabreID].shutdownVoltage = Float.parseFloat(shutdownVoltage.getText());
       
       // A key shorter than 8 or longer than 63 characters is not copied, so the config keeps its
       // previous key; the other wifi settings are still written.
       if(WifiKeyGood(wifiKey.getText()))
       {
    	   config.sabre[sabreID].wifiKey = wifiKey.getText();
       }
       config.sabre[sabreID].wifiSecurity = wifiSecurity.getSelectedIndex();
       // The list index is converted back to a channel number: index 5 becomes channel 6.
       config.sabre[sabreID].wifiChannel = wifiChannel.getSelectedIndex()+1;
       // The minutes shown become 60 times as much in the config: 5 becomes 300, and 0 stays 0,
       // which the label calls disabled.
       config.sabre[sabreID].wifiTimeout = Float.parseFloat(wifiTimeout.getText()) * 60.0f; 

       config.sabre[sabreID].ledDebug = ledDebug.isSelected();
       config.sabre[sabreID].ledOnTrigger = ledOnTrigger.isSelected();
       config.sabre[sabreID].ledBrightness = ledBrightness.getSelectedIndex();
   }

   /**
    * Common listener target for nearly every input control. Until SetConfig has run once it does
    * nothing, so construction and the first load raise no events.
    */
   private void updateController()
   {
	   if(configSet)
	   {
		   // Order matters. verifyInput first rewrites bad or out-of-range text, updateComponents
		   // then applies the enable rules, and only then is the change event raised. Any
		   // GetConfig called from the handler therefore reads clamped values.
		   verifyInput();
		   updateComponents();
		   // The event carries sabreID so the handler can tell which tab changed.
		   eventHandler.event(GuiEventType.GUI_EVENT_SABRE_CHANGE, "Config change", sabreID);
	   }
   }
   
   /**
    * Verify that any numeric input values are good. Use a default value if not.
    */
   private void verifyInput()
   {
	   // Each block does the same steps: parse the field's text, use a default when parsing fails,
	   // raise the result to its lower limit (and cap a few fields), then write it back with
	   // setValue so the text is reformatted. Text is read with getText, so an edit that has not
	   // been committed is still checked.
	   float val;
	   
	   // shutdown voltage shall be numerical value >= 0 (0 = disabled)
	   try
	   {
		   val = Float.parseFloat(shutdownVoltage.getText());
	   }
	   catch(Exception e)
	   {
		   val = 0.0f;
	   }
	   if(val < 0.0f)
	   {
		   val = 0.0f;
	   }
	   // Writing back reformats the text, so "1.5" becomes "1.50". When the stored value changes,
	   // setValue notifies the field's property listener, so updateController can run again,
	   // nested inside this method.
	   shutdownVoltage.setValue(val);
	   
	   // pir wake timeout shall be numerical value >= 1
	   try
	   {
		   val = Float.parseFloat(pirWakeTime.getText());
	   }
	   catch(Exception e)
	   {
		   // Unparsable text falls back to 1, the same as the lower limit.
		   val = 1f;
	   }
	   if(val < 1.0f)
	   {
		   val = 1.0f;
	   }
	   pirWakeTime.setValue(val);
	   
	   // trigger distance shall be numerical value > 0
	   try
	   {
		   val = Float.parseFloat(triggerDistance.getText());
	   }
	   catch(Exception e)
	   {
		   // 0.5 is the fallback for unparsable text, while 0.01 is the floor for typed values:
		   // "abc" becomes 0.50 and "0" becomes 0.01.
		   val = 0.5f;
	   }
	   if(val < 0.01f)
	   {
		   val = 0.01f;
	   }
	   triggerDistance.setValue(val);
	   
	   // minimum trigger distance shall be numerical value > 0
	   try
	   {
		   val = Float.parseFloat(distanceMin.getText());
	   }
	   catch(Exception e)
	   {
		   val = 0.5f;
	   }
	   if(val < 0.01f)
	   {
		   val = 0.01f;
	   }
	   distanceMin.setValue(val);
	   
	   // maximum trigger distance shall be numerical value > 0
	   try
	   {
		   val = Float.parseFloat(distanceMax.getText());
	   }
	   catch(Exception e)
	   {
		   val = 0.5f;
	   }
	   if(val < 0.01f)
	   {
		   val = 0.01f;
	   }
	   distanceMax.setValue(val);
	   
	   // x-beam timeout shall be numerical value > 0
	   try
	   {
		   val = Float.parseFloat(xbsTimeout.getText());
	   }
	   catch(Exception e)
	   {
		   val = 0.5f;
	   }
	   if(val < 0.01f)
	   {
		   val = 0.01f;
	   }
	   xbsTimeout.setValue(val);

	   // rain time max shall be numerical value > 0
	   try
	   {
		   val = Float.parseFloat(rainTimeMax.getText());
	   }
	   catch(Exception e)
	   {
		   // The rain fields fall back to their own defaults when unparsable (30, 60 and 10
		   // seconds) but share the 0.01 floor.
		   val = 30f;
	   }
	   if(val < 0.01f)
	   {
		   val = 0.01f;
	   }
	   rainTimeMax.setValue(val);

	   try
	   {
		   val = Float.parseFloat(rainTimeDisabled.getText());
	   }
	   catch(Exception e)
	   {
		   val = 60f;
	   }
	   if(val < 0.01f)
	   {
		   val = 0.01f;
	   }
	   rainTimeDisabled.setValue(val);

	   try
	   {
		   val = Float.parseFloat(rainTimeInc.getText());
	   }
	   catch(Exception e)
	   {
		   val = 10f;
	   }
	   if(val < 0.01f)
	   {
		   val = 0.01f;
	   }
	   rainTimeInc.setValue(val);
	   
	   // The integer fields below use vali and Integer.parseInt, matching their "#0" pattern. Text
	   // such as "12.0" fails that parse and takes the default.
	   int vali;
	   
	   try
	   {
		   vali = Integer.parseInt(rainThreshold.getText());
	   }
	   catch(Exception e)
	   {
		   // The threshold falls back to 500 and is raised to at least 1; the two signal values
		   // below follow the same rule with fallbacks of 120 and 150.
		   vali = 500;
	   }
	   if(vali < 1)
	   {
		   vali = 1;
	   }
	   rainThreshold.setValue(vali);
	   
	   try
	   {
		   vali = Integer.parseInt(rainSigInf.getText());
	   }
	   catch(Exception e)
	   {
		   vali = 120;
	   }
	   if(vali < 1)
	   {
		   vali = 1;
	   }
	   rainSigInf.setValue(vali);

	   try
	   {
		   vali = Integer.parseInt(rainSigLimit.getText());
	   }
	   catch(Exception e)
	   {
		   vali = 150;
	   }
	   if(vali < 1)
	   {
		   vali = 1;
	   }
	   rainSigLimit.setValue(vali);
	   
	   try
	   {
		   vali = Integer.parseInt(rainSensitivityAdjust.getText());
	   }
	   catch(Exception e)
	   {
		   vali = 1;
	   }
	   // A negative adjustment becomes 1, while 0 itself is kept: "-3" gives 1 and "0" stays 0.
	   if(vali < 0)
	   {
		   vali = 1;
	   }
	   rainSensitivityAdjust.setValue(vali);

	   try
	   {
		   val = Float.parseFloat(rainTimeout.getText());
	   }
	   catch(Exception e)
	   {
		   val = 30f;
	   }
	   // The timeout is parsed as a float and raised to at least 1. Its "#0" pattern then shows it
	   // as a whole number.
	   if(val < 1)
	   {
		   val = 1;
	   }
	   rainTimeout.setValue(val);
	   
	   // Bulb refresh shall be numerical value > 0
	   try
	   {
		   val = Float.parseFloat(bulbRefresh.getText());
	   }
	   catch(Exception e)
	   {
		   val = 0.5f;
	   }
	   if(val < 0.01f)
	   {
		   val = 0.01f;
	   }
	   bulbRefresh.setValue(val);

	   // Bulb off shall be numerical value > 0
	   try
	   {
		   val = Float.parseFloat(bulbOff.getText());
	   }
	   catch(Exception e)
	   {
		   val = 0.5f;
	   }
	   if(val < 0.01f)
	   {
		   val = 0.01f;
	   }
	   bulbOff.setValue(val);
	   
	   // Filter time shall be numerical value > 0
	   try
	   {
		   val = Float.parseFloat(filterTime.getText());
	   }
	   catch(Exception e)
	   {
		   val = 0.5f;
	   }
	   if(val < 0.01f)
	   {
		   val = 0.01f;
	   }
	   filterTime.setValue(val);
	   
	   // Detection percent shall be numerical value between 1% and 100%
	   try
	   {
		   val = Float.parseFloat(detectPercent.getText());
	   }
	   catch(Exception e)
	   {
		   val = 75f;
	   }
	   // Detection percent is clamped on both sides: "150" becomes 100, "0.5" becomes 1, and "abc"
	   // becomes 75.
	   if(val < 1.0f)
	   {
		   val = 1.0f;
	   }
	   else if(val > 100.0f)
	   {
		   val = 100.0f;
	   }
	   detectPercent.setValue(val);
	   
		// shot limit shall be numerical value 1 - 1000 pics
	   try
	   {
		   vali = Integer.parseInt(shotMax.getText());
	   }
	   catch(Exception e)
	   {
		   vali = 10;
	   }
	   // Shot limit range is 1 to 1000: "0" becomes 1, "5000" becomes 1000, and unparsable text
	   // becomes 10.
	   if(vali < 1)
	   {
		   vali = 1;
	   }
	   if(vali > 1000)
	   {
		   vali = 1000;
	   }
	   shotMax.setValue(vali);

	   // shot time shall be numerical value 1 - 1000 seconds
	   try
	   {
		   vali = Integer.parseInt(shotTime.getText());
	   }
	   catch(Exception e)
	   {
		   vali = 60;
	   }
	   // The shot window uses the same 1 to 1000 range, with a fallback of 60.
	   if(vali < 1)
	   {
		   vali = 1;
	   }
	   if(vali > 1000)
	   {
		   vali = 1000;
	   }
	   shotTime.setValue(vali);
	   
	 // shot timeout shall be numerical value 1+ seconds
	   try
	   {
		   vali = Integer.parseInt(shotTimeout.getText());
	   }
	   catch(Exception e)
	   {
		   vali = 60;
	   }
	   // The shot timeout has only a lower limit of 1, with a fallback of 60.
	   if(vali < 1)
	   {
		   vali = 1;
	   }
	   shotTimeout.setValue(vali);

	   try
	   {
		   vali = Integer.parseInt(s1numPulses.getText());
	   }
	   catch(Exception e)
	   {
		   vali = 1;
	   }
	   // At least one picture per trigger.
	   if(vali < 1)
	   {
		   vali = 1;
	   }
	   s1numPulses.setValue(vali);
	   
	   try
	   {
		   val = Float.parseFloat(s1preTrigger.getText());
	   }
	   catch(Exception e)
	   {
		   val = 0f;
	   }
	   // The pre-trigger delay may be 0; only negative values are raised.
	   if(val < 0.0f)
	   {
		   val = 0.0f;
	   }
	   s1preTrigger.setValue(val);
	   
	   // Shutter 1 On time shall be numerical value >= 0.1
	   try
	   {
		   val = Float.parseFloat(s1onTime.getText());
	   }
	   catch(Exception e)
	   {
		   val = 0.5f;
	   }
	   if(val < 0.1f)
	   {
		   val = 0.1f;
	   }
	   s1onTime.setValue(val);
	   
	   try
	   {
		   val = Float.parseFloat(s1offTime.getText());
	   }
	   catch(Exception e)
	   {
		   val = 0.5f;
	   }
	   // The off time shares the on time's 0.1 floor and 0.5 fallback.
	   if(val < 0.1f)
	   {
		   val = 0.1f;
	   }
	   s1offTime.setValue(val);
	   
	   try
	   {
		   val = Float.parseFloat(s1periodicHalfPress.getText());
	   }
	   catch(Exception e)
	   {
		   // The duration falls back to 0.5 when unparsable, not to the 30 the field starts with.
		   val = 0.5f;
	   }
	   if(val < 0.1f)
	   {
		   val = 0.1f;
	   }
	   s1periodicHalfPress.setValue(val);
	   
	   try
	   {
		   val = Float.parseFloat(s1periodicInterval.getText());
	   }
	   catch(Exception e)
	   {
		   val = 0.5f;
	   }
	   // A zero interval loaded from the config is shown as 0.10 after the next change.
	   if(val < 0.1f)
	   {
		   val = 0.1f;
	   }
	   s1periodicInterval.setValue(val);
	   
		   try
		   {
			   val = Float.parseFloat(hpTimeout.getText());
		   }
		   catch(Exception e)
		   {
			   // The HP timeout falls back to 30 and is raised to at least 0.1.
			   val = 30f;
		   }
		   if(val < 0.1f)
		   {
			   val = 0.1f;
		   }
		   hpTimeout.setValue(val);
	   
	   // remote wake time shall be numerical value
	   try
	   {
		   val = Float.parseFloat(remoteWakeTime.getText());
	   }
	   catch(Exception e)
	   {
		   val = 30f;
	   }
	   // The remote wake time is only checked for being a number; any value, negative included, is
	   // kept.
	   remoteWakeTime.setValue(val);
	   
	   // wifi timeout shall be numerical value >= 0 minutes (0 = disabled)
	   try
	   {
		   val = Float.parseFloat(wifiTimeout.getText());
	   }
	   catch(Exception e)
	   {
		   val = 5f;
	   }
	   // As on the camera tab, a negative timeout and unparsable text both become 5.
	   if(val < 0.0f)
	   {
		   val = 5f;
	   }
	   // 0 passes through unchanged and keeps the disabled setting the label describes.
	   wifiTimeout.setValue(val);
   }
   
   /**
    * Fires a shutter from the Activate button's model changes. The model reports arm, press,
    * rollover and other changes through the same callback, so pressed holds the last seen pressed
    * state and only a change in it is acted on. The shutter fires on the press, and the release
    * only updates the flag.
    */
   private class BtnModelListener implements ChangeListener
   {
      private boolean pressed = false;
      
      public void stateChanged(ChangeEvent evt)
      {
         ButtonModel model = (ButtonModel)evt.getSource();
         
         // The pressed state has not changed, for example on a rollover or arm change, so there is
         // nothing to do.
         if (model.isPressed() == pressed) 
         {
            return;
         }
         if (model.isPressed()) 
         {
        	 int shutter = 0;
        	 
             // Shutter 1 belongs to fireCamera. A model from any other button leaves 0 and is
             // skipped below.
             if(model == fireCamera.getModel())
             {
            	 shutter = 1;
             }
        	 // Make sure we actually pressed the button
        	 if(shutter != 0)
        	 {
        		 // The Comm call runs on the thread that changed the model, normally the event
        		 // thread; the result is only logged.
        		 if(comm.SabreActivateShutter(sabreID,shutter).success)
        	       {
        	    	   logger.log(Level.INFO, "Shutter activation successful");
        	       }
        	       else
        	       {
        	    	   logger.log(Level.INFO, "Could not activate shutter."  );
        	       }
        	 }
         }
         
         // Recorded last, so the next callback can tell a new press from a repeat of the same
         // state.
         pressed = model.isPressed();
      }
   }
   
   private void elapsedPicsClearActionPerformed(java.awt.event.ActionEvent evt)
   {
	   // Asks the unit to reset its picture count and shows "0" only when Comm reports success.
	   // The next SetConfig replaces it with the unit's own count in either case.
	   if(comm.SabreClearNumPics(sabreID).success)
       {
    	   logger.log(Level.INFO, "cleared elapsed pics");
    	   elapsedPics.setText("0");
       }
       else
       {
    	   logger.log(Level.INFO, "Could not clear elapsed pics." );
       }
   }
   
   /**
    * Colors the wifi key field white for an accepted length and red otherwise. Every edit is
    * always passed on to the document, so the filter never blocks typing.
    */
   public class wifiFilter extends DocumentFilter
   {
	   public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException
	   {
		   // The check uses WifiKeyGood on the inserted text alone.
		   if(WifiKeyGood(string))
		   {
			   wifiKey.setBackground(java.awt.Color.white);
		   }
		   else
		   {
			   wifiKey.setBackground(java.awt.Color.red);
		   }
		   super.insertString(fb, offset, string, attr);
	   }
	   
	   public void replace(FilterBypass fb, int offset, int length, String string, AttributeSet attr) throws BadLocationException
	   {
		   // With null text the color is left unchanged.
		   if(string != null)
		   {
			   // The length after the edit is taken as offset plus the new text's length, which is
			   // the final length when typing at the end or replacing the whole text. Typing the
			   // 8th character (offset 7, length 1) gives 8 and turns the field white.
			   if((string.length() + offset >= 8) && (string.length() + offset <= 63))
			   {
				   wifiKey.setBackground(java.awt.Color.white);
			   }
			   else
			   {
				   wifiKey.setBackground(java.awt.Color.red);
			   }
		   }
		   super.replace(fb, offset, length, string, attr);
	   }
   }

   private boolean WifiKeyGood(String s)
   {
	   // Accepts lengths 8 to 63 inclusive: an 8-character key passes, while 7 or 64 characters do
	   // not. A null string throws NullPointerException at length().
	   boolean good = false;

	   if( (s.length() >= 8) && (s.length() <= 63) )
	   {
		   good = true;
	   }
	   return good;
   }

   /**
    * Modal dialog showing live distance readings. Its constructor starts a polling thread, then
    * shows the dialog, which blocks the caller until it closes. Closing disposes the dialog, and
    * windowClosed interrupts the thread so it stops.
    */
   public class MeasureWindow extends javax.swing.JDialog
   {
       /**
        * Polling thread for this dialog; each new dialog gets its own.
        */
       private Thread measureThread;
       
       public MeasureWindow()
       {
           this.addWindowListener(new WindowListener()
           {
               public void windowActivated(WindowEvent evt)
               {
               }

               public void windowClosed(WindowEvent evt)
               {
                   // The interrupt ends the thread at its next sleep. If it arrives during a Comm
                   // call, the flag stays set and the following sleep throws at once, so at most
                   // one more reading is appended.
                   if (measureThread != null)
                   {
                       measureThread.interrupt();
                   }
               }

               public void windowClosing(WindowEvent evt)
               {
               }

               public void windowDeactivated(WindowEvent evt)
               {
               }

               public void windowDeiconified(WindowEvent evt)
               {
               }

               public void windowIconified(WindowEvent evt)
               {
               }

               public void windowOpened(WindowEvent evt)
               {
               }
           });
           
           // setLocationRelativeTo(null) below centers the dialog, so only the 450 by 300 size
           // from setBounds is kept.
           this.setBounds(100, 100, 450, 300);
           // APPLICATION_MODAL blocks input to the application's other windows while the dialog is
           // open.
           this.setModalityType(ModalityType.APPLICATION_MODAL);
           this.getContentPane().setLayout(new BorderLayout(0, 0));
           this.getContentPane().add(measureScrollPane, BorderLayout.CENTER);
           
           // The title counts from 1, so sabreID 0 shows "Sabre 1 Measurement".
           this.setTitle(String.format("Sabre %d Measurement", sabreID+1));
           this.setLocationRelativeTo(null);

           // The shared text area keeps its old text, so a reopened dialog starts with all earlier
           // readings and detections.
           measureScrollPane.setViewportView(measureContent);
           measureScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
       
           // The thread must start before setVisible, because setVisible on a modal dialog does
           // not return until the dialog closes.
           measureThread = new Thread(new Measure());
           measureThread.start();
           
           // DISPOSE_ON_CLOSE makes closing raise windowClosed, which the listener above needs in
           // order to stop the thread.
           this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
           this.setVisible(true);
       }
       
       /**
        * Polling loop. About once a second it asks Comm for a reading, formats one line and
        * appends it; the only way out is an interrupt.
        */
       private class Measure implements Runnable
       {
           public void run()
           {
               while (true)
               {
            	   try {
	                   // The formatter is created on each pass. The timestamp is local clock time
	                   // as hours, minutes and seconds.
	                   SimpleDateFormat sdfDate = new SimpleDateFormat("HH:mm:ss");
	                   Date now = new Date();
	                   String timeString = String.format("[%s]", sdfDate.format(now));
	                   SabreMeasureResult result = comm.SabreDistanceMeasure(sabreID);
	                   String s;
	                   // A positive distance prints in meters with two decimals, such as "1.25
	                   // meters". Exactly 0 prints "NA" with the other counters, and a negative
	                   // distance is shown as not connected.
	                   if (result.distance > 0)
	                   {
	                       // signalStrength is cast to int because %d rejects a floating value
	                       // with an IllegalFormatConversionException.
	                       s = String.format("%s %.2f meters (%d, ZC:%d, RC:%d, RC1:%d, RC2:%d)\r\n", timeString, result.distance, (int)result.signalStrength, result.zeroCounter, result.rainCounter, result.rc1, result.rc2);
	                   }
	                   else if (result.distance == 0)
	                   {
		                       s = String.format("%s NA (%d, ZC:%d, RC:%d, RC1:%d, RC2:%d)\r\n", timeString, (int)result.signalStrength, result.zeroCounter, result.rainCounter, result.rc1, result.rc2);
	                   }
	                   else
	                   {
		                        s = timeString + "Not connected.\r\n";
	                   }
	                   
	                   // The text is appended on the event thread, as setDetected appends too, so
	                   // no line is lost.
	                   SwingUtilities.invokeLater(() -> {
	                       measureContent.setText(measureContent.getText() + s);
	                   
	                       // Scroll to the bottom when text is added
	                       JScrollBar vertical = measureScrollPane.getVerticalScrollBar();
	                       vertical.setValue(vertical.getMaximum() + 20);
	                   });

					   // The sleep comes after each reading, so each cycle takes one second plus
					   // the time Comm needs.
					   Thread.sleep(1000);
            	   } catch (java.lang.InterruptedException e) {
            		   logger.log(Level.INFO, "MeasureWindow: Exiting" + e.getMessage());
            		   return;
            	   }
                } 
            }
        }
    }
   
   private void triggerDistanceButtonActionPerformed(ActionEvent evt)
   {
 	   // Reads the sensor once. For any reading of 0 or more, it puts the reading into the trigger
 	   // distance field and raises GUI_EVENT_CHANGE with id 0; a negative reading leaves the field
 	   // alone. The button turns green or red, and colorReset restores it one second later.
 	   SabreMeasureResult result = comm.SabreDistanceMeasure(sabreID);
	   if(result.distance >= 0.0f)
	   {
		   // Setting the value also fires the field's listener. Once configSet is true that runs
		   // verifyInput, so a reading of 0 ends up as 0.01.
		   triggerDistance.setValue(result.distance);
		   triggerDistanceButton.setBackground(Color.green);

		   eventHandler.event(GuiEventType.GUI_EVENT_CHANGE, "Config change", 0);
	   }
	   else
	   {
		   triggerDistanceButton.setBackground(Color.red);
	   }
		   
		   // A new reset thread starts on each click, whether the reading succeeded or not.
		   colorThread = new Thread(new colorReset());
		   colorThread.start();
   }

   /**
    * Same flow as the trigger distance button, applied to the lower end of the window range.
    */
   private void distanceMinButtonActionPerformed(ActionEvent evt)
   {
	   // set the distanceMin value from a sensor measurement
	   SabreMeasureResult result = comm.SabreDistanceMeasure(sabreID);
	   if(result.distance >= 0.0f)
	   {
		   distanceMin.setValue(result.distance);
		   distanceMinButton.setBackground(Color.green);

		   eventHandler.event(GuiEventType.GUI_EVENT_CHANGE, "Config change", 0);
	   }
	   else
	   {
		   distanceMinButton.setBackground(Color.red);
	   }
		   
		   colorThread = new Thread(new colorReset());
		   colorThread.start();
   }
   
   /**
    * Same flow again, applied to the upper end of the window range.
    */
   private void distanceMaxButtonActionPerformed(ActionEvent evt)
   {
	   // set the distanceMax value from a sensor measurement
	   SabreMeasureResult result = comm.SabreDistanceMeasure(sabreID);
	   if(result.distance >= 0.0f)
	   {
		   distanceMax.setValue(result.distance);
		   distanceMaxButton.setBackground(Color.green);

		   eventHandler.event(GuiEventType.GUI_EVENT_CHANGE, "Config change", 0);
	   }
	   else
	   {
		   distanceMaxButton.setBackground(Color.red);
	   }
		   
		   colorThread = new Thread(new colorReset());
		   colorThread.start();
   }

   /**
    * Update GUI components when settings are changed
    */
   private void updateComponents()
   {
	   	// The lidar mode decides which distance inputs are live. Auto range enables detection
	   	// percent and filter time, manual enables only the trigger distance and its button, and
	   	// window enables min and max with their buttons. An index matching none of the three
	   	// SabreMode values leaves all of them as they were.
	   	int i = lidarMode.getSelectedIndex();
	   	if(i == SabreMode.MODE_AUTO_RANGE.toInt())
	   	{
	   		detectPercent.setEnabled(true);
	   		filterTime.setEnabled(true);
	   		
	   		triggerDistance.setEnabled(false);
	   		triggerDistanceButton.setEnabled(false);
	   		distanceMin.setEnabled(false);
	   		distanceMinButton.setEnabled(false);
	   		distanceMax.setEnabled(false);
	   		distanceMaxButton.setEnabled(false);
	   	}
	   	else if(i == SabreMode.MODE_MANUAL.toInt())
		{
			detectPercent.setEnabled(false);
	   		filterTime.setEnabled(false);

			triggerDistance.setEnabled(true);
	   		triggerDistanceButton.setEnabled(true);
	   		distanceMin.setEnabled(false);
	   		distanceMinButton.setEnabled(false);
	   		distanceMax.setEnabled(false);
	   		distanceMaxButton.setEnabled(false);
		}
		else if(i == SabreMode.MODE_WINDOW.toInt())
		{
			detectPercent.setEnabled(false);
	   		filterTime.setEnabled(false);
	   		
	   		triggerDistance.setEnabled(false);
	   		triggerDistanceButton.setEnabled(false);
	   		distanceMin.setEnabled(true);
	   		distanceMinButton.setEnabled(true);
	   		distanceMax.setEnabled(true);
	   		distanceMaxButton.setEnabled(true);
		}
		
		// Bulb IO mode disables the shutter timing fields and the X-beam timeout and enables the
		// bulb fields. Any other mode does the reverse, with the X-beam timeout enabled only in
		// the both-beams mode.
		i = ioMode.getSelectedIndex();
		if(i == SabreIoMode.IO_MODE_BULB.toInt())
		{
			// Enable bulb fields, disable shutter1 fields
	   		bulbRefresh.setEnabled(true);
	   		bulbOff.setEnabled(true);
	   		s1numPulses.setEnabled(false);
	   		s1preTrigger.setEnabled(false);
	   		s1onTime.setEnabled(false);
	   		s1offTime.setEnabled(false);
	   		xbsTimeout.setEnabled(false);

		}
		else
		{
	   		bulbRefresh.setEnabled(false);
	   		bulbOff.setEnabled(false);
	   		s1numPulses.setEnabled(true);
	   		s1preTrigger.setEnabled(true);
	   		s1onTime.setEnabled(true);
	   		s1offTime.setEnabled(true);
	   		
	   		if(i == SabreIoMode.IO_MODE_XBEAM_BOTH.toInt())
			{
		   		xbsTimeout.setEnabled(true);
			}
	   		else
	   		{
	   			xbsTimeout.setEnabled(false);
	   		}
		}

	   	// The HP timeout is editable only while HP Always On is checked.
	   	if(hpAlwaysOn.isSelected())
	   	{
	   		hpTimeout.setEnabled(true);
	   	}
	   	else
	   	{
	   		hpTimeout.setEnabled(false);
	   	}
   }
   
   /**
    * Appends the text to the same area the measurement dialog uses and scrolls to the end. The
    * text accumulates whether or not the dialog is open. It is called from the network thread, so
    * the text is appended on the event thread.
    */
   public void setDetected(String s)
   {
	   SwingUtilities.invokeLater(() -> {
		   measureContent.setText(measureContent.getText() + s);
	       JScrollBar vertical = measureScrollPane.getVerticalScrollBar();
	       // A value past the maximum is clamped by the scroll bar's model to maximum minus the
	       // visible extent, which is the bottom.
	       vertical.setValue(vertical.getMaximum() + 20);
	   });
   }
   
}
