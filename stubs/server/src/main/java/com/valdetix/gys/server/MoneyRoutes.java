// Stands in for the mall's supplier server: balances, pay password, bank cards, settlements, withdrawals, receipts, refunds (E12–E32).
package com.valdetix.gys.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import static com.valdetix.gys.server.Store.filter;
import static com.valdetix.gys.server.Store.money;
import static com.valdetix.gys.server.Store.of;
import static com.valdetix.gys.server.Store.s;

final class MoneyRoutes {
    private final SupplierServer server;
    private final Store db;
    private final JsonObject sup;

    MoneyRoutes(SupplierServer server) {
        this.server = server;
        this.db = server.db;
        this.sup = db.supplier();
    }

    /** Whether the sent pay password is md5(id + md5(pwd)) of the stored one. */
    private boolean payOk(String sent) {
        return !s(sup, "payPassword").isEmpty() && Store.md5(s(sup, "id") + s(sup, "payPassword")).equals(sent);
    }

    private void needPay(Req r) {
        if (!payOk(r.s("payPassword"))) throw new Store.Refused(400, "支付密码错误");
    }

    /** Settlement rows already unfrozen and not yet withdrawn or applied for. */
    private JsonArray available() {
        return filter(db.list("funds"), f -> s(f, "frozen").equals("false") && s(f, "isWithdraw").equals("0"));
    }

    private static BigDecimal sum(JsonArray rows, String field) {
        BigDecimal t = money("0");
        for (JsonElement e : rows) t = t.add(money(s(e.getAsJsonObject(), field)));
        return t;
    }

    private static JsonArray ids(JsonArray rows) {
        JsonArray a = new JsonArray();
        for (JsonElement e : rows) a.add(s(e.getAsJsonObject(), "id"));
        return a;
    }

    private JsonObject bankCard(String id) {
        JsonObject c = db.find("bankCards", "bankCardId", id);
        if (c == null) throw new Store.Refused(400, "请选择提现银行卡");
        return c;
    }

    /** Applies for a withdrawal of the chosen settlement rows to the given account; answers its id. */
    private int withdraw(Req r, String holder, String bank, String number, String address) {
        needPay(r);
        JsonArray rows = filter(available(), f -> Store.in(r.s("ids"), s(f, "id")));
        BigDecimal amount = money(r.s("amount"));
        if (rows.size() == 0 || amount.signum() <= 0) throw new Store.Refused(400, "请选择提现订单");
        if (amount.compareTo(sum(available(), "freeze")) > 0) throw new Store.Refused(400, "余额不足");
        int id = db.nextId();
        JsonArray vos = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject f = e.getAsJsonObject();
            f.addProperty("isWithdraw", "2");
            f.addProperty("withdrawalId", id);
            vos.add(of("code", s(f, "code"), "freeze", s(f, "freeze"), "unfreezeDate", s(f, "unfreezeDate")));
        }
        db.addFirst("withdrawals", of("id", id, "code", "TX" + id, "amount", amount.toPlainString(), "cost", sum(rows, "serviceTariffing").toPlainString(),
                "bankCardHolder", holder, "bankCardType", bank, "bankCardNumber", number, "bankCardAddress", address,
                "statusValue", "申请中", "created", Store.now(), "handlerName", "", "modified", "", "remark", "", "vos", vos));
        return id;
    }

    void add() {
        server.add("/account/remote/getSupplierAccountBySupplierId.action", r -> {
            JsonObject a = Store.obj(db.db, "account").deepCopy();
            BigDecimal use = sum(available(), "freeze");
            a.addProperty("isPassword", !s(sup, "payPassword").isEmpty());
            a.addProperty("useBalance", use.toPlainString());
            a.addProperty("totalBalance", use.add(sum(filter(db.list("funds"), f -> s(f, "frozen").equals("true")), "freeze")).toPlainString());
            return a;
        });
        server.add("/account/remote/findBankCardByCondition.action", r -> Store.pageOf(db.list("bankCards"), r));
        server.add("/account/remote/checkPayPassword.action", r -> payOk(r.s("payPassword")));
        server.add("/account/remote/updatePassword.action", r -> {
            boolean set = !s(sup, "payPassword").isEmpty();
            if (set && !payOk(r.s("oldPassword")) || r.s("payPassword").isEmpty()) return false;
            sup.addProperty("payPassword", r.s("payPassword"));
            return true;
        });
        server.add("/account/remote/delBankCard.action", r -> {
            needPay(r);
            return db.list("bankCards").remove(bankCard(r.s("bankCardId")));
        });
        server.add("/account/remote/updateBankCard.action", r -> {
            needPay(r);
            JsonObject c = r.s("id").isEmpty() ? of("bankCardId", db.nextId()) : bankCard(r.s("id"));
            for (String k : new String[]{"bankCardHolder", "bankCardNumber", "bankCardType", "bankCardAddress"}) {
                if (r.s(k).trim().isEmpty()) throw new Store.Refused(400, "请完善内容");
                c.addProperty(k, r.s(k).trim());
            }
            c.addProperty("type", r.s("type"));
            c.addProperty("typeValue", r.s("type").equals("1") ? "对公账户" : "对私账户");
            if (r.s("id").isEmpty()) db.list("bankCards").add(c);
            return true;
        });
        server.add("/account/remote/getSupplierFreezeBalance.action", r -> {
            JsonArray rows = filter(db.list("funds"), f -> s(f, "frozen").equals("true"));
            JsonObject o = Store.pageOf(rows, r);
            o.addProperty("freeze", sum(rows, "freeze").toPlainString());
            return o;
        });
        server.add("/account/remote/getSupplierUnfreeze.action", r -> {
            JsonArray rows = filter(db.list("funds"), f -> s(f, "frozen").equals("false") && (r.s("isWithdraw").isEmpty() || s(f, "isWithdraw").equals(r.s("isWithdraw"))));
            JsonObject o = Store.pageOf(rows, r);
            o.addProperty("unfreeze", sum(rows, "freeze").toPlainString());
            o.addProperty("cost", sum(rows, "cost").toPlainString());
            return o;
        });
        server.add("/withdrawal/remote/alipayWithdrawDeposit.action", r -> {
            if (r.s("account").isEmpty() || r.s("username").isEmpty()) throw new Store.Refused(400, "请输入支付宝账号");
            return withdraw(r, r.s("username"), "支付宝", r.s("account"), "");
        });
        server.add("/withdrawal/remote/withdrawDeposit.action", r -> {
            JsonObject c = bankCard(r.s("bankCardId"));
            return withdraw(r, s(c, "bankCardHolder"), s(c, "bankCardType"), s(c, "bankCardNumber"), s(c, "bankCardAddress"));
        });
        server.add("/withdrawal/remote/cfcaAccountWithdrawal.action", r -> {
            JsonObject cfca = db.need("cfcaAccounts", r.s("cfcaAccountId")), card = Store.obj(cfca, "cfcaAccountBankCard");
            if (card == null || !s(card, "id").equals(r.s("bankCardId"))) throw new Store.Refused(400, "提现银行不正确");
            return withdraw(r, s(cfca, "cltaccCltnm"), s(card, "bkaccOpenbknm"), s(card, "bkaccAccno"), s(cfca, "cltaccOpenbknm"));
        });
        server.add("/withdrawal/remote/findPageByCondition.action", r -> Store.pageOf(db.list("withdrawals"), r));
        server.add("/withdrawal/remote/getSupplierWithdrawalVoById.action", r -> db.need("withdrawals", r.s("id")));
        server.add("/withdrawal/remote/annulWithdrawal.action", r -> {
            needPay(r);
            JsonObject w = db.need("withdrawals", r.s("id"));
            if (!s(w, "statusValue").equals("申请中")) throw new Store.Refused(400, "该提现不能撤销");
            w.addProperty("statusValue", "已撤销");
            w.addProperty("modified", Store.now());
            for (JsonElement e : filter(db.list("funds"), f -> s(f, "withdrawalId").equals(r.s("id")))) {
                e.getAsJsonObject().addProperty("isWithdraw", "0");
                e.getAsJsonObject().remove("withdrawalId");
            }
            return true;
        });
        server.add("/withdrawal/remote/findByCondition.action", r -> available());
        server.add("/withdrawal/remote/allWithdrawal.action", r -> of("freeze", sum(available(), "freeze").toPlainString(), "ids", ids(available())));
        server.add("/cfca/remote/getCfcaAccountByTypeAndSupplierId.action", r -> db.find("cfcaAccounts", "type", r.s("type")));
        server.add("/cfca/remote/unboundBankCard.action", r -> {
            JsonObject cfca = db.need("cfcaAccounts", r.s("cfcaAccountId")), card = Store.obj(cfca, "cfcaAccountBankCard");
            if (card == null || !s(card, "id").equals(r.s("bankCardId"))) return false;
            cfca.add("cfcaAccountBankCard", null);
            return true;
        });
        server.add("/proceeds/remote/findProceedsByCondition.action", r ->
                Store.pageOf(filter(db.list("proceeds"), p -> r.s("sourceList").isEmpty() || Store.in(r.s("sourceList"), s(p, "source"))), r));
        server.add("/proceeds/remote/getSupplierProceedsVoById.action", r -> db.need("proceeds", r.s("id")));
        server.add("/user/refund/remote/findPageByCondition.action", r -> Store.pageOf(db.list("refunds"), r));
    }
}
