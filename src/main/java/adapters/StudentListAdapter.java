/*
 * Shows every student in the active Q&A session's student list. No data is cached: getCount and
 * getItem look up the session through NativeService on each call, and getItem builds a new
 * QandAStudent for the token at that index. getView binds the name and an optional team colour. It
 * then picks an icon, background, queue position and time by the student's state: excluded,
 * waiting, or answered correctly or incorrectly. With no session or no student list the adapter
 * shows zero rows and getItem returns null.
 */
package adapters;

import app.res.resources.DrawableRes;
import app.res.resources.IdRes;
import app.res.resources.LayoutRes;
import shared.ActionType;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.InvalidTokenException;
import com.zalmetix.decatur.object.QandASession;
import com.zalmetix.decatur.object.QandAStudent;
import com.zalmetix.decatur.object.QandATeam;
import com.zalmetix.school.student.service.NativeService;

import java.text.DecimalFormat;

public class StudentListAdapter extends BaseAdapter
{
    @Override
    public int getCount()
    {
        if (NativeService.getActiveSession() == null)
        {
            return 0;
        }

        QandASession session = NativeService.getActiveSession().getQuestionAndAnswer();

        if (session == null || session.getStudentList() == null)
        {
            // Logs whether the session or its student list was the missing piece before reporting
            // an empty list.
            Log.e("QandAStudentAdapter", "Session: " + session + " StudentList: " + (session == null ? "null" : session.getStudentList()));
            return 0;
        }

        return session.getStudentList().getCount();
    }

    @Override
    public Object getItem(int index)
    {
        if (NativeService.getActiveSession() == null)
        {
            return null;
        }

        QandASession session = NativeService.getActiveSession().getQuestionAndAnswer();

        if (session == null || session.getStudentList() == null)
        {
            return null;
        }

        try
        {
            // Any exception, such as an invalid token or an out-of-range index, turns into null.
            // getView treats null as nothing to bind.
            return new QandAStudent(session, session.getStudentList().getTokenAtIndex(index));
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

    private class StudentViewHolder
    {
        TextView nameView;
        TextView timeView;
        TextView positionView;
        ImageView statusIcon;
        View teamColourView;
        View rowBackgroundView;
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
            result = inflater.inflate(LayoutRes.studentListItem, null);
        }

        // A row inflated before carries its holder as its tag, so the lookups below run only for
        // new rows.
        StudentViewHolder holder = (StudentViewHolder) result.getTag();

        if (holder == null)
        {
            holder = new StudentViewHolder();
            holder.nameView = (TextView) result.findViewById(IdRes.name);
            holder.statusIcon = (ImageView) result.findViewById(IdRes.statusIcon);
            holder.teamColourView = result.findViewById(IdRes.teamColour);
            holder.timeView = (TextView) result.findViewById(IdRes.time);
            holder.rowBackgroundView = result.findViewById(IdRes.rowBackground);
            holder.positionView = (TextView) result.findViewById(IdRes.position);
            result.setTag(holder);
        }

        // A null student leaves the row untouched, so a recycled row keeps whatever it showed
        // before.
        QandAStudent student = (QandAStudent) getItem(position);

        if (student == null)
        {
            return result;
        }

        try
        {
            holder.nameView.setText(student.getName());

            // Records whether a team colour was set. When the student has no team or the team
            // token is invalid, the swatch is hidden below.
            boolean isStudentTeamShown = false;

            // A team value of -1 means the student is in no team.
            if (student.getTeam() != -1)
            {
                try
                {
                    QandATeam team = new QandATeam(student, student.getTeam());
                    holder.teamColourView.setBackgroundColor(team.getColour());
                    holder.teamColourView.setVisibility(View.VISIBLE);
                    isStudentTeamShown = true;
                }
                catch (InvalidTokenException ex)
                {
                    //The team colour is hidden below
                }
            }

            // Hiding the swatch matters on recycled rows, which could otherwise keep the previous
            // student's team colour.
            if (isStudentTeamShown == false)
            {
                holder.teamColourView.setVisibility(View.GONE);
            }

            // Excluded students set the background and the icon, and show no queue position or
            // time.
            if (student.isExcluded())
            {
                holder.rowBackgroundView.setBackgroundResource(DrawableRes.excludedBackground);
                holder.statusIcon.setImageResource(DrawableRes.excludedIcon);
                holder.positionView.setVisibility(View.GONE);
                holder.timeView.setText("");
            }
            else
            {
                // The queue position appears only while it is positive and the student has not
                // answered. Position 3 unanswered shows "3", and position 0 hides the field.
                if (student.getPosition() > 0 && student.hasAnswered() == false)
                {
                    holder.positionView.setText(String.valueOf(student.getPosition()));
                    holder.positionView.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.positionView.setVisibility(View.GONE);
                }

                // An answer picks the matching correct or incorrect icon and background. Otherwise
                // the waiting icon and the default list background are used.
                if (student.hasAnswered())
                {
                    if (student.hasAnsweredCorrectly())
                    {
                        holder.statusIcon.setImageResource(DrawableRes.correctIcon);
                        holder.rowBackgroundView.setBackgroundResource(DrawableRes.correctBackground);
                    }
                    else
                    {
                        holder.statusIcon.setImageResource(DrawableRes.incorrectIcon);
                        holder.rowBackgroundView.setBackgroundResource(DrawableRes.incorrectBackground);
                    }
                }
                else
                {
                    holder.statusIcon.setImageResource(DrawableRes.waitingIcon);
                    holder.rowBackgroundView.setBackgroundResource(ActionType.listItemBackground);
                }

                // The time is shown only while it is positive and the student has not answered.
                // For example, 2500 displays as "2.50". Every other case blanks the field, so a
                // recycled row keeps no stale time.
                if (student.getAnswerTime() > 0 && student.hasAnswered() == false)
                {
                    try
                    {
                        float time = student.getAnswerTime() / 1000.0F;
                        DecimalFormat df = new DecimalFormat("#0.00");
                        String formattedTime = df.format(time);
                        holder.timeView.setText(formattedTime);
                    }
                    catch (CoreMissingException e)
                    {
                        // A failure while reading the time is logged, and the rest of the row
                        // stays as already bound.
                        Log.e(e);
                    }
                }
                else
                {
                    holder.timeView.setText("");
                }
            }
        }
        catch (CoreMissingException e)
        {
            // A failure part way through leaves the row bound only up to that step.
            Log.e(e);
        }

        return result;
    }
}
