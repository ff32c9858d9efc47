/*
 * Edits a working copy of the student configuration in a settings screen, with a save action that
 * shows when that copy differs from the configuration the native service reports.
 * createContentView finds the views, wires the key-entry dialogs, and either builds a new working
 * copy and fills the views or reuses the static copy. onLayoutFinished posts the room-mode sync,
 * and onStart adds the edit listeners only while the wrapping service runs. Each listener writes
 * one value into the copy and then calls refreshSaveState. Saving checks the port, persists the
 * copy, stops the native service and, once it has stopped, broadcasts toward the splash screen and
 * finishes.
 */
package app.connected;

import app.group.PasswordSetFragment;
import app.menu.ActionItem;
import app.menu.MenuSection;
import app.res.resources.IdRes;
import app.res.resources.LayoutRes;
import app.res.resources.StringRes;
import app.resources.ActionType;
import app.resources.IntegerRes;
import app.service.NativeWrappingService;
import app.util.BundleUtils;
import app.util.ContextRange;
import app.util.MaxLengthWatcher;
import app.util.ToastHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmetix.decatur.exceptions.CoreMissingException;
import com.zalmetix.decatur.log.Log;
import com.zalmetix.decatur.object.StudentConfiguration;
import com.zalmetix.library.common.activity.DialogActivity;
import com.zalmetix.library.common.activity.SinglePaneActivity;
import com.zalmetix.library.view.LabeledCheckBox;
import com.zalmetix.library.view.LabeledEditText;
import com.zalmetix.school.student.activity.SplashActivity;
import com.zalmetix.school.student.service.NativeService;

import java.io.File;

public class ConfigurationFragment extends ActivityFragment
{
   /**
    * Created in onCreateActionBar. Its label gets a trailing "*" while the working copy has
    * unsaved differences.
    */
   private ActionItem       saveAction;
   /**
    * The view of saveAction, taken in onCreateActionBarView. refreshSaveState enables it only
    * while the working copy differs from the service's configuration.
    */
   private View             saveButton;
   private RadioButton      fixedRoomRadio;
   private RadioButton      roomListRadio;
   private RadioButton      manualRoomRadio;
   private LabeledEditText  roomField;
   private LabeledEditText  multipleRoomField;
   private LabeledCheckBox  autoStartCheck;
   private LabeledCheckBox  gatewayCheck;
   private LabeledEditText  gatewayAddressField;
   private LabeledEditText  gatewayKeyField;
   private LabeledEditText  multicastAddressField;
   private LabeledEditText  portField;
   private LabeledEditText  passwordField;
   private LabeledEditText  securityKeyField;
   private Button           gatewayButton;
   /**
    * Static, so the working copy outlives a recreated fragment. The saved-state branch in
    * createContentView reuses it instead of building a new one, unless the process was restarted.
    */
   private static StudentConfiguration configuration;
   /**
    * Built in createContentView. The port watcher uses it only to clear an error, and the save
    * click uses it to block saving.
    */
   private ContextRange     portValidator;

// ------ Listener

   private void bindListeners()
   {
      // Each listener copies one view value into configuration and then re-evaluates the save
      // state. If these are not bound, edits in the views never reach the working copy.
      gatewayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
      {
         @Override
         public void onCheckedChanged(CompoundButton compoundButton, boolean useGateway)
         {
            configuration.setUseGateway(useGateway);
            // The gateway address field and its key button follow the checkbox. The gateway key
            // field is not enabled or disabled here.
            setGatewayControlsEnabled(useGateway);
            refreshSaveState();
         }
      });

      autoStartCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
      {
         @Override
         public void onCheckedChanged(CompoundButton compoundButton, boolean autoStart)
         {
            configuration.setAutoStart(autoStart);
            refreshSaveState();
         }
      });

      gatewayAddressField.addTextChangedListener(new SimpleTextWatcher()
      {
         @Override
         public void afterTextChanged(Editable s)
         {
            configuration.setGatewayAddress(gatewayAddressField.getText().toString());
            refreshSaveState();
         }
      });

      gatewayKeyField.addTextChangedListener(new SimpleTextWatcher()
      {
         @Override
         public void afterTextChanged(Editable s)
         {
            configuration.setGatewayKey(gatewayKeyField.getText().toString());
            refreshSaveState();
         }
      });

      roomField.addTextChangedListener(new SimpleTextWatcher()
      {
         @Override
         public void afterTextChanged(Editable s)
         {
            // Only the first comma is removed per call, but deleting from the Editable changes it
            // again, so the watcher runs once more. Pasting "a,b,c" gives "ab,c" and then "abc",
            // so the fixed room never holds a comma.
            if ( s.toString().contains(",") )
            {
               s.delete(s.toString().indexOf(","),s.toString().indexOf(",")+1);
            }
            configuration.setRoom(roomField.getText().toString());
            refreshSaveState();
         }
      });

      multipleRoomField.addTextChangedListener(new SimpleTextWatcher()
      {
         @Override
         public void afterTextChanged(Editable s)
         {
            configuration.setMultipleRoom(multipleRoomField.getText().toString());
            refreshSaveState();
         }
      });

      // Caps the number of characters the port field accepts, using the maxPortLength integer
      // resource.
      portField.addTextChangedListener(new MaxLengthWatcher(portField.getEditText(), getResources().getInteger(IntegerRes.maxPortLength)));
      portField.addTextChangedListener(new SimpleTextWatcher()
      {
         @Override
         public void afterTextChanged(Editable s)
         {
            String portText = portField.getText().toString();
            // An empty field returns before touching configuration. The last valid port stays in
            // the copy, and clearing the field does not mark the screen as changed.
            if (portText.isEmpty())
               return;

            int port = Integer.parseInt(portText);
            // An out-of-range value only skips clearing the error. It is still stored in the copy
            // below and marks the screen changed, and the save click then rejects it with
            // wrongPortValidation.
            if (portValidator.isWithinRange(port))
               portField.clearError();

            configuration.setDefaultPort(Integer.parseInt(portField.getText().toString()));
            refreshSaveState();
         }
      });

      multicastAddressField.addTextChangedListener(new SimpleTextWatcher()
      {
         @Override
         public void afterTextChanged(Editable s)
         {
            configuration.setMulticastAddress(multicastAddressField.getText().toString());
            refreshSaveState();
         }
      });

      passwordField.addTextChangedListener(new SimpleTextWatcher()
      {
         @Override
         public void afterTextChanged(Editable s)
         {
            configuration.setPassword(passwordField.getText().toString());
            refreshSaveState();
         }
      });

      securityKeyField.addTextChangedListener(new SimpleTextWatcher()
      {
         @Override
         public void afterTextChanged(Editable s)
         {
            configuration.setSecurityKey(securityKeyField.getText().toString());
            refreshSaveState();
         }
      });

      // A single instance serves all three radios. It tells them apart by the id of the button
      // that changed.
      RoomModeListener roomModeListener = new RoomModeListener();
      fixedRoomRadio.setOnCheckedChangeListener(roomModeListener);
      roomListRadio.setOnCheckedChangeListener(roomModeListener);
      manualRoomRadio.setOnCheckedChangeListener(roomModeListener);
   }

   /**
    * Reacts only when a radio becomes checked. The setChecked(false) calls in selectRoomMode
    * therefore pass through without doing anything. The work is posted to the handler, so it runs
    * after the current check-change dispatch ends.
    */
   private class RoomModeListener implements CompoundButton.OnCheckedChangeListener
   {
      @Override
      public void onCheckedChanged(final CompoundButton button, boolean isChecked)
      {
         if ( isChecked )
         {
            handler.post(new Runnable()
            {
               @Override
               public void run()
               {
                  selectRoomMode(button.getId());
                  refreshSaveState();
               }
            });
         }
      }
   }

   /**
    * Leaves the two earlier callbacks empty, so each watcher above needs to override only
    * afterTextChanged.
    */
   abstract class SimpleTextWatcher implements TextWatcher
   {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after)
      {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {}
   }

   private void refreshSaveState()
   {
      // Skips the update while the fragment is detached, before the action bar item exists, or
      // when the native service has no instance.
      if ( getActivity() == null || saveAction == null || NativeService.getInstance() == null )
         return;

      try
      {
         // Compares with equals against the configuration the service holds. If they differ, the
         // button is enabled and the label reads the save text plus "*". If they are equal, the
         // button is disabled and the label has no marker. On CoreMissingException the error is
         // only logged, and the button keeps its previous state.
         if ( !configuration.equals(StudentConfiguration.getInstance(NativeService.getInstance())) )
         {
            saveButton.setEnabled(true);
            saveAction.setText(getResources().getString(StringRes.saveLabel) + "*");
         }
         else
         {
            saveButton.setEnabled(false);
            saveAction.setText(getResources().getString(StringRes.saveLabel));
         }
      }
      catch (CoreMissingException e)
      {
         Log.e(e);
      }
   }

   private void populateViews()
   {
      RadioButton buttonToSelect;
      // kFixedRoom maps to the fixed radio and kRoomList to the list radio. Any other mode value
      // falls through to the manual radio.
      if ( configuration.getRoomMode() == StudentConfiguration.kFixedRoom )
         buttonToSelect = fixedRoomRadio;
      else if ( configuration.getRoomMode() == StudentConfiguration.kRoomList )
         buttonToSelect = roomListRadio;
      else
         buttonToSelect = manualRoomRadio;
      // Only the radio is checked here. The room mode itself is applied by the callback posted
      // from onLayoutFinished, which reads the checked radio back.
      buttonToSelect.setChecked(true);

      roomField.setText(configuration.getRoom());
      multipleRoomField.setText(configuration.getMultipleRoom());
      // The port is shown as a decimal string. The port watcher later parses it back with
      // Integer.parseInt.
      portField.setText(String.valueOf(configuration.getDefaultPort()));
      multicastAddressField.setText(configuration.getMulticastAddress());
      passwordField.setText(configuration.getPassword());
      autoStartCheck.setChecked(configuration.getAutoStart());
      gatewayCheck.setChecked(configuration.usesGateway());
      // Applied directly rather than left to the gateway listener. setChecked only reaches a
      // listener that is already attached, and this call keeps the gateway controls in step either
      // way.
      setGatewayControlsEnabled(configuration.usesGateway());
      gatewayAddressField.setText(configuration.getGatewayAddress());
      gatewayKeyField.setText(configuration.getGatewayKey());
      securityKeyField.setText(configuration.getSecurityKey());
   }

   /**
    * Takes a view id (confRoomFixed, confRoomList or another id), not a StudentConfiguration mode
    * constant. It unchecks the other two radios itself. Fixed mode enables only the room field,
    * list mode enables only the multiple-room field, and manual mode enables neither and requests
    * no focus.
    */
   private void selectRoomMode(int roomMode)
   {
      if ( roomMode == IdRes.confRoomFixed )
      {
         roomListRadio.setChecked(false);
         manualRoomRadio.setChecked(false);
         roomField.setEnabled(true);
         multipleRoomField.setEnabled(false);
         roomField.requestFocus();
         configuration.setRoomMode(StudentConfiguration.kFixedRoom);
      }
      else if ( roomMode == IdRes.confRoomList )
      {
         fixedRoomRadio.setChecked(false);
         manualRoomRadio.setChecked(false);
         roomField.setEnabled(false);
         multipleRoomField.setEnabled(true);
         multipleRoomField.requestFocus();
         configuration.setRoomMode(StudentConfiguration.kRoomList);
      }
      else
      {
         fixedRoomRadio.setChecked(false);
         roomListRadio.setChecked(false);
         roomField.setEnabled(false);
         multipleRoomField.setEnabled(false);
         configuration.setRoomMode(StudentConfiguration.kManualRoom);
      }    //else
   } //selectRoomMode

   private void setGatewayControlsEnabled(boolean enabled)
   {
      gatewayAddressField.setEnabled(enabled);
      gatewayButton.setEnabled( enabled );
   }

// ------ Menu

   @Override
   public boolean onBack()
   {
      // Opens the sign-in screen in a SinglePaneActivity and finishes this activity. Returning
      // true marks the back press as handled, and the working copy is not saved.
      Intent intent = new Intent(getActivity(), SinglePaneActivity.class);
      intent.setAction(SignInFragment.class.getCanonicalName());
      startActivity(intent);
      getActivity().finish();
      return true;
   }

   @Override
   public void onStart()
   {
      super.onStart();

      // Listeners are added only while NativeWrappingService reports that it is running. Otherwise
      // the views can be edited but the working copy and the save state stay unchanged.
      if (NativeWrappingService.isRunning() == false)
         return;

      bindListeners();
   }

// ------ Layout

   @Override
   protected void onLayoutFinished(Bundle savedInstanceState)
   {
      super.onLayoutFinished(savedInstanceState);
      // Posted so that it runs after populateViews has checked a radio. It reads that radio back,
      // defaulting to manual when neither fixed nor list is checked. selectRoomMode then sets the
      // field enabling, the focus and the mode on the copy.
      handler.post(new Runnable()
      {
         @Override
         public void run()
         {
            int selected = fixedRoomRadio.isChecked()?IdRes.confRoomFixed:roomListRadio.isChecked()?IdRes.confRoomList:IdRes.confRoomManual;
            selectRoomMode(selected);
         }
      });
   }

   @Override
   protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState)
   {
      // Inflated without a parent. The caller attaches the returned view.
      View view = inflater.inflate(LayoutRes.fragment_conf, null);

      // Inflate the layout for this fragment
      fixedRoomRadio = (RadioButton) view.findViewById(IdRes.confRoomFixed);
      roomListRadio = (RadioButton) view.findViewById(IdRes.confRoomList);
      manualRoomRadio = (RadioButton) view.findViewById(IdRes.confRoomManual);

      autoStartCheck = (LabeledCheckBox) view.findViewById(IdRes.confAutoConnect);
      gatewayCheck = (LabeledCheckBox) view.findViewById(IdRes.confGateway);
      gatewayAddressField = (LabeledEditText) view.findViewById(IdRes.confGatewayAddress);
      gatewayKeyField = (LabeledEditText) view.findViewById(IdRes.confGatewayKey);

      roomField = (LabeledEditText) view.findViewById(IdRes.confRoom);
      multipleRoomField = (LabeledEditText) view.findViewById(IdRes.confMultipleRooms);
      multicastAddressField = (LabeledEditText) view.findViewById(IdRes.confMulticastAddress);
      portField = (LabeledEditText) view.findViewById(IdRes.confPort);
      passwordField = (LabeledEditText) view.findViewById(IdRes.confAccessKey);
      securityKeyField = (LabeledEditText) view.findViewById(IdRes.confSecurityKey);
      gatewayButton = (Button)view.findViewById(IdRes.confEnterGatewayKey);
      Button passwordButton = (Button)view.findViewById(IdRes.confEnterAccessKey);
      Button securityKeyButton = (Button)view.findViewById(IdRes.confEnterSecurityKey);
      // Built from the activity context. It supplies the valid port range for both the watcher and
      // the save check.
      portValidator = new ContextRange(getActivity());

      // -- Seven clicks within five seconds open the hidden test configuration
      view.findViewById(IdRes.conf_hidden_hook_view).setOnClickListener(
          new HiddenOptionsClickListener()
      );

      // The access key and gateway key are masked as dots. The security key field keeps its plain
      // display.
      passwordField.setTransformationMethod(new PasswordTransformationMethod());
      gatewayKeyField.setTransformationMethod(new PasswordTransformationMethod());
      passwordButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            Intent intent = new Intent(getActivity(), DialogActivity.class);
            intent.setAction(PasswordSetFragment.class.getCanonicalName());
            // Request codes 1, 4 and 5 pick the field that handleActivityResult fills in. The same
            // code is also passed as an extra to the dialog.
            intent.putExtra("REQUEST_CODE", 1);
            // Started through the activity, so the result is delivered to the activity under
            // request code 1.
            getActivity().startActivityForResult(intent, 1);
         }
      });

      securityKeyButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            Intent intent = new Intent(getActivity(), DialogActivity.class);
            intent.setAction(PasswordSetFragment.class.getCanonicalName());
            // Request code 4 routes the dialog's result into securityKeyField.
            intent.putExtra("REQUEST_CODE", 4);
            getActivity().startActivityForResult(intent, 4);
         }
      });

      gatewayButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            Intent intent = new Intent(getActivity(), DialogActivity.class);
            intent.setAction(PasswordSetFragment.class.getCanonicalName());
            // Request code 5 routes the dialog's result into gatewayKeyField.
            intent.putExtra("REQUEST_CODE", 5);
            getActivity().startActivityForResult(intent, 5);
         }
      });

      // A fresh start builds a new working copy from the service, and so does a recreation in a
      // new process, where the static copy is gone. Otherwise, on recreation, the static copy is
      // kept and only the dependent UI state is refreshed.
      if (savedInstanceState == null || configuration == null)
      {
         try
         {
            // Relies on saveButton already having been set by onCreateActionBarView. If
            // construction throws CoreMissingException, the error is logged and the views are left
            // unpopulated.
            saveButton.setEnabled(false);
            configuration = new StudentConfiguration(NativeService.getInstance(), true);
            populateViews();
         }
         catch (CoreMissingException e)
         {
            Log.e(e);
         }

          /*
           * Warn when /proc/net/igmp is missing: such devices may not
           * support multicast.
           */
          if (!new File("/proc/net/igmp").exists()) {
              Log.w("ConfigurationFragment", "File /proc/net/igmp is missing, multicast file distribution and show may not work to this device");
              // Uses the string resource id directly. The toast lasts Toast.LENGTH_LONG.
              Toast warningToast = Toast.makeText(getActivity(), StringRes.multicastMissingWarning, Toast.LENGTH_LONG);
              // Allows the long warning to wrap instead of being cut to one line. Text toasts have
              // no view from API 30 on; they wrap by themselves.
              if (warningToast.getView() != null) {
                 // Assumes the toast's view is a LinearLayout whose first child is the TextView
                 // holding the message.
                 TextView toastText = (TextView)((LinearLayout)warningToast.getView()).getChildAt(0);
                 toastText.setSingleLine(false);
              }
              warningToast.show();
          }

      }
      else
      {
         // On recreation, only the gateway enabling and the save state are recomputed from the
         // kept static copy. populateViews is not called again.
         setGatewayControlsEnabled(configuration.usesGateway());
         refreshSaveState();
      }

      return view;
   }

   /**
    * The first click starts a ResetThread, and every click increments clickCount. Only the exact
    * seventh click opens ConfigTestFragment. Five seconds after the first click, the count and
    * thread are cleared, so seven clicks in three seconds open the screen, while five clicks and a
    * pause start counting from zero again.
    */
   class HiddenOptionsClickListener implements View.OnClickListener {

    /**
     * Non-null while a five-second window is open. A later click in that window does not start
     * another timer.
     */
    Thread thread;
    private int clickCount = 0;

    @Override
    public void onClick(View v) {
      if (thread == null) {
        thread = new ResetThread();
        thread.start();
      }
      clickCount++;
      if (clickCount == 7){
        Intent intent = new Intent(getActivity(), SinglePaneActivity.class);
        intent.setAction(ConfigTestFragment.class.getCanonicalName());
        getActivity().startActivity(intent);
      }
    }
    class ResetThread extends Thread {

      @Override
      public void run() {
        try {
          // Sleeps on its own thread, so the five-second window never blocks the UI.
          Thread.sleep(5000);
          // The reset runs on the UI thread, where the clicks read and count.
          handler.post(new Runnable()
          {
            @Override
            public void run()
            {
              clickCount = 0;
              thread = null;
            }
          });
        } catch (Exception e) {
          //no op, just finish the thread
        }
      }
    }
  }


  /**
   * Takes the save button's view from saveAction. This needs onCreateActionBar to have assigned
   * saveAction before this runs.
   */
  @Override
   protected void onCreateActionBarView(MenuSection section)
   {
      super.onCreateActionBarView(section);
      saveButton = saveAction.getView();
   }

   @Override protected void onCreateActionBar(MenuSection section)
   {
      super.onCreateActionBar(section);
      // Sets the title, a leading back item that routes through onBack, and the save item. The
      // save item is kept in saveAction so refreshSaveState can relabel it.
      section.setTitle(getResources().getString(StringRes.confTitle));
      section.addLeadingItem(new ActionItem(ActionType.back, StringRes.backLabel, new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            onBack();
         }
      }));

      section.addItem(saveAction = new ActionItem(ActionType.save, StringRes.saveLabel, new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            String portText;
            try
            {
               portText = portField.getText().toString();
               // Reads the port from the field, not from the copy. An empty field or a value
               // outside portValidator's range shows wrongPortValidation and returns before
               // anything is saved.
               if (portText.isEmpty() || portValidator.isWithinRange(Integer.parseInt(portText)) == false){
                  portField.setError(getString(StringRes.wrongPortValidation));
                  return;
               } else {
                  portField.clearError();
               }
               // Persists the working copy first. CoreMissingException skips the toast and the
               // service stop, and only logs.
               configuration.save();
               ToastHelper.show(getActivity(), StringRes.conf_changes_saved2, Toast.LENGTH_LONG);
               // The activity is finished only inside onStopped, after the native service has
               // stopped.
               NativeWrappingService.stopNativeService(new NativeWrappingService.StopCallback() {
                  @Override
                  public void onStopped() {
                     // Broadcasts with SplashActivity's canonical name and an empty string, then
                     // finishes this activity.
                     ConfigurationFragment.this.onBroadcastAction(new Intent(), SplashActivity.class.getCanonicalName(), "", true);
                     getActivity().finish();
                  }
               });
            }
            catch (CoreMissingException e)
            {
               Log.e(e);
            }
         }}));
   }

   @Override public void handleActivityResult(int requestCode, int resultCode, Intent data)
   {
      // Only RESULT_OK results are applied, and the request code picks the field: 1 the access
      // key, 4 the security key, 5 the gateway key. Setting the text runs that field's watcher if
      // one is bound, which copies the value into configuration and refreshes the save state.
      if (requestCode == 1 && resultCode == Activity.RESULT_OK)
      {
         passwordField.setText(BundleUtils.getStringFromIntent(data));
      }
      if (requestCode == 4 && resultCode == Activity.RESULT_OK)
      {
         securityKeyField.setText(BundleUtils.getStringFromIntent(data));
      }
      if (requestCode == 5 && resultCode == Activity.RESULT_OK)
      {
         gatewayKeyField.setText(BundleUtils.getStringFromIntent(data));
      }
   }

}
