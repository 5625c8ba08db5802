/*
 * Builds the Swing panel that shows and edits the settings of one receiver, picked by rxID, and
 * exchanges them with a shared Config object. SetConfig copies config.rx[rxID] into the controls
 * and then sets configSet. GetConfig copies the controls back, parsing the text each field
 * displays. Every editable field, check box and combo box built here reports changes through
 * updateController. Once the first SetConfig has run, updateController clamps key fields in
 * verifyInput and raises GUI_EVENT_RX_CHANGE on the event handler. The Activate buttons and the
 * defaults button call Comm directly, and a set of toggle buttons shows or hides the collapsible
 * sub-panels.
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
 * One instance is built per receiver index. It stays hidden, together with all its collapsible
 * sections, until the code that owns it makes it visible. It holds no copy of the configuration:
 * the controls themselves are the state that GetConfig reads and SetConfig overwrites.
 */
public class RxTab extends JPanel
{
    /**
     * The logger is looked up by the ScoutCam class name, so the success and failure lines for
     * shutter activation and default loading appear under that logger rather than one named after
     * this tab.
     */
    private Logger logger = Logger.getLogger(ScoutCam.class.getName());

    private JButton fireCamera;
    
    private JCheckBox ledAlignment;
    private JLabel ledAlignmentLabel;
    private JCheckBox ledOn;
    private JLabel ledOnLabel;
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
    
    // shot limiting
    private JFormattedTextField shotTime;
    private JLabel shotTimeLabel;
    private JLabel shotTimeSecLabel;
    private JFormattedTextField shotTimeout;
    private JLabel shotTimeoutLabel;
    private JLabel shotTimeoutSecLabel;    
    private JCheckBox shotLimitEnabled;
    private JLabel shotLimitEnabledLabel;

    // shutter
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

    private JCheckBox auxEnabled;
    private JLabel auxEnabledLabel;
    
    private JFormattedTextField aux1numPulses;
    private JLabel aux1numPulsesLabel;
    private JFormattedTextField aux1preTrigger;
    private JLabel aux1preTriggerLabel;
    private JLabel aux1preTriggerSecLabel;
    private JFormattedTextField aux1onTime;
    private JLabel aux1onTimeLabel;
    private JLabel aux1onTimeSecLabel;
    private JFormattedTextField aux1offTime;
    private JLabel aux1offTimeLabel;
    private JLabel aux1offTimeSecLabel;
    private JCheckBox aux1finalOff;
    private JLabel aux1finalOffLabel;    
    private JCheckBox aux1extendOn;
    private JLabel aux1extendOnLabel;
    
    private JCheckBox aux1extendOff;
    private JLabel aux1extendOffLabel;
    private JFormattedTextField aux2numPulses;
    private JLabel aux2numPulsesLabel;
    private JFormattedTextField aux2preTrigger;
    private JLabel aux2preTriggerLabel;
    private JLabel aux2preTriggerSecLabel;
    private JFormattedTextField aux2onTime;
    private JLabel aux2onTimeLabel;
    private JLabel aux2onTimeSecLabel;
    private JFormattedTextField aux2offTime;
    private JLabel aux2offTimeLabel;
    private JLabel aux2offTimeSecLabel;
    private JCheckBox aux2finalOff;
    private JLabel aux2finalOffLabel;    
    private JCheckBox aux2extendOn;
    private JLabel aux2extendOnLabel;
    private JCheckBox aux2extendOff;
    private JLabel aux2extendOffLabel;

    private JLabel aux1TitleLabel;
    private JLabel aux2TitleLabel;
    private JButton aux1Button;
    private JButton aux2Button;
    private JPanel shutter1Panel;
    private JPanel aux1Panel;
    private JPanel aux2Panel;
    private JPanel phpPanel;
    private JLabel titleLabel;

    private JFormattedTextField shotMax;
    private JLabel shotMaxLabel;
    private JLabel shotMaxSecLabel;

    private JCheckBox flashReadyWait;
    private JLabel flashReadyWaitLabel;

    private JCheckBox trigSelective;
    private JLabel trigSelectiveLabel;
    private JComboBox trigSensitivity;
    private JLabel trigSensitivityLabel;
    private JComboBox trigDirectional;
    private JLabel trigDirectionalLabel;
    
    /**
     * These two boxes are built with the same handler, GUI_EVENT_RX_CHANGE and rxID as this tab.
     * SetConfig and GetConfig reach into their public fields (twEnabled, onHour, onMin, offHour,
     * offMin, onAmPm, offAmPm) directly instead of going through a method.
     */
    private TimeWindowBox tw1Panel;
    private TimeWindowBox tw2Panel;
    
    private JPanel triggerPanel;
    private JPanel systemPanel;
    private JPanel wirelessPanel;
    private JPanel timePanel;
    private JPanel shotLimitPanel;
    
    private JToggleButton cameraExpand;
    private JToggleButton auxExpand;
    private JToggleButton phpExpand;
    private JToggleButton triggerExpand;
    private JToggleButton systemExpand;
    private JToggleButton wirelessExpand;
    private JToggleButton timeExpand;
    private JToggleButton shotLimitExpand;
    
    private JButton loadDefaultsButton;
    
    private JLabel shutter1TitleLabel;

    private final String SPACER = "  ";
    private final int SHUTTER_PANEL_WIDTH = 400;

    
    /**
     * This is the callback sink for this tab. updateController sends GUI_EVENT_RX_CHANGE through
     * it with rxID as the argument, and a successful default load sends GUI_EVENT_READ_CONFIG with
     * argument 0.
     */
    private GuiEvent eventHandler;
    /**
     * Used for the two direct device actions in this class: rxActivateShutter when an Activate
     * button is pressed, and rxLoadDefaults from the defaults button. In both cases only the
     * result's success flag is examined, and it is only logged.
     */
    private Comm comm;

    private final int PANEL_WIDTH = 400;
    private final int PANEL_HEIGHT = 185;

    // widths for useful text boxes
    private final int TF_BOX_WIDTH = 50;
    private final int TF_BOX_HEIGHT = 25;
    /**
     * This 160 by 30 preferred size is shared by the load-defaults button and every expand toggle
     * except phpExpand. phpExpand keeps its natural size because it is nested inside the camera
     * panel.
     */
    private final int BUTTON_EXPAND_WIDTH = 160;
    private final int BUTTON_EXPAND_HEIGHT = 30;

    /**
     * This is an empty filler in the last row of the main grid. With weighty 1.0 it absorbs all
     * spare vertical space, so the visible rows stay packed at the top of the tab instead of
     * spreading out when sections collapse.
     */
    private JPanel placeholder;

    // index of receiver that this tab is responsible for
    public int rxID;
    /**
     * Starts false and is set true only at the end of SetConfig; nothing here resets it. While it
     * is false, updateController ignores every control change, so no clamping happens and no
     * change event is raised. This keeps the tab from pushing its construction defaults out before
     * a real configuration has been loaded.
     */
    public boolean configSet;

    /**
     * Creates every control first, then lays the controls out in nested GridBagLayout panels.
     * Listeners are attached right after each control gets its initial value, so those setValue
     * calls notify nobody. The expand listeners refer to panel fields that are only assigned later
     * in this constructor; this works because the listeners cannot run until a user clicks a
     * toggle after construction.
     */
    public RxTab(GuiEvent handler,
                 Comm cm,
                 int id)
    {
        eventHandler = handler;
        comm = cm;
        rxID = id;
        
        titleLabel = new JLabel();
        titleLabel.setText("");

        // shot limit ---------------------
        
        shotMax = new JFormattedTextField();
        // The "#0" pattern shows whole numbers with at least one digit and no decimals, so
        // GetConfig can hand the text straight to Integer.parseInt. The starting value 0 lies
        // below the range of 1 to 1000 that verifyInput enforces for this field.
        shotMax.setFormatterFactory(new DefaultFormatterFactory (new NumberFormatter (new DecimalFormat("#0"))));
        shotMax.setValue(0);
        shotMax.setPreferredSize(new Dimension(TF_BOX_WIDTH,TF_BOX_HEIGHT));
        
        // The listener is registered for every bound property, not only "value". So
        // updateController runs on any property change of this field, including setValue calls
        // made by SetConfig and verifyInput. It does not run on individual keystrokes, because the
        // text is only committed to the value later.
        shotMax.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                updateController();
            }
        });
        
        shotMaxLabel = new JLabel();
        shotMaxLabel.setText("Shot Limit:");

        shotMaxSecLabel = new JLabel();
        shotMaxSecLabel.setText("(# pics)");
        
        shotTime = new JFormattedTextField();
        shotTime.setFormatterFactory(new DefaultFormatterFactory (new NumberFormatter (new DecimalFormat("#0"))));
        shotTime.setValue(60);
        shotTime.setPreferredSize(new Dimension(TF_BOX_WIDTH,TF_BOX_HEIGHT));

        // The same all-properties listener pattern is used on every formatted field in the tab.
        // Any of these fields changing its value while configSet is true therefore leads to a
        // verifyInput pass over all of the clamped fields, followed by a change event.
        shotTime.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                updateController();
            }
        });
        
        shotTimeLabel = new JLabel();
        shotTimeLabel.setText("Limit Window:");

        shotTimeSecLabel = new JLabel();
        shotTimeSecLabel.setText("  sec");

        shotTimeout = new JFormattedTextField();
        shotTimeout.setFormatterFactory(new DefaultFormatterFactory (new NumberFormatter (new DecimalFormat("#0"))));
        shotTimeout.setValue(60);
        shotTimeout.setPreferredSize(new Dimension(TF_BOX_WIDTH,TF_BOX_HEIGHT));
        shotTimeout.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                updateController();
            }
        });
        
        shotTimeoutLabel = new JLabel();
        shotTimeoutLabel.setText("Limit Timeout:");

        shotTimeoutSecLabel = new JLabel();
        shotTimeoutSecLabel.setText("  sec");
        
        shotLimitEnabled = new JCheckBox();
        // Check boxes report changes through ActionListener. It fires on a user click but not on a
        // setSelected call. That is why SetConfig can restore check box states without triggering
        // updateController, while its setValue calls on formatted fields do trigger it.
        shotLimitEnabled.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });

        shotLimitEnabledLabel = new JLabel();
        shotLimitEnabledLabel.setText("Limit Enabled:");
        
        // shutter ---------------------
        
        s1numPulses = new JFormattedTextField();
        s1numPulses.setFormatterFactory(new DefaultFormatterFactory (new NumberFormatter (new DecimalFormat("#0"))));
        s1numPulses.setValue(1);
        s1numPulses.setPreferredSize(new Dimension(TF_BOX_WIDTH,TF_BOX_HEIGHT));
            
        s1numPulses.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                updateController();
            }
        });
        
        s1numPulsesLabel = new JLabel();
        s1numPulsesLabel.setText("# pics:");

        s1preTrigger = new JFormattedTextField();
        // The "#0.00" pattern always shows two decimals. For example, 0.5 displays as "0.50" and
        // 12.345 displays as "12.35". GetConfig later parses that displayed text with
        // Float.parseFloat, so the stored value carries the rounding of the display.
        s1preTrigger.setFormatterFactory(new DefaultFormatterFactory (new NumberFormatter (new DecimalFormat("#0.00"))));
        s1preTrigger.setValue( 0.0f);
        s1preTrigger.setPreferredSize(new Dimension(TF_BOX_WIDTH,TF_BOX_HEIGHT));
        
        s1preTrigger.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                updateController();
            }
        });
        
        s1preTriggerLabel = new JLabel();
        s1preTriggerLabel.setText("Delay:");
        
        s1preTriggerSecLabel = new JLabel();
        s1preTriggerSecLabel.setText("  sec");
        
        s1onTime = new JFormattedTextField();
        s1onTime.setFormatterFactory(new DefaultFormatterFactory (new NumberFormatter (new DecimalFormat("#0.00"))));
        s1onTime.setValue( 0.5f);
        s1onTime.setPreferredSize(new Dimension(TF_BOX_WIDTH,TF_BOX_HEIGHT));
        
        s1onTime.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                updateController();
            }
        });
        
        s1onTimeLabel = new JLabel();
        s1onTimeLabel.setText("On Time:");

        s1onTimeSecLabel = new JLabel();
        s1onTimeSecLabel.setText("  sec");
        
        s1offTime = new JFormattedTextField();
        s1offTime.setFormatterFactory(new DefaultFormatterFactory (new NumberFormatter (new DecimalFormat("#0.00"))));
        // Some fields start with a Float value and this one starts with a Double. That difference
        // never reaches Config, because GetConfig reads the field text and not its value object.
        s1offTime.setValue(0.5);
        s1offTime.setPreferredSize(new Dimension(TF_BOX_WIDTH,TF_BOX_HEIGHT));
        
        s1offTime.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                updateController();
            }
        });

        s1offTimeLabel = new JLabel();
        s1offTimeLabel.setText("Off Time:");

        s1offTimeSecLabel = new JLabel();
        s1offTimeSecLabel.setText("  sec");
        
        s1finalOff = new JCheckBox();
        s1finalOff.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });

        s1finalOffLabel = new JLabel();
        s1finalOffLabel.setText("Final Off:");

        s1extendOn = new JCheckBox();
        s1extendOn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });

        s1extendOnLabel = new JLabel();
        s1extendOnLabel.setText("Extend On:");

        s1extendOff = new JCheckBox();
        s1extendOff.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });

        s1extendOffLabel = new JLabel();
        s1extendOffLabel.setText("Extend Off:");
        
        s1periodicHalfPress = new JFormattedTextField();
        s1periodicHalfPress.setFormatterFactory(new DefaultFormatterFactory (new NumberFormatter (new DecimalFormat("#0.00"))));
        // Default period for the periodic half-press, in seconds according to the label beside it.
        // verifyInput keeps it at 0.1 or more, and falls back to 0.5 when the text cannot be
        // parsed.
        s1periodicHalfPress.setValue(30.0);
        s1periodicHalfPress.setPreferredSize(new Dimension(TF_BOX_WIDTH,TF_BOX_HEIGHT));
        
        s1periodicHalfPress.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                updateController();
            }
        });

        s1periodicHalfPressLabel = new JLabel();
        s1periodicHalfPressLabel.setText("PHP Duration:");
        
        s1periodicHalfPressSecLabel = new JLabel();
        s1periodicHalfPressSecLabel.setText("  sec");
        
        s1periodicInterval = new JFormattedTextField();
        s1periodicInterval.setFormatterFactory(new DefaultFormatterFactory (new NumberFormatter (new DecimalFormat("#0.00"))));
        // A starting value of 0.0 is below the 0.1 floor in verifyInput. If the field still holds
        // 0.0 when verifyInput first runs, it is rewritten to 0.1. Normally SetConfig replaces the
        // value before that can happen.
        s1periodicInterval.setValue(0.0);
        s1periodicInterval.setPreferredSize(new Dimension(TF_BOX_WIDTH,TF_BOX_HEIGHT));
        
        s1periodicInterval.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                updateController();
            }
        });

        s1periodicIntervalUnits = new JComboBox();
        // The selected index, not the text, is what travels to and from
        // Config.shutter[0].phpUnits. Index 0 is "hr" and index 1 is "min".
        s1periodicIntervalUnits.setModel(new DefaultComboBoxModel(new String[] { "hr", "min" }));
        s1periodicIntervalUnits.setSelectedIndex(0);
        s1periodicIntervalUnits.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });
        
        s1periodicIntervalLabel = new JLabel();
        s1periodicIntervalLabel.setText("PHP Interval:");

        s1phpEnabled = new JCheckBox();
        s1phpEnabled.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });

        s1phpEnabledLabel = new JLabel();
        s1phpEnabledLabel.setText("PHP Enabled:");
        
        // Aux Controls ----------------------
        
        aux1TitleLabel = new JLabel();
        aux1TitleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        aux1TitleLabel.setText("Aux 1");        

        aux2TitleLabel = new JLabel();
        aux2TitleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        aux2TitleLabel.setText("Aux 2");        

        aux1Button = new JButton();
        aux1Button.setText("Activate");
        // The listener is put on the button model instead of using an ActionListener, so the
        // shutter is activated the moment the button goes down, not when it is released. Each
        // button gets its own BtnModelListener, so each one tracks its own pressed state.
        aux1Button.getModel().addChangeListener(new BtnModelListener());
        
        aux2Button = new JButton();
        aux2Button.setText("Activate");
        aux2Button.getModel().addChangeListener(new BtnModelListener());

        auxEnabled = new JCheckBox();
        auxEnabled.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });

        auxEnabledLabel = new JLabel();
        auxEnabledLabel.setText("Enabled:");
        
        aux1numPulses = new JFormattedTextField();
        aux1numPulses.setFormatterFactory(new DefaultFormatterFactory (new NumberFormatter (new DecimalFormat("#0"))));
        aux1numPulses.setValue(1);
        aux1numPulses.setPreferredSize(new Dimension(TF_BOX_WIDTH,TF_BOX_HEIGHT));
        
        aux1numPulses.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                updateController();
            }
        });
        
        aux1numPulsesLabel = new JLabel();
        aux1numPulsesLabel.setText("# pics:");

        aux1preTrigger = new JFormattedTextField();
        aux1preTrigger.setFormatterFactory(new DefaultFormatterFactory (new NumberFormatter (new DecimalFormat("#0.00"))));
        aux1preTrigger.setValue( 0.0f);
        aux1preTrigger.setPreferredSize(new Dimension(TF_BOX_WIDTH,TF_BOX_HEIGHT));
        
        aux1preTrigger.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                updateController();
            }
        });
        
        aux1preTriggerLabel = new JLabel();
        aux1preTriggerLabel.setText("Delay:");

        aux1preTriggerSecLabel = new JLabel();
        aux1preTriggerSecLabel.setText("  sec");
        
        aux1onTime = new JFormattedTextField();
        aux1onTime.setFormatterFactory(new DefaultFormatterFactory (new NumberFormatter (new DecimalFormat("#0.00"))));
        aux1onTime.setValue( 0.5f);
        aux1onTime.setPreferredSize(new Dimension(TF_BOX_WIDTH,TF_BOX_HEIGHT));
        
        aux1onTime.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                updateController();
            }
        });
        
        aux1onTimeLabel = new JLabel();
        aux1onTimeLabel.setText("On Time:");

        aux1onTimeSecLabel = new JLabel();
        aux1onTimeSecLabel.setText("  sec");
        
        aux1offTime = new JFormattedTextField();
        aux1offTime.setFormatterFactory(new DefaultFormatterFactory (new NumberFormatter (new DecimalFormat("#0.00"))));
        aux1offTime.setValue( 0.5);
        aux1offTime.setPreferredSize(new Dimension(TF_BOX_WIDTH,TF_BOX_HEIGHT));
        
        aux1offTime.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                updateController();
            }
        });

        aux1offTimeLabel = new JLabel();
        aux1offTimeLabel.setText("Off Time:");

        aux1offTimeSecLabel = new JLabel();
        aux1offTimeSecLabel.setText("  sec");
        
        aux1finalOff = new JCheckBox();
        aux1finalOff.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });

        aux1finalOffLabel = new JLabel();
        aux1finalOffLabel.setText("Final Off:");

        aux1extendOn = new JCheckBox();
        aux1extendOn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });

        aux1extendOnLabel = new JLabel();
        aux1extendOnLabel.setText("Extend On:");

        aux1extendOff = new JCheckBox();
        aux1extendOff.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });

        aux1extendOffLabel = new JLabel();
        aux1extendOffLabel.setText("Extend Off:");
        
        aux2numPulses = new JFormattedTextField();
        aux2numPulses.setFormatterFactory(new DefaultFormatterFactory (new NumberFormatter (new DecimalFormat("#0"))));
        aux2numPulses.setValue(1);
        aux2numPulses.setPreferredSize(new Dimension(TF_BOX_WIDTH,TF_BOX_HEIGHT));
        
        aux2numPulses.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                updateController();
            }
        });
        
        aux2numPulsesLabel = new JLabel();
        aux2numPulsesLabel.setText("# pics:");

        aux2preTrigger = new JFormattedTextField();
        aux2preTrigger.setFormatterFactory(new DefaultFormatterFactory (new NumberFormatter (new DecimalFormat("#0.00"))));
        aux2preTrigger.setValue( 0.0f);
        aux2preTrigger.setPreferredSize(new Dimension(TF_BOX_WIDTH,TF_BOX_HEIGHT));
        
        aux2preTrigger.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                updateController();
            }
        });
        
        aux2preTriggerLabel = new JLabel();
        aux2preTriggerLabel.setText("Delay:");

        aux2preTriggerSecLabel = new JLabel();
        aux2preTriggerSecLabel.setText("  sec");
        
        aux2onTime = new JFormattedTextField();
        aux2onTime.setFormatterFactory(new DefaultFormatterFactory (new NumberFormatter (new DecimalFormat("#0.00"))));
        aux2onTime.setValue( 0.5f);
        aux2onTime.setPreferredSize(new Dimension(TF_BOX_WIDTH,TF_BOX_HEIGHT));
        
        aux2onTime.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                updateController();
            }
        });
        
        aux2onTimeLabel = new JLabel();
        aux2onTimeLabel.setText("On Time:");

        aux2onTimeSecLabel = new JLabel();
        aux2onTimeSecLabel.setText("  sec");
        
        aux2offTime = new JFormattedTextField();
        aux2offTime.setFormatterFactory(new DefaultFormatterFactory (new NumberFormatter (new DecimalFormat("#0.00"))));
        aux2offTime.setValue( 0.5);
        aux2offTime.setPreferredSize(new Dimension(TF_BOX_WIDTH,TF_BOX_HEIGHT));
        
        aux2offTime.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                updateController();
            }
        });

        aux2offTimeLabel = new JLabel();
        aux2offTimeLabel.setText("Off Time:");

        aux2offTimeSecLabel = new JLabel();
        aux2offTimeSecLabel.setText("  sec");
        
        aux2finalOff = new JCheckBox();
        aux2finalOff.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });

        aux2finalOffLabel = new JLabel();
        aux2finalOffLabel.setText("Final Off:");

        aux2extendOn = new JCheckBox();
        aux2extendOn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });

        aux2extendOnLabel = new JLabel();
        aux2extendOnLabel.setText("Extend On:");

        aux2extendOff = new JCheckBox();
        aux2extendOff.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });

        aux2extendOffLabel = new JLabel();
        aux2extendOffLabel.setText("Extend Off:");        

        // read-only status boxes -------
        
        softwareIDLabel = new JLabel();
        softwareIDLabel.setText("Software ID:");        

        softwareVersion = new JTextField();
        softwareVersion.setEditable(false);
        softwareVersion.setMinimumSize(new Dimension(80,22));
        // A read-only display filled only by SetConfig from the decoded software ID, for example
        // "1.2.3" or "1.2.3 Dev". It has no listener, so it never takes part in updateController.
        softwareVersion.setPreferredSize(new Dimension(80,TF_BOX_HEIGHT));

        batVoltageLabel = new JLabel();
        batVoltageLabel.setText("Voltage:");        

        batVoltage = new JFormattedTextField();
        batVoltage.setEditable(false);
        batVoltage.setMinimumSize(new Dimension(60,22));
        batVoltage.setPreferredSize(new Dimension(60,TF_BOX_HEIGHT));
        // The battery voltage is likewise display-only and has no listener. With "#0.00" a value
        // of 12.3 shows as "12.30". It is never read back by GetConfig.
        batVoltage.setFormatterFactory(new DefaultFormatterFactory (new NumberFormatter (new DecimalFormat("#0.00"))));
        batVoltage.setValue( 0.0f);
        
        // system and wireless tab --------------

        flashReadyWait = new JCheckBox();
        flashReadyWait.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });
        
        flashReadyWaitLabel = new JLabel();
        flashReadyWaitLabel.setText("Flash Wait:");

        wirelessChannelLabel = new JLabel();
        wirelessChannelLabel.setText("Wireless Channel:");
        wirelessChannel = new JComboBox();
        // Channel labels run from "1" to "15", but Config stores the zero-based index. Channel "1"
        // is saved as 0 and channel "15" as 14, and SetConfig selects entries by that same index.
        wirelessChannel.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15" }));
        wirelessChannel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });

        wirelessIDLabel = new JLabel();
        wirelessIDLabel.setText("Wireless ID:");
        wirelessID = new JComboBox();
        // As with the channel list, Config holds the index, so wireless ID "1" is stored as 0 and
        // "4" as 3.
        wirelessID.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4" }));
        wirelessID.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });

        wirelessWakeSpeedLabel = new JLabel();
        wirelessWakeSpeedLabel.setText("Wakeup Speed:");
        wirelessWakeSpeed = new JComboBox();
        // Config.wirelessSpeed holds the index: 0 for "Normal" and 1 for "Fast".
        wirelessWakeSpeed.setModel(new DefaultComboBoxModel(new String[] { "Normal", "Fast" }));
        wirelessWakeSpeed.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });
        
        ledAlignment = new JCheckBox();
        ledAlignment.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });
        
        ledAlignmentLabel = new JLabel();
        ledAlignmentLabel.setText("LED Align:");
        
        ledOn = new JCheckBox();
        ledOn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });

        ledOnLabel = new JLabel();
        ledOnLabel.setText("LED on:");

        // trigger -----------------------------------
        
        trigSensitivityLabel = new JLabel();
        trigSensitivityLabel.setText("Sensitivity:");
        trigSensitivity = new JComboBox();
        // Config.sensitivity is the index into this list: 0 for Low, 1 for Medium, 2 for High. An
        // out-of-range stored value would make setSelectedIndex in SetConfig throw.
        trigSensitivity.setModel(new DefaultComboBoxModel(new String[] { "Low", "Medium", "High" }));
        trigSensitivity.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });
        
        trigDirectionalLabel = new JLabel();
        trigDirectionalLabel.setText("Directional:");
        trigDirectional = new JComboBox();
        // Config.directional is the index into this list: 0 for Off, 1 for Left->Right, 2 for
        // Right->Left.
        trigDirectional.setModel(new DefaultComboBoxModel(new String[] { "Off", "Left->Right", "Right->Left" }));
        trigDirectional.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });
        
        trigSelectiveLabel = new JLabel();
        trigSelectiveLabel.setText("Selective:");
        trigSelective = new JCheckBox();
        trigSelective.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                updateController();
            }
        });
        
        // other controls ------------------------------

        loadDefaultsButton = new JButton();
        loadDefaultsButton.setText("Load Receiver Defaults");
        loadDefaultsButton.setPreferredSize(new Dimension(BUTTON_EXPAND_WIDTH,BUTTON_EXPAND_HEIGHT));
        
        // Loading defaults bypasses updateController and configSet. It goes straight to Comm, and
        // the tab's controls are not changed here. They only change if the handler rereads the
        // configuration after the GUI_EVENT_READ_CONFIG raised on success.
        loadDefaultsButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                loadDefaultsButtonActionPerformed(evt);
            }
        });

        // top level panel elements
        
        fireCamera = new JButton();
        fireCamera.setText("Activate");
        // This button triggers shutter mask 1. The aux buttons use masks 4 and 8, and all three go
        // through BtnModelListener.
        fireCamera.getModel().addChangeListener(new BtnModelListener());

        cameraExpand = new JToggleButton("+ Camera Settings");
        cameraExpand.setPreferredSize(new Dimension(BUTTON_EXPAND_WIDTH,BUTTON_EXPAND_HEIGHT));
        
        // Every expand toggle follows this pattern: SELECTED shows the matching panel and changes
        // the label's leading "+" to "-", and DESELECTED reverses both. Since the toggles start
        // unselected and the panels start hidden, the label always matches what is shown.
        cameraExpand.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent ev)
            {
                if(ev.getStateChange() == ItemEvent.SELECTED)
                {
                    shutter1Panel.setVisible(true);
                    cameraExpand.setText("- Camera Settings");
                }
                else if(ev.getStateChange() == ItemEvent.DESELECTED)
                {
                    shutter1Panel.setVisible(false);
                    cameraExpand.setText("+ Camera Settings");
                }
            }
        });

        phpExpand = new JToggleButton("+ Periodic Half-Press");
        
        phpExpand.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent ev)
            {
                if(ev.getStateChange() == ItemEvent.SELECTED)
                {
                    phpPanel.setVisible(true);
                    phpExpand.setText("- Periodic Half-Press");
                }
                else if(ev.getStateChange() == ItemEvent.DESELECTED)
                {
                    phpPanel.setVisible(false);
                    phpExpand.setText("+ Periodic Half-Press");
                }
            }
        });

        triggerExpand = new JToggleButton("+ Trigger Settings");
        triggerExpand.setPreferredSize(new Dimension(BUTTON_EXPAND_WIDTH,BUTTON_EXPAND_HEIGHT));
        
        triggerExpand.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent ev)
            {
                if(ev.getStateChange() == ItemEvent.SELECTED)
                {
                    triggerPanel.setVisible(true);
                    triggerExpand.setText("- Trigger Settings");
                }
                else if(ev.getStateChange() == ItemEvent.DESELECTED)
                {
                    triggerPanel.setVisible(false);
                    triggerExpand.setText("+ Trigger Settings");
                }
            }
        });

        auxExpand = new JToggleButton("+ Aux Settings");
        auxExpand.setPreferredSize(new Dimension(BUTTON_EXPAND_WIDTH,BUTTON_EXPAND_HEIGHT));
        // Unlike the other toggles, this one controls four separate components: the aux enable
        // box, its label and both aux panels. All four sit directly in the main grid rather than
        // in one wrapper panel, so they have to be shown and hidden together here.
        auxExpand.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent ev)
            {
                if(ev.getStateChange() == ItemEvent.SELECTED)
                {
                    auxEnabled.setVisible(true);
                    auxEnabledLabel.setVisible(true);
                    aux1Panel.setVisible(true);
                    aux2Panel.setVisible(true);
                    auxExpand.setText("- Aux Settings");
                }
                else if(ev.getStateChange() == ItemEvent.DESELECTED)
                {
                    auxEnabled.setVisible(false);
                    auxEnabledLabel.setVisible(false);
                    aux1Panel.setVisible(false);
                    aux2Panel.setVisible(false);
                    auxExpand.setText("+ Aux Settings");
                }
            }
        });

        systemExpand = new JToggleButton("+ System Settings");
        systemExpand.setPreferredSize(new Dimension(BUTTON_EXPAND_WIDTH,BUTTON_EXPAND_HEIGHT));
        
        systemExpand.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent ev)
            {
                if(ev.getStateChange() == ItemEvent.SELECTED)
                {
                    systemPanel.setVisible(true);
                    systemExpand.setText("- System Settings");
                }
                else if(ev.getStateChange() == ItemEvent.DESELECTED)
                {
                    systemPanel.setVisible(false);
                    systemExpand.setText("+ System Settings");
                }
            }
        });

        wirelessExpand = new JToggleButton("+ Wireless Settings");
        wirelessExpand.setPreferredSize(new Dimension(BUTTON_EXPAND_WIDTH,BUTTON_EXPAND_HEIGHT));
        
        wirelessExpand.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent ev)
            {
                if(ev.getStateChange() == ItemEvent.SELECTED)
                {
                    wirelessPanel.setVisible(true);
                    wirelessExpand.setText("- Wireless Settings");
                }
                else if(ev.getStateChange() == ItemEvent.DESELECTED)
                {
                    wirelessPanel.setVisible(false);
                    wirelessExpand.setText("+ Wireless Settings");
                }
            }
        });
        
        timeExpand = new JToggleButton("+ Time Settings");
        timeExpand.setPreferredSize(new Dimension(BUTTON_EXPAND_WIDTH,BUTTON_EXPAND_HEIGHT));
        
        timeExpand.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent ev)
            {
                if(ev.getStateChange() == ItemEvent.SELECTED)
                {
                    timePanel.setVisible(true);
                    timeExpand.setText("- Time Settings");
                }
                else if(ev.getStateChange() == ItemEvent.DESELECTED)
                {
                    timePanel.setVisible(false);
                    timeExpand.setText("+ Time Settings");
                }
            }
        });

        shotLimitExpand = new JToggleButton("+ Shot Limit Settings");
        shotLimitExpand.setPreferredSize(new Dimension(BUTTON_EXPAND_WIDTH,BUTTON_EXPAND_HEIGHT));
        
        shotLimitExpand.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent ev)
            {
                if(ev.getStateChange() == ItemEvent.SELECTED)
                {
                    shotLimitPanel.setVisible(true);
                    shotLimitExpand.setText("- Shot Limit Settings");
                }
                else if(ev.getStateChange() == ItemEvent.DESELECTED)
                {
                    shotLimitPanel.setVisible(false);
                    shotLimitExpand.setText("+ Shot Limit Settings");
                }
            }
        });
        
        // time sub-panels ----------------------------

        tw1Panel = new TimeWindowBox(handler,GuiEventType.GUI_EVENT_RX_CHANGE,rxID,"Time Window 1");
        // Both time-window boxes get the same handler, event type and receiver index. The second
        // box differs only in its title and in reading from and writing to timeWindow[1] instead
        // of timeWindow[0].
        tw2Panel = new TimeWindowBox(handler,GuiEventType.GUI_EVENT_RX_CHANGE,rxID,"Time Window 2");
        
        shutter1TitleLabel = new JLabel();
        shutter1TitleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        shutter1TitleLabel.setText("Camera Control");        
        
        
        // sub-sub panels -----------------
        
        final int TOP_INSETS = 10;
        final int RIGHT_INSETS = 0;
        final int LEFT_INSETS = 5;
        // Sub-panels are shifted 40 pixels right of their expand toggle, which marks them as
        // nested under it. The aux sec labels and the aux enable box add further offsets to this
        // base value.
        final int INDENT_INSET = 40;
        final int BORDER_WIDTH = 2;
                
        // periodic half press panel:
        
        phpPanel = new JPanel();
        // The only border is a 2-pixel black line on the left edge. It visually brackets the
        // collapsible block under its toggle; every sub-panel here uses the same border.
        phpPanel.setBorder(BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        phpPanel.setLayout(new GridBagLayout());
        JPanel phpPanelPlaceHolder = new JPanel();
        // A single GridBagConstraints is reused for every add. GridBagLayout stores a copy at each
        // add, so changing the object afterwards does not move components already added. However,
        // every field that is not reassigned carries over into the next add.
        GridBagConstraints cphp = new GridBagConstraints();
        cphp.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        
        cphp.weighty=0.0;
        // weightx 1.0 on the first two columns gives them the spare width, so the labels push
        // right and the fields push left toward the middle. Column 2 is reset to weight 0 below.
        cphp.weightx=1.0;
        cphp.anchor=GridBagConstraints.EAST;
        cphp.gridwidth=1;
        cphp.gridx=0;
        cphp.gridy=0;
        phpPanel.add(s1periodicHalfPressLabel,cphp);

        cphp.anchor=GridBagConstraints.WEST;
        cphp.gridx=1;
        cphp.gridy=0;
        phpPanel.add(s1periodicHalfPress,cphp);
        
        cphp.weighty=0.0;
        cphp.weightx=0.0;
        cphp.anchor=GridBagConstraints.WEST;
        cphp.gridx=2;
        cphp.gridy=0;
        phpPanel.add(s1periodicHalfPressSecLabel,cphp);
        
        cphp.anchor=GridBagConstraints.EAST;
        cphp.gridwidth=1;
        cphp.gridx=0;
        cphp.gridy=1;
        phpPanel.add(s1periodicIntervalLabel,cphp);
        
        cphp.anchor=GridBagConstraints.WEST;
        cphp.gridx=1;
        cphp.gridy=1;
        phpPanel.add(s1periodicInterval,cphp);

        cphp.anchor=GridBagConstraints.WEST;
        cphp.gridx=2;
        cphp.gridy=1;
        phpPanel.add(s1periodicIntervalUnits,cphp);
        
        cphp.anchor=GridBagConstraints.EAST;
        cphp.gridwidth=1;
        cphp.gridx=0;
        cphp.gridy=2;
        phpPanel.add(s1phpEnabledLabel,cphp);

        cphp.anchor=GridBagConstraints.WEST;
        cphp.gridx=1;
        cphp.gridy=2;
        phpPanel.add(s1phpEnabled,cphp);

        cphp.anchor=GridBagConstraints.EAST;
        cphp.gridwidth=5;
        cphp.weighty=1.0;
        cphp.gridx=0;
        cphp.gridy=3;
        // Spanning five columns with weighty 1.0, this empty panel takes any extra height in the
        // half-press block, so the three setting rows stay at its top.
        phpPanel.add(phpPanelPlaceHolder,cphp);

        phpPanel.setVisible(false);
        
        // trigger panel
        
        triggerPanel = new JPanel();
        triggerPanel.setBorder(BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        triggerPanel.setLayout(new GridBagLayout());
        JPanel triggerPanelPlaceHolder = new JPanel();
        GridBagConstraints ctrig = new GridBagConstraints();
        ctrig.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        
        ctrig.weighty=0.0;
        ctrig.weightx=0.0;
        ctrig.anchor=GridBagConstraints.EAST;
        ctrig.gridwidth=1;
        ctrig.gridx=0;
        ctrig.gridy=0;
        triggerPanel.add(trigSensitivityLabel,ctrig);

        ctrig.anchor=GridBagConstraints.WEST;
        ctrig.gridx=1;
        ctrig.gridy=0;
        triggerPanel.add(trigSensitivity,ctrig);

        ctrig.anchor=GridBagConstraints.EAST;
        ctrig.gridwidth=1;
        ctrig.gridx=0;
        ctrig.gridy=1;
        triggerPanel.add(trigDirectionalLabel,ctrig);

        ctrig.anchor=GridBagConstraints.WEST;
        ctrig.gridx=1;
        ctrig.gridy=1;
        triggerPanel.add(trigDirectional,ctrig);

        ctrig.anchor=GridBagConstraints.EAST;
        ctrig.gridwidth=1;
        ctrig.gridx=0;
        ctrig.gridy=2;
        triggerPanel.add(trigSelectiveLabel,ctrig);

        ctrig.anchor=GridBagConstraints.WEST;
        ctrig.gridx=1;
        ctrig.gridy=2;
        triggerPanel.add(trigSelective,ctrig);

        // Each collapsible panel starts hidden to match its unselected toggle. Hidden components
        // take no space in GridBagLayout, so collapsed sections leave no gap.
        triggerPanel.setVisible(false);

        // wireless panel
        
        wirelessPanel = new JPanel();
        wirelessPanel.setBorder(BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        wirelessPanel.setLayout(new GridBagLayout());
        JPanel wirelessPanelPlaceHolder = new JPanel();
        GridBagConstraints cwire = new GridBagConstraints();
        cwire.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        
        cwire.weighty=0.0;
        cwire.weightx=0.0;
        cwire.anchor=GridBagConstraints.EAST;
        cwire.gridwidth=1;
        cwire.gridx=0;
        cwire.gridy=0;
        wirelessPanel.add(wirelessIDLabel,cwire);

        cwire.anchor=GridBagConstraints.WEST;
        cwire.gridx=1;
        cwire.gridy=0;
        wirelessPanel.add(wirelessID,cwire);
        
        cwire.gridx=0;
        cwire.gridy=1;
        wirelessPanel.add(wirelessChannelLabel,cwire);

        cwire.anchor=GridBagConstraints.WEST;
        cwire.gridx=1;
        cwire.gridy=1;
        wirelessPanel.add(wirelessChannel,cwire);

        cwire.anchor=GridBagConstraints.EAST;
        cwire.gridwidth=1;
        cwire.gridx=0;
        cwire.gridy=2;
        wirelessPanel.add(wirelessWakeSpeedLabel,cwire);

        cwire.anchor=GridBagConstraints.WEST;
        cwire.gridx=1;
        cwire.gridy=2;
        wirelessPanel.add(wirelessWakeSpeed,cwire);
        
        wirelessPanel.setVisible(false);

        // time panel
        
        timePanel = new JPanel();
        timePanel.setBorder(BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        timePanel.setLayout(new GridBagLayout());

        GridBagConstraints ctime = new GridBagConstraints();
        ctime.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);

        ctime.anchor=GridBagConstraints.WEST;
        ctime.weighty=0.0;
        ctime.weightx=0.0;
        ctime.gridwidth=5;
        ctime.gridx=0;
        ctime.gridy=0;
        // Each time-window box spans five columns in column 0, so the whole box lines up with the
        // toggle above it instead of being split across label and field columns.
        timePanel.add(tw1Panel,ctime);

        ctime.anchor=GridBagConstraints.WEST;
        ctime.gridwidth=5;
        ctime.gridx=0;
        ctime.gridy=1;
        timePanel.add(tw2Panel,ctime);

        timePanel.setVisible(false);

        // shot limit panel
        
        shotLimitPanel = new JPanel();
        shotLimitPanel.setBorder(BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        shotLimitPanel.setLayout(new GridBagLayout());
        GridBagConstraints csl = new GridBagConstraints();
        csl.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        
        csl.weighty=0.0;
        csl.weightx=1.0;
        csl.anchor=GridBagConstraints.EAST;
        csl.gridwidth=1;
        csl.gridx=0;
        csl.gridy=0;
        shotLimitPanel.add(shotMaxLabel,csl);
        csl.anchor=GridBagConstraints.WEST;
        csl.gridwidth=1;
        csl.gridx=1;
        csl.gridy=0;
        shotLimitPanel.add(shotMax,csl);
        csl.anchor=GridBagConstraints.WEST;
        csl.gridwidth=1;
        csl.gridx=2;
        csl.gridy=0;
        shotLimitPanel.add(shotMaxSecLabel,csl);
        
        csl.anchor=GridBagConstraints.EAST;
        csl.gridwidth=1;
        csl.gridx=0;
        csl.gridy=1;
        shotLimitPanel.add(shotTimeLabel,csl);
        csl.anchor=GridBagConstraints.WEST;
        csl.gridx=1;
        csl.gridy=1;
        shotLimitPanel.add(shotTime,csl);
        csl.weighty=0.0;
        csl.weightx=0.0;
        csl.anchor=GridBagConstraints.WEST;
        csl.gridx=2;
        csl.gridy=1;
        shotLimitPanel.add(shotTimeSecLabel,csl);
        
        csl.anchor=GridBagConstraints.EAST;
        csl.gridwidth=1;
        csl.gridx=0;
        csl.gridy=2;
        shotLimitPanel.add(shotTimeoutLabel,csl);
        csl.anchor=GridBagConstraints.WEST;
        csl.gridx=1;
        csl.gridy=2;
        shotLimitPanel.add(shotTimeout,csl);
        csl.anchor=GridBagConstraints.WEST;
        csl.gridx=2;
        csl.gridy=2;
        shotLimitPanel.add(shotTimeoutSecLabel,csl);
        
        csl.anchor=GridBagConstraints.EAST;
        csl.gridwidth=1;
        csl.gridx=0;
        csl.gridy=3;
        shotLimitPanel.add(shotLimitEnabledLabel,csl);
        csl.anchor=GridBagConstraints.WEST;
        csl.gridx=1;
        csl.gridy=3;
        shotLimitPanel.add(shotLimitEnabled,csl);

        shotLimitPanel.setVisible(false);
        
        // system panel
        
        systemPanel = new JPanel();
        systemPanel.setBorder(BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        systemPanel.setLayout(new GridBagLayout());
        GridBagConstraints csys = new GridBagConstraints();
        csys.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        
        csys.weighty=0.0;
        csys.weightx=0.0;
        csys.anchor=GridBagConstraints.EAST;
        csys.gridwidth=1;
        csys.gridx=0;
        csys.gridy=0;
        systemPanel.add(flashReadyWaitLabel,csys);

        csys.anchor=GridBagConstraints.WEST;
        csys.gridx=1;
        csys.gridy=0;
        systemPanel.add(flashReadyWait,csys);
        
        csys.anchor=GridBagConstraints.EAST;
        csys.gridwidth=1;
        csys.gridx=0;
        csys.gridy=1;
        systemPanel.add(ledOnLabel,csys);

        csys.anchor=GridBagConstraints.WEST;
        csys.gridx=1;
        csys.gridy=1;
        systemPanel.add(ledOn,csys);
        
        csys.anchor=GridBagConstraints.WEST;
        csys.gridwidth=3;
        csys.gridx=0;
        csys.gridy=2;
        systemPanel.add(wirelessExpand,csys);

        csys.anchor=GridBagConstraints.WEST;
        // The nested wireless panel is added with the 40-pixel indent, and the insets are restored
        // to the normal left margin before the next toggle is added. This alternation repeats for
        // the time and shot-limit sections.
        csys.insets = new Insets(TOP_INSETS,INDENT_INSET,0,RIGHT_INSETS);
        csys.gridwidth=3;
        csys.gridx=0;
        csys.gridy=3;
        systemPanel.add(wirelessPanel,csys);
        
        csys.anchor=GridBagConstraints.WEST;
        csys.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        csys.gridwidth=3;
        csys.gridx=0;
        csys.gridy=4;
        systemPanel.add(timeExpand,csys);        
        
        csys.anchor=GridBagConstraints.WEST;
        csys.insets = new Insets(TOP_INSETS,INDENT_INSET,0,RIGHT_INSETS);
        csys.gridwidth=3;
        csys.gridx=0;
        csys.gridy=5;
        systemPanel.add(timePanel,csys);

        csys.anchor=GridBagConstraints.WEST;
        csys.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        csys.gridwidth=3;
        csys.gridx=0;
        csys.gridy=6;
        systemPanel.add(shotLimitExpand,csys);        
        
        csys.anchor=GridBagConstraints.WEST;
        csys.insets = new Insets(TOP_INSETS,INDENT_INSET,0,RIGHT_INSETS);
        csys.gridwidth=3;
        csys.gridx=0;
        csys.gridy=7;
        systemPanel.add(shotLimitPanel,csys);
        
        systemPanel.setVisible(false);
        
        // shutter panel
        
        shutter1Panel = new JPanel();
        shutter1Panel.setBorder(BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        shutter1Panel.setLayout(new GridBagLayout());
        placeholder = new JPanel();

        GridBagConstraints cs = new GridBagConstraints();
        cs.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        
        cs.weighty=0.0;
        cs.weightx=0.0;
        cs.anchor=GridBagConstraints.WEST;
        cs.gridwidth=5;
        cs.gridx=0;
        cs.gridy=0;
        // The camera Activate button spans five columns on row 0, above the label and field pairs
        // that start on row 1 in columns 0 to 2.
        shutter1Panel.add(fireCamera,cs);


        cs.anchor=GridBagConstraints.EAST;
        cs.gridwidth=1;
        cs.gridx=0;
        cs.gridy=1;
        shutter1Panel.add(s1numPulsesLabel,cs);
        cs.anchor=GridBagConstraints.WEST;
        cs.gridx=1;
        cs.gridy=1;
        shutter1Panel.add(s1numPulses,cs);
 
        cs.anchor=GridBagConstraints.EAST;
        cs.gridwidth=1;
        cs.gridx=0;
        cs.gridy=2;
        shutter1Panel.add(s1preTriggerLabel,cs);
        cs.anchor=GridBagConstraints.WEST;
        cs.gridx=1;
        cs.gridy=2;
        shutter1Panel.add(s1preTrigger,cs);
        
        cs.anchor=GridBagConstraints.WEST;
        cs.gridx=2;
        cs.gridy=2;
        shutter1Panel.add(s1preTriggerSecLabel,cs);
        
        cs.anchor=GridBagConstraints.EAST;
        cs.gridwidth=1;
        cs.gridx=0;
        cs.gridy=3;
        shutter1Panel.add(s1onTimeLabel,cs);
        cs.anchor=GridBagConstraints.WEST;
        cs.gridx=1;
        cs.gridy=3;
        shutter1Panel.add(s1onTime,cs);
        cs.anchor=GridBagConstraints.WEST;
        cs.gridx=2;
        cs.gridy=3;
        shutter1Panel.add(s1onTimeSecLabel,cs);

        cs.anchor=GridBagConstraints.EAST;
        cs.gridwidth=1;
        cs.gridx=0;
        cs.gridy=4;
        shutter1Panel.add(s1offTimeLabel,cs);
        cs.anchor=GridBagConstraints.WEST;
        cs.gridx=1;
        cs.gridy=4;
        shutter1Panel.add(s1offTime,cs);
        cs.anchor=GridBagConstraints.WEST;
        cs.gridx=2;
        cs.gridy=4;
        shutter1Panel.add(s1offTimeSecLabel,cs);

        cs.anchor=GridBagConstraints.EAST;
        cs.gridwidth=1;
        cs.gridx=0;
        cs.gridy=5;
        shutter1Panel.add(s1finalOffLabel,cs);
        cs.anchor=GridBagConstraints.WEST;
        cs.gridx=1;
        cs.gridy=5;
        shutter1Panel.add(s1finalOff,cs);

        cs.anchor=GridBagConstraints.EAST;
        cs.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        cs.gridwidth=1;
        cs.gridx=0;
        cs.gridy=6;
        shutter1Panel.add(s1extendOnLabel,cs);
        cs.anchor=GridBagConstraints.WEST;
        cs.gridx=1;
        cs.gridy=6;
        shutter1Panel.add(s1extendOn,cs);

        cs.anchor=GridBagConstraints.EAST;
        cs.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        cs.gridwidth=1;
        cs.gridx=0;
        cs.gridy=7;
        shutter1Panel.add(s1extendOffLabel,cs);
        cs.anchor=GridBagConstraints.WEST;
        cs.gridx=1;
        cs.gridy=7;
        shutter1Panel.add(s1extendOff,cs);
        
        cs.anchor=GridBagConstraints.WEST;
        cs.gridwidth=3;
        cs.gridx=0;
        cs.gridy=8;
        // The half-press section is nested inside the camera panel. Its toggle and panel are rows
        // 8 and 9 here, and opening it grows the camera panel rather than the main grid directly.
        shutter1Panel.add(phpExpand,cs);

        cs.anchor=GridBagConstraints.WEST;
        cs.insets = new Insets(TOP_INSETS,INDENT_INSET,0,RIGHT_INSETS);
        cs.gridwidth=3;
        cs.gridx=0;
        cs.gridy=9;
        shutter1Panel.add(phpPanel,cs);

        cs.anchor=GridBagConstraints.EAST;
        shutter1Panel.setVisible(false);
        
        // aux1 panel
        
        aux1Panel = new JPanel();
        aux1Panel.setBorder(BorderFactory.createEtchedBorder());
        aux1Panel.setBorder(BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        aux1Panel.setLayout(new GridBagLayout());

        GridBagConstraints ca1 = new GridBagConstraints();
        ca1.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);

        ca1.anchor=GridBagConstraints.WEST;
        ca1.gridwidth=5;
        ca1.gridx=0;
        ca1.gridy=0;
        aux1Panel.add(aux1TitleLabel,ca1);

        ca1.anchor=GridBagConstraints.WEST;
        ca1.weighty=0.0;
        ca1.weightx=0.0;
        ca1.gridwidth=5;
        ca1.gridx=0;
        ca1.gridy=1;
        aux1Panel.add(aux1Button,ca1);

        // Row 2 is left empty and the grid continues at row 3. GridBagLayout gives a row with no
        // components no height, so the gap is not visible.
        ca1.anchor=GridBagConstraints.EAST;
        ca1.gridwidth=1;
        ca1.gridx=0;
        ca1.gridy=3;
        aux1Panel.add(aux1numPulsesLabel,ca1);
        ca1.anchor=GridBagConstraints.WEST;
        ca1.gridx=1;
        ca1.gridy=3;
        aux1Panel.add(aux1numPulses,ca1);
 
        ca1.anchor=GridBagConstraints.EAST;
        ca1.gridwidth=1;
        ca1.gridx=0;
        ca1.gridy=4;
        aux1Panel.add(aux1preTriggerLabel,ca1);
        ca1.anchor=GridBagConstraints.WEST;
        ca1.gridx=1;
        ca1.gridy=4;
        aux1Panel.add(aux1preTrigger,ca1);
        ca1.anchor=GridBagConstraints.WEST;
        ca1.gridx=1;
        ca1.gridy=4;
        // The sec label shares grid cell 1 with the text field. It is anchored west and shifted
        // right by a left inset of INDENT_INSET+12, which is 52 pixels, so it appears next to the
        // 50-pixel field without needing a third column.
        ca1.insets = new Insets(TOP_INSETS,INDENT_INSET+12,0,RIGHT_INSETS);
        aux1Panel.add(aux1preTriggerSecLabel,ca1);
        
        ca1.anchor=GridBagConstraints.EAST;
        // The normal insets must be restored right after each sec label. Otherwise the next label
        // in column 0 would inherit the 52-pixel shift.
        ca1.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        ca1.gridwidth=1;
        ca1.gridx=0;
        ca1.gridy=5;
        aux1Panel.add(aux1onTimeLabel,ca1);
        ca1.anchor=GridBagConstraints.WEST;
        ca1.gridx=1;
        ca1.gridy=5;
        aux1Panel.add(aux1onTime,ca1);
        ca1.anchor=GridBagConstraints.WEST;
        ca1.gridx=1;
        ca1.gridy=5;
        ca1.insets = new Insets(TOP_INSETS,INDENT_INSET+12,0,RIGHT_INSETS);
        aux1Panel.add(aux1onTimeSecLabel,ca1);

        ca1.anchor=GridBagConstraints.EAST;
        ca1.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        ca1.gridwidth=1;
        ca1.gridx=0;
        ca1.gridy=6;
        aux1Panel.add(aux1offTimeLabel,ca1);
        ca1.anchor=GridBagConstraints.WEST;
        ca1.gridx=1;
        ca1.gridy=6;
        aux1Panel.add(aux1offTime,ca1);
        ca1.anchor=GridBagConstraints.WEST;
        ca1.gridx=1;
        ca1.gridy=6;
        ca1.insets = new Insets(TOP_INSETS,INDENT_INSET+12,0,RIGHT_INSETS);
        aux1Panel.add(aux1offTimeSecLabel,ca1);

        ca1.anchor=GridBagConstraints.EAST;
        ca1.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        ca1.gridwidth=1;
        ca1.gridx=0;
        ca1.gridy=7;
        aux1Panel.add(aux1finalOffLabel,ca1);
        ca1.anchor=GridBagConstraints.WEST;
        ca1.gridx=1;
        ca1.gridy=7;
        aux1Panel.add(aux1finalOff,ca1);

        ca1.anchor=GridBagConstraints.EAST;
        ca1.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        ca1.gridwidth=1;
        ca1.gridx=0;
        ca1.gridy=8;
        aux1Panel.add(aux1extendOnLabel,ca1);
        ca1.anchor=GridBagConstraints.WEST;
        ca1.gridx=1;
        ca1.gridy=8;
        aux1Panel.add(aux1extendOn,ca1);

        ca1.anchor=GridBagConstraints.EAST;
        ca1.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        ca1.gridwidth=1;
        ca1.gridx=0;
        ca1.gridy=9;
        aux1Panel.add(aux1extendOffLabel,ca1);
        ca1.anchor=GridBagConstraints.WEST;
        ca1.gridx=1;
        ca1.gridy=9;
        aux1Panel.add(aux1extendOff,ca1);

        aux1Panel.setVisible(false);
        
        // aux2 panel

        aux2Panel = new JPanel();
        aux2Panel.setBorder(BorderFactory.createEtchedBorder());
        aux2Panel.setBorder(BorderFactory.createMatteBorder(0, BORDER_WIDTH, 0, 0, Color.BLACK));
        aux2Panel.setLayout(new GridBagLayout());

        GridBagConstraints ca2 = new GridBagConstraints();
        ca2.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        
        ca2.weighty=0.0;
        ca2.weightx=0.0;
        ca2.anchor=GridBagConstraints.WEST;
        ca2.gridwidth=5;
        ca2.gridx=0;
        ca2.gridy=0;
        aux2Panel.add(aux2TitleLabel,ca2);
        ca2.anchor=GridBagConstraints.WEST;
        ca2.gridwidth=5;
        ca2.gridx=0;
        ca2.gridy=1;
        aux2Panel.add(aux2Button,ca2);

        ca2.anchor=GridBagConstraints.EAST;
        ca2.gridwidth=1;
        ca2.gridx=0;
        ca2.gridy=3;
        aux2Panel.add(aux2numPulsesLabel,ca2);
        ca2.anchor=GridBagConstraints.WEST;
        ca2.gridx=1;
        ca2.gridy=3;
        aux2Panel.add(aux2numPulses,ca2);
 
        ca2.anchor=GridBagConstraints.EAST;
        ca2.gridwidth=1;
        ca2.gridx=0;
        ca2.gridy=4;
        aux2Panel.add(aux2preTriggerLabel,ca2);
        ca2.anchor=GridBagConstraints.WEST;
        ca2.gridx=1;
        ca2.gridy=4;
        aux2Panel.add(aux2preTrigger,ca2);
        ca2.anchor=GridBagConstraints.WEST;
        ca2.gridx=1;
        ca2.gridy=4;
        ca2.insets = new Insets(TOP_INSETS,INDENT_INSET+12,0,RIGHT_INSETS);
        aux2Panel.add(aux2preTriggerSecLabel,ca2);
        
        ca2.anchor=GridBagConstraints.EAST;
        ca2.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        ca2.gridwidth=1;
        ca2.gridx=0;
        ca2.gridy=5;
        aux2Panel.add(aux2onTimeLabel,ca2);
        ca2.anchor=GridBagConstraints.WEST;
        ca2.gridx=1;
        ca2.gridy=5;
        aux2Panel.add(aux2onTime,ca2);
        ca2.anchor=GridBagConstraints.WEST;
        ca2.gridx=1;
        ca2.gridy=5;
        ca2.insets = new Insets(TOP_INSETS,INDENT_INSET+12,0,RIGHT_INSETS);
        aux2Panel.add(aux2onTimeSecLabel,ca2);

        ca2.anchor=GridBagConstraints.EAST;
        ca2.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        ca2.gridwidth=1;
        ca2.gridx=0;
        ca2.gridy=6;
        aux2Panel.add(aux2offTimeLabel,ca2);
        ca2.anchor=GridBagConstraints.WEST;
        ca2.gridx=1;
        ca2.gridy=6;
        aux2Panel.add(aux2offTime,ca2);
        ca2.anchor=GridBagConstraints.WEST;
        ca2.gridx=1;
        ca2.gridy=6;
        ca2.insets = new Insets(TOP_INSETS,INDENT_INSET+12,0,RIGHT_INSETS);
        aux2Panel.add(aux2offTimeSecLabel,ca2);

        ca2.anchor=GridBagConstraints.EAST;
        ca2.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        ca2.gridwidth=1;
        ca2.gridx=0;
        ca2.gridy=7;
        aux2Panel.add(aux2finalOffLabel,ca2);
        ca2.anchor=GridBagConstraints.WEST;
        ca2.gridx=1;
        ca2.gridy=7;
        aux2Panel.add(aux2finalOff,ca2);

        ca2.anchor=GridBagConstraints.EAST;
        ca2.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        ca2.gridwidth=1;
        ca2.gridx=0;
        ca2.gridy=8;
        aux2Panel.add(aux2extendOnLabel,ca2);
        ca2.anchor=GridBagConstraints.WEST;
        ca2.gridx=1;
        ca2.gridy=8;
        aux2Panel.add(aux2extendOn,ca2);

        ca2.anchor=GridBagConstraints.EAST;
        ca2.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        ca2.gridwidth=1;
        ca2.gridx=0;
        ca2.gridy=9;
        aux2Panel.add(aux2extendOffLabel,ca2);
        ca2.anchor=GridBagConstraints.WEST;
        ca2.gridx=1;
        ca2.gridy=9;
        aux2Panel.add(aux2extendOff,ca2);

        aux2Panel.setVisible(false);

        // aux panel sub elements default hidden

        auxEnabled.setVisible(false);
        auxEnabledLabel.setVisible(false);
        aux1Panel.setVisible(false);
        aux2Panel.setVisible(false);
        
        // main panel and components
        
        setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);

        c.anchor=GridBagConstraints.FIRST_LINE_START;
        c.weighty=0.0;
        c.weightx=1.0;
        c.gridx=0;
        c.gridy=0;
        c.gridwidth=5;
        add(titleLabel,c);
        
        c.anchor=GridBagConstraints.WEST;
        c.gridwidth=1;
        c.gridx=0;
        c.gridy=1;
        c.weighty=0.0;
        c.weightx=0.0;
        add(ledAlignmentLabel,c);
        // ledAlignment sits in the same cell as its label, moved right by a 65-pixel left inset.
        // The main grid effectively uses column 0 for everything and relies on insets for
        // horizontal placement.
        c.insets = new Insets(TOP_INSETS,65,0,0);
        c.anchor=GridBagConstraints.WEST;
        c.gridx=0;
        c.gridy=1;
        add(ledAlignment,c);
        
        c.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        c.anchor=GridBagConstraints.WEST;
        c.gridwidth=5;
        c.gridx=0;
        c.gridy=2;
        add(cameraExpand,c);

        // The 20-pixel bottom inset separates an opened section from the next toggle. Because
        // hidden components are skipped by the layout, the gap only appears while the section is
        // shown.
        c.insets = new Insets(TOP_INSETS,INDENT_INSET,20,RIGHT_INSETS);
        c.gridwidth=5;
        c.gridx=0;
        c.gridy=3;
        add(shutter1Panel,c);

        c.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        c.anchor=GridBagConstraints.WEST;
        c.gridwidth=5;
        c.gridx=0;
        c.gridy=4;
        add(triggerExpand,c);

        c.insets = new Insets(TOP_INSETS,INDENT_INSET,20,RIGHT_INSETS);
        c.gridwidth=5;
        c.gridx=0;
        c.gridy=5;
        add(triggerPanel,c);

        c.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        c.anchor=GridBagConstraints.WEST;
        c.gridwidth=5;
        c.gridx=0;
        c.gridy=6;
        add(systemExpand,c);

        c.insets = new Insets(TOP_INSETS,INDENT_INSET,20,RIGHT_INSETS);
        c.gridwidth=5;
        c.gridx=0;
        c.gridy=7;
        add(systemPanel,c);

        c.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        c.anchor=GridBagConstraints.WEST;
        c.gridwidth=5;
        c.gridx=0;
        c.gridy=8;
        add(auxExpand,c);

        c.anchor=GridBagConstraints.WEST;
        c.insets = new Insets(TOP_INSETS,INDENT_INSET,5,RIGHT_INSETS);
        c.gridwidth=2;
        c.gridx=0;
        c.gridy=9;
        add(auxEnabledLabel,c);

        c.anchor=GridBagConstraints.WEST;
        // The aux enable box shares row 9 and column 0 with its label and is offset 95 pixels
        // (INDENT_INSET+55), so it appears after "Enabled:" within the indented aux area.
        c.insets = new Insets(TOP_INSETS,INDENT_INSET+55,5,RIGHT_INSETS);
        c.gridwidth=2;
        c.gridx=0;
        c.gridy=9;
        add(auxEnabled,c);

        c.insets = new Insets(5,INDENT_INSET,10,RIGHT_INSETS);
        c.gridwidth=5;
        c.gridx=0;
        c.gridy=10;
        add(aux1Panel,c);

        c.insets = new Insets(5,INDENT_INSET,10,RIGHT_INSETS);
        c.gridwidth=5;
        c.gridx=0;
        c.gridy=11;
        add(aux2Panel,c);

        c.anchor=GridBagConstraints.WEST;
        c.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        c.gridwidth=1;
        c.gridx=0;
        c.gridy=12;
        add(softwareIDLabel,c);

        // The software version box overlaps its label's cell and is pushed 75 pixels right. The
        // battery voltage box below uses 55 pixels for its shorter label.
        c.insets = new Insets(TOP_INSETS,75,0,0);
        c.anchor=GridBagConstraints.WEST;
        c.gridwidth=1;
        c.gridx=0;
        c.gridy=12;
        add(softwareVersion,c);

        c.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        c.anchor=GridBagConstraints.WEST;
        c.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        c.gridwidth=1;
        c.gridx=0;
        c.gridy=13;
        add(batVoltageLabel,c);

        c.insets = new Insets(TOP_INSETS,55,0,RIGHT_INSETS);
        c.anchor=GridBagConstraints.WEST;
        c.gridwidth=1;
        c.gridx=0;
        c.gridy=13;
        add(batVoltage,c);
       
        c.insets = new Insets(TOP_INSETS,LEFT_INSETS,0,RIGHT_INSETS);
        c.anchor=GridBagConstraints.WEST;
        c.gridwidth=5;
        c.gridx=0;
        c.gridy=14;
        add(loadDefaultsButton,c);

        c.gridwidth=5;
        c.weighty=1.0;
        c.gridx=0;
        c.gridy=15;
        // The filler panel sits on row 15 with weighty 1.0. It is the only main-grid component
        // with vertical weight, so all slack height goes below the defaults button.
        add(placeholder,c);
            
        setBorder(BorderFactory.createEtchedBorder());

        // The whole tab starts hidden. The collapsible sections inside it are already hidden as
        // well, so showing the tab shows only the toggles, the LED row, the status boxes and the
        // defaults button.
        setVisible(false);

    }

    private void fireCameraActionPerformed(ActionEvent evt)
    {
        int shutter = 0;
        if (evt.getSource() == fireCamera)
        {
            shutter = 1;
        }
        else if (evt.getSource() == aux1Button)
        {
            shutter = 1<<2;
        }
        else if (evt.getSource() == aux2Button)
        {
            shutter = 1<<3;
        }
        
        if (comm.rxActivateShutter(rxID,shutter).success)
        {
            logger.log(Level.INFO,"Activate RX shutter successful");
        }
        else
        {
            logger.log(Level.INFO,"Could not activate RX shutter.");
        }
    }

    /**
     * Asks the receiver to load its defaults through Comm. Only on success does it raise
     * GUI_EVENT_READ_CONFIG. On failure it just logs, and the controls keep whatever they showed.
     */
    private void loadDefaultsButtonActionPerformed(ActionEvent evt)
    {
        if (comm.rxLoadDefaults(rxID).success)
        {
            logger.log(Level.INFO,"Load RX Defaults successful");
            // Argument 0 is passed here, not rxID. This event carries no receiver index, unlike
            // the change events from updateController.
            eventHandler.event(GuiEventType.GUI_EVENT_READ_CONFIG,"read config",0);
        }
        else
            logger.log(Level.INFO,"Load RX Defaults was NOT successful");
    }
    
    /**
     * Fills every control from config.rx[rxID], then marks the tab as holding a real
     * configuration. It holds this tab's lock, as GetConfig does, so the two cannot interleave
     * across threads. updateController and verifyInput do not take that lock.
     */
    public synchronized void SetConfig(Config config)
    {
        // Decodes softwareID as three 4-bit fields. Bits 8 to 11 give the first number, bits 4 to
        // 7 the second and bits 0 to 3 the third. For example, 0x0123 becomes "1.2.3", and 0x0A5F
        // becomes "10.5.15", since each field is printed in decimal.
        String swVersion = Integer.toString((config.rx[rxID].softwareID>>8)&0xf)+
            "." + Integer.toString((config.rx[rxID].softwareID>>4)&0xf)+
            "." + Integer.toString(config.rx[rxID].softwareID&0xf);
        // Bit 15 is a separate flag that appends " Dev". For example, 0x8123 displays as "1.2.3
        // Dev". The flag is tested with a bit mask and is excluded from the three decoded fields.
        if ((config.rx[rxID].softwareID&0x8000) > 0)
            swVersion = swVersion + " Dev";
        softwareVersion.setText(swVersion);
        
        batVoltage.setValue(config.rx[rxID].batVoltage);
        
        // trigger
        if (trigSensitivity.getSelectedIndex() != config.rx[rxID].sensitivity)
            trigSensitivity.setSelectedIndex(config.rx[rxID].sensitivity);
        // Combo boxes are only changed when the stored index differs from the current selection.
        // An unchanged setting makes no setSelectedIndex call, so the combo's ActionListener is
        // not invoked and updateController does not run for it.
        if (trigDirectional.getSelectedIndex() != config.rx[rxID].directional)
            trigDirectional.setSelectedIndex(config.rx[rxID].directional);
        // setSelected does not fire the check box's ActionListener. Restoring the check boxes is
        // therefore silent, whatever the value of configSet.
        trigSelective.setSelected(config.rx[rxID].selective);
        
        // alignment
        ledAlignment.setSelected(config.rx[rxID].ledAlign);
        ledOn.setSelected(config.rx[rxID].ledOnTrigger);
        
        // flash ready wait
        flashReadyWait.setSelected(config.rx[rxID].flashReadyWait);
                
        // shutter 1
        s1numPulses.setValue(config.rx[rxID].shutter[0].numPulses);
        // On calls after the first, configSet is already true. Each setValue here that actually
        // changes a field's value notifies that field's property listener. That runs verifyInput
        // and raises GUI_EVENT_RX_CHANGE while the rest of the fields are still being filled.
        s1preTrigger.setValue(config.rx[rxID].shutter[0].preTrigger);
        s1onTime.setValue(config.rx[rxID].shutter[0].onTime);
        s1offTime.setValue(config.rx[rxID].shutter[0].offTime);
        s1finalOff.setSelected(config.rx[rxID].shutter[0].finalOff);
        s1extendOn.setSelected(config.rx[rxID].shutter[0].extendOnTime);
        s1extendOff.setSelected(config.rx[rxID].shutter[0].extendOffTime);
        s1periodicHalfPress.setValue(config.rx[rxID].shutter[0].phpDuration);
        s1periodicInterval.setValue(config.rx[rxID].shutter[0].phpInterval);
        if (s1periodicIntervalUnits.getSelectedIndex() != config.rx[rxID].shutter[0].phpUnits)
            s1periodicIntervalUnits.setSelectedIndex(config.rx[rxID].shutter[0].phpUnits);
        s1phpEnabled.setSelected(config.rx[rxID].shutter[0].phpEnabled);        
        
        // aux
        auxEnabled.setSelected(config.rx[rxID].auxEnabled);
        
        // shutter[0] feeds the camera controls, shutter[1] Aux 1 and shutter[2] Aux 2. The aux
        // shutters have no half-press settings, so only shutter[0] carries the php fields.
        aux1numPulses.setValue(config.rx[rxID].shutter[1].numPulses);
        aux1preTrigger.setValue(config.rx[rxID].shutter[1].preTrigger);
        aux1onTime.setValue(config.rx[rxID].shutter[1].onTime);
        aux1offTime.setValue(config.rx[rxID].shutter[1].offTime);
        aux1finalOff.setSelected(config.rx[rxID].shutter[1].finalOff);
        aux1extendOn.setSelected(config.rx[rxID].shutter[1].extendOnTime);
        aux1extendOff.setSelected(config.rx[rxID].shutter[1].extendOffTime);
        
        aux2numPulses.setValue(config.rx[rxID].shutter[2].numPulses);
        aux2preTrigger.setValue(config.rx[rxID].shutter[2].preTrigger);
        aux2onTime.setValue(config.rx[rxID].shutter[2].onTime);
        aux2offTime.setValue(config.rx[rxID].shutter[2].offTime);
        aux2finalOff.setSelected(config.rx[rxID].shutter[2].finalOff);
        aux2extendOn.setSelected(config.rx[rxID].shutter[2].extendOnTime);
        aux2extendOff.setSelected(config.rx[rxID].shutter[2].extendOffTime);
        
        // The wireless combos are stored as zero-based indices. A stored channel of 4 selects the
        // entry labelled "5".
        if (wirelessChannel.getSelectedIndex() != config.rx[rxID].wirelessChannel)
            wirelessChannel.setSelectedIndex(config.rx[rxID].wirelessChannel);
        if (wirelessID.getSelectedIndex() != config.rx[rxID].wirelessID)
            wirelessID.setSelectedIndex(config.rx[rxID].wirelessID);
        if (wirelessWakeSpeed.getSelectedIndex() != config.rx[rxID].wirelessSpeed)
            wirelessWakeSpeed.setSelectedIndex(config.rx[rxID].wirelessSpeed);
        
        // The time-window enable box is set unconditionally, like the other check boxes. The hour,
        // minute and AM/PM values below are only written when they differ from what the box
        // already shows.
        tw1Panel.twEnabled.setSelected(config.rx[rxID].timeWindow[0].enabled);
        
        // The current field value is read through Number and intValue, so any numeric box type
        // compares correctly against the stored field. Skipping equal values avoids setValue calls
        // and the notifications they would send.
        if (((Number)tw1Panel.onHour.getValue()).intValue() != config.rx[rxID].timeWindow[0].onHour)
            tw1Panel.onHour.setValue(config.rx[rxID].timeWindow[0].onHour);
        if (((Number)tw1Panel.onMin.getValue()).intValue() != config.rx[rxID].timeWindow[0].onMinute)
            tw1Panel.onMin.setValue(config.rx[rxID].timeWindow[0].onMinute);
        if (((Number)tw1Panel.offHour.getValue()).intValue() != config.rx[rxID].timeWindow[0].offHour)
            tw1Panel.offHour.setValue(config.rx[rxID].timeWindow[0].offHour);
        if (((Number)tw1Panel.offMin.getValue()).intValue() != config.rx[rxID].timeWindow[0].offMinute)
            tw1Panel.offMin.setValue(config.rx[rxID].timeWindow[0].offMinute);
        if (tw1Panel.onAmPm.getSelectedIndex() != config.rx[rxID].timeWindow[0].onAmpm)
            tw1Panel.onAmPm.setSelectedIndex(config.rx[rxID].timeWindow[0].onAmpm);
        if (tw1Panel.offAmPm.getSelectedIndex() != config.rx[rxID].timeWindow[0].offAmpm)
            tw1Panel.offAmPm.setSelectedIndex(config.rx[rxID].timeWindow[0].offAmpm);
        
        tw2Panel.twEnabled.setSelected(config.rx[rxID].timeWindow[1].enabled);
        if (((Number)tw2Panel.onHour.getValue()).intValue() != config.rx[rxID].timeWindow[1].onHour)
            tw2Panel.onHour.setValue(config.rx[rxID].timeWindow[1].onHour);
        if (((Number)tw2Panel.onMin.getValue()).intValue() != config.rx[rxID].timeWindow[1].onMinute)
            tw2Panel.onMin.setValue(config.rx[rxID].timeWindow[1].onMinute);
        if (((Number)tw2Panel.offHour.getValue()).intValue() != config.rx[rxID].timeWindow[1].offHour)
            tw2Panel.offHour.setValue(config.rx[rxID].timeWindow[1].offHour);
        if (((Number)tw2Panel.offMin.getValue()).intValue() != config.rx[rxID].timeWindow[1].offMinute)
            tw2Panel.offMin.setValue(config.rx[rxID].timeWindow[1].offMinute);
        if (tw2Panel.onAmPm.getSelectedIndex() != config.rx[rxID].timeWindow[1].onAmpm)
            tw2Panel.onAmPm.setSelectedIndex(config.rx[rxID].timeWindow[1].onAmpm);
        if (tw2Panel.offAmPm.getSelectedIndex() != config.rx[rxID].timeWindow[1].offAmpm)
            tw2Panel.offAmPm.setSelectedIndex(config.rx[rxID].timeWindow[1].offAmpm);
        
        shotLimitEnabled.setSelected(config.rx[rxID].shotLimitEnabled);
        
        shotMax.setValue(config.rx[rxID].shotMax);
        shotTime.setValue(config.rx[rxID].shotTime);
        shotTimeout.setValue(config.rx[rxID].shotTimeout);
        
        // Set last, so that during the very first call every listener triggered by the setValue
        // calls above returns early in updateController. From then on, edits are clamped and
        // reported.
        configSet = true;
        
    }
    
    /**
     * Writes the controls back into config.rx[rxID]. Numbers come from each field's displayed
     * text, not its committed value, so text typed but not yet committed is included. Nothing here
     * catches parse errors, so text that Integer.parseInt or Float.parseFloat rejects throws out
     * of this method partway through, leaving earlier fields already written.
     */
    public synchronized void GetConfig(Config config)
    {
        // Combo boxes are stored as raw indices. Their meaning depends on the order of the model
        // arrays set up in the constructor, so reordering a list changes what gets stored.
        config.rx[rxID].directional = trigDirectional.getSelectedIndex();
        config.rx[rxID].sensitivity = trigSensitivity.getSelectedIndex();
        config.rx[rxID].selective = trigSelective.isSelected();
        
        config.rx[rxID].ledAlign = ledAlignment.isSelected();
        config.rx[rxID].ledOnTrigger = ledOn.isSelected();
        config.rx[rxID].flashReadyWait = flashReadyWait.isSelected();
        
        config.rx[rxID].wirelessChannel = wirelessChannel.getSelectedIndex();
        config.rx[rxID].wirelessID = wirelessID.getSelectedIndex();
        config.rx[rxID].wirelessSpeed = wirelessWakeSpeed.getSelectedIndex();
        
        // shutter 1 ----------------------------------------------------------------------------
        config.rx[rxID].shutter[0].numPulses = Integer.parseInt(s1numPulses.getText());
        // The "#0.00" display text is parsed back to a float. For example, "0.50" gives 0.5f, so
        // any precision beyond two decimals in a value set by SetConfig is lost on the round trip.
        config.rx[rxID].shutter[0].preTrigger = Float.parseFloat(s1preTrigger.getText());
        config.rx[rxID].shutter[0].onTime = Float.parseFloat(s1onTime.getText());
        config.rx[rxID].shutter[0].offTime = Float.parseFloat(s1offTime.getText());
        config.rx[rxID].shutter[0].finalOff = s1finalOff.isSelected();
        
        config.rx[rxID].shutter[0].extendOnTime = s1extendOn.isSelected();
        config.rx[rxID].shutter[0].extendOffTime = s1extendOff.isSelected();
        config.rx[rxID].shutter[0].phpDuration = Float.parseFloat(s1periodicHalfPress.getText());
        config.rx[rxID].shutter[0].phpInterval = Float.parseFloat(s1periodicInterval.getText());
        config.rx[rxID].shutter[0].phpUnits = s1periodicIntervalUnits.getSelectedIndex();
        config.rx[rxID].shutter[0].phpEnabled = s1phpEnabled.isSelected();
                
        // aux1 ---------------------------------------------------------------------
        config.rx[rxID].auxEnabled = auxEnabled.isSelected();

        // The aux fields are not clamped by verifyInput. Whatever integer text they show,
        // including 0 or negative numbers, is stored as is.
        config.rx[rxID].shutter[1].numPulses = Integer.parseInt(aux1numPulses.getText());
        
        config.rx[rxID].shutter[1].preTrigger = Float.parseFloat(aux1preTrigger.getText());
        config.rx[rxID].shutter[1].onTime = Float.parseFloat(aux1onTime.getText());
        config.rx[rxID].shutter[1].offTime = Float.parseFloat(aux1offTime.getText());
        config.rx[rxID].shutter[1].finalOff = aux1finalOff.isSelected();
        
        config.rx[rxID].shutter[1].extendOnTime = aux1extendOn.isSelected();
        config.rx[rxID].shutter[1].extendOffTime = aux1extendOff.isSelected();

        // aux 2 ----------------------------------------------------------------------
        
        config.rx[rxID].shutter[2].numPulses = Integer.parseInt(aux2numPulses.getText());
        config.rx[rxID].shutter[2].preTrigger = Float.parseFloat(aux2preTrigger.getText());
        config.rx[rxID].shutter[2].onTime = Float.parseFloat(aux2onTime.getText());
        config.rx[rxID].shutter[2].offTime = Float.parseFloat(aux2offTime.getText());
        config.rx[rxID].shutter[2].finalOff = aux2finalOff.isSelected();
        
        config.rx[rxID].shutter[2].extendOnTime = aux2extendOn.isSelected();
        config.rx[rxID].shutter[2].extendOffTime = aux2extendOff.isSelected();
        
        // time windows
        
        config.rx[rxID].timeWindow[0].enabled = tw1Panel.twEnabled.isSelected();
        
        // Hours and minutes are narrowed to byte after parsing. Values up to 127 are unchanged,
        // while larger ones wrap; for example, 200 would be stored as -56.
        config.rx[rxID].timeWindow[0].onHour = (byte) Integer.parseInt(tw1Panel.onHour.getText());
        config.rx[rxID].timeWindow[0].onMinute = (byte) Integer.parseInt(tw1Panel.onMin.getText());
        config.rx[rxID].timeWindow[0].offHour = (byte) Integer.parseInt(tw1Panel.offHour.getText());
        config.rx[rxID].timeWindow[0].offMinute = (byte) Integer.parseInt(tw1Panel.offMin.getText());
        // The AM/PM selection is stored as its index cast to byte. Its meaning follows the order
        // of the entries inside TimeWindowBox.
        config.rx[rxID].timeWindow[0].onAmpm = (byte) tw1Panel.onAmPm.getSelectedIndex();
        config.rx[rxID].timeWindow[0].offAmpm = (byte) tw1Panel.offAmPm.getSelectedIndex();
        
        config.rx[rxID].timeWindow[1].enabled = tw2Panel.twEnabled.isSelected();
        config.rx[rxID].timeWindow[1].onHour = (byte) Integer.parseInt(tw2Panel.onHour.getText());
        config.rx[rxID].timeWindow[1].onMinute = (byte) Integer.parseInt(tw2Panel.onMin.getText());
        config.rx[rxID].timeWindow[1].offHour = (byte) Integer.parseInt(tw2Panel.offHour.getText());
        config.rx[rxID].timeWindow[1].offMinute = (byte) Integer.parseInt(tw2Panel.offMin.getText());
        config.rx[rxID].timeWindow[1].onAmpm = (byte) tw2Panel.onAmPm.getSelectedIndex();
        config.rx[rxID].timeWindow[1].offAmpm = (byte) tw2Panel.offAmPm.getSelectedIndex();
        
        config.rx[rxID].shotLimitEnabled = shotLimitEnabled.isSelected();
        
        // The shot-limit numbers are parsed as whole numbers from "#0" text. verifyInput keeps
        // shotMax and shotTime between 1 and 1000 and shotTimeout at 1 or more once configSet is
        // true.
        config.rx[rxID].shotMax = Integer.parseInt(shotMax.getText());
        config.rx[rxID].shotTime = Integer.parseInt(shotTime.getText());
        config.rx[rxID].shotTimeout = Integer.parseInt(shotTimeout.getText());
    }
    
    // this function is called when any control on this screen changes.  It sends a GUI event which causes the controller
    // associated with this gui to update the overall configuration
    private void updateController()
    {
        // Only after SetConfig has run once does a change clamp the fields and notify the handler.
        // verifyInput runs before the event is raised, so a handler that calls GetConfig in
        // response reads already-corrected text.
        if (configSet == true)
        {
            verifyInput();
            
            // rxID goes as the event argument so a handler serving several tabs can tell which
            // receiver changed.
            eventHandler.event(GuiEventType.GUI_EVENT_RX_CHANGE,"Config change",rxID);
        }
    }
    
    /**
     * Applies one rule to each covered field: parse the displayed text, substitute a fixed
     * fallback if parsing throws, clamp to the allowed range, then write the result back with
     * setValue. The write-back can itself notify the field's property listener. Only the
     * shot-limit fields and the camera shutter fields are covered here.
     */
    private void verifyInput()
    {
        int vali;
        float val;
        
        try
        {
            // For example, "0" is raised to 1, "5000" is cut to 1000 and "abc" falls back to 10.
            // Each result is written back as an Integer.
            vali = Integer.parseInt(shotMax.getText());
        }
        catch (Exception e)
        {
            // The fallback applies only when the text cannot be parsed. A parsable 0 takes the
            // clamp path and becomes 1, not 10.
            vali = 10;
        }
        if (vali < 1)
            vali = 1;
        if (vali > 1000)
            vali = 1000;
        shotMax.setValue(vali);
        
        try
        {
            vali = Integer.parseInt(shotTime.getText());
        }
        catch (Exception e)
        {
            vali = 60;
        }
        if (vali < 1)
            vali = 1;
        if (vali > 1000)
            vali = 1000;
        shotTime.setValue(vali);
        
        try
        {
            // The timeout has only a lower bound of 1. A large value such as 100000 is kept,
            // unlike the window and the limit, which stop at 1000.
            vali = Integer.parseInt(shotTimeout.getText());
        }
        catch (Exception e)
        {
            vali = 60;
        }
        if (vali < 1)
            vali = 1;
        shotTimeout.setValue(vali);
        
        try
        {
            // At least one picture per activation: 0 or negative text becomes 1, and unparsable
            // text also falls back to 1.
            vali = Integer.parseInt(s1numPulses.getText());
        }
        catch (Exception e)
        {
            vali = 1;
        }
        if (vali < 1)
            vali = 1;
        s1numPulses.setValue(vali);
        
        try
        {
            // The delay may be zero but not negative. For example, -2.5 becomes 0.0, while 1.25 is
            // kept and redisplayed as "1.25".
            val = Float.parseFloat(s1preTrigger.getText());
        }
        catch (Exception e)
        {
            val = 0.0f;
        }
        if (val < 0)
            val = 0;
        s1preTrigger.setValue(val);
        
        try
        {
            val = Float.parseFloat(s1onTime.getText());
        }
        catch (Exception e)
        {
            val = 0.5f;
        }
        // On and off times have a floor of 0.1. Text "0.05" becomes 0.1 and then displays as
        // "0.10"; unparsable text becomes 0.5.
        if (val < 0.1f)
            val = 0.1f;
        s1onTime.setValue(val);
        
        try
        {
            val = Float.parseFloat(s1offTime.getText());
        }
        catch (Exception e)
        {
            val = 0.5f;
        }
        if (val < 0.1f)
            val = 0.1f;
        s1offTime.setValue(val);
        
        try
        {
            val = Float.parseFloat(s1periodicHalfPress.getText());
        }
        catch (Exception e)
        {
            val = 0.5f;
        }
        // The half-press duration uses the same 0.1 floor and 0.5 fallback as the on and off
        // times.
        if (val < 0.1f)
            val = 0.1f;
        s1periodicHalfPress.setValue(val);
        
        try
        {
            val = Float.parseFloat(s1periodicInterval.getText());
        }
        catch (Exception e)
        {
            val = 0.5f;
        }
        // The interval gets the same floor no matter which unit is selected, so 0.1 means 0.1
        // hours or 0.1 minutes depending on s1periodicIntervalUnits.
        if (val < 0.1f)
            val = 0.1f;
        s1periodicInterval.setValue(val);
        
    }
    
    /**
     * Listens to a button model's change events, which fire for arming, rollover and pressing as
     * well. It turns them into a single shutter activation per press. The instance keeps its own
     * memory of the last pressed state, so one instance must not be shared between buttons.
     */
    private class BtnModelListener implements ChangeListener
    {
        /**
         * Starts false to match an unpressed model. The first press is then seen as a change and
         * fires the shutter.
         */
        private boolean pressed = false;
        
        public void stateChanged(ChangeEvent evt)
        {
            // The source is always the model this listener was added to, because each listener is
            // attached with getModel().addChangeListener.
            ButtonModel model = (ButtonModel)evt.getSource();
            
            /* React only when the pressed state changes;
             * the shutter fires on the press itself. */
            if( model.isPressed() != pressed)
            {
                if ( model.isPressed() )
                {
                    int shutter = 0;
                    // The model is compared by identity against each button's model to choose the
                    // shutter bit mask: fireCamera gives 1, aux1Button gives 4 (1<<2) and
                    // aux2Button gives 8 (1<<3). A model that matches none leaves the mask at 0
                    // and nothing is sent.
                    if (model == fireCamera.getModel())
                    {
                        shutter = 1;
                    }
                    else if (model == aux1Button.getModel())
                    {
                        shutter = 1<<2;
                    }
                    else if (model == aux2Button.getModel())
                    {
                        shutter = 1<<3;
                    }

                    // if shutter was determined
                    if (shutter != 0)
                    {
                        // rxActivateShutter is called while the change event is being handled, and
                        // the pressed state is only updated after it returns. Success and failure
                        // are only logged; no event is raised and no control changes.
                        if (comm.rxActivateShutter(rxID,shutter).success)
                        {
                            logger.log(Level.INFO,"RX shutter activation successful");
                        }
                        else
                        {
                            logger.log(Level.INFO,"Could not activate RX shutter.");
                        }
                    }
                }
                /* Set the new state. */
                pressed = model.isPressed();
            }
        }
    }
}
