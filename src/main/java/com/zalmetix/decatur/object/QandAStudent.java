package com.zalmetix.decatur.object;

/**
 * One student of a Q&A session, read from the tags of its token.
 */
public class QandAStudent extends CoreInterfaceObject
{
	public QandAStudent(CoreInterfaceObject parent, int token) throws InvalidTokenException
	{
		super(parent);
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
		String name = getCoreMod().getTaggedString(mToken, 331, "");
		return name == null || name.isEmpty() ? getCoreMod().getTaggedString(mToken, 13, "") : name;
	}

	/**
	 * The team token, -1 when the student has none.
	 */
	public int getTeam()
	{
		return getCoreMod().getTaggedInt(mToken, 322, -1);
	}

	public boolean isExcluded()
	{
		return getCoreMod().getTaggedBool(mToken, 334, false);
	}

	public int getPosition()
	{
		return getCoreMod().getTaggedInt(mToken, 348, 0);
	}

	/**
	 * tagAnswerResult: 0 answered correctly, 1 incorrectly, 2 not answered.
	 */
	private int getAnswerResult()
	{
		return getCoreMod().getTaggedInt(mToken, 347, 2);
	}

	public boolean hasAnswered()
	{
		int result = getAnswerResult();
		return result == 0 || result == 1;
	}

	public boolean hasAnsweredCorrectly()
	{
		return getAnswerResult() == 0;
	}

	/**
	 * Answer time in ms, -1 when there is none.
	 */
	public int getAnswerTime()
	{
		return getCoreMod().getTaggedInt(mToken, 346, -1);
	}
}
