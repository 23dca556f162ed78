/*
 * Part of the backend stand-in (tests and local runs): users, SMS codes, login and passwords, the
 * user record (myInfo), certification with enterprises and their department trees, habits,
 * messages, meal-card records, red packet, version check, settle-in applications and error reports,
 * and each certified user's meal QR code image.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import standin.BackendServer.Fail;
import standin.BackendServer.Req;

import static standin.BackendServer.ok;
import static standin.BackendServer.route;

class UserApi {

    private static final Random RANDOM = new Random();

    static void register() {
        route("userCtrl/verificationCode", UserApi::smsCode);
        route("userCtrl/login", UserApi::login);
        route("userCtrl/myInfo", r -> ok(userInfo(r.user())));
        route("userCtrl/moidfyOrAddLoginPassword", UserApi::loginPassword);
        route("userPayPasswordCtrl/addUserPayPassword", UserApi::payPassword);
        route("userCtrl/userSigningMoney", r -> ok(signing(r.user())));
        route("userAmtCtrl/getUserAmtInfo", r -> {
            JsonObject b = new JsonObject();
            b.addProperty("balance", Store.dbl(r.user(), "balance"));
            return ok(b);
        });
        route("userCtrl/uploadFile", UserApi::uploadFile);
        route("userCtrl/updateUserInfo", UserApi::updateUserInfo);
        route("enterpriseCtrl/searchEnterprise", UserApi::searchEnterprise);
        route("enterpriseCtrl/searchPosition", UserApi::searchPosition);
        route("enterpriseEmployeesLinkCtrl/addOrUpdateEnterpriseEmployees", UserApi::certificate);
        route("enterpriseEmployeesLinkCtrl/userApproveInfo", UserApi::approveInfo);
        route("userCtrl/repealApprove", UserApi::repeal);
        route("sysDefHabitCtrl/getHabit", UserApi::habits);
        route("sysMessageCtrl/getMessageList", UserApi::messages);
        route("sysMessageCtrl/messageDetail", UserApi::messageDetail);
        route("rechargeCtrl/rechargeDetail", UserApi::rechargeDetail);
        route("activityCtrl/add", UserApi::redPackage);
        route("softwareVersionCtrl/getSoftwareVersionInfo", UserApi::version);
        route("appExcepInfoCtrl/addExcepInfo", UserApi::excepInfo);
        route("enterpriseCtrl/enterpriseEnter", UserApi::enterpriseEnter);
        route("canteenBaseInfoCtrl/canteenEnter", UserApi::canteenEnter);
    }

    private static Store s() {
        return Store.get();
    }

    // ---- SMS, login, passwords ----

    private static JsonObject smsCode(Req r) {
        String phone = r.str("mobilephone");
        int type = r.integer("smsType", 0);
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail(300, "请输入正确的手机号");
        }
        if (type < 1 || type > 3) {
            throw new Fail(300, "验证码类型错误");
        }
        if (type != 1 && s().userByPhone(phone) == null) {
            throw new Fail(300, "该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s().smsCodes.put(phone + "#" + type, code);
        return ok(null, "验证码已发送");
    }

    /** Checks and uses up the code last sent to this phone for this type. */
    private static void checkCode(String phone, int type, String code) {
        JsonObject u = s().userByPhone(phone);
        boolean any = u != null && u.has("anySmsCode") && u.get("anySmsCode").getAsBoolean();
        if (code == null || !code.matches("\\d{6}")) {
            throw new Fail(300, "请输入6位验证码");
        }
        if (any) {
            return;
        }
        String sent = s().smsCodes.get(phone + "#" + type);
        if (sent == null || !sent.equals(code)) {
            throw new Fail(300, "验证码错误");
        }
        s().smsCodes.remove(phone + "#" + type);
    }

    private static JsonObject login(Req r) {
        String phone = r.str("mobilephone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail(300, "请输入正确的手机号");
        }
        JsonObject u = s().userByPhone(phone);
        if (r.integer("loginType", 1) == 2) {
            String pw = r.str("password");
            if (u == null || !u.has("password") || pw == null || !pw.equalsIgnoreCase(u.get("password").getAsString())) {
                throw new Fail(300, "账号或密码错误");
            }
        } else {
            String code = r.str("smsCode");
            for (String k : new String[]{"code", "verificationCode", "authCode"}) {
                if (code == null) code = r.str(k);
            }
            checkCode(phone, 1, code);
            if (u == null) {
                u = newUser(phone);
            }
        }
        u.addProperty("userToken", UUID.randomUUID().toString().replace("-", ""));
        return ok(userInfo(u));
    }

    /** SMS login of an unknown number registers it (快速注册): not certified, empty meal card. */
    private static JsonObject newUser(String phone) {
        JsonObject u = new JsonObject();
        long id = s().newId();
        u.addProperty("id", id);
        u.addProperty("mobilephone", phone);
        u.addProperty("userName", "用户" + phone.substring(7));
        u.addProperty("nickName", "用户" + phone.substring(7));
        u.addProperty("headImg", "");
        u.addProperty("consumeCode", "C" + id);
        u.addProperty("userType", 1);
        u.addProperty("regiserTime", s().nowText());
        u.addProperty("authenticationStatus", 2);
        u.addProperty("balance", 0.0);
        u.addProperty("yearConsume", 0.0);
        u.addProperty("totalOrders", 0);
        u.addProperty("idCard", "");
        u.addProperty("signingType", "-1");
        u.addProperty("signingQuota", 0.0);
        u.addProperty("signingSubQuota", 0.0);
        u.add("habits", new JsonArray());
        u.addProperty("redPacket", true);
        s().users.add(u);
        JsonObject m = new JsonObject();
        m.addProperty("id", s().newId());
        m.addProperty("receiveUid", id);
        m.addProperty("title", s().welcomeMessage.get("title").getAsString());
        m.addProperty("message", s().welcomeMessage.get("message").getAsString());
        m.addProperty("postTime", s().nowText());
        m.addProperty("readStatus", 0);
        s().messages.add(m);
        return u;
    }

    private static JsonObject loginPassword(Req r) {
        String phone = r.str("mobilephone");
        JsonObject u = s().userByPhone(phone);
        if (u == null) {
            throw new Fail(300, "该手机号未注册");
        }
        String pw = r.str("password");
        if (pw == null || pw.isEmpty()) {
            throw new Fail(300, "请输入密码");
        }
        checkCode(phone, 3, r.str("smsCode"));
        u.addProperty("password", pw.toLowerCase());
        return ok(null, "密码设置成功");
    }

    private static JsonObject payPassword(Req r) {
        JsonObject u = r.user();
        String pw = r.str("payPassword");
        if (pw == null || pw.isEmpty()) {
            throw new Fail(300, "请输入支付密码");
        }
        checkCode(u.get("mobilephone").getAsString(), 2, r.str("smsCode"));
        u.addProperty("payPassword", pw.toLowerCase());
        return ok(null, "支付密码设置成功");
    }

    // ---- the user record ----

    static JsonObject userInfo(JsonObject u) {
        JsonObject o = new JsonObject();
        int status = u.get("authenticationStatus").getAsInt();
        o.addProperty("id", u.get("id").getAsLong());
        o.addProperty("userToken", Store.str(u, "userToken"));
        o.addProperty("nickName", Store.str(u, "nickName"));
        o.addProperty("userName", Store.str(u, "userName"));
        o.addProperty("headImg", s().url(Store.str(u, "headImg")));
        o.addProperty("mobilephone", Store.str(u, "mobilephone"));
        o.addProperty("consumeCode", Store.str(u, "consumeCode"));
        o.addProperty("userType", u.get("userType").getAsInt());
        o.addProperty("regiserTime", Store.str(u, "regiserTime"));
        String[] names = certNames(u);
        boolean certified = status == 0 || status == 1;
        o.addProperty("enterpriseName", certified ? names[0] : "");
        o.addProperty("departmentName", certified ? names[1] : "");
        o.addProperty("positionName", certified ? names[2] : "");
        o.addProperty("balance", Store.money(Store.dbl(u, "balance")));
        o.addProperty("authenticationStatus", status);
        o.addProperty("employeeCodeUrl", status == 1 ? Store.str(u, "employeeCodeUrl") : "");
        o.addProperty("yearConsume", Store.money(Store.dbl(u, "yearConsume")));
        o.addProperty("totalOrders", u.get("totalOrders").getAsInt());
        o.addProperty("imgReadIpAddress", s().imageBase);
        o.addProperty("payPassword", u.has("payPassword"));
        o.addProperty("isPassword", u.has("password") ? 1 : 0);
        o.addProperty("isHabit", u.getAsJsonArray("habits").size() > 0 ? 1 : 0);
        boolean packet = u.has("redPacket") && u.get("redPacket").getAsBoolean() && s().activity.get("open").getAsBoolean();
        o.addProperty("isReceive", packet ? 1 : 0);
        o.addProperty("receiveMsg", packet ? s().activity.get("receiveMsg").getAsString() : "");
        o.addProperty("receiveWebUrl", packet ? s().activity.get("receiveWebUrl").getAsString() : "");
        o.addProperty("idCard", Store.str(u, "idCard"));
        o.addProperty("isMessage", unread(u) > 0 ? 0 : 1);
        JsonObject sign = signing(u);
        for (String k : new String[]{"signingType", "signingSubQuota", "signingMoney"}) {
            o.add(k, sign.get(k));
        }
        return o;
    }

    /** {enterpriseName, departmentName, positionName} of the user's certification record. */
    static String[] certNames(JsonObject u) {
        String[] n = {"", "", ""};
        JsonObject e = u.has("enterpriseId") ? s().enterprise(u.get("enterpriseId").getAsLong()) : null;
        if (e == null) return n;
        n[0] = e.get("eName").getAsString();
        long dep = u.has("departmentId") ? u.get("departmentId").getAsLong() : -1;
        long pos = u.has("positionId") ? u.get("positionId").getAsLong() : -1;
        for (JsonElement d : e.getAsJsonArray("departments")) {
            JsonObject dept = d.getAsJsonObject();
            if (dept.get("id").getAsLong() == dep) n[1] = dept.get("name").getAsString();
            for (JsonElement p : dept.getAsJsonArray("positions")) {
                if (p.getAsJsonObject().get("id").getAsLong() == pos) n[2] = p.getAsJsonObject().get("name").getAsString();
            }
        }
        return n;
    }

    private static int unread(JsonObject u) {
        int n = 0;
        for (JsonObject m : s().messages) {
            if (m.get("receiveUid").getAsLong() == u.get("id").getAsLong() && m.get("readStatus").getAsInt() == 0) n++;
        }
        return n;
    }

    /** Sign-bill quota: type, per-order cap and what is left of this month's total. */
    static JsonObject signing(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("signingType", Store.str(u, "signingType"));
        o.addProperty("signingSubQuota", fmtMoney(Store.dbl(u, "signingSubQuota")));
        o.addProperty("signingMoney", fmtMoney(signingLeft(u)));
        return o;
    }

    static double signingLeft(JsonObject u) {
        return Store.money(Store.dbl(u, "signingQuota") - signingUsed(u));
    }

    static double signingUsed(JsonObject u) {
        String month = Store.fmt("yyyy-MM", s().now());
        return u.has("signingUsed") && u.getAsJsonObject("signingUsed").has(month)
                ? u.getAsJsonObject("signingUsed").get(month).getAsDouble() : 0;
    }

    /** Moves sign-bill money (negative = give back) in this month's account. */
    static void useSigning(JsonObject u, double amount) {
        if (!u.has("signingUsed")) u.add("signingUsed", new JsonObject());
        String month = Store.fmt("yyyy-MM", s().now());
        u.getAsJsonObject("signingUsed").addProperty(month, Store.money(signingUsed(u) + amount));
    }

    static String fmtMoney(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Store.money(v));
    }

    private static JsonObject uploadFile(Req r) {
        r.user();
        if (r.files.isEmpty()) {
            throw new Fail(300, "请选择图片");
        }
        List<String> urls = new ArrayList<>();
        for (Multipart.Part p : r.files) {
            urls.add(storeUpload(p));
        }
        JsonObject o = new JsonObject();
        o.addProperty("imgs", String.join(",", urls));
        return ok(o);
    }

    static String storeUpload(Multipart.Part p) {
        String name = "upload/" + s().newId() + "_" + (p.filename == null || p.filename.isEmpty() ? "file" : p.filename.replaceAll("[^A-Za-z0-9._-]", "_"));
        s().files.put(name, p.data);
        return s().url(name);
    }

    private static JsonObject updateUserInfo(Req r) {
        JsonObject u = r.user();
        if (r.has("headImg")) {
            u.addProperty("headImg", r.str("headImg"));
            JsonObject o = new JsonObject();
            o.addProperty("headImg", s().url(r.str("headImg")));
            return ok(o);
        }
        String[] keys = {"mealPreferences", "tastePreferences", "cuisinePreferences"};
        JsonArray chosen = new JsonArray();
        for (int type = 1; type <= 3; type++) {
            List<String> ids = r.strings(keys[type - 1]);
            if (ids.size() > 2) {
                throw new Fail(300, "每类最多选择两项");
            }
            for (String id : ids) {
                JsonObject row = habitRow(Long.parseLong(id));
                if (row == null || row.get("habitType").getAsInt() != type) {
                    throw new Fail(300, "习惯不存在");
                }
                chosen.add(Long.parseLong(id));
            }
        }
        u.add("habits", chosen);
        return ok(null, "保存成功");
    }

    private static JsonObject habitRow(long id) {
        for (JsonObject g : s().habits) {
            for (JsonElement e : g.getAsJsonArray("rows")) {
                if (e.getAsJsonObject().get("id").getAsLong() == id) {
                    JsonObject row = e.getAsJsonObject().deepCopy();
                    row.addProperty("habitType", g.get("habitType").getAsInt());
                    return row;
                }
            }
        }
        return null;
    }

    private static JsonObject habits(Req r) {
        JsonObject u = r.user();
        List<Long> mine = Store.longs(u.getAsJsonArray("habits"));
        List<JsonObject> groups = new ArrayList<>(s().habits);
        groups.sort(Comparator.comparingInt(g -> g.get("habitType").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject g : groups) {
            JsonObject group = new JsonObject();
            group.addProperty("habitName", g.get("habitName").getAsString());
            JsonArray rows = new JsonArray();
            for (JsonElement e : g.getAsJsonArray("rows")) {
                JsonObject row = new JsonObject();
                long id = e.getAsJsonObject().get("id").getAsLong();
                row.addProperty("id", id);
                row.addProperty("habitName", e.getAsJsonObject().get("habitName").getAsString());
                row.addProperty("choiceFlag", mine.contains(id) ? 1 : 0);
                row.addProperty("habitType", g.get("habitType").getAsInt());
                rows.add(row);
            }
            group.add("row", rows);
            out.add(group);
        }
        JsonObject o = new JsonObject();
        o.add("habits", out);
        return ok(o);
    }

    // ---- enterprises and certification ----

    /** A page (offset from 1) of a list, with the paging fields the client reads. */
    static JsonObject page(List<JsonObject> all, Req r, String listKey) {
        int limit = Math.max(1, r.integer("limit", 10));
        int page = Math.max(1, r.integer("offset", 1));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            result.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add(listKey, result);
        o.addProperty("pageSize", limit);
        o.addProperty("totalResult", all.size());
        o.addProperty("currentResult", result.size());
        o.addProperty("currentPage", page);
        o.addProperty("nativeCurrentPage", page);
        o.addProperty("totalPage", (all.size() + limit - 1) / limit);
        return o;
    }

    private static JsonObject searchEnterprise(Req r) {
        r.user();
        String key = r.str("eName") == null ? "" : r.str("eName").trim();
        double[] here = r.position();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : s().enterprises) {
            if (!e.get("eName").getAsString().contains(key)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", e.get("id").getAsLong());
            o.addProperty("eName", e.get("eName").getAsString());
            o.addProperty("address", e.get("address").getAsString());
            o.addProperty("distance", here == null ? 0 : Store.km(here, Store.lngLat(e.get("position").getAsString())));
            found.add(o);
        }
        found.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        return ok(page(found, r, "result"));
    }

    private static JsonObject searchPosition(Req r) {
        r.user();
        JsonObject e = s().enterprise(r.lng("id", -1));
        if (e == null) {
            throw new Fail(300, "单位不存在");
        }
        JsonArray data = new JsonArray();
        for (JsonElement d : e.getAsJsonArray("departments")) {
            JsonObject dept = d.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", dept.get("id").getAsLong());
            o.addProperty("name", dept.get("name").getAsString());
            JsonArray euppos = new JsonArray();
            for (JsonElement p : dept.getAsJsonArray("positions")) {
                JsonObject job = new JsonObject();
                job.addProperty("id", p.getAsJsonObject().get("id").getAsLong());
                job.addProperty("name", p.getAsJsonObject().get("name").getAsString());
                job.addProperty("departmentId", dept.get("id").getAsLong());
                euppos.add(job);
            }
            JsonObject gw = new JsonObject();
            gw.add("euppos", euppos);
            o.add("gwName", gw);
            o.add("children", dept.getAsJsonArray("children").deepCopy());
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return ok(o);
    }

    private static JsonObject certificate(Req r) {
        JsonObject u = r.user();
        JsonObject e = s().enterprise(r.lng("enterpriseId", -1));
        if (e == null) {
            throw new Fail(300, "请选择供职单位");
        }
        String name = r.str("realName");
        if (name == null || name.trim().length() < 2) {
            throw new Fail(300, "请输入有效的真实姓名");
        }
        long dep = r.lng("departmentId", -1);
        long pos = r.lng("positionId", -1);
        boolean found = dep < 0 && pos < 0;
        for (JsonElement d : e.getAsJsonArray("departments")) {
            if (d.getAsJsonObject().get("id").getAsLong() != dep) continue;
            for (JsonElement p : d.getAsJsonObject().getAsJsonArray("positions")) {
                if (p.getAsJsonObject().get("id").getAsLong() == pos) found = true;
            }
        }
        if (!found) {
            throw new Fail(300, "部门或职务不存在");
        }
        u.addProperty("enterpriseId", e.get("id").getAsLong());
        u.addProperty("departmentId", dep);
        u.addProperty("positionId", pos);
        u.addProperty("realName", name.trim());
        u.addProperty("idCard", r.str("idCard") == null ? "" : r.str("idCard"));
        u.addProperty("authenticationTime", s().nowText());
        u.addProperty("authenticationStatus", 0);
        return ok(null, "认证申请已提交");
    }

    /** The enterprise approves a pending certification: status 1, with the employee QR code. */
    static boolean approve(JsonObject u) {
        if (u == null || u.get("authenticationStatus").getAsInt() != 0) return false;
        u.addProperty("authenticationStatus", 1);
        u.addProperty("employeeCodeUrl", "qrcode/employee_" + u.get("id").getAsLong() + ".png");
        return true;
    }

    /** The PNG at a certified user's employeeCodeUrl: a QR code of the user's consume code; null for any other name. */
    static byte[] employeeCode(String name) {
        for (JsonObject u : s().users) {
            if (u.get("authenticationStatus").getAsInt() == 1 && name.equals(Store.str(u, "employeeCodeUrl"))) {
                try {
                    BitMatrix code = new QRCodeWriter().encode(Store.str(u, "consumeCode"), BarcodeFormat.QR_CODE, 300, 300);
                    BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
                    for (int x = 0; x < code.getWidth(); x++) {
                        for (int y = 0; y < code.getHeight(); y++) image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
                    }
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(image, "png", png);
                    return png.toByteArray();
                } catch (WriterException | IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    private static JsonObject approveInfo(Req r) {
        JsonObject u = r.user();
        int status = u.get("authenticationStatus").getAsInt();
        if (status != 0 && status != 1) {
            throw new Fail(300, "暂无认证信息");
        }
        String[] n = certNames(u);
        JsonObject o = new JsonObject();
        o.addProperty("enterpriseName", n[0]);
        o.addProperty("departmentName", n[1]);
        o.addProperty("positionName", n[2]);
        o.addProperty("realName", Store.str(u, "realName"));
        o.addProperty("idCard", Store.str(u, "idCard"));
        o.addProperty("authenticationTime", Store.str(u, "authenticationTime"));
        return ok(o);
    }

    private static JsonObject repeal(Req r) {
        JsonObject u = r.user();
        int status = u.get("authenticationStatus").getAsInt();
        if (status != 0 && status != 1) {
            throw new Fail(300, "当前没有可撤销的认证");
        }
        u.addProperty("authenticationStatus", 2);
        for (String k : new String[]{"enterpriseId", "departmentId", "positionId", "authenticationTime", "employeeCodeUrl"}) {
            u.remove(k);
        }
        return ok(null, "撤销认证成功");
    }

    // ---- messages, records, red packet ----

    private static JsonObject messages(Req r) {
        JsonObject u = r.user();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : s().messages) {
            if (m.get("receiveUid").getAsLong() != u.get("id").getAsLong()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", m.get("id").getAsLong());
            o.addProperty("readStatus", m.get("readStatus").getAsInt());
            JsonObject text = new JsonObject();
            text.addProperty("title", m.get("title").getAsString());
            text.addProperty("message", m.get("message").getAsString());
            text.addProperty("postTime", m.get("postTime").getAsString());
            o.add("sysMessageTextADTO", text);
            mine.add(o);
        }
        mine.sort((a, b) -> b.getAsJsonObject("sysMessageTextADTO").get("postTime").getAsString()
                .compareTo(a.getAsJsonObject("sysMessageTextADTO").get("postTime").getAsString()));
        return ok(page(mine, r, "sysMessageADTOs"));
    }

    private static JsonObject messageDetail(Req r) {
        JsonObject u = r.user();
        JsonObject m = Store.byId(s().messages, r.lng("id", -1));
        if (m == null || m.get("receiveUid").getAsLong() != u.get("id").getAsLong()) {
            throw new Fail(300, "消息不存在");
        }
        m.addProperty("readStatus", 1);
        JsonObject o = new JsonObject();
        o.addProperty("id", m.get("id").getAsLong());
        o.addProperty("title", m.get("title").getAsString());
        o.addProperty("postTime", m.get("postTime").getAsString());
        o.addProperty("message", m.get("message").getAsString());
        return ok(o);
    }

    private static JsonObject rechargeDetail(Req r) {
        JsonObject u = r.user();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject rec : s().rechargeRecords) {
            if (rec.get("userId").getAsLong() != u.get("id").getAsLong()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("rechargeMoney", rec.get("rechargeMoney").getAsDouble());
            o.addProperty("rechargeModel", rec.get("rechargeModel").getAsInt());
            o.addProperty("createTime", rec.get("createTime").getAsString());
            mine.add(o);
        }
        mine.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        return ok(page(mine, r, "result"));
    }

    /** Raw answer (RedPackageMo): claims the new-user red packet into the meal card, once. */
    private static JsonObject redPackage(Req r) {
        JsonObject u = r.user();
        if (!s().activity.get("open").getAsBoolean()) {
            throw new Fail(300, "活动已结束");
        }
        if (!u.has("redPacket") || !u.get("redPacket").getAsBoolean()) {
            throw new Fail(300, "您已领取过该红包");
        }
        double money = s().activity.get("money").getAsDouble();
        u.addProperty("redPacket", false);
        u.addProperty("balance", Store.money(Store.dbl(u, "balance") + money));
        JsonObject o = new JsonObject();
        o.addProperty("money", fmtMoney(money));
        return ok(o, "领取成功");
    }

    // ---- version, reports, applications ----

    private static JsonObject version(Req r) {
        int code = r.integer("id", 0);
        int patch = r.integer("patch", 0);
        JsonObject o = new JsonObject();
        o.addProperty("isForceUpdate", 2);
        o.addProperty("filePath", "");
        o.addProperty("patchFilePath", "");
        o.addProperty("versionCode", code);
        JsonObject newest = null;
        for (JsonElement e : s().versions.getAsJsonArray("releases")) {
            JsonObject rel = e.getAsJsonObject();
            if (rel.get("versionCode").getAsInt() > code
                    && (newest == null || rel.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt())) {
                newest = rel;
            }
        }
        if (newest != null) {
            o.addProperty("isForceUpdate", newest.get("isForceUpdate").getAsInt());
            o.addProperty("filePath", s().url(Store.str(newest, "filePath")));
            o.addProperty("versionCode", newest.get("versionCode").getAsInt());
            return ok(o);
        }
        JsonArray patches = s().versions.getAsJsonArray("patches");
        int n = 0;
        for (JsonElement e : patches) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("versionCode").getAsInt() == code && ++n > patch) {
                o.addProperty("isForceUpdate", p.get("isForceUpdate").getAsInt());
                o.addProperty("patchFilePath", s().url(Store.str(p, "patchFilePath")));
                o.addProperty("patch", n);
                return ok(o);
            }
        }
        return ok(o);
    }

    private static JsonObject excepInfo(Req r) {
        JsonObject report = r.body.deepCopy();
        report.addProperty("receivedAt", s().nowText());
        s().excepReports.add(report);
        return ok(null);
    }

    private static JsonObject enterpriseEnter(Req r) {
        r.user();
        String name = r.str("eName");
        String contact = r.str("contact");
        String phone = r.str("contactMobilephone");
        if (name == null || name.trim().isEmpty() || contact == null || contact.trim().isEmpty()) {
            throw new Fail(300, "请填写单位名称和联系人");
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail(300, "请输入正确的联系电话");
        }
        JsonObject app = r.body.deepCopy();
        app.remove("userToken");
        app.addProperty("createTime", s().nowText());
        s().enterpriseApplications.add(app);
        return ok(null, "提交成功");
    }

    private static JsonObject canteenEnter(Req r) {
        r.user();
        String name = r.str("name");
        String contact = r.str("contactRealname");
        String phone = r.str("contactPhone");
        if (name == null || name.trim().isEmpty() || contact == null || contact.trim().isEmpty() || phone == null || phone.trim().isEmpty()) {
            throw new Fail(300, "请填写完整的食堂信息");
        }
        JsonObject app = r.body.deepCopy();
        app.remove("userToken");
        app.addProperty("createTime", s().nowText());
        s().canteenApplications.add(app);
        return ok(null, "提交成功");
    }

    static List<JsonObject> sorted(List<JsonObject> l, Comparator<JsonObject> c) {
        List<JsonObject> copy = new ArrayList<>(l);
        Collections.sort(copy, c);
        return copy;
    }
}
