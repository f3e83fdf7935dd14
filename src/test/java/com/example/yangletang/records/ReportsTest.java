/*
 * Tests the checkup report list fragment, hosted in a bare FragmentActivity, together with the PDF
 * reader it opens. setUp signs in a fresh user and points FileUtil's static download folder at a
 * directory under external storage, so downloads and isFileExist checks use that folder. Each test
 * waits with Backend.waitUntil for the list count, a toast or a dialog text, because downloads and
 * page loads finish after the click. One test adds a report to the server's shared reports array
 * and removes it in finally, so the other tests still see three.
 */
package com.example.yangletang.records;

import static com.example.yangletang.AppTest.confirm;
import static com.example.yangletang.AppTest.next;
import static com.example.yangletang.records.Screens.pullUp;
import static com.example.yangletang.AppTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Server;

import com.example.yangletang.AppTest;
import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.activity.StaffDiscountOpenPDFActivity;
import com.example.yangletang.fragment.health_center.ReportFragment;
import com.example.yangletang.utils.FileUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends AppTest {
    private FragmentActivity host;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Screens.signIn();
        // A fresh start of the app: its download folder under this test's external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), FileUtil.getDirName());
        // The folder is created first and then set on the private static field by reflection,
        // replacing whatever FileUtil held.
        dir.mkdirs();
        ReflectionHelpers.setStaticField(FileUtil.class, "dirfile", dir);
    }

    private void open(int reports) throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Running the pending transaction at once creates the fragment's views, so lv can be found
        // right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ReportFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        list = (ListView) host.findViewById(R.id.lv);
        // The argument is the expected row count: 3 normally, or 4 when a test has added a report.
        Backend.waitUntil(() -> list.getAdapter().getCount() == reports);
    }

    /** The tips dialog's text; null while the latest dialog is another one (the download's). */
    private String dialogText() {
        TextView tips = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips);
        // A dialog without tv_tips yields null here rather than failing the lookup.
        return tips == null ? null : tips.getText().toString();
    }

    @Test
    public void downloadsAReportAndOpensIt() throws Exception {
        open(3);
        WebView tips = (WebView) host.findViewById(R.id.webview);
        assertEquals("http://reports.example//app/report/tips", shadowOf(tips).getLastLoadedUrl());
        assertEquals("2016年3月体检报告.pdf", ((TextView) row(list, 2).findViewById(R.id.tv_pdf_name)).getText().toString());
        row(list, 2).findViewById(R.id.rl_download).performClick();
        // After the download the app shows a tips dialog asking whether to open the PDF now;
        // confirming it opens the reader.
        Backend.waitUntil(() -> "PDF下载完成，现在就要查阅吗?".equals(dialogText()));
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        confirm();
        StaffDiscountOpenPDFActivity reader = next(host, StaffDiscountOpenPDFActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("阅读PDF", ((TextView) reader.findViewById(R.id.tv_title)).getText().toString());
        // The sample report has three pages, and the reader starts on the first.
        assertEquals("1 / 3页", ((TextView) reader.findViewById(R.id.tv_current)).getText().toString());
        // Once downloaded, 查看 opens it straight away.
        row(list, 2).findViewById(R.id.rl_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The reader is started with a bundle extra named bundle, whose filePath ends with the
        // report's file name.
        assertTrue(shadowOf(host).getNextStartedActivity().getBundleExtra("bundle").getString("filePath").endsWith("2016年3月体检报告.pdf"));
    }

    @Test
    public void aReportWhosePdfTheServerLacksStaysUndownloaded() throws Exception {
        JsonArray reports = Server.startOnce().data.getAsJsonArray("reports");
        JsonObject lost = new JsonObject();
        lost.addProperty("fileName", "丢失的报告.pdf");
        lost.addProperty("filePath", "reports/lost.pdf");
        // The array is shared with the server, so changes to it are made while holding its lock.
        synchronized (reports) {
            reports.add(lost);
        }
        try {
            open(4);
            // Row 3 is the added report, whose file path the server does not have.
            row(list, 3).findViewById(R.id.rl_download).performClick();
            // The failed download shows the network error toast and leaves no file behind.
            Backend.waitUntil(() -> "网络链接错误，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(FileUtil.isFileExist("丢失的报告.pdf"));
            row(list, 3).findViewById(R.id.rl_check).performClick();
            // With the file missing, 查看 asks whether to download it instead of opening it.
            assertEquals("该文件尚未下载，需要现在下载吗?", dialogText());
        } finally {
            synchronized (reports) {
                reports.remove(lost);
            }
        }
    }

    @Test
    public void aDownloadEndingAfterThePageClosesIsStillSaved() throws Exception {
        open(3);
        row(list, 0).findViewById(R.id.rl_download).performClick();
        // The fragment is removed right after the download starts; the test then waits for the
        // file to appear anyway.
        host.getSupportFragmentManager().beginTransaction().remove(host.getSupportFragmentManager().getFragments().get(0)).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        Backend.waitUntil(() -> FileUtil.isFileExist("2016年9月体检报告.pdf"));
    }

    @Test
    public void aDownloadThatCannotBeSavedSaysSo() throws Exception {
        // Points downloads at a subfolder that is never created, so writing the file fails.
        ReflectionHelpers.setStaticField(FileUtil.class, "dirfile", new File(FileUtil.getDirFile(), "missing"));
        open(3);
        row(list, 0).findViewById(R.id.rl_download).performClick();
        Backend.waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // A null here means the latest dialog is not the tips one, so no open-now prompt followed
        // the failed save.
        assertNull(dialogText());
    }

    @Test
    public void loadingMorePastTheLastReportSaysSo() throws Exception {
        open(3);
        // The three reports are all there is, so pulling for more only shows the end toast.
        pullUp(host.findViewById(R.id.abPullToRefreshView));
        Backend.waitUntil(() -> "已经到底了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void pagesTurnWithinTheReport() {
        Bundle bundle = new Bundle();
        // The PDF path is resolved against the working directory, so the test must run where that
        // relative path exists.
        bundle.putString("filePath", new File("stubs/backend/data/reports/2016-03.pdf").getAbsolutePath());
        bundle.putString("title", "阅读PDF");
        Intent intent = new Intent().putExtra("bundle", bundle);
        StaffDiscountOpenPDFActivity reader = Robolectric.buildActivity(StaffDiscountOpenPDFActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView page = (TextView) reader.findViewById(R.id.tv_current);
        // On page 1, previous only shows a toast. Two nexts then reach 3 / 3, a third next shows a
        // toast, and previous goes back to 2 / 3.
        reader.findViewById(R.id.rl_previous).performClick();
        assertEquals("这已经是第一页了", ShadowToast.getTextOfLatestToast());
        reader.findViewById(R.id.rl_next).performClick();
        reader.findViewById(R.id.rl_next).performClick();
        assertEquals("3 / 3页", page.getText().toString());
        reader.findViewById(R.id.rl_next).performClick();
        assertEquals("这已经是最后一页了", ShadowToast.getTextOfLatestToast());
        reader.findViewById(R.id.rl_previous).performClick();
        assertEquals("2 / 3页", page.getText().toString());
    }
}
