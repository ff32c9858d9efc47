/*
 * Declares named int codes shared across the program: keyboard key codes (Key_), notification ids
 * (CN_), application kinds (App), display flags (SHOWUMFLAGS_), a large k-prefixed set of command
 * ids, states, error codes, platform ids and bit masks, and tag-prefixed field ids. Nothing is
 * computed and there is no state or call order; each name is a compile-time constant. Numbers
 * repeat across groups and sometimes inside one, so a value only means something together with the
 * group it was read from. Flag groups are combined with | and tested with &.
 */
package com.zalmetix.decatur;

/**
 * Every field of an interface is implicitly public, static and final, so the modifiers written on
 * each line change nothing. A class can implement the interface to use the names unqualified, or
 * refer to them as DecaturConstants.Name. Because each field is a compile-time constant, javac
 * copies its value into the class files that use it, so changing a number here means recompiling
 * every user, or they keep the old value.
 */
public interface DecaturConstants
 {
    /**
     Unknown.
     */
    public static final int Key_Unknown=		0;
    /**
     Esc.
     */
    public static final int Key_Escape=		     1;
    /**
     Keypad 1.
     */
    public static final int Key_Keypad1=		2;
    /**
     Keypad 2.
     */
    public static final int Key_Keypad2=		3;
    /**
     Keypad 3.
     */
    public static final int Key_Keypad3=		4;
    /**
     Keypad 4.
     */
    public static final int Key_Keypad4=		5;
    /**
     Keypad 5.
     */
    public static final int Key_Keypad5=		6;
    /**
     Keypad 6.
     */
    public static final int Key_Keypad6=		7;
    /**
     Keypad 7.
     */
    public static final int Key_Keypad7=		8;
    /**
     Keypad 8.
     */
    public static final int Key_Keypad8=		9;
    /**
     Keypad 9.
     */
    public static final int Key_Keypad9=		10;
    /**
     Keypad 0.
     */
    public static final int Key_Keypad0=		11;
    /**
     Keypad decimal point.
     */
    public static final int Key_KeypadDecimalPoint=12;
    /**
     Keypad +.
     */
    public static final int Key_KeypadPlus=		13;
    /**
     Keypad -.
     */
    public static final int Key_KeypadMinus=	14;
    /**
     Keypad *.
     */
    public static final int Key_KeypadMultiply= 15;
    /**
     Keypad /.
     */
    public static final int Key_KeypadDivide=	16;
    /**
     Keypad Enter.
     */
    public static final int Key_KeypadEnter=	17;
    /**
     Space Bar.
     */
    public static final int Key_SpaceBar=	    18;
    /**
     Left Alt.
     */
    public static final int Key_Alt=		    19;
    /**
     Alt Gr.
     */
    public static final int Key_AltGr=		    20;
    /**
     Caps Lock.
     */
    public static final int Key_CapsLock=	    21;
    /**
     Clear.
     */
    public static final int Key_Clear=		    22;
    /**
     Left Control.
     */
    public static final int Key_Control_Left=	23;
    /**
     Right Control.
     */
    public static final int Key_Control_Right=	24;
    /**
     Delete.
     */
    public static final int Key_Delete=		    25;
    /**
     Down.
     */
    public static final int Key_Down=		    26;
    /**
     End.
     */
    public static final int Key_End=		    27;
    /**
     =+.
     */
    public static final int Key_Equal=		    28;
    /**
     F1.
     */
    public static final int Key_F1=			    29;
    /**
     F2.
     */
    public static final int Key_F2=			    30;
    /**
     F3.
     */
    public static final int Key_F3=			    31;
    /**
     F4.
     */
    public static final int Key_F4=			    32;
    /**
     F5.
     */
    public static final int Key_F5=			    33;
    /**
     F6.
     */
    public static final int Key_F6=			    34;
    /**
     F7.
     */
    public static final int Key_F7=			    35;
    /**
     F8.
     */
    public static final int Key_F8=			    36;
    /**
     F9.
     */
    public static final int Key_F9=			    37;
    /**
     F10.
     */
    public static final int Key_F10=		    38;
    /**
     F11.
     */
    public static final int Key_F11=  		    39;
    /**
     F12.
     */
    public static final int Key_F12=	  	    40;
    /**
     F13.
     */
    public static final int Key_F13=	  	    41;
    /**
     F14.
     */
    public static final int Key_F14=	  	    42;
    /**
     F15.
     */
    public static final int Key_F15=	  	    43;
    /**
     F16.
     */
    public static final int Key_F16=	  	    44;
    /**
     Home.
     */
    public static final int Key_Home=		    45;
    /**
     Insert.
     */
    public static final int Key_Insert=		    46;
    /**
     Left.
     */
    public static final int Key_Left=		    47;
    /**
     Menu.
     */
    public static final int Key_Menu=		    48;
    /**
     Left Meta.
     */
    public static final int Key_Meta_Left=		49;
    /**
     Right Meta.
     */
    public static final int Key_Meta_Right= 	50;
    /**
     Num Lock.
     */
    public static final int Key_NumLock=		51;
    /**
     PageDown.
     */
    public static final int Key_PageDown=	    52;
    /**
     PageUp.
     */
    public static final int Key_PageUp=		    53;
    /**
     Pause Break.
     */
    public static final int Key_Pause=		    54;
    /**
     Comma.
     */
    public static final int Key_Comma=		    55;
    /**
     Period
     */
    public static final int Key_Period=		    56;
    /**
     Slash.
     */
    public static final int Key_Slash=		    57;
    /**
     Backslash.
     */
    public static final int Key_Backslash=		58;
    /**
     Tick.
     */
    public static final int Key_Backtick=	    59;
    /**
     Print Screen.
     */
    public static final int Key_Print=			60;
    /**
     Right.
     */
    public static final int Key_Right=		    61;
    /**
     Scroll Lock.
     */
    public static final int Key_ScrollLock=	    62;
    /**
     Left Shift.
     */
    public static final int Key_Shift_Left=	    63;
    /**
     Right Shift.
     */
    public static final int Key_Shift_Right=	64;
    /**
     Up.
     */
    public static final int Key_Up=			    65;
    /**
     Enter.
     */
    public static final int Key_Enter=		    66;
    /**
     Back Space.
     */
    public static final int Key_Backspace=	    67;
    /**
     Tab.
     */
    public static final int Key_Tab=		    68;
    /**
     Left Windows.
     */
    public static final int Key_Win_Left=		69;
    /**
     Right Windows.
     */
    public static final int Key_Win_Right=		70;
    /**
     * The four Android keys take 71 to 74, between Key_Win_Right (70) and Key_1 (75), so the
     * digit-row codes start at 75 rather than directly after the Windows keys. Code that maps a
     * range of Key_ values to characters has to treat 71–74 as a separate block.
     */
    public static final int Key_Android_Home=	71;
    public static final int Key_Android_Back=	72;
    public static final int Key_Android_Menu=	73;
    /**
     * Key_Android_Overview is the last Android key; the digit row takes the very next number, so a
     * new key added here would shift nothing only if it took a value after Key_RightAlt (118).
     */
    public static final int Key_Android_Overview=74;
    /**
     D1.
     */
    public static final int Key_1=		         75;
    /**
     D2.
     */
    public static final int Key_2=		         76;
    /**
     D3.
     */
    public static final int Key_3=		         77;
    /**
     D4.
     */
    public static final int Key_4=		         78;
    /**
     D5.
     */
    public static final int Key_5=		         79;
    /**
     D6.
     */
    public static final int Key_6=		         80;
    /**
     D7.
     */
    public static final int Key_7=		         81;
    /**
     D8.
     */
    public static final int Key_8=		         82;
    /**
     D9.
     */
    public static final int Key_9=		         83;
    /**
     D0.
     */
    public static final int Key_0=		         84;
    /* Alphabet */
    public static final int Key_A=				85;
    /**
     * Letters run from Key_A (85) to Key_Z (110) in alphabetical order with no gap, so a letter's
     * code is Key_A + (c - 'A'). For 'M' that gives 85 + 12 = 97, which is Key_M, and the reverse
     * is (char)('A' + code - Key_A).
     */
    public static final int Key_B=				86;
    public static final int Key_C=				87;
    public static final int Key_D=				88;
    public static final int Key_E=				89;
    public static final int Key_F=				90;
    public static final int Key_G=				91;
    public static final int Key_H=				92;
    public static final int Key_I=				93;
    public static final int Key_J=				94;
    public static final int Key_K=				95;
    public static final int Key_L=				96;
    public static final int Key_M=				97;
    public static final int Key_N=				98;
    public static final int Key_O=				99;
    public static final int Key_P=				100;
    public static final int Key_Q=				101;
    public static final int Key_R=				102;
    public static final int Key_S=				103;
    public static final int Key_T=				104;
    public static final int Key_U=				105;
    public static final int Key_V=				106;
    public static final int Key_W=				107;
    public static final int Key_X=				108;
    public static final int Key_Y=				109;
    /**
     * Key_Z closes the letter block at 110; the test code >= Key_A && code <= Key_Z selects
     * exactly the 26 letter keys, and Key_Hyphen follows at 111.
     */
    public static final int Key_Z=				110;

    /**
     Hyphen.
     */
    public static final int Key_Hyphen=		    111;
    /**
     Opening Bracket.
     */
    public static final int Key_OpenBracket=	112;
    /**
     Closing Bracket.
     */
    public static final int Key_CloseBracket=	113;
    /**
     Hash.
     */
    public static final int Key_Hash=		    114;
    /**
     Semi-colon.
     */
    public static final int Key_Semicolon=	    115;
    /**
     Quote.
     */
    public static final int Key_Quote=		    116;
    /**
     * Key_NonUSBackslash (117) is a separate code from Key_Backslash (58), so a handler that must
     * react to both keys has to test both. For other ranges in the Key_ group: F-keys run 29 to
     * 44, so Fn is Key_F1 + n - 1 (F12 gives 29 + 11 = 40); keypad digits 1 to 9 are Key_Keypad1 +
     * d - 1 (5 gives 6), but Key_Keypad0 is 11, after Key_Keypad9, so that formula does not cover
     * keypad 0.
     */
    public static final int Key_NonUSBackslash=	117;
    /**
     * Key_RightAlt (118) is distinct from Key_Alt (19) and Key_AltGr (20). With it the Key_ group
     * covers every number from 0 to 118 exactly once, so an array of length Key_RightAlt + 1 = 119
     * can be indexed by any Key_ code.
     */
    public static final int Key_RightAlt=		118;

	/**
	 * CN_ ids start at 1; no CN_ constant is 0. They reuse the same small numbers as the Key_ and
	 * k groups, so a CN_ value is only meaningful where the receiver already knows it holds a
	 * notification id.
	 */
	public final static int CN_CHAT=					1;
	public final static int CN_CHATMEMBERJOINED=		2;
	public final static int CN_CHATMEMBERLEFT=		    3;
	/**
	 * The four chat notifications take 1 to 4 in order; the status-change names below start at 5.
	 */
	public final static int CN_CHATCLOSE=				4;

	/**
	 * These four names all equal 5. A receiver gets one number and cannot tell which of the four
	 * the sender meant, and a switch may use only one of them as a case label, since Java rejects
	 * two case constants with the same value.
	 */
	public final static int CN_FINDSTATUSCHANGED=		5;
	public final static int CN_VIEWSTATUSCHANGED=		5;
	public final static int CN_SESSIONSTATUSCHANGED=		5;
	public final static int CN_STATUSCHANGED=			5;

	/**
	 * From here the ids rise by one per line through CN_LIST_INITIALISATION_COMPLETE at 15, so the
	 * list notifications are 8 to 15.
	 */
	public final static int CN_VIEWINVALIDATED=		    6;
	public final static int CN_VIEWCURSORCHANGED=		7;
	public final static int CN_LISTCLEARED=				8;
	public final static int CN_LISTUPDATED=				9;
	public final static int CN_LISTITEMADDED=			10;
	/**
	 * CN_LISTITEMDUPLICATENOTADDED (11) sits between CN_LISTITEMADDED (10) and CN_LISTITEMREMOVED
	 * (12) and is its own id, so listeners that count additions by checking for 10 do not see it.
	 */
	public final static int CN_LISTITEMDUPLICATENOTADDED=11;
	public final static int CN_LISTITEMREMOVED=			12;
	public final static int CN_LISTITEMUPDATED=			13;
	public final static int CN_PENDINGLIST=				14;
	public final static int CN_LIST_INITIALISATION_COMPLETE=				15;

	/**
	 * The numbering resumes at 16, one above CN_LIST_INITIALISATION_COMPLETE.
	 */
	public final static int CN_RENDERERSTATUS=			16;
	public final static int CN_KEYSTATECHANGED=			17;
	public final static int CN_PENDINGSESSION=			18;
	/**
	 * CN_PENDINGVIEW and CN_SHOWSTART below both equal 19, so like the status group at 5 they
	 * compare equal and cannot both be case labels in one switch.
	 */
	public final static int CN_PENDINGVIEW=				19;
	public final static int CN_SHOWSTART=				19;
	/**
	 * CN_SHOWEND is 20, one above CN_SHOWSTART, and the run continues upward by one from here.
	 */
	public final static int CN_SHOWEND=					20;
	public final static int CN_PENDINGCHAT=				21;
	public final static int CN_CHATREQUEST=				22;
	public final static int CN_LOCKKEYBOARD=			23;
	public final static int CN_LOCKMOUSE=				24;
	public final static int CN_LOCKSCREEN=				25;
	/**
	 * The survey notifications run from 26 (CN_SURVEY) to 32 (CN_SURVEYDROPOUT) with no gap.
	 */
	public final static int CN_SURVEY=					26;
	public final static int CN_SURVEYCANCELLED=			27;
	public final static int CN_SHOWSURVEYRESULT=		28;
	public final static int CN_HIDESURVEYRESULT=		29;
	public final static int CN_SURVEYRESULTUPDATED=		30;
	public final static int CN_SURVEYRESPONSE=			31;
	public final static int CN_SURVEYDROPOUT=			32;
	public final static int CN_LESSONDETAILSUPDATED=	33;
	public final static int CN_SETTINGSUPDATED=			34;
	public final static int CN_ACTION=					35;
	public final static int CN_THUMBNAILUPDATED=		36;
	public final static int CN_INVENTORYUPDATED=		37;
	public final static int CN_BLANKSCREEN=				38;
	public final static int CN_ACTIVITYITEMADDED=		39;
	public final static int CN_ACTIVITYITEMSCLEARED=	40;
	public final static int CN_STARTSCREENCAPTURE= 		41;
	public final static int CN_STOPSCREENCAPTURE=		42;
	public final static int CN_REWARDCHANGED=			43;
	public final static int CN_RANDOM_CANDIDATE=		44;
	/**
	 * The Q and A notifications take 45 to 60 in declaration order; from
	 * CN_QANDA_BOUNCED_TO_STUDENT on the values are no longer in line order.
	 */
	public final static int CN_QANDA_START=				45;
	public final static int CN_QANDA_FINISHED=		    46;
	public final static int CN_QANDA_QUESTION_ASKED=	47;
	public final static int CN_QANDA_QUESTION_FINISHED=	48;
	public final static int CN_QANDA_ENABLE_RESPONSES=	49;
	public final static int CN_QANDA_STUDENTS_ASSIGNED=	50;
	public final static int CN_QANDA_TEAMS_ASSIGNED=	51;
	public final static int CN_QANDA_TEAM_POINTS=		52;
	public final static int CN_QANDA_RESPONSES=			53;
	public final static int CN_QANDA_STUDENT_INFO_UPDATED=			54;
	public final static int CN_QANDA_PEER_REVIEW_RESULT=			55;
	public final static int CN_QANDA_LOCAL_STUDENT_RESULT=			56;
	public final static int CN_QANDA_REQUESTED_PEER_REVIEW=			57;
	public final static int CN_QANDA_PEER_REVIEW_FINISHED =			58;
	public final static int CN_QANDA_STUDENT_EXCLUDED=			    59;
	public final static int CN_QANDA_PLAY_SOUND=				    60;
	/**
	 * The next five lines are declared as 65, 64, 63, 61, 62. Together with CN_QANDA_PLAY_SOUND
	 * (60) and CN_QANDA_TEAMS_CHANGED (66) they still use each number from 60 to 66 exactly once,
	 * so reading the lines top to bottom is not a safe way to find the next free id.
	 */
	public final static int CN_QANDA_BOUNCED_TO_STUDENT=			65;
	public final static int CN_QANDA_PEER_REVIEW_RECEIVED=			64;
	public final static int CN_QANDA_HAVE_ALL_RESPONSES=			63;
	public final static int CN_QANDA_STUDENT_RESPONSE_RECEIVED=		61;
	public final static int CN_QANDA_STUDENT_TIMED_OUT=			    62;
	/**
	 * From 66 upward the ids again rise by one per line, ending at CN_ENDCLASS (140), the highest
	 * CN_ value declared.
	 */
	public final static int CN_QANDA_TEAMS_CHANGED=		    		66;
	public final static int CN_QANDA_RANDOM_SELECT_CHANGED=		    67;
	public final static int CN_SELECT_GROUP_REQUEST=		    	68;
	public final static int CN_RANDOM_STUDENT_CHANGED=      	    69;
	public final static int CN_DROPBOX_CHANGE=                      70;
	public final static int CN_BATTERYINFOUPDATED=                  71;
	public final static int CN_WLANINFOUPDATED=                     72;
	public final static int CN_PEERREMONSTRATING=                   73;
	public final static int CN_FINDCOMPLETED=                       74;
	public final static int CN_FINDABORTED=                 	 	75;
	public final static int CN_CLIENTFOUND=                      	76;
	public final static int CN_TAGGED_VALUE_CHANGED=                77;
	/**
	 * File transfer start and finish are 78 and 79; CN_LICENSEDCOUNTEXCEEDED (80) follows
	 * immediately.
	 */
	public final static int CN_FILETRANSFERSTARTED=                 78;
    public final static int CN_FILETRANSFERFINISHED=                79;
    public final static int CN_LICENSEDCOUNTEXCEEDED=              80;
    public final static int CN_IMAGECONVERTCOMPLETED=               81;
    public final static int CN_IMAGECONVERTFAILED=                  82;
    public final static int CN_CURRENTMONITOREDAPP=                 83;
    public final static int CN_CURRENTMONITOREDWEBSITE=             84;
    /**
     * The cloud storage notifications run 85 to 98 in outcome groups: sign-in success, failed,
     * cancelled (85–87), signed out (88), sync started, success, failed, cancelled (89–92), then
     * three-outcome blocks for the EXPROPERTY and CREATE_ITEM operations; note the EXPROPERTY
     * block lists CANCELLED (94) before FAILED (95), while CREATE_ITEM has FAILED (97) before
     * CANCELLED (98).
     */
    public final static int CN_CLOUD_STORAGE_SIGNIN_SUCCESS=        85;
    public final static int CN_CLOUD_STORAGE_SIGNIN_FAILED=         86;
    public final static int CN_CLOUD_STORAGE_SIGNIN_CANCELLED=      87;
    public final static int CN_CLOUD_STORAGE_SIGNED_OUT=            88;
    public final static int CN_CLOUD_STORAGE_SYNC_STARTED=          89;
    public final static int CN_CLOUD_STORAGE_SYNC_SUCCESS=          90;
    public final static int CN_CLOUD_STORAGE_SYNC_FAILED=           91;
    public final static int CN_CLOUD_STORAGE_SYNC_CANCELLED=        92;
    public final static int CN_CLOUD_STORAGE_EXPROPERTY_SUCCESS=    93;
    public final static int CN_CLOUD_STORAGE_EXPROPERTY_CANCELLED=  94;
    public final static int CN_CLOUD_STORAGE_EXPROPERTY_FAILED=     95;
    public final static int CN_CLOUD_STORAGE_CREATE_ITEM_SUCCESS=   96;
    public final static int CN_CLOUD_STORAGE_CREATE_ITEM_FAILED=    97;
    public final static int CN_CLOUD_STORAGE_CREATE_ITEM_CANCELLED= 98;
    /**
     * The enumerator notifications follow the order started, success, failed, cancelled at 99 to
     * 102.
     */
    public final static int CN_FILESYSTEM_ENUMERATOR_STARTED=       99;
    public final static int CN_FILESYSTEM_ENUMERATOR_SUCCESS=       100;
    public final static int CN_FILESYSTEM_ENUMERATOR_FAILED=        101;
    public final static int CN_FILESYSTEM_ENUMERATOR_CANCELLED=     102;
    /**
     * Journal write (103–105) and undo (106–108) use the same success, failed, cancelled order, so
     * an undo id is its write counterpart plus 3: CN_JOURNAL_WRITE_FAILED 104 + 3 = 107,
     * CN_JOURNAL_UNDO_FAILED.
     */
    public final static int CN_JOURNAL_WRITE_SUCCESS=               103;
    public final static int CN_JOURNAL_WRITE_FAILED=                104;
    public final static int CN_JOURNAL_WRITE_CANCELLED=             105;
    public final static int CN_JOURNAL_UNDO_SUCCESS=                106;
    public final static int CN_JOURNAL_UNDO_FAILED=                 107;
    public final static int CN_JOURNAL_UNDO_CANCELLED=              108;
    public final static int CN_WHITEBOARD_EVENT=                    109;
    public final static int CN_CLIPBOARD_CONTENT_CHANGED=           110;
    public final static int CN_CLIPBOARD_CONTENT_READ=              111;
    public final static int CN_CLIPBOARD_CONTENT_WRITE=             112;
    public final static int CN_AUDIO_ERROR=                         113;
    public final static int CN_AUDIO_STATUS_CHANGE=                 114;
    public final static int CN_WEBCONTROL_FILTER_CHANGED=           115;
    public final static int CN_WEBCONTROL_APPROVEDWEBLIST_CHANGED=  116;
    /**
     * Gateway connected, disconnected and connect-failed are 117, 118 and 119.
     */
    public final static int CN_GATEWAY_CONNECTED=                   117;
    public final static int CN_GATEWAY_DISCONNECTED=                118;
    public final static int CN_GATEWAY_CONNECT_FAILED=              119;
    public final static int CN_CLOUD_CHANNEL_CHANGED=               120;
    public final static int CN_CLOUD_STATE_CHANGED=                 121;
    public final static int CN_CLOUD_CONFIG_REFRESH_NEEDED=         122;
    public final static int CN_CLOUD_SAFEGUARDING_GROUP_CHANGED=    123;
    public final static int CN_CLOUD_SAFEGUARDING_CONFIG_CHANGED=   124;
    public final static int CN_CLOUD_HARDWARE_INVENTORY_UPDATE_NEEDED= 125;
    public final static int CN_CLOUD_SOFTWARE_INVENTORY_UPDATE_NEEDED= 126;
    public final static int CN_CLOUD_TECH_CONFIG_REFRESH_NEEDED=    127;
    /**
     * The three WebRTC room notifications are 128 join, 129 rejoin, 130 leave; the k command ids
     * for the same rooms are 186, 187 and 188.
     */
    public final static int CN_WEBRTC_JOIN_ROOM=                    128;
    public final static int CN_WEBRTC_REJOIN_ROOM=                  129;
    public final static int CN_WEBRTC_LEAVE_ROOM=                   130;
    public final static int CN_LEAVE_CLASS=                         131;
    public final static int CN_RESTART_SYSTEM=                      132;
    public final static int CN_SHUTDOWN_SYSTEM=                     133;
    public final static int CN_LOGOUT_USER=                         134;
    public final static int CN_2FA_INITIATED=                       135;
    public final static int CN_2FA_RESULT=                          136;
    public final static int CN_TRANSPORT_ERROR=                     137;
    public final static int CN_MONITORINFOCHANGED=                  138;
    public final static int CN_INACTIVITYTIMEOUT=                   139;
    public final static int CN_ENDCLASS=                            140;

    /**
     * The App kinds run from 0 to 9 with no gap, and AppAgent is 0, so 0 names a real kind and
     * cannot double as an "unset" marker. An array of length AppWebSlave + 1 = 10 can be indexed
     * by any of them.
     */
    public static final int AppAgent =          0;
    public static final int AppControl =        1;
    public static final int AppTutor =          2;
    public static final int AppNotify =         3;
    public static final int AppTechConsole =    4;
    public static final int AppStudent =        5;
    public static final int AppJoinClass =      6;
    public static final int AppNotifyConsole =  7;
    public static final int AppConfig =         8;
    public static final int AppWebSlave =       9;

    /**
     * Each SHOWUMFLAGS_ value is a single bit, so flags are combined with | and tested with (flags
     * & SHOWUMFLAGS_X) != 0. For example ALERT | BEEP | TIMEOUT gives 0x20 | 0x100 | 0x4 = 0x124.
     * BEEP (0x100) is declared after NOCLOSE (0x200); line order says nothing about bit order.
     */
    public static final int SHOWUMFLAGS_ALERT   =       0x00000020;
    public static final int SHOWUMFLAGS_MESSAGE =       0x00000040;
    public static final int SHOWUMFLAGS_MUSTVIEW   =    0x00000080;
    public static final int SHOWUMFLAGS_NOCLOSE    =    0x00000200;
    public static final int SHOWUMFLAGS_BEEP		  =    0x00000100;
    public static final int SHOWUMFLAGS_TECHNICAL	  =0x00000400;
    public static final int SHOWUMFLAGS_NEWS	  =    0x00000800;
    public static final int SHOWUMFLAGS_IMMEDIATE = 0x00001000;
    public static final int SHOWUMFLAGS_SCHEDULED	  =0x00002000;

    /**
     * These four low bits (0x2, 0x4, 0x10, 0x8) belong to the same bit space as the block above.
     * Together the thirteen SHOWUMFLAGS_ constants use bits 0x2 through 0x2000 once each, and no
     * SHOWUMFLAGS_ constant is 0x1.
     */
    public static final int SHOWUMFLAGS_HIDEONCLOSE=0x00000002;
	public static final int SHOWUMFLAGS_TIMEOUT=    0x00000004;
	public static final int SHOWUMFLAGS_CRITICAL=   0x00000010;
	public static final int SHOWUMFLAGS_ALWAYSONTOP=0x00000008;

	/**
	 * kUnlimitedColor and kHighColor are both 0 and compare equal. The codes are small indexes,
	 * not color counts: k256Color is 3, so a count such as 256 (8 bits per pixel) has to be looked
	 * up from the code rather than computed from it.
	 */
	public static final int kUnlimitedColor = 0;
	public static final int kHighColor = 0;
	public static final int k2Color = 1;
    public static final int k16Color = 2;
    public static final int k256Color = 3;

	/**
	 * In each of the three names the value times 90 gives the degrees named: 3 × 90 = 270 for
	 * k270Degs. Adding two codes modulo 4 therefore adds the turns, e.g. k90Degs + k270Degs = 4,
	 * which is 0 modulo 4, a value with no name in this group.
	 */
	public static final int k90Degs = 1;
	public static final int k180Degs = 2;
	public static final int k270Degs = 3;

    /**
     * The 2FA result codes take 20 to 30 with no gap, so they do not overlap the smaller k error
     * codes such as kNoError (0) or kInvalidPin (25 would clash only with kInvalidPin and
     * kRemoteRejectedPin, which are separate groups). k2FAUnknownError, k2FAUnknownError2 and
     * k2FAUnknownError3 are 24, 28 and 29 and are three distinct values.
     */
    public static final int k2FANotSupportedByControl = 20;
    public static final int k2FACancelled = 21;
    public static final int k2FADenied = 22;
    public static final int k2FADuoUsernameClash = 23;
    public static final int k2FAUnknownError = 24;
    public static final int k2FADuoUsernameError = 25;
    public static final int k2FAWrongCode = 26;
    public static final int k2FATimeout = 27;
    public static final int k2FAUnknownError2 = 28;
    public static final int k2FAUnknownError3 = 29;
    public static final int k2FABrowseLBNotSupported = 30;

    /**
     * From here the k constants are sorted by name, not by value or by group, so unrelated sets
     * sit side by side and share numbers: kAcceptedCmd and kActiveComputers are both 1. The group
     * a constant belongs to has to be read from its name, for example a Cmd or SessionCmd suffix,
     * never from its position or value.
     */
    public static final int kAcceptedCmd = 1;
    public static final int kAcceptedSelectCmd = 2;
    /**
     * The connection commands take the lowest Cmd numbers: kAcceptedCmd 1, kAcceptedSelectCmd 2,
     * kRejectCmd 3, kRejectedCmd 4, kSelectCmd 5, kFlushCmd 6, kLoginCmd 7, kChallengeCmd 8,
     * kSysInfoCmd 9, kConfigCmd 10, kMessageCmd 11 and kActionCmd 12, with kUndefinedCmd as 0.
     */
    public static final int kActionCmd = 12;
	public static final int kActiveComputers =    1;
    /**
     * The activity commands fill 77 to 80: kActivityFragmentCmd 77 is one below kActivityCmd 78,
     * followed by the URL (79) and application (80) variants. kActivitySessionCmd is 32 in the
     * separate SessionCmd numbering.
     */
    public static final int kActivityApplicationCmd = 80;
    public static final int kActivityCmd = 78;
    public static final int kActivityFragmentCmd = 77;
    public static final int kActivitySessionCmd = 32;
    public static final int kActivityUrlCmd = 79;
    /**
     * kAddFile 0, kRenameFile 1, kChangeFile 2 and kDeleteFile 3 are sequential, with
     * kOrderChanged at 4 next in line.
     */
    public static final int kAddFile = 0;
    public static final int kAdhocClient = 4;
    public static final int kAlreadyConnected = 1;
    /**
     * kAndroid (29) and kAndroidOS (10) are different numbers from different groups: kAndroid sits
     * in the platform-variant numbering with kDebian 28 and kIOSAppStore 30, kAndroidOS in the
     * OS-family numbering with kIOS 9 and kChromeOS 11. Comparing a value from one group with a
     * constant from the other gives false even when both name the same system.
     */
    public static final int kAndroid = 29;
    public static final int kAndroidOS = 10;
    public static final int kAnnounceCmd = 53;
    /**
     * The application control commands are 136 to 141: unrestricted 136, approved-only 137,
     * block-restricted 138, kill-all 139, minimize-all 140, close 141.
     */
    public static final int kApplicationControlApprovedOnlyCmd = 137;
    public static final int kApplicationControlBlockRestrictedCmd = 138;
    public static final int kApplicationControlCloseCmd = 141;
    public static final int kApplicationControlItems = 24;
    public static final int kApplicationControlKillAllCmd = 139;
    public static final int kApplicationControlMinimizeAllCmd = 140;
    public static final int kApplicationControlUnrestrictedCmd = 136;
    /**
     * Foreground is 0 and background 1, so a boolean "in background" maps directly to these
     * values.
     */
    public static final int kApplicationEnteredBackground = 1;
    public static final int kApplicationEnteredForeground = 0;
    /**
     * The monitoring event values 81 to 87 (internet 81–83 below, application 84–87 here) lie
     * between kActivityApplicationCmd (80) and kStudentRewardCmd (88); no constant ending in Cmd
     * here takes a value from 81 to 87.
     */
    public static final int kApplicationMonitoringAppActivated = 87;
    public static final int kApplicationMonitoringAppClosed = 86;
    public static final int kApplicationMonitoringAppOpened = 84;
    public static final int kApplicationMonitoringAppUpdated = 85;
    public static final int kApplicationMonitoringApps = 22;
    /**
     * kApprovedWebListFragmentCmd (142) is one below kApprovedWebListCmd (143), the same
     * fragment-then-whole pattern as the activity, inventory, stream and audio sample commands.
     */
    public static final int kApprovedWebListCmd = 143;
    public static final int kApprovedWebListFragmentCmd = 142;
    public static final int kApprovedWebListSessionCmd = 34;
    /**
     * The architecture codes are kUndefinedArch 0, kX86Arch 1, kX64Arch 2, kArmArch 3 and
     * kWebAssemblyVMArch 4.
     */
    public static final int kArmArch = 3;
    /**
     * kAudioSampleFragmentCmd (182) is one below kAudioSampleCmd (183); kAudioStatCmd follows at
     * 184 and kDeviceChangeCmd at 185.
     */
    public static final int kAudioSampleCmd = 183;
    public static final int kAudioSampleFragmentCmd = 182;
    public static final int kAudioStatCmd = 184;
    public static final int kAudioStatSessionCmd = 50;
    /**
     * kAuthenticationFailed (5) has the same value as kRemoteAuthenticationFailed; likewise
     * kAlreadyConnected equals kRemoteAlreadyConnected (1) and kInvalidatedSecurity equals
     * kRemoteInvalidatedSecurity (15), so in those three cases a value from one group compares
     * equal to the same-named value of the other.
     */
    public static final int kAuthenticationFailed = 5;
    /**
     * kAutoTickleCmd (45) is one above kTickleCmd (44).
     */
    public static final int kAutoTickleCmd = 45;
    public static final int kBatteryInfoCmd = 47;
    public static final int kBatteryStatus = 3;
    /**
     * The macOS variant codes follow release order from kMojave 34 through kCatalina 35, kBigSur
     * 36, kMonterey 37 and kVentura 38 to kSonoma 39, so a comparison such as variant >= kBigSur
     * selects Big Sur and the releases numbered after it.
     */
    public static final int kBigSur = 36;
    public static final int kBroadcastMessage = 0;
	public static final int kBrowsedComputers =    3;
	public static final int kCachedFolders =  30;
    public static final int kCatalina = 35;
    public static final int kCertificateVerificationFailed = 16;
    /**
     * kChallengeCmd is 8, between kLoginCmd (7) and kSysInfoCmd (9).
     */
    public static final int kChallengeCmd = 8;
    public static final int kChangeFile = 2;
    public static final int kChannelUpdateCmd = 54;
    public static final int kChannelUpdateSessionCmd = 9;
    public static final int kChatBusyCmd = 17;
    public static final int kChatCloseCmd = 20;
    /**
     * The chat commands fill 13 to 23 with no gap: chat 13, request 14, invite 15, decline 16,
     * busy 17, join 18, leave 19, close 20, request-peers 21, peers 22, discuss-disabled 23.
     */
    public static final int kChatCmd = 13;
    public static final int kChatDeclineCmd = 16;
    public static final int kChatDiscussDisabledCmd = 23;
    public static final int kChatInviteCmd = 15;
    public static final int kChatJoinCmd = 18;
    public static final int kChatLeaveCmd = 19;
    public static final int kChatPeersCmd = 22;
    public static final int kChatRequestCmd = 14;
    public static final int kChatRequestPeersCmd = 21;
    /**
     * kGetChecksumsForFileBlocksCmd (111) is one below kChecksumsForFileBlocksCmd (112); their
     * session counterparts are likewise 15 and 16.
     */
    public static final int kChecksumsForFileBlocksCmd = 112;
    public static final int kChecksumsForFileBlocksSessionCmd = 16;
    /**
     * kChrome (33) is a platform variant, kChromeOS (11) an OS family; the two groups are numbered
     * independently.
     */
    public static final int kChrome = 33;
    public static final int kChromeOS = 11;
    public static final int kClearHelpRequest = 8;
    /**
     * Each whiteboard Cmd equals its SessionCmd counterpart plus 131 for all twelve pairs from
     * kOpenWhiteboardCmd 166 / 35 to kCloseWhiteboardCmd 177 / 46; here 173 - 131 = 42.
     */
    public static final int kClearWhiteboardCmd = 173;
    public static final int kClearWhiteboardSessionCmd = 42;
    public static final int kClient = 0;
    /**
     * kGatewaySecurityCheckFailed is 1 and kClientControlSecurityCheckFailed 2.
     */
    public static final int kClientControlSecurityCheckFailed = 2;
    public static final int kClientNotPresent = 5;
    public static final int kClientOnly = 13;
    public static final int kCloseFileCmd = 101;
    public static final int kCloseFileSessionCmd = 20;
    public static final int kCloseWhiteboardCmd = 177;
    public static final int kCloseWhiteboardSessionCmd = 46;
    /**
     * The cloud states are not contiguous: Unknown 0, Available 1, InClass 3, Unlicensed 18,
     * OffNetwork 20, OutOfHours 21, NotConnected 22, so they cannot be used directly as indexes
     * into a small array.
     */
    public static final int kCloudStateAvailable = 1;
    public static final int kCloudStateInClass = 3;
    public static final int kCloudStateNotConnected = 22;
    public static final int kCloudStateOffNetwork = 20;
    public static final int kCloudStateOutOfHours = 21;
    public static final int kCloudStateUnknown = 0;
    public static final int kCloudStateUnlicensed = 18;
    public static final int kConfigCmd = 10;
    public static final int kControl = 3;
    public static final int kControls = 9;
    public static final int kCopyFileCmd = 114;
    /**
     * Thread ids: kMainThread 0, kCoreThread 1, kRendererThread 2, and kLastThread is also 2, so a
     * per-thread array needs kLastThread + 1 = 3 slots.
     */
    public static final int kCoreThread = 1;
    public static final int kCreateJournalEntryCmd = 164;
    public static final int kCreatePageCmd = 160;
    /**
     * kNoSeverity 0, kInformationSeverity 1, kWarningSeverity 2 and kCriticalSeverity 3 increase
     * with the names, so a check such as severity >= kWarningSeverity selects warning and
     * critical. The kMessageSeverity values further down are bit values (16, 32, 64) instead and
     * are not interchangeable with these.
     */
    public static final int kCriticalSeverity = 3;
    public static final int kCtrlAltDel = 1;
    public static final int kCurrentDirectoryCmd = 94;
    public static final int kCurrentDirectorySessionCmd = 12;
    public static final int kDatabaseQueryFailed = 11;
    public static final int kDebian = 28;
    /**
     * The gateway secret codes use 0 to 6 once each: kEncryptSecurityKey 0, encrypt key, username,
     * password 1 to 3, then decrypt key, username, password 4 to 6 in the same order, so each
     * decrypt code is its encrypt code plus 3 (kEncryptGatewayUsername 2 + 3 =
     * kDecryptGatewayUsername 5).
     */
    public static final int kDecryptGatewayKey = 0x0004;
	public static final int kDecryptGatewayUsername = 0x0005;
    public static final int kDecryptGatewayPassword = 0x0006;
    public static final int kDeleteFile = 3;
    public static final int kDeleteFileCmd = 97;
    public static final int kDeleteFileSessionCmd = 22;
    public static final int kDeleteJournalEntryCmd = 165;
    public static final int kDeviceChangeCmd = 185;
    public static final int kDeviceName = 1;
    public static final int kDrivesCmd = 92;
    public static final int kDrivesSessionCmd = 10;
    /**
     * The enclosure values are not consecutive: besides the small decimal ones (0, 3, 6, 8, 11,
     * 13, 23), kEnclosureMobile is 0x3E9, which is 1001, and kEnclosureVirtual is 0x100, which is
     * 256.
     */
    public static final int kEnclosureAllInOne = 13;
    public static final int kEnclosureDesktop = 3;
    public static final int kEnclosureLaptop = 8;
    public static final int kEnclosureMobile = 0x3E9;
    public static final int kEnclosureRackMounted = 23;
    public static final int kEnclosureTablet = 11;
    public static final int kEnclosureTower = 6;
    public static final int kEnclosureUnknown = 0;
    public static final int kEnclosureVirtual = 0x100;
    public static final int kEncryptGatewayKey = 1;
    public static final int kEncryptGatewayPassword = 3;
    public static final int kEncryptGatewayUsername = 2;
    /**
     * The encryption levels run 0 to 4, but the key sizes in the names do not rise with the code
     * (56, 256, 64, 128), so comparing two levels with < or > does not compare key size.
     */
    public final static int kEncryptLevel_None=0;
	public final static int kEncryptLevel_56bit_DES=1;
	public final static int kEncryptLevel_256bit_AES=2;
	public final static int kEncryptLevel_64bit_Blowfish=3;
	public final static int kEncryptLevel_128bit_Twofish=4;
	public final static int kEncryptSecurityKey=0;
    public static final int kEncryptedCmd = 41;
    /**
     * The enumeration commands split into two runs: drives, drive, folder, schools, school classes
     * and school class at 144 to 149, then class notebooks, notebooks, sections and pages at 156
     * to 159.
     */
    public static final int kEnumClassNotebooksCmd = 156;
    public static final int kEnumDriveCmd = 145;
    public static final int kEnumDrivesCmd = 144;
    public static final int kEnumFolderCmd = 146;
    public static final int kEnumNotebooksCmd = 157;
    public static final int kEnumPagesCmd = 159;
    public static final int kEnumSchoolClassCmd = 149;
    public static final int kEnumSchoolClassesCmd = 148;
    public static final int kEnumSchoolsCmd = 147;
    public static final int kEnumSectionsCmd = 158;
    public static final int kExceedsLicensedConnections = 3;
    public static final int kFakeClient = 5;
    public static final int kFedora = 27;
    /**
     * File checksum commands pair up as get 89 / result 90; the same get-then-answer order holds
     * for drives (91/92), current directory (93/94) and file list (95/96).
     */
    public static final int kFileChecksumCmd = 90;
    public static final int kFileChecksumSessionCmd = 27;
    public static final int kFileListCmd = 96;
    public static final int kFileListSessionCmd = 13;
    public static final int kFilePermissionCmd = 107;
    public static final int kFileResultCmd = 102;
    public static final int kFileResultSessionCmd = 14;
	public static final int kFileSystemItems =  31;
	/**
	 * The file transfer states here are part of one sequence completed further down; see
	 * kFileTransferInitialized.
	 */
	public static final int kFileTransferAborted = 5;
    public static final int kFileTransferAbortedByUser = 0;
    public static final int kFileTransferAbortedForUnknownReason = 1;
	public static final int kFileTransferClosed = 6;
	public static final int kFileTransferCompleted = 4;
	/**
	 * The two counter index sets below both run 0 to 3 in the order total, active, completed,
	 * aborted, so the same loop index reads the matching delegate and session counter.
	 */
	public final static int kFileTransferCountDelegates = 0;
	public final static int kFileTransferCountDelegatesActive = 1;
	public final static int kFileTransferCountDelegatesCompleted = 2;
	public final static int kFileTransferCountDelegatesAborted = 3;
	public final static int kFileTransferCountSessions = 0;
	public final static int kFileTransferCountSessionsActive = 1;
	public final static int kFileTransferCountSessionsCompleted = 2;
	public final static int kFileTransferCountSessionsAborted = 3;
    /**
     * File transfer states: Initializing 0, Initialized 1, Pending and Starting both 2, Running
     * and Started both 3, Completed 4, Aborted 5, Closed 6. Because two pairs share a value, a
     * switch can list only one name of each pair, and a state read back as 3 cannot be told apart
     * as Running or Started.
     */
    public static final int kFileTransferInitialized = 1;
    public static final int kFileTransferInitializing = 0;
    public static final int kFileTransferPending = 2;
    public static final int kFileTransferRunning = 3;
	public static final int kFileTransferStarted = 3;
    public static final int kFileTransferStarting = 2;
	public static final int kFileTransfers  = 16;
    /**
     * Find states: Initialized 0, Started and Running both 1, Completed 2, Aborted 3. The find
     * target kinds (kFindClient 0 to kFindClientByUsername 5) reuse the same numbers as a separate
     * group.
     */
    public static final int kFindAborted = 3;
    public static final int kFindAgent = 1;
    public static final int kFindClient = 0;
    public static final int kFindClientByUsername = 5;
    public static final int kFindCompleted = 2;
    public static final int kFindDepartment = 3;
    public static final int kFindGateway = 4;
    public static final int kFindInitialized = 0;
    public static final int kFindRunning = 1;
    public static final int kFindService = 2;
    public static final int kFindStarted = 1;
    /**
     * kManualRoom is 0 and kFixedRoom 1.
     */
    public static final int kFixedRoom = 1;
    public static final int kFlushCmd = 6;
    public static final int kFragmentCmd = 33;
    /**
     * kFullScreenShow is 0 and kWindowedShow 1.
     */
    public static final int kFullScreenShow = 0;
    public static final int kGateway = 2;
    public static final int kGatewayComputers = 7;
    public static final int kGatewayInactive = 18;
    public static final int kGatewaySecurityCheckFailed = 1;
    public static final int kGateways = 5;
    public static final int kGeoLocation = 4;
    public static final int kGeoLocationCmd = 154;
    public static final int kGetChecksumsForFileBlocksCmd = 111;
    public static final int kGetChecksumsForFileBlocksSessionCmd = 15;
    public static final int kGetClassNotebookStudentsCmd = 163;
    public static final int kGetCurrentDirectoryCmd = 93;
    public static final int kGetCurrentDirectorySessionCmd = 18;
    public static final int kGetDrivesCmd = 91;
    public static final int kGetFileChecksumCmd = 89;
    public static final int kGetFileListCmd = 95;
    public static final int kGetFilePermissionCmd = 106;
    public static final int kGetFilePermissionNameCmd = 108;
    public static final int kGetFilePermissionSessionCmd = 17;
    public static final int kGetGeneratedIdCmd = 162;
	/**
	 * The message query kinds are kGetMessageList 1, kGetScheduledMessages 2, kGetRecipientList 3
	 * and kGetMessageCounters 4; kMessageInbox is 0.
	 */
	public static final int kGetMessageCounters = 4;
	public static final int kGetMessageList = 1;
    public static final int kGetPageContentCmd = 161;
    public static final int kGetPhotoCmd = 155;
    public static final int kGetRecipientList = 3;
	public static final int kGetScheduledMessages = 2;
    /**
     * kTeamMode is 0 and kGroupMode 1.
     */
    public static final int kGroupMode = 1;
    public static final int kGroupedComputers = 8;
    public static final int kGroups = 6;
	public final static int kHTCTL =					3;
    public static final int kHelpRequest = 6;
    public static final int kHelpRequestLevel = 7;
    /**
     * The help request levels rise with urgency in the names: None 0, Info 1, Need 2, Urgent 3, so
     * level >= kHelpRequestLevelNeed selects need and urgent.
     */
    public static final int kHelpRequestLevelInfo = 1;
    public static final int kHelpRequestLevelNeed = 2;
    public static final int kHelpRequestLevelNone = 0;
    public static final int kHelpRequestLevelUrgent = 3;
    public static final int kHelpRequests = 15;
    public static final int kHideSurveyResultCmd = 60;
    public static final int kHostName = 5;
    /**
     * HTTP methods: GET 0, POST 1, PATCH 2.
     */
    public static final int kHttpGet = 0;
    public static final int kHttpPatch = 2;
    public static final int kHttpPost = 1;
    /**
     * kIOS (9) is in the OS-family numbering, while kIOSAppStore (30) and kIOSEnterprise (31) are
     * platform variants; an iOS device can carry kIOS as its family and either of the other two as
     * its variant.
     */
    public static final int kIOS = 9;
    public static final int kIOSAppStore = 30;
    public static final int kIOSEnterprise = 31;
    /**
     * kNoIcon 0, kInformationIcon 1, kQuestionIcon 2, kWarningIcon 3, kStopIcon 4 are sequential
     * codes. The kMessageIcon values further down are bit values (1, 2, 4, 8): information and
     * question agree, but warning is 3 here and 4 there, so the two sets cannot be mixed.
     */
    public static final int kInformationIcon = 1;
    public static final int kInformationSeverity = 1;
    public static final int kInitialiseWhiteboardCmd = 167;
    public static final int kInitialiseWhiteboardSessionCmd = 36;
    public static final int kInternetMonitoringAppActivated = 83;
    public static final int kInternetMonitoringWebsiteClosed = 82;
    public static final int kInternetMonitoringWebsiteOpened = 81;
    public static final int kInternetMonitoringWebsites = 21;
    public static final int kInvalidArgumentError = 9;
    public static final int kInvalidCallerThreadError = 11;
    public static final int kInvalidCommandError = 8;
    /**
     * kInvalidContext is -1, outside the non-negative range the other k ids use, so it cannot
     * collide with a valid context index.
     */
    public static final int kInvalidContext = -1;
    public static final int kInvalidPin = 25;
    public static final int kInvalidatedSecurity = 15;
    /**
     * Inventory states: Initialized 0, Attached 1 (kInventoryAttachedToNode is also 1), Detached
     * 2, Aborted 3. kInventoryStart 0 / kInventoryCancel 1 and kInventoryWantCached 0 /
     * kInventoryWantRefreshed 1 are separate two-value sets.
     */
    public static final int kInventoryAborted = 3;
    public static final int kInventoryAttached = 1;
    public static final int kInventoryAttachedToNode = 1;
    public static final int kInventoryCancel = 1;
    public static final int kInventoryCmd = 76;
    public static final int kInventoryDetached = 2;
    public static final int kInventoryFragmentCmd = 75;
    public static final int kInventoryInitialized = 0;
    public static final int kInventoryStart = 0;
    public static final int kInventoryWantCached = 0;
    public static final int kInventoryWantRefreshed = 1;
    public static final int kJoinWebRTCRoomCmd = 186;
	public static final int kJournalHistoryItems =  32;
    public static final int kKeyboardInputCmd = 151;
	public final static int kLastThread = 2;
    public static final int kLaunchApplication = 5;
    public static final int kLaunchApplicationCmd = 125;
    public static final int kLaunchApplicationResultCmd = 127;
    public static final int kLaunchApplicationResultSessionCmd = 52;
    public static final int kLaunchApplicationSessionCmd = 30;
    public static final int kLaunchStoreApplicationCmd = 126;
    public static final int kLaunchStoreApplicationSessionCmd = 31;
    public static final int kLeaveClassCmd = 189;
    public static final int kLeaveClassSessionCmd = 51;
    public static final int kLeaveWebRTCRoomCmd = 188;
	/**
	 * The lesson field values are distinct powers of two: Title 1, Room 2, Teacher 4, Objectives
	 * 8, Outcome 16, so they can be OR-ed into one mask; all five together give 31 and (mask &
	 * kLessonTeacher) != 0 tests one field.
	 */
	public final static int kLessonObjectives=	        8;
    public static final int kLessonOutcome = 16;
    public static final int kLessonRoom = 2;
    public static final int kLessonTeacher = 4;
    public static final int kLessonTitle = 1;
    /**
     * kLicenceTypeServer 1, Manual 2 and File 4 are powers of two, so they can be combined with |:
     * Server | File = 5. kLicenceTypeUndefined is 0.
     */
    public static final int kLicenceTypeFile = 4;
    public static final int kLicenceTypeManual = 2;
    public static final int kLicenceTypeServer = 1;
    public static final int kLicenceTypeUndefined = 0;
    public static final int kLinuxOS = 6;
    public static final int kLoadBalancing = 15;
    public static final int kLoadURL = 1;
    public static final int kLoginCmd = 7;
    public static final int kLoginUser = 4;
	public final static int kLogoutUser=				5;
    public static final int kLogoutUserCmd = 192;
    public static final int kMacOS = 8;
	/**
	 * kMainThread 0 is the first of the three thread ids.
	 */
	public final static int kMainThread = 0;
    public static final int kMakeDirCmd = 104;
    public static final int kManualRoom = 0;
    /**
     * Together with kMinimumSurveyAnswers (2) this bounds a survey to between 2 and 6 answers
     * inclusive.
     */
    public static final int kMaximumSurveyAnswers = 6;
    /**
     * kMessageAlignCenter (0x20000), Near (0x40000) and Far (0x80000) are separate bits next to
     * kMessageSingleLine (0x10000), all above the icon, severity, locked and theme bits, so an
     * alignment and single-line can be OR-ed with the other message fields without overlap.
     */
    public static final int kMessageAlignCenter = 131072;
    public static final int kMessageAlignFar = 524288;
    public static final int kMessageAlignNear = 262144;
    public static final int kMessageCmd = 11;
    public static final int kMessageIconCritical = 8;
    public static final int kMessageIconInformation = 1;
    /**
     * The message flag word is split into fields: bits 0–3 icon (mask 15, values 1, 2, 4, 8), bits
     * 4–7 severity (mask 240, values 16, 32, 64), bit 8 locked (256), bit 9 theme background
     * (512), bits 16–19 line and alignment, bits 28–31 sound. For example Warning icon 4 | Warning
     * severity 32 | Hand sound 0x30000000 gives 0x30000024; masking with 15, 240 and the sound
     * mask gives back 4, 32 and 0x30000000.
     */
    public static final int kMessageIconMask = 15;
    public static final int kMessageIconQuestion = 2;
    public static final int kMessageIconWarning = 4;
	public static final int kMessageInbox = 0;
    public static final int kMessageLocked = 256;
    public static final int kMessageSeverityCritical = 64;
    public static final int kMessageSeverityInformation = 16;
    public static final int kMessageSeverityMask = 240;
    public static final int kMessageSeverityWarning = 32;
    public static final int kMessageSingleLine = 65536;
    public static final int kMessageSoundAsterisk = 268435456;
    public static final int kMessageSoundExclamation = 536870912;
    public static final int kMessageSoundHand = 805306368;
    /**
     * kMessageSoundMask is 0xF0000000 written as a signed int, which Java holds as -268435456
     * because bit 31 is set. The sounds are a 4-bit number in that field (asterisk 1, exclamation
     * 2, hand 3, question 4, ok 5, each times 0x10000000), not separate bits: hand has both the
     * asterisk and the exclamation bits set, so test with (flags & kMessageSoundMask) ==
     * kMessageSoundHand, not with a single-bit &.
     */
    public static final int kMessageSoundMask = -268435456;
    public static final int kMessageSoundOk = 1342177280;
    public static final int kMessageSoundQuestion = 1073741824;
    public static final int kMessageThemeBackground = 512;
    /**
     * Messaging query states: Initialized and Ok both 0, Started and Running both 1, Failed 2,
     * Completed 3, and UnknownError -1; Failed is numbered below Completed, unlike the find states
     * where Completed is 2 and Aborted 3.
     */
    public static final int kMessagingQueryCompleted = 3;
    public static final int kMessagingQueryFailed = 2;
    public static final int kMessagingQueryInitialized = 0;
    public static final int kMessagingQueryOk = 0;
    public static final int kMessagingQueryRunning = 1;
    public static final int kMessagingQueryStarted = 1;
    public static final int kMessagingQueryUnknownError = -1;
    public static final int kMinimumEncryptionError = 13;
    public static final int kMinimumEncryptionUnavailable = 9;
    /**
     * kMinimumSurveyAnswers is the lower bound to go with kMaximumSurveyAnswers (6).
     */
    public static final int kMinimumSurveyAnswers = 2;
    public static final int kMissingContextError = 3;
    public static final int kMissingEncryptionError = 4;
    public static final int kMojave = 34;
    public static final int kMonitorInfo = 5;
    public static final int kMonitorInfoCmd = 37;
    public static final int kMonitorInfoRequestCmd = 38;
	public static final int kMonitoredDevices =  33;
    public static final int kMonterey = 37;
    public static final int kMouseInputCmd = 150;
    public static final int kMuteSoundCmd = 179;
    public static final int kMuteSoundSessionCmd = 47;
    public static final int kNameRequestCmd = 51;
    public static final int kNameResponseCmd = 52;
    /**
     * Protocol codes: kUndefinedProtocol 0, Nc 1, Vnc 2, Rdp 3, OneDrive 4, Office365Schools 5,
     * OneNote 6. The session kinds kNsmSession 1, kVncSession 2 and kRdpSession 3 use the same
     * three numbers.
     */
    public static final int kNcProtocol = 1;
    public static final int kNetworkConnected = 0;
    public static final int kNetworkDisconnected = 1;
    public static final int kNewScrapeCmd = 34;
    /**
     * kNoAction, kNoError, kNoIcon, kNoSeverity and kNone are all 0, so a zero-initialised int
     * field already holds each of these.
     */
    public static final int kNoAction = 0;
    public static final int kNoError = 0;
    public static final int kNoIcon = 0;
    public static final int kNoSSL = 19;
    public static final int kNoSeverity = 0;
    /**
     * kNoSurveyResult is -1, below any result index, like kQandAShowAllResponses and kUnknown.
     */
    public static final int kNoSurveyResult = -1;
    public static final int kNone = 0;
    public static final int kNotConnectedError = 10;
    public static final int kNotUpdateableError = 7;
	public static final int kNsmSession = 1;
    public static final int kOS2 = 4;
    public static final int kOS2OS = 3;
    public static final int kOSNavigationInputCmd = 153;
    /**
     * The cloud item list ids 26 to 29 (OneDrive personal 26, OneDrive Office 365 27, OneNote 28,
     * Office 365 schools 29) are separate from the protocol ids 4 to 6 for the same services.
     */
    public static final int kOffice365SchoolsItems = 29;
    public static final int kOffice365SchoolsProtocol = 5;
    public static final int kOneDriveOffice365Items = 27;
    public static final int kOneDrivePersonalItems = 26;
    public static final int kOneDriveProtocol = 4;
    public static final int kOneNoteOffice365Items = 28;
    public static final int kOneNoteProtocol = 6;
    public static final int kOpenFileCmd = 100;
    public static final int kOpenFileSessionCmd = 19;
    /**
     * kOpenWhiteboardCmd 166 is the first of the twelve whiteboard commands 166–177; each is its
     * SessionCmd counterpart plus 131, so 166 pairs with kOpenWhiteboardSessionCmd 35.
     */
    public static final int kOpenWhiteboardCmd = 166;
    public static final int kOpenWhiteboardSessionCmd = 35;
    public static final int kOperationFailedError = 12;
    public static final int kOperatorAlreadyExists = 9;
    public static final int kOperatorDoesNotExist = 12;
    public static final int kOperatorInsufficientPermissions = 10;
    public static final int kOperatorName = 2;
    public static final int kOperatorValidationFailed = 6;
    public static final int kOrderChanged = 4;
    public static final int kPaletteCmd = 42;
    public static final int kPaletteDataCmd = 43;
    public static final int kParsingError = 1;
    public static final int kPasswordHash = 7;
    public static final int kPendingResponses = 19;
    /**
     * Each PIN request code equals the code of its success result: kPinResolve 1 and kPinResolved
     * 1, kPinClear 2 and kPinCleared 2, kPinUpdate 3 and kPinUpdateSucceeded 3. kPinUpdateFailed
     * is 4, and kPinRequest, kPinUnresolved and kPinUncleared are all 0.
     */
    public static final int kPinClear = 2;
    public static final int kPinCleared = 2;
    /**
     * PIN query states: Initialized 0, Started and Running both 1, Failed 2, Completed 3, Aborted
     * 4.
     */
    public final static int kPinQueryInitialized =		0;
    public final static int kPinQueryStarted     =		1;
    public final static int kPinQueryRunning =			1;
    public final static int kPinQueryFailed =			2;
    public final static int kPinQueryCompleted =		3;
    public final static int kPinQueryAborted =			4;
    public static final int kPinRequest = 0;
    public static final int kPinResolve = 1;
    public static final int kPinResolved = 1;
    public static final int kPinUncleared = 0;
    public static final int kPinUnresolved = 0;
    public static final int kPinUpdate = 3;
    public static final int kPinUpdateFailed = 4;
    public static final int kPinUpdateSucceeded = 3;
    public static final int kPlayVideo = 4;
    public static final int kPluginCmd = 128;
    public static final int kPluginInitCmd = 129;
    public static final int kPluginPollCmd = 130;
    public static final int kPluginSessionCmd = 33;
    /**
     * kUserDefinedAnswers is 0 and kPredefinedAnswers 1.
     */
    public static final int kPredefinedAnswers = 1;
    public static final int kProductName = 3;
    public static final int kProductShortName = 4;

    /**
     * kQandAAborted is 3; the Q and A constants that follow mix several small groups that reuse 0
     * to 5, so equal numbers across them mean nothing.
     */
    public static final int kQandAAborted = 3;
    public static final int kQandAAnswerDialogShownAtStudent = 7;
    public static final int kQandAAnswerTimeCmd = 118;
	/**
	 * kQandAAnswered (1) equals kQandAAnsweredIncorrectly (1), and kQandAAnsweredCorrectly is 0;
	 * these belong to different sets and must not be compared with each other.
	 */
	public static final int kQandAAnswered = 1;
	public static final int kQandAAnsweredCorrectly=0;
	public static final int kQandAAnsweredIncorrectly=1;
    public static final int kQandAAssessmentCorrect = 0;
    public static final int kQandAAssessmentIncorrect = 1;
    public static final int kQandAAssignTeamsFromExistingTeams = 3;
    public static final int kQandAAssignTeamsFromGroups = 2;
    public static final int kQandAAssignTeamsFromList = 1;
    public static final int kQandAAssignTeamsRandomly = 0;
	public static final int kQandAAttached = 1;
	/**
	 * The Q and A command mask bits cover bits 0 to 19 once each, although lines are not in bit
	 * order (thinking time 0x20 and time limit 0x10 come after round 0x40). All twenty OR-ed give
	 * 0xFFFFF; for example show dialog | answer | time limit is 0x1 | 0x2 | 0x10 = 0x13, and
	 * kQandACmdMaskNone (0) has no bit set.
	 */
	public static final int kQandACmdMaskNone=0x00000000;
	public static final int kQandAShowDialogCmdMask=0x00000001;
	public static final int kQandAAnswerCmdMask=0x00000002;
	public static final int kQandAEnableResponsesCmdMask=0x00000004;
	public static final int kQandAEnableEditCmdMask=0x00000008;
	public static final int kQandARoundCmdMask=0x00000040;
	public static final int kQandAThinkingTimeCmdMask=0x00000020;
	public static final int kQandATimeLimitCmdMask=0x00000010;
	public static final int kQandAResponsesCmdMask=0x00000200;
	public static final int kQandATeamDetailsCmdMask=0x00000080;
	public static final int kQandATeamPointCmdMask=0x00000100;
    public static final int kQandAStudentInfoCmdMask=0x00000400;
	public static final int kQandASetStudentStateCmdMask=0x00000800;
    public static final int kQandASetStudentTabCmdMask=0x00001000;
    public static final int kQandAStatusMessageCmdMask=0x00002000;
	public static final int kQandAPeerAssessModeCmdMask=0x00004000;
	public static final int kQandAQuizModeCmdMask=0x00008000;
	public static final int kQandAQuizQuestionCmdMask=0x00010000;
	public static final int kQandAQuizHintCmdMask=0x00020000;
	/**
	 * kQandAExcludedCmdMask (0x80000) is the highest bit in the set and kQandAPlaySoundCmdMask
	 * (0x40000) the one below it, declared in the opposite order.
	 */
	public static final int kQandAExcludedCmdMask=0x00080000;
	public static final int kQandAPlaySoundCmdMask=0x00040000;
	/**
	 * kQandACorrect 4 and kQandAWrong 5 continue a state set with kQandAInitialized 0,
	 * kQandAAnswered 1, kQandADetached 2 and kQandASelected 3; kQandANotAnswered 2 and
	 * kQandATimedOut 3 reuse two of those numbers.
	 */
	public static final int kQandACorrect  = 4;
	public static final int kQandADetached = 2;
    /**
     * kQandAEnterAnswer 0 and kQandAFirstToAnswer 1 are the reverse of
     * kQandAQuestionTypeEnterAnswer 1 and kQandAQuestionTypeFirstToAnswer 0 below, while pot luck
     * is 2 in both. Converting between the two sets needs an explicit mapping; passing one value
     * as the other swaps enter-answer and first-to-answer.
     */
    public static final int kQandAEnterAnswer = 0;
    public static final int kQandAFirstToAnswer = 1;
    public static final int kQandAHighlightedInRandomSelect = 2;
	public static final int kQandAIndividualQuestion=1;
    public static final int kQandAInfiniteBounces = 0;
	public static final int kQandAInitialized=0;
    public static final int kQandAInvalidPeerReview = 2;
    public static final int kQandANone = 0;
	public static final int kQandANotAnswered =2;
    public static final int kQandAOtherStudentCorrect = 0;
    public static final int kQandAOtherStudentIncorrect = 1;
    public static final int kQandAPeerAssessCmd = 120;
    public static final int kQandAPotLuck = 2;
    /**
     * The question types run 0 to 4, with the team variants (3 and 4) in the same
     * first-to-answer-then-enter-answer order as the individual ones (0 and 1).
     */
    public static final int kQandAQuestionTypeEnterAnswer = 1;
    public static final int kQandAQuestionTypeFirstToAnswer = 0;
    public static final int kQandAQuestionTypePotLuck = 2;
    public static final int kQandAQuestionTypeTeamEnterAnswer = 4;
    public static final int kQandAQuestionTypeTeamFirstToAnswer = 3;
    public static final int kQandAResults = 13;
	public static final int kQandASelected = 3;
    /**
     * kQandAShowAllResponses is -1, below any real response count.
     */
    public static final int kQandAShowAllResponses = -1;
    /**
     * The per-student change values are single bits: SelectedStateChanged 1, AnswerTimeChanged 2,
     * PositionInListChanged 4, AnswerStateChanged 8, so several can be reported at once, e.g. 1 |
     * 8 = 9 for selection and answer state.
     */
    public static final int kQandAStudentAnswerStateChanged = 8;
    public static final int kQandAStudentAnswerTimeChanged = 2;
    public static final int kQandAStudentAnswered = 0;
    public static final int kQandAStudentAssessedPeer = 2;
    public static final int kQandAStudentExcluded = 2;
    /**
     * The student state bits are Selected 1, Excluded 2 and HasRandomIndicator 4, with
     * kQandAStudentStatesNone 0 for no bit; Selected | Excluded is 3.
     */
    public static final int kQandAStudentHasRandomIndicator = 4;
    public static final int kQandAStudentPositionInListChanged = 4;
    public static final int kQandAStudentSelected = 1;
    public static final int kQandAStudentSelectedStateChanged = 1;
    public static final int kQandAStudentSelectedStateNone = 0;
    public static final int kQandAStudentStatesNone = 0;
    public static final int kQandAStudentTimedOut = 1;
    public static final int kQandAStudents = 10;
    public static final int kQandATeamMembers = 12;
    public static final int kQandATeamQuestion = 0;
    public static final int kQandATeams = 11;
    /**
     * kQandATimeLessThan5secsAlert (6) and kQandAAnswerDialogShownAtStudent (7) share numbers with
     * unrelated constants such as kQandAWrong (5) and kQandAStudentAnswerStateChanged (8).
     */
    public static final int kQandATimeLessThan5secsAlert = 6;
	public static final int kQandATimedOut=3;
    public static final int kQandATimedoutCmd = 119;
	public static final int kQandAWrong=5;

    public static final int kQuestionIcon = 2;
    public static final int kQuickLaunchApp = 0;
    public static final int kQuickLaunchItems = 20;
    public static final int kQuickLaunchStoreApp = 2;
    public static final int kQuickLaunchURL = 1;
    /**
     * kRandomStudentNoError is 0 and kRandomStudentAlreadyInProgress 1; the iteration kinds reuse
     * 0 for final and 1 for normal.
     */
    public static final int kRandomStudentAlreadyInProgress = 1;
    public static final int kRandomStudentFinalIteration = 0;
    public static final int kRandomStudentNoError = 0;
    public static final int kRandomStudentNormalIteration = 1;
    public static final int kRdpProtocol = 3;
    public static final int kRdpSession = 3;
    public static final int kReadFileCmd = 103;
    public static final int kReadFileSessionCmd = 11;
    public static final int kRecentComputers = 4;
    public static final int kReconnectChangeCmd = 74;
    public static final int kRedhat = 26;
    public static final int kRejectCmd = 3;
    public static final int kRejectedCmd = 4;
    public static final int kRejoinWebRTCRoomCmd = 187;
    /**
     * The kRemote codes form their own set from 0 (accepted) to 28 (legacy control);
     * kRemoteRejectedPin 25 equals kInvalidPin 25 and three more of them match same-named k codes
     * (1, 5, 15).
     */
    public static final int kRemoteAccepted = 0;
    public static final int kRemoteAlreadyConnected = 1;
    public static final int kRemoteAuthenticationFailed = 5;
    public static final int kRemoteCannotWriteToLogFile = 11;
    public static final int kRemoteDeactivated = 3;
    public static final int kRemoteFullyConnected = 16;
    public static final int kRemoteInvalidatedSecurity = 15;
    public static final int kRemoteLegacyControl = 28;
    public static final int kRemoteLoggedOff = 6;
    public static final int kRemoteLoggedOn = 19;
    public static final int kRemoteNoLoginReceived = 17;
    public static final int kRemoteNoResponseToChallenge = 26;
    public static final int kRemoteNoSelectReceived = 18;
    public static final int kRemoteNoSmartcardProvider = 22;
    public static final int kRemoteNoStudentComponents = 24;
    public static final int kRemoteNotTechConsole = 21;
    public static final int kRemoteProductIncompatible = 12;
    public static final int kRemoteProductVersionIncompatible = 13;
    public static final int kRemoteReceivingShow = 7;
    public static final int kRemoteRejected = 2;
    public static final int kRemoteRejectedPin = 25;
    public static final int kRemoteScreenInfoCmd = 36;
    public static final int kRemoteTimedOut = 10;
    public static final int kRemoteTutorOnly = 14;
    public static final int kRemoteUnavailable = 4;
    public static final int kRemoteUnsupportedEncryption = 8;
    public static final int kRemoteWrongChannel = 23;
    public static final int kRemoteWrongResponseToChallenge = 27;
    public static final int kRemoteWrongUser = 20;
    public static final int kRemoveWhiteboardLeaderCmd = 172;
    public static final int kRemoveWhiteboardLeaderSessionCmd = 41;
    public static final int kRenameFile = 1;
    public static final int kRenameFileCmd = 98;
    public static final int kRenameFileSessionCmd = 23;
    /**
     * Renderer results: NewData 0, AllocFailed 1, OperationFailed 2; kRendererThread (2) is a
     * thread id in another set.
     */
    public static final int kRendererAllocFailed = 1;
    public static final int kRendererNewData = 0;
    public static final int kRendererOperationFailed = 2;
    public static final int kRendererThread = 2;
    public static final int kRequestBatteryCmd = 49;
    public static final int kRequestWlanCmd = 50;
    public static final int kRestartSystemCmd = 191;
    public static final int kRoomList = 2;
    public static final int kSchedulerNotReady = 8;
    /**
     * Screen sharing modes: None 0, Utils 1, Native 2.
     */
    public static final int kScreenSharingNative = 2;
    public static final int kScreenSharingNone = 0;
    public static final int kScreenSharingUtils = 1;
    public static final int kSeekFileCmd = 113;
    public static final int kSelectCmd = 5;
    /**
     * The select-group request and response commands are 122 and 123; their session ids are 0 and
     * 26.
     */
    public static final int kSelectGroupRequestCmd = 122;
    public static final int kSelectGroupRequestSessionCmd = 0;
    public static final int kSelectGroupResponseCmd = 123;
    public static final int kSelectGroupResponseSessionCmd = 26;
    /**
     * kSend2FAUsedQrCode is 10 and kSend2FAPasskey 11.
     */
    public static final int kSend2FAPasskey = 11;
    public static final int kSend2FAUsedQrCode = 10;
    /**
     * The input commands fill 27 to 32: key 27, char 28, mouse click 29, click-at 30, move 31,
     * wheel 32. The newer input commands are 150 (mouse) to 153 (OS navigation).
     */
    public static final int kSendCharCmd = 28;
    public static final int kSendKeyCmd = 27;
    public static final int kSendMouseClickAtCmd = 30;
    public static final int kSendMouseClickCmd = 29;
    public static final int kSendMouseMoveCmd = 31;
    public static final int kSendMouseWheelCmd = 32;
    /**
     * Session state numbers do not follow a connection's progress: Accepted is 14 while Closed is
     * 11 and Rejected 10, so range checks such as state >= kSessionConnected select names that
     * include both success and failure. kSessionOk and kSessionInitializing are both 0, and
     * kSessionWrongProtocolVer and kSessionInitialized both 1.
     */
    public static final int kSessionAborted = 4;
    public static final int kSessionAccepted = 14;
    public static final int kSessionAccepting = 13;
    public static final int kSessionAuthenticating = 5;
    public static final int kSessionAuthenticationFailed = 6;
    public static final int kSessionAwaitingUserAcknowledgement = 12;
    public static final int kSessionClosed = 11;
    public static final int kSessionConnected = 3;
    public static final int kSessionConnecting = 2;
    public static final int kSessionDisconnected = 8;
    public static final int kSessionDisconnecting = 7;
    public static final int kSessionInitialized = 1;
    public static final int kSessionInitializing = 0;
    public static final int kSessionOk = 0;
    public static final int kSessionReconnecting = 15;
    public static final int kSessionRejected = 10;
    public static final int kSessionRejecting = 9;
    public static final int kSessionSelecting = 16;
    /**
     * Session sounds: None 0, QuestionMarkDisplayed 1, StudentSelected 2.
     */
    public static final int kSessionSoundNone = 0;
    public static final int kSessionSoundQuestionMarkDisplayed = 1;
    public static final int kSessionSoundStudentSelected = 2;
    public static final int kSessionWrongProtocolVer = 1;
    public static final int kSetAttrCmd = 105;
    public static final int kSetDeviceControlPolicyCmd = 178;
    public static final int kSetFilePermissionCmd = 109;
    public static final int kSetFilePermissionNameCmd = 110;
    public static final int kSetModeCmd = 24;
    public static final int kSetVolumeCmd = 71;
    public static final int kSetVolumeSessionCmd = 29;
    public static final int kSetWhiteboardLeaderCmd = 171;
    public static final int kSetWhiteboardLeaderSessionCmd = 40;
    /**
     * The settings commands fill 67 to 70: settings 67, update 68, accepted 69, rejected 70; a
     * rejection reason is then kSettingsRejectedWrongApp 0 or kSettingsRejectedWrongPassword 1.
     */
    public static final int kSettingsAcceptedCmd = 69;
    public static final int kSettingsCmd = 67;
    public static final int kSettingsRejectedCmd = 70;
    public static final int kSettingsRejectedWrongApp = 0;
    public static final int kSettingsRejectedWrongPassword = 1;
    public static final int kSettingsUpdateCmd = 68;
    public static final int kShowRandomSelectionCmd = 124;
    public static final int kShowRandomSelectionSessionCmd = 1;
    public static final int kShowSurveyResultCmd = 59;
    public static final int kShutdownSystemCmd = 190;
    public static final int kSolaris = 23;
    public static final int kSonoma = 39;
    public static final int kStartApp = 2;
    public static final int kStartAudioCaptureCmd = 180;
    public static final int kStartAudioCaptureSessionCmd = 48;
    public static final int kStopAudioCaptureCmd = 181;
    public static final int kStopAudioCaptureSessionCmd = 49;
    public static final int kStopIcon = 4;
	public static final int kStoredComputers =    2;
    public static final int kStreamCmd = 40;
    public static final int kStreamFragmentCmd = 39;
    /**
     * The kString ids run from 0 to 10 with no gap, so they can index an 11-entry string table.
     */
    public final static int kStringYouScoredAPoint =			0;
    public final static int kStringCorrectButExcluded =			1;
	public final static int kStringPointAndExcluded =			2;
    public final static int kStringYouLostAPoint =				3;
    public final static int kStringIncorrectAndExcluded =		4;
    public final static int kStringLostPointAndExcluded =		5;
    public final static int kStringPeerAssessRewardCorrect =	6;
	public final static int kStringPeerAssessRewardIncorrect =	7;
    public final static int kStringYouHaveBeenSelected =		8;
	public final static int kStringTeamS =						9;
    public final static int kStringMyRecordings =				10;
	/**
	 * kStudent is 1, the same as kStudentRegister and kStudentRegisterForename, in a different
	 * set.
	 */
	public final static int kStudent=					1;
    public static final int kStudentComputers = 14;
	public final static int kStudentQandAInfoCmd= 	    121;
    public static final int kStudentRegister = 1;
    public static final int kStudentRegisterCancelSessionCmd = 4;
	public final static int kStudentRegisterCancelledCmd =				63;
    public static final int kStudentRegisterClassname = 4;
    public static final int kStudentRegisterCmd = 62;
    /**
     * The student register field values are distinct powers of two from Forename 1 to Username
     * 512, so any selection is their OR: Forename | Surname | Username = 1 | 2 | 512 = 515, and
     * all ten give 1023.
     */
    public static final int kStudentRegisterCustomField1 = 16;
    public static final int kStudentRegisterCustomField2 = 32;
    public static final int kStudentRegisterForename = 1;
    public static final int kStudentRegisterLesson = 128;
	public final static int kStudentRegisterRequestSessionCmd = 3;
    public static final int kStudentRegisterResponseCmd = 64;
    public static final int kStudentRegisterRoom = 256;
    public static final int kStudentRegisterStudentID = 8;
    public static final int kStudentRegisterSurname = 2;
    public static final int kStudentRegisterTeacher = 64;
    public static final int kStudentRegisterUsername = 512;
    public static final int kStudentRewardCmd = 88;
    public static final int kStudentRewardSessionCmd = 2;
    /**
     * kStudentSurvey is 0 and kStudentRegister 1.
     */
    public static final int kStudentSurvey = 0;
    public static final int kStudentSurveyCancelSessionCmd = 6;
    public static final int kStudentSurveyHideResultsSessionCmd = 8;
    public static final int kStudentSurveyRequestSessionCmd = 5;
    public static final int kStudentSurveyShowResultsSessionCmd = 7;
    public static final int kStudentUICmd = 66;
    public static final int kStudentUISessionCmd = 28;
    public static final int kSurveyAnswers = 18;
    /**
     * Survey states run NotSent 0, InProgress 1, Complete 2, Cancelled 3; survey responses run
     * NotParticipating 0, Pending 1, Received 2, Failed 3.
     */
    public static final int kSurveyCancelled = 3;
    public static final int kSurveyCancelledCmd = 56;
    /**
     * The survey commands take 55 to 61 in the order survey, cancelled, response, result, show
     * result, hide result, result updated, and the register commands follow at 62 to 64.
     */
    public static final int kSurveyCmd = 55;
    public static final int kSurveyComplete = 2;
    public static final int kSurveyInProgress = 1;
    public static final int kSurveyNotSent = 0;
    public static final int kSurveyQuestions = 17;
    public static final int kSurveyResponseCmd = 57;
    public static final int kSurveyResponseFailed = 3;
    public static final int kSurveyResponseNotParticipating = 0;
    public static final int kSurveyResponsePending = 1;
    public static final int kSurveyResponseReceived = 2;
    public static final int kSurveyResultCmd = 58;
    public static final int kSurveyResultUpdatedCmd = 61;
    public static final int kSuse = 25;
    public static final int kSysInfoCmd = 9;
    /**
     * kSystemShutdown is 2, kSystemRestart 3 and kSystemPowerOn 9; the values are not consecutive.
     */
    public static final int kSystemPowerOn = 9;
    public static final int kSystemRestart = 3;
    public static final int kSystemShutdown = 2;
    public static final int kTCCTL = 2;
    public static final int kTeamMode = 0;
    /**
     * Thumbnail states: Initialized 0, Attaching 1, Attached 2, Detaching 3, Detached 4, Aborted
     * 5, the same numbers the view states use.
     */
    public static final int kThumbnailAborted = 5;
    public static final int kThumbnailAttached = 2;
    public static final int kThumbnailAttaching = 1;
    public static final int kThumbnailCmd = 72;
    public static final int kThumbnailDetached = 4;
    public static final int kThumbnailDetaching = 3;
    public static final int kThumbnailInitialized = 0;
    /**
     * The pixel format codes are 0, 1, 2. By the standard layouts RGB555 and RGB565 use 2 bytes
     * per pixel and RGBA8888 uses 4, so a 100 × 100 image takes 20000 bytes in the first two and
     * 40000 in the third.
     */
    public static final int kThumbnailPixelFormatRGB555 = 0;
    public static final int kThumbnailPixelFormatRGB565 = 1;
    public static final int kThumbnailPixelFormatRGBA8888=2;
    public static final int kThumbnailRequestCmd =  73;
    public static final int kTickleCmd = 44;
    public static final int kToggleKeyStatesCmd = 46;
    public static final int kTouchInputCmd = 152;
    /**
     * Transport states: Initializing 0, Opened 1, Aborted 2, Closed 3.
     */
    public static final int kTransportAborted = 2;
    public static final int kTransportClosed = 3;
	public final static int kTransportInitializing = 0;
    public static final int kTransportOpened = 1;
    public static final int kTutorIsSendingWinDataError = 5;
    /**
     * The UDP file commands are begin 115, end 116, data 117; only begin and end have session ids
     * (24 and 25).
     */
    public static final int kUDPFileBeginCmd = 115;
    public static final int kUDPFileBeginSessionCmd = 24;
    public static final int kUDPFileDataCmd = 117;
    public static final int kUDPFileEndCmd = 116;
    public static final int kUDPFileEndSessionCmd = 25;
    public static final int kUbuntu = 24;
    public static final int kUndefinedArch = 0;
    /**
     * Each kUndefined value is 0, so a zero-initialised field reads as undefined in every one of
     * these groups.
     */
    public static final int kUndefinedCmd = 0;
    public static final int kUndefinedOS = 0;
    public static final int kUndefinedProtocol = 0;
    public static final int kUndefinedTransport = 0;
    public static final int kUndefinedVariant = 0;
    public static final int kUnixOS = 7;
    /**
     * kUnknown and kUnknownError are both -1, below every non-negative code.
     */
    public static final int kUnknown = -1;
    public static final int kUnknownEncryptionError = 2;
    public static final int kUnknownError = -1;
    public static final int kUnknownTokenError = 6;
    public static final int kUnsupported = 14;
    public static final int kUnsupportedAppType = 7;
    public static final int kUserChangedCmd = 65;
    public static final int kUserDefinedAnswers = 0;
    public static final int kUserName = 0;
    public static final int kUserRejected = 2;
    public static final int kValidateOperator = 5;
	public static final int kValidatePinSession =       1;
    public static final int kVentura = 38;
    public static final int kVideoChat = 2;
    public static final int kVideoHintCmd = 35;
    /**
     * Video hints: FrameEnd 0, FrameBegin 1, FadeLogout 2.
     */
    public static final int kVideoHintFadeLogout = 2;
    public static final int kVideoHintFrameBegin = 1;
    public static final int kVideoHintFrameEnd = 0;
    /**
     * View states use 0 to 5 in the same order as the thumbnail states; view modes Share 0, Watch
     * 1, Control 2 and scaling Proportional 0, ScaledToFit 1, FixedSize 2 reuse the same small
     * numbers.
     */
    public static final int kViewAborted = 5;
    public static final int kViewAttached = 2;
    public static final int kViewAttaching = 1;
    public static final int kViewControl = 2;
    public static final int kViewDetached = 4;
    public static final int kViewDetaching = 3;
	public final static int kViewFixedSize =			2;
    public static final int kViewInitialized = 0;
	public final static int kViewProportional =			0;
    public static final int kViewRemote = 0;
    public static final int kViewScaledToFit = 1;
    public static final int kViewShare = 0;
	public final static int kViewShow =					1;
    public static final int kViewWatch = 1;
    public static final int kVncProtocol = 2;
    public static final int kVncSession = 2;
    public static final int kWarningIcon = 3;
    public static final int kWarningSeverity = 2;
    /**
     * WebAssembly has three separate values: variant 32, OS family 13 and architecture 4.
     */
    public static final int kWebAssembly = 32;
    public static final int kWebAssemblyOS = 13;
    public static final int kWebAssemblyVMArch = 4;
    /**
     * The web control commands fill 131 to 135: restrict-all 131, unrestricted 132, approved-only
     * 133, block-restricted 134, filter 135.
     */
    public static final int kWebControlApprovedOnlyCmd = 133;
    public static final int kWebControlBlockRestrictedCmd = 134;
    public static final int kWebControlFilterCmd = 135;
    public static final int kWebControlItems = 23;
    public static final int kWebControlRestrictAllCmd = 131;
    public static final int kWebControlUnrestrictedCmd = 132;
    public static final int kWebInterfaceNotEnabled = 4;
    public static final int kWhiteboardColourCmd = 176;
    public static final int kWhiteboardColourSessionCmd = 45;
    public static final int kWhiteboardFontCmd = 169;
    public static final int kWhiteboardFontSessionCmd = 38;
    public static final int kWhiteboardImageCmd = 170;
    public static final int kWhiteboardImageSessionCmd = 39;
    public static final int kWhiteboardMouseEventCmd = 168;
    public static final int kWhiteboardMouseEventSessionCmd = 37;
    public static final int kWhiteboardPenWidthCmd = 174;
    public static final int kWhiteboardPenWidthSessionCmd = 43;
    public static final int kWhiteboardToolCmd = 175;
    public static final int kWhiteboardToolSessionCmd = 44;
    public static final int kWinDataCmd = 25;
    public static final int kWinDataSetCursorCmd = 26;
    public static final int kWindowedShow = 1;
    /**
     * The platform-variant codes from kUndefinedVariant 0 to kSonoma 39 use each number once
     * across Windows, Linux, mobile, browser and macOS names; Windows 10 is 18 and Windows 11 22,
     * with server and UWP entries taking the numbers in between.
     */
    public static final int kWindows10 = 18;
    public static final int kWindows11 = 22;
    /**
     * The OS-family codes run from kUndefinedOS 0 to kWebAssemblyOS 13. They overlap the variant
     * numbers: kWindows16OS and kWindows95 are both 1, kWindows95OS and kWindows98 both 2.
     */
    public static final int kWindows16OS = 1;
    public static final int kWindows2000 = 7;
    public static final int kWindows2003 = 9;
    public static final int kWindows2008 = 11;
    public static final int kWindows2012 = 14;
    public static final int kWindows2012R2 = 16;
    public static final int kWindows2016 = 17;
    public static final int kWindows2019 = 20;
    public static final int kWindows2022 = 21;
    public static final int kWindows7 = 12;
    public static final int kWindows8 = 13;
    public static final int kWindows81 = 15;
    public static final int kWindows95 = 1;
    public static final int kWindows95OS = 2;
	public final static int kWindows98= 2;
    public static final int kWindowsCE = 5;
    public static final int kWindowsCEOS = 5;
    public static final int kWindowsME = 3;
    public static final int kWindowsNT = 6;
    public static final int kWindowsOS = 4;
    public static final int kWindowsRTOS = 12;
    public static final int kWindowsStoreApplications = 25;
    public static final int kWindowsUWP = 19;
    public static final int kWindowsVista = 10;
    public static final int kWindowsXP = 8;
    public static final int kWlanInfoCmd = 48;
    public static final int kWlanStatus = 2;
    public static final int kWriteEmail = 3;
    public static final int kWriteFileCmd = 99;
    public static final int kWriteFileSessionCmd = 21;
    public static final int kWrongNetwork = 17;
    /**
     * kX64Arch 2 and kX86Arch 1 complete the architecture set that starts with kUndefinedArch 0.
     */
    public static final int kX64Arch = 2;
    public static final int kX86Arch = 1;

    /**
     * The tag ids from here are sorted by name, so their numbers (0 up to 577) appear in no order;
     * to pick a number for a new tag, search the values, not the neighbouring lines. The eight 2FA
     * tags use 565 to 572.
     */
    public static final int tag2FAConnection = 567;
    public static final int tag2FAGateway = 566;
    public static final int tag2FAIssuer = 570;
    public static final int tag2FAMode = 565;
    public static final int tag2FAPasskey = 569;
    public static final int tag2FASuffix = 571;
    public static final int tag2FAUrl = 568;
    public static final int tag2FAUser = 572;
    public static final int tagAbortReason = 468;
    public static final int tagAcceptedLicenceTypes = 465;
    public static final int tagAccessToken = 463;
    public static final int tagAcknowledgeCount = 205;
    public static final int tagAcknowledgeTime = 203;
    public static final int tagAction = 43;
    public static final int tagAddChatToJournal = 164;
    public static final int tagAddress= 15;
    public static final int tagAesActive = 113;
    public static final int tagAlignment = 488;
    public static final int tagAllowHuge = 399;
    public static final int tagAnnouncerAppType = 220;
    public static final int tagAnswer = 329;
    public static final int tagAnswerButtonEnabled = 327;
    public static final int tagAnswerEditEnabled = 328;
    public static final int tagAnswerIsCaseSensitive = 382;
    public static final int tagAnswerMode = 336;
    public static final int tagAnswerResult = 347;
    public static final int tagAnswerTime = 346;
    public static final int tagAnswerTimeLimit = 345;
    public static final int tagAnswerTimeLimitEnabled = 344;
    public static final int tagAppType = 56;
    public static final int tagAppVariant = 34;
    public static final int tagApplicationControlAction = 447;
    public static final int tagApplicationControlItems = 448;
    public static final int tagApplicationControlMode = 445;
    /**
     * The three ascending-order tags are size 400, name 401, time 402.
     */
    public static final int tagAscendingOrderName = 401;
    public static final int tagAscendingOrderSize = 400;
    public static final int tagAscendingOrderTime = 402;
    public static final int tagAttributes = 271;
    public static final int tagAuthenticatorType = 458;
    public static final int tagAutoBounceEnabled = 365;
    public static final int tagAutoHide = 415;
    public static final int tagAwaitUserAcknowledgement = 95;
    public static final int tagAzureClientIdentifier = 469;
    public static final int tagBatteryLevel = 304;
    public static final int tagBitsPerSample = 522;
    public static final int tagBlankScreen = 225;
    public static final int tagBlob = 23;
    public static final int tagBlockSize = 281;
    public static final int tagBlocksLeft = 282;
    public static final int tagBounceAvailable = 350;
    public static final int tagBouncePosition = 349;
    public static final int tagBroadcastFlags = 199;
    public static final int tagBuildSpec = 82;
    public static final int tagBytesTransfered = 288;
    public static final int tagCDDVDAccessMode = 506;
    public static final int tagCDDVDAllowExecutables = 507;
    public static final int tagCanDeclineChat = 162;
    public static final int tagCanDoApplicationControl = 446;
    public static final int tagCanDoAudio = 107;
    public static final int tagCanDoCDControl = 512;
    public static final int tagCanDoChatEx = 111;
    public static final int tagCanDoChecksum = 109;
    public static final int tagCanDoClipData = 110;
    public static final int tagCanDoCompression = 103;
    public static final int tagCanDoDesEncrypt = 108;
    public static final int tagCanDoDeviceControl = 505;
    public static final int tagCanDoDropbox = 154;
    public static final int tagCanDoEcho = 102;
    public static final int tagCanDoExtDeltaFileTransfer = 114;
    public static final int tagCanDoFileTransfer = 153;
    public static final int tagCanDoFrames = 144;
    public static final int tagCanDoFunctionKeys = 152;
    public static final int tagCanDoInventory = 116;
    public static final int tagCanDoLListFiles = 100;
    public static final int tagCanDoLockMouseAndKeyboard = 151;
    public static final int tagCanDoLogOn = 503;
    public static final int tagCanDoLogOut = 504;
    public static final int tagCanDoLogin = 106;
    public static final int tagCanDoMouseWheel = 121;
    public static final int tagCanDoMuteSound = 515;
    public static final int tagCanDoObjectives2 = 577;
    public static final int tagCanDoOneNoteJournal = 492;
    public static final int tagCanDoPin = 134;
    /**
     * The power and session capability tags run 500 (power on) to 504 (log out).
     */
    public static final int tagCanDoPowerOff = 501;
    public static final int tagCanDoPowerOn = 500;
    public static final int tagCanDoQandA = 319;
    public static final int tagCanDoReboot = 502;
    public static final int tagCanDoRewards = 520;
    public static final int tagCanDoSListFiles = 99;
    public static final int tagCanDoSecKey2 = 120;
    public static final int tagCanDoShow = 534;
    public static final int tagCanDoSmartcardAuth = 130;
    public static final int tagCanDoStudentUI = 519;
    public static final int tagCanDoSysInfo = 105;
    public static final int tagCanDoUSBControl = 513;
    public static final int tagCanDoUnicodeKey = 313;
    public static final int tagCanDoViewControl = 147;
    public static final int tagCanDoViewShare = 146;
    public static final int tagCanDoViewWatch = 145;
    public static final int tagCanDoWebControl = 441;
    public static final int tagCanDoWebcamControl = 514;
    public static final int tagCanDoWhiteboard = 497;
    public static final int tagCanDoWirelessState = 155;
    public static final int tagCanLeaveChat = 163;
    public static final int tagCanRequestPrnDriver = 104;
    public static final int tagCapsLockOn = 214;
    public static final int tagCaption = 45;
	public static final int tagCategory =5;
    public static final int tagChannel = 68;
    public static final int tagChannelIsUtf8 = 478;
    public static final int tagChannelPresent = 67;
    public static final int tagChannelSpec = 69;
    public static final int tagCharEncoding = 292;
    public static final int tagCharacter = 172;
    public static final int tagChatAlwaysVisible = 160;
    public static final int tagChatClientName = 157;
    public static final int tagChatID = 159;
    public static final int tagChatMasterIsSilent = 161;
    public static final int tagChatMember = 158;
    public static final int tagChatTopic = 156;
    public static final int tagChecksum = 261;
    public static final int tagCipherAlgorithm = 536;
    public static final int tagCksPerBlock = 285;
    public static final int tagClassCode = 552;
	/**
	 * The lowest tag ids start with tagObjectID 0, tagClassID 1, tagToken 2, tagNode 3, tagType 4,
	 * tagCategory 5, tagGroup 6, tagCode 7 and tagVersion 8, spread through the alphabetical list.
	 */
	public static final int tagClassID = 1;
    public static final int tagClassname = 241;
    public static final int tagClearTeamPoints = 380;
    public static final int tagClientID = 404;
	public static final int tagCloudId =									459;
    public static final int tagCloudState = 551;
    public static final int tagCloudStorageItem = 467;
    public static final int tagCloudStorageType = 453;
	public static final int tagCode =7;
    public static final int tagCodePage = 140;
    public static final int tagColor = 330;
    public static final int tagColorBits = 136;
	public static final int tagColorDepth =189;
    public static final int tagColumns = 487;
    public static final int tagCommand = 396;
    public static final int tagCommandLine = 422;
    public static final int tagComputerName = 217;
    public static final int tagConnectTime = 78;
	public static final int tagContinuing =275;
    public static final int tagCopyright = 451;
    public static final int tagCoreVersion = 9;
    public static final int tagCount = 61;
    public static final int tagCurDirName = 395;
    /**
     * The cursor tags take 558 to 562: image 558, width 559, height 560, hot X 561, hot Y 562.
     */
    public static final int tagCursorHeight = 560;
    public static final int tagCursorHotX = 561;
    public static final int tagCursorHotY = 562;
    public static final int tagCursorImage = 558;
    public static final int tagCursorWidth = 559;
    public static final int tagCustomField1 = 243;
    public static final int tagCustomField2 = 244;
	public static final int tagData =274;
    public static final int tagDataObjects = 460;
	public static final int tagDate =272;
    public static final int tagDateTime = 201;
    public static final int tagDay = 210;
    public static final int tagDepartment = 54;
    public static final int tagDescription = 58;
    public static final int tagDesiredImageFormat = 439;
    public static final int tagDeviceID = 431;
    public static final int tagDeviceIdentifiers = 473;
    public static final int tagDeviceName = 550;
    public static final int tagDisableViewControl = 150;
    public static final int tagDisableViewShare = 149;
    public static final int tagDisableViewWatch = 148;
    public static final int tagDisplayName = 25;
    public static final int tagDomain = 498;
	public static final int tagDrive = 393;
	public static final int tagDriveStatsinMB =115;
    public static final int tagEmail = 417;
    public static final int tagEnableStudentNotes = 574;
    public static final int tagEnableStudentResources = 575;
    public static final int tagEnclosureType = 477;
    public static final int tagEncoding = 55;
	public static final int tagEncryptLevel =137;
    public static final int tagEntityId = 424;
	public static final int tagError =260;
    public static final int tagEventInjectionVersionCode = 543;
    public static final int tagExcludeFromRecent = 303;
    public static final int tagExcludeIfCorrect = 370;
	public static final int tagExcludeIfIncorrect =372;
    public static final int tagExpiryDate = 420;
    public static final int tagExternalIPAddress = 554;
    public static final int tagExtra = 65;
    public static final int tagFileList = 279;
    public static final int tagFilePermission = 280;
    public static final int tagFileSize = 287;
    public static final int tagFileSystemItem = 466;
    public static final int tagFirst = 398;
    public static final int tagFixPrintCapture = 101;
    public static final int tagFlags = 48;
    public static final int tagFlagsMask = 51;
    public static final int tagFontSize = 490;
    public static final int tagForename = 239;
    public static final int tagFormat = 57;
    public static final int tagFreeSpace = 286;
    public static final int tagFromDateTime = 197;
    public static final int tagFunCaps = 316;
    public static final int tagGateway= 30;
    public static final int tagGatewayKey = 549;
    public static final int tagGeneratedId = 491;
    public static final int tagGroup = 6;
    public static final int tagGroupID = 405;
    public static final int tagGroupMode = 390;
    public static final int tagGroupName = 391;
    public static final int tagGroups = 392;
    public static final int tagHTML = 489;
    public static final int tagHandle = 262;
    public static final int tagHandle2 = 263;
    public static final int tagHasACPower = 305;
    public static final int tagHaveExistingTeams = 381;
    public static final int tagHeight = 36;
    public static final int tagHelpRequest = 410;
    public static final int tagHelpRequestLevel = 414;
    public static final int tagHelpRequestMessage = 412;
    public static final int tagHelpRequestTime = 413;
    public static final int tagHelpRequestUsername = 411;
    public static final int tagHostname = 14;
    public static final int tagHwnd = 430;
    public static final int tagIcon = 73;
    public static final int tagImage = 294;
    public static final int tagImageBase64 = 449;
    public static final int tagImageFormat = 437;
    public static final int tagImageMask = 436;
    public static final int tagImagePixelFormat = 438;
    public static final int tagInactivityTimeout = 98;
    public static final int tagIncludeAbsentClients = 516;
    public static final int tagInput = 178;
    public static final int tagInterval = 77;
    public static final int tagInventory = 311;
    public static final int tagInventoryBin = 310;
    public static final int tagIsCloudProduct = 90;
    public static final int tagIsConnectable = 517;
    public static final int tagIsExcluded = 334;
    public static final int tagIsListening = 523;
    public static final int tagIsPeerReviewee = 358;
    public static final int tagIsRecording = 524;
    public static final int tagIsSelected = 333;
    public static final int tagIsTouchAvailable = 531;
    public static final int tagIsWebSocket = 518;
    public static final int tagIterationCount = 541;
    public static final int tagJournalItemType = 483;
    public static final int tagJournalStarted = 493;
    public static final int tagJournalType = 484;
    public static final int tagKeepWallpaper = 166;
    public static final int tagKey = 11;
    public static final int tagKeyLength = 542;
    public static final int tagKeyPressed = 173;
    public static final int tagKeystroke = 171;
    public static final int tagKeywords = 444;
    public static final int tagLanguageCode = 293;
    public static final int tagLatLong = 476;
    public static final int tagLegacyPassword = 96;
    public static final int tagLength = 10;
    public static final int tagLessonObjectives = 257;
    public static final int tagLessonOutcome = 258;
    public static final int tagLessonRoom = 255;
    public static final int tagLessonTeacher = 256;
    public static final int tagLessonTitle = 254;
	public static final int tagLicenceAuthorisation =464;
    public static final int tagLicenceVersion = 421;
    public static final int tagLicensedCount = 419;
    public static final int tagLicensee = 418;
    public static final int tagLocalAddress = 79;
    public static final int tagLocalControlActive = 169;
    public static final int tagLocalControlActiveDuringScreenShare = 170;
    public static final int tagLocalStudentID = 332;
    public static final int tagLockKeyboard = 226;
    public static final int tagLockMouse = 227;
    public static final int tagLockScreen = 228;
	public static final int tagLockStudentSoundVolume =526;
	public static final int tagMacAddress =26;
	public static final int tagMacAddressFromGateway =27;
	public static final int tagMacAddressSubstitute =28;
	/**
	 * The value of tagManufacturer, 425, is on the following line; tagModel 426 and tagTitle 429
	 * are split the same way.
	 */
	public static final int tagManufacturer =
            425;
	public static final int tagMatchName =84;
    public static final int tagMaxBlocks = 283;
    public static final int tagMaxFiles = 397;
    public static final int tagMaxPacketSize = 92;
    public static final int tagMaxPocketSize = 284;
    public static final int tagMaxTransportPacket = 91;
    public static final int tagMaximum = 50;
    public static final int tagMaximumBounceCount = 366;
	public static final int tagMaximumSessionCount =428;
	public static final int tagMaximumSlaveCount =427;
	public static final int tagMaximumStudentSoundVolume =525;
    public static final int tagMessage = 72;
    public static final int tagMessageFallback = 71;
    public static final int tagMessageID = 52;
    public static final int tagMicrophoneActive = 529;
    public static final int tagMinimum = 49;
	public static final int tagMinimumEncryptLevel =138;
	public static final int tagMode =37;
	public static final int tagModel =
            426;
    public static final int tagMonitorCount = 218;
    public static final int tagMonitorInfo = 190;
    public static final int tagMonitorMicrophoneActivity = 530;
	public static final int tagMonitorNumber =191;
	/**
	 * The monitor rectangle tags are Left 192, Top 193, Right 194, Bottom 195, so a monitor's
	 * width is the Right value minus the Left value, e.g. 1920 - 0 = 1920.
	 */
	public static final int tagMonitorRectBottom =195;
	public static final int tagMonitorRectLeft =192;
	public static final int tagMonitorRectRight =194;
	public static final int tagMonitorRectTop =193;
	public static final int tagMonitorSelection =219;
    public static final int tagMonitorSpeakerActivity = 528;
	public static final int tagMonitors =196;
    public static final int tagMonth = 211;
    public static final int tagMouseButton = 174;
    public static final int tagMouseDeltaWheel = 177;
    public static final int tagMousePosX = 175;
    public static final int tagMousePosY = 176;
    public static final int tagMuteSound = 511;
    public static final int tagName = 13;
	public static final int tagNewPath =268;
    public static final int tagNextRoundAvailable = 341;
	public static final int tagNode =3;
    public static final int tagNsm1100OrLater = 133;
    public static final int tagNsm700OrLater = 112;
    public static final int tagNsm850OrLater = 118;
    public static final int tagNsm900OrLater = 122;
    public static final int tagNsm910OrLater = 125;
    public static final int tagNsmCanDoRemoteCmd = 123;
    public static final int tagNss1050OrLater = 131;
    public static final int tagNss700OrLater = 117;
    public static final int tagNss750OrLater = 119;
    public static final int tagNss800OrLater = 124;
    public static final int tagNss802OrLater = 126;
    public static final int tagNss850OrLater = 127;
    public static final int tagNss900OrLater = 128;
    public static final int tagNss950OrLater = 129;
    public static final int tagNumLockOn = 215;
	public static final int tagObjectID =       0;
    public static final int tagOccurence = 209;
    public static final int tagOemName = 31;
    public static final int tagOffice365SchoolsAccessToken = 456;
    public static final int tagOffset = 265;
    public static final int tagOffsetHigh = 266;
    public static final int tagOneDriveAccessToken = 455;
    public static final int tagOneNoteAccessToken = 457;
    public static final int tagOneNoteClientUrl = 480;
    public static final int tagOneNoteWebUrl = 481;
    public static final int tagOnlySelectOnce = 368;
    public static final int tagOnlyShowPlacedStudents = 374;
    public static final int tagOpenMode = 276;
    public static final int tagOperatorName= 200;
    public static final int tagOrganisation = 416;
    public static final int tagPackageId = 81;
    public static final int tagPackageName = 80;
    public static final int tagPage = 485;
    public static final int tagPalSize = 139;
    public static final int tagPalette = 188;
    public static final int tagParentToken = 482;
    public static final int tagPassword = 20;
    public static final int tagPath = 267;
    public static final int tagPeerChannel = 409;
    public static final int tagPeerIsCorrectCount = 355;
    public static final int tagPeerIsIncorrectCount = 356;
    public static final int tagPeerName = 407;
    public static final int tagPeerReview = 353;
    public static final int tagPeerReviewOn = 351;
    public static final int tagPeerReviewResult = 354;
    public static final int tagPeerReviewed = 352;
    public static final int tagPeerRevieweeToken = 357;
    public static final int tagPeerUsername = 408;
    public static final int tagPendingCount = 237;
    public static final int tagPin = 312;
    /**
     * The platform tags run 86 to 89: platform 86, OS 87, variant 88, architecture 89.
     */
    public static final int tagPlatform =    86;
    public static final int tagPlatformArch = 89;
    public static final int tagPlatformOS = 87;
    public static final int tagPlatformVariant = 88;
    public static final int tagPlaySound = 74;
    public static final int tagPort = 16;
    public static final int tagPosition = 348;
    public static final int tagPrefix = 22;
    public static final int tagPreviousDisplayName = 479;
    public static final int tagPrimaryGateway = 547;
    public static final int tagPrivacyPolicyUrl = 450;
    public static final int tagProcessId = 434;
    public static final int tagProductCode = 76;
    public static final int tagProductName = 32;
    public static final int tagProductShortName = 33;
    public static final int tagProductVer = 29;
    public static final int tagProtocol = 18;
	public static final int tagProtocolVer =    93;
	public static final int tagPublishTutor =85;
    public static final int tagPunishForIncorrect = 371;
    public static final int tagQandACmdMask = 320;
    public static final int tagQuestionMode = 337;
    public static final int tagQuestionType = 338;
    public static final int tagQuickLaunchType = 423;
    public static final int tagRandomSelectCount = 367;
	public static final int tagRandomStudentCount =383;
    public static final int tagRandomStudentIterationCount = 385;
    public static final int tagRandomStudentIterationInterval = 386;
    public static final int tagRandomStudentIterationsLeft = 387;
    public static final int tagRandomStudentSelectedStudents = 388;
    public static final int tagRandomStudentSoundEnabled = 384;
    public static final int tagRandomTeamCount = 379;
    public static final int tagRealName = 24;
    public static final int tagReason = 75;
    public static final int tagReceiveBuffers = 94;
    public static final int tagReceiveTime = 202;
    public static final int tagRecipientCount = 204;
    public static final int tagReconnectActive = 289;
    public static final int tagReconnectAddress = 290;
    public static final int tagReconnectGuid = 291;
    public static final int tagRefresh = 555;
    public static final int tagRegisterClassname = 248;
    public static final int tagRegisterCustomField1 = 250;
    public static final int tagRegisterCustomField2 = 251;
    public static final int tagRegisterForename = 246;
    public static final int tagRegisterResponseStatus = 253;
    public static final int tagRegisterStudentID = 249;
    public static final int tagRegisterSurname = 247;
    public static final int tagRegisterUsername = 245;
    public static final int tagRejectCode = 59;
    public static final int tagRejectString = 60;
    public static final int tagRemonstrating = 406;
    public static final int tagRemoteControlActive = 168;
    public static final int tagRemoteLicensed = 563;
    public static final int tagRemotePath = 269;
    public static final int tagRemoteScreenBigCache = 184;
    /**
     * The remote screen tags take 179 to 186: cache size, color bits, palette size, width, height,
     * big cache, X offset and Y offset in that order.
     */
    public static final int tagRemoteScreenCacheSize = 179;
    public static final int tagRemoteScreenColorBits = 180;
    public static final int tagRemoteScreenHeight = 183;
    public static final int tagRemoteScreenPalSize = 181;
    public static final int tagRemoteScreenWidth = 182;
    public static final int tagRemoteScreenXOffset = 185;
    public static final int tagRemoteScreenYOffset = 186;
    /**
     * The requested-view tags take 295 to 302: interval, width, height, color bits, format, flags,
     * monitor selection and monitor count.
     */
    public static final int tagRequestedColorBits = 298;
    public static final int tagRequestedFlags = 300;
    public static final int tagRequestedFormat = 299;
    public static final int tagRequestedHeight = 297;
    public static final int tagRequestedInterval = 295;
    public static final int tagRequestedMonitorCount = 302;
    public static final int tagRequestedMonitorSelection = 301;
    public static final int tagRequestedWidth = 296;
    public static final int tagRequireSSL = 564;
	public static final int tagResetCompressor =142;
	public static final int tagResponses= 360;
	public static final int tagResult =62;
    public static final int tagRewardChange = 317;
    public static final int tagRewardCount = 318;
    public static final int tagRewardForCorrect = 369;
    public static final int tagRoom = 66;
    public static final int tagRoomID = 403;
    public static final int tagRoswellClient = 135;
    public static final int tagRotation = 389;
    public static final int tagRoundNumber = 340;
    public static final int tagRows = 486;
    public static final int tagSISId = 470;
    public static final int tagSafeguardingGroupId = 553;
    public static final int tagSamplesPerSecond = 521;
    public static final int tagScale = 38;
    public static final int tagScreenScrape = 224;
    public static final int tagScrollLockOn = 216;
    public static final int tagSecondaryGateway = 548;
    public static final int tagSecretKeyAlgorithm = 535;
    public static final int tagSecretKeyAlgorithmSpec = 539;
    public static final int tagSecurityKey = 83;
    public static final int tagSeed = 63;
    public static final int tagSeekHow = 278;
    public static final int tagSeekPos = 277;
    public static final int tagSendScreen = 165;
    public static final int tagSender = 70;
    public static final int tagSerialNumber = 97;
    public static final int tagSession = 21;
    public static final int tagSettingsKey = 540;
    public static final int tagSeverity = 545;
    public static final int tagShow = 222;
    public static final int tagShowFlags = 223;
    public static final int tagShowQandADialog = 325;
    public static final int tagShowRandomIndicator = 335;
    public static final int tagShowResponses = 326;
    public static final int tagShowResultsAtStudents = 373;
    public static final int tagShowStudentUI = 533;
    public static final int tagShowSurveyEnabled = 236;
    public static final int tagSignInStatus = 461;
    public static final int tagSignedIn = 259;
    public static final int tagSize = 264;
    public static final int tagSizeInMB = 394;
    public static final int tagSound = 339;
    public static final int tagSpeakerActive = 527;
    public static final int tagSpeculativeLogin = 143;
    public static final int tagState = 435;
    public static final int tagStorageProvider = 462;
    public static final int tagStudentHasRegistered = 252;
    public static final int tagStudentID = 242;
    public static final int tagStudentName = 331;
    public static final int tagStudentResourceURL = 576;
	public static final int tagStudentSelectedState =364;
    public static final int tagStudentSoundEnabled = 376;
    public static final int tagStudentSoundVolume = 378;
    public static final int tagStudentStateMask = 363;
    public static final int tagStudentsInfo = 361;
    public static final int tagStudentsState = 362;
    public static final int tagSubnetMask = 499;
    public static final int tagSurname = 240;
    public static final int tagSurvey = 229;
    public static final int tagSurveyAnswerKey = 233;
    public static final int tagSurveyAnswerType = 235;
    public static final int tagSurveyAnswers = 232;
    public static final int tagSurveyQuestion = 231;
    public static final int tagSurveyResponseStatus = 238;
    public static final int tagSurveyResult = 230;
    public static final int tagSurveyTotals = 234;
    public static final int tagTargetAppType = 221;
    public static final int tagTeamDetails = 359;
    public static final int tagTeamMemberCount = 324;
    public static final int tagTeamMembers = 323;
    public static final int tagTeamName = 321;
    public static final int tagTeamToken = 322;
	public static final int tagTempPath =270;
    public static final int tagText = 46;
    public static final int tagThinClient = 132;
    public static final int tagThinkingTime = 343;
    public static final int tagThinkingTimeEnabled = 342;
	public static final int tagTime =273;
    public static final int tagTimeInterval = 544;
	public static final int tagTimeout =47;
    public static final int tagTiming = 206;
	public static final int tagTitle =
            429;
    public static final int tagToDateTime = 198;
    public static final int tagToken = 2;
    public static final int tagTool = 496;
    public static final int tagTransactionID = 432;
    public static final int tagTransactionResponse = 433;
    public static final int tagTransport = 17;
    public static final int tagTransportSessionId = 64;
    public static final int tagTutorId = 573;
    public static final int tagTutorSoundEnabled = 375;
    public static final int tagTutorSoundVolume = 377;
    public static final int tagType = 4;
	public static final int tagURL =315;
    public static final int tagUSBAccessMode = 508;
    public static final int tagUSBAllowExecutables = 509;
    public static final int tagUSBStorageDevicePresent = 532;
    public static final int tagUniqueID = 53;
	public static final int tagUpdateRequired =44;
	public static final int tagUseCompression =167;
    public static final int tagUserCancelled = 454;
    public static final int tagUserEmailAddresses = 472;
    public static final int tagUserId = 475;
    public static final int tagUserIds = 474;
    public static final int tagUsername = 19;
    public static final int tagUsernames = 471;
    public static final int tagUtilsInjectionKey = 537;
    public static final int tagUtilsLegacyKey = 538;
    public static final int tagValidatePin = 314;
    public static final int tagValue = 12;
    public static final int tagVendorUrl = 452;
    public static final int tagVersion = 8;
    public static final int tagVideoHint = 187;
	public static final int tagViewCacheSize =141;
    public static final int tagWebControlAction = 442;
    public static final int tagWebControlItems = 443;
    public static final int tagWebControlMode = 440;
    public static final int tagWebFilter = 546;
    public static final int tagWebRTCMode = 556;
    public static final int tagWebRTCURL = 557;
    public static final int tagWebcamAccessMode = 510;
    /**
     * The schedule tags take 207 to 213: week days, week parity, occurrence, day, month, year and
     * zone, with the range start and end at 197 and 198.
     */
    public static final int tagWeekDays = 207;
    public static final int tagWeekParity = 208;
    public static final int tagWhiteboardLeader = 495;
    public static final int tagWhiteboardMouseEvent = 494;
	public static final int tagWidth =35;
    public static final int tagWlanAddress = 309;
    public static final int tagWlanLevel = 307;
    public static final int tagWlanName = 306;
    public static final int tagWlanType = 308;
	/**
	 * tagX 39 and tagY 40 are followed by tagXdelta 41 and tagYdelta 42, so each delta tag is its
	 * position tag plus 2.
	 */
	public static final int tagX =39;
	public static final int tagXdelta =41;
	public static final int tagY =40;
	public static final int tagYdelta =42;
    public static final int tagYear = 212;
    public static final int tagZone = 213;

}
