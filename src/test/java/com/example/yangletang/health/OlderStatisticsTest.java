/*
 * Builds each listed statistics activity with no intent and checks that it comes up. Where the
 * layout has the list lv_tiwen_statistics, that list must hold 30 rows. Screens without that list
 * pass by opening without an exception.
 */
package com.example.yangletang.health;

import com.example.yangletang.AppTest;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.example.yangletang.R;
import com.example.yangletang.activity.StatisticSanCanActivityNew;
import com.example.yangletang.activity.StatisticShuCaiShuiGuoActivityNew;
import com.example.yangletang.activity.StatisticsPaiBianActivity;
import com.example.yangletang.activity.StatisticsQingXuActivity;
import com.example.yangletang.activity.StatisticsTiWenActivity;
import com.example.yangletang.activity.StatisticsXinLvActivity;
import com.example.yangletang.activity.StatisticsXueTangActivity;
import com.example.yangletang.activity.StatisticsXueYaActivity;
import com.example.yangletang.activity.StatisticsYunDongActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The superseded statistics screens and the two mock-ups, which nothing starts, still open. */
@RunWith(RobolectricTestRunner.class)
public class OlderStatisticsTest extends AppTest {

    @Test
    public void theyOpenWithTheirPlaceholderRows() {
        Class<?>[] screens = {StatisticsPaiBianActivity.class, StatisticsQingXuActivity.class,
                StatisticsTiWenActivity.class, StatisticsXinLvActivity.class, StatisticsXueTangActivity.class,
                StatisticsXueYaActivity.class, StatisticsYunDongActivity.class, StatisticSanCanActivityNew.class,
                StatisticShuCaiShuiGuoActivityNew.class};
        for (Class<?> screen : screens) {
            // asSubclass satisfies buildActivity's Activity bound for a Class<?> taken from the
            // mixed array.
            Activity a = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            ListView rows = (ListView) a.findViewById(R.id.lv_tiwen_statistics);
            // A null lookup means this layout has no such list, and that screen is then only
            // required to open.
            if (rows != null) assertEquals(30, rows.getAdapter().getCount());
        }
    }
}
