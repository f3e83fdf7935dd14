/*
 * Drives NewsDetailActivity under Robolectric against the test backend. Each test signs a new
 * account in, opens the screen with the Bundle from news(), clicks its favourite or share
 * controls, and checks the toasts and the favourite count shown. Favouriting passes through a
 * confirm dialog and a server reply, so each click is followed by confirm() and a wait on the
 * toast text before the count is read. The second test favourites over HTTP with Screens.call
 * first, so the count the screen is given disagrees with the server.
 */
package com.example.yangletang.forum;

import static com.example.yangletang.forum.Screens.call;
import static com.example.yangletang.AppTest.confirm;
import static com.example.yangletang.forum.Screens.open;
import static com.example.yangletang.forum.Screens.text;
import static com.example.yangletang.forum.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.PopupWindow;

import backend.Accounts;

import com.example.yangletang.AppTest;
import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.activity.NewsDetailActivity;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: read a news item, favourite and unfavourite it, share it. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest extends AppTest {

    /**
     * Builds the extra the screen reads: the news id, the favourite count to display, a zero
     * comment count and the share title. The first test also expects that title in the page it
     * loads.
     */
    static Bundle news(int newsId, int favCount) {
        Bundle b = new Bundle();
        b.putInt("newsId", newsId);
        b.putInt("favCount", favCount);
        b.putInt("commentCount", 0);
        b.putString("Share_Title", "喝水的学问");
        return b;
    }

    @Test
    public void readsTheNewsAndFavouritesThenUnfavouritesIt() throws Exception {
        Backend.signIn("13820000301", "读者三零一");
        NewsDetailActivity detail = open(NewsDetailActivity.class, news(8, 2));
        // The web view must point at the detail page for id 8. That URL is then fetched directly
        // to check that the page body contains the title.
        String url = shadowOf((WebView) detail.findViewById(R.id.wv)).getLastLoadedUrl();
        assertEquals("http://news.example/app/p/news/detail/8", url);
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("喝水的学问"));

        detail.findViewById(R.id.ll_collect).performClick();
        confirm();
        toast("收藏成功");
        // The count shown goes from the 2 passed in to 3 after favouriting, and back to 2 after
        // unfavouriting.
        assertEquals("3", text(detail, R.id.tv_fav_count));
        detail.findViewById(R.id.ll_collect).performClick();
        confirm();
        toast("取消收藏成功");
        assertEquals("2", text(detail, R.id.tv_fav_count));
    }

    @Test
    public void aNewsFavouritedBeforeCannotBeFavouritedTwice() throws Exception {
        Accounts.Account me = Backend.signIn("13820000302", "读者三零二");
        // Favourites news 8 for this account on the server before the screen opens, using the same
        // form the app posts.
        call("POST", "favorites/doFav", "accId=" + me.id + "&newsId=8");
        // A banner opens the news with its id only, so the screen does not know it is favourited.
        NewsDetailActivity detail = open(NewsDetailActivity.class, news(8, 0));
        detail.findViewById(R.id.ll_collect).performClick();
        confirm();
        toast("已经收藏过了");
        // The server refuses the repeat, so the count passed in (0) must stay as it was.
        assertEquals("0", text(detail, R.id.tv_fav_count));
    }

    @Test
    public void sharesThroughThePlatformChosenInThePopup() throws Exception {
        Backend.signIn("13820000303", "读者三零三");
        NewsDetailActivity detail = open(NewsDetailActivity.class, news(8, 0));
        detail.findViewById(R.id.ll_share).performClick();
        PopupWindow popup = Screens.popup();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.rl_qq_friends).performClick();
        // Choosing a platform must close the popup before the share is attempted.
        assertFalse(popup.isShowing());
        // No QQ app can be reached from here: the stand-in reports it as the SDK does.
        toast("9..未安装QQ客户端，无法分享");
    }
}
