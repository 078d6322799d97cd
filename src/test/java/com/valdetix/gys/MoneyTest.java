/*
 * Tests the money screens reached from the main screen's "my" tab: settlement records, receipt
 * bills, refunds, withdrawing to Alipay or a bank card behind a pay password, cancelling a
 * withdrawal, and the wallet with its card. It also tests how cfcaStatus decides what the wallet
 * and withdrawal entries open. keepMoney snapshots the server arrays in MONEY and the supplier
 * fields in CFCA before each test, and restoreMoney writes them back after it, so tests may change
 * funds, withdrawals and account state freely. Screens opened for a result go through forResult,
 * which launches the requested activity, lets the test act on it and hands its result back to the
 * caller.
 */
package com.valdetix.gys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.util.SharedPrefUtil;
import com.valdetix.gys.util.ktx.SpKt;
import com.valdetix.gys.view.activity.MainActivity;
import com.valdetix.gys.view.activity.impl.PresentManagementListActivity;
import com.valdetix.gys.view.activity.impl.ReceiptDetailActivity;
import com.valdetix.gys.view.activity.impl.SheetOrderDetailActivity;
import com.valdetix.gys.view.activity.impl.WithDrawOrderListActivity;
import com.valdetix.gys.view.activity.my.FreezingAmountActivity;
import com.valdetix.gys.view.activity.my.NormalWebViewActivity;
import com.valdetix.gys.view.activity.my.PutForwardDetailPageActivity;
import com.valdetix.gys.view.activity.my.PutForwardOperationPageActivity;
import com.valdetix.gys.view.activity.my.ReceiptBillActivity;
import com.valdetix.gys.view.activity.my.RefundListActivity;
import com.valdetix.gys.view.activity.my.wallet.BindBankCardActivity;
import com.valdetix.gys.view.activity.my.wallet.ElectronicBankActivity;
import com.valdetix.gys.view.activity.my.wallet.MyWalletActivity;
import com.valdetix.gys.view.activity.my.wallet.WalletWithdrawActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Settlement records, receipts, refunds, withdrawals and the wallet (on a tall screen, so lists show several rows). */
@Config(qualifiers = "h1600dp")
public class MoneyTest extends AppTest {

    /**
     * These are the top-level arrays of the server data that withdrawals, unbinding and cancelling
     * change; each is deep-copied.
     */
    private static final String[] MONEY = {"funds", "withdrawals", "bankCards", "cfcaAccounts"};
    /**
     * These are the supplier fields the cfcaStatus test sets. They are kept as plain values, since
     * tests replace them rather than change them in place.
     */
    private static final String[] CFCA = {"cfcaAccount", "cfcaStatus", "notecase"};
    /**
     * Holds the snapshot. JUnit makes a new test instance per test method, so it carries nothing
     * from an earlier test.
     */
    private final JsonObject saved = new JsonObject();

    @Before
    public void keepMoney() {
        // Deep copies keep changes made inside these arrays from reaching the snapshot.
        for (String k : MONEY) saved.add(k, server.data().get(k).deepCopy());
        for (String k : CFCA) saved.add(k, server.data().getAsJsonObject("supplier").get(k));
    }

    /** Puts the server's money and the supplier's fund account state back, for the other tests. */
    @After
    public void restoreMoney() {
        // JsonObject.add replaces each live value with its snapshot.
        for (String k : MONEY) server.data().add(k, saved.get(k));
        for (String k : CFCA) server.data().getAsJsonObject("supplier").add(k, saved.get(k));
    }

    /** The main screen's "my" tab, logged in, once it has loaded the supplier and the account. */
    private static MainActivity myTab() {
        // Logs in only when no token is stored, so tests that call this twice reuse the session.
        if (SharedPrefUtil.get(RuntimeEnvironment.getApplication(), "token", "").toString().isEmpty()) login();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.my_ll).performClick();
        // Waits until the supplier's name shows and the isPassword flag is stored, taken as the
        // sign that the supplier and account have loaded.
        until(() -> find(main.getWindow().getDecorView(), "鸿运鞋材") != null && (boolean) SharedPrefUtil.get(main, "isPassword", false));
        while (shadowOf(main.getApplication()).getNextStartedActivity() != null) ; // what the start asked for
        // The loop above empties the queue of started activities, so the next started() or
        // follow() sees only what the test's own click starts.
        return main;
    }

    /** Clicks an entry of the "my" tab; answers the screen it opens. */
    private static Activity openFromMy(int entry) {
        // Each call builds a fresh MainActivity through myTab, so the entry screen starts from the
        // current server data.
        MainActivity main = myTab();
        main.findViewById(entry).performClick();
        return follow();
    }

    /**
     * contains compares whole strings, so "¥120.0" matches only a view showing exactly that text,
     * not "¥120.00".
     */
    private static boolean shows(Activity a, String text) {
        return texts(a.getWindow().getDecorView()).contains(text);
    }

    /** Clicks a tab of the screen's pager and lets its page slide in (Robolectric draws no frame to end the slide). */
    private static void tab(Activity a, String title) {
        // Idling the main looper for a second runs the slide's posted work, and computeScroll then
        // moves the pager to the scroller's end position.
        click(a, title);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ViewPager) a.findViewById(R.id.viewpager)).computeScroll();
    }

    /** Starts the screen the caller asked a result of, lets the work act on it, and hands its result back. */
    private static void forResult(Activity caller, java.util.function.Consumer<Activity> work) {
        // The request is the last started intent, so the caller must have just started the screen.
        Intent request = started();
        Activity callee;
        try {
            // The class is loaded from the intent's component name, so any requested screen
            // launches with the same intent and extras.
            callee = launch(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        work.accept(callee);
        // The work must end by finishing the callee, as a screen does when it returns a result.
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        // Idling lets the caller's result handler, and anything it posts, run before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject fund(String id) {
        // Returns the live element so tests can set its fields directly, or null when the id is
        // absent.
        for (JsonElement e : server.data().getAsJsonArray("funds")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** Types the pay password into the latest password dialog. */
    private static void pay(String password) {
        // Only types into the latest dialog's field and clicks nothing. The tests go on as soon as
        // the six digits are in.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pwd_edit)).setText(password);
    }

    /**
     * Frozen settlements show on the first tab. The 已解冻 tab, its 未提现 filter, the rules dialog and
     * opening a receipt follow.
     */
    @Test
    public void settlementRecordsShowFrozenAndUnfrozenRowsFilterAndRules() {
        Activity records = openFromMy(R.id.freezing_amount_ll);
        assertEquals(FreezingAmountActivity.class, records.getClass());
        until(() -> shows(records, "￥120.00") && shows(records, "DB7003"));

        tab(records, "已解冻");
        // The unfrozen tab sums to ￥570.00, with a service fee, an order row and a QR receipt row.
        until(() -> shows(records, "解冻￥570.00"));
        assertTrue(shows(records, "服务费￥3.42") && shows(records, "KJ7021") && shows(records, "SK8002"));
        click(records, "未提现");
        // 未提现 keeps only the rows not yet withdrawn: the sum drops to ￥480.00, and the ¥90
        // difference is rows already withdrawn, KJ7021 among them.
        until(() -> shows(records, "解冻￥480.00") && !shows(records, "KJ7021"));

        click(records, "结算规则");
        // The rules text is read from the dialog's own window. The dialog is then dismissed so it
        // is no longer the latest one open.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("订单完成后7天解冻，解冻后可申请提现。"));
        ShadowDialog.getLatestDialog().dismiss();

        // A QR receipt row opens ReceiptDetailActivity with its ¥200.00.
        click(records, "SK8002");
        Activity receipt = follow();
        assertEquals(ReceiptDetailActivity.class, receipt.getClass());
        until(() -> shows(receipt, "¥200.00"));
    }

    @Test
    public void receiptBillsBySourceOpenTheirDetailAndItsOrder() {
        Activity bills = openFromMy(R.id.receipt_bill_ll);
        assertEquals(ReceiptBillActivity.class, bills.getClass());
        // Order receipts are the default tab and leave out QR receipts such as SK8002.
        until(() -> shows(bills, "DB7003") && shows(bills, "KJ7021"));
        assertTrue(!shows(bills, "SK8002"));
        tab(bills, "二维码收款");
        until(() -> shows(bills, "SK8002"));
        // The test switches back to the order tab before clicking DB7003, since that row lives
        // there.
        tab(bills, "订单收款");

        click(bills, "DB7003");
        Activity detail = follow();
        until(() -> shows(detail, "¥400.00"));
        // The receipt total ¥400.00 splits into ¥280.00 + ¥120.00.
        assertTrue(shows(detail, "¥280.00") && shows(detail, "¥120.00") && shows(detail, "2025-02-10 10:00:00"));
        // The order code on the receipt starts SheetOrderDetailActivity with the bare id 7003.
        click(detail, "DB7003");
        Intent order = started();
        assertEquals(SheetOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("7003", order.getStringExtra("orderId"));
    }

    @Test
    public void refundListShowsTheRefunds() {
        Activity refunds = openFromMy(R.id.refund_list_ll);
        assertEquals(RefundListActivity.class, refunds.getClass());
        until(() -> shows(refunds, "DB7016"));
        assertTrue(shows(refunds, "2024-12-18 16:00:00"));
    }

    /**
     * Walks the withdrawal page's checks in order: no orders, the order choice, the Alipay fields,
     * then a bank card withdrawal with a wrong and then a right pay password.
     */
    @Test
    public void withdrawChosenOrdersToTheBankCardAfterTheScreensChecks() {
        Activity page = openFromMy(R.id.withdrawals_manage_ll);
        assertEquals(PutForwardOperationPageActivity.class, page.getClass());
        // The page shows ¥480.00 usable, ¥120.0 with one decimal, and ¥600.00, which is 480 + 120.
        until(() -> shows(page, "¥480.00") && shows(page, "¥600.00") && shows(page, "¥120.0"));
        click(page, "提交");
        // With no orders chosen, nothing else is checked.
        assertEquals("请选择提现订单", toast());

        // Tapping the amount field starts the order list for a result. The list opens with every
        // order selected, ¥480.00 in all.
        page.findViewById(R.id.withdraw_account_tv).performClick();
        forResult(page, list -> {
            assertEquals(WithDrawOrderListActivity.class, list.getClass());
            until(() -> shows(list, "合计：¥480.00") && shows(list, "DB7003") && shows(list, "SK8002"));
            // The first 全选 clears every choice, so submitting says nothing is chosen; the second
            // 全选 selects all again.
            click(list, "全选");
            click(list, "提交");
            assertEquals("您还没有任何选择", toast());
            click(list, "全选");
            // The row is found by climbing from its text to the RecyclerView's direct child.
            // Unchecking DB7003 leaves ¥200.00, so DB7003 accounts for ¥280.00 of the ¥480.00.
            View row = find(list.getWindow().getDecorView(), "DB7003");
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            row.findViewById(R.id.check_ll).performClick();
            assertTrue(shows(list, "合计：¥200.00"));
            click(list, "提交");
        });
        // The chosen sum comes back into the amount field.
        assertEquals("200.00", ((TextView) page.findViewById(R.id.withdraw_account_tv)).getText().toString());
        // reopened with that choice, 全选 counts every order again
        page.findViewById(R.id.withdraw_account_tv).performClick();
        // The list reopens with the earlier choice of ¥200.00, and 全选 brings back all ¥480.00.
        forResult(page, list -> {
            until(() -> shows(list, "合计：¥200.00"));
            click(list, "全选");
            assertTrue(shows(list, "合计：¥480.00"));
            click(list, "提交");
        });
        assertEquals("480.00", ((TextView) page.findViewById(R.id.withdraw_account_tv)).getText().toString());

        // Alipay is chosen first: its account and name are checked
        type(page, R.id.et_alipay_account, "");
        // An empty account is checked first. "zhang" is then refused as malformed, while the
        // 11-digit number passes.
        click(page, "提交");
        assertEquals("请输入支付宝账号", toast());
        type(page, R.id.et_alipay_account, "zhang");
        click(page, "提交");
        assertEquals("请输入正确的支付宝账号", toast());
        type(page, R.id.et_alipay_account, "13800000000");
        // A name of only a space counts as empty.
        type(page, R.id.et_alipay_name, " ");
        click(page, "提交");
        assertEquals("请输入账户名称", toast());

        // Switching to the bank card shows the bound card, and submitting then asks for the pay
        // password.
        click(page, "提现到银行卡");
        assertTrue(shows(page, "中国工商银行(4567)"));
        click(page, "提交");
        pay("123456");
        // A wrong password leaves the page open with 密码错误, so submit is pressed again.
        until(() -> "密码错误".equals(toast()));
        click(page, "提交");
        pay("888888");
        // The right password opens the withdrawal's detail: pending (申请中), with the card number
        // and the orders.
        Activity detail = follow();
        assertEquals(PutForwardDetailPageActivity.class, detail.getClass());
        until(() -> shows(detail, "申请中") && shows(detail, "¥480.00") && shows(detail, "撤销提现"));
        assertTrue(shows(detail, "6222020200001234567") && shows(detail, "SK8002"));
        // Both withdrawn funds are marked isWithdraw "2", the same value the cancel test gives a
        // pending one.
        assertEquals("2", fund("8102").get("isWithdraw").getAsString());
        assertEquals("2", fund("8103").get("isWithdraw").getAsString());
    }

    /**
     * The page refuses a sum above the balance it loaded, and a newly opened page accepts that
     * sum.
     */
    @Test
    public void withdrawToAlipayIsRefusedBeyondTheUsableBalanceAndRemembersTheAccount() {
        Activity page = openFromMy(R.id.withdrawals_manage_ll);
        until(() -> shows(page, "¥480.00"));
        // a frozen settlement thaws while the page is open: the orders now add up to more than it shows as usable
        fund("8101").addProperty("frozen", "false");
        // The order list reads the funds anew, so it now totals ¥600.00, while the page still
        // holds ¥480.00 as usable.
        page.findViewById(R.id.withdraw_account_tv).performClick();
        forResult(page, list -> {
            until(() -> shows(list, "合计：¥600.00"));
            click(list, "提交");
        });
        type(page, R.id.et_alipay_account, "13800000000");
        type(page, R.id.et_alipay_name, "张经理");
        click(page, "提交");
        // 600 > 480, so the page refuses with 余额不足 before asking for a password.
        assertEquals("余额不足", toast());

        // opened anew (through the records' button) it shows the new balance
        click(page, "提现记录");
        // A page opened from the withdrawal records loads again and shows ¥600.00 usable with
        // nothing frozen.
        Activity records = follow();
        click(records, "申请提现");
        Activity again = follow();
        until(() -> shows(again, "¥600.00") && shows(again, "¥0.0"));
        again.findViewById(R.id.withdraw_account_tv).performClick();
        forResult(again, list -> {
            until(() -> shows(list, "合计：¥600.00"));
            click(list, "提交");
        });
        type(again, R.id.et_alipay_account, "13800000000");
        type(again, R.id.et_alipay_name, "张经理");
        click(again, "提交");
        pay("888888");
        Activity detail = follow();
        until(() -> shows(detail, "支付宝") && shows(detail, "13800000000") && shows(detail, "¥600.00"));
        // After the Alipay withdrawal, the account is kept in preferences under AlipayAccount.
        assertEquals("13800000000", SpKt.getString("AlipayAccount", ""));
    }

    /**
     * Seeds a pending withdrawal of fund 8103, cancels it from its detail with the pay password,
     * and checks that the balance comes back.
     */
    @Test
    public void cancellingAPendingWithdrawalWithThePasswordGivesTheBalanceBack() {
        fund("8103").addProperty("isWithdraw", "2");
        fund("8103").addProperty("withdrawalId", "8202");
        // The pending entry copies the first withdrawal and overrides its id, code, amount and
        // status, keeping its other fields.
        JsonObject pending = server.data().getAsJsonArray("withdrawals").get(0).getAsJsonObject().deepCopy();
        pending.addProperty("id", 8202);
        pending.addProperty("code", "TX8202");
        pending.addProperty("amount", "200.00");
        pending.addProperty("statusValue", "申请中");
        server.data().getAsJsonArray("withdrawals").add(pending);

        Activity page = openFromMy(R.id.withdrawals_manage_ll);
        // With 8103's ¥200.00 pending, the usable balance shows ¥280.00 (480 − 200).
        until(() -> shows(page, "¥280.00"));
        click(page, "提现记录");
        Activity records = follow();
        assertEquals(PresentManagementListActivity.class, records.getClass());
        // The records list shows the seeded TX8201, already received, next to the new pending
        // TX8202.
        until(() -> shows(records, "TX8201") && shows(records, "已到账") && shows(records, "TX8202"));
        click(records, "TX8202");
        Activity detail = follow();
        until(() -> shows(detail, "撤销提现"));
        click(detail, "撤销提现");
        pay("123456");
        // As on the page, a wrong password only toasts, and the cancel is tried again.
        until(() -> "密码错误".equals(toast()));
        click(detail, "撤销提现");
        pay("888888");
        until(() -> shows(detail, "已撤销") && !shows(detail, "撤销提现"));
        // Cancelling marks the fund as not withdrawn ("0") and removes the cancel button from the
        // detail.
        assertEquals("0", fund("8103").get("isWithdraw").getAsString());

        // The records screen is still open behind the detail, and its button opens a new page that
        // shows ¥480.00 again.
        click(records, "申请提现");
        Activity again = follow();
        assertEquals(PutForwardOperationPageActivity.class, again.getClass());
        until(() -> shows(again, "¥480.00"));
    }

    /**
     * With the account answer removed, the page never has a balance, and submitting the chosen
     * orders is refused as a shortfall.
     */
    @Test
    public void withdrawIsRefusedWhileTheBalanceIsUnknown() {
        // The my tab is loaded before the account is removed, so its own load completes first.
        MainActivity main = myTab();
        // the account's answer fails, so the page never learns the balance
        JsonElement account = server.data().remove("account");
        // remove returned the element, and the finally block adds it back.
        try {
            main.findViewById(R.id.withdrawals_manage_ll).performClick();
            Activity page = follow();
            page.findViewById(R.id.withdraw_account_tv).performClick();
            forResult(page, list -> {
                until(() -> shows(list, "合计：¥480.00"));
                click(list, "提交");
            });
            click(page, "提交");
            assertEquals("余额不足", toast());
        } finally {
            server.data().add("account", account);
        }
    }

    /**
     * The wallet shows its account and card, the electronic account screen shows the account
     * details, and unbinding the card asks for confirmation and then the pay password.
     */
    @Test
    public void walletShowsItsElectronicAccountAndUnbindsItsCardWithThePassword() {
        Activity wallet = openFromMy(R.id.my_wallet_ll);
        assertEquals(MyWalletActivity.class, wallet.getClass());
        until(() -> shows(wallet, "成都鸿运鞋材有限公司") && shows(wallet, "电子账号：9558800001234") && shows(wallet, "绑定银行卡：中国工商银行成都分行(4321)"));

        click(wallet, "银行电子账号");
        Activity bank = follow();
        assertEquals(ElectronicBankActivity.class, bank.getClass());
        assertTrue(shows(bank, "9558800001234") && shows(bank, "中金支付存管户") && shows(bank, "CFCA0001") && shows(bank, "0001234") && shows(bank, "C1001"));

        click(wallet, "绑定银行卡");
        Activity bind = follow();
        assertEquals(BindBankCardActivity.class, bind.getClass());
        assertTrue(shows(bind, "企业名称") && shows(bind, "6222020200007654321") && shows(bind, "中国工商银行成都分行"));
        click(bind, "提交");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确认当前银行卡解除绑定？"));
        // Confirming opens the password dialog. After the right password the bind screen finishes
        // and the wallet reloads with no card.
        confirm.findViewById(R.id.confirm_tv).performClick();
        pay("888888");
        until(bind::isFinishing);
        until(() -> shows(wallet, "绑定银行卡："));
        // The server's account now holds a JSON null card.
        assertTrue(server.data().getAsJsonArray("cfcaAccounts").get(0).getAsJsonObject().get("cfcaAccountBankCard").isJsonNull());
    }

    /**
     * Withdraws everything from the wallet's withdrawal screen to the bound card.
     */
    @Test
    public void walletWithdrawsAllItsOrdersToTheBoundCard() {
        Activity wallet = openFromMy(R.id.my_wallet_ll);
        until(() -> shows(wallet, "成都鸿运鞋材有限公司"));
        click(wallet, "提现");
        Activity withdraw = follow();
        assertEquals(WalletWithdrawActivity.class, withdraw.getClass());
        until(() -> shows(withdraw, "可提现金额￥480.00") && shows(withdraw, "中国工商银行成都分行(4321)") && shows(withdraw, "客服电话：010-55550100"));
        click(withdraw, "提交");
        // Submitting without a choice is refused.
        assertEquals("请选择提现订单", toast());

        // The amount's edit field starts the order list with type "2". That list is not opened
        // here; 全部提现 is used instead.
        withdraw.findViewById(R.id.info_withdraw_money).findViewById(R.id.edt_right).performClick();
        Intent orders = started();
        assertEquals(WithDrawOrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("2", orders.getStringExtra("type"));
        // 全部提现 fills in the whole usable ¥480.00.
        click(withdraw, "全部提现");
        until(() -> shows(withdraw, "480.00"));
        // Waits on real time, measured with System.currentTimeMillis, until it is past the
        // button's half-second limit.
        long shown = System.currentTimeMillis();
        until(() -> System.currentTimeMillis() - shown > 600); // the submit button takes one tap in half a second
        click(withdraw, "提交");
        pay("888888");
        Activity detail = follow();
        assertEquals(PutForwardDetailPageActivity.class, detail.getClass());
        until(() -> shows(detail, "申请中") && shows(detail, "¥480.00") && shows(detail, "6222020200007654321"));
        // The withdrawn fund is marked pending ("2").
        assertEquals("2", fund("8102").get("isWithdraw").getAsString());
    }

    /**
     * cfcaStatus 3 sends the wallet entry to the fund account web page, a frozen status (4) stops
     * withdrawals with a toast, and status 1 opens the withdrawal page.
     */
    @Test
    public void cfcaStatusDecidesBetweenTheWalletTheFundAccountPageAndAToast() {
        JsonObject supplier = server.data().getAsJsonObject("supplier");
        supplier.addProperty("cfcaStatus", "3");
        Activity web = openFromMy(R.id.my_wallet_ll);
        assertEquals(NormalWebViewActivity.class, web.getClass());
        // The web page is opened with ApiUrls.FUND_ACCOUNT_SERVICE_URL as its url extra.
        assertEquals(ApiUrls.FUND_ACCOUNT_SERVICE_URL, web.getIntent().getStringExtra("url"));
        // the fund account page hands the supplier on to the wallet through its bridge
        WebView page = web.findViewById(R.id.webView);
        ((NormalWebViewActivity.SupplierJsBridge) shadowOf(page).getJavascriptInterface("checkGoodsListner")).openMyWallet(1);
        // The bridge registered as checkGoodsListner is called the way the page's script would
        // call it. openMyWallet(1) must start the wallet with cfcaType "1".
        Intent wallet = started();
        assertEquals(MyWalletActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals("1", wallet.getStringExtra("cfcaType"));

        // an account under bank custody that is frozen: the withdrawal says so and goes no further
        supplier.addProperty("cfcaAccount", "1");
        // With cfcaAccount "1" and status 4, the my tab shows the bank custody banner, and the
        // withdrawal entry answers with the frozen-account toast.
        supplier.addProperty("cfcaStatus", "4");
        MainActivity main = myTab();
        assertTrue(shows(main, "银行存管，更快更安全，立即开通"));
        main.findViewById(R.id.withdrawals_manage_ll).performClick();
        assertEquals("资金账户账户冻结", toast());
        // once open, it goes on to the cards and the withdrawal page
        supplier.addProperty("cfcaStatus", "1");
        // Status 1 lets the same entry open PutForwardOperationPageActivity. The supplier fields
        // are put back by restoreMoney.
        Activity withdraw = openFromMy(R.id.withdrawals_manage_ll);
        assertEquals(PutForwardOperationPageActivity.class, withdraw.getClass());
    }
}
