/*
 * Wraps one student token of a Q&A session and reads each property from the core on every call,
 * caching nothing. The constructor rejects -1, the value callers get when a token is absent, so
 * every built instance has a token. The answer status comes from a single result tag that the
 * three answer methods interpret.
 */
package com.zalmetix.decatur.object;

import static com.zalmetix.decatur.DecaturConstants.kQandAAnsweredCorrectly;
import static com.zalmetix.decatur.DecaturConstants.kQandAAnsweredIncorrectly;
import static com.zalmetix.decatur.DecaturConstants.kQandANotAnswered;
import static com.zalmetix.decatur.DecaturConstants.tagAnswerResult;
import static com.zalmetix.decatur.DecaturConstants.tagAnswerTime;
import static com.zalmetix.decatur.DecaturConstants.tagIsExcluded;
import static com.zalmetix.decatur.DecaturConstants.tagName;
import static com.zalmetix.decatur.DecaturConstants.tagPosition;
import static com.zalmetix.decatur.DecaturConstants.tagStudentName;
import static com.zalmetix.decatur.DecaturConstants.tagTeamToken;

/**
 * One student of a Q&A session, read from the tags of its token.
 */
public class QandAStudent extends CoreInterfaceObject
{
	public QandAStudent(CoreInterfaceObject parent, int token) throws InvalidTokenException
	{
		super(parent);
		// Callers such as getLocalTeam pass -1 from a missing tag; the exception turns "no
		// student" into a case they can catch.
		if (token == -1)
		{
			throw new InvalidTokenException();
		}
		mToken = token;
	}

	@Override
	public void destroy()
	{
	}

	/**
	 * tagStudentName (331), else tagName (13).
	 */
	public String getName()
	{
		String name = getCoreMod().getTaggedString(mToken, tagStudentName, "");
		// A null or empty student name falls back to tagName; for example, an empty tagStudentName
		// returns the tagName value, and "" if that tag is also missing.
		return name == null || name.isEmpty() ? getCoreMod().getTaggedString(mToken, tagName, "") : name;
	}

	/**
	 * The team token, -1 when the student has none.
	 */
	public int getTeam()
	{
		return getCoreMod().getTaggedInt(mToken, tagTeamToken, -1);
	}

	public boolean isExcluded()
	{
		return getCoreMod().getTaggedBool(mToken, tagIsExcluded, false);
	}

	public int getPosition()
	{
		return getCoreMod().getTaggedInt(mToken, tagPosition, 0);
	}

	/**
	 * tagAnswerResult: 0 answered correctly, 1 incorrectly, 2 not answered.
	 */
	private int getAnswerResult()
	{
		// Defaults to kQandANotAnswered, so a missing tag counts as not answered.
		return getCoreMod().getTaggedInt(mToken, tagAnswerResult, kQandANotAnswered);
	}

	public boolean hasAnswered()
	{
		int result = getAnswerResult();
		// Any other value, including not answered or an unrecognised one, gives false.
		return result == kQandAAnsweredCorrectly || result == kQandAAnsweredIncorrectly;
	}

	public boolean hasAnsweredCorrectly()
	{
		return getAnswerResult() == kQandAAnsweredCorrectly;
	}

	/**
	 * Answer time in ms, -1 when there is none.
	 */
	public int getAnswerTime()
	{
		return getCoreMod().getTaggedInt(mToken, tagAnswerTime, -1);
	}
}
