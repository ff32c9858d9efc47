/*
 * Tests the survey screen and the results screen that the teacher's console sends: answers appear
 * as a grid of buttons, and a tap replies with the answer's index. Results show each answer with a
 * one-decimal percentage and a pie chart that updates in place and hides on request. The pie is
 * checked by drawing it onto a Canvas that records each arc's sweep and paint colour. Each test
 * starts from a connected room built in connect.
 */
package app.connected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.GridView;
import app.res.resources.IdRes;
import com.zalmetix.decatur.stub.TeacherConsole;
import com.zalmetix.school.student.start.Classroom;
import com.zalmetix.school.student.start.Phone;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Answering a teacher's survey, and the survey results. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

  private Classroom c;

  @Before
  public void connect() {
    c = Classroom.withTeacher();
  }

  @Test
  public void choosingAnAnswerSendsItsIndexAndCloses() {
    // The second argument is the survey type; types 0 and 1 take their colours from different
    // palettes, as the results tests show.
    TeacherConsole.survey("Best fruit?", 0, "Apple", "Pear", "Plum");
    c.phone.settle();
    assertTrue(texts().containsAll(Arrays.asList("TextView: Best fruit?", "TextView: Apple", "TextView: Pear", "TextView: Plum")));

    GridView grid = c.phone.top().findViewById(IdRes.grid_view);
    // Grid child 1 is Pear, so the reply carries index 1.
    grid.getChildAt(1).findViewById(IdRes.answerButton).performClick();
    c.phone.settle();

    assertEquals("{\"result\":1}", TeacherConsole.received("respondToSurvey").get(0).data);
    assertNull(c.phone.fragment(SurveyFragment.class));
  }

  @Test
  public void blankAnswersAreDroppedAndTheTeachersCancelCloses() {
    // The two empty answers are left out, so only Yes and No get grid cells.
    TeacherConsole.survey("Ready?", 1, "Yes", "", "No", "");
    c.phone.settle();
    GridView grid = c.phone.top().findViewById(IdRes.grid_view);
    assertEquals(2, grid.getCount());
    assertTrue(texts().containsAll(Arrays.asList("TextView: Yes", "TextView: No")));

    TeacherConsole.cancelSurvey();
    c.phone.settle();
    assertNull(c.phone.fragment(SurveyFragment.class));
    assertTrue(TeacherConsole.received("respondToSurvey").isEmpty());
  }

  @Test
  public void resultsShowPercentagesAndAPieUpdateAndHide() {
    // Out of 10 replies, counts 5, 3 and 2 give 50.0%, 30.0% and 20.0%.
    TeacherConsole.surveyResults("Best fruit?", 0, 10, counts(5, 3, 2));
    c.phone.settle();
    assertTrue(texts().containsAll(Arrays.asList("TextView: Best fruit?", "TextView: Apple (50.0%)", "TextView: Pear (30.0%)", "TextView: Plum (20.0%)")));
    int[] colours = SurveyFragment.PIE_COLORS;
    // Each sweep is its share of 360 degrees: 0.5 × 360 = 180, 0.3 × 360 = 108 and 0.2 × 360 = 72.
    assertEquals(Arrays.asList(180f, colours[0], 108f, colours[1], 72f, colours[2]), slices());

    TeacherConsole.updateSurveyResults("Best fruit?", 0, 10, counts(2, 4, 4));
    c.phone.settle();
    assertTrue(texts().containsAll(Arrays.asList("TextView: Apple (20.0%)", "TextView: Pear (40.0%)", "TextView: Plum (40.0%)")));
    // The update redraws the same pie: Apple's 2 of 10 is 20%, giving a 72 degree sweep.
    assertEquals(72f, slices().get(0));

    TeacherConsole.hideSurveyResults();
    c.phone.settle();
    assertNull(c.phone.fragment(SurveyResultsFragment.class));
  }

  @Test
  public void percentagesRoundToOneDecimalAndOtherTypesTakeTheGridColours() {
    TeacherConsole.surveyResults("Ready?", 1, 3, counts(1, 2, 0));
    c.phone.settle();
    // Out of 3 replies, 1/3 rounds to 33.3% and 2/3 to 66.7%, and a zero count still shows as
    // 0.0%.
    assertTrue(texts().containsAll(Arrays.asList("TextView: Apple (33.3%)", "TextView: Pear (66.7%)", "TextView: Plum (0.0%)")));
    int[] colours = SurveyFragment.GRID_COLORS;
    // Sweeps of 120, 240 and 0 degrees; the empty answer is still drawn as an arc, and survey type
    // 1 uses GRID_COLORS.
    assertEquals(Arrays.asList(120f, colours[0], 240f, colours[1], 0f, colours[2]), slices());
  }

  @Test
  public void sevenAnswersShowAndReportWithTheColoursRepeating() {
    String[] days = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    TeacherConsole.survey("Day?", 0, days);
    c.phone.settle();
    GridView grid = c.phone.top().findViewById(IdRes.grid_view);
    assertEquals(7, grid.getCount());
    // The seventh answer, Sun, is at grid position 6 and is reported as result 6.
    grid.getChildAt(6).findViewById(IdRes.answerButton).performClick();
    c.phone.settle();
    assertEquals("{\"result\":6}", TeacherConsole.received("respondToSurvey").get(0).data);

    Map<String, Integer> counts = new LinkedHashMap<>();
    for (String day : days) counts.put(day, 1);
    TeacherConsole.surveyResults("Day?", 0, 7, counts);
    c.phone.settle();
    // 1 of 7 is 14.285…%, which rounds to 14.3%.
    assertTrue(texts().contains("TextView: Mon (14.3%)"));
    // Entry 13 is the colour of the seventh slice; it matches the first palette colour, so the
    // colours wrap around.
    assertEquals(SurveyFragment.PIE_COLORS[0], slices().get(13));
  }

  private List<String> texts() {
    return Phone.texts(c.phone.top());
  }

  private static Map<String, Integer> counts(int apple, int pear, int plum) {
    Map<String, Integer> counts = new LinkedHashMap<>();
    counts.put("Apple", apple);
    counts.put("Pear", pear);
    counts.put("Plum", plum);
    return counts;
  }

  /** The pie's slices as it draws them: sweep angle, colour, sweep, colour... */
  private List<Object> slices() {
    View pie = c.phone.top().findViewById(IdRes.pieChart);
    List<Object> out = new ArrayList<>();
    // The bitmap only gives the Canvas a surface; the overridden drawArc records each slice
    // without drawing it.
    pie.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
      @Override
      public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
        // Sweeps are rounded to whole degrees, so the floating-point angles can be compared
        // exactly with values such as 108f.
        out.add((float) Math.round(sweep));
        out.add(paint.getColor());
      }
    });
    return out;
  }
}
