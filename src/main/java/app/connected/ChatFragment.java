/*
 * Shows one chat's messages in a list and lets the user send text to it or leave it. onResume
 * looks up the chat from the int token in the fragment arguments, builds a fresh adapter from the
 * chat's history and attaches chatListener to the chat and connectListener to each member's
 * session. onPause detaches both. New messages reach the list through chatListener, which posts
 * them to viewHandler. Sending goes through sendText, from either the keyboard's send action or a
 * release on the send button. A disconnect of the chat or of any watched member session navigates
 * up.
 */
package app.connected;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.menu.ActionItem;
import app.menu.MenuSection;
import app.menu.res.ActionType;
import app.model.ActionItems;
import app.model.ChatAdapter;
import app.res.resources.DrawableRes;
import app.res.resources.IdRes;
import app.res.resources.LayoutRes;
import app.res.resources.StringRes;
import app.util.BundleUtils;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.Chat;
import com.zalmetix.decatur.object.ChatContainer;
import com.zalmetix.decatur.object.ChatElement;
import com.zalmetix.decatur.object.ControlSession;
import com.zalmetix.decatur.object.Session;
import com.zalmetix.school.student.service.NativeService;

import java.util.ArrayList;

/**
 * Shows the conversation of a chat and lets the user send messages to it
 * or leave it.
 */
public class ChatFragment extends SessionFragment
{
 
  /**
   * Rebuilt on every onResume that finds a chat, and null before that, which is why chatListener
   * checks it before posting.
   */
  ChatAdapter chatAdapter;
  
  /**
   * A list view which shows the messages of the chat
   */
  ListView messageList;

  /**
   * Set in onResume from the argument token. It is null when no chat matches, so every later use
   * checks it first.
   */
  private Chat chat;
  /**
   * Created in createContentView with the no-argument constructor, so it runs work on the looper
   * of the thread that inflated the view. chatListener needs it to exist before any element
   * arrives.
   */
  protected Handler viewHandler;
  
  /**
   * Added to each member's session in onResume. Any one of those sessions disconnecting leaves
   * this screen; the state argument is ignored.
   */
  Session.ConnectStatusListenable connectListener = new Session.ConnectStatusListenable()
  {
    
    @Override
    public void onDisconnected(Session session, int state)
    {
      onNavigateUp();
    }
  };

  /**
   * Registered in onResume and removed in both onPause and onDestroy.
   */
  Chat.ChatListenable chatListener = new Chat.ChatListenable() 
  {

    // Elements arriving before the adapter exists are dropped. Later ones are added and shown on
    // viewHandler's thread.
    @Override
    public void addChatElement( Chat _chat, final ChatElement element)
    {
      if (chatAdapter != null)
      {
        viewHandler.post(new Runnable()
        {          
          @Override
          public void run()
          {
            chatAdapter.addElement(getHostActivity(), element);
            // Without this notification the list would not redraw to show the element just added.
            chatAdapter.notifyDataSetChanged();
          }
        });
      }      
    }    
    
    @Override
    public void onDisconnected(Chat chat)
    {
      // An exception from onNavigateUp here is logged rather than passed back to the chat that
      // called the listener.
      try
      {
        onNavigateUp();
      } catch (Exception e)
      {
        Log.e(e);
      }
    }
    
  };

  /**
   * Empty text is ignored. Otherwise the text is sent and the field is cleared. If sendMessage
   * throws CoreMissingException, setText is skipped, so the typed text stays in the field.
   */
  private void sendText(EditText field)
  {
    try
    {
      // The send button path reaches this method without any length check, so this test is what
      // keeps an empty message from being sent.
      if (field.getText().toString().equals(""))
      {
        return;
      }
    
        chat.sendMessage(field.getText().toString());
        field.setText("");
    } catch (CoreMissingException e)
  {
    Log.e("ChatFragment" , "Exception sending message" , e.getStackTrace());
  }
    
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    
    // The chat listener and the member sessions' disconnect listener are removed here, as
    // onResume adds them again. The chat listener removal is repeated in onDestroy.
    if (chat != null)
    {
      chat.removeListener(chatListener);
      // Uses the same filter as onResume, so only sessions that could have received the listener
      // are asked to remove it.
      for (int token : chat.getMembers())
      {
        if (token != -1 && ControlSession.getSession(token) != null)
        {
          ControlSession.getSession(token).removeListener(connectListener);
        }
      }
    }
    
  }    
    
  /**
   * Loads the chat named in the arguments and listens to it and to the
   * sessions of its members; closes the activity when the chat is gone.
   */
  @Override
  public void onResume()
  {
    super.onResume();
    
    // A fresh lookup on every resume, so the chat can change or disappear while the fragment is
    // paused.
    chat = ChatContainer.getChatFromToken(BundleUtils.getIntValue(getArguments())); 
    
    if (chat != null)
    {
      // The adapter gets its own ArrayList, so the elements it adds later do not change the list
      // that was passed in from the chat's history.
      chatAdapter = new ChatAdapter(getHostActivity(), new ArrayList<ChatElement>(chat.getHistory()))
      {              
        @Override
        public String getJoinFormat()
        {
          // Both formats are read from the app resources each time the adapter asks for them.
          return getAppResources().getString(StringRes.chat_join_format);
        }

        @Override
        public String getMessageFormat()
        {
          return getAppResources().getString(StringRes.chat_message_format);
        }
      }; 
      
      messageList.setAdapter(chatAdapter);
      
      chat.addListener(chatListener);
      // Member tokens of -1, and members with no session on this device, are skipped. Every
      // other member's session gets the disconnect listener.
      for (int token : chat.getMembers())
      {
        if (token != -1 && ControlSession.getSession(token) != null)
        {
          ControlSession.getSession(token).addListener(connectListener);          
        }
      }
    } else
    {
      // With no chat for the token there is nothing to show, so the whole host activity closes.
      getHostActivity().finish();
    }
  }         
  
  @Override
  protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState)
  {    
    ViewGroup root = (ViewGroup) inflater.inflate(LayoutRes.fragment_chat, null);

    viewHandler = new Handler();
    
    messageList = (ListView) root.findViewById(IdRes.message_list);

    final EditText editText = (EditText) root.findViewById(IdRes.message_input);
    
    // Returning false lets the list still receive the touch for scrolling after the keyboard is
    // hidden.
    messageList.setOnTouchListener  (new View.OnTouchListener()
    {      
      @Override
      public boolean onTouch(View v, MotionEvent event)
      {
        ChatFragment.this.hideKeyboard();
        return false;
      }
    });

    editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    
    // Every editor action is consumed by returning true, but only IME_ACTION_SEND with non-empty
    // text sends.
    editText.setOnEditorActionListener(new TextView.OnEditorActionListener()
    {      
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
      {
          if (actionId == EditorInfo.IME_ACTION_SEND)
          {
            if (v.getText().toString().length() < 1) return true;
            sendText((EditText)v);
          }
          
          return true;
      }
    });
    
    Button button = (Button) root.findViewById(IdRes.send_button);
    // The layout may have no send button; in that case only the keyboard action can send.
    if (button != null)
    {
      button.setText(getAppResources().getString(StringRes.send));
      
      // Sends when the finger is lifted. Returning true for every event consumes the touch, so the
      // button's own click handling never runs.
      button.setOnTouchListener(new View.OnTouchListener()
        {
          @Override
          public boolean onTouch(View v, MotionEvent event)
          {
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
              sendText(editText);
            }
            return true;
          }
        });
    }
 
    return root;    
  }
  
  /**
   * Function to add action bar icons at the top of the Screen
   */
  @Override
  protected void onCreateActionBar(MenuSection menuSection)
  {
    super.onCreateActionBar(menuSection);

    menuSection.addLeadingItem(new ActionItem(ActionType.CLOSE, StringRes.close, new View.OnClickListener()
    {      
      @Override
      public void onClick(View v)
      {
        getActivity().finish();        
      }
    }));

    // The overflow item has no title or click listener of its own; its single entry leaves the
    // chat.
    menuSection.addItem(new ActionItem(ActionType.OVERFLOW, null, null, 
        new ActionItems.Entry[]{ new ActionItems.Entry()
          {            
            
            @Override
            public String getTitle()
            {
              return getResources().getString(StringRes.leave_chat);
            }

            @Override
            public void onSelected()
            {
              leaveChat();              
            }

            @Override
            public Drawable getIcon()
            {
              Context context = getActivity();
              return ResourcesCompat.getDrawable(context.getResources(), DrawableRes.uninstall, context.getTheme());
            }
       }}));

    menuSection.setTitle(getResources().getString(StringRes.chat_title));
  }
  
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    
    if (chat != null) chat.removeListener(chatListener);  
    
  }

  
  /**
   * Removes the active session from the chat, disconnects it and leaves
   * the screen.
   */
  public void leaveChat()
  {
    try
    {
      // Leaving needs both an active session and a chat. The active session's token is ejected
      // before the chat is disconnected. The keyboard is still hidden and the screen left even
      // when neither is present or the call throws.
      if (NativeService.getActiveSession() != null && chat != null)
      {
        chat.ejectSession(NativeService.getActiveSession().getToken());
        chat.disconnect();
      }
    } catch (CoreMissingException e)
    {
      Log.e("ChatFragment" , "Exception calling disconnect on ChatContainer" , e.getStackTrace()); 
    }
    
    hideKeyboard();

    onNavigateUp();
  }  
  
}
