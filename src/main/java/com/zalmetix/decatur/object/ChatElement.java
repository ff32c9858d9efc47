package com.zalmetix.decatur.object;

/**
 * One history entry: either a message or a system event, with one flag for each event kind.
 */
public class ChatElement {
  /** Member name related to a chat message event */
  private String member;
  /** Text associated to a chat message event */
  private String text;
  /** Indicates this item is a system message */
  private boolean mIsSystemMessage = false;
  /** Indicates this item is a user join event */
  private boolean isJoinMessage = false;
  /** Indicates this item is a user leave event */
  private boolean isLeaveMessage = false;
  /** Indicates this item is the start point of a chat session */
  private boolean isChatStartedAtMessage = false;
  /** Indicates this item is a local chat message */
  private boolean mIsYou = false;

  public static Object createFromFields(String member, String text) {
    // Creates a plain message that is neither local nor a system entry.
    return new ChatElement(member, text);
  }

  public static ChatElement getChatStartedAtElement(String date) {
    // The date text goes in text, and member stays empty.
    ChatElement toReturn = new ChatElement("", date);
    toReturn.isChatStartedAtMessage = true;
    return toReturn;
  }

  public static ChatElement getJoinElement(String user) {
    // Join and leave entries carry the user name in member and empty text.
    ChatElement toReturn = new ChatElement(user, "");
    toReturn.isJoinMessage = true;
    return toReturn;
  }

  public static ChatElement getLeaveElement(String user) {
    ChatElement toReturn = new ChatElement(user, "");
    toReturn.isLeaveMessage = true;
    return toReturn;
  }

  public ChatElement(String member, String text) {
    this(member, text, false);
  }

  public ChatElement(String member, String text, boolean isYou) {
    this.member = member;
    this.text = text;
    this.mIsYou = isYou;
  }

  /**
   * member stays null here; getMember returns "" for it.
   */
  public ChatElement(boolean systemMessage, String text) {
    this.mIsSystemMessage = systemMessage;
    this.text = text;
  }

  public String getMember() {
    return (member == null) ? "" : member;
  }

  public String getText() {
    return (text == null) ? "" : text;
  }

  public boolean isJoinMessage() {
    return isJoinMessage;
  }

  public boolean isLeaveMessage() {
    return isLeaveMessage;
  }

  public boolean isSystemMessage() {
    // True for a start, join or leave entry, or when the system flag is set.
    return isChatStartedAtMessage || isLeaveMessage || isJoinMessage || mIsSystemMessage;
  }

  public boolean isSystemMessageOrYou() {
    return isSystemMessage() || isYou();
  }
  
  public boolean isYou() {
    return mIsYou;
  }

  @Override
  public String toString() {
    // Returns the raw text, which can be null, unlike getText.
    return text;
  }
}
