/*
 * Wraps one team token and reads its name, colour and reward count from the core on every call,
 * defaulting to empty text and 0. The constructor refuses -1, the value a student without a team
 * reports, so callers must catch InvalidTokenException.
 */
package com.zalmetix.decatur.object;

import static com.zalmetix.decatur.DecaturConstants.tagColor;
import static com.zalmetix.decatur.DecaturConstants.tagRewardCount;
import static com.zalmetix.decatur.DecaturConstants.tagTeamName;

/**
 * One team of a Q&A session, read from the tags of its token.
 */
public class QandATeam extends CoreInterfaceObject
{
	public QandATeam(CoreInterfaceObject parent, int token) throws InvalidTokenException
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

	public String getName()
	{
		return getCoreMod().getTaggedString(mToken, tagTeamName, "");
	}

	/**
	 * ARGB colour of the team.
	 */
	public int getColour()
	{
		return getCoreMod().getTaggedInt(mToken, tagColor, 0);
	}

	public int getRewardCount()
	{
		return getCoreMod().getTaggedInt(mToken, tagRewardCount, 0);
	}
}
