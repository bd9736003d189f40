/*
 * Follows the Mine tab's service entries through the real screens and the test backend, reading
 * its orders, feedback and user records to see what each action sent. Payment creates unpaid
 * orders for the chosen goods and reports failure; customer service needs a login before opening
 * the chat web page; sharing loads its settings from the server and closes its dialog when a
 * target app is absent; feedback is refused when empty and otherwise stored with the user's id and
 * contact.
 */
package com.zalrivo.signin;

import static com.zalrivo.signin.AppTest.click;
import static com.zalrivo.signin.AppTest.dialog;
import static com.zalrivo.signin.AppTest.follow;
import static com.zalrivo.signin.AppTest.fragment;
import static com.zalrivo.signin.AppTest.login;
import static com.zalrivo.signin.AppTest.mineTab;
import static com.zalrivo.signin.AppTest.server;
import static com.zalrivo.signin.AppTest.serverUser;
import static com.zalrivo.signin.AppTest.settle;
import static com.zalrivo.signin.AppTest.start;
import static com.zalrivo.signin.AppTest.tap;
import static com.zalrivo.signin.AppTest.text;
import static com.zalrivo.signin.AppTest.toast;
import static com.zalrivo.signin.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.zalrivo.signin.dialog.MyDialog;
import com.zalrivo.signin.ui.activity.AdviceActivity;
import com.zalrivo.signin.ui.activity.HomeActivity;
import com.zalrivo.signin.ui.activity.LoginActivity;
import com.zalrivo.signin.ui.activity.ServerContactActivity;
import com.zalrivo.signin.ui.activity.SettingActivity;
import com.zalrivo.signin.ui.activity.VipUpdateActivity;
import com.zalrivo.signin.ui.fragment.MineFragment;
import com.zalrivo.signin.utils.MyUtils;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** From the Mine tab: the VIP page and its payment, customer service, sharing the app, feedback. */
public class ServiceTest extends AppTestCase {

    private static List<BackendServer.Order> ordersOf(long userId) {
        // Filtered by user because the backend may hold other users' orders from earlier tests.
        return server().orders().stream().filter(o -> o.userId == userId).collect(Collectors.toList());
    }

    /** Closes the latest MyDialog of the screen with its confirm button and returns its text. */
    private static String confirmDialog(FragmentActivity screen) {
        // The text is read before the confirm tap, which dismisses the dialog.
        MyDialog shown = dialog(screen);
        String content = text(shown.getView(), R.id.dialog_content);
        tap(shown, R.id.btn_my_sure);
        return content;
    }

    @Test
    public void theVipPageListsTheGoodsAndEveryPaymentStaysUnpaid() {
        HomeActivity home = start(HomeActivity.class);
        tap(mineTab(home), R.id.btn_join_vip);
        VipUpdateActivity vip = follow(home, VipUpdateActivity.class);
        RecyclerView goods = vip.findViewById(R.id.recycler_view);
        assertEquals(3, goods.getAdapter().getItemCount());
        View first = goods.getChildAt(0);
        assertEquals("年度会员", text(first, R.id.tv_title));
        assertEquals("全年畅享全部功能", text(first, R.id.tv_subtitle));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_subtitle).getVisibility());
        assertEquals("68", text(first, R.id.tv_price));
        assertEquals("原价168元", text(first, R.id.tv_old_price));
        assertEquals("￥68", text(vip, R.id.textView_price));
        // Selecting the second goods moves the price from 68 to 30; it is the goods later orders
        // carry as goodsId 2.
        goods.getChildAt(1).performClick();
        assertEquals("￥30", text(vip, R.id.textView_price));
        // The total before the refused attempts, to show neither creates an order.
        int orders = server().orders().size();

        // Refused without the agreement tick, then without a login.
        click(vip, R.id.pay_commit);
        assertEquals("请先阅读并同意会员服务协议", toast());
        ((CheckBox) vip.findViewById(R.id.rb_login)).setChecked(true);
        click(vip, R.id.pay_commit);
        follow(vip, LoginActivity.class);
        assertEquals(orders, server().orders().size());

        login();
        long userId = serverUser().id;
        // Counting this user's orders first lets each wait below expect exactly one new order per
        // attempt.
        int earlier = ordersOf(userId).size();
        // wx_line then ali_line choose the payment types, recorded as payType 1 and 2 in that
        // order; their failure dialogs differ only by the prefix on the second.
        click(vip, R.id.wx_line);
        click(vip, R.id.pay_commit);
        settle(() -> ordersOf(userId).size() == earlier + 1);
        assertEquals(vip.getString(R.string.pay_failed), confirmDialog(vip));
        click(vip, R.id.ali_line);
        click(vip, R.id.pay_commit);
        settle(() -> ordersOf(userId).size() == earlier + 2);
        assertEquals("支付失败:" + vip.getString(R.string.pay_failed), confirmDialog(vip));

        List<BackendServer.Order> made = ordersOf(userId).subList(earlier, earlier + 2);
        for (BackendServer.Order order : made) {
            assertEquals(2, order.goodsId);
            assertEquals("unpaid", order.status);
        }
        assertEquals(List.of(1, 2), made.stream().map(o -> o.payType).collect(Collectors.toList()));
        // Failed payments leave the server user at vip 0, the app not a member and the VIP screen
        // open.
        assertEquals(0, serverUser().vip);
        assertFalse(MyUtils.isVip());
        assertFalse(vip.isFinishing());
    }

    @Test
    public void customerServiceChatNeedsALoginAndTheQqContactSaysQqIsMissing() {
        HomeActivity home = start(HomeActivity.class);
        tap(mineTab(home), R.id.menu_contact_service);
        ServerContactActivity contact = follow(home, ServerContactActivity.class);
        click(contact, R.id.layout_contact_server);
        follow(contact, LoginActivity.class);

        login();
        click(contact, R.id.layout_contact_server);
        Intent chat = shadowOf(contact).getNextStartedActivity();
        assertEquals(Fhad_WebPageActivity.class.getName(), chat.getComponent().getClassName());
        String url = chat.getStringExtra("url");
        // The chat page gets the user id as its first parameter and the package name between
        // others.
        assertTrue(url, url.startsWith("http://chat.example/chat-client/index.html?user_id="));
        assertTrue(url, url.contains("&package_name=" + contact.getPackageName() + "&"));

        VipUpdateActivity vip = start(VipUpdateActivity.class);
        click(vip, R.id.button_apply_card);
        // The toast arrives asynchronously; no activity starts when the app is missing.
        settle(() -> "未安装QQ".equals(toast()));
        assertNull(shadowOf(vip).getNextStartedActivity());
    }

    @Test
    public void shareTakesTheServersConfigAndTheTargetsAnswerThatTheirAppIsMissing() {
        HomeActivity home = start(HomeActivity.class);
        MineFragment mine = mineTab(home);
        tap(mine, R.id.menu_share);
        // The dialog shows only after the share settings arrive, which also fills
        // MyApplication.configShareVo.
        settle(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("每天打卡，养成好习惯", MyApplication.configShareVo.getTitle());
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.share_wx).performClick();
        settle();
        assertEquals("操作失败，请安装微信客户端！", toast());
        assertFalse(share.isShowing());

        tap(mine, R.id.menu_share);
        // A second tap builds a new dialog rather than reshowing the dismissed one.
        settle(() -> ShadowDialog.getLatestDialog() != share);
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.share_qq).performClick();
        settle();
        assertFalse(again.isShowing());
    }

    @Test
    public void feedbackFromSettingsIsRefusedEmptyAndStoredOnTheServer() {
        HomeActivity home = start(HomeActivity.class);
        tap(mineTab(home), R.id.iv_header_setting);
        SettingActivity settings = follow(home, SettingActivity.class);
        click(settings, R.id.menu_feedback);
        AdviceActivity advice = follow(settings, AdviceActivity.class);
        int stored = server().feedback().size();

        // Empty content is refused locally with a toast and nothing reaches the server.
        click(advice, R.id.bt_confirm);
        assertEquals("反馈内容不可为空", toast());
        assertEquals(stored, server().feedback().size());

        // nanoTime keeps the message unique so the search below finds this feedback among stored
        // ones.
        String message = "打卡提醒能再早一点吗 " + System.nanoTime();
        type(advice, R.id.et_input_content, message);
        type(advice, R.id.et_input_contact, "13900000000");
        click(advice, R.id.bt_confirm);
        settle(() -> server().feedback().stream().anyMatch(f -> message.equals(f.message)));
        BackendServer.Feedback sent = server().feedback().stream().filter(f -> message.equals(f.message)).findFirst().get();
        assertEquals("13900000000", sent.mobile);
        assertEquals(serverUser().id, sent.userId);
        // The success dialog shows after the server answers; confirming it finishes the screen.
        settle(() -> fragment(advice, MyDialog.class) != null);
        assertEquals("反馈成功，谢谢你的反馈", confirmDialog(advice));
        assertTrue(advice.isFinishing());
    }
}
