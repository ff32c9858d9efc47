/*
 * Loads one survey question from the core. The constructor reads the JSON tagged tagSurvey under
 * the given token and parses the answer type, the question and the non-empty answers. setAnswer
 * sends the chosen index back as JSON. A parse failure is logged, and any field not yet parsed
 * keeps its default: type 0, and null for the question and answers.
 */
package com.zalmetix.decatur.object;

import static com.zalmetix.decatur.DecaturConstants.tagSurvey;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Survey extends CoreInterfaceObject
{
	public final static int QUESTION_MULTIPLE_ANSWERS = 0;
	public final static int QUESTION_YES_NO_ANSWERS = 1;
	
	private int mType;
	private String mQuestion;
	private String[] mAnswers;
	
	public Survey(CoreInterfaceObject parentInterface, int token)
	{
		super(parentInterface);
		
		// The token must be set before the core read below uses it.
		mToken = token;
		String jsonString = getCoreMod().getTaggedString(mToken, tagSurvey, "");

		JSONObject jsonObject;
		try
		{
			jsonObject = new JSONObject(jsonString);
			
			int type = jsonObject.getInt("answertype");
			// Types other than 0 and 1 are kept as given.
			mType = type;
			
			if(type == 0)
			{
				mType = QUESTION_MULTIPLE_ANSWERS;
			}
			else if(type == 1)
			{
				mType = QUESTION_YES_NO_ANSWERS;
			}
			
			mQuestion = jsonObject.getString("question");
			
			// Now the answers
			JSONArray answers = jsonObject.getJSONArray("answers");
			List<String> responses = new ArrayList<String>();
			for(int i = 0; i < answers.length();i++)
			{
				// Empty answers are dropped, so indices can shift. For example, ["Yes","","No"]
				// becomes ["Yes","No"], putting "No" at 1 rather than 2.
				if((answers.getString(i)!= null) && (!answers.getString(i).isEmpty()))
				{
					responses.add(answers.getString(i));
				}
			}
			
			mAnswers = new String[responses.size()];
			mAnswers = responses.toArray(mAnswers);
		}
		catch (JSONException e)
		{
			Log.e(e);
		}
	}
	
	@Override
	public void destroy()
	{
	}

	public String[] getAnswers()
	{
		return mAnswers;
	}
	
	public String getQuestion()
	{
		return mQuestion;
	}
	
	public int getType()
	{
		return mType;
	}
	
	public void setAnswer(int responseIndex)
	{
		try
		{
			JSONObject response = new JSONObject();
			// The index is sent as passed, e.g. {"result":1}, with no range check.
			response.put("result", responseIndex);
			
			getCoreMod().respondToSurvey(mToken, 0, response.toString());
		}
		catch (JSONException e)
		{
			Log.e(e);
		}
		catch (CoreMissingException e)
		{
			Log.e("Survey","Unabled to post response - Core Missing");
		}
	}
}
