/*
 * Part of the backend stand-in (tests and local runs): canteens (the user's enterprise's own ones and
 * the external ones, with distances from the position sent), their bookable days, meal types, menus,
 * goods details, comments and comment tags.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import standin.BackendServer.Fail;
import standin.BackendServer.Req;

import static standin.BackendServer.ok;
import static standin.BackendServer.route;

/**
 * Answers the canteen endpoints from Store data without changing it. Every registered route first
 * calls r.user(), so a caller whose token is not the current one gets 712 before any lookup. Over
 * HTTP, handlers run inside BackendServer.serve's lock on the Store object. An unknown canteen or
 * goods id ends in a Fail(300).
 */
class CanteenApi {

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday (1) maps to index 0.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    static final long HOUR = 3600_000L;
    /**
     * A fixed 24-hour length; weekStatus offsets by two hours before truncating, so a 23- or
     * 25-hour day still lands on the intended date.
     */
    static final long DAY = 24 * HOUR;

    static void register() {
        // route() puts into a map, so registering twice replaces entries rather than duplicating
        // them.
        route("canteenBaseInfoCtrl/canteenList", CanteenApi::internalList);
        route("canteenBaseInfoCtrl/externalCanteenBaseInfo", CanteenApi::externalList);
        route("canteenBaseInfoCtrl/canteenWeekBusinessStatus", CanteenApi::weekStatus);
        route("canteenBaseInfoCtrl/getCanteenSupplyCategory", CanteenApi::supplyCategory);
        route("goodsInfoCtrl/getCanteenGoodsInfo", CanteenApi::menu);
        route("canteenBaseInfoCtrl/canteenBaseInfoDetail", CanteenApi::detail);
        route("goodsInfoCtrl/goodsInfoDetail", CanteenApi::goodsDetail);
        route("orderGoodsCommentsCtrl/getGoodsComments", r -> {
            // Called only for its 712 check; the user is not used. A missing goodsId becomes -1,
            // which matches no comment, giving an empty list.
            r.user();
            return ok(goodsComments(r.lng("goodsId", -1)));
        });
        route("sysDefCommentsLabelCtrl/getCommentsLabel", CanteenApi::commentTags);
    }

    private static Store s() {
        // Fetches the store on every call instead of keeping a reference.
        return Store.get();
    }

    // ---- schedule helpers ----

    /** Midnight of the day containing millis. */
    static long dayStart(long millis) {
        // Uses the JVM's default time zone; for example, 14:30 on a day gives 00:00 of that same
        // day.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** day (midnight) + "HH:mm:ss". */
    static long at(long day, String hms) {
        String[] p = hms.split(":");
        // Accepts "HH:mm" or "HH:mm:ss"; for example, at(day, "11:30") = day + 11*3,600,000 +
        // 30*60,000 = day + 41,400,000 ms. An empty string makes parseInt throw.
        return day + Integer.parseInt(p[0]) * HOUR + Integer.parseInt(p[1]) * 60_000L + (p.length > 2 ? Integer.parseInt(p[2]) * 1000L : 0);
    }

    static boolean opensOn(JsonObject canteen, long day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day);
        // Maps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7, so Wednesday (4) gives 3;
        // supplyWeekdays must use this numbering.
        int weekday = c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : c.get(Calendar.DAY_OF_WEEK) - 1;
        return Store.longs(canteen.getAsJsonArray("supplyWeekdays")).contains((long) weekday);
    }

    static boolean serves(JsonObject canteen, int supplyType) {
        int t = canteen.get("supplyType").getAsInt();
        // supplyType 3 counts as serving every requested type.
        return t == 3 || t == supplyType;
    }

    static List<JsonObject> meals(JsonObject canteen) {
        List<JsonObject> l = new ArrayList<>();
        // Keeps the order of the canteen's meals array and skips ids with no meal-time record.
        for (long id : Store.longs(canteen.getAsJsonArray("meals"))) {
            JsonObject m = s().mealTime(id);
            if (m != null) l.add(m);
        }
        return l;
    }

    /** Whether pre-orders for this meal on this day can still be placed. */
    static boolean mealOrderable(JsonObject canteen, JsonObject meal, long day) {
        // All four tests must hold. The deadline is that meal's orderEndtime on the given day,
        // compared with s().now(), which setNow can fix. With orderEndtime "10:00", a booking at
        // 09:59 that day passes and one at 10:00 fails, while a later day passes the time test.
        return serves(canteen, 1) && opensOn(canteen, day) && Store.longs(canteen.getAsJsonArray("meals")).contains(meal.get("sysTimeCategoryId").getAsLong())
                && s().now() < at(day, meal.get("orderEndtime").getAsString());
    }

    /** Whether a cook-to-order meal can still be booked on this day. */
    static boolean cookOrderable(JsonObject canteen, long day) {
        // The isEmpty check comes before at(), so an empty cookEndtime means no cook service and
        // is never parsed. The cutoff is cookEndtime minus the precision in minutes: with 20:00
        // and a precision of 30, bookings stop at 19:30.
        return serves(canteen, 2) && opensOn(canteen, day) && !Store.str(canteen, "cookEndtime").isEmpty()
                && s().now() < at(day, canteen.get("cookEndtime").getAsString()) - canteen.get("stirfryEattimePrecision").getAsInt() * 60_000L;
    }

    static JsonObject canteenOf(Req r, String key) {
        // A missing or non-numeric key falls back to -1 through r.lng.
        JsonObject c = s().canteen(r.lng(key, -1));
        if (c == null) {
            throw new Fail(300, "食堂不存在");
        }
        return c;
    }

    // ---- lists ----

    static double[] enterprisePos(JsonObject u) {
        // A user without enterpriseId, or with an unknown enterprise, gives null; canteenView then
        // leaves out enterprisePosition and isSameArea.
        JsonObject e = u.has("enterpriseId") ? s().enterprise(u.get("enterpriseId").getAsLong()) : null;
        return e == null ? null : Store.lngLat(e.get("position").getAsString());
    }

    static int monthAmount(JsonObject canteen) {
        int n = 0;
        // Scans all goods, summing monthAmount for this canteen's goods only.
        for (JsonObject g : s().goods) {
            if (g.get("canteenId").getAsLong() == canteen.get("id").getAsLong()) n += g.get("monthAmount").getAsInt();
        }
        return n;
    }

    /** Seeded star counted as one vote, plus every comment's. */
    static double star(JsonObject canteen, String key) {
        // The seeded value counts as one vote. For example, a seed of 4.0 with one comment of 5
        // gives 4.5; with comments of 5 and 3 it gives 12/3 = 4.0. Rounding to one decimal turns
        // 4.333 into 4.3.
        double sum = canteen.get(key).getAsDouble();
        int n = 1;
        for (JsonObject c : s().canteenComments) {
            if (c.get("canteenId").getAsLong() == canteen.get("id").getAsLong()) {
                sum += c.get(key).getAsDouble();
                n++;
            }
        }
        return Math.round(sum / n * 10) / 10.0;
    }

    static JsonObject canteenView(JsonObject c, double[] from, double[] enterprise) {
        JsonObject o = new JsonObject();
        double[] pos = Store.lngLat(c.get("position").getAsString());
        // Measures from the caller's positionAxis when it was sent, otherwise from the enterprise,
        // otherwise 0. The same value is written under both distance keys, because the two lists
        // sort on different ones.
        double dist = from == null ? (enterprise == null ? 0 : Store.km(enterprise, pos)) : Store.km(from, pos);
        o.addProperty("id", c.get("id").getAsLong());
        o.addProperty("name", c.get("name").getAsString());
        o.addProperty("address", c.get("address").getAsString());
        o.addProperty("logo", s().url(Store.str(c, "logo")));
        o.addProperty("position", c.get("position").getAsString());
        if (enterprise != null) {
            o.addProperty("enterprisePosition", enterprise[0] + "," + enterprise[1]);
            // Always measured from the enterprise, even when a caller position was sent; 3.0 or
            // less counts as the same area.
            o.addProperty("isSameArea", Store.km(enterprise, pos) <= 3.0);
        }
        o.addProperty("toCanteenDistance", dist);
        o.addProperty("distance", dist);
        o.addProperty("serviceStar", star(c, "serviceStar"));
        o.addProperty("environmentalStar", star(c, "environmentalStar"));
        o.addProperty("sign", Store.str(c, "sign"));
        o.addProperty("monthAmount", monthAmount(c));
        o.addProperty("supplyType", c.get("supplyType").getAsInt());
        o.addProperty("signingAuthorization", c.get("signingAuthorization").getAsInt());
        o.addProperty("contactPhone", Store.str(c, "contactPhone"));
        // External canteens report 2 and the enterprise's own canteens report 1.
        o.addProperty("canteenType", c.get("external").getAsBoolean() ? 2 : 1);
        JsonArray cats = new JsonArray();
        for (JsonObject m : meals(c)) {
            cats.add(category(m));
        }
        o.add("supplyCategoryADTOs", cats);
        return o;
    }

    static JsonObject category(JsonObject meal) {
        JsonObject o = new JsonObject();
        o.addProperty("sysTimeCategoryId", meal.get("sysTimeCategoryId").getAsInt());
        o.addProperty("timeName", meal.get("timeName").getAsString());
        return o;
    }

    private static JsonObject internalList(Req r) {
        JsonObject u = r.user();
        double[] ent = enterprisePos(u);
        List<JsonObject> list = new ArrayList<>();
        int type = r.integer("supplyType", 0);
        // Only users with authenticationStatus 1 see canteens. Others get an empty list and both
        // stars reported as 0.
        if (u.get("authenticationStatus").getAsInt() == 1) {
            for (JsonObject c : s().canteens) {
                // Keeps only non-external canteens of the user's own enterprise. A supplyType of
                // 0, or none sent, applies no type filter.
                if (!c.get("external").getAsBoolean() && u.has("enterpriseId")
                        && c.get("enterpriseId").getAsLong() == u.get("enterpriseId").getAsLong() && (type == 0 || serves(c, type))) {
                    list.add(canteenView(c, r.position(), ent));
                }
            }
        }
        // Sorts nearest first; the top-level stars below are copied from the nearest canteen.
        list.sort(Comparator.comparingDouble(o -> o.get("toCanteenDistance").getAsDouble()));
        JsonObject o = new JsonObject();
        JsonArray arr = new JsonArray();
        list.forEach(arr::add);
        o.add("canteenBaseInfoADTOs", arr);
        o.addProperty("canteenType", 1);
        o.addProperty("serviceStar", list.isEmpty() ? 0 : list.get(0).get("serviceStar").getAsDouble());
        o.addProperty("environmentalStar", list.isEmpty() ? 0 : list.get(0).get("environmentalStar").getAsDouble());
        return ok(o);
    }

    private static JsonObject externalList(Req r) {
        JsonObject u = r.user();
        double[] here = r.position();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : s().canteens) {
            if (c.get("external").getAsBoolean()) {
                JsonObject v = canteenView(c, here, enterprisePos(u));
                // The derate object's cut, or 0 when a canteen has no derate.
                v.addProperty("derateCut", c.has("derate") ? c.getAsJsonObject("derate").get("cut").getAsDouble() : 0);
                list.add(v);
            }
        }
        Comparator<JsonObject> byDistance = Comparator.comparingDouble(o -> o.get("distance").getAsDouble());
        // sortField 2 sorts the largest cut first and breaks ties by distance. Any other value, or
        // none sent, sorts by distance only.
        if (r.integer("sortField", 1) == 2) {
            list.sort(Comparator.<JsonObject>comparingDouble(o -> -o.get("derateCut").getAsDouble()).thenComparing(byDistance));
        } else {
            list.sort(byDistance);
        }
        JsonObject o = new JsonObject();
        o.add("canteenBaseInfoDTOs", UserApi.page(list, r, "result"));
        return ok(o);
    }

    // ---- days, meal types, menus ----

    private static JsonObject weekStatus(Req r) {
        r.user();
        JsonObject c = canteenOf(r, "id");
        // Defaults to 1; only 2 selects the cook-to-order checks below.
        int type = r.integer("supplyType", 1);
        long today = dayStart(s().now());
        JsonArray days = new JsonArray();
        String first = null;
        // bookDays entries, starting with today.
        for (int i = 0; i < c.get("bookDays").getAsInt(); i++) {
            // For example, for i = 2 the sum lands at 02:00 of the day after tomorrow, or 01:00 or
            // 03:00 across a clock shift. Truncating then gives that date's midnight.
            long day = dayStart(today + i * DAY + 2 * HOUR); // +2h: safe across DST
            boolean supply;
            if (type == 2) {
                supply = cookOrderable(c, day);
            } else {
                supply = false;
                for (JsonObject m : meals(c)) {
                    // For pre-order, a day is supplied if any one of its meals can still be
                    // ordered.
                    supply |= mealOrderable(c, m, day);
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("supplyTime", Store.fmt("yyyy-MM-dd", day));
            d.addProperty("isSupply", supply);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(day);
            d.addProperty("week", WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1]);
            // Remembers the first supplied day, which becomes the cook parameter's supplyTime.
            // When no day is supplied, today is used.
            if (supply && first == null) first = Store.fmt("yyyy-MM-dd", day);
            days.add(d);
        }
        JsonObject o = new JsonObject();
        o.add("businessStatus", days);
        o.addProperty("currentDate", Store.fmt("yyyy-MM-dd", s().now()));
        // The hour of s().now() as 0-23, unpadded.
        o.addProperty("currentHours", Integer.parseInt(Store.fmt("H", s().now())));
        o.addProperty("stirfryEattimePrecision", c.get("stirfryEattimePrecision").getAsInt());
        // Sent only when type 2 was asked for, the canteen serves it and a cook start time exists.
        // The substrings expect zero-padded times, so "09:30" gives 9 and 30. A shorter string
        // throws, which serve turns into a 500 envelope.
        if (type == 2 && serves(c, 2) && !Store.str(c, "cookStarttime").isEmpty()) {
            JsonObject p = new JsonObject();
            String start = c.get("cookStarttime").getAsString();
            String end = c.get("cookEndtime").getAsString();
            p.addProperty("canteenId", c.get("id").getAsInt());
            p.addProperty("supplyType", 2);
            p.addProperty("sysTimeCategoryId", "0");
            p.addProperty("timeName", "现炒");
            p.addProperty("eatStarttime", start);
            p.addProperty("eatStarttimeHour", Integer.parseInt(start.substring(0, 2)));
            p.addProperty("eatStarttimeMinute", Integer.parseInt(start.substring(3, 5)));
            p.addProperty("eatEndtime", end);
            p.addProperty("eatEndtimeHour", Integer.parseInt(end.substring(0, 2)));
            p.addProperty("eatEndtimeMinute", Integer.parseInt(end.substring(3, 5)));
            p.addProperty("orderEndtime", end);
            p.addProperty("supplyTime", first == null ? Store.fmt("yyyy-MM-dd", today) : first);
            p.addProperty("stirfryEattimePrecision", c.get("stirfryEattimePrecision").getAsInt());
            o.add("canteenTimeCategoryAParam", p);
        }
        return ok(o);
    }

    private static JsonObject supplyCategory(Req r) {
        r.user();
        JsonObject c = canteenOf(r, "id");
        long today = dayStart(s().now());
        JsonArray cats = new JsonArray();
        JsonObject current = null;
        for (JsonObject m : meals(c)) {
            cats.add(category(m));
            // Picks the first meal, in the canteen's meals order, whose eatEndtime today is still
            // ahead. For example, with breakfast ending 09:00 and lunch ending 13:00, a call at
            // 10:00 gives lunch. It ignores whether the canteen opens today.
            if (current == null && s().now() < at(today, m.get("eatEndtime").getAsString())) {
                current = m;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("timeName", current == null ? "" : current.get("timeName").getAsString());
        // When every meal has ended, the name is empty and the id is 0.
        o.addProperty("sysTimeCategoryId", current == null ? 0 : current.get("sysTimeCategoryId").getAsInt());
        o.add("supplyCategoryADTOs", cats);
        return ok(o);
    }

    static int varietieOrder(int varietieId) {
        for (int i = 0; i < s().varieties.size(); i++) {
            if (s().varieties.get(i).get("varietieId").getAsInt() == varietieId) return i;
        }
        // Unknown varieties get MAX_VALUE, so they sort last. List.sort is stable, so goods of one
        // variety keep their store order.
        return Integer.MAX_VALUE;
    }

    static JsonObject goodsView(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.get("id").getAsLong());
        o.addProperty("name", g.get("name").getAsString());
        // The logo URL is built from the goods id, not from a stored field.
        o.addProperty("logo", s().url("goods/" + g.get("id").getAsLong() + ".png"));
        o.addProperty("price", g.get("price").getAsDouble());
        o.addProperty("varietieId", g.get("varietieId").getAsInt());
        o.addProperty("varietieName", s().varietieName(g.get("varietieId").getAsInt()));
        o.addProperty("monthAmount", g.get("monthAmount").getAsInt());
        o.addProperty("good", g.get("good").getAsLong());
        o.addProperty("bad", g.get("bad").getAsLong());
        o.addProperty("star", g.get("star").getAsDouble());
        o.addProperty("type", g.get("supplyType").getAsInt());
        o.addProperty("discountState", g.get("discountState").getAsInt());
        o.addProperty("agreementSpecialPriceFlag", g.get("agreementSpecialPriceFlag").getAsInt());
        o.addProperty("goodsCounts", 0);
        o.addProperty("canteenId", g.get("canteenId").getAsLong());
        return o;
    }

    private static JsonObject menu(Req r) {
        r.user();
        JsonObject c = canteenOf(r, "canteenId");
        int type = r.integer("supplyType", 1);
        long meal = r.lng("supplyId", -1);
        String date = r.str("supplyTime");
        // Only the first ten characters (the yyyy-MM-dd part) are parsed. A missing or empty
        // supplyTime means today.
        long day = date == null || date.isEmpty() ? dayStart(s().now()) : Store.parse("yyyy-MM-dd", date.length() > 10 ? date.substring(0, 10) : date);
        List<JsonObject> list = new ArrayList<>();
        // A canteen that does not serve the type or is closed that weekday yields an empty menu.
        // Unlike mealOrderable, no order deadline is checked here.
        boolean open = type == 2 ? serves(c, 2) && opensOn(c, day) : serves(c, 1) && opensOn(c, day);
        for (JsonObject g : s().goods) {
            if (!open || g.get("canteenId").getAsLong() != c.get("id").getAsLong() || g.get("supplyType").getAsInt() != type) continue;
            // The meal filter applies only to pre-order goods. A supplyId of 0 or less, or none
            // sent, lists every meal's goods.
            if (type == 1 && meal > 0 && !Store.longs(g.getAsJsonArray("meals")).contains(meal)) continue;
            list.add(g);
        }
        list.sort(Comparator.comparingInt(g -> varietieOrder(g.get("varietieId").getAsInt())));
        JsonArray arr = new JsonArray();
        for (JsonObject g : list) arr.add(goodsView(g));
        JsonObject o = new JsonObject();
        o.add("goodsInfoADTOs", arr);
        return ok(o);
    }

    // ---- details ----

    private static JsonObject detail(Req r) {
        JsonObject u = r.user();
        JsonObject c = canteenOf(r, "id");
        JsonObject o = canteenView(c, r.position(), enterprisePos(u));
        o.add("commentsLabelNames", c.getAsJsonArray("commentsLabelNames").deepCopy());
        JsonArray comments = new JsonArray();
        // Keeps only comments whose createTime starts with the current yyyy-MM. The loop walks the
        // list backwards, so comments added later come first.
        String month = Store.fmt("yyyy-MM", s().now());
        for (int i = s().canteenComments.size() - 1; i >= 0; i--) {
            JsonObject cm = s().canteenComments.get(i);
            if (cm.get("canteenId").getAsLong() == c.get("id").getAsLong() && cm.get("createTime").getAsString().startsWith(month)) {
                comments.add(commentView(cm));
            }
        }
        o.add("canteenMonthCommentsDTOs", comments);
        o.add("environmentImgs", urls(c.getAsJsonArray("environmentImgs")));
        o.addProperty("businessPic", s().url(Store.str(c, "businessPic")));
        o.add("businessHealthPics", urls(c.getAsJsonArray("businessHealthPics")));
        JsonArray times = new JsonArray();
        for (JsonObject m : meals(c)) {
            JsonObject t = new JsonObject();
            t.addProperty("timeName", m.get("timeName").getAsString());
            t.addProperty("eatStarttime", m.get("eatStarttime").getAsString());
            t.addProperty("eatEndtime", m.get("eatEndtime").getAsString());
            t.addProperty("timeIcon", s().url(Store.str(m, "timeIcon")));
            times.add(t);
        }
        o.add("canteenTimeCategoryDTOs", times);
        return ok(o);
    }

    static JsonArray urls(JsonArray paths) {
        JsonArray a = new JsonArray();
        // A null array gives an empty one.
        if (paths != null) for (JsonElement e : paths) a.add(s().url(e.getAsString()));
        return a;
    }

    static JsonObject commentView(JsonObject cm) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"isAnonymity", "mobilephone", "headImg", "createTime", "remark"}) {
            // Gson stores a missing field as JsonNull, so each of the five keys is always present.
            o.add(k, cm.get(k));
        }
        // Deep-copied so the answer does not share the stored comment's array.
        o.add("commentsLabelNames", cm.getAsJsonArray("commentsLabelNames").deepCopy());
        return o;
    }

    private static JsonObject goodsComments(long goodsId) {
        JsonArray list = new JsonArray();
        // Walks backwards, so comments added later come first.
        for (int i = s().goodsComments.size() - 1; i >= 0; i--) {
            JsonObject cm = s().goodsComments.get(i);
            if (cm.get("goodsId").getAsLong() == goodsId) list.add(commentView(cm));
        }
        JsonObject o = new JsonObject();
        o.add("orderGoodsCommentsADTO", list);
        return o;
    }

    /** How many of these goods are still available on a day: the stock less what live orders hold. */
    static int residue(JsonObject g, long day) {
        int used = 0;
        for (JsonObject order : s().orders.values()) {
            // Orders with status 7 are skipped, as are orders whose eatMillis falls on another
            // day.
            if (order.get("status").getAsInt() == 7 || dayStart(order.get("eatMillis").getAsLong()) != day) continue;
            for (JsonElement e : order.getAsJsonArray("items")) {
                if (e.getAsJsonObject().get("goodsId").getAsLong() == g.get("id").getAsLong()) used += e.getAsJsonObject().get("goodsNum").getAsInt();
            }
        }
        // For example, stock 10 with orders holding 3 and 4 gives 3. Orders holding 12 give 0
        // rather than a negative number.
        return Math.max(0, g.get("stock").getAsInt() - used);
    }

    private static JsonObject goodsDetail(Req r) {
        r.user();
        JsonObject g = s().goods(r.lng("id", -1));
        if (g == null) {
            throw new Fail(300, "菜品不存在");
        }
        JsonObject o = goodsView(g);
        JsonArray logos = new JsonArray();
        logos.add(o.get("logo").getAsString());
        o.add("logos", logos);
        JsonArray cats = new JsonArray();
        // Cook-to-order goods get a "现炒" entry, without an id, ahead of their meal types.
        if (g.get("supplyType").getAsInt() == 2) {
            JsonObject t = new JsonObject();
            t.addProperty("timeName", "现炒");
            cats.add(t);
        }
        for (long m : Store.longs(g.getAsJsonArray("meals"))) {
            cats.add(category(s().mealTime(m)));
        }
        o.add("supplyCategoryADTOs", cats);
        // Always reports the residue for today, whatever day the client is browsing.
        o.addProperty("residueNum", residue(g, dayStart(s().now())));
        JsonArray taste = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("taste")) {
            JsonObject t = new JsonObject();
            t.addProperty("tasteName", e.getAsString());
            taste.add(t);
        }
        o.add("tasteCategoryADTOs", taste);
        JsonArray cuisine = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("cuisine")) {
            JsonObject t = new JsonObject();
            t.addProperty("cuisineName", e.getAsString());
            cuisine.add(t);
        }
        o.add("cuisineCategoryADTOs", cuisine);
        o.add("goodsMaterialADTOs", g.getAsJsonArray("materials").deepCopy());
        int weight = 0;
        // totalWeight is the sum of the material amounts and is reused in the details text.
        for (JsonElement e : g.getAsJsonArray("materials")) weight += e.getAsJsonObject().get("amount").getAsInt();
        o.addProperty("totalWeight", weight);
        double[] sums = {0, 0, 0};
        int n = 0;
        for (JsonObject cm : s().goodsComments) {
            if (cm.get("goodsId").getAsLong() != g.get("id").getAsLong()) continue;
            sums[0] += cm.get("sanitationStar").getAsDouble();
            sums[1] += cm.get("tasteStar").getAsDouble();
            sums[2] += cm.get("volumeStar").getAsDouble();
            n++;
        }
        double star = g.get("star").getAsDouble();
        // With no comments, all three averages fall back to the seeded star. Unlike the canteen
        // star, the seed is not counted as a vote: tasteStar comments of 4 and 5 give 4.5.
        o.addProperty("sanitationStarAvg", n == 0 ? star : Math.round(sums[0] / n * 10) / 10.0);
        o.addProperty("tasteStarAvg", n == 0 ? star : Math.round(sums[1] / n * 10) / 10.0);
        o.addProperty("volumeStar", n == 0 ? star : Math.round(sums[2] / n * 10) / 10.0);
        o.addProperty("orderGoodsCommentsNum", n);
        o.add("remarks", new JsonArray());
        o.addProperty("details", "<p>" + g.get("name").getAsString() + "，" + s().varietieName(g.get("varietieId").getAsInt())
                + "，约" + weight + "克。</p>");
        o.add("goodsCommentMo", goodsComments(g.get("id").getAsLong()));
        return ok(o);
    }

    private static JsonObject commentTags(Req r) {
        r.user();
        JsonObject o = new JsonObject();
        // Deep copies keep the store's tag arrays out of the answer.
        o.add("goodsCommentsLabelDTOs", s().commentTags.getAsJsonArray("goods").deepCopy());
        o.add("caneetCommentsLabelDTOs", s().commentTags.getAsJsonArray("canteen").deepCopy());
        return ok(o);
    }

    /** Names of comment tags from "3,7" ids. */
    static JsonArray tagNames(List<String> ids) {
        JsonArray names = new JsonArray();
        // Output follows the order of ids. An unknown id adds nothing, and an id found in both
        // groups adds two names. Ids are compared as strings, so a numeric id 3 matches "3".
        for (String id : ids) {
            for (String group : new String[]{"goods", "canteen"}) {
                for (JsonElement e : s().commentTags.getAsJsonArray(group)) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(id)) names.add(e.getAsJsonObject().get("commentsName").getAsString());
                }
            }
        }
        return names;
    }
}
