/*
 * Holds view ids in two forms. The first is five letter-named series of literal integers declared
 * without final, so any code can reassign them at run time. The second is final fields that copy
 * the R.id entry of the same name. The class is abstract and has only static fields.
 */
package app.res.resources;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class IdRes
{
    /**
     * Uppercase series resA through resZ holds 26 values that rise with the letter from 2131296439
     * to 2131296711. Every one lies above the whole resLower series and below the whole resLowerA0
     * series.
     */
    public static int resA = 2131296439;

    /**
     * resA0 through resZ0 is a second uppercase series of 26 rising values, from 2131296857 to
     * 2131296964. Each value sits above its plain partner; for example, resA0 exceeds resA by 418.
     */
    public static int resA0 = 2131296857;

    public static int resB = 2131296444;

    public static int resB0 = 2131296858;

    public static int resC = 2131296446;

    public static int resC0 = 2131296859;

    public static int resD = 2131296452;

    public static int resD0 = 2131296864;

    public static int resE = 2131296459;

    public static int resE0 = 2131296866;

    public static int resF = 2131296463;

    public static int resF0 = 2131296867;

    public static int resG = 2131296493;

    public static int resG0 = 2131296871;

    public static int resH = 2131296495;

    public static int resH0 = 2131296872;

    public static int resI = 2131296501;

    public static int resI0 = 2131296883;

    public static int resJ = 2131296503;

    public static int resJ0 = 2131296900;

    public static int resK = 2131296504;

    public static int resK0 = 2131296901;

    public static int resL = 2131296518;

    public static int resL0 = 2131296902;

    public static int resM = 2131296525;

    public static int resM0 = 2131296906;

    public static int resN = 2131296527;

    public static int resN0 = 2131296907;

    public static int resO = 2131296538;

    public static int resO0 = 2131296908;

    public static int resP = 2131296539;

    public static int resP0 = 2131296909;

    public static int resQ = 2131296566;

    public static int resQ0 = 2131296910;

    public static int resR = 2131296620;

    public static int resR0 = 2131296916;

    public static int resS = 2131296623;

    public static int resS0 = 2131296933;

    public static int resT = 2131296624;

    public static int resT0 = 2131296935;

    public static int resU = 2131296635;

    public static int resU0 = 2131296936;

    public static int resV = 2131296638;

    public static int resV0 = 2131296937;

    public static int resW = 2131296705;

    public static int resW0 = 2131296938;

    public static int resX = 2131296707;

    public static int resX0 = 2131296939;

    public static int resY = 2131296708;

    public static int resY0 = 2131296958;

    public static int resZ = 2131296711;

    public static int resZ0 = 2131296964;

    /**
     * Lowercase series resLowerA through resLowerZ holds 26 values from 2131296343 to 2131296434,
     * the lowest literals in the class. Gaps are uneven: resLowerH is 2131296350 but resLowerI is
     * 2131296359. No value can be derived from its letter, so each must be read from its own
     * field.
     */
    public static int resLowerA = 2131296343;

    /**
     * resLowerA0 through resLowerZ0 holds 26 rising values from 2131296722 to 2131296856, placed
     * between the plain uppercase series and the uppercase 0 series.
     */
    public static int resLowerA0 = 2131296722;

    /**
     * Only eleven letters, A through K, have a lowercase 1 field. These run from 2131296989 to
     * 2131297019, the highest literals here. The five series together hold 115 distinct values,
     * ordered lowercase, uppercase, lowercase 0, uppercase 0, lowercase 1, with no range
     * overlapping another.
     */
    public static int resLowerA1 = 2131296989;

    public static int resLowerB = 2131296344;

    public static int resLowerB0 = 2131296761;

    public static int resLowerB1 = 2131296991;

    public static int resLowerC = 2131296345;

    public static int resLowerC0 = 2131296768;

    public static int resLowerC1 = 2131296994;

    public static int resLowerD = 2131296346;

    public static int resLowerD0 = 2131296776;

    public static int resLowerD1 = 2131296995;

    public static int resLowerE = 2131296347;

    public static int resLowerE0 = 2131296778;

    public static int resLowerE1 = 2131296996;

    public static int resLowerF = 2131296348;

    public static int resLowerF0 = 2131296783;

    public static int resLowerF1 = 2131296997;

    public static int resLowerG = 2131296349;

    public static int resLowerG0 = 2131296786;

    public static int resLowerG1 = 2131296998;

    public static int resLowerH = 2131296350;

    public static int resLowerH0 = 2131296789;

    public static int resLowerH1 = 2131297000;

    public static int resLowerI = 2131296359;

    public static int resLowerI0 = 2131296791;

    public static int resLowerI1 = 2131297001;

    public static int resLowerJ = 2131296373;

    public static int resLowerJ0 = 2131296793;

    public static int resLowerJ1 = 2131297016;

    public static int resLowerK = 2131296385;

    public static int resLowerK0 = 2131296794;

    public static int resLowerK1 = 2131297019;

    public static int resLowerL = 2131296386;

    public static int resLowerL0 = 2131296796;

    public static int resLowerM = 2131296387;

    public static int resLowerM0 = 2131296799;

    public static int resLowerN = 2131296388;

    public static int resLowerN0 = 2131296800;

    public static int resLowerO = 2131296389;

    public static int resLowerO0 = 2131296801;

    public static int resLowerP = 2131296393;

    public static int resLowerP0 = 2131296806;

    public static int resLowerQ = 2131296396;

    public static int resLowerQ0 = 2131296807;

    public static int resLowerR = 2131296397;

    public static int resLowerR0 = 2131296808;

    public static int resLowerS = 2131296398;

    public static int resLowerS0 = 2131296810;

    public static int resLowerT = 2131296400;

    public static int resLowerT0 = 2131296816;

    public static int resLowerU = 2131296409;

    public static int resLowerU0 = 2131296843;

    public static int resLowerV = 2131296410;

    public static int resLowerV0 = 2131296844;

    public static int resLowerW = 2131296420;

    public static int resLowerW0 = 2131296847;

    public static int resLowerX = 2131296422;

    public static int resLowerX0 = 2131296851;

    public static int resLowerY = 2131296431;

    public static int resLowerY0 = 2131296852;

    public static int resLowerZ = 2131296434;

    /**
     * resLowerZ0 at 2131296856 and resA0 at 2131296857 differ by one, the narrowest gap between
     * any two series.
     */
    public static int resLowerZ0 = 2131296856;

    /**
     * From here each field is final and copies the R.id entry of the same name, so it cannot be
     * reassigned. The 119 entries are in alphabetical order ignoring case, with an underscore
     * sorting before any letter; conf_hidden_hook_view comes before confAccessKey for this reason.
     * Keeping that order makes a duplicate name easy to spot.
     */
    public static final int address = R.id.address;
    public static final int address_text = R.id.address_text;
    public static final int answer_grid = R.id.answer_grid;
    public static final int answer_input = R.id.answer_input;
    public static final int answer_layout = R.id.answer_layout;
    public static final int answerButton = R.id.answerButton;
    public static final int answerColour = R.id.answerColour;
    public static final int answerText = R.id.answerText;
    public static final int apply = R.id.apply;
    public static final int buildInfo = R.id.buildInfo;
    public static final int chat_button = R.id.chat_button;
    public static final int chat_status = R.id.chat_status;
    public static final int class_name = R.id.class_name;
    public static final int class_title = R.id.class_title;
    /**
     * CLEAR and the other all-capital names, such as DATE, MOVE, OPEN, SEND and SIZE, are ordinary
     * R.id entries placed where their lowercase spelling would sort.
     */
    public static final int CLEAR = R.id.CLEAR;
    public static final int colour = R.id.colour;
    /**
     * The conf group runs from here through confSecurityKey. Each field names one R.id entry of
     * the same spelling, so renaming an id in a layout means renaming the matching field here, or
     * the R.id reference will not compile.
     */
    public static final int conf_hidden_hook_view = R.id.conf_hidden_hook_view;
    public static final int confAccessKey = R.id.confAccessKey;
    public static final int confAutoConnect = R.id.confAutoConnect;
    public static final int confEnterAccessKey = R.id.confEnterAccessKey;
    public static final int confEnterGatewayKey = R.id.confEnterGatewayKey;
    public static final int confEnterSecurityKey = R.id.confEnterSecurityKey;
    public static final int confGateway = R.id.confGateway;
    public static final int confGatewayAddress = R.id.confGatewayAddress;
    public static final int confGatewayKey = R.id.confGatewayKey;
    public static final int configList = R.id.configList;
    public static final int confirm_input = R.id.confirm_input;
    public static final int confMulticastAddress = R.id.confMulticastAddress;
    public static final int confMultipleRooms = R.id.confMultipleRooms;
    public static final int confPort = R.id.confPort;
    public static final int confRoom = R.id.confRoom;
    public static final int confRoomFixed = R.id.confRoomFixed;
    public static final int confRoomList = R.id.confRoomList;
    public static final int confRoomManual = R.id.confRoomManual;
    public static final int confSecurityKey = R.id.confSecurityKey;
    public static final int count_indicator = R.id.count_indicator;
    public static final int custom_one = R.id.custom_one;
    public static final int custom_two = R.id.custom_two;
    public static final int DATE = R.id.DATE;
    public static final int debugOverlay = R.id.debugOverlay;
    public static final int device_name_text = R.id.device_name_text;
    public static final int deviceName = R.id.deviceName;
    public static final int empty_state_text = R.id.empty_state_text;
    public static final int file_count_text = R.id.file_count_text;
    public static final int file_explorer_button = R.id.file_explorer_button;
    public static final int file_name = R.id.file_name;
    public static final int forename = R.id.forename;
    public static final int grid_view = R.id.grid_view;
    public static final int help_button = R.id.help_button;
    public static final int help_text = R.id.help_text;
    public static final int hidden_label = R.id.hidden_label;
    public static final int inbox_button = R.id.inbox_button;
    public static final int join_button = R.id.join_button;
    public static final int lesson = R.id.lesson;
    public static final int local_team = R.id.local_team;
    public static final int medalImage = R.id.medalImage;
    public static final int message_count_badge = R.id.message_count_badge;
    public static final int message_input = R.id.message_input;
    public static final int message_list = R.id.message_list;
    public static final int MOVE = R.id.MOVE;
    public static final int name = R.id.name;
    public static final int name_input = R.id.name_input;
    public static final int no_button = R.id.no_button;
    public static final int objectives = R.id.objectives;
    public static final int OPEN = R.id.OPEN;
    public static final int operation = R.id.operation;
    public static final int operationSpinner = R.id.operationSpinner;
    public static final int outcome = R.id.outcome;
    public static final int pieChart = R.id.pieChart;
    public static final int position = R.id.position;
    public static final int primary_panel = R.id.primary_panel;
    public static final int progress_bar = R.id.progress_bar;
    public static final int qanda_score = R.id.qanda_score;
    public static final int question_status = R.id.question_status;
    public static final int question_text = R.id.question_text;
    public static final int report = R.id.report;
    public static final int result = R.id.result;
    public static final int result_grid = R.id.result_grid;
    public static final int resultColour = R.id.resultColour;
    public static final int results_list = R.id.results_list;
    public static final int rewardCount = R.id.rewardCount;
    public static final int rewardIcon = R.id.rewardIcon;
    public static final int room = R.id.room;
    public static final int roomSpinner = R.id.roomSpinner;
    public static final int round_label = R.id.round_label;
    public static final int rowBackground = R.id.rowBackground;
    public static final int secondary_panel = R.id.secondary_panel;
    public static final int section = R.id.section;
    public static final int SELECT_ALL = R.id.SELECT_ALL;
    public static final int SEND = R.id.SEND;
    public static final int send_button = R.id.send_button;
    public static final int session_status = R.id.session_status;
    public static final int showMacAddress = R.id.showMacAddress;
    public static final int sign_in_button = R.id.sign_in_button;
    /**
     * signIn copies R.id.signIn, while LayoutRes.signIn copies R.layout.signIn, and text_input
     * likewise exists in both classes; the shared names do not make the values related.
     */
    public static final int signIn = R.id.signIn;
    public static final int SIZE = R.id.SIZE;
    public static final int statusIcon = R.id.statusIcon;
    public static final int student_id = R.id.student_id;
    public static final int student_info = R.id.student_info;
    public static final int submit_button = R.id.submit_button;
    public static final int surname = R.id.surname;
    public static final int teacher = R.id.teacher;
    public static final int team_name = R.id.team_name;
    public static final int team_spinner = R.id.team_spinner;
    public static final int teamColour = R.id.teamColour;
    public static final int teamName = R.id.teamName;
    public static final int teams = R.id.teams;
    public static final int text_input = R.id.text_input;
    public static final int time = R.id.time;
    /**
     * TITLE and title are two separate fields copying two separate R.id entries. Java names are
     * case sensitive, so both can exist and their values need not match.
     */
    public static final int TITLE = R.id.TITLE;
    public static final int title = R.id.title;
    public static final int title_text = R.id.title_text;
    public static final int toast_message = R.id.toast_message;
    public static final int toast_title = R.id.toast_title;
    public static final int trace_input = R.id.trace_input;
    public static final int trace_message = R.id.trace_message;
    public static final int value = R.id.value;
    public static final int view_status = R.id.view_status;
    public static final int yes_button = R.id.yes_button;
}
