/*
 * Immutable answer data plus a mutable colour, which stays 0 until setColor is called.
 */
package com.zalmetix.decatur.object;

/**
 * One answer of a survey result: its name, its count and the number of participants, plus the
 * colour the results screen gives it.
 */
public class SurveyResult
{
	private final String mName;
	private final int mValue;
	private final int mParticipants;
	private int mColor;

	public SurveyResult(String name, int value, int participants)
	{
		mName = name;
		mValue = value;
		mParticipants = participants;
	}

	public String getName()
	{
		return mName;
	}

	/**
	 * Share of the participants who chose this answer, 0 to 100; 0 without participants.
	 */
	public float getPercentage()
	{
		// Example: 3 of 12 participants gives 25.0; with 0 participants the result is 0 instead of
		// a division by zero.
		return mParticipants > 0 ? mValue * 100f / mParticipants : 0;
	}

	public int getColor()
	{
		return mColor;
	}

	public void setColor(int color)
	{
		mColor = color;
	}
}
