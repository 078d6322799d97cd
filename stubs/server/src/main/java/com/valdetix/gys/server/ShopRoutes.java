// Stands in for the mall's supplier server: the shop, commodities and templates, and their dictionaries (E42–E43, E61–E86).
package com.valdetix.gys.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.valdetix.gys.server.Store.array;
import static com.valdetix.gys.server.Store.filter;
import static com.valdetix.gys.server.Store.obj;
import static com.valdetix.gys.server.Store.of;
import static com.valdetix.gys.server.Store.s;

final class ShopRoutes {
    private final SupplierServer server;
    private final Store db;
    private final JsonObject sup;

    ShopRoutes(SupplierServer server) {
        this.server = server;
        this.db = server.db;
        this.sup = db.supplier();
    }

    private JsonObject shop() {
        return db.need("shops", s(sup, "shopId"));
    }

    /** A commodity or template as the detail screens read it: stored fields plus the derived ones. */
    private JsonObject view(JsonObject p) {
        JsonObject v = p.deepCopy();
        JsonArray imgs = array(v, "productImgs");
        for (JsonElement e : imgs) e.getAsJsonObject().addProperty("pictureAddress", s(e.getAsJsonObject(), "imgUrl"));
        v.addProperty("productImg", imgs.size() > 0 ? s(imgs.get(0).getAsJsonObject(), "imgUrl") : s(p, "styleImg"));
        v.addProperty("dictProductTypeName", s(p, "dictProductTypeId").equals("3") ? "私密商品" : "普通商品");
        v.addProperty("shareUrl", "/h5/product/" + s(p, "id"));
        v.addProperty("shopName", s(shop(), "name"));
        v.addProperty("backgroundImg", s(shop(), "backgroundImg"));
        v.addProperty("supplierName", s(sup, "name"));
        return v;
    }

    private JsonArray views(JsonArray a) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) out.add(view(e.getAsJsonObject()));
        return out;
    }

    /** Stores a new commodity (isTemplate "0") or template ("1") from the sent JSON; answers its id. */
    private int create(JsonObject body, String isTemplate) {
        if (s(body, isTemplate.equals("1") ? "templateName" : "name").isEmpty()) throw new Store.Refused(400, "请填写完整数据");
        JsonObject p = body.deepCopy();
        int id = db.nextId();
        p.addProperty("id", id);
        p.addProperty("isTemplate", isTemplate);
        p.addProperty("checkState", s(body, "checkState").isEmpty() ? "0" : s(body, "checkState"));
        p.addProperty("state", "0");
        p.addProperty("created", Store.now());
        p.addProperty("shopId", s(sup, "shopId"));
        p.addProperty("supplierId", s(sup, "id"));
        p.remove("commodityState");
        JsonObject category = db.find("specifications", "id", s(p, "specificationsId"));
        if (category != null) p.addProperty("specificationsName", s(category, "name"));
        JsonArray imgs = array(p, "productImgs");
        for (JsonElement e : imgs) if (!e.getAsJsonObject().has("id")) e.getAsJsonObject().addProperty("id", db.nextId());
        p.add("productImgs", imgs);
        db.addFirst("products", p);
        return id;
    }

    private JsonObject product(Req r, String key) {
        return db.need("products", r.s(key));
    }

    private boolean set(JsonObject p, String key, String value) {
        p.addProperty(key, value);
        p.addProperty("modified", Store.now());
        return true;
    }

    void add() {
        server.add("/shop/remote/getShopManageById.action", r -> db.need("shops", r.s("id")));
        server.add("/shop/remote/update.action", r -> {
            JsonObject shop = db.need("shops", r.s("id"));
            for (Map.Entry<String, JsonElement> e : r.p.entrySet()) if (!e.getKey().equals("id")) shop.add(e.getKey(), e.getValue());
            return true;
        });
        server.add("/product/remote/findByCondition.action", r -> Store.pageOf(views(filter(db.list("products"), p ->
                s(p, "isTemplate").equals("0") && (r.s("state").isEmpty() || s(p, "state").equals(r.s("state"))))), r));
        server.add("/product/remote/getProductManageDetailById.action", r -> view(product(r, "id")));
        server.add("/product/template/remote/getProductManageDetailById.action", r -> view(product(r, "id")));
        server.add("/product/remote/deleteById.action", r -> db.list("products").remove(product(r, "id")));
        server.add("/product/remote/productTypeOpen.action", r -> set(product(r, "productId"), "dictProductTypeId", "1"));
        server.add("/product/remote/productTypePrivate.action", r -> set(product(r, "productId"), "dictProductTypeId", "3"));
        server.add("/product/remote/putaway.action", r -> {
            JsonObject p = product(r, "id");
            if (!s(p, "checkState").equals("1")) throw new Store.Refused(400, "商品未审核通过，不能上架");
            p.addProperty("shelfTime", Store.now());
            return set(p, "state", "1");
        });
        server.add("/product/remote/soldOut.action", r -> set(product(r, "id"), "state", "0"));
        server.add("/product/remote/submitCheck.action", r -> {
            JsonObject p = product(r, "id");
            if (!Store.in("0,3", s(p, "checkState"))) throw new Store.Refused(400, "商品已提交审核");
            return set(p, "checkState", "2");
        });
        server.add("/product/remote/copyProductById.action", r -> {
            JsonObject p = product(r, "id").deepCopy();
            p.addProperty("name", r.s("name"));
            p.addProperty("code", r.s("code"));
            p.addProperty("checkState", "0");
            return create(p, "0");
        });
        server.add("/product/remote/save.action", r -> create(r.p, "0"));
        server.add("/product/remote/saveProductTemplate.action", r -> {
            int id = create(r.p, "0");
            if (!r.s("templateName").isEmpty()) create(r.p, "1");
            return id;
        });
        server.add("/product/template/remote/saveTemplate.action", r -> create(r.p, "1"));
        java.util.function.Function<Req, Object> update = r -> {
            JsonObject p = product(r, "id");
            for (Map.Entry<String, JsonElement> e : r.p.entrySet()) if (!Store.in("id,shopId,isTemplate,created", e.getKey())) p.add(e.getKey(), e.getValue());
            JsonObject category = db.find("specifications", "id", s(p, "specificationsId"));
            if (category != null) p.addProperty("specificationsName", s(category, "name"));
            return set(p, "modified", Store.now());
        };
        server.add("/product/remote/update.action", update);
        server.add("/product/template/remote/updateTemplate.action", update);
        server.add("/product/template/remote/listTemplate.action", r -> Store.pageOf(views(filter(db.list("products"), p -> s(p, "isTemplate").equals("1"))), r));
        server.pub("/product/remote/getProductUnit.action", r -> obj(db.db, "units"));
        server.pub("/tag/classify/remote/findAll.action", r -> db.list("classifyTags"));
        server.pub("/specifications/remote/findAll", r -> db.list("specifications"));
        server.pub("/specifications/remote/findAll.action", r -> db.list("specifications"));
        server.pub("/color/remote/findByCondition.action", r -> filter(db.list("colors"), c -> s(c, "specificationId").equals(r.s("specificationId"))));
        server.add("/color/remote/save.action", r -> {
            String name = r.s("name").trim();
            if (name.isEmpty()) throw new Store.Refused(400, "请输入颜色名称");
            if (filter(db.list("colors"), c -> s(c, "specificationId").equals(r.s("specificationId")) && s(c, "name").equals(name)).size() > 0)
                throw new Store.Refused(400, "颜色已存在");
            int id = db.nextId();
            db.list("colors").add(of("id", id, "name", name, "specificationId", r.s("specificationId")));
            return id;
        });
        server.add("/color/remote/deleteBatch.action", r -> {
            JsonArray gone = filter(db.list("colors"), c -> Store.in(r.s("ids"), s(c, "id")));
            for (JsonElement e : gone) db.list("colors").remove(e);
            return gone.size() > 0;
        });
        // the tag dialogs read the supplier's search tags as a list of names
        server.add("/hot/search/tag/remote/findBySupplierId.action", r -> {
            JsonArray names = new JsonArray();
            for (JsonElement t : db.list("hotSearchTags")) names.add(s(t.getAsJsonObject(), "name"));
            return names;
        });
        server.add("/hot/search/tag/remote/saveBySupplierId.action", r -> {
            String name = r.s("hotSearchTagName").trim();
            if (name.isEmpty()) throw new Store.Refused(400, "请填写关键字名称");
            if (db.find("hotSearchTags", "name", name) != null) throw new Store.Refused(400, "搜索标签已存在");
            db.list("hotSearchTags").add(of("name", name));
            return true;
        });
        server.add("/hot/search/tag/remote/batchDelete.action", r -> {
            JsonArray gone = filter(db.list("hotSearchTags"), t -> Store.in(r.s("hotTags"), s(t, "name")));
            for (JsonElement e : gone) db.list("hotSearchTags").remove(e);
            return true;
        });
    }
}
