/*
 * Handles a reply typed into a notification's remote input by sending the text stored under
 * reply_text to the chat of the active session. If a step finds nothing (no remote input results,
 * no active session, no chat or no text) or sending fails, notifications are refreshed instead.
 */
package com.zalmetix.school.student.receiver;

import app.notification.StudentNotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.RemoteInput;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.Chat;
import com.zalmetix.decatur.object.ChatContainer;
import com.zalmetix.decatur.object.CoreInterfaceObject;
import com.zalmetix.school.student.service.NativeService;

public class ChatReplyReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    Bundle bundle = RemoteInput.getResultsFromIntent( intent);
    if (bundle != null) {
      CharSequence reply = bundle.getCharSequence("reply_text");
      CoreInterfaceObject interfaceObject = NativeService.getActiveSession();
      if (interfaceObject != null) {
        Chat chat = ChatContainer.getChatForSession(interfaceObject.getToken());
        if (chat != null && reply != null) {
          try {
            chat.sendMessage(reply.toString());
            // Returning here skips the refresh, so the refresh runs only on the paths where
            // nothing was sent.
            return;
          } catch (CoreMissingException e) {
            Log.e(e);
          }
        }
      }
    }
    StudentNotifications.refreshNotifications(context);
  }
}
