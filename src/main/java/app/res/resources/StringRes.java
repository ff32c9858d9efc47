/*
 * Holds string ids as non-final literal integers in four letter-named series, followed by final
 * fields that each copy the R.string entry of the same name. The class is abstract and has only
 * static fields.
 */
package app.res.resources;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class StringRes
{
    /**
     * Uppercase series resA through resZ holds 26 rising values from 2131755134 to 2131755475, all
     * above the resLower series and below resLowerA0. The step varies: resC is 2131755138 but resD
     * is 2131755363, so no value follows from its neighbours.
     */
    public static int resA = 2131755134;

    /**
     * Only four letters have an uppercase 0 field, resA0 through resD0. Their values are
     * 2131755548, 2131755549, 2131755551 and 2131755552, the highest literals in the class, and
     * there is no resE0.
     */
    public static int resA0 = 2131755548;

    public static int resB = 2131755137;

    public static int resB0 = 2131755549;

    public static int resC = 2131755138;

    public static int resC0 = 2131755551;

    public static int resD = 2131755363;

    public static int resD0 = 2131755552;

    public static int resE = 2131755364;

    /**
     * From resF onward most neighbours are one to five apart, such as resF 2131755429 and resG
     * 2131755430, but resK 2131755440 and resL 2131755451 are eleven apart.
     */
    public static int resF = 2131755429;

    public static int resG = 2131755430;

    public static int resH = 2131755432;

    public static int resI = 2131755433;

    public static int resJ = 2131755435;

    public static int resK = 2131755440;

    public static int resL = 2131755451;

    public static int resM = 2131755456;

    public static int resN = 2131755457;

    public static int resO = 2131755458;

    public static int resP = 2131755459;

    public static int resQ = 2131755460;

    public static int resR = 2131755461;

    public static int resS = 2131755464;

    public static int resT = 2131755465;

    public static int resU = 2131755467;

    public static int resV = 2131755468;

    public static int resW = 2131755471;

    public static int resX = 2131755473;

    public static int resY = 2131755474;

    public static int resZ = 2131755475;

    /**
     * Lowercase series resLowerA through resLowerZ holds 26 rising values from 2131755008, the
     * lowest literal here, to 2131755131, just below resA.
     */
    public static int resLowerA = 2131755008;

    /**
     * resLowerA0 through resLowerZ0 holds 26 rising values from 2131755481 to 2131755543, between
     * resZ and resA0. With the other three series that makes 82 literals, none repeated, because
     * the four ranges do not overlap.
     */
    public static int resLowerA0 = 2131755481;

    public static int resLowerB = 2131755046;

    public static int resLowerB0 = 2131755482;

    public static int resLowerC = 2131755048;

    public static int resLowerC0 = 2131755483;

    public static int resLowerD = 2131755049;

    public static int resLowerD0 = 2131755486;

    public static int resLowerE = 2131755050;

    public static int resLowerE0 = 2131755493;

    public static int resLowerF = 2131755064;

    public static int resLowerF0 = 2131755495;

    public static int resLowerG = 2131755065;

    public static int resLowerG0 = 2131755499;

    public static int resLowerH = 2131755071;

    public static int resLowerH0 = 2131755500;

    public static int resLowerI = 2131755072;

    public static int resLowerI0 = 2131755503;

    public static int resLowerJ = 2131755074;

    public static int resLowerJ0 = 2131755508;

    public static int resLowerK = 2131755081;

    public static int resLowerK0 = 2131755509;

    public static int resLowerL = 2131755084;

    public static int resLowerL0 = 2131755510;

    public static int resLowerM = 2131755090;

    public static int resLowerM0 = 2131755513;

    public static int resLowerN = 2131755094;

    public static int resLowerN0 = 2131755515;

    public static int resLowerO = 2131755095;

    public static int resLowerO0 = 2131755518;

    public static int resLowerP = 2131755097;

    public static int resLowerP0 = 2131755520;

    public static int resLowerQ = 2131755098;

    public static int resLowerQ0 = 2131755522;

    public static int resLowerR = 2131755106;

    public static int resLowerR0 = 2131755523;

    public static int resLowerS = 2131755107;

    public static int resLowerS0 = 2131755524;

    public static int resLowerT = 2131755115;

    public static int resLowerT0 = 2131755531;

    public static int resLowerU = 2131755116;

    public static int resLowerU0 = 2131755532;

    public static int resLowerV = 2131755117;

    public static int resLowerV0 = 2131755533;

    public static int resLowerW = 2131755118;

    public static int resLowerW0 = 2131755536;

    public static int resLowerX = 2131755120;

    public static int resLowerX0 = 2131755537;

    public static int resLowerY = 2131755124;

    public static int resLowerY0 = 2131755542;

    public static int resLowerZ = 2131755131;

    public static int resLowerZ0 = 2131755543;

    /**
     * From here each field is final and copies the R.string entry of the same name. The 92 entries
     * are in alphabetical order ignoring case, with underscores sorting before letters; FILES
     * comes after file_transfer_active for this reason.
     */
    public static final int answer_status = R.string.answer_status;
    public static final int answer_timed_status = R.string.answer_timed_status;
    public static final int app_name = R.string.app_name;
    /**
     * ASCENDING, like DESCENDING, FILES, INBOX and the other all-capital names, is an ordinary
     * R.string entry placed where its lowercase spelling would sort.
     */
    public static final int ASCENDING = R.string.ASCENDING;
    public static final int away = R.string.away;
    public static final int backLabel = R.string.backLabel;
    public static final int cancel = R.string.cancel;
    public static final int cancel_help = R.string.cancel_help;
    public static final int chat_exit = R.string.chat_exit;
    public static final int chat_join_format = R.string.chat_join_format;
    public static final int chat_message_format = R.string.chat_message_format;
    public static final int chat_reply = R.string.chat_reply;
    public static final int chat_started_string = R.string.chat_started_string;
    public static final int chat_title = R.string.chat_title;
    /**
     * CLOSE and close are two distinct fields copying two distinct R.string entries, since Java
     * names are case sensitive. SIZE here copies R.string.SIZE and is unrelated to IdRes.SIZE,
     * which copies R.id.SIZE.
     */
    public static final int CLOSE = R.string.CLOSE;
    public static final int close = R.string.close;
    public static final int conf_changes_saved2 = R.string.conf_changes_saved2;
    public static final int configuration = R.string.configuration;
    public static final int confTitle = R.string.confTitle;
    public static final int connected_title = R.string.connected_title;
    public static final int Decatur_DefaultCharEncoding = R.string.Decatur_DefaultCharEncoding;
    public static final int Decatur_OemName = R.string.Decatur_OemName;
    public static final int Decatur_ProductName = R.string.Decatur_ProductName;
    public static final int Decatur_ProductShortName = R.string.Decatur_ProductShortName;
    public static final int Decatur_ProductVersion = R.string.Decatur_ProductVersion;
    public static final int DESCENDING = R.string.DESCENDING;
    public static final int dialog_title_selected = R.string.dialog_title_selected;
    public static final int enter_an_answer = R.string.enter_an_answer;
    public static final int enter_answer_status = R.string.enter_answer_status;
    public static final int error_message = R.string.error_message;
    public static final int ERROR_TEXT = R.string.ERROR_TEXT;
    public static final int error_title = R.string.error_title;
    public static final int fieldRequired = R.string.fieldRequired;
    public static final int file_transfer_active = R.string.file_transfer_active;
    public static final int FILES = R.string.FILES;
    public static final int foreground_message = R.string.foreground_message;
    public static final int foreground_title = R.string.foreground_title;
    public static final int home_mail = R.string.home_mail;
    public static final int home_qanda = R.string.home_qanda;
    public static final int home_survey = R.string.home_survey;
    public static final int in_room_as = R.string.in_room_as;
    public static final int INBOX = R.string.INBOX;
    public static final int incorrectPassword = R.string.incorrectPassword;
    public static final int info_message = R.string.info_message;
    public static final int info_title = R.string.info_title;
    public static final int leave_chat = R.string.leave_chat;
    public static final int live_chat_disconnected = R.string.live_chat_disconnected;
    public static final int MODIFIED = R.string.MODIFIED;
    public static final int multicastMissingWarning = R.string.multicastMissingWarning;
    public static final int NAME = R.string.NAME;
    public static final int native_default_help_request = R.string.native_default_help_request;
    public static final int no_connection = R.string.no_connection;
    /**
     * The not_ group runs through not_teacher_how_can_i_help, and notification_channel_name
     * follows it because the underscore after not sorts before the letter i.
     */
    public static final int not_chat_channel_name = R.string.not_chat_channel_name;
    public static final int not_chat_prompt = R.string.not_chat_prompt;
    public static final int not_new_mail = R.string.not_new_mail;
    public static final int not_ready = R.string.not_ready;
    public static final int not_register_prompt = R.string.not_register_prompt;
    public static final int not_survey_prompt = R.string.not_survey_prompt;
    public static final int not_survey_results_available = R.string.not_survey_results_available;
    public static final int not_teacher_how_can_i_help = R.string.not_teacher_how_can_i_help;
    public static final int notification_channel_name = R.string.notification_channel_name;
    public static final int ok = R.string.ok;
    public static final int OPEN_WITH = R.string.OPEN_WITH;
    public static final int password_add_mismatch = R.string.password_add_mismatch;
    public static final int password_change_mismatch = R.string.password_change_mismatch;
    public static final int peer_review_question_format = R.string.peer_review_question_format;
    public static final int qanda_time_running_out = R.string.qanda_time_running_out;
    public static final int qanda_title = R.string.qanda_title;
    public static final int register_title = R.string.register_title;
    public static final int rename = R.string.rename;
    public static final int request_help = R.string.request_help;
    public static final int required_field = R.string.required_field;
    public static final int saveLabel = R.string.saveLabel;
    public static final int SELECTED_COUNT = R.string.SELECTED_COUNT;
    /**
     * send copies an R.string value, while IdRes.SEND copies R.id.SEND, so the matching spelling
     * implies no shared value.
     */
    public static final int send = R.string.send;
    public static final int session_connected = R.string.session_connected;
    public static final int session_disconnected = R.string.session_disconnected;
    public static final int session_reconnecting = R.string.session_reconnecting;
    public static final int signInTitle = R.string.signInTitle;
    public static final int SIZE = R.string.SIZE;
    public static final int SORT_BY = R.string.SORT_BY;
    public static final int submit = R.string.submit;
    public static final int survey_results_title = R.string.survey_results_title;
    public static final int survey_title = R.string.survey_title;
    public static final int tcl_str_message_received = R.string.tcl_str_message_received;
    public static final int trace_body_intro = R.string.trace_body_intro;
    public static final int trace_info_format = R.string.trace_info_format;
    public static final int trace_send_failed = R.string.trace_send_failed;
    public static final int trace_send_to = R.string.trace_send_to;
    public static final int trace_subject_format = R.string.trace_subject_format;
    public static final int trace_title = R.string.trace_title;
    public static final int wrongPortValidation = R.string.wrongPortValidation;
}
