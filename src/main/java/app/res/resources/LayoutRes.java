/*
 * Holds 28 non-final literals, resLowerA through resLowerZ followed by resA and resB, and then 28
 * final fields that each copy the R.layout entry of the same name.
 */
package app.res.resources;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class LayoutRes
{
    /**
     * The literals rise in declaration order from 2131492921 to 2131493041. resLowerZ jumps to
     * 2131493031 after resLowerY at 2131492972, and resA and resB continue above it, so the
     * uppercase fields extend the same rising sequence.
     */
    public static int resLowerA = 2131492921;

    public static int resLowerB = 2131492922;

    public static int resLowerC = 2131492924;

    public static int resLowerD = 2131492925;

    public static int resLowerE = 2131492928;

    public static int resLowerF = 2131492930;

    public static int resLowerG = 2131492931;

    public static int resLowerH = 2131492932;

    public static int resLowerI = 2131492936;

    public static int resLowerJ = 2131492937;

    public static int resLowerK = 2131492938;

    public static int resLowerL = 2131492939;

    public static int resLowerM = 2131492940;

    public static int resLowerN = 2131492943;

    public static int resLowerO = 2131492944;

    public static int resLowerP = 2131492946;

    public static int resLowerQ = 2131492947;

    public static int resLowerR = 2131492951;

    public static int resLowerS = 2131492959;

    public static int resLowerT = 2131492964;

    public static int resLowerU = 2131492965;

    public static int resLowerV = 2131492968;

    public static int resLowerW = 2131492969;

    public static int resLowerX = 2131492971;

    /**
     * TileRes.resLowerA, 2131492978, falls between resLowerY and resLowerZ and equals none of
     * these values.
     */
    public static int resLowerY = 2131492972;

    public static int resLowerZ = 2131493031;

    public static int resA = 2131493032;

    public static int resB = 2131493041;

    /**
     * These fields are in alphabetical order ignoring case, so SORT_PANEL sits between signIn and
     * studentListItem. signIn and text_input share names with IdRes fields but copy R.layout
     * values, not R.id values.
     */
    public static final int action_message = R.layout.action_message;
    public static final int configListItem = R.layout.configListItem;
    public static final int configTest = R.layout.configTest;
    public static final int file_rename = R.layout.file_rename;
    public static final int fragment_chat = R.layout.fragment_chat;
    public static final int fragment_conf = R.layout.fragment_conf;
    public static final int fragment_connected = R.layout.fragment_connected;
    public static final int fragment_survey = R.layout.fragment_survey;
    public static final int fragment_survey_results = R.layout.fragment_survey_results;
    public static final int group_select = R.layout.group_select;
    public static final int layout_qanda = R.layout.layout_qanda;
    public static final int layout_register = R.layout.layout_register;
    public static final int monitor_panel = R.layout.monitor_panel;
    public static final int password_set = R.layout.password_set;
    public static final int peer_review = R.layout.peer_review;
    public static final int question = R.layout.question;
    public static final int responseTimeItem = R.layout.responseTimeItem;
    public static final int signIn = R.layout.signIn;
    public static final int SORT_PANEL = R.layout.SORT_PANEL;
    public static final int studentListItem = R.layout.studentListItem;
    public static final int surveyAnswerItem = R.layout.surveyAnswerItem;
    public static final int surveyResultItem = R.layout.surveyResultItem;
    public static final int team_item = R.layout.team_item;
    public static final int teamListItem = R.layout.teamListItem;
    public static final int text_input = R.layout.text_input;
    public static final int toast_connected = R.layout.toast_connected;
    public static final int trace_report = R.layout.trace_report;
    public static final int visibility_panel = R.layout.visibility_panel;
}
