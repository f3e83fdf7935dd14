/*
 * Tests the participant screens: choosing participants for an activity and signing them up, the
 * enrolled list, and adding, editing and deleting participants through the add form. `openChoose`
 * builds the choose screen with the extras the details screen passes, stores its controller and
 * list in fields and waits for a row count. Later steps act on those fields, pausing and resuming
 * the controller to make the list reload. Participants are seeded through `Ui.addParticipant`, and
 * the form's sex field is set apart from `fillForm`, by dialog or directly.
 */
package com.example.yangletang.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.Accounts;

import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.activity.L_ParticipateAddActivity;
import com.example.yangletang.activity.L_ParticipateChooseActivity;
import com.example.yangletang.activity.L_ParticipateChoosed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Choosing participants and signing them up, adding, editing and deleting them, the enrolled list. */
@RunWith(RobolectricTestRunner.class)
public class ParticipantsTest extends Ui {
    /**
     * Replaced on each `openChoose`, so `pause().resume()` always reloads the most recently opened
     * choose screen.
     */
    private ActivityController<L_ParticipateChooseActivity> choose;
    /**
     * The list of that same screen, replaced together with `choose`.
     */
    private ListView list;

    /** The choose screen for this activity, as the details screen's sign-up button opens it. */
    private L_ParticipateChooseActivity openChoose(Accounts.Account me, String actId, int rows) throws Exception {
        // The same two extras the details screen's sign-up button sends: the account id and the
        // activity id.
        Intent intent = new Intent().putExtra("accid", me.id).putExtra("actid", actId);
        choose = Robolectric.buildActivity(L_ParticipateChooseActivity.class, intent).setup();
        list = (ListView) choose.get().findViewById(R.id.lv_participatechoose);
        Ui.waitRows(list, rows);
        return choose.get();
    }

    /**
     * Fills only name, phone and ID number; the sex field stays as the caller left it.
     */
    private L_ParticipateAddActivity fillForm(L_ParticipateAddActivity add, String name, String phone, String id) {
        Ui.type(add, R.id.et_addchoosename, name);
        Ui.type(add, R.id.et_addchoosephone, phone);
        Ui.type(add, R.id.et_addchoosecode, id);
        return add;
    }

    @Test
    public void signsUpTheTickedParticipantsAndListsThemAsEnrolled() throws Exception {
        Accounts.Account me = Ui.signIn("13810000101", "报名测试");
        Ui.addParticipant(me.id, "张三", "13810000102");
        Ui.addParticipant(me.id, "李四", "13810000103");
        L_ParticipateChooseActivity activity = openChoose(me, "101", 2);
        // Ticks the first row by clicking the checkbox's container; a later test ticks by clicking
        // the checkbox itself.
        Ui.row(list, 0).findViewById(R.id.ll_ParticipateChooseCheckBox).performClick();
        activity.findViewById(R.id.tv_participatechoose).performClick();
        Ui.waitToast("报名成功");

        activity.findViewById(R.id.tv_participatechoosed).performClick();
        // The enrolled-list button opens `L_ParticipateChoosed`, which loads the participants
        // signed up for this activity.
        L_ParticipateChoosed enrolled = Ui.next(activity, L_ParticipateChoosed.class);
        ListView rows = (ListView) enrolled.findViewById(R.id.lv_choosed);
        Ui.waitRows(rows, 1);
        // An enrolled row shows the name, two spaces, then the phone.
        assertEquals("张三  13810000102", ((TextView) Ui.row(rows, 0).findViewById(R.id.tv_ParticipateChooseMessage)).getText().toString());
    }

    @Test
    public void signUpNeedsATickAndAnOpenActivity() throws Exception {
        Accounts.Account me = Ui.signIn("13810000111", "报名规则");
        Ui.addParticipant(me.id, "王五", "13810000112");
        L_ParticipateChooseActivity activity = openChoose(me, "101", 1);
        // With nothing ticked, sign-up stops at a toast.
        activity.findViewById(R.id.tv_participatechoose).performClick();
        assertEquals("请选择参与人", ShadowToast.getTextOfLatestToast());

        // The same participant against an ended activity is refused by the backend, and its reason
        // appears in the toast.
        activity = openChoose(me, "105", 1); // ended a month ago
        Ui.row(list, 0).findViewById(R.id.cb_ParticipateChooseCheckBox).performClick();
        activity.findViewById(R.id.tv_participatechoose).performClick();
        Ui.waitToast("报名失败,原因：报名已截止");
    }

    @Test
    public void addsAParticipantAndTheListReplacesTheNoDataView() throws Exception {
        Accounts.Account me = Ui.signIn("13810000121", "新增测试");
        L_ParticipateChooseActivity activity = openChoose(me, "101", 0);
        View noData = activity.findViewById(R.id.rl_no_data);
        // With no participants, the list stays empty and the no-data view is shown.
        Backend.waitUntil(() -> noData.getVisibility() == View.VISIBLE);

        // The title bar's right button opens the add form.
        activity.findViewById(R.id.rl_backtitlebar_TwoMessage).performClick();
        L_ParticipateAddActivity add = fillForm(Ui.next(activity, L_ParticipateAddActivity.class), "赵六", "13810000122", "110101199001011234");
        add.findViewById(R.id.ll_addchoosesex).performClick();
        // The sex is chosen in a dialog, and its label on the form updates once a choice is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.cb_man).performClick();
        assertEquals("男", ((TextView) add.findViewById(R.id.tv_addchoosesex)).getText().toString());
        add.findViewById(R.id.rl_backtitlebar_TwoMessage).performClick();
        // The form finishing marks a successful save.
        Backend.waitUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // The choose screen reloads on resume, and the new participant replaces the no-data view.
        choose.pause().resume();
        Ui.waitRows(list, 1);
        assertEquals(View.GONE, noData.getVisibility());
    }

    @Test
    public void editsAParticipantWithTheFormFilledFromTheServer() throws Exception {
        Accounts.Account me = Ui.signIn("13810000131", "编辑测试");
        Ui.addParticipant(me.id, "孙七", "13810000132");
        L_ParticipateChooseActivity activity = openChoose(me, "101", 1);
        // Edit opens the same add form for this participant; its fields are filled asynchronously
        // from the backend, hence the wait on the name.
        Ui.row(list, 0).findViewById(R.id.tv_ParticipateChooseEdit).performClick();
        L_ParticipateAddActivity edit = Ui.next(activity, L_ParticipateAddActivity.class);
        TextView name = (TextView) edit.findViewById(R.id.et_addchoosename);
        Backend.waitUntil(() -> name.getText().toString().equals("孙七"));
        // The birth date is shown without zero padding.
        assertEquals("1990-1-1", ((TextView) edit.findViewById(R.id.tv_addchoosedate)).getText().toString());

        name.setText("孙八");
        edit.findViewById(R.id.rl_backtitlebar_TwoMessage).performClick();
        Backend.waitUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        choose.pause().resume();
        // After the save, the reloaded row starts with the new name.
        Backend.waitUntil(() -> ((TextView) Ui.row(list, 0).findViewById(R.id.tv_ParticipateChooseMessage)).getText().toString().startsWith("孙八"));
    }

    @Test
    public void deletesAParticipantAfterConfirming() throws Exception {
        Accounts.Account me = Ui.signIn("13810000141", "删除测试");
        Ui.addParticipant(me.id, "周九", "13810000142");
        Ui.addParticipant(me.id, "吴十", "13810000143");
        openChoose(me, "101", 2);
        Ui.row(list, 0).findViewById(R.id.tv_ParticipateChooseDelete).performClick();
        // Delete sends only after the dialog is confirmed; the row then disappears from the open
        // list.
        Ui.confirmDialog();
        Ui.waitToast("删除成功");
        Ui.waitRows(list, 1);
        openChoose(me, "101", 1);
        // Reopening shows that the remaining row is the second participant, so the first one was
        // deleted.
        assertTrue(((TextView) Ui.row(list, 0).findViewById(R.id.tv_ParticipateChooseMessage)).getText().toString().startsWith("吴十"));
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() throws Exception {
        Accounts.Account me = Ui.signIn("13810000151", "表单规则");
        L_ParticipateChooseActivity activity = openChoose(me, "101", 0);
        activity.findViewById(R.id.rl_backtitlebar_TwoMessage).performClick();
        L_ParticipateAddActivity add = Ui.next(activity, L_ParticipateAddActivity.class);
        ((TextView) add.findViewById(R.id.tv_addchoosesex)).setText("女");
        // Each case breaks exactly one field (empty name, a 14-digit ID number, a phone beginning
        // with 12), so its own toast is the one expected.
        String[][] cases = {
                {"", "13810000152", "110101199001011234", "请完善信息后再尝试提交"},
                {"钱一", "13810000152", "11010119900101", "请正确输入身份证号码"},
                {"钱一", "12810000152", "110101199001011234", "请正确输入手机号码"}};
        for (String[] c : cases) {
            fillForm(add, c[0], c[1], c[2]).findViewById(R.id.rl_backtitlebar_TwoMessage).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // The form stays open after all three failures.
        assertTrue(!add.isFinishing());
        // Reopening still shows no participants, which proves none of the failed forms was saved.
        View noData = openChoose(me, "101", 0).findViewById(R.id.rl_no_data);
        Backend.waitUntil(() -> noData.getVisibility() == View.VISIBLE);
    }

    @Test
    public void takesAnIdEndingInXAndAMobileFrom19() throws Exception {
        Accounts.Account me = Ui.signIn("13810000181", "证件规则");
        L_ParticipateChooseActivity activity = openChoose(me, "101", 0);
        activity.findViewById(R.id.rl_backtitlebar_TwoMessage).performClick();
        // An ID number ending in X and a mobile beginning with 19 both pass the checks.
        L_ParticipateAddActivity add = fillForm(Ui.next(activity, L_ParticipateAddActivity.class), "孙七", "19912345678", "11010119900101123X");
        ((TextView) add.findViewById(R.id.tv_addchoosesex)).setText("女");
        add.findViewById(R.id.rl_backtitlebar_TwoMessage).performClick();
        Backend.waitUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadingMoreKeepsAShortPageAndTheEnrolledListPages() throws Exception {
        Accounts.Account me = Ui.signIn("13810000161", "分页测试");
        // The phones end in i % 10, so i = 10 gives "13810000170", the same as i = 0; participants
        // may share a phone.
        for (int i = 0; i < 11; i++) Ui.addParticipant(me.id, "成员" + i, "1381000017" + (i % 10));
        // The first load shows 10 of the 11 participants.
        L_ParticipateChooseActivity activity = openChoose(me, "103", 10);
        // Pulling up loads the 11th.
        Ui.pullUp((ViewGroup) activity.findViewById(R.id.abPullToRefreshView));
        Ui.waitRows(list, 11);
        // All 11 rows are ticked, including the one that came with the second page.
        for (int i = 0; i < 11; i++) Ui.row(list, i).findViewById(R.id.ll_ParticipateChooseCheckBox).performClick();
        activity.findViewById(R.id.tv_participatechoose).performClick();
        Ui.waitToast("报名成功");
        // Pulling up again with everything loaded keeps 11 rows: the short last page is not
        // appended twice.
        Ui.pullUp((ViewGroup) activity.findViewById(R.id.abPullToRefreshView));
        assertEquals(11, list.getAdapter().getCount());

        activity.findViewById(R.id.tv_participatechoosed).performClick();
        L_ParticipateChoosed enrolled = Ui.next(activity, L_ParticipateChoosed.class);
        ListView rows = (ListView) enrolled.findViewById(R.id.lv_choosed);
        // The enrolled list also shows 10 first and reaches all 11 after one pull-up.
        Ui.waitRows(rows, 10);
        Ui.pullUp((ViewGroup) enrolled.findViewById(R.id.refreshView));
        assertEquals(11, rows.getAdapter().getCount());
    }
}
