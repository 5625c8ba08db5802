package com.norneren;

/**
 *
 *  ScoutCam flash data class
 */

public class FlashConfig implements Cloneable {
    public int wirelessID;
    public int wirelessChannel;
    public int wirelessSpeed;

    public int powerMode;
    public int power;

    public int softwareID;

    public final int NUM_TIME_WINDOWS = 2;
    public TimeWindow[] timeWindow;

    public float batVoltage;

    /**
     * Each flash gets its own two time windows, all created here so none is null.
     */
    public FlashConfig () {
        int ii;

        // Time windows
        timeWindow = new TimeWindow[NUM_TIME_WINDOWS];
        for(ii=0; ii<NUM_TIME_WINDOWS; ++ii) timeWindow[ii] = new TimeWindow();

    }

    /**
     * Copies the array and then clones every window in it. Edits to the clone's windows then leave
     * the original unchanged.
     */
    @Override
    public Object clone() {
        try {
            FlashConfig c = (FlashConfig) super.clone();
            int ii;

            // Copy the array so the clone does not share it with the original
            c.timeWindow = c.timeWindow.clone();

            // Time windows
            for(ii=0; ii<NUM_TIME_WINDOWS; ++ii) c.timeWindow[ii] = (TimeWindow) c.timeWindow[ii].clone();

            return c;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
