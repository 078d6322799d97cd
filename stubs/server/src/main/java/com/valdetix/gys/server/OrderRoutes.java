// Stands in for the mall's supplier server: customers' advance orders and matches, the shop's orders, deliveries, orders placed for customers (E33–E60).
package com.valdetix.gys.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.valdetix.gys.server.Store.array;
import static com.valdetix.gys.server.Store.filter;
import static com.valdetix.gys.server.Store.money;
import static com.valdetix.gys.server.Store.obj;
import static com.valdetix.gys.server.Store.of;
import static com.valdetix.gys.server.Store.s;

/**
 * Registers handlers on the SupplierServer that read and change JSON records in the shared Store
 * in place, so later calls see the edits: advance orders and this supplier's matches, shop orders
 * and their deliveries, and orders placed for customers. Order handlers check the current status
 * with needStatus before moving it with status(), which also records the status name and the
 * modified time. A saved match goes to status 1, and agencyOrder moves it to 4, after which
 * updateMatch refuses edits. The constructor reads server.db and its supplier record, so the
 * server's store must be set before construction.
 */
final class OrderRoutes {
    private static final String[] MATCH_FIELDS = {"sheetPrice", "sheetCompletionDays", "batchPrice", "batchNum", "batchCompletionDays",
            "supplierNote", "otherDescription", "isColorCard", "unit"};
    private final SupplierServer server;
    private final Store db;
    private final JsonObject sup;

    OrderRoutes(SupplierServer server) {
        this.server = server;
        this.db = server.db;
        this.sup = db.supplier();
    }

    private JsonObject matchOf(String advanceOrderId) {
        return db.find("matches", "advanceOrderId", advanceOrderId);
    }

    /** An advance order as the lists and the detail read it, with this supplier's match status. */
    private JsonObject advance(JsonObject a) {
        JsonObject v = a.deepCopy(), m = matchOf(s(a, "id"));
        v.addProperty("advanceOrderStatus", s(a, "status"));
        v.addProperty("advanceOrderStatusValue", s(obj(db.db, "advanceOrderStatusNames"), s(a, "status")));
        v.addProperty("advanceOrderMatchStatus", s(m, "advanceOrderMatchStatus"));
        v.addProperty("advanceOrderMatchStatusValue", s(m, "advanceOrderMatchStatusValue"));
        return v;
    }

    private static JsonArray map(JsonArray a, java.util.function.Function<JsonObject, JsonObject> f) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) out.add(f.apply(e.getAsJsonObject()));
        return out;
    }

    private JsonObject order(String id) {
        return db.need("orders", id);
    }

    /** Moves an order on: its status and the status name from the seed's table. */
    private void status(JsonObject o, String status) {
        o.addProperty("status", status);
        o.addProperty("statusValue", s(obj(db.db, "orderStatusNames"), status));
        o.addProperty("modified", Store.now());
    }

    private static void needStatus(JsonObject o, String statuses) {
        if (!Store.in(statuses, s(o, "status"))) throw new Store.Refused(400, "订单状态已变更，请刷新");
    }

    private JsonObject delivery(Req r, JsonObject d) {
        if (r.s("expressName").isEmpty() || r.s("expressCode").isEmpty()) throw new Store.Refused(400, "物流信息不完整");
        JsonArray pics = new JsonArray();
        for (JsonElement e : array(r.p, "deliveryPicList")) pics.add(of("absolutePath", e.getAsString()));
        d.addProperty("expressName", r.s("expressName"));
        d.addProperty("expressCode", r.s("expressCode"));
        d.add("deliveryPicList", pics);
        return d;
    }

    private JsonObject customer(String mobile) {
        JsonObject c = db.find("customers", "account", mobile);
        if (c == null) throw new Store.Refused(400, "该手机号未注册");
        return c;
    }

    void add() {
        server.pub("/advance/order/remote/findPageByGrabOrder.action", r -> {
            JsonArray rows = filter(db.list("advanceOrders"), a -> !s(a, "hidden").equals("true")
                    && (r.s("match").isEmpty() || s(a, "isRead").equals(r.s("match")))
                    && (r.s("specificationsId").isEmpty() || s(a, "specificationsId").equals(r.s("specificationsId"))));
            return Store.pageOf(map(rows, this::advance), r);
        });
        server.add("/advance/order/remote/findPageByCondition.action", r -> {
            JsonArray rows = filter(db.list("advanceOrders"), a -> matchOf(s(a, "id")) != null
                    && (r.s("advanceOrderMatchStatus").isEmpty() || s(matchOf(s(a, "id")), "advanceOrderMatchStatus").equals(r.s("advanceOrderMatchStatus")))
                    && (r.s("specificationsId").isEmpty() || s(a, "specificationsId").equals(r.s("specificationsId"))));
            JsonObject o = Store.pageOf(map(rows, this::advance), r);
            JsonArray unread = filter(db.list("advanceOrders"), a -> s(a, "isRead").equals("0") && matchOf(s(a, "id")) != null);
            o.add("unreadOrder", of("advanceOrderSelectedUnreadNumber", "" + filter(unread, a -> Store.in("3,4", s(matchOf(s(a, "id")), "advanceOrderMatchStatus"))).size(),
                    "advanceOrderMatchAgainUnreadNumber", "" + filter(unread, a -> Store.in("2,6", s(matchOf(s(a, "id")), "advanceOrderMatchStatus"))).size()));
            return o;
        });
        server.add("/advance/order/remote/getAdvanceOrderVoById.action", r -> {
            JsonObject a = db.need("advanceOrders", r.s("id"));
            a.addProperty("isRead", "1");
            return advance(a);
        });
        server.add("/advance/order/remote/updateAdvanceOrderSupplier.action", r -> {
            db.need("advanceOrders", r.s("advanceOrderId")).addProperty("hidden", "true");
            return true;
        });
        server.add("/advance/order/match/remote/getAdvanceOrderMatchVoBy.action", r -> matchOf(r.s("advanceOrderId")));
        server.add("/advance/order/match/remote/saveAdvanceOrderMatch.action", r -> {
            JsonObject a = db.need("advanceOrders", r.s("advanceOrderId"));
            if (!s(a, "match").equals("1")) throw new Store.Refused(400, "该订单已被抢单");
            if (matchOf(s(a, "id")) != null) throw new Store.Refused(400, "您已匹配过该订单");
            JsonObject m = of("id", db.nextId(), "advanceOrderId", s(a, "id"), "sheetNum", r.s("setNum"), "orderList", new JsonArray(),
                    "contacts", s(sup, "contacts"), "phone", s(sup, "phone"), "detailAdrress", s(sup, "detailAdrress"), "supplierName", s(sup, "name"),
                    "supplierCityName", s(sup, "cityName"), "supplierSeat", s(sup, "supplierSeat"), "errMessage", "", "created", Store.now());
            for (String k : MATCH_FIELDS) m.addProperty(k, r.s(k));
            m.add("advanceOrderMatchImgs", imgs(r));
            matchStatus(m, "1");
            db.addFirst("matches", m);
            return m.get("id");
        });
        server.add("/advance/order/match/remote/updateMatch.action", r -> {
            JsonObject m = db.need("matches", r.s("id"));
            if (Store.in("3,4", s(m, "advanceOrderMatchStatus"))) throw new Store.Refused(400, "客户已选择，不能修改");
            for (String k : MATCH_FIELDS) if (r.p.has(k)) m.addProperty(k, r.s(k));
            if (r.p.has("sheetNum")) m.addProperty("sheetNum", r.s("sheetNum"));
            if (imgs(r).size() > 0) m.add("advanceOrderMatchImgs", imgs(r));
            matchStatus(m, "1");
            m.addProperty("errMessage", "");
            return true;
        });
        server.add("/advance/order/match/remote/findPageByCondition.action", r -> Store.pageOf(map(db.list("matches"), m -> {
            JsonArray img = m.getAsJsonArray("advanceOrderMatchImgs");
            return of("id", s(m, "id"), "advanceOrderId", s(m, "advanceOrderId"), "sheetPrice", s(m, "sheetPrice"), "batchPrice", s(m, "batchPrice"),
                    "batchNum", s(m, "batchNum"), "unit", s(m, "unit"), "matchImg", img.size() > 0 ? img.get(0).getAsString() : "");
        }), r));
        server.add("/shop/remote/findShopSpecificationsListByShopId.action", r -> db.need("shops", r.s("id")).get("specifications"));

        server.add("/order/remote/findOrderStatus.action", r -> db.list("orderTabs"));
        server.add("/order/remote/findShopOrderPageByCondition.action", r -> Store.pageOf(filter(db.list("orders"), o ->
                (r.s("type").isEmpty() || s(o, "type").equals(r.s("type"))) && (r.s("statusList").isEmpty() || Store.in(r.s("statusList"), s(o, "status")))), r));
        server.add("/order/remote/getOrderVoByCondition.action", r -> order(r.s("id")));
        server.add("/order/remote/updateProductOrder.action", r -> {
            JsonArray hit = filter(db.list("orders"), x -> s(obj(x, "productOrder"), "id").equals(r.s("productOrderId")));
            if (hit.size() == 0) throw new Store.Refused(400, "数据不存在");
            obj(hit.get(0).getAsJsonObject(), "productOrder").addProperty("supplierNote", r.s("supplierNote"));
            return true;
        });
        server.add("/order/remote/offerPrice.action", r -> {
            JsonObject o = order(r.s("orderId"));
            needStatus(o, "40");
            o.addProperty("offerPrice", money(r.s("offerPrice")).toPlainString());
            obj(o, "productOrder").addProperty("completionDays", r.s("completionDays"));
            status(o, "41");
            return true;
        });
        server.add("/order/remote/updateOrder2WaitInspection.action", r -> {
            JsonObject o = order(r.s("id"));
            needStatus(o, "53");
            status(o, "57");
            return true;
        });
        server.add("/order/remote/updateCuInformation.action", r -> {
            JsonObject o = order(r.s("id"));
            if (!s(o, "status").equals("51") || !s(o, "isChangePrice").equals("1")) throw new Store.Refused(400, "订单状态已变更，请刷新");
            if (money(r.s("offerPrice")).signum() <= 0) return false;
            o.addProperty("offerPrice", money(r.s("offerPrice")).toPlainString());
            o.addProperty("totalAmount", total(r.s("offerPrice"), s(o, "count")));
            return true;
        });
        server.add("/order/remote/canceled.action", r -> {
            JsonObject o = order(r.s("id"));
            if (Store.in("20,99", s(o, "status"))) throw new Store.Refused(400, "订单已完成或已关闭");
            String name = "";
            for (JsonElement g : db.list("cancelReasons"))
                for (JsonElement t : g.getAsJsonObject().getAsJsonArray("tagInfos"))
                    if (s(t.getAsJsonObject(), "tagCode").equals(r.s("canceldCode"))) name = s(t.getAsJsonObject(), "tagName");
            if (name.isEmpty()) throw new Store.Refused(400, "请选择取消订单的原因");
            o.addProperty("canceldName", name);
            o.addProperty("canceldNote", r.s("canceldNote"));
            status(o, "99");
            return true;
        });
        server.add("/order/remote/findOrderInspection.action", r -> {
            JsonObject report = db.find("inspections", "orderId", r.s("orderId"));
            if (report == null) return of("orderId", r.s("orderId"), "insEleVos", new JsonArray());
            return com.google.gson.JsonParser.parseString(report.toString().replace("\\\"/files/", "\\\"" + server.url() + "/files/"));
        });
        server.add("/tag/order/remote/getConfig.action", r -> db.list("cancelReasons"));
        server.add("/notice/remote/noticeBuyer.action", r -> {
            order(r.s("orderId")).addProperty("noticed", Store.now());
            return true;
        });
        server.add("/order/quick/remote/getQuickOrderDetail.action", r -> order(r.s("id")));
        server.add("/delivery/remote/saveDelivery.action", r -> {
            JsonObject o = order(r.s("orderId"));
            needStatus(o, "5");
            JsonObject d = delivery(r, of("id", db.nextId()));
            o.getAsJsonArray("deliveryList").add(d);
            o.addProperty("expressName", s(d, "expressName"));
            status(o, "6");
            return d.get("id");
        });
        server.add("/delivery/remote/updateDelivery.action", r -> {
            JsonArray list = order(r.s("orderId")).getAsJsonArray("deliveryList");
            JsonArray d = filter(list, x -> s(x, "id").equals(r.s("id")));
            if (d.size() == 0) throw new Store.Refused(400, "数据不存在");
            delivery(r, d.get(0).getAsJsonObject());
            return true;
        });
        server.add("/order/contract/remote/getFormVo.action", r -> {
            // the category's fields; colours (by colour-price id) and sizes are those of the product, when one is sent
            JsonObject category = db.need("specifications", r.s("specificationsId"));
            JsonArray colors = new JsonArray(), sizes = new JsonArray(), rows = new JsonArray();
            java.util.Set<String> sizeNames = new java.util.LinkedHashSet<>();
            if (!r.s("productId").isEmpty()) for (JsonElement e : db.need("products", r.s("productId")).getAsJsonArray("productSpecifications")) {
                for (JsonElement c : array(e.getAsJsonObject(), "colorPrices")) colors.add(of("id", s(c.getAsJsonObject(), "id"), "name", s(c.getAsJsonObject(), "name")));
                for (JsonElement c : array(e.getAsJsonObject(), "codeValues")) sizeNames.addAll(java.util.Arrays.asList(s(c.getAsJsonObject(), "value").split(",")));
            }
            else {
                // an advance order's match has no product: the category's colours and the dictionary's size runs
                for (JsonElement c : filter(db.list("colors"), x -> s(x, "specificationId").equals(r.s("specificationsId")))) colors.add(of("id", s(c.getAsJsonObject(), "id"), "name", s(c.getAsJsonObject(), "name")));
                for (JsonElement c : Store.obj(db.db, "dictionaries").getAsJsonArray("product_code_norm_value")) sizeNames.addAll(java.util.Arrays.asList(s(c.getAsJsonObject(), "value").split(",")));
            }
            for (String size : sizeNames) sizes.add(of("id", size, "name", size));
            for (JsonElement e : category.getAsJsonArray("childs")) {
                JsonObject field = e.getAsJsonObject();
                JsonArray options = new JsonArray();
                for (JsonElement o : field.getAsJsonArray("childs")) options.add(of("id", s(o.getAsJsonObject(), "id"), "name", s(o.getAsJsonObject(), "name")));
                String name = s(field, "name"), type = name.equals("颜色") ? "4" : name.equals("码类") ? "3" : options.size() > 0 ? "1" : "2";
                if (type.equals("4")) options = colors;
                if (type.equals("3")) options = sizes;
                if (type.equals("2") || options.size() > 0) rows.add(of("name", name, "type", type, "options", options,
                        "mustInfo", Store.in("3,4", type) || s(obj(field, "property"), "mustInfo").equals("true") ? "1" : "0"));
            }
            return rows;
        });
        server.add("/order/contract/remote/findProductList.action", r -> map(filter(db.list("products"), p -> s(p, "isTemplate").equals("0") && s(p, "name").contains(r.s("name"))), p -> {
            JsonObject g = of("styleImg", s(p, "styleImg").isEmpty() && array(p, "productImgs").size() > 0 ? s(array(p, "productImgs").get(0).getAsJsonObject(), "imgUrl") : s(p, "styleImg"));
            for (String k : new String[]{"id", "name", "innerCode", "code", "sheetPrice", "batchPrice", "unit", "specificationsName", "specificationsId"}) g.addProperty(k, s(p, k));
            return g;
        }));
        server.add("/order/contract/remote/getUserInfoByMobile.action", r -> customer(r.s("mobile")));
        server.add("/order/contract/remote/getUserInfoByUserId.action", r -> {
            JsonObject c = db.need("customers", r.s("userId")).deepCopy();
            c.addProperty("fullAddress", s(c, "area") + s(c, "consigneeAddr"));
            return c;
        });
        server.add("/order/contract/remote/saveOrder.action", r -> {
            if (!r.s("advanceOrderProductId").isEmpty()) return agencyOrder(r);
            JsonObject p = db.need("products", r.s("productId")), c = customer(r.s("mobile"));
            if (r.i("count", 0) <= 0) throw new Store.Refused(400, "请输入数量");
            JsonObject color = null;
            boolean colored = false;
            for (JsonElement e : p.getAsJsonArray("productSpecifications"))
                for (JsonElement x : array(e.getAsJsonObject(), "colorPrices")) {
                    colored = true;
                    if (s(x.getAsJsonObject(), "id").equals(r.s("colorPriceId"))) color = x.getAsJsonObject();
                }
            if (color == null && (colored || !r.s("colorPriceId").isEmpty())) throw new Store.Refused(400, "请选择颜色");
            String price = s(color == null ? p : color, "batchPrice");
            int id = db.nextId();
            JsonObject o = of("id", id, "type", "4", "code", "PL" + id, "created", Store.now(), "source", "3", "count", r.s("count"),
                    "unit", s(p, "unit"), "note", r.s("note"), "specificationsName", s(p, "specificationsName"), "productSpecification", spec(r),
                    "factoryName", s(c, "factoryName"), "memberLevelName", s(c, "memberLevelName"), "buyUserName", s(c, "consignee"),
                    "userPic", s(c, "userPic"), "userPics", new JsonArray(), "paymentWay", "", "colorPriceId", r.s("colorPriceId"),
                    "offerPrice", price, "totalAmount", total(price, r.s("count")),
                    "procureFormVos", array(r.p, "procureForms"),
                    "deliveryList", new JsonArray(), "isChangePrice", "0", "orderWarning", of("statusValue", "", "days", ""),
                    "orderConsignee", of("consignee", s(c, "consignee"), "consigneePhone", s(c, "consigneePhone"), "consigneeAddr", s(c, "consigneeAddr"),
                            "regionalAddress", s(c, "area"), "factoryName", s(c, "factoryName"), "provinceCode", s(c, "provinceCode"),
                            "cityCode", s(c, "cityCode"), "districtCode", s(c, "districtCode")),
                    "productOrder", of("id", db.nextId(), "completionDays", s(p, "completionDays"), "setNum", s(p, "setNum"), "batchNum", s(p, "batchNum"),
                            "unit", s(p, "unit"), "supplierNote", "", "productCode", s(p, "code"), "productPrice", price,
                            "sheetPrice", s(p, "sheetPrice"), "batchPrice", s(p, "batchPrice"), "orderProductImgs", p.get("productImgs")));
            status(o, "40");
            db.addFirst("orders", o);
            return id;
        });
    }

    /** An order placed for the customer from this supplier's match (type 3 sheet, 4 batch); the match becomes "ordered". */
    private int agencyOrder(Req r) {
        JsonObject m = db.need("matches", r.s("advanceOrderProductId")), a = db.need("advanceOrders", s(m, "advanceOrderId"));
        db.need("customers", r.s("userId"));
        boolean sheet = r.s("type").equals("3");
        String spec = spec(r);
        JsonArray imgs = new JsonArray();
        for (JsonElement e : array(m, "advanceOrderMatchImgs")) imgs.add(of("imgUrl", e.getAsString()));
        String price = s(m, sheet ? "sheetPrice" : "batchPrice");
        int id = db.nextId();
        JsonObject o = obj(obj(db.db, "defaults"), "orders").deepCopy();
        for (java.util.Map.Entry<String, JsonElement> e : of("id", id, "type", r.s("type"), "code", (sheet ? "DB" : "PL") + id, "created", Store.now(),
                "source", r.s("source"), "count", r.s("count"), "unit", r.s("unit"), "note", r.s("note"), "specificationsName", s(a, "specificationsName"),
                "productSpecification", spec.length() > 0 ? spec : s(a, "productSpecification"), "userId", r.s("userId"),
                "factoryName", s(r.p.getAsJsonObject("consignee"), "factoryName"), "buyUserName", s(a, "userName"), "userPics", a.get("userPics"),
                "procureFormVos", array(r.p, "procureForms"), "colorPriceId", r.s("colorPriceId"), "advanceOrderCode", s(a, "code"), "advanceOrderId", s(a, "id"),
                "offerPrice", price, "totalAmount", total(price, r.s("count")), "orderConsignee", r.p.get("consignee"),
                "productOrder", of("id", db.nextId(), "completionDays", s(m, sheet ? "sheetCompletionDays" : "batchCompletionDays"), "setNum", s(m, "sheetNum"),
                        "batchNum", s(m, "batchNum"), "unit", s(m, "unit"), "supplierNote", s(m, "supplierNote"), "productCode", "", "productPrice", price,
                        "sheetPrice", s(m, "sheetPrice"), "batchPrice", s(m, "batchPrice"), "orderProductImgs", imgs)).entrySet())
            o.add(e.getKey(), e.getValue());
        status(o, sheet ? "4" : "40");
        db.addFirst("orders", o);
        m.getAsJsonArray("orderList").add(of("id", "" + id, "code", s(o, "code"), "type", r.s("type")));
        matchStatus(m, "4");
        return id;
    }

    private static JsonArray imgs(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(r.p, "advanceOrderMatchImgs")) out.add(e.isJsonObject() ? s(e.getAsJsonObject(), "imgUrl") : e.getAsString());
        return out;
    }

    /** The filled-in purchase fields as one text, "name:value;name:value". */
    private static String spec(Req r) {
        StringBuilder spec = new StringBuilder();
        for (JsonElement e : array(r.p, "procureForms"))
            if (!s(e.getAsJsonObject(), "value").isEmpty()) spec.append(spec.length() > 0 ? ";" : "").append(s(e.getAsJsonObject(), "name")).append(":").append(s(e.getAsJsonObject(), "value"));
        return spec.toString();
    }

    private static String total(String price, String count) {
        return money(price).multiply(money(count)).setScale(2).toPlainString();
    }

    /** Sets a match's status and the status name from the seed's table. */
    private void matchStatus(JsonObject m, String status) {
        m.addProperty("advanceOrderMatchStatus", status);
        m.addProperty("advanceOrderMatchStatusValue", s(obj(db.db, "matchStatusNames"), status));
    }
}
