/*
 * Shows a live question-and-answer screen for one student: the team results grid, the local team
 * in the action bar, a per-response list, an answer grid of students and a rewards count, all read
 * from the inherited qandaSession. Registration runs in lifecycle order: views and adapters are
 * made in createContentView, action bar items in onCreateActionBar, list listeners are attached in
 * onStart and detached in onStop, and onResume re-reads everything. Each session or student event
 * reaches the views only through a Runnable posted to the inherited handler, which then calls
 * notifyDataSetChanged on the matching adapter or updates one view. When checkHostState reports
 * true, or there is no session, the activity is finished instead.
 */
package app.connected;

import adapters.ResponseTimeAdapter;
import adapters.StudentListAdapter;
import adapters.TeamListAdapter;
import app.menu.CountItem;
import app.menu.IconItem;
import app.menu.MenuSection;
import app.res.resources.DrawableRes;
import app.res.resources.IdRes;
import app.res.resources.LayoutRes;
import app.res.resources.StringRes;
import app.util.ActivityUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.CoreList;
import com.zalmetix.decatur.object.QandATeam;
import com.zalmetix.decatur.object.Student;

public class QandAFragment extends QandAAncestorFragment implements Student.StudentListenable {

    /**
     * Each of the four list events maps to one full refresh of the student adapter, so index and
     * count are ignored and the whole grid is redrawn even for a one-item change.
     */
    CoreList.ListListenable studentListener = new CoreList.ListListenable() {
        @Override
        public void listItemAdded(final int index, final int count) {
            notifyStudentsChanged();
        }

        @Override
        public void listItemCleared(final int index, final int count) {
            notifyStudentsChanged();
        }

        @Override
        public void listItemRemoved(final int index, final int count) {
            notifyStudentsChanged();
        }

        @Override
        public void listItemUpdated(final int index, final int count) {
            notifyStudentsChanged();
        }
    };

    /**
     * Any change to the team list, whatever its index or count, rebuilds the result grid, the
     * local team row and both related adapters through refreshTeamView.
     */
    CoreList.ListListenable teamListener = new CoreList.ListListenable() {
        @Override
        public void listItemAdded(final int index, final int count) {
            refreshTeamView();
        }

        @Override
        public void listItemCleared(final int index, final int count) {
            refreshTeamView();
        }

        @Override
        public void listItemRemoved(final int index, final int count) {
            refreshTeamView();
        }

        @Override
        public void listItemUpdated(final int index, final int count) {
            refreshTeamView();
        }
    };

    /**
     * Response list changes refresh only the response-time adapter behind the team ListView, not
     * the result grid.
     */
    CoreList.ListListenable responseListener = new CoreList.ListListenable() {

        @Override
        public void listItemAdded(final int index, final int count) {
            notifyResponsesChanged();
        }

        @Override
        public void listItemCleared(final int index, final int count) {
            notifyResponsesChanged();
        }

        @Override
        public void listItemRemoved(final int index, final int count) {
            notifyResponsesChanged();
        }

        @Override
        public void listItemUpdated(final int index, final int count) {
            notifyResponsesChanged();
        }
    };

    private TextView scoreText;

    private ResponseTimeAdapter responseTimeAdapter;

    private ListView teamList;

    /**
     * Both action bar items are created in onCreateActionBar rather than createContentView, so
     * they stay null until the action bar is built, and stay null if the host check fails there.
     */
    private CountItem rewardsView;
    private IconItem scoreView;

    private LinearLayout answerLayout;

    private StudentListAdapter studentListAdapter;
    private GridView answerGrid;
    private TeamListAdapter teamListAdapter;
    private GridView resultGrid;
    private View localTeamView;

    /**
     * Posting through handler moves the view work out of the listener callback, and the Runnable
     * reads the session when it runs, not when the event fired.
     */
    private void refreshTeamView() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null or empty team list hides the whole result grid; in that case the
                    // local team view and score item keep whatever state they had before.
                    if (qandaSession.getTeamList() == null || qandaSession.getTeamList().getCount() == 0) {
                        getResultGrid(QandAFragment.this).setVisibility(View.GONE);
                    } else {
                        getResultGrid(QandAFragment.this).setVisibility(View.VISIBLE);
                        // With teams present, the score item shows the local team's colour and
                        // name, or is hidden together with the local team view when this student
                        // has no team.
                        if (qandaSession.getLocalTeam() != null) {

                            QandATeam team = qandaSession.getLocalTeam();
                            getLocalTeamView(QandAFragment.this).setVisibility(View.VISIBLE);
                            getScoreView(QandAFragment.this).setColorAndText(team.getColour(), team.getName());
                        } else {
                            getLocalTeamView(QandAFragment.this).setVisibility(View.GONE);
                            getScoreView(QandAFragment.this).hide();
                        }
                    }
                    // Both adapters are notified in every branch, including the empty one, so they
                    // redraw against the current session lists.
                    getResponseTimeAdapter(QandAFragment.this).notifyDataSetChanged();
                    getTeamListAdapter(QandAFragment.this).notifyDataSetChanged();
                } catch (Exception ex) {
                    Log.e(ex);
                }
            }
        });
    }

    /**
     * Callable from any thread; the adapter refresh always happens inside the posted Runnable.
     */
    public void notifyResponsesChanged() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                getResponseTimeAdapter(QandAFragment.this).notifyDataSetChanged();
            }
        });
    }

    public void notifyStudentsChanged() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                getStudentListAdapter(QandAFragment.this).notifyDataSetChanged();
            }
        });
    }

    /**
     * The same host and session checks as onStart. Rewards, answer visibility and both lists are
     * re-read from the session on every resume, so changes made while paused are picked up.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The same guard as onStart and createContentView: a true checkHostState or a missing
        // session closes the activity rather than reading the session.
        if (!checkHostState() && qandaSession != null) {
            if (getStudent() != null) {
                onRewardsUpdated(getStudent().getRewards());
            }

            // The answer layout follows the session flag on each resume, while
            // onAnswerVisibilityChanged switches the team list instead.
            answerLayout.setVisibility(qandaSession.getAnswerVisibility() ? View.VISIBLE : View.GONE);
            refreshTeamView();
            notifyResponsesChanged();
            notifyStudentsChanged();
        } else {
            getActivity().finish();
        }
    }

    @Override
    protected void onLayoutFinished(Bundle savedInstanceState) {
        super.onLayoutFinished(savedInstanceState);

        try {
            // Result columns fill six tenths of the screen width, 100dp each
            final int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // The division by 10 happens first and truncates, e.g. a 1085-pixel screen gives 108 *
            // 6 = 648 pixels; if 100dp comes out as 263 pixels, 648 / 263 gives 2 columns.
            final int allocatedWidth = screenWidth / 10 * 6;
            final int columnWidth = ActivityUtils.dpToPx(getActivity(), 100);
            // Integer division drops the leftover width, so the count is 0 whenever the allocated
            // width is under one column width.
            final int columns = allocatedWidth / columnWidth;
            resultGrid.setNumColumns(columns);

        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * Listeners are added here and removed in onStop, so list and student callbacks only arrive
     * between start and stop. When the host state check fails or there is no session, nothing is
     * registered and the activity is closed.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (!checkHostState() && qandaSession != null) {
            if (getStudent() != null) {
                getStudent().addStudentValueUpdatedListener(this);
            }
            qandaSession.addStudentListener(studentListener);
            qandaSession.addTeamListener(teamListener);
            qandaSession.addResponseListener(responseListener);
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (getStudent() != null) {
            getStudent().removeStudentValueUpdatedListener(this);
        }
        if (qandaSession != null) {
            try {
                qandaSession.removeStudentListener(studentListener);
                qandaSession.removeTeamListener(teamListener);
                qandaSession.removeResponseListener(responseListener);
            } catch (Exception ex) {
                Log.e(ex);
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, Bundle savedInstanceState) {
        // When the host check fails, the view is returned without looking up its children, so
        // every view and adapter field stays null.
        View view = layoutInflater.inflate(LayoutRes.layout_qanda, null);

        if (checkHostState()) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            answerLayout = (LinearLayout) view.findViewById(IdRes.answer_layout);

            teamList = (ListView) view.findViewById(IdRes.teams);

            answerGrid = (GridView) view.findViewById(IdRes.answer_grid);
            resultGrid = (GridView) view.findViewById(IdRes.result_grid);

            scoreText = (TextView) view.findViewById(IdRes.qanda_score);
            localTeamView = view.findViewById(IdRes.local_team);

            responseTimeAdapter = new ResponseTimeAdapter();
            studentListAdapter = new StudentListAdapter();
            teamListAdapter = new TeamListAdapter();

            // The ListView with id teams is backed by the response-time adapter, while the team
            // adapter drives the result grid.
            teamList.setAdapter(responseTimeAdapter);

            answerGrid.setAdapter(studentListAdapter);
            resultGrid.setAdapter(teamListAdapter);

            // The answer grid sizes its own columns. The result grid's column count is set in
            // onLayoutFinished.
            answerGrid.setNumColumns(GridView.AUTO_FIT);
        }

        return view;
    }

    @Override
    protected void onCreateActionBar(MenuSection actionBarSection) {
        super.onCreateActionBar(actionBarSection);

        if (checkHostState()) {
            return;
        }

        // The rewards item starts with empty text; its count is filled by onRewardsUpdated, which
        // onResume calls for the current student.
        actionBarSection.addLeadingItem(rewardsView = new CountItem(DrawableRes.ic_rewards, "", null));
        // The score item starts with no icon and no text and is later coloured, named or hidden by
        // refreshTeamView.
        actionBarSection.addItem(scoreView = new IconItem(-1, null, null));

        try {
            // The title depends on the session's enter-an-answer mode; a CoreMissingException from
            // the session is logged and closes the activity.
            actionBarSection.setTitle(qandaSession.isEnterAnAnswerMode() ? getResources().getString(StringRes.enter_an_answer) : getResources().getString(StringRes.qanda_title));
            actionBarSection.setLargeTitle();
        } catch (CoreMissingException ex) {
            Log.e(ex);
            getActivity().finish();
        }
    }

    /**
     * These session callbacks have empty bodies here, so finished questions, class title, teacher,
     * outcome, objectives, room and peer review changes do not alter this screen.
     */
    @Override
    public void onQuestionFinished() {
    }

    @Override
    public void onClassTitleUpdated(String newTitle) {

    }

    @Override
    public void onTeacherUpdated(String teacherName) {

    }

    @Override
    public void onOutcomeUpdated(String outcome) {

    }

    @Override
    public void onObjectivesUpdated(String objectives) {

    }

    @Override
    public void onRoomUpdated(String newRoom) {

    }

    @Override
    public void onAnswerVisibilityChanged(final boolean answerVisible) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The flag is captured as final so the posted Runnable applies the value given
                // with this event.
                getTeamList(QandAFragment.this).setVisibility(answerVisible ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onPeerReviewFinished() {

    }

    /**
     * Also called directly from onResume with the student's stored rewards, so the count is
     * correct even if no update arrived while paused.
     */
    @Override
    public void onRewardsUpdated(final int rewardsReceived) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                getRewardsView(QandAFragment.this).setCount(rewardsReceived);
            }
        });
    }

    /**
     * Static accessors used by the posted Runnables; each reads the field when the Runnable runs,
     * so it gets the views in place at that moment.
     */
    static ListView getTeamList(QandAFragment qandAFragment) {
        return qandAFragment.teamList;
    }

    static ResponseTimeAdapter getResponseTimeAdapter(QandAFragment qandAFragment) {
        return qandAFragment.responseTimeAdapter;
    }

    static StudentListAdapter getStudentListAdapter(QandAFragment qandAFragment) {
        return qandAFragment.studentListAdapter;
    }

    static CountItem getRewardsView(QandAFragment qandAFragment) {
        return qandAFragment.rewardsView;
    }

    static IconItem getScoreView(QandAFragment qandAFragment) {
        return qandAFragment.scoreView;
    }

    static GridView getResultGrid(QandAFragment qandAFragment) {
        return qandAFragment.resultGrid;
    }

    static View getLocalTeamView(QandAFragment qandAFragment) {
        return qandAFragment.localTeamView;
    }

    static TeamListAdapter getTeamListAdapter(QandAFragment qandAFragment) {
        return qandAFragment.teamListAdapter;
    }
}
