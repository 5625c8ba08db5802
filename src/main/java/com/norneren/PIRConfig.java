/*
 * Holds the settings and status values for one PIR unit, with two time windows and one shutter
 * allocated in the constructor. clone returns a deep copy: the copy gets its own arrays and its
 * own TimeWindow and Shutter objects, so changing the copy leaves the original untouched.
 */
package com.norneren;

public class PIRConfig implements Cloneable {
	
			
	/**
	 * Sets the size of the timeWindow array and the loop bounds in both the constructor and clone.
	 */
	private final int NUM_TIME_WINDOWS = 2;
	public final int NUM_SHUTTERS = 1;

	// general variables
    public int wirelessID;
    public int wirelessChannel;
    public int wirelessSpeed;
    public int softwareID;
    public boolean ledOnTrigger;
    public long rtcStartTime;
    public long rtcEndTime;
	public int shotMax;
	public int shotTime;
	public int shotTimeout;
	public boolean shotLimitEnabled;
	public TimeWindow[] timeWindow;
	public Shutter[] shutter = new Shutter[NUM_SHUTTERS];
	
	// status variables
	public float batVoltage;
    public int sensitivity;
    public int statsNumShots;
    public float statsVinMax;
    public float statsTempMin;
    public float statsTempMax;

	public PIRConfig()
	{
		// allocate space for members
		for(int i=0;i<NUM_SHUTTERS;i++) shutter[i] = new Shutter();
		
		timeWindow = new TimeWindow[NUM_TIME_WINDOWS];
		for(int i=0;i<NUM_TIME_WINDOWS;i++) timeWindow[i] = new TimeWindow();
	}

	/**
	 * The scalar fields are copied by super.clone, and the arrays are then replaced by copies
	 * whose elements are cloned one by one.
	 */
	public Object clone()
	{
		PIRConfig cloned;
		try
		{
			// clone configPIR
			cloned = (PIRConfig)super.clone();
			// the arrays themselves must be copied so the clone does not share them
			cloned.timeWindow = timeWindow.clone();
			cloned.shutter = shutter.clone();

			// clone each member
			for(int i=0;i<NUM_TIME_WINDOWS;i++) cloned.timeWindow[i] = (TimeWindow)cloned.timeWindow[i].clone();
			for(int i=0;i<NUM_SHUTTERS;i++) cloned.shutter[i] = (Shutter)cloned.shutter[i].clone();
			
			return cloned;
		}
		catch(CloneNotSupportedException e)
		{
			// Returns null instead of throwing when cloning is refused.
			return null;
		}
	}

}
