/*
 * Exercises the health centre tab of the main screen for a signed-in user. It covers switching the
 * three pager tabs, the buttons that start other screens, choosing which record sections show, and
 * adding and deleting a schedule item. Every tap on the host goes through tap, which idles the
 * main looper so posted work such as page changes has run before the asserts.
 * HealthCenterDataFragment.healthRecordList is static and shared between screens, so the record
 * tests clear it first.
 */
package com.example.yangletang.records;

import com.example.yangletang.AppTest;

import static com.example.yangletang.AppTest.confirm;
import static com.example.yangletang.AppTest.next;
import static com.example.yangletang.records.Screens.returnTo;
import static com.example.yangletang.AppTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.activity.AlertSettingActivity;
import com.example.yangletang.activity.BaseInfoActivity;
import com.example.yangletang.activity.BindFunctionActivity;
import com.example.yangletang.activity.CustomRecordActivity;
import com.example.yangletang.activity.MainActivity;
import com.example.yangletang.activity.ScheduleActivity;
import com.example.yangletang.fragment.health_center.HealthCenterDataFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HubTest extends AppTest {
    /**
     * The main activity, already on its health centre tab when each test starts.
     */
    private MainActivity host;

    /** The health centre tab of the main screen, as a signed-in user opens it. */
    @Before
    public void setUp() throws Exception {
        // Each setUp signs in a new user numbered from the static counter in Screens, so tests
        // within one run never share an account.
        Screens.signIn();
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(R.id.rl_health_center);
    }

    private void tap(int id) {
        host.findViewById(id).performClick();
        // Without idling, work that the click posts to the main looper would still be pending when
        // the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchesBetweenItsThreeTabs() {
        ViewPager pages = (ViewPager) host.findViewById(R.id.vp_health_center);
        tap(R.id.rl_green_channel);
        // Green channel is the third page (index 2); selecting it turns its label red and shows
        // its underline.
        assertEquals(2, pages.getCurrentItem());
        assertEquals(Color.parseColor("#ff0000"), ((TextView) host.findViewById(R.id.tv_green_channel)).getCurrentTextColor());
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_green_channel_underline).getVisibility());
        tap(R.id.rl_report);
        assertEquals(1, pages.getCurrentItem());
        // Moving to the report page (index 1) hides the green channel underline again.
        assertEquals(View.GONE, host.findViewById(R.id.rl_green_channel_underline).getVisibility());
    }

    @Test
    public void itsButtonsOpenRemindersServicePackageAndBaseInfo() {
        tap(R.id.rl_alert);
        next(host, AlertSettingActivity.class);
        tap(R.id.iv_bind_function);
        BindFunctionActivity service = next(host, BindFunctionActivity.class);
        assertEquals("服务套餐", ((TextView) service.findViewById(R.id.tv_title)).getText().toString());
        tap(R.id.iv_base_info);
        // Only the started intent's class is checked here; the base info screen itself is never
        // built.
        assertEquals(BaseInfoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hidesTheRecordSectionsChosen() {
        // Clearing the static list stops the chooser from starting with a list that an earlier
        // test left in it.
        HealthCenterDataFragment.healthRecordList = null;
        tap(R.id.ll_custom_record);
        CustomRecordActivity choose = next(host, CustomRecordActivity.class);
        ListView rows = (ListView) choose.findViewById(R.id.lv);
        // Clicking row 0 toggles the first record section before saving.
        rows.performItemClick(row(rows, 0), 0, 0);
        choose.findViewById(R.id.rl_right_button).performClick();
        confirm();
        returnTo(host, choose);
        // The section tied to the first row is gone while another stays visible, so only the
        // toggled section was hidden.
        assertEquals(View.GONE, host.findViewById(R.id.rl_qingxu_all).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_shiyu_all).getVisibility());
    }

    @Test
    public void backOnTheRecordChoiceAsksBeforeLeaving() {
        HealthCenterDataFragment.healthRecordList = null;
        tap(R.id.ll_custom_record);
        CustomRecordActivity choose = next(host, CustomRecordActivity.class);
        ListView rows = (ListView) choose.findViewById(R.id.lv);
        rows.performItemClick(row(rows, 0), 0, 0);
        // Activity handles back on key up only after it has tracked the matching key down, so both
        // events are sent.
        choose.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        choose.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog keeps the screen open until the user picks an answer.
        assertTrue(!choose.isFinishing());
        // Leaving without saving drops the unsaved toggle.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancal).performClick();
        assertTrue(choose.isFinishing());
        // The list is filled again by this point even though it was cleared at the start, and
        // record 0 still reads as displayed.
        assertTrue(HealthCenterDataFragment.healthRecordList.getRecords().get(0).isDisplayed());
    }

    @Test
    public void addsAScheduleItemAndDeletesIt() {
        tap(R.id.ll_add_schedule);
        ScheduleActivity schedule = next(host, ScheduleActivity.class);
        ((EditText) schedule.findViewById(R.id.et_title)).setText("复诊");
        // Tapping the date row opens a date dialog, which is confirmed unchanged. The row later
        // expects 2016-01-01, taken from that dialog's starting date.
        schedule.findViewById(R.id.rl_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        schedule.findViewById(R.id.rl_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time is set to 9:05 before confirming. The row shows it as 9:05, with the hour
        // unpadded and the minutes padded to two digits.
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        schedule.findViewById(R.id.rl_right_button).performClick();
        confirm();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        returnTo(host, schedule);
        // Several pages of the host may hold a view with id lv. Walking up to the sv ancestor
        // scopes the lookup to the page that contains the add-schedule button.
        View page = host.findViewById(R.id.ll_add_schedule);
        while (page.getId() != R.id.sv) page = (View) page.getParent();
        ListView matters = (ListView) page.findViewById(R.id.lv);
        int count = matters.getAdapter().getCount();
        // The new item is expected last in the list.
        View added = row(matters, count - 1);
        assertEquals("复诊 2016-01-01 9:05", text(added, R.id.tv_matter_name) + " " + text(added, R.id.tv_date) + " " + text(added, R.id.tv_time));
        // The long-click listener is called directly with the added row and its position; after
        // confirming, the list is one row shorter.
        matters.getOnItemLongClickListener().onItemLongClick(matters, added, count - 1, 0);
        confirm();
        assertEquals(count - 1, matters.getAdapter().getCount());
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
