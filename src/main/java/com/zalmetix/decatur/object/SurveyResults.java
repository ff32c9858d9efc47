/*
 * Parses a survey's results from the JSON tagged tagSurveyResult: the type, the question, a
 * participant count and a responses array. Each response is a single-key object mapping an answer
 * to its count. Each response becomes a SurveyResult that carries the total participants, so a
 * result can be related to the whole group. On a parse failure the error is logged, and fields not
 * yet set stay null or 0.
 */
package com.zalmetix.decatur.object;

import static com.zalmetix.decatur.DecaturConstants.tagSurveyResult;

import com.zalmetix.decatur.log.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyResults extends CoreInterfaceObject
{
	public final static int QUESTION_MULTIPLE_ANSWERS = 0;
	public final static int QUESTION_YESNO_ANSWERS = 1;
	
	private int mType;
	private String mQuestion;
	/**
	 * Public and returned directly by getResults, so callers share this same list; it stays null
	 * if parsing fails before it is created.
	 */
	public ArrayList<SurveyResult> mResults;
	
	public SurveyResults(CoreInterfaceObject parentInterface, int token)
	{
		super(parentInterface);
		
		mToken = token;
		String jsonString = getCoreMod().getTaggedString(mToken, tagSurveyResult, "");

		JSONObject jsonObject;
		try
		{
			jsonObject = new JSONObject(jsonString);
			
			int type = jsonObject.getInt("type");
			mType = type;
			
			if(type == 0)
			{
				mType = QUESTION_MULTIPLE_ANSWERS;
			}
			else if(type == 1)
			{
				mType = QUESTION_YESNO_ANSWERS;
			}
			
			mQuestion = jsonObject.getString("question");
			
			// Now the results
			JSONArray results = jsonObject.getJSONArray("responses");
			int participants = jsonObject.getInt("participants");

			mResults = new ArrayList<SurveyResult>();
			for(int i = 0; i < results.length();i++)
			{
				JSONObject response = results.getJSONObject(i);
				// Only the first key of each response is used. For example, {"Yes":3} with
				// participants 5 yields SurveyResult("Yes", 3, 5).
				String responseName = response.names().getString(0);
				int responseValue = response.getInt(responseName);
				mResults.add(new SurveyResult(responseName, responseValue, participants));
			}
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
	
	public String getQuestion()
	{
		return mQuestion;
	}
	
	public ArrayList<SurveyResult> getResults()
	{
		return mResults;
	}
	
	public int getType()
	{
		return mType;
	}
}
