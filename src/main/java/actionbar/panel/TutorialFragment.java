package actionbar.panel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;

import com.zalmetix.library.clientviewer.activity.SurfaceViewActivity;

/**
 * Shows the tutorial text, a close button and a "show on startup" checkbox whose state is kept
 * under the "tutorialOnStartup" preference.
 */
public class TutorialFragment extends Fragment
{
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    ViewGroup root = (ViewGroup)inflater.inflate(LayoutIds.tutorial, null);

    TextView tutorialText = (TextView)root.findViewById(ViewIds.tutorialText);
    // The tutorial string is a format string that takes the app name as its argument.
    tutorialText.setText(getResources().getString(StringIds.tutorialText, getResources().getString(StringIds.appName)));
    root.findViewById(ViewIds.closeTutorial).setOnClickListener(new View.OnClickListener(){

      @Override
      public void onClick(View v)
      {
        ((SurfaceViewActivity)getActivity()).hideTutorial();
      }
    });

    CheckBox checkbox = (CheckBox)root.findViewById(ViewIds.showOnStartup);
    SharedPreferences preferences = getActivity().getSharedPreferences("tutorialOnStartup", Activity.MODE_PRIVATE);

    // A missing preference reads as true, so on first run the box starts checked.
    if (preferences.getBoolean("tutorialOnStartup", true))
    {
      checkbox.setChecked(true);
    }

    // The listener is attached after the initial setChecked, so restoring the saved state does not
    // write it back.
    checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
      {
        // The file name and the key are both "tutorialOnStartup", and any reader has to use the
        // same pair.
        SharedPreferences preferences = getActivity().getSharedPreferences("tutorialOnStartup", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("tutorialOnStartup", isChecked);
        editor.commit();
      }

    });

    return root;
  }


}
