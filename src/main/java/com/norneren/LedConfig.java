package com.norneren;

public class LedConfig implements Cloneable {


	// general variables
	public int wirelessID;
	public int wirelessChannel;
	public int wirelessSpeed;
	public int power;
	public float preTrigger;
	public float onTime;
	public float offTime;
	boolean onMinutes;
	boolean offMinutes;
	public float rampUpTime;
	public float rampDownTime;
	public boolean extendOnTime;
	public boolean extendOffTime;
	public int source;
	public int sourceID;
	public int softwareID;
	public final int NUM_TIME_WINDOWS = 2;
	/**
	 * Windows are created in the constructor, so no entry is ever null.
	 */
	public TimeWindow[] timeWindow = new TimeWindow[NUM_TIME_WINDOWS];

	// status variables
	public float batVoltage;

	public LedConfig()
	{
		// allocate space for members
		for(int i=0;i<NUM_TIME_WINDOWS;i++) timeWindow[i] = new TimeWindow();
	}

	/**
	 * Deep copy of the time windows, so the clone shares no array with this object; null is
	 * returned if cloning is refused.
	 */
	public Object clone()
	{
		LedConfig cloned;
		try
		{
			// clone this object
			cloned = (LedConfig)super.clone();
			// the array itself must be copied so the clone does not share it
			cloned.timeWindow = timeWindow.clone();
			// clone each member
			for(int i=0;i<NUM_TIME_WINDOWS;i++) cloned.timeWindow[i] = (TimeWindow)cloned.timeWindow[i].clone();

			return cloned;
		}
		catch(CloneNotSupportedException e)
		{
			return null;
		}
	}
}
