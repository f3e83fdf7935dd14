package com.example.yangletang.health;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.custom_commonent.CalendarView.CalendarFragment;
import com.example.yangletang.fragment.health_center.HealthCenterDataFragment;

import java.util.Calendar;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The health-record page as the health centre shows it: HealthCenterDataFragment in a
 * FragmentActivity, with initViewPager called as the first tap on the tab does; today's record is
 * loaded when it returns.
 */
final class HealthTab {
    final FragmentActivity host;
    final View view;

    HealthTab() throws InterruptedException {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HealthCenterDataFragment fragment = new HealthCenterDataFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        view = fragment.getView();
        fragment.initViewPager();
        Backend.waitUntil(() -> !HealthCenterDataFragment.isRunning);
    }

    static int today() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    void type(int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    void tap(int... ids) {
        for (int id : ids) view.findViewById(id).performClick();
    }

    /** The drawable an option's image was last set to. */
    int image(int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps a day of the month the calendar shows and waits for its record. */
    void tapDay(int day) throws InterruptedException {
        day(view, day).performClick();
        Backend.waitUntil(() -> !HealthCenterDataFragment.isRunning);
    }

    /** A day's cell (rl_bg) in the month a calendar pager (vp_calendar_view under root) shows. */
    static View day(View root, int day) {
        ViewPager vp = (ViewPager) root.findViewById(R.id.vp_calendar_view);
        CalendarFragment page = (CalendarFragment) ((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem());
        GridView grid = (GridView) page.getView().findViewById(R.id.gv);
        int first = page.getTheFirstDay(page.getYear(), page.getMonth());
        return grid.getChildAt(first + day - 1).findViewById(R.id.rl_bg);
    }

    /** Confirms 保存 and returns the message of the tips dialog that follows. */
    String save() throws InterruptedException {
        tap(R.id.ll_save);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_submit).performClick();
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != confirm
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips) != null);
        Dialog tips = ShadowDialog.getLatestDialog();
        tips.dismiss();
        return ((TextView) tips.findViewById(R.id.tv_tips)).getText().toString();
    }

    /** Taps a statistics row; the screen it starts, built from its intent, or null after a toast. */
    <T extends Activity> T open(int row, Class<T> screen) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        tap(row);
        Backend.waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Fills and saves today's form: the values the statistics tests count. */
    String recordToday() throws InterruptedException {
        type(R.id.et_tiwen, "36.6");
        type(R.id.et_shousuoya, "120");
        type(R.id.et_shuzhangya, "80");
        type(R.id.et_xuetang, "5.6");
        type(R.id.et_xinlv, "72");
        type(R.id.et_yinshuiliang, "1500");
        type(R.id.et_yundongshijian, "1");
        type(R.id.et_shuimianshichang, "7.5");
        tap(R.id.ll_sanbu, R.id.ll_kaixin, R.id.ll_paibian_yes, R.id.ll_shiyu_lianghao, R.id.ll_zhiliang_yiban,
                R.id.ll_wushui_yes);
        return save();
    }
}
