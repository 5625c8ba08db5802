package com.norneren;

/**
 * Per-shutter timing settings. Each shutter owns its own timeWindow, created in the constructor.
 */
public class Shutter implements Cloneable
{
    public int numPulses;
    public float preTrigger;
    public float onTime;
    public float onTime2;
    public float offTime;
    public float offTime2;
    public boolean finalOff;
    public boolean extendOnTime;
    public boolean extendOffTime;
    public float phpDuration;
    public float phpInterval;
    public int phpUnits;
	public boolean phpEnabled;
	public int source;
	public int sourceID;
	public TimeWindow timeWindow;

    //===================================================================
    public Shutter()
    {
        timeWindow = new TimeWindow();
    }

    //===================================================================
    @Override
    public Object clone()
    {
        try
        {
            // This is a shallow copy, so the clone shares its timeWindow object with the source. A
            // change to one window's fields shows up in both.
            Shutter cloned = (Shutter)super.clone();
            return cloned;
        }
        catch (CloneNotSupportedException e)
        {
            return null;
        }
    }
}
