package com.norneren;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class ConfigTab extends JPanel {

	public boolean configSet = false;

	private int swID;	
	private JTextField elapsedPics, softwareVersion, wifiVersion, hardwareID;
	private JFormattedTextField batVoltage;
	private JLabel repeaterBatVoltageLabel;
	private JFormattedTextField repeaterBatVoltage;
	private JFormattedTextField shotMax, shotTime, shutdownVoltage, shotTimeout;
	private JCheckBox shotLimitEnabled;
	private JComboBox s1source, s1sourceID;
	private JFormattedTextField s1numPulses, s1preTrigger, s1onTime, s1onTime2, s1offTime, s1offTime2, s1hpLimit;
	private JCheckBox s1finalOff, s1extendOn, s1extendOff;
	private JFormattedTextField s1periodicHalfPress, s1periodicInterval;
	private JComboBox s1periodicIntervalUnits;
	private JCheckBox s1phpEnabled;
	private JComboBox s2source, s2sourceID;
	private JFormattedTextField s2numPulses, s2preTrigger, s2onTime, s2onTime2, s2offTime, s2offTime2, s2hpLimit;
	private JCheckBox s2finalOff, s2extendOn, s2extendOff;
	private JFormattedTextField s2periodicHalfPress, s2periodicInterval;
	private JComboBox s2periodicIntervalUnits;
	private JCheckBox s2phpEnabled;
	private JComboBox aux1source, aux1sourceID;
	private JFormattedTextField aux1numPulses, aux1preTrigger, aux1onTime, aux1onTime2, aux1offTime, aux1offTime2;
	private JCheckBox aux1finalOff, aux1extendOn, aux1extendOff;
	private TimeWindowBox aux1twPanel;
	private JComboBox aux2source, aux2sourceID;
	private JFormattedTextField aux2numPulses, aux2preTrigger, aux2onTime, aux2onTime2, aux2offTime, aux2offTime2;
	private JCheckBox aux2finalOff, aux2extendOn, aux2extendOff;
	private TimeWindowBox aux2twPanel;
	private JComboBox aux3source, aux3sourceID;
	private JFormattedTextField aux3numPulses, aux3preTrigger, aux3onTime, aux3onTime2, aux3offTime, aux3offTime2;
	private JCheckBox aux3finalOff, aux3extendOn, aux3extendOff;
	private TimeWindowBox aux3twPanel;
	
	private JComboBox wirelessChannel, wirelessWakeSpeed;
	private JComboBox wifiChannel, wifiSecurity;
	private JFormattedTextField wifiKey, wifiTimeout;
	
	private JCheckBox flashReadyWait, infraredEnabled;
	private JComboBox infraredMode;
	private JCheckBox cameraPower;
	private JCheckBox cameraPowerKill;
	private JCheckBox ledDebug;
	
	private JFormattedTextField pwrCam1WakeTime;	
	private JComboBox pwrCam1WakeSource;
	private JComboBox pwrCam1WakeSourceID;
	private JFormattedTextField pwrCam2WakeTime;	
	private JComboBox pwrCam2WakeSource;
	private JComboBox pwrCam2WakeSourceID;
	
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
	private JFormattedTextField insideTemp;
	private JFormattedTextField insideDewpoint;
	

	public void SetConfig(Config config) {
		int src;
		String swVersion;
		// softwareID packs the version as three 4-bit fields in bits 11..8, 7..4 and 3..0, so
		// 0x0123 displays as "1.2.3" and each part ranges 0 to 15; bits 12..15 never reach this
		// text.
		swVersion = Integer.toString((config.softwareID >> 8) & 0xf) + "." + Integer.toString((config.softwareID >> 4) & 0xf) + "." + Integer.toString((config.softwareID & 0xf));
		// Bit 15 marks a development build and appends " Dev", e.g. 0x8123 shows "1.2.3 Dev"; the
		// test is "> 0" on an int, so the set bit reads as positive here.
		if ((config.softwareID & 0x8000) > 0) {
			swVersion = swVersion + " Dev";
		}
		softwareVersion.setText(swVersion);
		// The raw packed value is kept as well as the formatted text, so the dev flag and all
		// version bits stay available after the label is built.
		swID = config.softwareID;
		batVoltage.setValue((config.batVoltage));
		// A negative repeater voltage means no reading, so the field and its label are hidden
		// together; a zero still counts as a reading and is shown.
		if (config.repeaterBatVoltage >= 0) {
			repeaterBatVoltage.setValue((config.repeaterBatVoltage));
			repeaterBatVoltage.setVisible(true);
			repeaterBatVoltageLabel.setVisible(true);
		} else {
			repeaterBatVoltage.setVisible(false);
			repeaterBatVoltageLabel.setVisible(false);
		}
		elapsedPics.setText(Integer.toString(config.elapsedPics));
		// Shown as lowercase hex with no prefix or padding, e.g. 255 becomes "ff".
		hardwareID.setText(Integer.toHexString(config.hardwareID));
		shutdownVoltage.setValue(config.shutdownVoltage);
		
		flashReadyWait.setSelected(config.flashReadyWait);
		
		infraredEnabled.setSelected(config.infraredEnabled);
		// Each combo is only set when its index differs, so no change event fires when the value
		// already matches; any index outside the list's range makes setSelectedIndex throw and
		// stops the rest of this method.
		if (infraredMode.getSelectedIndex() != config.infraredMode)
			infraredMode.setSelectedIndex(config.infraredMode);
		
		shotLimitEnabled.setSelected(config.shotLimitEnabled);
		shotMax.setValue((config.shotMax));	
		shotTime.setValue((config.shotTime));	
		shotTimeout.setValue((config.shotTimeout));	
		
		// A source of -2 is mapped to combo index 2, and a source ID of -2 to index 4, so both
		// land on a fixed entry of their lists; every other value is used as the index unchanged,
		// so -1 clears the selection.
		src = config.shutter[0].source;
		// The same -2 remapping is repeated for every shutter, aux output and camera wake source
		// below, so a change to the list layout needs all of them kept in step.
		if (src == -2) src = 2;
		if (s1source.getSelectedIndex() != src)
			s1source.setSelectedIndex(src);
		src = config.shutter[0].sourceID;
		if (src == -2) src = 4;
		if (s1sourceID.getSelectedIndex() != src)
			s1sourceID.setSelectedIndex(src);
		s1numPulses.setValue((config.shutter[0].numPulses));	
		s1preTrigger.setValue((config.shutter[0].preTrigger));	
		s1onTime.setValue((config.shutter[0].onTime));	
		s1onTime2.setValue((config.shutter[0].onTime2));	
		s1offTime.setValue((config.shutter[0].offTime));	
		s1offTime2.setValue((config.shutter[0].offTime2));	
		// The half-press limits are read from hp1Limit and hp2Limit on the config itself, not from
		// the shutter entry.
		s1hpLimit.setValue((config.hp1Limit));	
		s1finalOff.setSelected(config.shutter[0].finalOff);
		s1extendOn.setSelected(config.shutter[0].extendOnTime);
		s1extendOff.setSelected(config.shutter[0].extendOffTime);
		s1periodicHalfPress.setValue((config.shutter[0].phpDuration));	
		s1periodicInterval.setValue((config.shutter[0].phpInterval));	
		if (s1periodicIntervalUnits.getSelectedIndex() != config.shutter[0].phpUnits)
			s1periodicIntervalUnits.setSelectedIndex(config.shutter[0].phpUnits);
		s1phpEnabled.setSelected(config.shutter[0].phpEnabled);

		src = config.shutter[1].source;
		if (src == -2) src = 2;
		if (s2source.getSelectedIndex() != src)
			s2source.setSelectedIndex(src);
		src = config.shutter[1].sourceID;
		if (src == -2) src = 4;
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

		// shutter[2] through shutter[4] feed aux1 to aux3; these have no half-press limit or
		// periodic half-press settings but each carries its own time window, so the array needs at
		// least five entries.
		src = config.shutter[2].source;
		if (src == -2) src = 2;
		if (aux1source.getSelectedIndex() != src)
			aux1source.setSelectedIndex(src);
		src = config.shutter[2].sourceID;
		if (src == -2) src = 4;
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
		aux1twPanel.twEnabled.setSelected(config.shutter[2].timeWindow.enabled);
		// getValue is cast to Number, so a null or non-numeric value in the spinner throws here;
		// the value is only set when it differs, which avoids redundant change events.
		if (((Number)aux1twPanel.onHour.getValue()).intValue() != config.shutter[2].timeWindow.onHour)
			aux1twPanel.onHour.setValue(config.shutter[2].timeWindow.onHour);
		if (((Number)aux1twPanel.onMin.getValue()).intValue() != config.shutter[2].timeWindow.onMinute)
			aux1twPanel.onMin.setValue(config.shutter[2].timeWindow.onMinute);
		if (((Number)aux1twPanel.offHour.getValue()).intValue() != config.shutter[2].timeWindow.offHour)
			aux1twPanel.offHour.setValue(config.shutter[2].timeWindow.offHour);
		if (((Number)aux1twPanel.offMin.getValue()).intValue() != config.shutter[2].timeWindow.offMinute)
			aux1twPanel.offMin.setValue(config.shutter[2].timeWindow.offMinute);
		// The AM/PM choice is stored as a combo index, so it must stay within the two-entry list.
		if (aux1twPanel.onAmPm.getSelectedIndex() != config.shutter[2].timeWindow.onAmpm)
			aux1twPanel.onAmPm.setSelectedIndex(config.shutter[2].timeWindow.onAmpm);
		if (aux1twPanel.offAmPm.getSelectedIndex() != config.shutter[2].timeWindow.offAmpm)
			aux1twPanel.offAmPm.setSelectedIndex(config.shutter[2].timeWindow.offAmpm);

		src = config.shutter[3].source;
		if (src == -2) src = 2;
		if (aux2source.getSelectedIndex() != src)
			aux2source.setSelectedIndex(src);
		src = config.shutter[3].sourceID;
		if (src == -2) src = 4;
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

		src = config.shutter[4].source;
		if (src == -2) src = 2;
		if (aux3source.getSelectedIndex() != src)
			aux3source.setSelectedIndex(src);
		src = config.shutter[4].sourceID;
		if (src == -2) src = 4;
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

		if (wirelessChannel.getSelectedIndex() != config.wirelessChannel)
			wirelessChannel.setSelectedIndex(config.wirelessChannel);
		if (wirelessWakeSpeed.getSelectedIndex() != config.wirelessSpeed)
			wirelessWakeSpeed.setSelectedIndex(config.wirelessSpeed);

		// The two general time windows follow the same compare-then-set pattern as the aux
		// windows.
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

		wifiKey.setText(config.wifiKey);
		if (wifiSecurity.getSelectedIndex() != config.wifiSecurity)
			wifiSecurity.setSelectedIndex(config.wifiSecurity);
		// wifiChannel is one-based while the combo is zero-based, so channel 1 selects index 0; a
		// channel of 0 gives index -1 and clears the selection.
		if (wifiChannel.getSelectedIndex() != (config.wifiChannel-1))
			wifiChannel.setSelectedIndex(config.wifiChannel-1);			
		// wifiTimeout is held in seconds and shown in minutes as a float, e.g. 90 becomes 1.5; the
		// float cast keeps the fraction that integer division would drop.
		wifiTimeout.setValue(((float)config.wifiTimeout / 60));
		wifiVersion.setText(config.wifiVersion);
				
		// The timelapse total is only written when it differs, while interval and elapsed count
		// are always written.
		if (((Number)tlPicsTotal.getValue()).intValue() != config.tlPicsTotal)
			tlPicsTotal.setValue(config.tlPicsTotal);	
		tlInterval.setValue(config.tlInterval);	
		if (tlIntervalUnits.getSelectedIndex() != config.tlIntervalUnits)
			tlIntervalUnits.setSelectedIndex(config.tlIntervalUnits);	
		tlPicsElapsed.setValue(config.tlPicsElapsed);
		tlOnTrigger.setSelected(config.tlOnTrigger);
		
		cameraPower.setSelected(config.cameraPowerEnabled);
		cameraPowerKill.setSelected(config.cameraPowerKill);
		ledDebug.setSelected(config.ledDebug);

		pwrCam1WakeTime.setValue(config.cam1WakeTime);	
		src = config.cam1WakeSource;
		if (src == -2) src = 2;
		if (pwrCam1WakeSource.getSelectedIndex() != src)
			pwrCam1WakeSource.setSelectedIndex(src);
		src = config.cam1WakeSourceID;
		if (src == -2) src = 4;
		if (pwrCam1WakeSourceID.getSelectedIndex() != src)
			pwrCam1WakeSourceID.setSelectedIndex(src);

		pwrCam2WakeTime.setValue(config.cam2WakeTime);	
		src = config.cam2WakeSource;
		if (src == -2) src = 2;
		if (pwrCam2WakeSource.getSelectedIndex() != src)
			pwrCam2WakeSource.setSelectedIndex(src);
		src = config.cam2WakeSourceID;
		if (src == -2) src = 4;
		if (pwrCam2WakeSourceID.getSelectedIndex() != src)
			pwrCam2WakeSourceID.setSelectedIndex(src);

		// All defrost and climate fields and their labels follow defrostPlaced together, so a
		// field added to one branch needs a matching line in the other.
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
				defrostRead.setEnabled(true);
			} else {
				defrostRead.setEnabled(false);
			}
		} else {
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
		
		// Set only after every field has been filled, so a value that throws part way leaves
		// configSet unchanged.
		configSet = true;
	}
	
}
