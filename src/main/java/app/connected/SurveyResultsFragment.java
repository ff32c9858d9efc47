/*
 * Shows the current session's survey results as a pie chart and a list. onResume registers
 * resultsUpdateListener and calls loadResults; each update calls it again, and onPause unregisters
 * the listener. loadResults colours every result by its index, then posts showResults to the
 * inherited handler so both views are set in one step. A missing session or missing results closes
 * the activity. A broadcast carrying this class's canonical name also reloads the results.
 */
package app.connected;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import adapters.SurveyResultAdapter;
import app.menu.ActionItem;
import app.menu.MenuSection;
import app.menu.res.ActionType;
import app.res.resources.IdRes;
import app.res.resources.LayoutRes;
import app.res.resources.StringRes;

import com.zalmetix.decatur.object.ControlSession;
import com.zalmetix.decatur.object.SurveyResult;
import com.zalmetix.decatur.object.SurveyResults;
import com.zalmetix.library.view.SimplePieChart;
import com.zalmetix.school.student.view.SurveyListView;

import java.util.ArrayList;

public class SurveyResultsFragment extends SessionFragment
{
  
  SimplePieChart pieChart;
  
  SurveyListView resultsList;

  /**
   * Unlike the survey screen, onClose calls getActivity() with no null check.
   */
  ControlSession.SurveyListenable resultsUpdateListener = new ControlSession.SurveyListenable()
  {
    @Override
    public void onUpdated(int changeType)
    {
      // Every change type reloads the full result set; changeType is not inspected.
      refreshResults();      
    }

    @Override
    public void onClose()
    {
      getActivity().finish();  
    }    
  };

  void refreshResults()
  {
    loadResults();
  }
  
  /**
   * The pie chart gets the results and a redraw request. The list gets a new adapter over the same
   * objects, so both show the same colours.
   */
  private void showResults(ArrayList<SurveyResult> results)
  {
    pieChart.setResults(results);
    pieChart.invalidate();
    
    resultsList.setAdapter(new SurveyResultAdapter(results));
  }

  /**
   * Colours the current results and shows them, or closes the activity
   * when there are none.
   */
  private void loadResults()
  {
    SurveyResults results = null;
    
    // The results are fetched only when a session exists. Either null closes the activity and
    // skips all view updates.
    if (getSession() == null || (results = getSession().getSurveyResults()) == null)
    {
      if (getActivity() != null) getActivity().finish();
      return;
    }       
    
    ArrayList<SurveyResult> resultList = results.getResults();
    
    // The results list index picks the colour. Type 0 takes the six pie colours and other types
    // the three grid colours, starting over after the last one for a longer list.
    for (int i=0; i < resultList.size(); i++)
    {
      SurveyResult surveyResult = null;
      int color = 0;
      
      if (results.getType() == 0)
      { 
        surveyResult = resultList.get(i);
        color = SurveyFragment.PIE_COLORS[i % SurveyFragment.PIE_COLORS.length];
      } else
      {
        surveyResult = resultList.get(i);
        color = SurveyFragment.GRID_COLORS[i % SurveyFragment.GRID_COLORS.length];
      }
      
      // The colour is stored on the result object itself, which is how the chart and the list
      // adapter both see it.
      surveyResult.setColor(color);
    }
    
    // Posting defers the view changes to the handler's thread, because loadResults also runs from
    // listener callbacks.
    handler.post(()->showResults(resultList));    
  }
  
  
  /**
   * Stops listening for survey result updates.
   */
  @Override
  public void onPause()
  {
    super.onPause();
    if (getSession() != null)
    {
      getSession().setSurveyResultsListenable(null);      
    }
  }  
  
  

  /**
   * Listens for survey result updates and shows the current results.
   */
  @Override
  public void onResume()
  {
    super.onResume();

    // A finishing activity or a missing session leaves the listener unregistered and nothing
    // loaded.
    if (getActivity() == null || getActivity().isFinishing() || getSession() == null)
    {
      return;
    }
      
    getSession().setSurveyResultsListenable(resultsUpdateListener);
    
    loadResults();
  }    
  
  
  
  @Override
  protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState)
  {    
    View view = inflater.inflate(LayoutRes.fragment_survey_results, null);
    
    pieChart = (SimplePieChart) view.findViewById(IdRes.pieChart);
    
    resultsList = (SurveyListView) view.findViewById(IdRes.results_list);
        
    TextView questionText = (TextView) view.findViewById(IdRes.question_text);
    
    SurveyResults results = null;
    
    // The question is set only here, so later result updates do not change it.
    if (getSession() != null && (results = getSession().getSurveyResults()) != null)
    {
      questionText.setText(results.getQuestion());
    }
    
    return view;    
  }
  
  @Override
  protected void onCreateActionBar(MenuSection menuSection)
  {
    super.onCreateActionBar(menuSection);

    menuSection.addLeadingItem(new ActionItem(ActionType.BACK, new View.OnClickListener()
    {      
      @Override
      public void onClick(View v)
      {
        getActivity().finish();        
      }
    }));

    menuSection.setTitle(getResources().getString(StringRes.survey_results_title));
  } 
  
  
  @Override
  protected boolean onBroadcastAction(Intent intent, String activity, String action, boolean restart)
  {
    // Uses the same test as the survey screen: anything but a non-restart broadcast with an empty
    // or null activity and this class's canonical name as its action is passed to the superclass.
    boolean bypass = !((activity == null || activity.equals("")) && !restart && action != null && action.equals(getClass().getCanonicalName())); 
    
    if (bypass)
    {
      return super.onBroadcastAction(intent, activity, action, restart);    
    }
    
    // In this branch restart is always false, so true is returned.
    loadResults();

    return !restart;    
  }  
}
