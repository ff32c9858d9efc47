/*
 * Gives the sign-in tests steps a user takes: typing into a field, picking an action-bar menu
 * option, clicking a labelled action, and answering a dialog activity. Every step ends by settling
 * the phone, so the next step sees the screen the app has moved to. Views are found by walking the
 * whole window tree of the top activity, and a missing option or action fails with an
 * AssertionError. answer and settle carry out two things the stub phone leaves undone: passing a
 * closed dialog's result to the activity below it, and destroying a service that stopped itself.
 */
package app.connected;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import app.menu.ActionItem;
import app.model.ActionItems;
import app.res.resources.StringRes;
import com.zalmetix.library.view.LabeledEditText;
import com.zalmetix.school.student.start.Classroom;
import java.util.ArrayList;
import java.util.List;

/** What a person does on the action bars and dialogs of the sign-in and settings screens. */
final class SignInSteps {

  private SignInSteps() {}

  /** Types text into a field of the top screen (a LabeledEditText or an EditText). */
  static void type(Classroom c, int id, String text) {
    View v = c.phone.top().findViewById(id);
    // The field may be a plain EditText, which the cast expects; any other view type makes the
    // cast fail.
    if (v instanceof LabeledEditText) ((LabeledEditText) v).setText(text);
    else ((EditText) v).setText(text);
    c.phone.settle();
  }

  /** Opens the settings from the sign-in screen's menu. */
  static void settings(Classroom c) {
    menu(c, c.phone.app.getString(StringRes.configuration));
  }

  /** Chooses the option named text from the top screen's action-bar menu. */
  static void menu(Classroom c, String text) {
    // Searches the whole window, because the menu spinner sits in the action bar and not in the
    // fragment's views.
    for (View v : views(c.phone.top().getWindow().getDecorView())) {
      if (v instanceof Spinner && ((Spinner) v).getAdapter() instanceof ActionItems) {
        Spinner s = (Spinner) v;
        // Matching starts at position 1, so the item at position 0 is never chosen.
        for (int i = 1; i < s.getAdapter().getCount(); i++) {
          if (((ActionItems.Option) s.getAdapter().getItem(i)).getLabel().equals(text)) {
            s.setSelection(i);
            // Settles before returning so the chosen option's screen has already opened.
            c.phone.settle();
            return;
          }
        }
      }
    }
    throw new AssertionError("no menu option " + text);
  }

  /** Clicks the action-bar item labelled with the string textRes (Save shows as Save* when due). */
  static void action(Classroom c, int textRes) {
    String text = c.phone.app.getString(textRes);
    for (View v : views(c.phone.top().getWindow().getDecorView())) {
      // A prefix match lets a label such as "Save*" match the Save string.
      if (v.getTag() instanceof ActionItem
          && ((TextView) v.findViewById(app.res.Id.action_label)).getText().toString().startsWith(text)) {
        v.performClick();
        // Uses this class's settle, so a service that stops itself because of the action is also
        // torn down.
        settle(c);
        return;
      }
    }
    throw new AssertionError("no action " + text);
  }

  /**
   * Presses a dialog's action; when that closes the dialog, its result goes to the screen below
   * that asked for it, as the system does.
   */
  static void answer(Classroom c, int textRes) {
    Activity dialog = c.phone.top();
    Activity caller = null;
    // Finds the activity directly below the dialog in the list; if the dialog is at index 0 the
    // loop never tests it and caller stays null.
    for (int i = c.phone.activities.size() - 1; i > 0; i--) {
      if (c.phone.activities.get(i).get() == dialog) caller = c.phone.activities.get(i - 1).get();
    }
    action(c, textRes);
    // The result is passed on only when the action finished the dialog; an action that leaves it
    // open, such as a refused password, passes nothing.
    if (dialog.isFinishing()) {
      shadowOf(caller).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
      c.phone.settle();
    }
  }

  /**
   * Runs the app until it settles; a service that stopped itself is destroyed as the system does
   * (Phone hands on stopService only).
   */
  static void settle(Classroom c) {
    c.phone.settle();
    // Iterates over a copy of the keys because matching services are removed from the map inside
    // the loop.
    for (String name : new ArrayList<>(c.phone.services.keySet())) {
      if (shadowOf(c.phone.services.get(name).get()).isStoppedBySelf()) {
        c.phone.services.remove(name).destroy();
        // Gives the app time to react to the service being destroyed before the next service is
        // checked.
        c.phone.settle(1500);
      }
    }
  }

  /**
   * Returns the view and all its descendants depth first, parents before their children.
   */
  private static List<View> views(View v) {
    List<View> out = new ArrayList<>();
    out.add(v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i)));
    }
    return out;
  }
}
