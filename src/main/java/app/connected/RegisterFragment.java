/*
 * Shows a registration form for the active session and writes the student's answers back to it.
 * The session's Register decides which teacher, room and lesson lines appear, which of forename,
 * surname, class and student id are asked for, and the labels of up to two custom questions. On
 * first creation the forename and surname are pre-filled from the student's stored name.
 * Submitting checks that every visible field is non-empty, strips surrogate characters, stores the
 * answers on the register, rebuilds the student's name from the visible name fields and finishes
 * the activity. While resumed, a session listener redraws the form on register updates and closes
 * it on a close event.
 */
package app.connected;

import app.menu.ActionItem;
import app.menu.MenuSection;
import app.res.resources.IdRes;
import app.res.resources.LayoutRes;
import app.res.resources.StringRes;
import library.ActionType;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalmetix.decatur.object.ControlSession;
import com.zalmetix.decatur.object.Register;
import com.zalmetix.library.view.LabeledEditText;
import com.zalmetix.library.view.LabeledTextView;
import com.zalmetix.school.student.service.NativeService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterFragment extends SessionFragment {

    private LabeledTextView teacherView;
    private LabeledTextView roomView;
    private LabeledTextView lessonView;

    private LabeledEditText forenameField;
    private LabeledEditText surnameField;
    private LabeledEditText classField;
    private LabeledEditText studentIdField;
    private LabeledEditText customOneField;
    private LabeledEditText customTwoField;

    private TextView customOneLabel;
    private TextView customTwoLabel;

    /**
     * Installed as the session's single register listener only between onResume and onPause.
     */
    private ControlSession.SurveyListenable registerListener = new ControlSession.SurveyListenable() {
        // The close path runs onBack first. The activity is finished only if the fragment is
        // still attached.
        @Override
        public void onClose() {

            onBack();

            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        @Override
        public void onUpdated(int info) {
            // The info value is ignored; each update re-reads the whole register and reapplies
            // both the standard and the custom fields, so a field the teacher turns off is hidden
            // again.
            if (getSession() != null) {
                showRegisterFields(getSession().getRegister());
                applyRegister(getSession().getRegister());
            }
        }
    };

    private void applyRegister(Register register) {
        showCustomFields(register);
    }

    // Strips UTF-16 surrogate characters (such as emoji) from the text
    private String removeSurrogates(String text) {
        // The first range matches lone surrogate code units and the second matches whole
        // supplementary code points, since Java regex works on code points; e.g. "Ana" followed by
        // an emoji becomes "Ana".
        Pattern pattern = Pattern.compile("[\uD800-\uDFFF\\x{10000}-\\x{10FFFF}]");

        Matcher matcher = pattern.matcher(text);

        return matcher.replaceAll("");
    }

    /**
     * A null custom question hides its field; otherwise the field is shown and its label is set to
     * the question text, which stays from before when the field is later hidden.
     */
    private void showCustomFields(Register register) {
        if (register.getCustomOne() != null) {
            customOneField.setVisibility(View.VISIBLE);
            customOneLabel.setText(register.getCustomOne());
        } else {
            customOneField.setVisibility(View.GONE);
        }

        if (register.getCustomTwo() != null) {
            customTwoField.setVisibility(View.VISIBLE);
            customTwoLabel.setText(register.getCustomTwo());
        } else {
            customTwoField.setVisibility(View.GONE);
        }
    }

    /**
     * The name is split at the first space only, e.g. "Mary Ann Lee" gives forename "Mary" and
     * surname "Ann Lee"; a name with no space fills only the forename and leaves the surname field
     * as it was.
     */
    private void fillNameFields() {
        String name = NativeService.getInstance().getStudent().getName();

        if (!name.contains(" ")) {
            forenameField.setText(name);
        } else {
            forenameField.setText(name.substring(0, name.indexOf(" ")));
            surnameField.setText(name.substring(name.indexOf(" ") + 1));
        }
    }

    /**
     * Text is set only for values that are present; the visibility lines after these blocks then
     * show present values and hide null ones, so a value cleared in a later update disappears.
     */
    public void showRegisterFields(Register register) {
        if (register.getTeacher() != null) {
            teacherView.setVisibility(View.VISIBLE);
            teacherView.setText(register.getTeacher());
        }

        if (register.getRoom() != null) {
            roomView.setVisibility(View.VISIBLE);
            roomView.setText(register.getRoom());
        }

        if (register.getLesson() != null) {
            lessonView.setVisibility(View.VISIBLE);
            lessonView.setText(register.getLesson());
        }

        teacherView.setVisibility(register.getTeacher() == null ? View.GONE : View.VISIBLE);
        roomView.setVisibility(register.getRoom() == null ? View.GONE : View.VISIBLE);
        lessonView.setVisibility(register.getLesson() == null ? View.GONE : View.VISIBLE);

        // Each input field follows its register flag; the submit code uses this visibility both to
        // decide what is required and to send null for hidden fields.
        forenameField.setVisibility(register.useForename() ? View.VISIBLE : View.GONE);
        surnameField.setVisibility(register.useSurname() ? View.VISIBLE : View.GONE);
        classField.setVisibility(register.useClass() ? View.VISIBLE : View.GONE);
        studentIdField.setVisibility(register.useStudentId() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getSession() != null) {
            getSession().setRegisterListener(null);
        }
    }

    /**
     * The session holds a single register listener. It is set while resumed and cleared in
     * onPause, so register updates and close events reach this fragment only while it is in the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getSession() != null) {
            getSession().setRegisterListener(registerListener);
        }
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(LayoutRes.layout_register, null);

        teacherView = (LabeledTextView) view.findViewById(IdRes.teacher);
        roomView = (LabeledTextView) view.findViewById(IdRes.room);
        lessonView = (LabeledTextView) view.findViewById(IdRes.lesson);
        forenameField = (LabeledEditText) view.findViewById(IdRes.forename);
        surnameField = (LabeledEditText) view.findViewById(IdRes.surname);
        classField = (LabeledEditText) view.findViewById(IdRes.class_name);
        studentIdField = (LabeledEditText) view.findViewById(IdRes.student_id);
        customOneField = (LabeledEditText) view.findViewById(IdRes.custom_one);
        customTwoField = (LabeledEditText) view.findViewById(IdRes.custom_two);

        customOneLabel = customOneField.getLabel();
        customTwoLabel = customTwoField.getLabel();

        // One array holding one 80-character filter is shared by all six inputs, so each input
        // stops accepting text past 80 UTF-16 units.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(80);

        forenameField.getEditText().setFilters(filterArray);
        surnameField.getEditText().setFilters(filterArray);
        classField.getEditText().setFilters(filterArray);
        studentIdField.getEditText().setFilters(filterArray);
        customOneField.getEditText().setFilters(filterArray);
        customTwoField.getEditText().setFilters(filterArray);

        // Without a running service, an active session or a register, the fields keep the layout's
        // defaults and nothing is pre-filled.
        if (NativeService.getInstance() != null && NativeService.getActiveSession() != null && NativeService.getActiveSession().getRegister() != null) {
            // Pre-filling only on first creation keeps text restored from a saved state from being
            // overwritten by the stored name.
            if (savedInstanceState == null) {
                fillNameFields();
            }

            showRegisterFields(NativeService.getActiveSession().getRegister());
            showCustomFields(NativeService.getActiveSession().getRegister());
        }

        return view;
    }

    @Override
    protected void onCreateActionBar(MenuSection actionBarSection) {
        super.onCreateActionBar(actionBarSection);

        actionBarSection.addItem(new ActionItem(ActionType.done, StringRes.submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Every field is checked instead of stopping at the first failure, so all
                        // required-field errors show at once and a hidden field's old error is
                        // cleared.
                        boolean validated = true;
                        if (getForenameField(RegisterFragment.this).getVisibility() == View.VISIBLE
                                && getForenameField(RegisterFragment.this).getText().toString().isEmpty()) {
                            getForenameField(RegisterFragment.this).setError(getString(StringRes.required_field));
                            validated = false;
                        } else {
                            getForenameField(RegisterFragment.this).clearError();
                        }
                        if (getSurnameField(RegisterFragment.this).getVisibility() == View.VISIBLE
                                && getSurnameField(RegisterFragment.this).getText().toString().isEmpty()) {
                            getSurnameField(RegisterFragment.this).setError(getString(StringRes.required_field));
                            validated = false;
                        } else {
                            getSurnameField(RegisterFragment.this).clearError();
                        }
                        if (getClassField(RegisterFragment.this).getVisibility() == View.VISIBLE
                                && getClassField(RegisterFragment.this).getText().toString().isEmpty()) {
                            getClassField(RegisterFragment.this).setError(getString(StringRes.required_field));
                            validated = false;
                        } else {
                            getClassField(RegisterFragment.this).clearError();
                        }
                        if (getStudentIdField(RegisterFragment.this).getVisibility() == View.VISIBLE
                                && getStudentIdField(RegisterFragment.this).getText().toString().isEmpty()) {
                            getStudentIdField(RegisterFragment.this).setError(getString(StringRes.required_field));
                            validated = false;
                        } else {
                            getStudentIdField(RegisterFragment.this).clearError();
                        }
                        if (getCustomOneField(RegisterFragment.this).getVisibility() == View.VISIBLE
                                && getCustomOneField(RegisterFragment.this).getText().toString().isEmpty()) {
                            getCustomOneField(RegisterFragment.this).setError(getString(StringRes.required_field));
                            validated = false;
                        } else {
                            getCustomOneField(RegisterFragment.this).clearError();
                        }
                        if (getCustomTwoField(RegisterFragment.this).getVisibility() == View.VISIBLE
                                && getCustomTwoField(RegisterFragment.this).getText().toString().isEmpty()) {
                            getCustomTwoField(RegisterFragment.this).setError(getString(StringRes.required_field));
                            validated = false;
                        } else {
                            getCustomTwoField(RegisterFragment.this).clearError();
                        }
                        if (validated) {
                            // Emptiness was checked before stripping, so a field holding only
                            // emoji passes validation and is submitted as an empty string; hidden
                            // fields are sent as null.
                            String forename = getForenameField(RegisterFragment.this).getVisibility() == View.VISIBLE ? getForenameField(RegisterFragment.this).getText().toString() : null;
                            forename = forename != null ? removeSurrogates(forename) : null;
                            String surname = getSurnameField(RegisterFragment.this).getVisibility() == View.VISIBLE ? getSurnameField(RegisterFragment.this).getText().toString() : null;
                            surname = surname != null ? removeSurrogates(surname) : null;
                            String className = getClassField(RegisterFragment.this).getVisibility() == View.VISIBLE ? getClassField(RegisterFragment.this).getText().toString() : null;
                            className = className != null ? removeSurrogates(className) : null;
                            String studentId = getStudentIdField(RegisterFragment.this).getVisibility() == View.VISIBLE ? getStudentIdField(RegisterFragment.this).getText().toString() : null;
                            studentId = studentId != null ? removeSurrogates(studentId) : null;
                            String customOne = getCustomOneField(RegisterFragment.this).getVisibility() == View.VISIBLE ? getCustomOneField(RegisterFragment.this).getText().toString() : null;
                            customOne = customOne != null ? removeSurrogates(customOne) : null;
                            String customTwo = getCustomTwoField(RegisterFragment.this).getVisibility() == View.VISIBLE ? getCustomTwoField(RegisterFragment.this).getText().toString() : null;
                            customTwo = customTwo != null ? removeSurrogates(customTwo) : null;
                            if (NativeService.getInstance() != null) {
                                // Answers are stored only when a session with a register exists;
                                // the name update below needs only the service.
                                if (getSession() != null && getSession().getRegister() != null) {
                                    getSession().getRegister().setAnswers(forename, surname, className, studentId, customOne, customTwo);
                                }
                                // Both name fields visible gives "forename surname", e.g. "Ana"
                                // and "Lee" become "Ana Lee"; with only one visible, that value
                                // alone becomes the name; with neither, the stored name is left
                                // unchanged.
                                if (getForenameField(RegisterFragment.this).getVisibility() == View.VISIBLE && getSurnameField(RegisterFragment.this).getVisibility() == View.VISIBLE) {
                                    NativeService.getInstance().getStudent().setName(forename + " " + surname);
                                } else if (getForenameField(RegisterFragment.this).getVisibility() == View.VISIBLE) {
                                    NativeService.getInstance().getStudent().setName(forename);
                                } else if (getSurnameField(RegisterFragment.this).getVisibility() == View.VISIBLE) {
                                    NativeService.getInstance().getStudent().setName(surname);
                                }
                            }

                            // The activity closes after a valid submit whether or not the answers
                            // could be stored; a failed validation keeps the form open with its
                            // errors shown.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }
                });
            }
        }));

        actionBarSection.setTitle(getString(StringRes.register_title));

    }

    /**
     * Static accessors used by the posted submit Runnable to reach the current field views.
     */
    static LabeledEditText getForenameField(RegisterFragment registerFragment) {
        return registerFragment.forenameField;
    }

    static LabeledEditText getCustomTwoField(RegisterFragment registerFragment) {
        return registerFragment.customTwoField;
    }

    static LabeledEditText getCustomOneField(RegisterFragment registerFragment) {
        return registerFragment.customOneField;
    }

    static LabeledEditText getStudentIdField(RegisterFragment registerFragment) {
        return registerFragment.studentIdField;
    }

    static LabeledEditText getClassField(RegisterFragment registerFragment) {
        return registerFragment.classField;
    }

    static LabeledEditText getSurnameField(RegisterFragment registerFragment) {
        return registerFragment.surnameField;
    }

    /**
     * Static entry point to the same surrogate stripping used on submit.
     */
    static String cleanText(RegisterFragment registerFragment, String text) {
       return registerFragment.removeSurrogates(text);
    }
}
