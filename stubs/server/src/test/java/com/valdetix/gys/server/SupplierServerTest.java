// Checks a few rules of the stand-in for the mall's supplier server through HTTP.
package com.valdetix.gys.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SupplierServerTest {
    private SupplierServer server;
    private String token = "";

    @Before
    public void setUp() {
        server = SupplierServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("token", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private void logIn() throws Exception {
        token = post("/supplier/login/remote/login", "mobile=13000000000&password=" + Store.md5("123456"))
                .getAsJsonObject("data").get("token").getAsString();
    }

    private String pay() {
        return Store.md5("1001" + Store.md5("888888"));
    }

    @Test
    public void loginChecksPasswordAndSmsCode() throws Exception {
        assertEquals(400, post("/supplier/login/remote/login", "mobile=13000000000&password=" + Store.md5("wrong")).get("status").getAsInt());
        assertEquals(401, post("/supplier/remote/getSupplierDetailVoById.action", "").get("status").getAsInt());
        logIn();
        assertEquals("鸿运鞋材", post("/supplier/remote/getSupplierDetailVoById.action", "").getAsJsonObject("data").get("name").getAsString());

        String uuid = post("/supplier/image/verification/remote/getImageCode", "").getAsJsonObject("data").get("uuid").getAsString();
        assertEquals(200, post("/supplier/login/remote/sendCode", "mobile=13000000000&uuid=" + uuid + "&text=" + server.imageCodeText(uuid)).get("status").getAsInt());
        assertEquals(400, post("/supplier/login/remote/login", "mobile=13000000000&code=000000x").get("status").getAsInt());
        assertEquals(200, post("/supplier/login/remote/login", "mobile=13000000000&code=" + server.lastSmsCode("13000000000")).get("status").getAsInt());
    }

    @Test
    public void addedBankCardIsListed() throws Exception {
        logIn();
        String card = "type=1&bankCardHolder=Li&bankCardNumber=6222000011112222&bankCardType=ICBC&bankCardAddress=Chengdu&payPassword=";
        assertEquals(400, post("/supplier/account/remote/updateBankCard.action", card + "bad").get("status").getAsInt());
        assertEquals(200, post("/supplier/account/remote/updateBankCard.action", card + pay()).get("status").getAsInt());
        String list = post("/supplier/account/remote/findBankCardByCondition.action", "page=1&size=10").toString();
        assertTrue(list, list.contains("6222000011112222") && list.contains("对公账户"));
    }

    @Test
    public void withdrawalLowersUsableBalanceAndCancelRestoresIt() throws Exception {
        logIn();
        String account = "/supplier/account/remote/getSupplierAccountBySupplierId.action";
        assertEquals("480.00", post(account, "").getAsJsonObject("data").get("useBalance").getAsString());
        int id = post("/supplier/withdrawal/remote/withdrawDeposit.action", "bankCardId=4001&amount=280.00&ids=8102&payPassword=" + pay())
                .get("data").getAsInt();
        assertEquals("200.00", post(account, "").getAsJsonObject("data").get("useBalance").getAsString());
        assertEquals("申请中", post("/supplier/withdrawal/remote/getSupplierWithdrawalVoById.action", "id=" + id)
                .getAsJsonObject("data").get("statusValue").getAsString());
        post("/supplier/withdrawal/remote/annulWithdrawal.action", "id=" + id + "&payPassword=" + pay());
        assertEquals("480.00", post(account, "").getAsJsonObject("data").get("useBalance").getAsString());
    }
}
