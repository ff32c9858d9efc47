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
	 * Adapter over the session's team names. getItem and getItemId carry no data, so the chosen
	 * team is read back from the selected row's tag, not from the adapter.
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
			// A new row is inflated on every call and convertView is not reused. The tag stores
			// the team name that onJoinClicked reads.
			View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.team_item, null);
			((TextView)view.findViewById(IdRes.team_name)).setText(teams[position]);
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
				// With no active session there are no teams to list, so the host closes. It also
				// closes if fetching the teams throws.
				if(o() != null)
				{
					o().finish();
				}
			}
		}
		catch(Exception e)
		{
			Log.e(e);

			if(o() != null)
			{
				o().finish();
			}
		}
		
		// The listener is attached even on the failure paths above, after the host has been asked
		// to finish.
		joinButton.setOnClickListener(x -> onJoinClicked(x));
		
		return v;
	}
	
	/**
	 * The host always closes after a click. A group is set only while a session is active.
	 */
	private void onJoinClicked(View view)
	{
		if(NativeService.getActiveSession() != null)
		{
			NativeService.getActiveSession().setGroup(teamSpinner.getSelectedView().getTag().toString());
		}
		
		if(o()!= null)
		{
			o().finish();
		}
	}
	
	@Override
	public void L0() 
	{
		super.L0();
		
		// Nothing is done once the host is gone or already finishing, so finish is never requested
		// twice.
		if(o() == null || o().isFinishing())
		{
			// Do nothing - activity is missing or finishing
		}
		else 
		{
			if(getHostActivity() != null)
			{
				if(!getHostActivity().isGroupRequestVisible())
				{
					o().finish();
				}
				else
				{
					// Registered only while the group request is visible. G0 clears it again.
					getHostActivity().setGroupRequestListener(() -> onGroupRequestCancelled());
				}
			}
		}
	}
	
	@Override
	public void G0() 
	{
		super.G0();
		
		if(getHostActivity() != null)
		{
			getHostActivity().setGroupRequestListener(null);
		}
	}
	
	private void onGroupRequestCancelled()
	{
		if(o() != null)
		{
			o().finish();
		}
	}
}
