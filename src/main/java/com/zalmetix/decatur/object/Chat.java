package com.zalmetix.decatur.object;

import static com.zalmetix.decatur.DecaturConstants.CN_CHAT;
import static com.zalmetix.decatur.DecaturConstants.CN_CHATCLOSE;
import static com.zalmetix.decatur.DecaturConstants.CN_CHATMEMBERJOINED;
import static com.zalmetix.decatur.DecaturConstants.CN_CHATMEMBERLEFT;

import com.zalmetix.decatur.CoreInterfaceable;
import com.zalmetix.decatur.Notifiable;
import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps one core chat identified by mToken. It holds history, members and the unread count, and
 * informs per-chat and global listeners.
 */
public class Chat extends CoreInterfaceObject {
  /** When set, sessions joining or leaving are bound to or unbound from this chat */
  public static boolean MANAGER = false;
  // Static Members
  //
  /** Set of global listeners for all Chat objects */
  private static List<GlobalChatListenable> sGlobalChatListeners =
    Collections.synchronizedList(new ArrayList<GlobalChatListenable>());
  // Member Variables
  //
  /** Number of unread chat messages on this object */
  private int mUnreadMessages = 0;
  /** Notifiable instance associated to this objects core chat token */
  protected Notifiable mChatNotifiable = new Notifiable() {
    @Override
    public void onNotification(int notification, int object, int context, int extra) {
      // Codes: 1 means new messages, 2 a member joined, 3 a member left, 4 the chat disconnected.
      // For 2 and 3, extra is the session. Any other code is only logged.
      Log.logNotification("ChatNotification", notification, object, context, extra);
      try {
        switch (notification) {
          // Message notifications
          case CN_CHAT: {
            // Each unread message goes through addChatElement so that history, the unread count
            // and listeners all update.
            for (ChatElement elem : getUnreadChatMessages()) {
              addChatElement(elem);
            }
          } break;
          // New User Joined
          case CN_CHATMEMBERJOINED: {
            addMember(getChatMember(extra));
          } break;
          // User Left
          case CN_CHATMEMBERLEFT: {
            removeMember(getChatMember(extra));
          } break;
          // Chat Session Disconnected
          case CN_CHATCLOSE: {
            disconnect();
          } break;
        }
      } catch (CoreMissingException e) {
        Log.e("ChatNotification", "Core missing", e);
      };
    }
  };
  /** Reference to the chat history */
  private ArrayList<ChatElement> mHistory = new ArrayList<ChatElement>();
  /** Current session members in this instance */
  private Map<Integer, ChatMemberData> mMembers = new ConcurrentHashMap<Integer, ChatMemberData>();
  /** Member representing the local session */
  private ChatMemberData mYou;
  /** List of listeners specific for this object */
  private final List<ChatListenable> mListeners = Collections.synchronizedList(new ArrayList<ChatListenable>());
  /** Indicates message content is being read */
  private boolean mBeingRead = false;

  /**
   * Create (or attach) chat object with the related chat ID
   * 
   * @param coreMod to use
   * @param session indicating the initiating remote session
   * @param chatID linked to the remote chat session
   * @throws CoreMissingException if the core is not yet loaded
   */
  protected Chat(CoreInterfaceable coreMod, int session, int chatID) throws CoreMissingException {
    super(coreMod);
    // Package State for accepting
    JSONObject obj = new JSONObject();
    try {
      obj.put("Session", session);
      obj.put("ChatID", chatID);
    } catch (JSONException e) {};
    // Accept the chat
    mToken = getCoreMod().acceptChat(getUserID(), obj.toString(), mChatNotifiable);
    // Notify global listeners
    synchronized (sGlobalChatListeners) {
      for (GlobalChatListenable l : sGlobalChatListeners) {
        // Global listeners are told before the local member is added, so getMembers is empty at
        // this point.
        l.onChatStarted(this);
      }
    }
    // Add yourself
    mYou = new ChatMemberData(getDeviceName(), session);
    // Local member is keyed by the accepted session, and that session is bound to this chat.
    mMembers.put(mYou.getSession(), mYou);
    // Add this session to a chat
    ChatContainer.setSessionInChat(this, session);
  }

  /**
   * Create and store a new instance of chat object allowing for messages to be exchanges with
   * other sessions
   * 
   * @param coreMod to use
   * @param topic of the new chat
   * @throws CoreMissingException if the core is not yet loaded
   */
  public Chat(CoreInterfaceable coreMod, String topic) throws CoreMissingException {
    super(coreMod);
    // Chat Creation State
    JSONObject obj = new JSONObject();
    try {
      obj.put("ChatTopic", topic);
    } catch (JSONException e) {};
    // Create the chat
    mToken = getCoreMod().createChat(getUserID(), obj.toString(), mChatNotifiable);
    // Notify global listeners
    synchronized (sGlobalChatListeners) {
      for (GlobalChatListenable l : sGlobalChatListeners) {
        l.onChatStarted(this);
      }
    }
    // Add yourself
    mYou = new ChatMemberData(getDeviceName(), -1);
    // In a chat created locally, the local member is keyed by -1.
    mMembers.put(mYou.getSession(), mYou);
  }

  /**
   * Add globally accessible chat listener
   * 
   * @param l to be added
   */
  public static void addGlobalListener(GlobalChatListenable l) {
    sGlobalChatListeners.add(l);
  }

  /**
   * Notify local listeners of a new chat member and add them to the list of members
   * 
   * @param data to be submitted to listeners
   */
  private void addMember(ChatMemberData data) {
    // The join entry is added, and counted as unread, before the member is stored.
    addChatElement(ChatElement.getJoinElement(data.getName()));
    // Bind the chat to this user
    if (MANAGER) {
      // Only while MANAGER is set does the container map this session to this chat.
      ChatContainer.setSessionInChat(this, data.getSession());
    }
    // Add to members list
    mMembers.put(data.getSession(), data);
    // Ensure the listeners for this chat know they've already arrived
    synchronized (mListeners) {
      for (ChatListenable l : mListeners) {
        l.onChatMemberAdded(this, data);
      }
    }
  }

  /**
   * Get Chat member data from the session indicated
   * 
   * @param session to create member data for
   * @return ChatMemberData for the session indicated
   */
  private ChatMemberData getChatMember(int session) {
    return (ChatMemberData) getCoreMod().getChatNotificationData(mToken, session, ChatMemberData.class);
  }

  /**
   * Get preferred name of the device (i.e. alias, computer name or model name), based on
   * the values which are set/available.
   * 
   * @return String containing the preferred name (of the device)
   */
  private String getDeviceName() {
    // Alias
    String toReturn = getCoreMod().name(0);
    // Computer Name
    if (toReturn.equals("")) {
      toReturn = getCoreMod().name(1);
    }
    // Fallback
    if (toReturn.equals("")) {
      // Used when both core names are empty.
      toReturn = "Android";
    }
    return toReturn;
  }

  /**
   * @return ChatElement array of messages unread by this chat
   */
  private ChatElement[] getUnreadChatMessages() {
    return (ChatElement[]) getCoreMod().receiveChat(mToken, -1, ChatElement.class);
  }

  /**
   * Remove listener globally from all Chat objects
   * 
   * @param l to be removed
   */
  public static void removeGlobalListener(GlobalChatListenable l) {
    sGlobalChatListeners.remove(l);
  }

  /**
   * Add message to chat history and notify all listeners
   * 
   * @param message to be added
   */
  public void addChatElement(ChatElement message) {
    synchronized (mHistory) {
      mHistory.add(message);
    }
    // Notify listeners
    synchronized (mListeners) {
      for (ChatListenable l : mListeners) {
        l.addChatElement(this, message);
      }
    }
    // Increment unread messages
    if (!mBeingRead) {
      // Messages are only counted while the chat is not being read; setBeingRead(true) resets the
      // count to 0.
      mUnreadMessages++;
    }
    // Notify listeners
    synchronized (sGlobalChatListeners) {
      for (GlobalChatListenable l : sGlobalChatListeners) {
        l.onChatMessage(this, message);
      }
    }
  }

  /**
   * Add chat listener specific to this chat object
   * 
   * @param l to be added
   */
  public void addListener(ChatListenable l) {
    // Check and add happen under one lock, so the same listener is never registered twice.
    synchronized (mListeners) {
      if (!mListeners.contains(l)) {
        mListeners.add(l);
      }
    }
  }

  /**
   * Returns true if this chat already contains a member with this session
   * 
   * @param session to be checked
   * @return true, if session is a known chat member
   */
  public boolean containsMember(int session) {
    return mMembers.containsKey(session);
  }

  /** Destroy this object from the core and prepare for de-allocation */
  @Override
  public void destroy() {
    try {
      synchronized (sGlobalChatListeners) {
        for (GlobalChatListenable l : sGlobalChatListeners) {
          l.onChatFinished(this);
        }
      }
      // Global listeners are informed even when no token was assigned; only a valid token is
      // closed.
      if (mToken != -1) {
        getCoreMod().closeChat(mToken);
      }
    } catch (CoreMissingException e) {
      Log.e(e);
    }
  }

  /** Close the chat session */
  public void disconnect() {
    // Removed from the container first, so lookups no longer find this chat while listeners are
    // being told.
    ChatContainer.removeChat(this);
    // Ensure listeners know they've been kicked
    synchronized (mListeners) {
      for (ChatListenable l : mListeners) {
        l.onDisconnected(this);
      }
    }
    destroy();
  }

  /**
   * Submit request with the Core to eject the provided session from the chat
   * if the session exists in this Chat object.
   * 
   * @param session to be ejected from this chat
   */
  public void ejectSession(int session) {
    // Unknown sessions are ignored. A known member is removed locally straight away.
    if (mMembers.containsKey(session)) {
      getCoreMod().ejectFromChat(mToken, session);
      removeMember(mMembers.get(session));
    }
  }

  /**
   * Submit request with the Core to eject the provided sessions from the chat
   * if the session exists in this Chat object.
   * 
   * @param sessions to be ejected
   */
  public void ejectSessions(List<Integer> sessions) {
    for (int session : sessions) {
      if (mMembers.containsKey(session)) {
        getCoreMod().ejectFromChat(mToken, session);
        removeMember(mMembers.get(session));
      }
    }
  }

  /** @return the history of chat messages associated with this object */
  public ArrayList<ChatElement> getHistory() {
    // Returns a copy taken under the history's lock, so a message added meanwhile cannot break it.
    synchronized (mHistory) {
      return new ArrayList<ChatElement>(mHistory);
    }
  }

  /** @return a set of member sessions in this chat object */
  public Set<Integer> getMembers() {
    // Returns a live view of the member map's keys.
    return mMembers.keySet();
  }

  /** @return the number of unread messages */
  public int getUnreadMessages() {
    return mUnreadMessages;
  }

  /**
   * Request Core to add the session indicated to this chat object
   * 
   * @param session to be added to this chat
   */
  public void inviteSession(int session) {
    getCoreMod().inviteToChat(mToken, session);
  }

  public void removeListener(ChatListenable l) {
    synchronized (mListeners) {
      mListeners.remove(l);
    }
  }

  /**
   * Remove member from chat, adding a leave message and notifying all listeners
   * 
   * @param memberData to be removed from this chat
   */
  protected void removeMember(ChatMemberData memberData) {
    // The leave entry is added before the member is removed.
    addChatElement(ChatElement.getLeaveElement(memberData.getName()));
    if (MANAGER) {
      ChatContainer.setSessionNotInChat(memberData.getSession());
    }
    // Remove from members list
    mMembers.remove(memberData.getSession());
    // Notify listeners
    synchronized (mListeners) {
      for (ChatListenable l : mListeners) {
        l.onChatMemberRemoved(this, memberData);
      }
    }
    // With MANAGER set, the chat closes itself once at most the local member is left.
    if (MANAGER && mMembers.size() <= 1) {
      disconnect();
    }
  }

  /**
   * Submit text based chat message to all recipients in the chat and add it to the local history.
   * 
   * @param message to be submitted
   */
  public void sendMessage(String message) {
    getCoreMod().sendChat(mToken, message);
    // Stored locally as the local member's own message, with isYou set.
    addChatElement(new ChatElement(mYou.getName(), message, true));
  }

  /**
   * Update the read status of the related chat 
   * 
   * @param isBeingRead which indicate if the message content is being read
   */
  public void setBeingRead(boolean isBeingRead) {
    this.mBeingRead = isBeingRead;
    if (mBeingRead) {
      mUnreadMessages = 0;
    }
    // Global listeners notified of change
    synchronized (sGlobalChatListeners) {
      for (GlobalChatListenable l : sGlobalChatListeners) {
        l.onChatBeingRead(this, mBeingRead);
      }
    }
  }

  /**
   * Listener for events of a single chat object
   */
  public static class ChatListenable {
    public void addChatElement(Chat object, ChatElement message) {
    }

    public void onChatMemberAdded(Chat object, ChatMemberData data) {
    }

    public void onChatMemberRemoved(Chat object, ChatMemberData data) {
    }

    public void onDisconnected(Chat object) {
    }
  }

  /** Listener for chat global events */
  public static class GlobalChatListenable {
    public void onChatBeingRead(Chat object, boolean isBeingRead) {
    }

    public void onChatFinished(Chat object) {
    }

    public void onChatMessage(Chat object, ChatElement element) {
    }

    public void onChatStarted(Chat object) {
    }
  }
}
