/*
 * Opens the disease and drug library screen with a signed-in user and checks that its list loads
 * from the backend page by page. Each check on loaded data waits with Backend.waitUntil for the
 * adapter count, the web page or the toast, rather than asserting right after the action.
 */
package com.example.yangletang.records;

import static com.example.yangletang.AppTest.next;
import static com.example.yangletang.records.Screens.pullUp;
import static com.example.yangletang.AppTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yangletang.AppTest;
import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.activity.L_ContraceptActivity;
import com.example.yangletang.activity.L_IllnessDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends AppTest {
    /**
     * A bare activity used only as the caller that starts the library.
     */
    private Activity from;

    @Before
    public void setUp() throws Exception {
        Screens.signIn();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the library as the health-data page does, and waits for its first page. */
    private L_ContraceptActivity open(int type) throws Exception {
        // The type picks the library: 0 gives the disease list titled 常见疾病 and 1 gives the drug
        // list titled 常见药品.
        L_ContraceptActivity.GoToThis(from, type);
        L_ContraceptActivity library = next(from, L_ContraceptActivity.class);
        ListView list = (ListView) library.findViewById(R.id.lv_ContraceptContent);
        // A first page is 10 rows, so open returns only once that page has been bound.
        Backend.waitUntil(() -> list.getAdapter().getCount() == 10);
        return library;
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensADiseaseFromTheList() throws Exception {
        L_ContraceptActivity library = open(0);
        assertEquals("常见疾病", text(library, R.id.tv_backtitlebar_message));
        ListView list = (ListView) library.findViewById(R.id.lv_ContraceptContent);
        View first = row(list, 0);
        assertEquals("高血压", ((TextView) first.findViewById(R.id.tv_item_text)).getText().toString());
        list.performItemClick(first, 0, 0);
        L_IllnessDetailActivity detail = next(library, L_IllnessDetailActivity.class);
        assertEquals("疾病详情", text(detail, R.id.tv_backtitlebar_message));
        WebView page = (WebView) detail.findViewById(R.id.webview);
        // The detail page arrives as HTML passed to loadDataWithBaseURL. The test waits until that
        // call is recorded and then searches its data.
        Backend.waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("少盐饮食"));
    }

    @Test
    public void drugsLoadPageByPageUntilTheEnd() throws Exception {
        L_ContraceptActivity library = open(1);
        assertEquals("常见药品", text(library, R.id.tv_backtitlebar_message));
        ListView list = (ListView) library.findViewById(R.id.lv_ContraceptContent);
        View pull = library.findViewById(R.id.atrv_ContraceptContent);
        pullUp(pull);
        // The second pull brings the count from 10 to 12, so that page holds 2 rows and the list
        // ends there.
        Backend.waitUntil(() -> list.getAdapter().getCount() == 12);
        assertEquals("维生素B12", ((TextView) row(list, 11).findViewById(R.id.tv_item_text)).getText().toString());
        list.setSelection(11);
        // Selecting row 11 and idling puts the list at its last row before the next pull.
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(pull);
        Backend.waitUntil(() -> "已经到底了".equals(ShadowToast.getTextOfLatestToast()));
        // Pulling past the end only shows a toast, and the count stays 12.
        assertEquals(12, list.getAdapter().getCount());
    }
}
