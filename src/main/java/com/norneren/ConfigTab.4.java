package com.norneren;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

/**
 * Settings tab holding the input controls for every device option. GetConfig copies their current
 * values into a Config object, one block per shutter, time window, wireless, time-lapse and power
 * group.
 */
public class ConfigTab extends JPanel{

   	// GENERAL
   private JFormattedTextField shotMax;
   private JFormattedTextField shotTime;
   private JFormattedTextField shutdownVoltage;
   private JFormattedTextField shotTimeout;
   private JCheckBox shotLimitEnabled;
   
    // SHUTTER 1
   private JComboBox s1source;
   private JComboBox s1sourceID;
   private JFormattedTextField s1numPulses;
   private JFormattedTextField s1preTrigger;
   private JFormattedTextField s1onTime;
   private JFormattedTextField s1onTime2;
   private JFormattedTextField s1offTime;
   private JFormattedTextField s1offTime2;
   private JFormattedTextField s1hpLimit;
   private JCheckBox s1finalOff;
   private JCheckBox s1extendOn;
   private JCheckBox s1extendOff;
   private JFormattedTextField s1periodicHalfPress;
   private JFormattedTextField s1periodicInterval;
   private JComboBox s1periodicIntervalUnits;
   private JCheckBox s1phpEnabled;
   
   // SHUTTER 2
   private JComboBox s2source;
   private JComboBox s2sourceID;
   private JFormattedTextField s2numPulses;
   private JFormattedTextField s2preTrigger;
   private JFormattedTextField s2onTime;
   private JFormattedTextField s2onTime2;
   private JFormattedTextField s2offTime;
   private JFormattedTextField s2offTime2;
   private JFormattedTextField s2hpLimit;
   private JCheckBox s2finalOff;
   private JCheckBox s2extendOn;
   private JCheckBox s2extendOff;
   private JFormattedTextField s2periodicHalfPress;
   private JFormattedTextField s2periodicInterval;
   private JComboBox s2periodicIntervalUnits;
   private JCheckBox s2phpEnabled;
  
   
   // AUX SHUTTER 1
   private JComboBox aux1source;
   private JComboBox aux1sourceID;
   private JFormattedTextField aux1numPulses;
   private JFormattedTextField aux1preTrigger;
   private JFormattedTextField aux1onTime;
   private JFormattedTextField aux1onTime2;
   private JFormattedTextField aux1offTime;
   private JFormattedTextField aux1offTime2;
   private JCheckBox aux1finalOff;
   private JCheckBox aux1extendOn;
   private JCheckBox aux1extendOff;
   private TimeWindowBox aux1twPanel;
   
   // AUX SHUTTER 2
   private JComboBox aux2source;
   private JComboBox aux2sourceID;
   private JFormattedTextField aux2numPulses;
   private JFormattedTextField aux2preTrigger;
   private JFormattedTextField aux2onTime;
   private JFormattedTextField aux2onTime2;
   private JFormattedTextField aux2offTime;
   private JFormattedTextField aux2offTime2;
   private JCheckBox aux2finalOff;
   private JCheckBox aux2extendOn;
   private JCheckBox aux2extendOff;
   private TimeWindowBox aux2twPanel;
   
   // AUX SHUTTER 3
   private JComboBox aux3source;
   private JComboBox aux3sourceID;
   private JFormattedTextField aux3numPulses;
   private JFormattedTextField aux3preTrigger;
   private JFormattedTextField aux3onTime;
   private JFormattedTextField aux3onTime2;
   private JFormattedTextField aux3offTime;
   private JFormattedTextField aux3offTime2;
   private JCheckBox aux3finalOff;
   private JCheckBox aux3extendOn;
   private JCheckBox aux3extendOff;
   private TimeWindowBox aux3twPanel;

   // TIME WINDOWS
   private TimeWindowBox tw1Panel;
   private TimeWindowBox tw2Panel;
   
   // Wireless
   private JComboBox wirelessChannel;
   private JComboBox wirelessWakeSpeed;
   private JFormattedTextField wifiKey;
   private JComboBox wifiChannel;
   private JComboBox wifiSecurity;
   private JFormattedTextField wifiTimeout;
   
   // INFRARED
   private JCheckBox infraredEnabled;
   private JComboBox infraredMode;
   
   // Power
   private JCheckBox cameraPower;
   private JCheckBox cameraPowerKill;
   private JCheckBox ledDebug;
   private JCheckBox flashReadyWait;
   private JFormattedTextField pwrCam1WakeTime;
   private JComboBox pwrCam1WakeSource;
   private JComboBox pwrCam1WakeSourceID;
   private JFormattedTextField pwrCam2WakeTime;
   private JComboBox pwrCam2WakeSource;
   private JComboBox pwrCam2WakeSourceID;
   private JCheckBox defrostEnabled;
   
   // time lapse
   private JFormattedTextField tlPicsTotal;
   private JFormattedTextField tlInterval;
   private JComboBox tlIntervalUnits;
   private JCheckBox tlOnTrigger;
      
   /**
    * Overwrites the fields of the given cfg in place. The parse calls throw NumberFormatException
    * on empty or non-numeric text. A failure partway through leaves cfg with the earlier groups
    * already updated and the later ones unchanged.
    */
   public void GetConfig(Config cfg) {
		// Runs before any field is read, so every parse below sees the input as it stands after
		// this call.
		verifyInput();
		// GENERAL
		cfg.shutdownVoltage = Float.parseFloat(shutdownVoltage.getText());
		cfg.flashReadyWait = flashReadyWait.isSelected();
		cfg.infraredEnabled = infraredEnabled.isSelected();
		cfg.infraredMode = infraredMode.getSelectedIndex();
		cfg.shotLimitEnabled = shotLimitEnabled.isSelected();
		// Integer.parseInt rejects decimal text such as "2.5", while the Float fields accept it.
		cfg.shotMax = Integer.parseInt(shotMax.getText());
		cfg.shotTime = Integer.parseInt(shotTime.getText());
		cfg.shotTimeout = Integer.parseInt(shotTimeout.getText());

		// device type translation
		if (s1source.getSelectedIndex()==2)
			cfg.shutter[0].source = 254;
		else cfg.shutter[0].source =  s1source.getSelectedIndex();

		// device source ID translation
		if (s1sourceID.getSelectedIndex()==4)
			cfg.shutter[0].sourceID = 254;
		else cfg.shutter[0].sourceID = s1sourceID.getSelectedIndex();
		
		// Both combo translations above share one rule. The last source entry, index 2, is stored
		// as 254 instead of its index, and source ID index 4 is also stored as 254. Every other
		// index is stored unchanged, so reordering these combo items changes the stored codes.
		cfg.shutter[0].numPulses = Integer.parseInt(s1numPulses.getText());
		cfg.shutter[0].preTrigger = Float.parseFloat(s1preTrigger.getText());
		cfg.shutter[0].onTime = Float.parseFloat(s1onTime.getText());
		cfg.shutter[0].onTime2 = Float.parseFloat(s1onTime2.getText());
		cfg.shutter[0].offTime = Float.parseFloat(s1offTime.getText());
		cfg.shutter[0].offTime2 = Float.parseFloat(s1offTime2.getText());

		// The half-press limit is kept at the Config level as hp1Limit, not inside shutter[0].
		cfg.hp1Limit = Float.parseFloat(s1hpLimit.getText());

		cfg.shutter[0].finalOff = s1finalOff.isSelected();
		cfg.shutter[0].extendOnTime = s1extendOn.isSelected();
		cfg.shutter[0].extendOffTime = s1extendOff.isSelected();

		cfg.shutter[0].phpDuration = Float.parseFloat(s1periodicHalfPress.getText());
		cfg.shutter[0].phpInterval = Float.parseFloat(s1periodicInterval.getText());
		// Stores the combo index, not a unit value, so the list order of the units combo is part
		// of the saved format.
		cfg.shutter[0].phpUnits = s1periodicIntervalUnits.getSelectedIndex();
		cfg.shutter[0].phpEnabled = s1phpEnabled.isSelected();

		// Shutter 2 starts here and fills shutter[1]. The shutter array index is always one less
		// than the panel's shutter number: aux 1 to 3 map to shutter[2] to shutter[4].
		if (s2source.getSelectedIndex()==2)
			cfg.shutter[1].source = 254;
		else cfg.shutter[1].source =  s2source.getSelectedIndex();

		if (s2sourceID.getSelectedIndex() == 2)
			cfg.shutter[1].sourceID = 254;
		else cfg.shutter[1].sourceID = s2sourceID.getSelectedIndex();
		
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
		if (aux1source.getSelectedIndex()==2)
			cfg.shutter[2].source = 254;
		else cfg.shutter[2].source =  aux1source.getSelectedIndex();
	
		// Same translation as shutter 1: source ID index 4 is stored as 254, every other index as
		// itself.
		if (aux1sourceID.getSelectedIndex()==4)
			cfg.shutter[2].sourceID = 254;
		else cfg.shutter[2].sourceID = aux1sourceID.getSelectedIndex();
	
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
		// Time fields are narrowed to byte. Values from 0 to 127 survive unchanged, but 200 would
		// wrap to -56. Hours and minutes fit within that range.
		cfg.shutter[2].timeWindow.onHour = (byte)Integer.parseInt(aux1twPanel.onHour.getText());
		cfg.shutter[2].timeWindow.onMinute = (byte)Integer.parseInt(aux1twPanel.onMin.getText());
		cfg.shutter[2].timeWindow.offHour = (byte)Integer.parseInt(aux1twPanel.offHour.getText());
		cfg.shutter[2].timeWindow.offMinute = (byte)Integer.parseInt(aux1twPanel.offMin.getText());
		// AM/PM is stored as the combo index. The hour is kept in 12-hour form next to it, not
		// converted to 24-hour time.
		cfg.shutter[2].timeWindow.onAmpm  = (byte)aux1twPanel.onAmPm.getSelectedIndex();
		cfg.shutter[2].timeWindow.offAmpm  = (byte)aux1twPanel.offAmPm.getSelectedIndex();
		
		// aux 2
		if (aux2source.getSelectedIndex()==2)
			cfg.shutter[3].source = 254;
		else cfg.shutter[3].source =  aux2source.getSelectedIndex();
	
		if (aux2sourceID.getSelectedIndex()==4)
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
		cfg.shutter[3].timeWindow.onHour = (byte)Integer.parseInt(aux2twPanel.onHour.getText());
		cfg.shutter[3].timeWindow.onMinute = (byte)Integer.parseInt(aux2twPanel.onMin.getText());
		cfg.shutter[3].timeWindow.offHour = (byte)Integer.parseInt(aux2twPanel.offHour.getText());
		cfg.shutter[3].timeWindow.offMinute = (byte)Integer.parseInt(aux2twPanel.offMin.getText());
		cfg.shutter[3].timeWindow.onAmpm  = (byte)aux2twPanel.onAmPm.getSelectedIndex();
		cfg.shutter[3].timeWindow.offAmpm  = (byte)aux2twPanel.offAmPm.getSelectedIndex();
		
		// aux 3
		if (aux3source.getSelectedIndex()==2)
			cfg.shutter[4].source = 254;
		else cfg.shutter[4].source =  aux3source.getSelectedIndex();
	
		if (aux3sourceID.getSelectedIndex()==4)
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
		cfg.shutter[4].timeWindow.onHour = (byte)Integer.parseInt(aux3twPanel.onHour.getText());
		cfg.shutter[4].timeWindow.onMinute = (byte)Integer.parseInt(aux3twPanel.onMin.getText());
		cfg.shutter[4].timeWindow.offHour = (byte)Integer.parseInt(aux3twPanel.offHour.getText());
		cfg.shutter[4].timeWindow.offMinute = (byte)Integer.parseInt(aux3twPanel.offMin.getText());
		cfg.shutter[4].timeWindow.onAmpm  = (byte)aux3twPanel.onAmPm.getSelectedIndex();
		cfg.shutter[4].timeWindow.offAmpm  = (byte)aux3twPanel.offAmPm.getSelectedIndex();
	
		// save the time window panel info
		cfg.timeWindow[0].enabled = tw1Panel.twEnabled.isSelected();
		// The two stand-alone windows go into cfg.timeWindow[0] and [1], separate from the
		// per-shutter windows of the aux outputs.
		cfg.timeWindow[0].onHour = (byte)Integer.parseInt(tw1Panel.onHour.getText());
		cfg.timeWindow[0].onMinute = (byte)Integer.parseInt(tw1Panel.onMin.getText());
		cfg.timeWindow[0].offHour = (byte)Integer.parseInt(tw1Panel.offHour.getText());
		cfg.timeWindow[0].offMinute = (byte)Integer.parseInt(tw1Panel.offMin.getText());
		cfg.timeWindow[0].onAmpm  = (byte)tw1Panel.onAmPm.getSelectedIndex();
		cfg.timeWindow[0].offAmpm  = (byte)tw1Panel.offAmPm.getSelectedIndex();
		
		// save the time window panel info
		cfg.timeWindow[1].enabled = tw2Panel.twEnabled.isSelected();
		cfg.timeWindow[1].onHour = (byte)Integer.parseInt(tw2Panel.onHour.getText());
		cfg.timeWindow[1].onMinute = (byte)Integer.parseInt(tw2Panel.onMin.getText());
		cfg.timeWindow[1].offHour = (byte)Integer.parseInt(tw2Panel.offHour.getText());
		cfg.timeWindow[1].offMinute = (byte)Integer.parseInt(tw2Panel.offMin.getText());
		cfg.timeWindow[1].onAmpm  = (byte)tw2Panel.onAmPm.getSelectedIndex();
		cfg.timeWindow[1].offAmpm  = (byte)tw2Panel.offAmPm.getSelectedIndex();
		
		// The wireless channel and wake speed are stored as raw combo indexes.
		cfg.wirelessChannel = wirelessChannel.getSelectedIndex();
		
		cfg.wirelessSpeed = wirelessWakeSpeed.getSelectedIndex();
		
		// don't save an invalid WiFi key
		if(WifiKeyGood(wifiKey.getText())) {
			// Only reached when WifiKeyGood accepts the text. A rejected key leaves cfg.wifiKey
			// holding whatever it held before, with no error raised here.
			cfg.wifiKey  = wifiKey.getText();
		}
		cfg.wifiSecurity = wifiSecurity.getSelectedIndex();
		// The channel combo is zero-based but the stored channel starts at 1, so index 0 saves as
		// channel 1 and index 10 as channel 11.
		cfg.wifiChannel = wifiChannel.getSelectedIndex() + 1;
		// The field is read as minutes and stored multiplied by 60. An entry of 5 is stored as
		// 300, and 1.5 becomes 90.
		cfg.wifiTimeout = Float.parseFloat(wifiTimeout.getText())*60;
		
		// time lapse settings
		cfg.tlPicsTotal	  = (int)Integer.parseInt(tlPicsTotal.getText());
		// Like the other unit combos, the interval units are stored as a list index, so the
		// meaning of tlInterval depends on this combo's item order.
		cfg.tlIntervalUnits   = tlIntervalUnits.getSelectedIndex();
		cfg.tlInterval	  = Float.parseFloat(tlInterval.getText());
		cfg.tlOnTrigger = tlOnTrigger.isSelected();
		
		cfg.cameraPowerEnabled = cameraPower.isSelected();
		cfg.cameraPowerKill = cameraPowerKill.isSelected();
		cfg.ledDebug = ledDebug.isSelected();
		cfg.defrostEnabled = defrostEnabled.isSelected();
	  // Camera wake times are parsed as floats and stored without conversion. The wake source and
	  // ID that follow use the same 2 to 254 and 4 to 254 translation as the shutters.
	  cfg.cam1WakeTime = Float.parseFloat(pwrCam1WakeTime.getText());
		
	  // device type translation
		if (pwrCam1WakeSource.getSelectedIndex()==2)
			cfg.cam1WakeSource = 254;
		else cfg.cam1WakeSource =  pwrCam1WakeSource.getSelectedIndex();
	  	
		// device source ID translation
		if (pwrCam1WakeSourceID.getSelectedIndex()==4)
			cfg.cam1WakeSourceID = 254;
		else cfg.cam1WakeSourceID = pwrCam1WakeSourceID.getSelectedIndex();
		
		// Camera 2 repeats the camera 1 steps into the cam2 fields.
		cfg.cam2WakeTime = Float.parseFloat(pwrCam2WakeTime.getText());
		// device type translation
		if (pwrCam2WakeSource.getSelectedIndex()==2)
			cfg.cam2WakeSource = 254;
		else cfg.cam2WakeSource =  pwrCam2WakeSource.getSelectedIndex();
		
		// device source ID translation
		if (pwrCam2WakeSourceID.getSelectedIndex()==4)
			cfg.cam2WakeSourceID = 254;
		else cfg.cam2WakeSourceID = pwrCam2WakeSourceID.getSelectedIndex();
	}
}
