package com.zalmetix.decatur.object;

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
		return getCoreMod().getTaggedString(mToken, 321, "");
	}

	/**
	 * ARGB colour of the team.
	 */
	public int getColour()
	{
		return getCoreMod().getTaggedInt(mToken, 330, 0);
	}

	public int getRewardCount()
	{
		return getCoreMod().getTaggedInt(mToken, 318, 0);
	}
}
