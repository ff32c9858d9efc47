/*
 * Shows a survey's answer options as rows that can be tapped. The first tap on any row stores that
 * answer's index on the Survey and calls the AnswerListener. Later taps do nothing for the life of
 * the adapter. Each row gets a colour swatch from SurveyFragment.PIE_COLORS. MedalAnswerAdapter
 * builds the same row and then swaps the background for a place background, shows a medal image,
 * and hides the swatch through the answerColourView field that the base getView has just set.
 */
package adapters;

import app.connected.SurveyFragment;
import app.res.resources.DrawableRes;
import app.res.resources.IdRes;
import app.res.resources.LayoutRes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmetix.decatur.object.Survey;

import java.util.Arrays;
import java.util.List;

//A generic adapter to display the answer options for a survey.
public class SurveyAnswerAdapter extends BaseAdapter
{
	
	public static class MedalAnswerAdapter extends SurveyAnswerAdapter
	{

		public MedalAnswerAdapter(Survey survey, AnswerListener listener)
		{
			super(survey,listener);
		}

       @Override
       public View getView(int position, View convertView, ViewGroup parent)
       {
    	   View view = super.getView(position, convertView, parent);
    	   
    	   //Replace the default background with a medal background
    	   int drawableId;
    	   
    	   // Every position after 1 gets the third-place background. Position 5, for example,
    	   // looks like third place.
    	   if (position == 0)
    	   {
    		   drawableId = DrawableRes.firstPlaceBackground;
    	   }
    	   else if (position == 1)
    	   {
    		   drawableId = DrawableRes.secondPlaceBackground;
    	   }
    	   else
    	   {
    		   drawableId = DrawableRes.thirdPlaceBackground;
    	   }
    	   
    	   View medal = view.findViewById(IdRes.answerButton);
    	   medal.setBackgroundResource(drawableId);
    	   
    	   ImageView medalImage = (ImageView) view.findViewById(IdRes.medalImage);
    	   medalImage.setVisibility(View.VISIBLE);
    	   
    	   // super.getView has just pointed answerColourView at this row's colour swatch, so this
    	   // hides this row's swatch only. It must stay after the super call.
    	   answerColourView.setVisibility(View.GONE);
    	   
    	   //SET THE MEDAL COLOUR
    	   int resId;
    	   
    	   // Only the first three positions get a medal image. Later rows return with the medal
    	   // view visible but with no image set here.
    	   if (position == 0)
    	   {
    		   resId = DrawableRes.firstPlaceMedal;
    	   }
    	   else if (position == 1)
    	   {
    		   resId = DrawableRes.secondPlaceMedal;
    	   }
    	   else if (position == 2)
    	   {
    		   resId = DrawableRes.thirdPlaceMedal;
    	   }
    	   else
    	   {
    		   return view;
    	   }
    	   
    	   medalImage.setImageResource(resId);
    	   
           return view;
       }
	}
	
   public static interface AnswerListener
   {
	   public void onAnswerSelected();
   }
   
   /**
    * Package-private so the medal subclass can reach it. Each getView call overwrites it, so it
    * always points at the swatch of the row built last.
    */
   View answerColourView;
   private List answers = null;
   /**
    * One flag for the whole adapter, not one per row, so only one answer can ever be recorded.
    */
   private boolean answered = false;
   private AnswerListener listener;
   private Survey survey;
   
   public SurveyAnswerAdapter(Survey survey, AnswerListener answerListener)
   {
	   this.listener = answerListener;
	   this.survey = survey;
	   // Rows follow the order of the survey's answer array, and a row's position is the index
	   // passed to setAnswer.
	   answers = Arrays.asList(survey.getAnswers());
   }
   
   @Override
   public int getCount()
   {
       return answers.size();
   }

   @Override
   public Object getItem(int position)
   {
       return answers.get(position);
   }

   @Override
   public long getItemId(int position)
   {
       return 0;
   }

   @Override
   public View getView(final int position, View convertView, ViewGroup parent)
   {

       LayoutInflater inflater = LayoutInflater.from(parent.getContext());
       // A new row is inflated on every call and convertView is ignored. No state carries over
       // from a recycled row.
       final ViewGroup view = (ViewGroup) inflater.inflate(LayoutRes.surveyAnswerItem, null);

       TextView textField = (TextView) view.findViewById(IdRes.answerText);

       if (answers != null)
       {
           textField.setText((CharSequence) answers.get(position));
       }

       View button = view.findViewById(IdRes.answerButton);
       button.setOnClickListener(new View.OnClickListener()
       {
           @Override
           public void onClick(View v)
           {
               //Only allow one answer to be set
               if (answered == false)
               {
                   // The flag is set before setAnswer and the listener run, so a second tap during
                   // those calls is also ignored.
                   answered = true;
                   survey.setAnswer(position);
                   listener.onAnswerSelected();
               }
           }
       });
       
       ImageView medalImage = (ImageView) view.findViewById(IdRes.medalImage);
       medalImage.setVisibility(View.GONE);
       
       // Stored in the field so that MedalAnswerAdapter can hide this row's swatch after this call
       // returns.
       answerColourView = view.findViewById(IdRes.answerColour);
       answerColourView.setVisibility(View.VISIBLE);
       // Position indexes PIE_COLORS, starting over after the last colour when there are more
       // answers than colours.
       answerColourView.setBackgroundColor(SurveyFragment.PIE_COLORS[position % SurveyFragment.PIE_COLORS.length]);

       return view;
   }
}
