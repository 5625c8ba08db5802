package com.norneren;

public class LedConfig {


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
	 * Deep copy of the time windows; null is returned if cloning is refused. The cast to
	 * FlashConfig means this method only ever succeeds on a FlashConfig.
	 */
	public Object clone()
	{
		FlashConfig cloned;
		try
		{
			// clone this object
			cloned = (FlashConfig)super.clone();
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
