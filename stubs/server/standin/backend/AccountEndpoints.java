/*
 * The account side of the stand-in backend: login, SMS codes, register, passwords, WeChat binding,
 * certification, contract, points and daily sign-in, bank cards, commissions, referrals, regions,
 * college, shop settings and the experience-store binding. Everything is worked out from the
 * server's state (the tables of accounts.json; stores, orders and visits of shop.json are read).
 */
package standin.backend;

import static standin.backend.StandInServer.arg;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.backend.StandInServer.Failure;

final class AccountEndpoints {
    /** The keys of the user object that the login replies carry (besides the int "id"). */
    private static final String[] USER_FIELDS = {"numMessage", "shopName", "level", "imgUrl", "sign",
            "authentication", "invitationCode", "showPhone", "experienceStoreId", "userType", "decoration"};
    /** Withdrawal threshold of commission, shown with the monthly commission pending settlement. */
    private static final double WITHDRAW_THRESHOLD = 100;
    /** Points per event type of appUser/addScore: "9" a note published or shared (the app toasts "+2积分"). */
    private static final String[][] SCORE_RULES = {{"9", "2"}};
    /** Daily sign-in: 1 point, +1 for each further day in a row, at most 5 a day. */
    private static final int SIGN_POINTS_MAX = 5;
    private static final int ROWS = 10;
    private static final Random RANDOM = new Random();

    private AccountEndpoints() {
    }

    static void register(final StandInServer s) {
        // phone and password login
        s.on("appUser/phoneLogin", p -> {
            JSONObject user = byPhone(s, arg(p, "phone"));
            if (user == null) throw new Failure(400, "该手机号未注册");
            String pwd = arg(p, "pwd");
            if (pwd.isEmpty() || !user.optString("pwd").equals(pwd)) throw new Failure(400, "密码错误");
            return userJson(user).toString();
        });
        // WeChat login: an unknown openid becomes a new user without a phone (flag false)
        s.on("appUser/wechatLogin", p -> {
            String openid = arg(p, "openid");
            if (openid.isEmpty()) throw new Failure(400, "微信授权失败");
            JSONObject user = s.find("users", "openid", openid);
            if (user == null) user = newUser(s, "", "", openid, "", "");
            JSONObject out = userJson(user);
            out.put("flag", !user.optString("phone").isEmpty());
            out.put("telephone", user.optString("phone"));
            return out.toString();
        });
        // SMS code, type "0" register, "1" reset password, "2" bank card, "3" bind phone
        s.on("appUser/getCode", p -> {
            String phone = arg(p, "phone");
            String type = arg(p, "type");
            if (phone.isEmpty()) throw new Failure(400, "请输入手机号");
            if (type.length() != 1 || !"0123".contains(type)) throw new Failure(400, "验证码类型错误");
            if (type.equals("0") && byPhone(s, phone) != null) throw new Failure(400, "该手机号已注册!");
            if (type.equals("1") && byPhone(s, phone) == null) throw new Failure(400, "该手机号未注册");
            String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
            JSONObject kept = null;
            for (JSONObject row : rows(s, "codes", "phone", phone)) {
                if (row.optString("type").equals(type)) kept = row;
            }
            if (kept == null) {
                kept = new JSONObject().put("phone", phone).put("type", type);
                s.table("codes").put(kept);
            }
            kept.put("code", code);
            return JSONObject.quote(code);
        });
        // register
        s.on("appUser/register", p -> {
            String phone = arg(p, "phone");
            if (phone.isEmpty()) throw new Failure(400, "请输入手机号");
            if (byPhone(s, phone) != null) throw new Failure(400, "该手机号已注册!");
            if (arg(p, "pwd").isEmpty()) throw new Failure(400, "请输入密码");
            String referrer = referrer(s, arg(p, "shareCode"), null);
            useCode(s, phone, "0", arg(p, "code"));
            newUser(s, phone, arg(p, "pwd"), "", arg(p, "channelId"), referrer);
            return "";
        });
        // bind a phone to a WeChat account
        s.on("appUser/bindPhone", p -> {
            String phone = arg(p, "phone");
            String openid = arg(p, "openid");
            if (phone.isEmpty()) throw new Failure(400, "请输入手机号");
            if (openid.isEmpty()) throw new Failure(400, "微信授权失败");
            JSONObject owner = byPhone(s, phone);
            JSONObject wx = s.find("users", "openid", openid);
            if (owner != null && owner != wx && !owner.optString("openid").isEmpty()) {
                throw new Failure(400, "该手机号已注册!");
            }
            String referrer = referrer(s, arg(p, "shareCode"), wx);
            useCode(s, phone, "3", arg(p, "code"));
            if (owner != null && owner != wx) {
                // the phone's account takes the openid; the WeChat-only account it replaces goes
                owner.put("openid", openid);
                if (wx != null) remove(s.table("users"), wx);
            } else if (wx != null) {
                wx.put("phone", phone).put("channelId", arg(p, "channelId"));
                if (!referrer.isEmpty()) wx.put("referrer", referrer);
            } else {
                newUser(s, phone, "", openid, arg(p, "channelId"), referrer);
            }
            return "";
        });
        // new password by SMS code (forgot / change)
        s.on("appUser/forgetPwd", p -> {
            JSONObject user = byPhone(s, arg(p, "phone"));
            if (user == null) throw new Failure(400, "该手机号未注册");
            if (arg(p, "pwd").isEmpty()) throw new Failure(400, "请输入密码");
            useCode(s, arg(p, "phone"), "1", arg(p, "code"));
            user.put("pwd", arg(p, "pwd"));
            return "";
        });
        // submit the shop for certification (the user by openid, else by phone)
        s.on("appMemberStore/certify", p -> {
            String openid = arg(p, "openid");
            JSONObject user = openid.isEmpty() ? byPhone(s, arg(p, "phone")) : s.find("users", "openid", openid);
            if (user == null) throw new Failure(400, "用户不存在");
            if (arg(p, "shopName").isEmpty()) throw new Failure(400, "请输入店铺名");
            if (arg(p, "userName").isEmpty()) throw new Failure(400, "请输入姓名");
            JSONObject cert = new JSONObject().put("userId", user.getInt("id"));
            for (String key : new String[]{"phone", "shopName", "userName", "job", "address"}) {
                cert.put(key, arg(p, key));
            }
            putRegions(s, cert, p);
            String inviter = referrer(s, arg(p, "recommendCode"), user);
            if (!inviter.isEmpty() && user.optString("referrer").isEmpty()) user.put("referrer", inviter);
            JSONObject old = s.find("certifications", "userId", user.getString("id"));
            if (old != null) remove(s.table("certifications"), old);
            s.table("certifications").put(cert);
            user.put("authentication", "2").put("shopName", cert.getString("shopName"))
                    .put("userName", cert.getString("userName"));
            JSONObject out = certJson(s, cert);
            out.put("authentication", "2").put("job", cert.getString("job"));
            return out.toString();
        });
        // the data of my certification (region names); before one, what the account knows
        s.on("appMemberStore/verify", p -> {
            JSONObject user = s.user(arg(p, "userId"));
            JSONObject cert = s.find("certifications", "userId", user.getString("id"));
            if (cert == null) {
                return new JSONObject().put("phone", user.optString("phone")).put("shopName", user.optString("shopName"))
                        .put("userName", user.optString("userName")).toString();
            }
            return certJson(s, cert).put("profession", cert.getString("job")).toString();
        });
        // regions by parent
        s.on("appRegion/getProvince", p -> regions(s, "0"));
        s.on("appRegion/getCity", p -> regions(s, arg(p, "provinceId")));
        s.on("appRegion/getTown", p -> regions(s, arg(p, "cityId")));
        // points for an event
        s.on("appUser/addScore", p -> {
            JSONObject user = s.user(arg(p, "userId"));
            String type = arg(p, "type");
            for (String[] rule : SCORE_RULES) {
                if (rule[0].equals(type)) {
                    addScore(s, user, type, Integer.parseInt(rule[1]));
                    return "";
                }
            }
            throw new Failure(400, "积分类型错误");
        });
        // my points
        s.on("appUser/getScore", p -> {
            JSONObject user = s.user(arg(p, "userId"));
            return new JSONObject().put("score", String.valueOf(score(s, user))).toString();
        });
        // my sign-in days of the month of "date" (yyyy-MM-dd)
        s.on("appSign/getSignDetail", p -> {
            JSONObject user = s.user(arg(p, "userId"));
            String date = arg(p, "date");
            if (date.length() < 7) throw new Failure(400, "日期格式不正确");
            String month = date.substring(0, 7) + "-";
            List<String> days = new ArrayList<>();
            for (JSONObject row : rows(s, "signs", "userId", user.getString("id"))) {
                if (row.getString("date").startsWith(month)) days.add(row.getString("date"));
            }
            Collections.sort(days);
            return new JSONArray(days).toString();
        });
        // sign in today
        s.on("appSign/sign", p -> {
            JSONObject user = s.user(arg(p, "userId"));
            List<String> days = new ArrayList<>();
            for (JSONObject row : rows(s, "signs", "userId", user.getString("id"))) {
                days.add(row.getString("date"));
            }
            Calendar day = Calendar.getInstance();
            String today = day(day);
            if (days.contains(today)) throw new Failure(400, "今天已经签到过了");
            int inRow = 1;
            for (day.add(Calendar.DATE, -1); days.contains(day(day)); day.add(Calendar.DATE, -1)) {
                inRow++;
            }
            s.table("signs").put(new JSONObject().put("userId", user.getInt("id")).put("date", today));
            addScore(s, user, "sign", Math.min(inRow, SIGN_POINTS_MAX));
            return "";
        });
        // sign the store-manager contract (kept under review)
        s.on("appUser/sign", p -> {
            JSONObject user = s.user(arg(p, "userId"));
            if (s.find("contracts", "userId", user.getString("id")) != null) {
                throw new Failure(400, "已提交过签约申请");
            }
            if (arg(p, "userName").isEmpty()) throw new Failure(400, "姓名不能为空");
            JSONObject contract = new JSONObject().put("userId", user.getInt("id"));
            for (String key : new String[]{"phone", "userName", "isShop", "job", "address"}) {
                contract.put(key, arg(p, key));
            }
            putRegions(s, contract, p);
            String price = arg(p, "presalesPrice");
            try {
                contract.put("presalesPrice", price.isEmpty() ? 0 : Double.parseDouble(price));
            } catch (NumberFormatException e) {
                throw new Failure(400, "预计销售额不正确");
            }
            s.table("contracts").put(contract.put("status", "0"));
            return "";
        });
        // my contract
        s.on("appUser/ifsign", p -> {
            JSONObject user = s.user(arg(p, "userId"));
            JSONObject contract = s.find("contracts", "userId", user.getString("id"));
            if (contract == null) throw new Failure(400, "您还没有签约");
            JSONObject out = certJson(s, contract);
            for (String key : new String[]{"job", "isShop", "status"}) out.put(key, contract.getString(key));
            return out.put("presalesPrice", contract.getDouble("presalesPrice")).toString();
        });
        // leave the experience store
        s.on("appUser/removeBind", p -> {
            s.user(arg(p, "userId")).put("userType", "0").put("experienceStoreId", "0");
            return "";
        });
        // join an experience store
        s.on("appUser/join", p -> {
            JSONObject user = s.user(arg(p, "userId"));
            JSONObject store = s.find("stores", "id", arg(p, "experienceStoreId"));
            if (store == null) throw new Failure(400, "体验店不存在");
            user.put("userType", "1").put("experienceStoreId", store.getString("id"));
            return "";
        });
        // my experience store and my shop
        s.on("appUser/getBind", p -> {
            JSONObject user = s.user(arg(p, "userId"));
            JSONObject store = user.optString("userType").equals("1")
                    ? s.find("stores", "id", user.optString("experienceStoreId")) : null;
            JSONObject out = new JSONObject();
            out.put("esImg", store == null ? "" : s.url(store.optString("shopPic")));
            out.put("esName", store == null ? "" : store.optString("shopName"));
            out.put("msImg", user.optString("imgUrl"));
            out.put("msName", user.optString("shopName"));
            return out.toString();
        });
        // shop decoration template
        s.on("appMemberStore/setDecoration", p -> {
            JSONObject user = s.user(arg(p, "userId"));
            String decoration = arg(p, "decoration");
            if (decoration.length() != 1 || !"012".contains(decoration)) throw new Failure(400, "模板不存在");
            user.put("decoration", decoration);
            return "";
        });
        // shop settings: name, phone, show phone, avatar (URL-encoded Base64 PNG, kept and served; "" keeps the current one)
        s.on("appMemberStore/setting", p -> {
            JSONObject user = s.user(arg(p, "id"));
            if (arg(p, "shopName").isEmpty()) throw new Failure(400, "请输入店铺名");
            JSONObject owner = byPhone(s, arg(p, "phone"));
            if (owner != null && owner != user) throw new Failure(400, "该手机号已被其他账号使用");
            user.put("shopName", arg(p, "shopName"));
            if (!arg(p, "phone").isEmpty()) user.put("phone", arg(p, "phone"));
            user.put("showPhone", arg(p, "ifShowphone").equals("1") ? "1" : "0");
            if (!arg(p, "shopImg").isEmpty()) {
                byte[] png;
                try {
                    png = Base64.getDecoder().decode(URLDecoder.decode(arg(p, "shopImg"), "UTF-8"));
                } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                    throw new Failure(400, "头像格式不正确");
                }
                user.put("imgUrl", s.putFile("img/shop/icon" + user.getInt("id") + "_"
                        + System.currentTimeMillis() + ".png", png));
            }
            return new JSONObject().put("imgUrl", user.optString("imgUrl")).toString();
        });
        // add a bank card (SMS code of type "2" sent to the card's phone)
        s.on("appBank/addBackCard", p -> {
            JSONObject user = s.user(arg(p, "userId"));
            String bankCode = arg(p, "bankCode");
            if (arg(p, "bankName").isEmpty() || bankCode.isEmpty()) throw new Failure(400, "请输入银行卡信息");
            List<JSONObject> cards = rows(s, "cards", "userId", user.getString("id"));
            for (JSONObject card : cards) {
                if (card.getString("bankCode").equals(bankCode)) throw new Failure(400, "该银行卡已添加");
            }
            useCode(s, arg(p, "phone"), "2", arg(p, "identifycode"));
            JSONObject card = new JSONObject().put("id", nextId(s.table("cards"))).put("userId", user.getInt("id"));
            card.put("bankName", arg(p, "bankName")).put("bankCode", bankCode).put("userName", arg(p, "userName"));
            card.put("identityCode", arg(p, "identityCard")).put("phone", arg(p, "phone"));
            card.put("createDate", Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())));
            card.put("flag", "0").put("isUse", cards.isEmpty() ? "1" : "0");
            s.table("cards").put(card);
            return "";
        });
        // my bank cards
        s.on("appBank/getBackCards", p -> {
            JSONObject user = s.user(arg(p, "userId"));
            JSONArray out = new JSONArray();
            for (JSONObject card : rows(s, "cards", "userId", user.getString("id"))) {
                JSONObject item = new JSONObject().put("id", card.getInt("id")).put("createDate", card.getInt("createDate"));
                for (String key : new String[]{"bankCode", "bankName", "flag", "identityCode", "userName", "isUse"}) {
                    item.put(key, card.getString(key));
                }
                out.put(item);
            }
            return out.toString();
        });
        // choose the default card
        s.on("appBank/updateBackCard", p -> {
            List<JSONObject> cards = rows(s, "cards", "userId", s.user(arg(p, "userId")).getString("id"));
            JSONObject chosen = card(cards, arg(p, "bankCode"));
            for (JSONObject card : cards) card.put("isUse", card == chosen ? "1" : "0");
            return "";
        });
        // delete a card (the first remaining one becomes the default if it was)
        s.on("appBank/deleteBackCard", p -> {
            List<JSONObject> cards = rows(s, "cards", "userId", s.user(arg(p, "userId")).getString("id"));
            JSONObject card = card(cards, arg(p, "bankCode"));
            remove(s.table("cards"), card);
            cards.remove(card);
            if (card.getString("isUse").equals("1") && !cards.isEmpty()) cards.get(0).put("isUse", "1");
            return "";
        });
        // withdraw commissions (orderId: their orderCodes, commSource: their type) to a card
        s.on("appCommission/getCommMoney", p -> {
            List<JSONObject> chosen = new ArrayList<>();
            for (String code : arg(p, "orderId").split(",")) {
                JSONObject comm = null;
                for (JSONObject row : rows(s, "commissions", "orderCode", code.trim())) {
                    if (row.getString("type").equals(arg(p, "commSource"))) comm = row;
                }
                if (comm == null) throw new Failure(400, "佣金订单不存在");
                if (!comm.getString("status").equals("0")) throw new Failure(400, "该佣金不可提现");
                card(rows(s, "cards", "userId", comm.getString("userId")), arg(p, "bankCode"));
                chosen.add(comm);
            }
            for (JSONObject comm : chosen) comm.put("status", "2").put("bankCode", arg(p, "bankCode"));
            return "";
        });
        // commission total of a type and status, and the withdrawal threshold
        s.on("appCommission/getTJMoney", p -> {
            JSONObject user = s.user(arg(p, "userid"));
            double sum = commissionSum(s, user, arg(p, "type"), arg(p, "status"));
            return new JSONObject().put("sumMoney", money(sum)).put("monMoney", money(WITHDRAW_THRESHOLD)).toString();
        });
        // one page of my commissions of a type and status, newest first
        s.on("appCommission/getCommission", p -> {
            JSONObject user = s.user(arg(p, "userId"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject row : rows(s, "commissions", "userId", user.getString("id"))) {
                if (row.getString("type").equals(arg(p, "type")) && row.getString("status").equals(arg(p, "status"))) {
                    list.add(row);
                }
            }
            Collections.sort(list, (a, b) -> b.optString("date").compareTo(a.optString("date")));
            JSONArray out = new JSONArray();
            for (JSONObject row : page(list, p)) {
                JSONObject item = new JSONObject();
                for (String key : new String[]{"orderIdBig", "orderCode", "goodsName", "date", "commission",
                        "dealShop", "dealer", "image", "status"}) {
                    item.put(key, row.getString(key));
                }
                out.put(item.put("source", row.getString("type")));
            }
            return out.toString();
        });
        // my referrals: count, reward commission, points and one page of the referred users
        s.on("appUser/recommend", p -> {
            JSONObject user = s.user(arg(p, "userId"));
            List<JSONObject> friends = rows(s, "users", "referrer", user.getString("id"));
            Collections.sort(friends, (a, b) -> b.optString("createDate").compareTo(a.optString("createDate")));
            JSONArray items = new JSONArray();
            for (JSONObject friend : page(friends, p)) {
                String name = friend.optString("shopName");
                items.put(new JSONObject().put("id", friend.getString("id")).put("date", friend.optString("createDate"))
                        .put("name", name.isEmpty() ? friend.optString("phone") : name));
            }
            JSONObject out = new JSONObject();
            out.put("commissonmoney", money(commissionSum(s, user, "2", null)));
            out.put("number", String.valueOf(friends.size()));
            out.put("integrate", String.valueOf(score(s, user)));
            return out.put("friends", items).toString();
        });
        // dashboard: commission pending / withdrawable / withdrawn, today's visitors, my orders of the last 7 days
        s.on("appUser/getMainData", p -> {
            JSONObject user = s.user(arg(p, "userId"));
            List<String> visitors = new ArrayList<>();
            for (JSONObject visit : rows(s, "visits", "userId", user.getString("id"))) {
                if (visit.optInt("daysAgo") == 0 && !visitors.contains(visit.optString("visitor"))) {
                    visitors.add(visit.optString("visitor"));
                }
            }
            JSONObject out = new JSONObject();
            out.put("dMoney", money(commissionSum(s, user, null, "4")));
            out.put("kMoney", money(commissionSum(s, user, null, "0")));
            out.put("yMoney", money(commissionSum(s, user, null, "2")));
            out.put("vn", String.valueOf(visitors.size()));
            int orders = 0;
            for (JSONObject order : rows(s, "orders", "userId", user.getString("id"))) {
                if (order.optInt("daysAgo") < 7) orders++;
            }
            out.put("orderNum", String.valueOf(orders));
            return out.toString();
        });
        // college items of a type ("1" Q&A articles with image URLs, "2" open-class videos), one page
        s.on("studybusiness/getStudyInfo", p -> {
            JSONArray out = new JSONArray();
            for (JSONObject item : page(rows(s, "college", "type", arg(p, "type")), p)) {
                JSONObject copy = new JSONObject(item.toString());
                copy.remove("type");
                if (copy.has("imgids")) {
                    List<String> urls = new ArrayList<>();
                    for (String path : copy.getString("imgids").split(",")) {
                        if (!path.isEmpty()) urls.add(s.url(path));
                    }
                    copy.put("imgids", String.join(",", urls));
                }
                out.put(copy);
            }
            return out.toString();
        });
        // one college item
        s.on("studybusiness/getContent", p -> {
            JSONObject item = s.find("college", "id", arg(p, "id"));
            JSONObject data = new JSONObject().put("success", item != null);
            if (item != null) data.put("result", item);
            return new JSONObject().put("status", "200").put("data", data).toString();
        });
    }

    /** The rows of a table whose field equals the value (as text). */
    private static List<JSONObject> rows(StandInServer s, String table, String field, String value)
            throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = s.table(table);
        for (int i = 0; i < all.length(); i++) {
            JSONObject row = all.getJSONObject(i);
            if (row.has(field) && row.get(field).toString().equals(value)) out.add(row);
        }
        return out;
    }

    private static void remove(JSONArray table, JSONObject row) throws JSONException {
        for (int i = 0; i < table.length(); i++) {
            if (table.get(i) == row) {
                table.remove(i);
                return;
            }
        }
    }

    private static int nextId(JSONArray table) throws JSONException {
        int max = 0;
        for (int i = 0; i < table.length(); i++) max = Math.max(max, table.getJSONObject(i).getInt("id"));
        return max + 1;
    }

    /** The page asked by "page" (1-based) and "rows" (10 when not sent). */
    private static List<JSONObject> page(List<JSONObject> list, Map<String, String> p) {
        int page = Math.max(1, number(arg(p, "page"), 1));
        int rows = number(arg(p, "rows"), ROWS);
        if (rows <= 0) rows = ROWS;
        int from = Math.min(list.size(), (page - 1) * rows);
        return list.subList(from, Math.min(list.size(), from + rows));
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String day(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    private static JSONObject byPhone(StandInServer s, String phone) throws JSONException {
        return phone.isEmpty() ? null : s.find("users", "phone", phone);
    }

    private static JSONObject userJson(JSONObject user) throws JSONException {
        JSONObject out = new JSONObject().put("id", user.getInt("id"));
        for (String key : USER_FIELDS) out.put(key, user.optString(key));
        return out;
    }

    private static JSONObject newUser(StandInServer s, String phone, String pwd, String openid, String channelId,
            String referrer) throws JSONException {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        String invitation;
        do {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) code.append(letters.charAt(RANDOM.nextInt(letters.length())));
            invitation = code.toString();
        } while (s.find("users", "invitationCode", invitation) != null);
        JSONObject user = new JSONObject().put("id", nextId(s.table("users")));
        user.put("phone", phone).put("pwd", pwd).put("openid", openid).put("numMessage", "0");
        user.put("shopName", "").put("level", "V1").put("imgUrl", "").put("sign", "");
        user.put("authentication", "0").put("invitationCode", invitation).put("showPhone", "0");
        user.put("experienceStoreId", "0").put("userType", "0").put("decoration", "0");
        user.put("referrer", referrer).put("channelId", channelId).put("userName", "");
        user.put("createDate", day(Calendar.getInstance()));
        s.table("users").put(user);
        return user;
    }

    /** The id of the user whose invitation code this is ("" for no code); not the user himself. */
    private static String referrer(StandInServer s, String code, JSONObject self) throws Failure, JSONException {
        if (code.isEmpty()) return "";
        JSONObject inviter = s.find("users", "invitationCode", code);
        if (inviter == null || inviter == self) throw new Failure(400, "邀请码不存在");
        return inviter.getString("id");
    }

    /** Checks the code last sent to the phone for that type, and uses it up. */
    private static void useCode(StandInServer s, String phone, String type, String code)
            throws Failure, JSONException {
        for (JSONObject row : rows(s, "codes", "phone", phone)) {
            if (row.optString("type").equals(type) && !code.isEmpty() && row.optString("code").equals(code)) {
                remove(s.table("codes"), row);
                return;
            }
        }
        throw new Failure(400, "验证码错误");
    }

    /** Stores the region ids sent as province, city, town (each must be a known region). */
    private static void putRegions(StandInServer s, JSONObject row, Map<String, String> p)
            throws Failure, JSONException {
        for (String key : new String[]{"province", "city", "town"}) {
            JSONObject region = s.find("regions", "regionId", arg(p, key));
            if (region == null) throw new Failure(400, "请选择省市区");
            row.put(key, region.getInt("regionId"));
        }
    }

    /** The person and address fields of a certification or contract, with region names. */
    private static JSONObject certJson(StandInServer s, JSONObject row) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : new String[]{"province", "city", "town"}) {
            JSONObject region = s.find("regions", "regionId", row.optString(key));
            out.put(key, region == null ? "" : region.getString("regionName"));
        }
        for (String key : new String[]{"address", "phone", "shopName", "userName"}) {
            if (row.has(key)) out.put(key, row.getString(key));
        }
        return out;
    }

    private static String regions(StandInServer s, String parentId) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject region : rows(s, "regions", "parentId", parentId)) {
            out.put(new JSONObject().put("regionId", region.getInt("regionId")).put("regionName",
                    region.getString("regionName")));
        }
        return out.toString();
    }

    private static void addScore(StandInServer s, JSONObject user, String type, int points) throws JSONException {
        s.table("scores").put(new JSONObject().put("userId", user.getInt("id")).put("type", type)
                .put("points", points).put("date", day(Calendar.getInstance())));
    }

    private static int score(StandInServer s, JSONObject user) throws JSONException {
        int sum = 0;
        for (JSONObject row : rows(s, "scores", "userId", user.getString("id"))) sum += row.getInt("points");
        return sum;
    }

    /** The sum of the user's commissions of that type and status (null: any). */
    private static double commissionSum(StandInServer s, JSONObject user, String type, String status)
            throws JSONException {
        double sum = 0;
        for (JSONObject row : rows(s, "commissions", "userId", user.getString("id"))) {
            if ((type == null || row.getString("type").equals(type))
                    && (status == null || row.getString("status").equals(status))) {
                sum += Double.parseDouble(row.getString("commission"));
            }
        }
        return sum;
    }

    private static JSONObject card(List<JSONObject> cards, String bankCode) throws Failure, JSONException {
        for (JSONObject card : cards) {
            if (card.getString("bankCode").equals(bankCode)) return card;
        }
        throw new Failure(400, "银行卡不存在");
    }

}
