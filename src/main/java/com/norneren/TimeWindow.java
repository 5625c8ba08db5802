/*
 * Stores one time window as an enabled flag plus on and off hour, minute and am/pm bytes; since
 * every field is a primitive, clone's field-by-field copy shares nothing with the source.
 */
package com.norneren;

public class TimeWindow implements Cloneable
{
    public boolean enabled;

    public byte onHour;
    public byte onMinute;
    public byte onAmpm;

    public byte offHour;
    public byte offMinute;
    public byte offAmpm;

    //====================================================
    @Override
    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            return null;
        }
    }
}
