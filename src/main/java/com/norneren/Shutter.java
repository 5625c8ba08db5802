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
            // The clone gets its own copy of the timeWindow, so a change to one window's fields
            // does not show up in the other.
            Shutter cloned = (Shutter)super.clone();
            cloned.timeWindow = (TimeWindow)timeWindow.clone();
            return cloned;
        }
        catch (CloneNotSupportedException e)
        {
            return null;
        }
    }
}
