/*
 * Part of the stand-in backend (see StandInServer): the shop side. The supplier catalogue, categories,
 * the owner's shelf, experience stores and their ads, water-quality tabs, notes, orders and the report,
 * all served from the state seeded by shop.json. Paths in the seed ("img/...", "app/...") are served as
 * URLs under the server's base.
 */
package standin.backend;

import static standin.backend.StandInServer.arg;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopEndpoints {

    /** Stores within this distance (km) are "nearby". */
    private static final double RADIUS_KM = 50;

    private final StandInServer s;

    private ShopEndpoints(StandInServer s) {
        this.s = s;
    }

    static void register(StandInServer s) throws JSONException {
        ShopEndpoints e = new ShopEndpoints(s);
        e.datesFromDaysAgo("orders", "orderdate", " 10:30:00");
        e.datesFromDaysAgo("visits", "date", "");
        s.on("appMyRecord/addRecord", e::addNote);
        s.on("apptongji/getReport", e::report);
        s.on("appMyRecord/getAllRecord", e::notes);
        s.on("appOrder/getOrderDetail", e::orderDetail);
        s.on("appOrder/getOrders", e::orders);
        s.on("appOrder/getOrderNum", e::orderNum);
        s.on("appProduct/getProductByC", e::productsByC);
        s.on("appProduct/getProductType", e::productTypes);
        s.on("appProductTab/getProductByTabs", e::productsByTabs);
        s.on("appProduct/addProduct", e::addProduct);
        s.on("waredetails/getOrderId", p -> quoted(s.getBaseUrl() + "app/myorder/myorder?userId=" + arg(p, "userId")));
        s.on("appAdvertisement/getProductByType", e::productsByType);
        s.on("appAdvertisement/getProductNew", e::productNew);
        s.on("appProduct/getProductNewType", e::categoryTree);
        s.on("appExperienceStore/getStores", e::stores);
        s.on("appAdvertisement/getShopAdvertisement", e::storeAds);
        s.on("appMyRecord/deleteRecord", e::deleteNote);
        s.on("appProduct/editProduct", e::editProduct);
        s.on("appProduct/addAllPro", e::addAll);
        s.on("appAdvertisement/getAds", e::ads);
        s.on("appProductTab/getTabs", p -> s.table("tabs").toString());
        s.on("appAdvertisement/getHeadlines", p -> e.withUrls(s.table("headlines"), "link").toString());
        s.on("appAdvertisement/getScenes", p -> e.withUrls(s.table("scenes"), "imgUrl").toString());
        s.on("appAdvertisement/getUrl", p -> e.withUrls(s.table("urls"), "lxManagerUrl", "raffleUrl",
                "serviceUrl", "designUrl", "brandUrl").getJSONObject(0).toString());
    }

    /** The seed dates orders and visits in days before the start (kept as "daysAgo"), so that the report always has data. */
    private void datesFromDaysAgo(String table, String field, String time) throws JSONException {
        for (JSONObject row : rows(table)) {
            if (row.has("daysAgo")) {
                row.put(field, LocalDate.now().minusDays(row.getInt("daysAgo")) + time);
            }
        }
    }

    // ---- goods ----

    private String productsByC(Map<String, String> p) throws JSONException {
        String userId = arg(p, "userid");
        String status = arg(p, "status");
        List<JSONObject> list = new ArrayList<>();
        if (status.equals("2")) {
            // the supplier catalogue: what is not yet in my shop
            for (JSONObject product : rows("products")) {
                if (shelfRow(userId, product.getString("id")) == null && matches(product, p)) {
                    list.add(goodsC(product, null));
                }
            }
        } else {
            List<JSONObject> top = new ArrayList<>();
            for (JSONObject row : rows("shelf")) {
                if (!row.getString("userId").equals(userId) || !row.getString("status").equals(status)) continue;
                JSONObject product = s.find("products", "id", row.getString("proId"));
                if (product == null || !matches(product, p)) continue;
                (row.getString("iftop").equals("1") ? top : list).add(goodsC(product, row));
            }
            list.addAll(0, top);
        }
        return page(list, p).toString();
    }

    /** Category (the product's own or its parent) and keyword filters; "" = all. */
    private boolean matches(JSONObject product, Map<String, String> p) throws JSONException {
        String type = arg(p, "protype");
        String name = arg(p, "proname");
        JSONObject category = s.find("categories", "id", product.getString("categoryId"));
        boolean typeOk = type.isEmpty() || product.getString("categoryId").equals(type)
                || (category != null && category.getString("parentId").equals(type));
        String text = product.getString("brand") + product.getString("name") + product.getString("model")
                + product.getString("info");
        return typeOk && text.contains(name);
    }

    private JSONObject goodsC(JSONObject product, JSONObject shelf) throws JSONException {
        return new JSONObject()
                .put("proId", product.getString("id"))
                .put("proModel", product.getString("model"))
                .put("proInfo", product.getString("info"))
                .put("prourl", productUrl(product))
                .put("imgUrl", s.url(product.getString("img")))
                .put("salesPrice", product.getDouble("price"))
                .put("commMoney", product.getDouble("commission"))
                .put("ismonBack", product.getString("monBack"))
                .put("salesNums", product.getInt("sales"))
                .put("iftop", shelf == null ? "0" : shelf.getString("iftop"));
    }

    private String productTypes(Map<String, String> p) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject c : rows("categories")) {
            if (!c.getString("level").equals("1")) continue;
            out.put(new JSONObject().put("id", c.getString("id")).put("className", c.getString("className"))
                    .put("imgId", s.url(c.optString("imgId"))));
        }
        return out.toString();
    }

    private String categoryTree(Map<String, String> p) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject c : rows("categories")) {
            out.put(new JSONObject().put("id", c.getString("id")).put("className", c.getString("className"))
                    .put("level", c.getString("level")).put("parentId", c.getString("parentId")));
        }
        return out.toString();
    }

    /** Products that fit the checked options: per question, at least one of the options checked in it. */
    private String productsByTabs(Map<String, String> p) throws JSONException {
        Map<String, String> questionOf = new HashMap<>();
        for (JSONObject question : rows("tabs")) {
            JSONArray options = question.getJSONArray("tabs");
            for (int i = 0; i < options.length(); i++) {
                questionOf.put(options.getJSONObject(i).getString("id"), question.getString("id"));
            }
        }
        Map<String, Set<String>> checked = new HashMap<>();
        for (String id : arg(p, "tabs").split(",")) {
            if (id.trim().isEmpty()) continue;
            String question = questionOf.containsKey(id.trim()) ? questionOf.get(id.trim()) : id.trim();
            if (!checked.containsKey(question)) checked.put(question, new HashSet<String>());
            checked.get(question).add(id.trim());
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject product : rows("products")) {
            Set<String> tags = new HashSet<>(strings(product.getJSONArray("tabs")));
            boolean fits = true;
            for (Set<String> options : checked.values()) {
                fits &= !Collections.disjoint(tags, options);
            }
            if (fits) list.add(goodsC(product, shelfRow(arg(p, "userid"), product.getString("id"))));
        }
        return page(list, p).toString();
    }

    private String addProduct(Map<String, String> p) throws StandInServer.Failure, JSONException {
        String userId = s.user(arg(p, "userid")).get("id").toString();
        String pid = arg(p, "pid");
        if (s.find("products", "id", pid) == null) throw new StandInServer.Failure(400, "商品不存在");
        putOnShelf(userId, pid);
        return "";
    }

    private String addAll(Map<String, String> p) throws StandInServer.Failure, JSONException {
        String userId = s.user(arg(p, "userid")).get("id").toString();
        for (JSONObject product : rows("products")) {
            putOnShelf(userId, product.getString("id"));
        }
        return "";
    }

    private void putOnShelf(String userId, String pid) throws JSONException {
        JSONObject row = shelfRow(userId, pid);
        if (row == null) {
            s.table("shelf").put(new JSONObject().put("userId", userId).put("proId", pid)
                    .put("status", "1").put("iftop", "0"));
        } else {
            row.put("status", "1");
        }
    }

    /** status "0" delete from my shop, "1" on shelf, "2" off shelf, "3" top, "4" untop; pid = "id1,id2,...". */
    private String editProduct(Map<String, String> p) throws StandInServer.Failure, JSONException {
        String userId = s.user(arg(p, "userid")).get("id").toString();
        String status = arg(p, "status");
        for (String pid : arg(p, "pid").split(",")) {
            JSONObject row = shelfRow(userId, pid.trim());
            if (row == null) throw new StandInServer.Failure(400, "商品不在店铺中");
            switch (status) {
                case "0":
                    JSONArray shelf = s.table("shelf");
                    for (int i = 0; i < shelf.length(); i++) {
                        if (shelf.getJSONObject(i) == row) shelf.remove(i);
                    }
                    break;
                case "1":
                    row.put("status", "1");
                    break;
                case "2":
                    row.put("status", "0");
                    break;
                case "3":
                    row.put("iftop", "1");
                    break;
                case "4":
                    row.put("iftop", "0");
                    break;
                default:
                    throw new StandInServer.Failure(400, "操作类型错误");
            }
        }
        return "";
    }

    // ---- experience stores and ads ----

    /** The ad lists (0 new, 1 seckill, 2 group buy, 3 hot) of an experience store; "0" = the supplier's own. */
    private String productsByType(Map<String, String> p) throws JSONException {
        String type = arg(p, "type");
        String store = store(p);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject product : rows("products")) {
            if (!strings(product.getJSONArray("adTypes")).contains(type)
                    || !strings(product.getJSONArray("stores")).contains(store)) continue;
            list.add(new JSONObject()
                    .put("id", product.getString("id"))
                    .put("proBrand", product.getString("brand"))
                    .put("proName", product.getString("name"))
                    .put("proTextInst", product.getString("info"))
                    .put("proPrice", product.getDouble("price"))
                    .put("lowPrice", product.getDouble("lowPrice"))
                    .put("proImg", s.url(product.getString("img")))
                    .put("promodel", product.getString("model"))
                    .put("proUrlId", productUrl(product))
                    .put("proSalenums", product.getInt("sales"))
                    .put("secondKillTime", product.getString("secondKillTime")));
        }
        return page(list, p).toString();
    }

    /** The store's new-product campaign page when it has one, else its newest new product. */
    private String productNew(Map<String, String> p) throws JSONException {
        JSONObject store = s.find("stores", "id", store(p));
        if (store != null && !store.optString("newUrl").isEmpty()) {
            return new JSONObject().put("type", "1").put("url", s.url(store.getString("newUrl"))).toString();
        }
        JSONObject newest = null;
        for (JSONObject product : rows("products")) {
            if (strings(product.getJSONArray("adTypes")).contains("0")
                    && strings(product.getJSONArray("stores")).contains(store(p))) newest = product;
        }
        JSONObject out = new JSONObject().put("type", "0");
        if (newest == null) return out.put("proId", "").put("proName", "").put("proImg", "").put("proPrice", 0).toString();
        return out.put("proId", newest.getString("id")).put("proName", newest.getString("name"))
                .put("proImg", s.url(newest.getString("img"))).put("proPrice", newest.getDouble("price")).toString();
    }

    /** Stores within RADIUS_KM of the point, nearest first. */
    private String stores(Map<String, String> p) throws JSONException {
        final double lat = Double.parseDouble(arg(p, "latitude").isEmpty() ? "0" : arg(p, "latitude"));
        final double lng = Double.parseDouble(arg(p, "longitude").isEmpty() ? "0" : arg(p, "longitude"));
        List<JSONObject> near = new ArrayList<>();
        final Map<JSONObject, Double> distance = new HashMap<>();
        for (JSONObject store : rows("stores")) {
            double d = km(lat, lng, store.getDouble("latitude"), store.getDouble("longitude"));
            if (d > RADIUS_KM) continue;
            JSONObject out = new JSONObject();
            for (String key : new String[]{"id", "shopName", "address", "telephone", "createBy", "createDate"}) {
                out.put(key, store.getString(key));
            }
            out.put("shopPic", s.url(store.getString("shopPic")))
                    .put("latitude", store.getDouble("latitude")).put("longitude", store.getDouble("longitude"));
            near.add(out);
            distance.put(out, d);
        }
        Collections.sort(near, (a, b) -> Double.compare(distance.get(a), distance.get(b)));
        return new JSONArray(near).toString();
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private String storeAds(Map<String, String> p) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject ad : rows("storeAds")) {
            if (!ad.getString("experienceStoreId").equals(store(p))) continue;
            out.put(new JSONObject().put("position", ad.getString("position")).put("picId", s.url(ad.getString("picId")))
                    .put("proName", ad.getString("proName")).put("startTime", ad.getString("startTime"))
                    .put("endTime", ad.getString("endTime")));
        }
        return out.toString();
    }

    /** Banner ads; ifUp "1" on my shelf, "2" in my shop but off shelf, "0" not in my shop. */
    private String ads(Map<String, String> p) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject ad : rows("ads")) {
            if (!ad.getString("experienceStoreId").equals(store(p))) continue;
            JSONObject shelf = shelfRow(arg(p, "userId"), ad.getString("proId"));
            out.put(new JSONObject().put("imgUrl", s.url(ad.getString("imgUrl"))).put("proId", ad.getString("proId"))
                    .put("ifUp", shelf == null ? "0" : shelf.getString("status").equals("1") ? "1" : "2"));
        }
        return out.toString();
    }

    // ---- notes ----

    private String addNote(Map<String, String> p) throws StandInServer.Failure, JSONException {
        String userId = s.user(arg(p, "userId")).get("id").toString();
        if (s.find("products", "id", arg(p, "proId")) == null) throw new StandInServer.Failure(400, "商品不存在");
        int id = 0;
        for (JSONObject note : rows("notes")) {
            id = Math.max(id, Integer.parseInt(note.getString("id")));
        }
        String noteId = String.valueOf(id + 1);
        JSONArray images = new JSONArray();
        JSONArray imgUrls = new JSONArray();
        JSONArray data = new JSONObject(arg(p, "imgCode").isEmpty() ? "{\"data\":[]}" : arg(p, "imgCode")).getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            if (data.getString(i).isEmpty()) continue;
            String image = decode(data.getString(i));
            images.put(image);
            imgUrls.put("img/notes/" + noteId + "_" + images.length() + ".jpg");
            s.putFile(imgUrls.getString(images.length() - 1), java.util.Base64.getDecoder().decode(image));
        }
        s.table("notes").put(new JSONObject().put("id", noteId).put("userId", userId)
                .put("recordTitle", arg(p, "recordTitle")).put("content", arg(p, "content")).put("proId", arg(p, "proId"))
                .put("recordDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("images", images).put("imgUrls", imgUrls));
        return quoted(s.getBaseUrl() + "app/note/note?id=" + noteId);
    }

    private String notes(Map<String, String> p) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject note : rows("notes")) {
            if (!note.getString("userId").equals(arg(p, "userId"))) continue;
            JSONObject product = s.find("products", "id", note.getString("proId"));
            JSONArray imgs = note.getJSONArray("imgUrls");
            list.add(0, new JSONObject().put("id", note.getString("id"))
                    .put("recordTitle", note.getString("recordTitle")).put("recordDate", note.getString("recordDate"))
                    .put("content", note.getString("content"))
                    .put("imgUrl", s.url(imgs.length() > 0 ? imgs.getString(0) : product.getString("img")))
                    .put("proUrl", productUrl(product)).put("proId", product.getString("id"))
                    .put("proInfo", product.getString("info")).put("salesPrice", (int) product.getDouble("price"))
                    .put("salesNums", product.getInt("sales")));
        }
        return page(list, p).toString();
    }

    private String deleteNote(Map<String, String> p) throws JSONException {
        JSONArray notes = s.table("notes");
        for (int i = 0; i < notes.length(); i++) {
            if (notes.getJSONObject(i).getString("id").equals(arg(p, "id"))) {
                notes.remove(i);
                return "true";
            }
        }
        return "false";
    }

    // ---- orders ----

    private JSONObject order(JSONObject row, boolean detail) throws JSONException {
        JSONObject product = s.find("products", "id", row.getString("proId"));
        double price = product.getDouble("price");
        JSONObject out = new JSONObject()
                .put("receivername", row.getString("receivername")).put("orderShow", row.getString("orderShow"))
                .put("orderdate", row.getString("orderdate")).put("receiverphone", row.getString("receiverphone"))
                .put("address", row.getString("address")).put("unitPrice", price)
                .put("pronums", row.getLong("pronums")).put("amount", price * row.getLong("pronums"))
                .put("proInfo", product.getString("info"));
        if (detail) return out.put("proImg", s.url(product.getString("img"))).put("proId", product.getString("id"));
        return out.put("orderId", row.getString("id")).put("status", row.getString("status"));
    }

    private String orderDetail(Map<String, String> p) throws StandInServer.Failure, JSONException {
        JSONObject row = s.find("orders", "id", arg(p, "orderId"));
        if (row == null) throw new StandInServer.Failure(400, "订单不存在");
        return order(row, true).toString();
    }

    /** My orders whose status is in the comma list, newest first. */
    private String orders(Map<String, String> p) throws JSONException {
        List<String> statuses = new ArrayList<>();
        for (String status : arg(p, "status").split(",")) {
            statuses.add(status.trim());
        }
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject row : rows("orders")) {
            if (row.getString("userId").equals(arg(p, "userId")) && statuses.contains(row.getString("status"))) {
                mine.add(row);
            }
        }
        Collections.sort(mine, (a, b) -> b.optString("orderdate").compareTo(a.optString("orderdate")));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : mine) {
            list.add(order(row, false));
        }
        return page(list, p).toString();
    }

    /** Counts of my orders awaiting payment (0), awaiting delivery (1), shipped (2) and refunding (4). */
    private String orderNum(Map<String, String> p) throws JSONException {
        int[] counts = new int[5];
        for (JSONObject row : rows("orders")) {
            int status = Integer.parseInt(row.getString("status"));
            if (row.getString("userId").equals(arg(p, "userId")) && status >= 0 && status <= 4) counts[status]++;
        }
        return new JSONObject().put("payNums", String.valueOf(counts[0])).put("deliveNums", String.valueOf(counts[1]))
                .put("compNums", String.valueOf(counts[2])).put("exitNums", String.valueOf(counts[4])).toString();
    }

    // ---- report ----

    /**
     * reportType 0 sales (paid orders), 1 commission (yuan), 2 visitors; timeType 0/1/2 = the 7/30/90 days
     * up to yesterday. Ranking of all shops (best first) and my series in 7 or 6 points (none when
     * my shop has nothing in the period).
     */
    private String report(Map<String, String> p) throws StandInServer.Failure, JSONException {
        JSONObject me = s.user(arg(p, "userId"));
        String myId = me.get("id").toString();
        int reportType = Integer.parseInt(arg(p, "reportType"));
        int days = new int[]{7, 30, 90}[Integer.parseInt(arg(p, "timeType"))];
        int step = days == 7 ? 1 : days / 6;
        LocalDate end = LocalDate.now().minusDays(1);
        LocalDate start = end.minusDays(days - 1);
        Map<String, Double> totals = new HashMap<>();
        double[] series = new double[days / step];
        List<JSONObject> events = new ArrayList<>();
        for (JSONObject row : rows(reportType == 2 ? "visits" : "orders")) {
            if (reportType != 2 && Integer.parseInt(row.getString("status")) < 1) continue;
            events.add(row);
        }
        for (JSONObject row : events) {
            LocalDate day = LocalDate.parse(row.getString(reportType == 2 ? "date" : "orderdate").substring(0, 10));
            if (day.isBefore(start) || day.isAfter(end)) continue;
            double value = 1;
            if (reportType == 1) {
                value = s.find("products", "id", row.getString("proId")).getDouble("commission") * row.getLong("pronums");
            }
            String owner = row.getString("userId");
            totals.put(owner, (totals.containsKey(owner) ? totals.get(owner) : 0) + value);
            if (owner.equals(myId)) series[(int) ((day.toEpochDay() - start.toEpochDay()) / step)] += value;
        }
        List<String> ranked = new ArrayList<>(totals.keySet());
        Collections.sort(ranked, (a, b) -> Double.compare(totals.get(b), totals.get(a)));
        JSONArray ranking = new JSONArray();
        for (String userId : ranked) {
            JSONObject user = s.find("users", "id", userId);
            ranking.put(new JSONObject().put("count", Math.round(totals.get(userId))).put("num", ranking.length() + 1)
                    .put("shopName", user == null ? "" : user.optString("shopName")).put("userId", Integer.parseInt(userId)));
        }
        // a shop with nothing in the period has no report
        JSONArray points = new JSONArray();
        for (int i = 0; totals.containsKey(myId) && i < series.length; i++) {
            points.put(new JSONObject().put("date", start.plusDays((long) (i + 1) * step - 1).toString())
                    .put("nums", Math.round(series[i])));
        }
        return new JSONObject().put("orderResult", ranking).put("myNum", ranked.indexOf(myId) + 1)
                .put("reportResult", points).put("shopName", me.optString("shopName")).toString();
    }

    // ---- helpers ----


    /** The experience store of the request; "0" (the supplier's own lists) when none. */
    private static String store(Map<String, String> p) {
        String store = arg(p, "experienceStoreId");
        return store.isEmpty() ? "0" : store;
    }

    /** Page "page" (1-based) of "rows" items. */
    private static JSONArray page(List<JSONObject> list, Map<String, String> p) {
        int rows = arg(p, "rows").isEmpty() ? 10 : Integer.parseInt(arg(p, "rows"));
        int page = arg(p, "page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(arg(p, "page")));
        int from = Math.min(list.size(), (page - 1) * rows);
        return new JSONArray(list.subList(from, Math.min(list.size(), from + rows)));
    }

    private List<JSONObject> rows(String table) throws JSONException {
        JSONArray rows = s.table(table);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            list.add(rows.getJSONObject(i));
        }
        return list;
    }

    private static List<String> strings(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    private JSONObject shelfRow(String userId, String pid) throws JSONException {
        for (JSONObject row : rows("shelf")) {
            if (row.getString("userId").equals(userId) && row.getString("proId").equals(pid)) return row;
        }
        return null;
    }


    private String productUrl(JSONObject product) throws JSONException {
        return s.getBaseUrl() + "app/waredetails/waredetails?id=" + product.getString("id");
    }

    /** Copies of the rows with the given fields turned into URLs under the base. */
    private JSONArray withUrls(JSONArray table, String... fields) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < table.length(); i++) {
            JSONObject row = new JSONObject(table.getJSONObject(i).toString());
            for (String field : fields) {
                row.put(field, s.url(row.getString(field)));
            }
            out.put(row);
        }
        return out;
    }

    /** A JSON string literal of a URL, as the app reads it (quotes removed, "/" kept unescaped). */
    private static String quoted(String text) {
        return "\"" + text + "\"";
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
