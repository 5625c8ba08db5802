/*
 * Maps five drive modes to display names and ids 0 to 4; lookup by name ignores case, and both
 * lookups fall back to DRIVE_MODE_SINGLE when nothing matches.
 */
package com.norneren;

public enum SabreDriveMode
{
	DRIVE_MODE_SINGLE("Single",	0),
	DRIVE_MODE_CONTINUOUS("Continuous", 1),
	DRIVE_MODE_HYBRID("Hybrid", 2),
	DRIVE_MODE_ENTER_EXIT("Enter/Exit", 3),
	DRIVE_MODE_BATS("Bats", 4);

	private String name;
	private int id;

	//==========================
	SabreDriveMode(String name, int id)
	{
		this.name = name;
		this.id = id;
	}

	//==========================
	public static SabreDriveMode toMode(String strMode)
	{
		SabreDriveMode mode = SabreDriveMode.DRIVE_MODE_SINGLE;

		for (SabreDriveMode m : values())
		{
			// A null strMode throws NullPointerException here; "enter/exit" finds
			// DRIVE_MODE_ENTER_EXIT.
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
	public static SabreDriveMode intToMode(int intMode)
	{
		SabreDriveMode mode = SabreDriveMode.DRIVE_MODE_SINGLE;

		for (SabreDriveMode m : values())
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
	public static String toString(SabreDriveMode mode)
	{
		// Returns the display name, such as "Bats", not the constant name that Enum.toString
		// gives.
		return mode.name;
	}
}
