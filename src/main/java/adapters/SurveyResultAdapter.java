/*
 * Shows a list of SurveyResult objects, each as a colour swatch and a name with its percentage
 * rounded to one decimal place. The adapter keeps the list it was given and reads it on every
 * call.
 */
package adapters;

import app.res.resources.IdRes;
import app.res.resources.LayoutRes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmetix.decatur.object.SurveyResult;

import java.util.List;

public class SurveyResultAdapter extends BaseAdapter
{
	 private List surveyResults;
	 
	 public SurveyResultAdapter(List results)
	 {
		 surveyResults = results;
	 }
	 
	@Override
	public int getCount()
	{
		return surveyResults.size();
	}

	@Override
	public Object getItem(int index)
	{
		return surveyResults.get(index);
	}

	@Override
	public long getItemId(int index)
	{
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent)
	{
		View result = null;
		
		// A new row is inflated on every call, and convertView is ignored.
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		result = inflater.inflate(LayoutRes.surveyResultItem, null);
		
		View colourView = result.findViewById(IdRes.resultColour);
		
		SurveyResult surveyResult = (SurveyResult) surveyResults.get(index);
		
		colourView.setBackgroundColor(surveyResult.getColor());

		TextView textView = (TextView) result.findViewById(IdRes.title);
		
		// Rounds to one decimal place: 33.333 becomes 333.33, rounds to 333, then divides back to
		// 33.3.
		float percentage = Math.round(surveyResult.getPercentage() * 10)/(float)10;
		
		textView.setText(surveyResult.getName() + " (" + percentage + "%)");
		
		return result;
	}
}
