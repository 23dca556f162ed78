/*
 * Runs certification from the Mine tab through AuthenticateActivity's three fragments, found by
 * the tags CompanyFragment, WorkFragment and RealNameFragment. A nearby company is chosen, then
 * departments and a job, then a name and ID number are submitted. The tests check the server's
 * authenticationStatus and positionName and the Mine tab label after each outcome. They also cover
 * the refusals for missing or bad input, the settle-in offer when a search finds nothing, and
 * viewing and revoking an existing record in AuthenticateMsgActivity. All steps share one
 * activity, so each fragment's view is looked up after tv_next moves the form on.
 */
package com.hd.kzs.mine;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.enter.unit.IntroduceUnitActivity;
import com.hd.kzs.mine.authentication.view.AuthenticateActivity;
import com.hd.kzs.mine.authentication.view.AuthenticateMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Certification: the three steps from the Mine tab, the record and its revocation. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest extends MineFlowSupport {

    /**
     * A user not yet certified: openForm expects its label to read 申请认证, the refusal test sees
     * status 2 and the full run moves it to 0.
     */
    private static final String NEW_USER = "13800000003";

    private static View step(AuthenticateActivity activity, String tag) {
        // Throws if no fragment with that tag has been added yet, so it is only called once the
        // form has reached that step.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the form from the Mine tab and waits for the companies near the location fix. */
    private static AuthenticateActivity openForm(MainActivity main) throws Exception {
        // The label has to read 申请认证 here; for a user with a record the same row opens
        // AuthenticateMsgActivity instead, as recordShownAndRevoked shows.
        assertEquals("申请认证", text(main, R.id.tv_showAuthentication));
        click(main, R.id.rl_authentication);
        AuthenticateActivity form = open(AuthenticateActivity.class);
        RecyclerView companies = step(form, "CompanyFragment").findViewById(R.id.companyRecycler);
        // The two companies arrive asynchronously after the location fix, so the rows are awaited
        // before any is tapped.
        waitFor(() -> companies.getChildCount() == 2, 8000);
        return form;
    }

    /** Picks a row of the department popup that the tapped row opens. */
    private static void pickDepartment(View work, int rowId, int position) throws Exception {
        click(work.findViewById(rowId));
        // The popup is not part of an activity's views, so it is found as the application's latest
        // popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapRow((RecyclerView) popup.getContentView().findViewById(R.id.recycler), position);
    }

    @Test
    public void threeStepsPutTheUserUnderReview() throws Exception {
        MainActivity main = openMine(NEW_USER);
        AuthenticateActivity form = openForm(main);
        View company = step(form, "CompanyFragment");
        RecyclerView companies = company.findViewById(R.id.companyRecycler);
        assertEquals("西湖科技有限公司", text(companies.getChildAt(0), R.id.tv_companyName));
        // Distances from the location fix (30.27, 120.15), nearest first.
        assertEquals("0m", text(companies.getChildAt(0), R.id.tv_distance));
        assertEquals("6.2km", text(companies.getChildAt(1), R.id.tv_distance));
        click(companies.getChildAt(0).findViewById(R.id.rl_item));
        click(company.findViewById(R.id.tv_next));

        View work = step(form, "WorkFragment");
        Object presenter = field(form.getSupportFragmentManager().findFragmentByTag("WorkFragment"), "workPresenter");
        // The department taps wait until the presenter's mDutyMo field, read by reflection, is
        // set.
        waitFor(() -> field(presenter, "mDutyMo") != null, 8000);
        pickDepartment(work, R.id.rl_departFirst, 0);
        pickDepartment(work, R.id.rl_departSecond, 1);
        assertEquals("研发中心", text(work, R.id.tv_departFirst));
        assertEquals("后端开发部", text(work, R.id.tv_departSecond));
        // No third popup is opened, yet the third level reads 平台组 after the second pick.
        assertEquals("平台组", text(work, R.id.tv_departThird));
        RecyclerView jobs = work.findViewById(R.id.dutyRecycler);
        waitFor(() -> jobs.getChildCount() == 2, 8000);
        // The second job row is chosen; its name, 测试工程师, is what positionName must hold on the
        // server.
        click(jobs.getChildAt(1).findViewById(R.id.rl_item));
        click(work.findViewById(R.id.tv_next));

        View realName = step(form, "RealNameFragment");
        ((EditText) realName.findViewById(R.id.edt_name)).setText("李四");
        ((EditText) realName.findViewById(R.id.edt_number)).setText("11010519491231002X");
        click(realName.findViewById(R.id.tv_ok));
        awaitToast("认证申请已提交");
        // On submit the app starts an activity with the extra flag=go, the same extra the welcome
        // screen sends to MainActivity.
        assertEquals("flag go", "go", awaitStart(8000).getStringExtra("flag"));
        // Status 0 is what the submitted application leaves; the refusal test shows 2 for a user
        // without one.
        assertEquals(0, BackendServer.user(NEW_USER).get("authenticationStatus").getAsInt());
        assertEquals("测试工程师", BackendServer.user(NEW_USER).get("positionName").getAsString());
        // The Mine tab label changes on its own after the submit, so the test waits for it instead
        // of asserting at once.
        waitFor(() -> "认证中".equals(text(main, R.id.tv_showAuthentication)), 8000);
    }

    @Test
    public void formRefusesMissingChoicesAndBadInputAndOffersSettleIn() throws Exception {
        AuthenticateActivity form = openForm(openMine(NEW_USER));
        View company = step(form, "CompanyFragment");
        // No company has been picked yet, so the form refuses to move on.
        click(company.findViewById(R.id.tv_next));
        awaitToast("请选择供职单位！");
        // Tapping the chosen company again takes the choice back.
        RecyclerView companies = company.findViewById(R.id.companyRecycler);
        click(companies.getChildAt(1).findViewById(R.id.rl_item));
        click(companies.getChildAt(1).findViewById(R.id.rl_item));
        click(company.findViewById(R.id.tv_next));
        awaitToast("请选择供职单位！");

        // A third tap selects the row again, so the form can move to the work step.
        click(companies.getChildAt(1).findViewById(R.id.rl_item));
        click(company.findViewById(R.id.tv_next));
        View work = step(form, "WorkFragment");
        click(work.findViewById(R.id.rl_departSecond));
        awaitToast("请先选择一级部门");
        // Unlike the company step, next on the work step moves on with no department or job
        // picked.
        click(work.findViewById(R.id.tv_next));

        View realName = step(form, "RealNameFragment");
        ((EditText) realName.findViewById(R.id.edt_name)).setText("李");
        click(realName.findViewById(R.id.tv_ok));
        // A one-character name is refused.
        awaitToast("请输入有效的真实姓名");
        ((EditText) realName.findViewById(R.id.edt_name)).setText("李四");
        ((EditText) realName.findViewById(R.id.edt_number)).setText("110105194912310021");
        click(realName.findViewById(R.id.tv_ok));
        // This number is refused with the general invalid-number message.
        awaitToast("身份证无效，不是合法的身份证号码");
        ((EditText) realName.findViewById(R.id.edt_number)).setText("330102199513450040");
        click(realName.findViewById(R.id.tv_ok));
        // This one is refused with the birthday message instead.
        awaitToast("身份证生日无效。");
        // None of the refused submissions reached the server, since the status is still 2.
        assertEquals(2, BackendServer.user(NEW_USER).get("authenticationStatus").getAsInt());

        EditText search = company.findViewById(R.id.edt_search);
        search.setText("不存在的单位");
        // Only the Enter key release is dispatched, and the search fires on it.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> companies.getAdapter().getItemCount() == 0, 8000);
        // With an empty result, the next button reads 推荐单位入驻 and leads to IntroduceUnitActivity
        // instead of the work step.
        assertEquals("推荐单位入驻", text(company, R.id.tv_next));
        click(company.findViewById(R.id.tv_next));
        open(IntroduceUnitActivity.class);
    }

    @Test
    public void recordShownAndRevoked() throws Exception {
        // This user already has a record, so the same row opens AuthenticateMsgActivity instead of
        // the form.
        MainActivity main = openMine("13800000001");
        click(main, R.id.rl_authentication);
        AuthenticateMsgActivity record = open(AuthenticateMsgActivity.class);
        waitFor(() -> record.findViewById(R.id.ll_msg_content).getVisibility() == View.VISIBLE, 8000);
        assertEquals("西湖科技有限公司", text(record, R.id.tv_company));
        // The work line joins department and job with two tab characters.
        assertEquals("研发中心\t\t软件工程师", text(record, R.id.tv_work));

        click(record, R.id.iv_cancel);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Here dialog_negative is the button that confirms the revocation, as the success toast
        // after it shows.
        click(dialog.findViewById(R.id.dialog_negative));
        awaitToast("撤销认证成功");
        waitFor(record::isFinishing, 8000);
        // After revoking, the server status is 2, the same as for a user who never applied.
        assertEquals(2, BackendServer.user("13800000001").get("authenticationStatus").getAsInt());
        waitFor(() -> "申请认证".equals(text(main, R.id.tv_showAuthentication)), 8000);
    }
}
