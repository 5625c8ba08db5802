/*
 * Maps three modes to display names and ids 0 to 2, with case-insensitive lookup by name and
 * lookup by id, both defaulting to MODE_AUTO_RANGE.
 */
package com.norneren;

public enum SabreMode
{
	MODE_AUTO_RANGE("Auto-Range", 0),
	MODE_MANUAL("Manual", 1),
	MODE_WINDOW("Window", 2);

	private String name;
	private int id;

	//==========================
	SabreMode(String name, int id)
	{
		this.name = name;
		this.id = id;
	}

	//==========================
	public static SabreMode toMode(String strMode)
	{
		SabreMode mode = SabreMode.MODE_AUTO_RANGE;

		for (SabreMode m : values())
		{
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
	public static SabreMode intToMode(int intMode)
	{
		// An unknown id such as 5 returns MODE_AUTO_RANGE, the same result as id 0, so a caller
		// cannot tell the two apart.
		SabreMode mode = SabreMode.MODE_AUTO_RANGE;

		for (SabreMode m : values())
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
	public static String toString(SabreMode mode)
	{
		return mode.name;
	}
}
