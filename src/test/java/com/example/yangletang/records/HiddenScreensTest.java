/*
 * Opens the health file screen through its static starter and builds the event reminder screen
 * directly. It then checks the file's title and row count and the toggle of one reminder.
 */
package com.example.yangletang.records;

import com.example.yangletang.AppTest;

import static com.example.yangletang.AppTest.next;
import static com.example.yangletang.AppTest.row;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.activity.L_EventRemindersActivity;
import com.example.yangletang.activity.L_HealthFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screens whose entries the app keeps hidden: they open when started. */
@RunWith(RobolectricTestRunner.class)
public class HiddenScreensTest extends AppTest {

    @Test
    public void healthFileOpens() {
        // A bare Activity is enough as the caller for the static starter.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        L_HealthFile.GoToFile(from);
        L_HealthFile file = next(from, L_HealthFile.class);
        assertEquals("健康档案", ((TextView) file.findViewById(R.id.tv_backtitlebar_message)).getText().toString());
        assertEquals(10, ((ListView) file.findViewById(R.id.lv_file_content)).getAdapter().getCount());
    }

    @Test
    public void anEventReminderTogglesWhenTapped() {
        L_EventRemindersActivity reminders = Robolectric.buildActivity(L_EventRemindersActivity.class).setup().get();
        View event = row((ListView) reminders.findViewById(R.id.lv_eventreminders), 0);
        // Tapping the first reminder's row area swaps its two marks: the yes mark is hidden and
        // the no mark is shown.
        event.findViewById(R.id.ll_Event).performClick();
        assertEquals(View.INVISIBLE, event.findViewById(R.id.iv_EventYes).getVisibility());
        assertEquals(View.VISIBLE, event.findViewById(R.id.iv_EventNo).getVisibility());
    }
}
