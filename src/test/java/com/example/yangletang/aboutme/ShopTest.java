/*
 * Checks the shop screens reached from the Me page, which need no backend and so run without
 * waits. Each test opens a screen with open() and gets real row views through row(). It clicks
 * those views and asserts on visibility, checkbox state, toasts, dialogs, or the next started
 * intent from next(). row is also used by the group and topic tests to reach list rows.
 */
package com.example.yangletang.aboutme;

import com.example.yangletang.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.activity.L_AboutMeAddCards;
import com.example.yangletang.activity.L_AboutMeAddShippingAddress;
import com.example.yangletang.activity.L_AboutMeAllOrderDetailLogisticsManager;
import com.example.yangletang.activity.L_AboutMeAllOrdersDetailsGoodManager;
import com.example.yangletang.activity.L_AboutMeCardBind;
import com.example.yangletang.activity.L_AboutMeGoodManager;
import com.example.yangletang.activity.L_AboutMeGoodManagerDetail;
import com.example.yangletang.activity.L_AboutMeShippingAddress;
import com.example.yangletang.activity.L_AboutMeShoppingCat;
import com.example.yangletang.activity.L_AboutMeAllOrders;
import com.example.yangletang.activity.L_AboutMeAllOrdersDetail;
import com.example.yangletang.activity.L_AboutMeWhereMoney;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The shop screens: local, their rows fixed in the code. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends AppTest {

    /**
     * An empty Intent carries no extras, so each screen opened this way runs with its defaults.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent()).setup().get();
    }

    /** Lays the list out and returns its row at that position. */
    static View row(ListView list, int position) {
        // A ListView creates row views only when laid out, so it is measured and laid out at
        // exactly 1080×4000 px first. Only rows that fit in that height exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // getChildAt counts from the first visible row, so the position is offset by it. A row
        // outside the laid-out range gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reads the next screen
     * started, and tests call it once per click.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void returnedGoodsLeadToTheRefundStepsAndWhereTheMoneyWent() {
        L_AboutMeGoodManager goods = open(L_AboutMeGoodManager.class);
        ListView list = goods.findViewById(R.id.lv_AboutMeGoodManagerCotent);
        assertEquals(4, list.getCount());
        // The click on row 1 only has to start the detail screen; the detail is then opened on its
        // own with open(), not from that intent.
        list.performItemClick(row(list, 1), 1, 0);
        assertEquals(L_AboutMeGoodManagerDetail.class.getName(), next(goods).getComponent().getClassName());

        L_AboutMeGoodManagerDetail detail = open(L_AboutMeGoodManagerDetail.class);
        ListView steps = detail.findViewById(R.id.lv_AboutMeGoodManagerDetailCotent);
        // the steps alternate between the shop (left, blue) and me (right)
        assertEquals(View.VISIBLE, row(steps, 0).findViewById(R.id.tv_GoodManageDetailLeft).getVisibility());
        assertEquals(View.GONE, row(steps, 1).findViewById(R.id.tv_GoodManageDetailLeft).getVisibility());
        assertEquals(View.VISIBLE, row(steps, 1).findViewById(R.id.tv_GoodManageDetailRight).getVisibility());
        // The detail's title-bar second button leads on to the screen showing where the money
        // went.
        detail.findViewById(R.id.rl_backtitlebar_TwoMessage).performClick();
        assertEquals(L_AboutMeWhereMoney.class.getName(), next(detail).getComponent().getClassName());
    }

    @Test
    public void addressesToggleTheirDefaultAndOpenTheNewAddressForm() {
        L_AboutMeShippingAddress addresses = open(L_AboutMeShippingAddress.class);
        ListView list = addresses.findViewById(R.id.lv_AboutMeAddressContent);
        assertEquals(3, list.getCount());
        View first = row(list, 0);
        // Tapping the label toggles the row's checkbox, and a second tap clears it again.
        first.findViewById(R.id.tv_ShoppingAddressIsDefault).performClick();
        assertTrue(((CheckBox) first.findViewById(R.id.cb_ShoppingAddressIsDefault)).isChecked());
        first.findViewById(R.id.tv_ShoppingAddressIsDefault).performClick();
        assertFalse(((CheckBox) first.findViewById(R.id.cb_ShoppingAddressIsDefault)).isChecked());
        addresses.findViewById(R.id.rl_backtitlebar_TwoMessage).performClick();
        assertEquals(L_AboutMeAddShippingAddress.class.getName(), next(addresses).getComponent().getClassName());
        // The form is opened only to check that it starts without throwing.
        open(L_AboutMeAddShippingAddress.class);
    }

    @Test
    public void cardsShowTheListOnceTheAddScreenReturns() {
        L_AboutMeCardBind cards = open(L_AboutMeCardBind.class);
        ListView list = cards.findViewById(R.id.ll_AboutMeCardsManagerHas);
        // With no cards the empty panel shows and the list is hidden.
        assertEquals(View.VISIBLE, cards.findViewById(R.id.ll_AboutMeCardsManagerNone).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        cards.findViewById(R.id.rl_backtitlebar_TwoMessage).performClick();
        Intent add = next(cards);
        assertEquals(L_AboutMeAddCards.class.getName(), add.getComponent().getClassName());
        // The add screen is opened and finished, then the cards screen is handed a result for the
        // add intent. Even RESULT_CANCELED switches it to the list, so it refreshes on any return
        // from adding.
        open(L_AboutMeAddCards.class).finish();
        shadowOf(cards).receiveResult(add, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, cards.findViewById(R.id.ll_AboutMeCardsManagerNone).getVisibility());
        assertEquals(3, list.getCount());
        // Only the first card shows the default marker.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_CardsDefault).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ll_CardsDefault).getVisibility());
    }

    @Test
    public void logisticsTimelineStartsAtTheLatestStep() {
        ListView steps = open(L_AboutMeAllOrderDetailLogisticsManager.class).findViewById(R.id.tv_LogisticsManagerContext);
        assertEquals(4, steps.getCount());
        // The first step's top line and the last step's bottom line are invisible, so the timeline
        // has no line beyond either end.
        assertEquals(View.INVISIBLE, row(steps, 0).findViewById(R.id.View_TimeLineTop).getVisibility());
        assertEquals(View.VISIBLE, row(steps, 3).findViewById(R.id.View_TimeLineTop).getVisibility());
        assertEquals(View.INVISIBLE, row(steps, 3).findViewById(R.id.View_TimeLineBottom).getVisibility());
    }

    @Test
    public void returnFormHasNoPicturePickerYet() {
        L_AboutMeAllOrdersDetailsGoodManager form = open(L_AboutMeAllOrdersDetailsGoodManager.class);
        assertEquals(4, ((GridView) form.findViewById(R.id.gv_GoodManagePic)).getCount());
        // The add-picture button only shows a toast; the four grid items are already there before
        // it is pressed.
        form.findViewById(R.id.iv_GoodManageAddPic).performClick();
        assertEquals("未确定图片选择器", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartRowsEditTheirCountAndOpenTheSizePickerAndTheCheckout() {
        L_AboutMeShoppingCat cart = open(L_AboutMeShoppingCat.class);
        ListView list = cart.findViewById(R.id.swlv_ShoppingCatContent);
        assertEquals(8, list.getCount());
        View first = row(list, 0);
        TextView status = first.findViewById(R.id.tv_ShoppingCatStatus);
        // The status text switches the row between edit and normal. In edit mode the count
        // controls show and the title hides, and a second tap reverses both.
        status.performClick();
        assertEquals("完成", status.getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_ShoppingCatNumManager).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_ShoppingCatTitle).getVisibility());
        status.performClick();
        assertEquals("编辑", status.getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.ll_ShoppingCatNumManager).getVisibility());

        first.findViewById(R.id.tv_ShoppingCatText).performClick();
        // Tapping the row's text opens the size and colour dialog, with 4 sizes and 3 colours.
        assertEquals(4, ((GridView) Stand.dialog().findViewById(R.id.gv_ShoppingCatSize)).getCount());
        assertEquals(3, ((GridView) Stand.dialog().findViewById(R.id.gv_ShoppingCatColor)).getCount());
        // Checkout opens a different dialog; the null size grid shows it is not the size picker.
        cart.findViewById(R.id.tv_ShoppingCatSubmit).performClick();
        assertTrue(Stand.dialog().isShowing());
        assertNull(Stand.dialog().findViewById(R.id.gv_ShoppingCatSize));
    }

    /** The order row on the page given that Status (2 待支付, 3 待收货, 4 已收货). */
    private static View orderRow(L_AboutMeAllOrdersDetail detail, int status) {
        // Looks through the fragments the manager holds now. Each must carry arguments with a
        // Status, and null comes back if no page with that Status has been created yet.
        for (Fragment page : detail.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("Status") == status) return row((ListView) page.getView().findViewById(R.id.Lv_OrderItems), 0);
        }
        return null;
    }

    @Test
    public void ordersOpenTheirStatusTabsAndTheReceivedOnesTheirLogisticsAndReturns() {
        L_AboutMeAllOrders orders = open(L_AboutMeAllOrders.class);
        ListView list = orders.findViewById(R.id.lv_AboutmeAllOrdersContent);
        assertEquals("评论", ((TextView) row(list, 0).findViewById(R.id.tv_OrderStatusSubmit)).getText().toString());
        // The receipt entry starts the detail screen with BarStatus 2. The asserts below expect
        // this to select pager page 1 and the wait-to-receive button.
        orders.findViewById(R.id.ll_AboutmeAllOrdersReceipt).performClick();
        Intent tab = next(orders);
        assertEquals(2, tab.getIntExtra("BarStatus", 0));

        L_AboutMeAllOrdersDetail detail = Robolectric.buildActivity(L_AboutMeAllOrdersDetail.class, tab).setup().get();
        ViewPager pager = detail.findViewById(R.id.vp_AboutMeAllOrdersContent);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((RadioButton) detail.findViewById(R.id.rb_AboutMeAllOrdersWaitRe)).isChecked());
        // On the Status 3 page, a row offers both logistics and a return, each of which starts its
        // own screen.
        View received = orderRow(detail, 3);
        received.findViewById(R.id.tv_OrderStatusLogistics).performClick();
        assertEquals(L_AboutMeAllOrderDetailLogisticsManager.class.getName(), next(detail).getComponent().getClassName());
        received.findViewById(R.id.tv_OrderStatusExPu).performClick();
        assertEquals(L_AboutMeAllOrdersDetailsGoodManager.class.getName(), next(detail).getComponent().getClassName());

        ((RadioButton) detail.findViewById(R.id.rb_AboutMeAllOrdersWaitPay)).performClick();
        // The radio button moves the pager to page 0. Idling lets that page's fragment build its
        // list before orderRow looks for it.
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idle();
        View unpaid = orderRow(detail, 2);
        assertEquals("付款", ((TextView) unpaid.findViewById(R.id.tv_OrderStatusSubmit)).getText().toString());
        assertEquals("删除", ((TextView) unpaid.findViewById(R.id.tv_OrderStatusExPu)).getText().toString());
    }
}
