/*
 * Lists the teams in the active Q&A session's team list. getCount and getItem look up the session
 * through NativeService on each call, and getItem builds a new QandATeam from the token at the
 * index. getView binds the team's colour, its name and its reward count. The reward icon and count
 * are hidden when the count is zero. With no session or no team list there are no rows.
 */
package adapters;

import app.res.resources.IdRes;
import app.res.resources.LayoutRes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.QandASession;
import com.zalmetix.decatur.object.QandATeam;
import com.zalmetix.school.student.service.NativeService;

public class TeamListAdapter extends BaseAdapter
{
    @Override
    public int getCount()
    {
        if (NativeService.getActiveSession() == null)
        {
            return 0;
        }

        QandASession session = NativeService.getActiveSession().getQuestionAndAnswer();

        if (session == null || session.getTeamList() == null)
        {
            return 0;
        }

        return session.getTeamList().getCount();
    }

    @Override
    public Object getItem(int index)
    {
        if (NativeService.getActiveSession() == null)
        {
            return null;
        }

        QandASession session = NativeService.getActiveSession().getQuestionAndAnswer();

        if (session == null || session.getTeamList() == null)
        {
            return null;
        }

        try
        {
            // Any exception while building the team, including an invalid token or index, returns
            // null.
            return new QandATeam(session, session.getTeamList().getTokenAtIndex(index));
        }
        catch (Exception e)
        {
            return null;
        }
    }

    @Override
    public long getItemId(int index)
    {
        // Every row reports the same id, 0.
        return 0;
    }

    private class TeamViewHolder
    {
        TextView nameView;
        TextView rewardCountView;
        ImageView rewardIcon;
        View colourView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View result;

        if (convertView != null)
        {
            result = convertView;
        }
        else
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            result = inflater.inflate(LayoutRes.teamListItem, null);
        }

        // A reused row already carries its holder as its tag, so the lookups below run only for
        // newly inflated rows.
        TeamViewHolder holder = (TeamViewHolder) result.getTag();

        if (holder == null)
        {
            holder = new TeamViewHolder();
            holder.colourView = result.findViewById(IdRes.colour);
            holder.nameView = (TextView) result.findViewById(IdRes.teamName);
            holder.rewardIcon = (ImageView) result.findViewById(IdRes.rewardIcon);
            holder.rewardCountView = (TextView) result.findViewById(IdRes.rewardCount);

            result.setTag(holder);
        }

        QandATeam team = (QandATeam) getItem(position);

        if (team == null)
        {
            // A null team is logged with its position, and the row is returned untouched.
            Log.e("TeamAdapter", "Team is null" + position);
            return result;
        }

        try
        {
            holder.colourView.setBackgroundColor(team.getColour());
            holder.nameView.setText(team.getName());

            // Both reward views are set either way, so a recycled row never keeps a previous
            // team's count. A count of 4 shows the icon and "4".
            if (team.getRewardCount() == 0)
            {
                holder.rewardIcon.setVisibility(View.GONE);
                holder.rewardCountView.setVisibility(View.GONE);
            }
            else
            {
                holder.rewardIcon.setVisibility(View.VISIBLE);
                holder.rewardCountView.setVisibility(View.VISIBLE);
                holder.rewardCountView.setText(String.valueOf(team.getRewardCount()));
            }
        }
        catch (CoreMissingException e)
        {
            // A failure part way through leaves the row only partly updated.
            Log.e(e);
        }

        return result;
    }
}
