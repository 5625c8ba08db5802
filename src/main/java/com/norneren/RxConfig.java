/*
 * Holds one unit's wireless, trigger, shot-limit, battery and statistics settings as public
 * fields, with two TimeWindow and three Shutter objects that the constructor creates. clone
 * returns a copy whose arrays and array elements are separate objects, so editing the copy leaves
 * the source unchanged.
 */
package com.norneren;

public class RxConfig implements Cloneable
{
    private final int NUM_TIME_WINDOWS = 2;
    /**
     * Used as the length of shutter and as the bound of the loops in the constructor and in clone,
     * so these stay in step.
     */
    public final int NUM_SHUTTERS = 3;

    public int wirelessID;
    public int wirelessChannel;
    public int wirelessSpeed;
    public int softwareID;

    public int sensitivity;
    public int directional;
    public boolean selective;
    public boolean flashReadyWait;
    public boolean ledAlign;
    public boolean ledOnTrigger;

    public long rtcStartTime;
    public long rtcEndTime;
    public int shotMax;
    public int shotTime;
    public int shotTimeout;
    public boolean shotLimitEnabled;
    public TimeWindow [] timeWindow;

    public Shutter [] shutter = new Shutter[NUM_SHUTTERS];

    public float batVoltage;
    public boolean auxEnabled;

    //Statistics
    public int statsNumShots;         //total digital pictures taken
	public int statsNumAux;

    public int statsSyncIn;           //Sync In count
    public float statsVinMax;
    public float statsTempMin;          //temperature min
    public float statsTempMax;          //temperature max

    //==============================================
    public RxConfig()
    {
        int i;
        timeWindow = new TimeWindow[NUM_TIME_WINDOWS];
        // Every slot must be filled here, because clone calls clone on each element and would
        // throw NullPointerException on an empty slot.
        for(i = 0; i < NUM_SHUTTERS; i++) shutter[i] = new Shutter();
        for(i = 0; i < NUM_TIME_WINDOWS; i++) timeWindow[i] = new TimeWindow();
    }

    //==============================================
    @Override
    public Object clone()
    {
        try
        {
            int i;
            RxConfig cloned = (RxConfig)super.clone();
            // the arrays themselves must be copied so the clone does not share them
            cloned.timeWindow = timeWindow.clone();
            cloned.shutter = shutter.clone();
            // The array clone above is shallow and still points at the source's TimeWindow
            // objects, so each element is replaced by its own copy.
            for(i = 0; i < NUM_TIME_WINDOWS; i++)
                cloned.timeWindow[i] = (TimeWindow)cloned.timeWindow[i].clone();
            for(i = 0; i < NUM_SHUTTERS; i++)
                cloned.shutter[i] = (Shutter)cloned.shutter[i].clone();
            return cloned;
        }
        catch (CloneNotSupportedException e)
        {
            return null;
        }
    }
}
