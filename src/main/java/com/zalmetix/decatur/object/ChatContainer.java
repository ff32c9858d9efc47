/*
 * Keeps two static maps: chats keyed by token, and sessions mapped to the chat they are in. The
 * create methods build a Chat, register it by token and then bind or invite sessions, depending on
 * the variant. removeChat unbinds every session that points at the chat and drops its token entry.
 * Creation and removal share the token map's lock.
 */
package com.zalmetix.decatur.object;

import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.exceptions.CoreMissingException;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ChatContainer {
  private static ConcurrentHashMap<Integer, Chat> mChats =
      new ConcurrentHashMap<Integer, Chat>();
  private static ConcurrentHashMap<Integer, Chat> mSessions =
      new ConcurrentHashMap<Integer, Chat>();
  
  public static Chat createChat(CoreInterfaceable coreInterfaceable,
      int session, int chatID) throws CoreMissingException {
    // The Chat constructor already binds the session, so the later call stores the same pair
    // again.
    synchronized(mChats) {
      Chat chat = new Chat(coreInterfaceable, session, chatID);
      mChats.put(chat.getToken(), chat);
      ChatContainer.setSessionInChat(chat, session);
      return chat;
    }
  }
  
  public static Chat createChat(CoreInterfaceable coreInterfaceable,
      String topic, int session) throws CoreMissingException {
    synchronized(mChats) {
      // A session that is already bound gets its existing chat back. Otherwise the session is only
      // invited here, not bound.
      if (!mSessions.containsKey(session)) {
        Chat chat = new Chat(coreInterfaceable, topic);
        chat.inviteSession(session);
        mChats.put(chat.getToken(), chat);
        return chat;
      } else {
        return mSessions.get(session);
      }
    }
  }

  public static Chat createChat(CoreInterfaceable coreInterfaceable,
      String topic, ArrayList<Integer> selectedElements)
          throws CoreMissingException {
    synchronized(mChats) {
      Chat chat = new Chat(coreInterfaceable, topic);
      for (int session : selectedElements) {
        // Bound sessions are skipped. For example, with [3, 7] where 7 is already in a chat, only
        // 3 is invited; the chat is created even if no one is invited.
        if (getChatForSession(session) == null) {
          chat.inviteSession(session);
        }
      }
      mChats.put(chat.getToken(), chat);
      return chat;
    }
  }
  
  public static Chat getChatForSession(int session) {
    return mSessions.get(session);
  }
  
  public static Chat getChatFromToken(int token) {
    return mChats.get(token);
  }
  
  public static void removeChat(Chat chat) {
    synchronized(mChats) {
      ArrayList<Integer> remove = new ArrayList<>();
      // Matching sessions are compared by identity and collected first, then removed after the
      // scan.
      for (int session : mSessions.keySet()) {
        if (mSessions.get(session) == chat) {
          remove.add(session);
        }
      }
      for (int session : remove) {
        mSessions.remove(session);
      }
      mChats.remove(chat.getToken());
    }
  }

  public static void setSessionInChat(Chat chat, int session) {
    mSessions.put(session, chat);
  }

  public static void setSessionNotInChat(int session) {
    mSessions.remove(session);
  }
}
