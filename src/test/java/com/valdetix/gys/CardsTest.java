/*
 * Covers the pay password and the withdrawal bank cards through the screens, checking the server's
 * stored data after each step. Helpers reach the live server data, open settings or the 我的 tab
 * after login, and drive the six-digit password dialog and the card list's long-press menu. Tests
 * that change the supplier's password or the cards save the value or a deep copy first and restore
 * it in finally, as the server data is shared by the whole run. The seeded password accepted by
 * the server is 888888; 111111 is refused.
 */
package com.valdetix.gys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valdetix.gys.util.Md5Util;
import com.valdetix.gys.util.SharedPrefUtil;
import com.valdetix.gys.view.activity.MainActivity;
import com.valdetix.gys.view.activity.impl.AddBankCardActivity;
import com.valdetix.gys.view.activity.impl.BankCardListActivity;
import com.valdetix.gys.view.activity.impl.SettingActivity;
import com.valdetix.gys.view.activity.my.PutForwardOperationPageActivity;
import com.valdetix.gys.view.activity.my.SetPayPwdActivity;
import com.valdetix.gys.view.activity.my.UpdatePayPwdActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The pay password (set, change) and the withdrawal bank cards (list, add or edit, delete). */
public class CardsTest extends AppTest {

    /**
     * Returns the live supplier object, so changes made here take effect on the server at once.
     */
    private static JsonObject supplier() {
        return server.data().getAsJsonObject("supplier");
    }

    /**
     * Returns the live card array; tests deep-copy it before changing it.
     */
    private static JsonArray cards() {
        return server.data().getAsJsonArray("bankCards");
    }

    /** Clicks the shown view with that text inside a dialog. */
    private static void clickIn(Dialog dialog, String text) {
        // The found text may be a child of the clickable button, so the loop climbs to the
        // clickable parent.
        View v = find(dialog.getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        // Idling after the click runs what the click posted, such as starting an activity.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the six digits into the password dialog that is showing. */
    private static void payWith(String pwd) {
        // The dialog being typed into is the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText digits = dialog.findViewById(R.id.pwd_edit);
        // The dialog stays open through the first five digits and closes itself on the sixth.
        for (char c : pwd.toCharArray()) {
            assertTrue(dialog.isShowing());
            digits.append(String.valueOf(c));
        }
        // A closed dialog after the last digit shows the entry was taken.
        assertFalse(dialog.isShowing());
    }

    /** The main screen's 我的 tab, once the shop and whether a pay password is set have been loaded. */
    private static MainActivity myTab(boolean hasPayPassword) {
        // Only a logged-in user sees the withdrawal and settings entries.
        login();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.my_ll).performClick();
        // The stored "isPassword" flag starts out the opposite of what is wanted, so the wait ends
        // only once the server's answer is stored; the missing "点击登录>>" shows the logged-in view
        // has loaded.
        until(() -> Boolean.valueOf(hasPayPassword).equals(SharedPrefUtil.get(main, "isPassword", !hasPayPassword))
                && find(main.getWindow().getDecorView(), "点击登录>>") == null);
        return main;
    }

    /**
     * Opens settings from the 我的 tab and waits for the card row, which shows only after the shop's
     * data is loaded.
     */
    private static SettingActivity settings() {
        login();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.my_ll).performClick();
        click(main, "设置");
        SettingActivity setting = (SettingActivity) follow();
        until(() -> setting.findViewById(R.id.bank_card_ll).getVisibility() == View.VISIBLE);
        return setting;
    }

    /**
     * The list's adapter is set once the cards arrive from the server.
     */
    private static BankCardListActivity openCards() {
        SettingActivity setting = settings();
        setting.findViewById(R.id.bank_card_ll).performClick();
        BankCardListActivity list = (BankCardListActivity) follow();
        until(() -> ((RecyclerView) list.findViewById(R.id.rv_load_more)).getAdapter() != null);
        return list;
    }

    /**
     * RecyclerView binds rows only during layout, so it is measured and laid out at 480×1600
     * before a row is asked for.
     */
    private static View row(BankCardListActivity list, int position) {
        RecyclerView rv = list.findViewById(R.id.rv_load_more);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        // findViewHolderForAdapterPosition works only for bound rows, hence the layout above.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Card rows listed (the list adds one footer row). */
    private static int shown(BankCardListActivity list) {
        // With no adapter the cards have not loaded, and that counts as zero.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list.findViewById(R.id.rv_load_more)).getAdapter();
        // The footer row is subtracted: two items mean one card.
        return adapter == null ? 0 : adapter.getItemCount() - 1;
    }

    /** Long-presses a card row and picks 修改 (0) or 删除 (1). */
    private static void choose(BankCardListActivity list, int position, int which) {
        // The long press opens the AlertDialog with 修改 and 删除.
        row(list, position).performLongClick();
        ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The item's view comes from the list's own adapter so the click runs the dialog's real
        // listener.
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Setting a password asks for it twice; an unequal second entry clears the field and leaves
     * the screen open.
     */
    @Test
    public void settingThePayPasswordAsksTwiceAndClearsUnequalEntries() {
        // The saved value is restored in finally.
        String saved = supplier().get("payPassword").getAsString();
        // An empty pay password makes the supplier count as having none.
        supplier().addProperty("payPassword", "");
        try {
            MainActivity main = myTab(false);
            click(main, "提现管理");
            // Without a password the withdrawal entry offers setting one first.
            clickIn(ShadowDialog.getLatestDialog(), "前往设置");
            Intent setIntent = started();
            // The set screen is launched with the same intent, so its result can be sent back to
            // the main screen.
            SetPayPwdActivity set = launch(SetPayPwdActivity.class, setIntent);

            type(set, R.id.pwd_edit, "123456");
            // After six digits the screen asks for them again.
            assertEquals("请再次输入密码以确认", ((android.widget.TextView) set.findViewById(R.id.prompt_tv)).getText().toString());
            type(set, R.id.pwd_edit, "654321");
            // Unequal entries show the error and empty the field for a fresh try.
            assertEquals(View.VISIBLE, set.findViewById(R.id.error_tv).getVisibility());
            assertEquals("", ((EditText) set.findViewById(R.id.pwd_edit)).getText().toString());
            click(set, "确定");
            // With no complete entry, "确定" does nothing.
            assertFalse(set.isFinishing());

            type(set, R.id.pwd_edit, "123456");
            type(set, R.id.pwd_edit, "123456");
            click(set, "确定");
            until(set::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
            // The server stores the MD5 hash of the password, not the digits.
            assertEquals(Md5Util.md5("123456"), supplier().get("payPassword").getAsString());
            // back on the main screen the withdrawal goes on, to the seeded card
            while (shadowOf(main.getApplication()).getNextStartedActivity() != null) ;
            // The main screen gets RESULT_OK from the set screen and goes on with the withdrawal.
            shadowOf(main).receiveResult(setIntent, Activity.RESULT_OK, null);
            assertEquals(PutForwardOperationPageActivity.class.getName(), started().getComponent().getClassName());
        } finally {
            supplier().addProperty("payPassword", saved);
        }
    }

    /**
     * The card row in settings is guarded by the same need for a pay password.
     */
    @Test
    public void settingsSendASupplierWithoutPayPasswordToSetOneBeforeTheCards() {
        String saved = supplier().get("payPassword").getAsString();
        supplier().addProperty("payPassword", "");
        try {
            SettingActivity setting = settings();
            // Without a password the settings row offers to set one.
            assertEquals("设置支付密码", ((android.widget.TextView) setting.findViewById(R.id.tv_pay_password)).getText().toString());
            setting.findViewById(R.id.bank_card_ll).performClick();
            clickIn(ShadowDialog.getLatestDialog(), "前往设置");
            Intent setIntent = started();
            assertEquals(SetPayPwdActivity.class.getName(), setIntent.getComponent().getClassName());
            // A RESULT_OK from the set screen sends settings straight on to the card list.
            shadowOf(setting).receiveResult(setIntent, Activity.RESULT_OK, null);
            assertEquals(BankCardListActivity.class.getName(), started().getComponent().getClassName());
        } finally {
            supplier().addProperty("payPassword", saved);
        }
    }

    /**
     * Changing the password checks the old one with the server before asking for the new one
     * twice.
     */
    @Test
    public void changingThePayPasswordChecksTheOldOneFirst() {
        String saved = supplier().get("payPassword").getAsString();
        try {
            SettingActivity setting = settings();
            setting.findViewById(R.id.update_pwd_ll).performClick();
            UpdatePayPwdActivity update = (UpdatePayPwdActivity) follow();

            type(update, R.id.pwd_edit, "111111");
            // A wrong old password is refused by the server.
            until(() -> "密码错误".equals(toast()));
            type(update, R.id.pwd_edit, "888888");
            // The accepted old password unlocks the two new entries.
            until(() -> "验证成功".equals(toast()));
            type(update, R.id.pwd_edit, "222222");
            type(update, R.id.pwd_edit, "333333");
            // Unequal new entries show the error as on the set screen.
            assertEquals(View.VISIBLE, update.findViewById(R.id.error_tv).getVisibility());
            type(update, R.id.pwd_edit, "222222");
            type(update, R.id.pwd_edit, "222222");
            click(update, "确定");
            until(update::isFinishing);
            assertEquals("修改成功", toast());
            // The new password is stored on the server as its MD5 hash.
            assertEquals(Md5Util.md5("222222"), supplier().get("payPassword").getAsString());
        } finally {
            supplier().addProperty("payPassword", saved);
        }
    }

    /**
     * The seeded card is listed, and its withdrawal button opens the withdrawal screen for that
     * card.
     */
    @Test
    public void cardListShowsTheCardsAndOpensAWithdrawal() {
        BankCardListActivity list = openCards();
        assertTrue(texts(row(list, 0)).contains("6222020200001234567"));
        assertTrue(texts(list.getWindow().getDecorView()).contains("添加"));
        row(list, 0).findViewById(R.id.put_forward_tv).performClick();
        Intent withdraw = started();
        assertEquals(PutForwardOperationPageActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdrawal gets the card's list position, here 0.
        assertEquals(0, withdraw.getIntExtra("chooseBankCardPosition", -1));
    }

    /**
     * Three cards is the limit at which the add button is hidden.
     */
    @Test
    public void threeCardsLeaveNoAddButton() {
        JsonArray saved = cards().deepCopy();
        // Two copies of the seeded card with ids 4100 and 4101 make three cards.
        for (int i = 0; i < 2; i++) {
            JsonObject c = saved.get(0).getAsJsonObject().deepCopy();
            c.addProperty("bankCardId", 4100 + i);
            cards().add(c);
        }
        try {
            BankCardListActivity list = openCards();
            assertEquals(3, shown(list));
            // At three cards no view shows "添加".
            assertNull(find(list.getWindow().getDecorView(), "添加"));
        } finally {
            server.data().add("bankCards", saved);
        }
    }

    /**
     * Saving a card needs every field and then the pay password; editing keeps fields not
     * re-picked.
     */
    @Test
    public void addingAndEditingACardNeedTheFullFormAndThePayPassword() {
        JsonArray saved = cards().deepCopy();
        try {
            BankCardListActivity list = openCards();
            click(list, "添加");
            AddBankCardActivity add = (AddBankCardActivity) follow();
            click(add, "保存");
            // An empty form is refused before any password is asked.
            assertEquals("请完善内容", toast());

            type(add, R.id.account_name_et, "李四");
            type(add, R.id.bank_account_et, "6217000000000000001");
            type(add, R.id.bank_name_et, "中国建设银行");
            type(add, R.id.bank_branch_et, "成都高新支行");
            click(add, "选择账户类型");
            // Confirming the account-type dialog keeps its default choice.
            CreateTest.inDialog("确定");
            click(add, "保存");
            payWith("111111");
            until(() -> "密码错误".equals(toast()));
            // A wrong password leaves the server with the one seeded card.
            assertEquals(1, cards().size());

            click(add, "保存");
            payWith("888888");
            until(add::isFinishing);
            assertEquals("添加成功", toast());
            assertEquals(2, cards().size());
            // The list reloads after the add, showing two cards.
            until(() -> shown(list) == 2);
            assertTrue(texts(row(list, 1)).contains("6217000000000000001"));

            // Position 1, option 0 opens the new card for editing.
            choose(list, 1, 0);
            AddBankCardActivity edit = (AddBankCardActivity) follow();
            // The edit screen is the add screen with a different title.
            assertTrue(texts(edit.getWindow().getDecorView()).contains("修改银行卡"));
            type(edit, R.id.bank_branch_et, "成都天府支行");
            click(edit, "保存");
            payWith("888888");
            until(edit::isFinishing);
            assertEquals("修改成功", toast());
            until(() -> texts(row(list, 1)).contains("成都天府支行"));
            // Editing replaces the card on the server and adds none.
            assertEquals(2, cards().size());
            // not re-picked, the corporate type stays
            assertEquals("1", cards().get(1).getAsJsonObject().get("type").getAsString());
        } finally {
            server.data().add("bankCards", saved);
        }
    }

    /**
     * With no cards, the withdrawal offers to add one and goes on to the withdrawal once it is
     * saved.
     */
    @Test
    public void aWithdrawalWithoutCardsAddsOneAndGoesOn() {
        JsonArray saved = cards().deepCopy();
        // Removing the only seeded card leaves none.
        cards().remove(0);
        try {
            MainActivity main = myTab(true);
            click(main, "提现管理");
            // The dialog appears after the card list loads, so the wait checks for its "前往添加"
            // button.
            until(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "前往添加") != null);
            clickIn(ShadowDialog.getLatestDialog(), "前往添加");
            AddBankCardActivity add = (AddBankCardActivity) follow();
            type(add, R.id.account_name_et, "李四");
            type(add, R.id.bank_account_et, "6217000000000000001");
            type(add, R.id.bank_name_et, "中国建设银行");
            type(add, R.id.bank_branch_et, "成都高新支行");
            click(add, "选择账户类型");
            CreateTest.inDialog("确定");
            click(add, "保存");
            payWith("888888");
            until(add::isFinishing);
            // After saving, the add screen starts the withdrawal directly.
            assertEquals(PutForwardOperationPageActivity.class.getName(), started().getComponent().getClassName());
            // With no other cards, the new card is at index 0.
            assertEquals("李四", cards().get(0).getAsJsonObject().get("bankCardHolder").getAsString());
        } finally {
            server.data().add("bankCards", saved);
        }
    }

    /**
     * Deleting is confirmed with the pay password; a wrong one keeps the card.
     */
    @Test
    public void deletingACardNeedsThePayPassword() {
        JsonArray saved = cards().deepCopy();
        try {
            BankCardListActivity list = openCards();
            // Position 0, option 1 is 删除, which opens the password dialog.
            choose(list, 0, 1);
            payWith("111111");
            until(() -> "密码错误".equals(toast()));
            // A refused password leaves the card on the server.
            assertEquals(1, cards().size());

            choose(list, 0, 1);
            payWith("888888");
            until(() -> cards().size() == 0);
            // With no cards left the list shows its empty placeholder.
            until(() -> list.findViewById(R.id.no_order_ll).getVisibility() == View.VISIBLE);
        } finally {
            server.data().add("bankCards", saved);
        }
    }
}
