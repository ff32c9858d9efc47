/*
 * Holds a chat member's name and session number. getName turns a null name into an empty string,
 * while toString returns the name as stored.
 */
package com.zalmetix.decatur.object;

/** Name and session of a chat member */
public class ChatMemberData {
  private String name;
  private int session;
  
  public static Object createFromFields (String name, int session) {
    return new ChatMemberData(name, session);
  }

  public ChatMemberData(String name, int session) {
    this.name = name;
    this.session = session;
  }
  
  public String getName() {
    return (name == null) ? "" : name;
  }
  
  public int getSession() {
    return session;
  }
  
  @Override
  public String toString() {
    return name;
  }
}
