package app.connected;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import adapters.SurveyAnswerAdapter;
import app.menu.MenuSection;
import app.res.resources.IdRes;
import app.res.resources.LayoutRes;
import app.res.resources.StringRes;

import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.ControlSession;
import com.zalmetix.decatur.object.Survey;
import com.zalmetix.library.view.ScreenLayout;

/**
 * Displays the survey question of the current session and its answers.
 * Once an answer is chosen the survey is cleared and the activity closes.
 */
public class SurveyFragment extends SessionFragment
{
  /**
   * The question itself
   */
  protected TextView questionView;
  /**
   * The answer grid view
   */
  protected GridView gridView;
  
  protected SurveyAnswerAdapter surveyAdapter;

  protected View primaryPanel;
  
  protected View secondaryPanel;

  public static final int[] PIE_COLORS = new int[]{ 0xFF8DB2E9, 0xFFACD03F, 0xFF757575, 0xFFCA453F, 0xFFFFD700, 0xFFB030CC };
  
  public static final int[] GRID_COLORS = new int[]{ 0xFFACD03F, 0xFFCA453F, 0xFF8DB2E9 };

  /**
   * When an answer is chosen, the survey is cleared before the activity finishes. Each step is
   * skipped when its session or activity is already gone.
   */
  SurveyAnswerAdapter.AnswerListener answerListener = new SurveyAnswerAdapter.AnswerListener()
  {
    @Override
    public void onAnswerSelected()
    {
      if (getSession() != null)
      {
        getSession().clearSurvey();
      }
      if (getActivity() != null)
      {
        getActivity().finish();
      }
    }
  };

  /**
   * Each update rebinds the session's current survey. Closing behaves like answering: the survey
   * is cleared and the activity finishes.
   */
  ControlSession.SurveyListenable surveyUpdateListener = new ControlSession.SurveyListenable()
      {
        @Override
        public void onUpdated(int changeType)
        {
          if (getSession() != null)
          {
            refreshSurvey(getSession().getSurvey());
          }
        }

        @Override
        public void onClose()
        {
          if (getSession() != null) getSession().clearSurvey();
          if (getActivity() != null) getActivity().finish();          
        }        
      };
  
  void refreshSurvey(Survey survey)
  {
    bindSurvey(survey);
  }

  /**
   * The survey must not be null. Type 0 gets the plain answer adapter. Every other type gets the
   * medal adapter in a three-column grid.
   */
  private void bindSurvey(Survey survey)
  {
    questionView.setText(survey.getQuestion());
    
    if (survey.getType() == 0)
    {
      surveyAdapter = new SurveyAnswerAdapter(survey, answerListener);
    } else
    {
      gridView.setNumColumns(3);
      surveyAdapter = new SurveyAnswerAdapter.MedalAnswerAdapter(survey, answerListener);
    }

    gridView.setAdapter(surveyAdapter);
  }

  /**
   * Stops listening for survey question updates.
   */
  @Override
  public void onPause()
  {
    super.onPause();
    if (getSession() != null) getSession().setSurveyQuestionListenable(null);
  }

  @Override
  public boolean onBack()
  {
    return true;
  }
  
  
  /**
   * Picks the panel for the current screen layout, shows the survey and
   * listens for updates to it.
   */
  @Override
  public void onResume()
  {
    super.onResume();
    
    // Exactly one of the two panels is visible, chosen by the screen layout.
    if (ScreenLayout.isAlternateLayout())
    {
      primaryPanel.setVisibility(View.GONE);
      secondaryPanel.setVisibility(View.VISIBLE);
    } else
    {
      primaryPanel.setVisibility(View.VISIBLE);
      secondaryPanel.setVisibility(View.GONE);      
    }
    
    if (getSession() != null)
    {
      // The current survey is shown before the listener is registered, so later updates rebind
      // over it.
      bindSurvey(getSession().getSurvey());      
      getSession().setSurveyQuestionListenable(surveyUpdateListener);
    }    
  }    

  
  @Override
  protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState)
  {    
    View view = inflater.inflate(LayoutRes.fragment_survey, null);
    
    primaryPanel = view.findViewById(IdRes.primary_panel);
    
    secondaryPanel = view.findViewById(IdRes.secondary_panel);
    
    questionView = (TextView) view.findViewById(IdRes.question_text);        
    
    gridView = (GridView) view.findViewById(IdRes.grid_view);
    
    return view;    
  }

  @Override
  protected void onCreateActionBar(MenuSection menuSection)
  {
    super.onCreateActionBar(menuSection);

    menuSection.setTitle(getResources().getString(StringRes.survey_title));
  }  

  @Override
  protected boolean onBroadcastAction(Intent intent, String activity, String action, boolean restart)
  {
    // Only a broadcast with a null or empty activity, no restart and this class's canonical name as
    // its action is handled here. For example, activity "", restart false and action
    // "app.connected.SurveyFragment" rebinds the survey.
    boolean bypass = !((activity == null || activity.equals("")) && !restart && action != null && action.equals(getClass().getCanonicalName())); 
    
    if (bypass)
    {
      // Unhandled restarts go to the superclass. Every other unhandled broadcast is reported as
      // handled without doing anything.
      if (restart)
      {
        Log.d("SurveyFragment", "onBroadcast() - Restart: " + restart);    
        return super.onBroadcastAction(intent, activity, action, restart);
      }
      Log.d("SurveyFragment", "Restart: " + restart);    
      return true;
    }
    if (getSession() != null) bindSurvey(getSession().getSurvey());
    
    return true;    
  }
}
