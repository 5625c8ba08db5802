/*
 * Plain holder for one measurement: distance, voltages, battery percent, signal strength and four
 * counters, all set to zero at construction.
 */
package com.norneren;

public class SabreMeasureResult
{
	public float distance;
	public float dcVoltage;
	public float batVoltage;
	public float batPercent;
	public float signalStrength;
	public int zeroCounter;
	public int rainCounter;
	public int rc1;
	public int rc2;

	public SabreMeasureResult()
	{
		distance = 0;
		dcVoltage = 0;
		batVoltage = 0;
		batPercent = 0;
		signalStrength = 0;
		zeroCounter = 0;
		rainCounter = 0;
        rc1 = 0;
        rc2 = 0;
	}
}
