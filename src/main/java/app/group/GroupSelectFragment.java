/*
 * Builds a screen that lists the active session's team names in a spinner. When the join button is
 * clicked, it sets the selected team as the session's group and finishes the host activity. The
 * host is also finished when there is no active session or building the list throws, when resume
 * finds the group request no longer visible, and when the registered group-request listener fires.
 * The listener is set in onResume only while the request is visible and is cleared in onPause, so
 * it is live only while the fragment is resumed.
 */
package app.group;

import app.connected.SessionFragment;
import app.res.resources.IdRes;
import app.res.resources.LayoutRes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalmetix.decatur.log.Log;
import com.zalmetix.school.student.service.NativeService;

public class GroupSelectFragment extends SessionFragment
{
	/**
	 * Feeds team names to the spinner. getItem and getItemId return fixed values, so the chosen
	 * team is read back from the selected view's tag, not from the adapter.
	 */
	private class TeamAdapter extends BaseAdapter
	{
		private String[] teams;
		
		public TeamAdapter(String[] teams)
		{
			this.teams = teams;
		}
	
		@Override
		public int getCount() 
		{
			return teams.length;
		}

		@Override
		public Object getItem(int position) 
		{
			return null;
		}

		@Override
		public long getItemId(int position) 
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// Inflates a fresh row on every call and does not reuse convertView.
			View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.team_item, null);
			((TextView)view.findViewById(IdRes.team_name)).setText(teams[position]);
			// The tag carries the team name so onJoinClicked can read it back from the spinner's
			// selected view.
			view.setTag(teams[position]);
			
			return view;
		}
	}
	
	public Spinner teamSpinner;
	public Button joinButton;
	
	@Override
	protected View createContentView(LayoutInflater inflater, Bundle bundle) 
	{
		View v = inflater.inflate(LayoutRes.group_select, null);
		teamSpinner = (Spinner)v.findViewById(IdRes.team_spinner);
		joinButton = (Button)v.findViewById(IdRes.join_button);

		try
		{
			if(NativeService.getActiveSession() != null)
			{
				teamSpinner.setAdapter(new TeamAdapter(NativeService.getActiveSession().getTeams()));
			}
			else
			{
				if(getActivity() != null)
				{
					getActivity().finish();
				}
			}
		}
		catch(Exception e)
		{
			Log.e(e);

			if(getActivity() != null)
			{
				getActivity().finish();
			}
		}
		
		joinButton.setOnClickListener(x -> onJoinClicked(x));
		
		return v;
	}
	
	/**
	 * The host always closes after a click. A group is set only while a session is active and a
	 * team is selected.
	 */
	private void onJoinClicked(View view)
	{
		if(NativeService.getActiveSession() != null && teamSpinner.getSelectedView() != null)
		{
			NativeService.getActiveSession().setGroup(teamSpinner.getSelectedView().getTag().toString());
		}
		
		if(getActivity()!= null)
		{
			getActivity().finish();
		}
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		
		if(getActivity() == null || getActivity().isFinishing())
		{
			// Do nothing - activity is missing or finishing
		}
		else 
		{
			if(getSession() != null)
			{
				if(!getSession().isGroupRequestVisible())
				{
					getActivity().finish();
				}
				else
				{
					// Registered only while the group request is visible. onPause clears it again.
					getSession().setGroupRequestListener(() -> onGroupRequestCancelled());
				}
			}
		}
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
		
		if(getSession() != null)
		{
			getSession().setGroupRequestListener(null);
		}
	}
	
	private void onGroupRequestCancelled()
	{
		if(getActivity() != null)
		{
			getActivity().finish();
		}
	}
}
