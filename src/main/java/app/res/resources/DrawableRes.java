/*
 * Holds 26 non-final literals, resLowerA through resLowerZ, and then 29 final fields that each
 * copy the R.drawable entry of the same name.
 */
package app.res.resources;

import app.R;

/**
 * Resource identifiers.
 */
public abstract class DrawableRes
{
    /**
     * The literals rise with the letter from 2131230923 to 2131231138. resLowerA to resLowerI are
     * consecutive, but then gaps open, such as 2131231006 for resLowerT against 2131231121 for
     * resLowerU. No value can therefore be inferred from its letter.
     */
    public static int resLowerA = 2131230923;

    public static int resLowerB = 2131230924;

    public static int resLowerC = 2131230925;

    public static int resLowerD = 2131230926;

    public static int resLowerE = 2131230927;

    public static int resLowerF = 2131230928;

    public static int resLowerG = 2131230929;

    public static int resLowerH = 2131230930;

    public static int resLowerI = 2131230931;

    public static int resLowerJ = 2131230935;

    public static int resLowerK = 2131230936;

    public static int resLowerL = 2131230937;

    public static int resLowerM = 2131230941;

    public static int resLowerN = 2131230957;

    public static int resLowerO = 2131230978;

    public static int resLowerP = 2131231000;

    public static int resLowerQ = 2131231001;

    public static int resLowerR = 2131231002;

    public static int resLowerS = 2131231004;

    public static int resLowerT = 2131231006;

    /**
     * The IconRes literals, 2131231039 to 2131231042, fall between resLowerT and resLowerU and
     * match none of the values here.
     */
    public static int resLowerU = 2131231121;

    public static int resLowerV = 2131231122;

    public static int resLowerW = 2131231123;

    public static int resLowerX = 2131231132;

    public static int resLowerY = 2131231133;

    public static int resLowerZ = 2131231138;

    /**
     * These fields are listed in alphabetical order ignoring case, with an underscore sorting
     * before letters; ic_teacher comes before incorrectBackground for this reason. Being final,
     * each value follows the generated R class and cannot be reassigned here.
     */
    public static final int button_chat_active = R.drawable.button_chat_active;
    public static final int button_default = R.drawable.button_default;
    public static final int button_help_requested = R.drawable.button_help_requested;
    public static final int correctBackground = R.drawable.correctBackground;
    public static final int correctIcon = R.drawable.correctIcon;
    public static final int excludedBackground = R.drawable.excludedBackground;
    public static final int excludedIcon = R.drawable.excludedIcon;
    public static final int firstPlaceBackground = R.drawable.firstPlaceBackground;
    public static final int firstPlaceMedal = R.drawable.firstPlaceMedal;
    public static final int ic_rewards = R.drawable.ic_rewards;
    public static final int ic_room = R.drawable.ic_room;
    public static final int ic_student_name = R.drawable.ic_student_name;
    public static final int ic_teacher = R.drawable.ic_teacher;
    public static final int incorrectBackground = R.drawable.incorrectBackground;
    public static final int incorrectIcon = R.drawable.incorrectIcon;
    public static final int notification_chat = R.drawable.notification_chat;
    public static final int notification_light_icon = R.drawable.notification_light_icon;
    public static final int notification_mail = R.drawable.notification_mail;
    public static final int notification_qanda = R.drawable.notification_qanda;
    public static final int notification_service = R.drawable.notification_service;
    public static final int notification_survey = R.drawable.notification_survey;
    public static final int responseCorrectIcon = R.drawable.responseCorrectIcon;
    public static final int responseIncorrectIcon = R.drawable.responseIncorrectIcon;
    public static final int secondPlaceBackground = R.drawable.secondPlaceBackground;
    public static final int secondPlaceMedal = R.drawable.secondPlaceMedal;
    public static final int thirdPlaceBackground = R.drawable.thirdPlaceBackground;
    public static final int thirdPlaceMedal = R.drawable.thirdPlaceMedal;
    public static final int uninstall = R.drawable.uninstall;
    public static final int waitingIcon = R.drawable.waitingIcon;
}
