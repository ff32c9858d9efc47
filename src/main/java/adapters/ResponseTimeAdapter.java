/*
 * Lists the students who have answered in the active Q&A session, ordered by answer time.
 * notifyDataSetChanged rebuilds the shared students list from the session's response list, and
 * getCount, getItem and getView only read that list. A QandAStudent is built for each response
 * token, and invalid tokens are skipped. Students whose time is -1 are left out, and the rest are
 * keyed by time so that sorting the keys gives the order. Until the first rebuild the list is
 * empty, so the adapter shows no rows.
 */
package adapters;

import app.res.resources.DrawableRes;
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
import com.zalmetix.decatur.object.InvalidTokenException;
import com.zalmetix.decatur.object.QandASession;
import com.zalmetix.decatur.object.QandAStudent;
import com.zalmetix.school.student.service.NativeService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class ResponseTimeAdapter extends BaseAdapter
{
    /**
     * Shared by the getters and the rebuild. Every read, and the clear-and-refill, happens inside
     * synchronized (students), so readers never see a half-rebuilt list.
     */
    private List students = Collections.synchronizedList(new ArrayList());

    /**
     * Caches a row's child views in the row's tag, so findViewById runs once per inflated row
     * rather than on every bind.
     */
    private class ResponseViewHolder
    {
        TextView nameView;
        TextView timeView;
        ImageView statusIcon;
    }

    @Override
    public int getCount()
    {
        synchronized (students)
        {
            return students.size();
        }
    }

    @Override
    public Object getItem(int index)
    {
        synchronized (students)
        {
            // An index outside the list returns null rather than throwing. getView then leaves
            // that row as it was.
            if (index < students.size() && index >= 0)
            {
                return students.get(index);
            }
        }

        return null;
    }

    @Override
    public long getItemId(int index)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        View result = convertView;

        // A recycled row is reused as it is; a row is inflated only when none is passed in.
        if (result == null)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            result = inflater.inflate(LayoutRes.responseTimeItem, null);
        }

        ResponseViewHolder holder = (ResponseViewHolder) result.getTag();

        if (holder == null)
        {
            holder = new ResponseViewHolder();
            holder.nameView = (TextView) result.findViewById(IdRes.name);
            holder.timeView = (TextView) result.findViewById(IdRes.time);
            holder.statusIcon = (ImageView) result.findViewById(IdRes.statusIcon);
            result.setTag(holder);
        }

        QandAStudent student = (QandAStudent) getItem(position);

        // With no student at this position the row is returned untouched, so a recycled row keeps
        // the contents it had before.
        if (student == null)
        {
            return result;
        }

        try
        {
            // Undoes the GONE that an earlier CoreMissingException may have left on a recycled
            // row.
            result.setVisibility(View.VISIBLE);

            // The icon is changed only for students who have answered.
            if (student.hasAnswered())
            {
                holder.statusIcon.setImageResource((student.hasAnsweredCorrectly() ? DrawableRes.responseCorrectIcon : DrawableRes.responseIncorrectIcon));
            }

            holder.nameView.setText(student.getName());

            // The answer time is divided by 1000 and shown to two places, so 1234 becomes 1.234
            // and displays as "1.23".
            float time = student.getAnswerTime() / 1000.0F;

            // A zero or negative time clears the field, so a recycled row does not show an older
            // time.
            if (time > 0)
            {
                DecimalFormat df = new DecimalFormat("#0.00");
                String formattedTime = df.format(time);
                holder.timeView.setText(formattedTime);
            }
            else
            {
                holder.timeView.setText("");
            }
        }
        catch (CoreMissingException e)
        {
            // A row whose data is missing from the core is hidden rather than shown half filled.
            result.setVisibility(View.GONE);
            Log.e(e);
        }

        return result;
    }

    @Override
    public void notifyDataSetChanged()
    {
        // Keys are answer times. Their sorted order becomes the row order.
        HashMap studentTimings = new HashMap();

        try
        {
            // This early return, and the one below, skip super.notifyDataSetChanged. The list and
            // its observers are then left as they were.
            if (NativeService.getActiveSession() == null)
            {
                return;
            }

            QandASession session = NativeService.getActiveSession().getQuestionAndAnswer();

            if (session == null ||
                session.getResponseList() == null)
            {
                return;
            }

            for (int i = 0; i < session.getResponseList().getCount(); i++)
            {
                QandAStudent student;
                try
                {
                    student = new QandAStudent(session, session.getResponseList().getTokenAtIndex(i));
                }
                catch (InvalidTokenException ex)
                {
                    continue;
                }

                // A time of -1 means the student has no answer time, and such students get no row.
                Float time = Float.valueOf(student.getAnswerTime());

                if (time.floatValue() != -1)
                {
                    // Equal times would overwrite each other as map keys. Each duplicate is nudged
                    // up to the next float until it is unique, so two students at 500 become 500
                    // and 500.00003.
                    while (studentTimings.containsKey(time))
                    {
                        time = Float.valueOf(Math.nextUp(time.floatValue()));
                    }

                    studentTimings.put(time, student);
                }
            }

            synchronized (students)
            {
                students.clear();

                // TreeSet sorts the Float keys in ascending order, so times 1200 and 500 give rows
                // in the order 500 then 1200.
                TreeSet set = new TreeSet(studentTimings.keySet());

                Iterator it = set.iterator();
                while(it.hasNext())
                {
                    students.add(studentTimings.get(it.next()));
                }
            }
        }
        catch (Exception e)
        {
            Log.e(e);
        }

        // Observers are notified after a rebuild, and also after a logged exception.
        super.notifyDataSetChanged();
    }
}
