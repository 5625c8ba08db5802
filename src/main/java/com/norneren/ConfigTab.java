package com.norneren;

import java.awt.Color;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * Configuration panel. Declares the fields for the shutter, auxiliary, wireless, Wi-Fi, power,
 * temperature, and time-lapse controls, along with the layout constants used to size them.
 */
@SuppressWarnings("serial")
public class ConfigTab extends JPanel{
    /**
     * The logger is looked up under the ScoutCam class name, not ConfigTab, so this panel's
     * messages go to the same logger and share its level and handlers.
     */
    private Logger logger = Logger.getLogger(com.norneren.ScoutCam.class.getName());

    /**
     * Public and mutable, so any holder of this panel can set or clear it; nothing in this class
     * keeps it in step with the device.
     */
    public boolean configSet;	//Used to note if this is the active config in FW
    
    private int swID;

    /**
     * Position of the wildcard entry in the source combo boxes. If the item list is reordered or
     * grows before this slot, this index must move with it, or "any" will map to a different
     * source.
     */
    private final int INPUT_SOURCE_ANY_INDEX = 2; // Item 2 is the wildcard
    /**
     * Position of the wildcard entry in the source ID combo boxes. It is separate from the source
     * index because the two lists hold different items, so the two values cannot be assumed equal.
     */
    private final int INPUT_SOURCE_ID_ANY_INDEX = 4;
    
    private JLabel titleLabel;

    private JLabel elapsedPicsLabel;
    private JTextField elapsedPics;
    private JButton elapsedPicsClear;

    //SW Version
    private JLabel softwareIDLabel;
    private JTextField softwareVersion;
    private JLabel wifiVersionLabel;
    private JTextField wifiVersion;
    private JTextField hardwareID;
    private JLabel hardwareIDLabel;

	// Battery 
	private JLabel batVoltageLabel;
	/**
	 * Formatted field, so the text shown depends on the formatter it is given; a value that the
	 * formatter rejects stays uncommitted until it is corrected.
	 */
	private JFormattedTextField batVoltage; 
	
    // Repeater Battery 
	private JLabel repeaterBatVoltageLabel;
	private JFormattedTextField repeaterBatVoltage;
	
    //Shot Count Limit	
	private JFormattedTextField shotMax; 
	private JLabel shotMaxLabel;
	private JLabel shotMaxSecLabel;   
    //Shot Time
	private JFormattedTextField shotTime; 
	private JLabel shotTimeLabel;
    private JLabel shotTimeSecLabel;   
    //Shutdown Voltage
	private JFormattedTextField shutdownVoltage; 
	private JLabel shutdownVoltageLabel;
    private JLabel shutdownVoltageVoltsLabel;  
    //ShotTimeout
	private JFormattedTextField shotTimeout; 
	private JLabel shotTimeoutLabel;
    private JLabel shotTimeoutSecLabel;    
    //Shot limit enabled    
	private JCheckBox shotLimitEnabled; 
	private JLabel shotLimitEnabledLabel;    

	

	
    // First Shutter Input Panel
    private JComboBox s1source;
    /**
     * Paired with s1source. The ID choice is read together with the source choice, and
     * INPUT_SOURCE_ID_ANY_INDEX applies to this list, not to the source list.
     */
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
    /**
     * The second on and off times sit next to the first pair, so each shutter has two separate
     * pulse timings.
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
    private JFormattedTextField s1hpLimit; 
    private JLabel s1hpLimitLabel;
    private JLabel s1hpLimitSecLabel;    
    private JCheckBox s1finalOff; 
    private JLabel s1finalOffLabel;		
    private JCheckBox s1extendOn; 
    private JLabel s1extendOnLabel;		
    private JCheckBox s1extendOff; 
    private JLabel s1extendOffLabel;	
   	//Periodic half press elements
    private JFormattedTextField s1periodicHalfPress; 
    private JLabel s1periodicHalfPressLabel;
    private JLabel s1periodicHalfPressSecLabel;     
    private JFormattedTextField s1periodicInterval; 
    private JLabel s1periodicIntervalLabel;   
    private JComboBox s1periodicIntervalUnits;
    private JCheckBox s1phpEnabled; 
    private JLabel s1phpEnabledLabel;

    // Second Shutter Input Panel
    private JComboBox s2source;
    /**
     * Same layout as the first shutter; any change to the S1 field set should be mirrored here and
     * in the three auxiliary groups.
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
    private JLabel s2periodicHalfPressLabel;
    private JLabel s2periodicHalfPressSecLabel;           
    private JFormattedTextField s2periodicInterval; 
    private JLabel s2periodicIntervalLabel;  
    private JComboBox s2periodicIntervalUnits;    
    private JCheckBox s2phpEnabled; 
    private JLabel s2phpEnabledLabel;

    // First Auxiliary Input Panel
    private JComboBox aux1source;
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
     * Auxiliary inputs carry their own time window box but no half press limit or periodic half
     * press fields, unlike the shutter inputs.
     */
    private TimeWindowBox aux1twPanel;	

    // Second Auxiliary Input Panel
    private JComboBox aux2source;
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
    private TimeWindowBox aux2twPanel;	

    // Third Auxiliary Input Panel
    private JComboBox aux3source;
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
    private TimeWindowBox aux3twPanel;	

    private JLabel shutter1TitleLabel;
    private JLabel shutter2TitleLabel; 
    private JLabel aux1TitleLabel;  
    private JLabel aux2TitleLabel;  
    private JLabel aux3TitleLabel;  
    
    private JComboBox wirelessChannel;
    private JLabel wirelessChannelLabel;
    private JButton wirelessChannelScan;
    
    private JComboBox wirelessWakeSpeed;
    private JLabel wirelessWakeSpeedLabel;
    
    private JComboBox wifiChannel;
    private JLabel wifiChannelLabel;
    
    private JComboBox wifiSecurity;
    private JLabel wifiSecurityLabel;
    
    /**
     * Wi-Fi key shown in a formatted text field, not a password field, so it shows as plain text
     * on screen.
     */
    private JFormattedTextField wifiKey;    
    private JLabel wifiKeyLabel;
    private JLabel wifiKeySecLabel;


    private JFormattedTextField wifiTimeout; 
    private JLabel wifiTimeoutLabel; 
    private JLabel wifiTimeoutSecLabel;    

    private JCheckBox flashReadyWait; 
    private JLabel flashReadyWaitLabel;
    
    
    private JCheckBox infraredEnabled;
    private JLabel infraredEnabledLabel;

    private JComboBox infraredMode;
    private JLabel infraredModeLabel;
    
    //Camera power control parameters
    private JCheckBox cameraPower;
    private JLabel cameraPowerLabel;
    
    private JCheckBox cameraPowerKill;
    private JLabel cameraPowerKillLabel;
    private JLabel cameraPowerKillPostLabel;
    
    private JCheckBox ledDebug;
    private JLabel ledDebugLabel;
    
    private JLabel powerCamIntTitleLabel; 
    private JLabel pwrCam1WakeTimeLabel;
    private JFormattedTextField pwrCam1WakeTime;
	private JLabel pwrCam1WakeTimeSecLabel; 
    /**
     * Each powered camera has its own wake source and source ID pair, using the same wildcard
     * indexes as the shutter and auxiliary inputs.
     */
    private JComboBox pwrCam1WakeSource;
    private JComboBox pwrCam1WakeSourceID;
    private JLabel pwrCam1WakeSourceLabel;
    
    private JLabel powerCamExtTitleLabel; 
    private JLabel pwrCam2WakeTimeLabel; 
    private JFormattedTextField pwrCam2WakeTime;
	private JLabel pwrCam2WakeTimeSecLabel; 
    private JComboBox pwrCam2WakeSource;
    private JComboBox pwrCam2WakeSourceID;
    private JLabel pwrCam2WakeSourceLabel;
    
    private JCheckBox defrostEnabled; 
    private JLabel defrostEnabledLabel;
    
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
     * Inside readings have no labels of their own; they share a row with the outside readings and
     * use those labels.
     */
    private JFormattedTextField insideTemp;
    private JFormattedTextField insideDewpoint;
    private JFormattedTextField insideHumidity;
    
    private JButton defrostRead;
    
    private JLabel debugLabel;
    
    //Timelapse
    private JLabel tlIntervalLabel;
    /**
     * Interval value whose unit comes from tlIntervalUnits.
     */
    private JFormattedTextField tlInterval;
    private JComboBox tlIntervalUnits;

    private JLabel tlPicsTotalLabel;
    private JFormattedTextField tlPicsTotal;

    private JLabel tlPicsElapsedLabel;
    /**
     * Elapsed count read back from the device; tlRead refreshes it, so typing here does not change
     * the count on the device.
     */
    private JFormattedTextField tlPicsElapsed;

    private JLabel tlOnTriggerLabel;
    private JCheckBox tlOnTrigger;
    
    private JButton tlRead;
    private JButton tlStart;
    //JPanels
    private JPanel shutter1Panel; //S1 panel
    private JPanel shutter2Panel; //S2 Panel
    private JPanel aux1Panel; //Aux1 panel
    private JPanel aux2Panel; //Aux2 panel
    private JPanel aux3Panel; //Aux3 Panel
    private JPanel powerPanel; //Camera power panel
    private JPanel pwrCamPanel; //Sub-panel for power camera control
    private JPanel php1Panel; //Periodic half press
    private JPanel php2Panel; //Periodic half press
    private JPanel flashPanel; //Flash 
    private JPanel infraredPanel; //Infrared panel
    private JPanel timelapsePanel; //Time-lapse panel
    
    //Toggle buttons for the expandable panels
    private JToggleButton cameraExpand; //S1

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
    
    private TimeWindowBox tw1Panel; //S1 Time window control panel
    private TimeWindowBox tw2Panel; //S2 Time window control panel
    private JPanel wirelessPanel; //Panel for selecting wireless parameters
    private JPanel wifiPanel; //Panel for selecting Wifi parameters
    private JPanel timePanel; //Panel for selecting Board time setting
    private JPanel shotLimitPanel; //Panel for shot limiting controls
    
    //Action buttons
    private JButton fireCamera1;
    private JButton fireCamera2;
    private JButton aux1Button;
    private JButton aux2Button;
    private JButton aux3Button;
    
    private JButton loadDefaultsButton;

    

    private GuiEvent eventHandler;
    private Comm comm;

    /**
     * Saved at setup so a button recoloured by colorThread can be put back to its first look.
     */
    private Color buttonDefaultColor;
    
    private Thread colorThread;
    /**
     * Filler panel that absorbs spare space, so the real panels keep their size when others
     * collapse.
     */
    private JPanel placeholder; //Invisible, takes up extra panel space

    //Layout constants
    private final String SPACER = "  ";

    /**
     * Shutter panels are narrower than PANEL_WIDTH, so the two shutter columns fit side by side.
     */
    private final int SHUTTER_PANEL_WIDTH = 300;
    private final int PANEL_WIDTH = 400;
    private final int PANEL_HEIGHT = 185;

    private final int TF_BOX_WIDTH = 50;
    /**
     * Fixed size for the numeric entry boxes, so every row lines up the same whatever the text
     * length.
     */
    private final int TF_BOX_HEIGHT = 25;

    private final int TOP_INSETS = 10;
    private final int RIGHT_INSETS = 0;
    private final int LEFT_INSETS = 5;
    /**
     * Extra left inset for nested rows, so sub-settings sit visibly under their parent checkbox.
     */
    private final int INDENT_INSET = 40;
    private final int BORDER_WIDTH = 2;

    private final int BUTTON_EXPAND_WIDTH = 160;
    private final int BUTTON_EXPAND_HEIGHT = 30;



}
