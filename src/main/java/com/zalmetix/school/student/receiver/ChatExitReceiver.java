package com.zalmetix.school.student.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.Chat;
import com.zalmetix.decatur.object.ChatContainer;
import com.zalmetix.decatur.object.CoreInterfaceObject;
import com.zalmetix.school.student.service.NativeService;

/**
 * Ejects the active session from its chat and disconnects; nothing happens when no session is
 * active or it has no chat.
 */
public class ChatExitReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    CoreInterfaceObject interfaceObject = NativeService.getActiveSession();
    if (interfaceObject != null) {
      Chat chat = ChatContainer.getChatForSession(interfaceObject.getToken());
      if (chat != null) {
        try {
          // A missing core is only logged; there is no retry.
          chat.ejectSession(interfaceObject.getToken());
          chat.disconnect();
        } catch (CoreMissingException e) {
          Log.e(e);
        }
      }
    }
  }
}
