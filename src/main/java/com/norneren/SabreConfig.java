/*
 * Holds one unit's settings as public fields: power, lidar, IO and drive modes as ints, distance
 * and timing values, wifi and wireless link settings, shot limits, battery and DC readings, rain
 * and PIR options, and running statistics. The constructor creates one Shutter, two TimeWindow
 * objects and a 30-entry scan buffer, so none of them starts null. clone relies on this: it copies
 * each array and then clones each Shutter and TimeWindow in it.
 */
package com.norneren;

import java.util.logging.Logger;

/**
 * Configuration and statistics for a single unit. Clone copies the shutter, time window and
 * wirelessScanResults arrays, so the clone shares none of them with the source.
 */
public class SabreConfig implements Cloneable
{
    public final int NUM_SABRE = 1;
    public final int NUM_SHUTTERS = 1;
	/**
	 * Sizes wirelessScanResults at two ints per channel, 15 × 2 = 30.
	 */
	public final int NUM_WIRELESS_CHANNELS = 15;
    /**
     * Private, so the number of time windows stays at two; the constructor and clone both loop up
     * to it.
     */
    private final int NUM_TIME_WINDOWS = 2;


	public int powerMode;
	public int currentPowerMode;
    public int lidarMode;
    public int ioMode;
	public int driveMode;
    public float triggerDistance;
    public float distanceMin;
    public float distanceMax;
    public float  xbsTimeout;
    public float bulbRefresh;
    public float  bulbOff;
    public float  filterTime;
	public float detectPercent;
	public boolean remoteWakeEnabled;
	public int remoteWakeSource;
	public int remoteWakeSourceID;
	public float remoteWakeTime;

	public int softwareID;
	public int bootloaderID;
	public int hardwareID;
	public int softwareChecksum;

	public String wifiKey;
	public int wifiChannel;
	public int wifiSecurity;
	public float wifiTimeout;
	public String wifiVersion;

	public int wirelessID;
	public int wirelessChannel;
	public int wirelessSpeed;
	public boolean wirelessAutoID;

	public long rtcStartTime;
	public long rtcEndTime;
	public int shotMax;
	public int shotTime;
	public int shotTimeout;
	public int elapsedPics;
	public boolean shotLimitEnabled;
	public TimeWindow [] timeWindow;

	public Shutter [] shutter = new Shutter[NUM_SHUTTERS];

	public float batVoltage;
	public float batPercent;
	public float dcVoltage;

	public int sensitivity;
	public boolean hpAlwaysOn;
	public float hpTimeout;
	public int ledBrightness;
	public boolean ledOnTrigger;
	public boolean ledDebug;
	public float shutdownVoltage;

	public boolean rainEnabled;
	public float rainTimeMax;
	public float rainTimeDisabled;
	public float rainTimeInc;
	public int rainThreshold;
	public int rainSigInf;
	public int rainSigLimit;
	public int rainSensitivityAdjust;
	public float rainTimeout;

    public int pirMode;
    public int pirSensitivity;
    public float pirWakeTime;

	//Statistics
	public int statsNumShots;                    //total digital pictures taken
	public int statsNumShotsSinceBoot;           //digital pictures taken since boot
	public float statsVinMax;
	public float statsTempMin;                   //temperature min
	public float statsTempMax;                   //temperature max
	public int statsPirWakeup;                  //pir wakeup
	public int statsPirWakeupSinceBoot;         //pir wakeup since boot
	public int  statsPirPic;                     //pir pic
	public int statsPirPicSinceBoot;            //pir pic since boot

	public int[] wirelessScanResults;
	public int packetsLost;
	public int packetsSent;

	/**
	 * Static and named after ScoutCam rather than this class, so records from every instance
	 * appear under that logger's name.
	 */
	private final static Logger logger = Logger.getLogger(ScoutCam.class.getName());

    //===========================================
    public SabreConfig()
    {
		int i;
		timeWindow = new TimeWindow[NUM_TIME_WINDOWS];
		for(i = 0; i < NUM_SHUTTERS; i++) shutter[i] = new Shutter();
		for(i = 0; i < NUM_TIME_WINDOWS; i++) timeWindow[i] = new TimeWindow();
		// Allocating the buffer here lets clone copy it without a null check.
		wirelessScanResults = new int[NUM_WIRELESS_CHANNELS * 2];
    }

    //===========================================
    @Override
    public Object clone()
    {
        try
        {
            int i;
            // super.clone copies each primitive and each reference as is; the Strings wifiKey and
            // wifiVersion stay shared and need no copy because a String cannot change, but the
            // arrays must be replaced below.
            SabreConfig cloned = (SabreConfig) super.clone();
			// the arrays themselves must be copied so the clone does not share them
			cloned.shutter = shutter.clone();
			cloned.timeWindow = timeWindow.clone();
			// An int array holds values, not references, so this single clone is a full copy.
			cloned.wirelessScanResults = wirelessScanResults.clone();

			// Each Shutter.clone also copies that shutter's own TimeWindow, so the copy reaches
			// two levels down.
			for(i = 0; i < NUM_SHUTTERS; i++)
				cloned.shutter[i] = (Shutter) cloned.shutter[i].clone();
			for(i = 0; i < NUM_TIME_WINDOWS; i++)
				cloned.timeWindow[i] = (TimeWindow) cloned.timeWindow[i].clone();
            return cloned;
        }
        catch (CloneNotSupportedException e)
        {
            return null;
        }
    }
}
