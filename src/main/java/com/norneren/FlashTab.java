/*
 * Edits the settings of one flash unit, picked by flashID, through Swing controls laid out on a
 * grid. SetConfig copies config.flash[flashID] into the controls and then sets configSet, and
 * GetConfig writes the control values back into the same entry. The power usage, wireless and wake
 * speed combo boxes and a slider release call updateController, which raises
 * GUI_EVENT_FLASH_CHANGE through the handler only once configSet is true. The slider release, the
 * test button and the defaults button also talk directly to the device through Comm.
 */
package com.norneren;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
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
 * The panel is created hidden and has a fixed preferred size of 400 by 185, so another component
 * has to call setVisible to show it.
 */
public class FlashTab extends JPanel {
       
    /**
     * Uses the logger named after ScoutCam rather than one named after this class, so this panel's
     * messages go to that shared logger.
     */
    private Logger logger = Logger.getLogger(ScoutCam.class.getName());
    /**
     * Stays false until the first SetConfig has finished, so the action events that combo boxes
     * fire while that first config is loaded are not passed on as user changes.
     */
    public boolean configSet;

    // Variables declaration
    private JButton fireFlash;
    private JSlider flashPower;
    private JLabel flashPowerLabel;
    private JTextField flashPowerText;
    private JComboBox powerUsage;
    private JLabel powerUsageLabel;
    private JLabel softwareIDLabel;
    private JTextField softwareVersion;
    private JLabel batVoltageLabel;
    private JFormattedTextField batVoltage;
    private JComboBox wirelessChannel;
    private JLabel wirelessChannelLabel;
    private JComboBox wirelessID;
    private JLabel wirelessIDLabel;
    private JComboBox wirelessWakeSpeed;
    private JLabel wirelessWakeSpeedLabel;
    private JLabel titleLabel;
    private TimeWindowBox tw1Panel;
    private TimeWindowBox tw2Panel;
    private JButton loadDefaultsButton;
    /**
     * Indexes config.flash in SetConfig and GetConfig, and is sent as the data value of each
     * GUI_EVENT_FLASH_CHANGE and each Comm call.
     */
    public int flashID;
    private GuiEvent eventHandler;
    private Comm comm;
    // End of variables declaration
                            
    private final int SLIDER_H_X_DIM = 180;
    private final int SLIDER_H_Y_DIM = 30;
    private final int PANEL_WIDTH = 400;
    private final int PANEL_HEIGHT = 185;
    private JPanel placeholder; 

    /**
     * Power labels indexed by the slider value, shown with a "1/" prefix, so value 0 shows "1/128"
     * and value 21 shows "1/1". It has 22 entries, matching slider range 0 to 21, and the two must
     * change together.
     */
    private final String[] fp = {"128","128 + 1/3","128 + 2/3",
					"64","64 + 1/3","64 + 2/3",
					"32","32 + 1/3","32 + 2/3",
					"16","16 + 1/3","16 + 2/3",
					"8","8 + 1/3","8 + 2/3",
					"4","4 + 1/3","4 + 2/3",
					"2","2 + 1/3","2 + 2/3",
					"1"};

    /**
     * Creates new form flashTab
     */
    public FlashTab(GuiEvent handler, Comm cm, int id) {
    	
        // The handler and Comm are stored before any control is built, because the listeners added
        // below use them.
        eventHandler = handler;
        comm = cm;
        flashID = id;
    	
        titleLabel = new JLabel();
        titleLabel.setText("");

        flashPowerLabel = new JLabel();
        flashPowerLabel.setText("Power:");

        flashPowerText = new JTextField();
        flashPowerText.setEditable(false);
        flashPowerText.setMinimumSize(new Dimension(80, 22));
        flashPowerText.setPreferredSize(new Dimension(80, 25));
                
        flashPower = new JSlider();
        flashPower.setMinimum(0); 
        // The maximum of 21 is the last valid index into fp, so a higher maximum would make the
        // text updates throw ArrayIndexOutOfBoundsException.
        flashPower.setMaximum(21);
        flashPower.setMajorTickSpacing(1);
        flashPower.setSnapToTicks(true);
        flashPower.setOrientation(JSlider.HORIZONTAL);
        flashPower.setValue(0);
        // Without focus the slider cannot be moved by the keyboard, so every change comes from the
        // mouse and ends in the mouse release that sends the level to the flash.
        flashPower.setFocusable(false);
        // Fires repeatedly during a drag and only refreshes the text, so the device is not sent
        // every intermediate value.
        flashPower.addChangeListener(new javax.swing.event.ChangeListener() {
        	public void stateChanged(javax.swing.event.ChangeEvent evt)
            {
                flashPowerStateChanged(evt);
            }
        });
        // The power level goes to the device only when the mouse button is let go, once per drag.
        flashPower.addMouseListener(new MouseAdapter() {
        	public void mouseReleased(MouseEvent evt) {
                flashPowerMouseReleased(evt);
            }
        });
        flashPower.setPreferredSize(new Dimension(SLIDER_H_X_DIM, SLIDER_H_Y_DIM));
        
        powerUsageLabel = new JLabel();
        powerUsageLabel.setText("Power Usage:");
        
        powerUsage = new JComboBox();
        // The selected index, not the text, is stored as powerMode, so High is 0, Medium 1 and Low
        // 2, and reordering the items changes the stored values.
        powerUsage.setModel(new DefaultComboBoxModel(new String[] { "High", "Medium", "Low" }));
        powerUsage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });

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
        // Two decimal places are always shown, so a voltage of 3.7 shows as "3.70".
        batVoltage.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        batVoltage.setValue(0.0f);

        wirelessChannelLabel = new JLabel();
        wirelessChannelLabel.setText("Wireless Channel:");

        wirelessChannel = new JComboBox();
        // The index is stored as wirelessChannel, so the item shown as "1" is stored as 0 and "15"
        // as 14.
        wirelessChannel.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15" }));
        wirelessChannel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });

        wirelessIDLabel = new JLabel();
        wirelessIDLabel.setText("Wireless ID:");

        wirelessID = new JComboBox();
        // As with the channel, the index is stored, so the ID shown as "1" is stored as 0.
        wirelessID.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8" }));
        wirelessID.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });

        wirelessWakeSpeedLabel = new JLabel();
        wirelessWakeSpeedLabel.setText("Wakeup Speed:");

        wirelessWakeSpeed = new JComboBox();
        // The index is stored as wirelessSpeed, with Normal as 0 and Fast as 1.
        wirelessWakeSpeed.setModel(new DefaultComboBoxModel(new String[] { "Normal", "Fast" }));
        wirelessWakeSpeed.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });

        loadDefaultsButton = new JButton();
        loadDefaultsButton.setText("Load Flash Defaults");
        loadDefaultsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                loadDefaultsButtonActionPerformed(evt);
            }
        });

        fireFlash = new JButton();
        fireFlash.setText("Test");
        // Listens to the button model rather than to action events, so the flash fires as soon as
        // the button is pressed down, not when it is released.
        fireFlash.getModel().addChangeListener(new BtnModelListener());
        
        // Both boxes get the same handler, event type and flashID that updateController uses for
        // the other controls.
        tw1Panel = new TimeWindowBox(handler, GuiEventType.GUI_EVENT_FLASH_CHANGE, flashID, "Time Window 1");
        tw2Panel = new TimeWindowBox(handler, GuiEventType.GUI_EVENT_FLASH_CHANGE, flashID, "Time Window 2");
        
        // placeholder to stretch empty space between bottom item and panel boundary
        placeholder = new JPanel();
        
        final int TOP_INSETS = 10;
        final int RIGHT_INSETS = 5;
        final int LEFT_INSETS = 5;
        
        setPreferredSize(new Dimension(PANEL_WIDTH, PANEL_HEIGHT));
        setLayout(new GridBagLayout());
        
        
        // A single constraints object is reused for every add, so each field keeps its last value
        // until it is reassigned, and each block relies on the ones before it; for example the
        // weightx of 1.0 set for the title stays until the next block sets it to 0.
        GridBagConstraints c = new GridBagConstraints();
        
        // Add titleLabel        
        c.insets = new Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.weighty = 0.00;
        c.weightx = 1.00;
        // The title sits in column 4 and spans five columns, to the right of the label, slider,
        // text and button columns used in row 1.
        c.gridx = 4;
        c.gridy = 0;
        c.gridwidth = 5;
        add(titleLabel, c);
        
        // Add power level label       
        c.anchor = GridBagConstraints.EAST;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 1;
        c.weighty = 0.00;
        c.weightx = 0.00;
        add(flashPowerLabel, c);
        
        // Add flash slider        
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 1;
        add(flashPower, c);
                       
        // Add power level text field                
        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        add(flashPowerText, c);
        
        // Add test flash button        
        c.gridx = 3;
        c.gridy = 1;
        add(fireFlash, c);
        
        // Add power usage label        
        c.anchor = GridBagConstraints.EAST;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 2;
        add(powerUsageLabel, c);

        // Add power usage combo box        
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 2;
        add(powerUsage, c);
       
        // Add wireless ID label        
        c.anchor = GridBagConstraints.EAST;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 3;
        add(wirelessIDLabel, c);

        // Add wireless ID combo box        
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 3;
        add(wirelessID, c);
         
        // Add channel label        
        c.anchor = GridBagConstraints.EAST;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 4;
        add(wirelessChannelLabel, c);

        // Add channel combo box        
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 4;
        add(wirelessChannel, c);
          
        // Add wake speed label        
        c.anchor = GridBagConstraints.EAST;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 5;
        add(wirelessWakeSpeedLabel, c);

        // Add wake speed combo box        
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 5;
        add(wirelessWakeSpeed, c);
            
        // Add time window 1 panel        
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 6;
        add(tw1Panel, c);

        // Add time window 2 panel        
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 7;
        add(tw2Panel, c);

        // Add SW ID label        
        c.anchor = GridBagConstraints.EAST;
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 8;
        add(softwareIDLabel, c);

        // Add SW ID text field        
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 8;
        add(softwareVersion, c);
        
        // Add Battery voltage label        
        c.anchor = GridBagConstraints.WEST;
        // The voltage label and its value share row 9 and column 0; they are set apart only by
        // left insets of 58 and 110 pixels, not by columns.
        c.insets = new Insets(TOP_INSETS, 58, 0, RIGHT_INSETS);
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 9;
        add(batVoltageLabel, c);

        // Add Battery voltage value        
        c.insets = new Insets(TOP_INSETS, 110, 0, RIGHT_INSETS);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 9;
        add(batVoltage, c);
            
        // Add load defaults button        
        c.anchor = GridBagConstraints.WEST;
        // Puts back the normal insets after the two voltage widgets changed the left inset.
        c.insets = new Insets(TOP_INSETS, LEFT_INSETS, 0, RIGHT_INSETS);
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 10;
        add(loadDefaultsButton, c);


        c.gridwidth = 5;        
        // This is the only nonzero weighty in the layout, so the placeholder takes all extra
        // height and holds the other rows at the top.
        c.weighty = 1.0;
        c.gridx = 0;
        c.gridy = 11;
        add(placeholder, c);
 

        
        setBorder(BorderFactory.createEtchedBorder());
        setVisible(false);
        
                              
    }


    /**
     * A failed power command is only logged; the text is still refreshed and updateController
     * still runs, so the stored config can hold a level the flash did not accept.
     */
    private void flashPowerMouseReleased(MouseEvent evt) {                                             
        
    	logger.log(Level.INFO, "Updating flash power level");
    	if(comm.flashSetPowerLevel(flashID, flashPower.getValue()).success == false)
            logger.log(Level.INFO, "Could not set flash power level");
    	// Reads the value back from the slider, so the label shows what the slider holds when the
    	// button is released.
    	flashPowerText.setText("1/" + fp[flashPower.getValue()]);
 
        updateController();
    }                                            

    /**
     * Refreshes only the label, both while dragging and when SetConfig sets the value, and sends
     * nothing to the device.
     */
    private void flashPowerStateChanged(ChangeEvent evt) {                                        
        flashPowerText.setText("1/" + fp[flashPower.getValue()]); 
    }                                       

    /**
     * Fires the flash once through Comm and logs whether it worked.
     */
    private void fireFlashActionPerformed(ActionEvent evt) {                              
    	if (comm.flashFire(flashID).success) {
            logger.log(Level.INFO, "Fire Flash successful");
    	} else {
            logger.log(Level.INFO, "Could not fire flash.");
    	}
    }                                             

    /**
     * After the device loads its defaults, GUI_EVENT_READ_CONFIG with data 0 is raised so the
     * handler can read the new values back. On failure only a log entry is made and the controls
     * stay as they are.
     */
    private void loadDefaultsButtonActionPerformed(ActionEvent evt) {                                                   
    	if (comm.flashLoadDefaults(flashID).success) {
            logger.log(Level.INFO, "Load Flash Defaults successful");
            eventHandler.event(GuiEventType.GUI_EVENT_READ_CONFIG, "read config", 0);    	
    	} else {
            logger.log(Level.INFO, "Load Flash Defaults was NOT successful");
    	}
    }                                                  

    /**
     * Loads config.flash[flashID] into the controls. Each combo box and time field is set only
     * when its value differs, so no listener runs for a value already shown. A stored index
     * outside a combo box's item count makes setSelectedIndex throw IllegalArgumentException.
     */
    public void SetConfig(Config config)
    {
    	// The version is built from three 4-bit fields at bits 8, 4 and 0; for example softwareID
    	// 0x8123 gives 1, 2 and 3, so the text is "1.2.3", and bit 15 is tested next.
    	String swVersion;
    	
        // set software version ID
    	swVersion = Integer.toString(config.flash[flashID].softwareID >> 8 & 0xF) + "." +
    			 					 Integer.toString(config.flash[flashID].softwareID >> 4 & 0xF) + "." +
                                   Integer.toString(config.flash[flashID].softwareID & 0xF); 
    	// With bit 15 set, as in 0x8123, the text becomes "1.2.3 Dev".
    	if ((config.flash[flashID].softwareID & 0x8000) > 0) swVersion = swVersion + " Dev";
        softwareVersion.setText(swVersion);
        
        // set battery voltage
        batVoltage.setValue(config.flash[flashID].batVoltage);
        
        // set wireless ID
        if (wirelessID.getSelectedIndex() != config.flash[flashID].wirelessID) wirelessID.setSelectedIndex(config.flash[flashID].wirelessID);

        // set wireless channel
        if (wirelessChannel.getSelectedIndex() != config.flash[flashID].wirelessChannel) wirelessChannel.setSelectedIndex(config.flash[flashID].wirelessChannel);

        // set wake speed
        if (wirelessWakeSpeed.getSelectedIndex() != config.flash[flashID].wirelessSpeed) wirelessWakeSpeed.setSelectedIndex(config.flash[flashID].wirelessSpeed);

        // set power usage
        if (powerUsage.getSelectedIndex() != config.flash[flashID].powerMode) powerUsage.setSelectedIndex(config.flash[flashID].powerMode);
               
        // set power level
        flashPower.setValue(config.flash[flashID].power);
        // Reads the value back from the slider instead of using config power, because the slider
        // keeps its value within 0 to 21, so the fp lookup stays in range even when the stored
        // power is not.
        flashPowerText.setText("1/" + fp[flashPower.getValue()]);
 
        // set time window 1
        tw1Panel.twEnabled.setSelected(config.flash[flashID].timeWindow[0].enabled);
        // Each field value is compared as a number with the stored byte and set only when they
        // differ; the on and off AM/PM choices are stored as combo box indexes.
        if (((Number)tw1Panel.onHour.getValue()).intValue() != config.flash[flashID].timeWindow[0].onHour) tw1Panel.onHour.setValue(config.flash[flashID].timeWindow[0].onHour);
        if (((Number)tw1Panel.onMin.getValue()).intValue() != config.flash[flashID].timeWindow[0].onMinute) tw1Panel.onMin.setValue(config.flash[flashID].timeWindow[0].onMinute);
        if (((Number)tw1Panel.offHour.getValue()).intValue() != config.flash[flashID].timeWindow[0].offHour) tw1Panel.offHour.setValue(config.flash[flashID].timeWindow[0].offHour);
        if (((Number)tw1Panel.offMin.getValue()).intValue() != config.flash[flashID].timeWindow[0].offMinute) tw1Panel.offMin.setValue(config.flash[flashID].timeWindow[0].offMinute);
        if (tw1Panel.onAmPm.getSelectedIndex() != config.flash[flashID].timeWindow[0].onAmpm) tw1Panel.onAmPm.setSelectedIndex(config.flash[flashID].timeWindow[0].onAmpm);
        if (tw1Panel.offAmPm.getSelectedIndex() != config.flash[flashID].timeWindow[0].offAmpm) tw1Panel.offAmPm.setSelectedIndex(config.flash[flashID].timeWindow[0].offAmpm);

        // set time window 2 
        tw2Panel.twEnabled.setSelected(config.flash[flashID].timeWindow[1].enabled);
        // The same checks for the second window, which reads timeWindow[1].
        if (((Number)tw2Panel.onHour.getValue()).intValue() != config.flash[flashID].timeWindow[1].onHour) tw2Panel.onHour.setValue(config.flash[flashID].timeWindow[1].onHour);
        if (((Number)tw2Panel.onMin.getValue()).intValue() != config.flash[flashID].timeWindow[1].onMinute) tw2Panel.onMin.setValue(config.flash[flashID].timeWindow[1].onMinute);
        if (((Number)tw2Panel.offHour.getValue()).intValue() != config.flash[flashID].timeWindow[1].offHour) tw2Panel.offHour.setValue(config.flash[flashID].timeWindow[1].offHour);
        if (((Number)tw2Panel.offMin.getValue()).intValue() != config.flash[flashID].timeWindow[1].offMinute) tw2Panel.offMin.setValue(config.flash[flashID].timeWindow[1].offMinute);
        if (tw2Panel.onAmPm.getSelectedIndex() != config.flash[flashID].timeWindow[1].onAmpm) tw2Panel.onAmPm.setSelectedIndex(config.flash[flashID].timeWindow[1].onAmpm);
        if (tw2Panel.offAmPm.getSelectedIndex() != config.flash[flashID].timeWindow[1].offAmpm) tw2Panel.offAmPm.setSelectedIndex(config.flash[flashID].timeWindow[1].offAmpm);

        // Set only after every control holds the loaded values. From now on, changing a control,
        // including through a later SetConfig, sends GUI_EVENT_FLASH_CHANGE.
        configSet = true;
    }
    
    /**
     * Writes the editable settings back into config.flash[flashID]. softwareID and batVoltage are
     * not written, since the panel only displays them.
     */
    public void GetConfig(Config config)
    {
    	config.flash[flashID].wirelessID = wirelessID.getSelectedIndex();
    	config.flash[flashID].wirelessChannel = wirelessChannel.getSelectedIndex();
    	config.flash[flashID].wirelessSpeed = wirelessWakeSpeed.getSelectedIndex();
    	config.flash[flashID].powerMode = powerUsage.getSelectedIndex();
    	// The slider index 0 to 21 is stored directly as the power level.
    	config.flash[flashID].power = flashPower.getValue();
      
        // get time window 1
    	config.flash[flashID].timeWindow[0].enabled = tw1Panel.twEnabled.isSelected();
    	// Each time field is parsed from its displayed text, so text that is not a whole number
    	// throws NumberFormatException. The byte cast keeps only the low 8 bits, so 300 would be
    	// stored as 44.
    	config.flash[flashID].timeWindow[0].onHour = (byte)Integer.parseInt(tw1Panel.onHour.getText());
    	config.flash[flashID].timeWindow[0].onMinute = (byte)Integer.parseInt(tw1Panel.onMin.getText());
    	config.flash[flashID].timeWindow[0].offHour = (byte)Integer.parseInt(tw1Panel.offHour.getText());
    	config.flash[flashID].timeWindow[0].offMinute = (byte)Integer.parseInt(tw1Panel.offMin.getText());
        // The AM/PM choice is stored as its combo box index, narrowed to a byte.
        config.flash[flashID].timeWindow[0].onAmpm = (byte)tw1Panel.onAmPm.getSelectedIndex();
        config.flash[flashID].timeWindow[0].offAmpm = (byte)tw1Panel.offAmPm.getSelectedIndex();
        
        // get time window 2
        config.flash[flashID].timeWindow[1].enabled = tw2Panel.twEnabled.isSelected();
        // The same parsing and narrowing for the second window, written to timeWindow[1].
        config.flash[flashID].timeWindow[1].onHour = (byte)Integer.parseInt(tw2Panel.onHour.getText());
        config.flash[flashID].timeWindow[1].onMinute = (byte)Integer.parseInt(tw2Panel.onMin.getText());
        config.flash[flashID].timeWindow[1].offHour = (byte)Integer.parseInt(tw2Panel.offHour.getText());
        config.flash[flashID].timeWindow[1].offMinute = (byte)Integer.parseInt(tw2Panel.offMin.getText());
        config.flash[flashID].timeWindow[1].onAmpm = (byte)tw2Panel.onAmPm.getSelectedIndex();
        config.flash[flashID].timeWindow[1].offAmpm = (byte)tw2Panel.offAmPm.getSelectedIndex();
    }

    /**
     * The handler gets flashID as its data value, so it can tell which flash panel changed.
     */
    private void updateController()
    {
    	if(configSet) eventHandler.event(GuiEventType.GUI_EVENT_FLASH_CHANGE, "Config change", flashID);
    }


    // fires the flash once each time the test button is pressed down
    private class BtnModelListener implements ChangeListener {
      /**
       * Remembers the last pressed state seen. The model also reports other changes, such as
       * arming or rollover, so only a change of this flag counts as a press or release.
       */
      private boolean pressed = false;
      public void stateChanged(ChangeEvent e) {
        ButtonModel model = (ButtonModel)e.getSource();
        // Acts only when the pressed state differs from the one last seen, so repeated change
        // events during a single press fire the flash only once.
        if(model.isPressed() != pressed) {
          if(model.isPressed()) {
          	// Fires only on the move from released to pressed; a failure is logged and is not
          	// retried.
          	if(comm.flashFire(flashID).success) logger.log(Level.INFO, "Fire Flash successful");
          	else logger.log(Level.INFO, "Could not fire flash.");
          }
          // Recorded for both press and release, so the next press is seen as a new change.
          pressed = model.isPressed();
        }
      }
    }

    
                          
}
