/*
 * Maps four IO modes to display names and ids 0 to 3, with case-insensitive lookup by name and
 * lookup by id, each falling back to IO_MODE_NORMAL.
 */
package com.norneren;

public enum SabreIoMode
{
	IO_MODE_NORMAL("Normal", 0),
    IO_MODE_XBEAM_BOTH("X-Beam A & B", 1),
    IO_MODE_XBEAM_AORB("X-Beam A or B", 2),
	IO_MODE_BULB("Bulb", 3);

	private String name;
	private int id;

	//==========================
	SabreIoMode(String name, int id)
	{
		this.name = name;
		this.id = id;
	}

	//==========================
	public static SabreIoMode toMode(String strMode)
	{
		SabreIoMode mode = SabreIoMode.IO_MODE_NORMAL;

		for (SabreIoMode m : values())
		{
			// The whole name must match, spaces and "&" included: "x-beam a or b" gives
			// IO_MODE_XBEAM_AORB, while "X-Beam" gives IO_MODE_NORMAL.
			if (strMode.equalsIgnoreCase(m.name))
			{
				mode = m;
				break;
			}
		}
		return mode;
	}

	//==========================
	public int toInt()
	{
		return id;
	}

	//==========================
	public static SabreIoMode intToMode(int intMode)
	{
		SabreIoMode mode = SabreIoMode.IO_MODE_NORMAL;

		for (SabreIoMode m : values())
		{
			if (m.id == intMode)
			{
				mode = m;
				break;
			}
		}
		return mode;
	}

	//==========================
	public static String toString(SabreIoMode mode)
	{
		return mode.name;
	}
}
