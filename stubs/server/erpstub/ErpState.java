// Stand-in for the ERP server's data and business rules: the seed state and the answer to each action.
package erpstub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * The order meeting data in plain maps and lists, loaded from seed.json. All access goes through
 * ErpServer, which holds its lock while an action runs.
 */
class ErpState {

    /** One ordered cell: a quantity of one ware in one colour and size. noteno is null while in the cart. */
    static class Line {
        String omepid, wareid, colorid, sizeid, noteno;
        int amount;

        Line(String omepid, String wareid, String colorid, String sizeid, int amount, String noteno) {
            this.omepid = omepid;
            this.wareid = wareid;
            this.colorid = colorid;
            this.sizeid = sizeid;
            this.amount = amount;
            this.noteno = noteno;
        }
    }

    final Map<String, JSONObject> accounts, meetings, customers, users, brands, providers, types, waves, colors,
            sizes, wares, poles, notes;
    final List<JSONObject> priceBands = new ArrayList<>();
    final List<Line> lines = new ArrayList<>();
    final Set<String> collects = new LinkedHashSet<>();            // omepid|wareid
    final Map<String, JSONObject> appraises = new HashMap<>();     // omepid|wareid -> SCORE, REMARK
    final Map<String, String> sessions = new HashMap<>();          // OMEPID -> accesskey issued at login
    final Map<String, String> smsCodes = new HashMap<>();          // mobile -> code
    final Map<String, byte[]> images = new HashMap<>();            // uploaded logos
    private int nextNoteId;
    private final Random random = new Random();

    ErpState(JSONObject seed) throws Exception {
        accounts = index(seed, "accounts", "ACCID");
        meetings = index(seed, "meetings", "OMID");
        customers = index(seed, "customers", "CUSTID");
        users = index(seed, "users", "OMEPID");
        brands = index(seed, "brands", "BRANDID");
        providers = index(seed, "providers", "PROVID");
        types = index(seed, "types", "TYPEID");
        waves = index(seed, "waves", "WAVEID");
        colors = index(seed, "colors", "COLORID");
        sizes = index(seed, "sizes", "SIZEID");
        wares = index(seed, "wares", "WAREID");
        poles = index(seed, "poles", "POLEID");
        notes = index(seed, "notes", "NOTENO");
        for (JSONObject a : accounts.values()) {
            // The enterprise password is kept as the MD5 text the app sends and receives.
            a.put("PASSWORD", ErpServer.md5(a.getString("PASSWORD")));
        }
        JSONArray a = seed.getJSONArray("pricebands");
        for (int i = 0; i < a.length(); i++) {
            priceBands.add(a.getJSONObject(i));
        }
        a = seed.getJSONArray("orders");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            lines.add(new Line(o.getString("OMEPID"), o.getString("WAREID"), o.getString("COLORID"),
                    o.getString("SIZEID"), o.getInt("AMOUNT"), o.has("NOTENO") ? o.getString("NOTENO") : null));
        }
        a = seed.getJSONArray("collects");
        for (int i = 0; i < a.length(); i++) {
            collects.add(a.getJSONObject(i).getString("OMEPID") + "|" + a.getJSONObject(i).getString("WAREID"));
        }
        a = seed.getJSONArray("appraises");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            appraises.put(o.getString("OMEPID") + "|" + o.getString("WAREID"),
                    new JSONObject().put("SCORE", o.getString("SCORE")).put("REMARK", o.getString("REMARK")));
        }
        nextNoteId = notes.size() + 1;
    }

    private static Map<String, JSONObject> index(JSONObject seed, String name, String key) throws JSONException {
        Map<String, JSONObject> map = new LinkedHashMap<>();
        JSONArray a = seed.getJSONArray(name);
        for (int i = 0; i < a.length(); i++) {
            map.put(a.getJSONObject(i).getString(key), a.getJSONObject(i));
        }
        return map;
    }

    /** Actions callers may use without a session. */
    static boolean isOpen(String action) {
        switch (action) {
            case "employelogin": case "omuserlogin": case "getaccregbyname": case "accreglogin":
            case "getsms": case "getaccnamebymobile": case "resetaccnamepwd":
                return true;
            default:
                return false;
        }
    }

    /** Answers one action. p holds the request fields, me the logged-in user (null for open actions). */
    JSONObject run(String action, JSONObject p, JSONObject me) throws Exception {
        switch (action) {
            case "employelogin": return employeLogin(p);
            case "omuserlogin": return omUserLogin(p);
            case "getaccregbyname": return getAccRegByName(p);
            case "accreglogin": return accRegLogin(p);
            case "getsms": return getSms(p);
            case "getaccnamebymobile": return getAccNameByMobile(p);
            case "resetaccnamepwd": return resetAccNamePwd(p);
            case "updateomuser1": return updateOmUser(p);
            case "uploademployelogo": return uploadLogo(p, me);
            case "brandlist": return codeList(brands.values(), "BRANDID", "BRANDNAME", p);
            case "providelist": return codeList(providers.values(), "PROVID", "PROVNAME", p);
            case "listcustompole": return listPoles(p, me);
            case "listomcustwaresum": return listWareSum(p, me);
            case "getwarebarcodebyno1": return getWareByBarcode(p);
            case "getomwareinfo": return getWareInfo(p, me);
            case "addomcollect": return addCollect(p, me);
            case "delomcollect": return delCollect(p, me);
            case "listomcollect": return listCollects(p, me);
            case "listomcustwaremx": return listWareDetail(p, me);
            case "writeomcustware": return writeWare(p, me);
            case "listomcustwaretotal": return listWareTotal(p, me);
            case "listomcustwaresort": return listWareSort(p, me);
            case "listomuserordersum": return listUserOrderSum(p, me);
            case "omcustwaretoorder": return cartToOrder(p, me);
            case "listomcustorderhz": return listNoteWares(p);
            case "listomcustwarehz": return listCartWares(p, me);
            case "delomorder": return cancelNote(p, me);
            case "addbackprint": return addBackPrint(p);
            case "listcustomuser": return listCustomUsers(p, me);
            case "totalomcustware": return totalWare(p, me);
            case "listomdetailjxsxj": return listAccountTotals(p, me);
            case "omorderlist": return listNotes(p, me);
            case "getomappraise": return getAppraise(p, me);
            case "writeomappraise": return writeAppraise(p, me);
            case "delomappraise": return delAppraise(p, me);
            default: return fail("未知的请求：" + action);
        }
    }

    // ---------------------------------------------------------------- accounts and login

    private JSONObject findUser(String accid, String epno) {
        for (JSONObject u : users.values()) {
            if (u.optString("ACCID").equals(accid) && u.optString("OMEPNO").equalsIgnoreCase(epno.trim())) {
                return u;
            }
        }
        return null;
    }

    private JSONObject findAccount(String key, String value) {
        for (JSONObject a : accounts.values()) {
            if (!value.isEmpty() && a.optString(key).equalsIgnoreCase(value.trim())) {
                return a;
            }
        }
        return null;
    }

    /** Issues a new accesskey (any earlier one of the user stops working) and returns the login fields. */
    private JSONObject login(JSONObject u) throws JSONException {
        String key = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(u.getString("OMEPID"), key);
        JSONObject m = meetings.get(u.getString("OMID"));
        JSONObject r = ok("登录成功").put("ACCESSKEY", key)
                .put("AREANAME", customers.get(u.getString("CUSTID")).getString("AREANAME"));
        for (String k : new String[]{"OMEPID", "OMEPNAME", "OMID", "CUSTID", "QXCS", "LEVELID", "QXPUBLIC", "ACCDATE",
                "LOGOIMAGENAME"}) {
            r.put(k, u.getString(k));
        }
        for (String k : new String[]{"OMSTATETAG", "OMNAME", "OMREMARK", "OMADDRESS", "OMBEGINDATE", "OMENDDATE",
                "OMDATERANGE", "OMLINKMAN", "OMLINKTEL", "OMWXTS", "OMIMAGENAME"}) {
            r.put(k, m.getString(k));
        }
        return r;
    }

    /** Demo login by GET: password is the MD5 of the password; answers the employee fields plus the login ones. */
    private JSONObject employeLogin(JSONObject p) throws Exception {
        JSONObject u = findUser(p.optString("accid"), p.optString("epno"));
        if (u == null) {
            return fail("用户不存在");
        }
        if (!ErpServer.md5(u.getString("PASSWORD")).equalsIgnoreCase(p.optString("password"))) {
            return fail("密码错误");
        }
        JSONObject m = meetings.get(u.getString("OMID"));
        long days = Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(u.getString("ACCDATE"))));
        return login(u).put("EPID", u.getString("OMEPID")).put("EPNAME", u.getString("OMEPNAME"))
                .put("BALCURR", "0.00").put("HOUSEID", "").put("HOUSENAME", "").put("ADDRESS", m.getString("OMADDRESS"))
                .put("LOCKED", "0").put("LEVELNAME", u.getString("JS")).put("GLEVELID", u.getString("LEVELID"))
                .put("MENUDATE", u.getString("ACCDATE")).put("IMAGENAME", u.getString("LOGOIMAGENAME"))
                .put("MOBILE", m.getString("OMLINKTEL")).put("TAG", "1").put("VALIDDAY", (int) days)
                .put("grouplist", new JSONArray().put(new JSONObject().put("groupid", 1)));
    }

    /** Login of an order meeting user: the password comes as plain upper-case text. */
    private JSONObject omUserLogin(JSONObject p) throws JSONException {
        if (!accounts.containsKey(p.optString("accid"))) {
            return fail("企业账号无效,请先在企业设置中验证");
        }
        JSONObject u = findUser(p.optString("accid"), p.optString("omepno"));
        if (u == null) {
            return fail("用户不存在");
        }
        if (!u.getString("PASSWORD").equals(p.optString("password").toUpperCase())) {
            return fail("密码错误");
        }
        return login(u);
    }

    private JSONObject getAccRegByName(JSONObject p) throws JSONException {
        JSONObject a = findAccount("ACCNAME", p.optString("accname"));
        JSONArray rows = new JSONArray();
        if (a != null) {
            rows.put(new JSONObject().put("ACCID", a.getString("ACCID")).put("ACCNAME", a.getString("ACCNAME")));
        }
        return new JSONObject().put("total", rows.length()).put("rows", rows);
    }

    /** Enterprise administrator login: the password is the MD5 of the typed password. */
    private JSONObject accRegLogin(JSONObject p) throws JSONException {
        JSONObject a = findAccount("ACCNAME", p.optString("accname"));
        if (a == null) {
            return fail("企业账号不存在");
        }
        return a.getString("PASSWORD").equalsIgnoreCase(p.optString("password")) ? ok("登录成功") : fail("密码错误");
    }

    /** Sends (records) a six-digit code to the mobile of an enterprise account. */
    private JSONObject getSms(JSONObject p) throws JSONException {
        String mobile = p.optString("mobile");
        if (findAccount("MOBILE", mobile) == null) {
            return fail("该手机号未绑定企业账号");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        ErpServer.lastSmsCode = code;
        return ok("验证码已发送");
    }

    private JSONObject getAccNameByMobile(JSONObject p) throws JSONException {
        String mobile = p.optString("mobile");
        JSONObject a = findAccount("MOBILE", mobile);
        if (a == null) {
            return fail("该手机号未绑定企业账号");
        }
        if (!p.optString("smspwd").equals(smsCodes.get(mobile))) {
            return fail("验证码错误");
        }
        return ok("验证成功").put("ACCID", a.getString("ACCID")).put("ACCNAME", a.getString("ACCNAME"))
                .put("PASSWORD", a.getString("PASSWORD"));
    }

    /** New enterprise password (MD5 text); pswsync=1 also sets the back-office password. */
    private JSONObject resetAccNamePwd(JSONObject p) throws JSONException {
        JSONObject a = accounts.get(p.optString("accid"));
        if (a == null) {
            return fail("企业账号不存在");
        }
        if (!a.getString("PASSWORD").equalsIgnoreCase(p.optString("oldpwd"))) {
            return fail("原密码不正确");
        }
        String pwd = p.optString("pwd").toUpperCase();
        if (pwd.isEmpty()) {
            return fail("新密码不能为空");
        }
        a.put("PASSWORD", pwd);
        if ("1".equals(p.optString("pswsync"))) {
            a.put("BACKPWD", pwd);
        }
        return ok("密码已重置");
    }

    private JSONObject updateOmUser(JSONObject p) throws JSONException {
        JSONObject u = users.get(p.optString("omepid"));
        if (u == null) {
            return fail("用户不存在");
        }
        String pwd = p.optString("password").trim().toUpperCase();
        if (pwd.isEmpty()) {
            return fail("密码不能为空");
        }
        u.put("PASSWORD", pwd);
        return ok("密码修改成功");
    }

    /** Stores the Base64 image of TXT_base64string as the user's logo, served at /image/<name>. */
    private JSONObject uploadLogo(JSONObject p, JSONObject me) throws JSONException {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(p.optString("TXT_base64string"));
        } catch (IllegalArgumentException e) {
            return fail("图片数据格式错误");
        }
        if (bytes.length == 0) {
            return fail("图片数据为空");
        }
        String ext = p.optString("extname", "jpeg");
        String name = "logo_" + me.getString("OMEPID") + "_" + (images.size() + 1) + "." + ext;
        images.put(name, bytes);
        me.put("LOGOIMAGENAME", name);
        return ok("上传成功").put("IMAGENAME", name);
    }

    // ---------------------------------------------------------------- catalogue

    private JSONObject codeList(Collection<JSONObject> all, String idKey, String nameKey, JSONObject p)
            throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : all) {
            if (has(o, p.optString("findbox"), idKey, nameKey)) {
                rows.add(new JSONObject().put(idKey, o.getString(idKey)).put(nameKey, o.getString(nameKey)));
            }
        }
        return listReply(rows, p);
    }

    private JSONObject listPoles(JSONObject p, JSONObject me) throws JSONException {
        Map<String, Integer> mine = amountsByWare(counted(Collections.singleton(me.getString("OMEPID"))));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject pole : poles.values()) {
            if (!has(pole, p.optString("findbox"), "POLEID", "POLENAME")) {
                continue;
            }
            JSONArray ids = pole.getJSONArray("WARES");
            int amount = 0;
            for (int i = 0; i < ids.length(); i++) {
                amount += mine.getOrDefault(ids.getString(i), 0);
            }
            rows.add(new JSONObject().put("POLEID", pole.getString("POLEID")).put("POLENAME", pole.getString("POLENAME"))
                    .put("WARENUM", String.valueOf(ids.length())).put("LASTDATE", pole.getString("LASTDATE"))
                    .put("IMAGENAME", pole.getString("IMAGENAME")).put("TOTALAMT", String.valueOf(amount)));
        }
        sort(rows, p.optString("sort", "poleid"), p.optString("order", "asc"));
        return listReply(rows, p);
    }

    /** Wares of the meeting with the user's ordered quantity, filtered as the browse screens ask. */
    private JSONObject listWareSum(JSONObject p, JSONObject me) throws JSONException {
        Map<String, Integer> mine = amountsByWare(counted(Collections.singleton(me.getString("OMEPID"))));
        JSONObject pole = poles.get(p.optString("poleid"));
        String ordbj = p.optString("ordbj", "2");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject w : wares.values()) {
            int amount = mine.getOrDefault(w.getString("WAREID"), 0);
            if (pole != null && !contains(pole.getJSONArray("WARES"), w.getString("WAREID"))
                    || "0".equals(ordbj) && amount > 0 || "1".equals(ordbj) && amount == 0 || !matches(w, p)) {
                continue;
            }
            rows.add(wareRow(w, amount));
        }
        sort(rows, p.optString("sort", "wareno"), p.optString("order", "asc"));
        return listReply(rows, p);
    }

    /** The browse filters: findbox, waveid, typelist, brandid, provid, mustbj, tjtag and the price range. */
    private boolean matches(JSONObject w, JSONObject p) throws JSONException {
        String wave = p.optString("waveid"), brand = p.optString("brandid"), prov = p.optString("provid");
        Set<String> typelist = split(p.optString("typelist"));
        double price = price(w);
        double[] range = priceRange(p);
        return has(w, p.optString("findbox"), "WARENO", "WARENAME")
                && (wave.isEmpty() || "0".equals(wave) || wave.equals(w.getString("WAVEID")))
                && (typelist.isEmpty() || typelist.contains(w.getString("TYPEID"))
                        || typelist.contains(types.get(w.getString("TYPEID")).getString("TYPENAME")))
                && (brand.isEmpty() || brand.equals(w.getString("BRANDID")))
                && (prov.isEmpty() || prov.equals(w.getString("PROVID")))
                && (!"1".equals(p.optString("mustbj")) || "1".equals(w.getString("MUSTBJ")))
                && (!"1".equals(p.optString("tjtag")) || "1".equals(w.getString("TJTAG")))
                && price >= range[0] && price <= range[1];
    }

    /**
     * salerange is a price band CODE or NAME from the seed, or text with one or two numbers ("100-199",
     * "700以上"); minsale/maxsale are typed bounds. Bounds are inclusive.
     */
    private double[] priceRange(JSONObject p) throws JSONException {
        double[] r = {0, Double.MAX_VALUE};
        String sr = p.optString("salerange").trim();
        if (!sr.isEmpty()) {
            JSONObject band = null;
            for (JSONObject b : priceBands) {
                if (b.getString("CODE").equals(sr) || b.getString("NAME").equals(sr)) {
                    band = b;
                }
            }
            if (band != null) {
                r[0] = band.getDouble("MIN");
                r[1] = band.optDouble("MAX", Double.MAX_VALUE);
            } else {
                String[] nums = sr.replaceAll("[^0-9.]+", " ").trim().split(" ");
                r[0] = nums[0].isEmpty() ? 0 : Double.parseDouble(nums[0]);
                r[1] = nums.length > 1 ? Double.parseDouble(nums[1]) : Double.MAX_VALUE;
            }
        }
        if (!p.optString("minsale").trim().isEmpty()) {
            r[0] = Double.parseDouble(p.optString("minsale").trim());
        }
        if (!p.optString("maxsale").trim().isEmpty()) {
            r[1] = Double.parseDouble(p.optString("maxsale").trim());
        }
        return r;
    }

    /** Barcode = WARENO + COLORID + SIZEID (e.g. LC250010102); a bare WARENO gives its first colour and size. */
    private JSONObject getWareByBarcode(JSONObject p) throws JSONException {
        String code = p.optString("barcode").trim();
        for (JSONObject w : wares.values()) {
            JSONArray cs = w.getJSONArray("COLORS"), ss = w.getJSONArray("SIZES");
            for (int i = 0; i < cs.length(); i++) {
                for (int j = 0; j < ss.length(); j++) {
                    String barcode = w.getString("WARENO") + cs.getString(i) + ss.getString(j);
                    if (code.equalsIgnoreCase(barcode) || i + j == 0 && code.equalsIgnoreCase(w.getString("WARENO"))) {
                        return ok("查询成功").put("BARCODE", barcode).put("WAREID", w.getString("WAREID"))
                                .put("WARENO", w.getString("WARENO")).put("WARENAME", w.getString("WARENAME"))
                                .put("UNITS", w.getString("UNITS")).put("COLORID", cs.getString(i))
                                .put("COLORNAME", colors.get(cs.getString(i)).getString("COLORNAME"))
                                .put("SIZEID", ss.getString(j))
                                .put("SIZENAME", sizes.get(ss.getString(j)).getString("SIZENAME"))
                                .put("ENTERSALE", money(w.getDouble("ENTERSALE"))).put("RETAILSALE", money(price(w)));
                    }
                }
            }
        }
        return fail("无此条码记录");
    }

    private JSONObject getWareInfo(JSONObject p, JSONObject me) throws JSONException {
        JSONObject w = wares.get(p.optString("wareid"));
        JSONArray pictures = new JSONArray(), others = new JSONArray();
        if (w == null) {
            return fail("商品不存在").put("warepicturelist", pictures).put("wareotherlist", others);
        }
        String id = w.getString("WAREID"), key = me.getString("OMEPID") + "|" + id;
        JSONArray images = w.getJSONArray("IMAGES");
        for (int i = 0; i < images.length(); i++) {
            pictures.put(new JSONObject().put("IMGID", String.valueOf(i + 1)).put("IMAGENAME", images.getString(i)));
        }
        for (JSONObject o : wares.values()) {
            if (!o.getString("WAREID").equals(id) && o.getString("TYPEID").equals(w.getString("TYPEID"))) {
                others.put(new JSONObject().put("WAREID", o.getString("WAREID")).put("IMAGENAME0", firstImage(o))
                        .put("WARENO", o.getString("WARENO")).put("RETAILSALE", money(price(o))));
            }
        }
        JSONObject band = priceBand(w);
        return ok("查询成功").put("warepicturelist", pictures).put("wareotherlist", others)
                .put("WARENO", w.getString("WARENO")).put("WARENAME", w.getString("WARENAME"))
                .put("RETAILSALE", money(price(w))).put("REMARK", w.getString("REMARK"))
                .put("TJTAG", w.getString("TJTAG")).put("MUSTBJ", w.getString("MUSTBJ"))
                .put("WAVENAME", waves.get(w.getString("WAVEID")).getString("WAVENAME"))
                .put("SIZENAMELIST", names(w.getJSONArray("SIZES"), sizes, "SIZENAME"))
                .put("COLORNAMELIST", names(w.getJSONArray("COLORS"), colors, "COLORNAME"))
                .put("PRODYEAR", w.getString("PRODYEAR")).put("SEASONNAME", w.getString("SEASONNAME"))
                .put("SALERANGE", band == null ? "" : band.getString("NAME"))
                .put("TYPENAME", types.get(w.getString("TYPEID")).getString("TYPENAME"))
                .put("BRANDNAME", brands.get(w.getString("BRANDID")).getString("BRANDNAME"))
                .put("USERITEM1", w.getString("USERITEM1")).put("USERITEM2", w.getString("USERITEM2"))
                .put("PROVNAME", providers.get(w.getString("PROVID")).getString("PROVNAME"))
                .put("ORDAMT", amountsByWare(counted(omepids(p, me))).getOrDefault(id, 0))
                .put("ISAPPRAISE", appraises.containsKey(key) ? 1 : 0).put("ISCOLLECT", collects.contains(key) ? 1 : 0);
    }

    // ---------------------------------------------------------------- favourites

    private JSONObject addCollect(JSONObject p, JSONObject me) throws JSONException {
        if (!wares.containsKey(p.optString("wareid"))) {
            return fail("商品不存在");
        }
        return collects.add(me.getString("OMEPID") + "|" + p.optString("wareid")) ? ok("收藏成功") : fail("该商品已收藏");
    }

    private JSONObject delCollect(JSONObject p, JSONObject me) throws JSONException {
        return collects.remove(me.getString("OMEPID") + "|" + p.optString("wareid")) ? ok("取消收藏成功")
                : fail("该商品未收藏");
    }

    private JSONObject listCollects(JSONObject p, JSONObject me) throws JSONException {
        String prefix = me.getString("OMEPID") + "|";
        Map<String, Integer> mine = amountsByWare(counted(Collections.singleton(me.getString("OMEPID"))));
        List<JSONObject> rows = new ArrayList<>();
        for (String c : collects) {
            if (c.startsWith(prefix)) {
                String id = c.substring(prefix.length());
                JSONObject row = wareRow(wares.get(id), mine.getOrDefault(id, 0));
                rows.add(row.put("ORDAMT", row.getString("AMOUNT")));
            }
        }
        return listReply(rows, p);
    }

    // ---------------------------------------------------------------- ordering

    /** Colours, sizes and the ordered cells of one ware for the users of omepidlist (default: the user). */
    private JSONObject listWareDetail(JSONObject p, JSONObject me) throws JSONException {
        JSONObject w = wares.get(p.optString("wareid"));
        if (w == null) {
            return fail("商品不存在");
        }
        Set<String> ids = omepids(p, me);
        Map<String, Integer> cells = new LinkedHashMap<>();
        for (Line l : counted(ids)) {
            if (l.wareid.equals(w.getString("WAREID"))) {
                cells.merge(l.sizeid + "|" + l.colorid, l.amount, Integer::sum);
            }
        }
        JSONArray orderlist = new JSONArray(), colorlist = new JSONArray(), sizelist = new JSONArray();
        for (Map.Entry<String, Integer> e : cells.entrySet()) {
            String[] k = e.getKey().split("\\|");
            orderlist.put(new JSONObject().put("SIZEID", k[0]).put("COLORID", k[1]).put("AMOUNT", e.getValue().toString()));
        }
        JSONArray cs = w.getJSONArray("COLORS"), ss = w.getJSONArray("SIZES");
        for (int i = 0; i < cs.length(); i++) {
            colorlist.put(new JSONObject().put("COLORID", cs.getString(i))
                    .put("COLORNAME", colors.get(cs.getString(i)).getString("COLORNAME")));
        }
        for (int i = 0; i < ss.length(); i++) {
            sizelist.put(new JSONObject().put("SIZEID", ss.getString(i))
                    .put("SIZENAME", sizes.get(ss.getString(i)).getString("SIZENAME")));
        }
        return ok("查询成功").put("ORDBJ", submitted(ids, w.getString("WAREID")) ? "1" : "0")
                .put("WARENO", w.getString("WARENO")).put("WARENAME", w.getString("WARENAME"))
                .put("IMAGENAME", firstImage(w)).put("RETAILSALE", money(price(w)))
                .put("colorlist", colorlist).put("sizelist", sizelist).put("orderlist", orderlist);
    }

    /** Replaces the user's cart cells of one ware with orderlist; an empty list clears the ware. */
    private JSONObject writeWare(JSONObject p, JSONObject me) throws JSONException {
        JSONObject refused = closed(me);
        if (refused != null) {
            return refused;
        }
        JSONObject w = wares.get(p.optString("wareid"));
        if (w == null) {
            return fail("商品不存在");
        }
        String me_id = me.getString("OMEPID"), id = w.getString("WAREID");
        if (submitted(Collections.singleton(me_id), id)) {
            return fail("订单已提交，如需修改，请删除已提交的订单！");
        }
        JSONArray list = p.optJSONArray("orderlist");
        List<Line> fresh = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            if (o.length() == 0) {
                continue;
            }
            String color = o.optString("colorid"), size = o.optString("sizeid");
            if (!contains(w.getJSONArray("COLORS"), color) || !contains(w.getJSONArray("SIZES"), size)) {
                return fail("该商品没有此颜色或尺码");
            }
            int amount;
            try {
                amount = Integer.parseInt(o.optString("amount", "0").trim());
            } catch (NumberFormatException e) {
                amount = -1;
            }
            if (amount < 0) {
                return fail("订货数量必须是不小于0的整数");
            }
            if (amount > 0) {
                fresh.add(new Line(me_id, id, color, size, amount, null));
            }
        }
        for (int i = lines.size() - 1; i >= 0; i--) {
            Line l = lines.get(i);
            if (l.noteno == null && l.omepid.equals(me_id) && l.wareid.equals(id)) {
                lines.remove(i);
            }
        }
        lines.addAll(fresh);
        return ok(fresh.isEmpty() ? "清除成功" : "保存成功");
    }

    /** Ordered wares (cart and submitted) of the users of omepidlist with the totals. */
    private JSONObject listWareTotal(JSONObject p, JSONObject me) throws JSONException {
        List<Line> ls = filterByWare(counted(omepids(p, me)), p.optString("findbox"));
        List<JSONObject> rows = wareSums(ls);
        sort(rows, p.optString("sort", "wareno"), p.optString("order", "desc"));
        return withTotals(listReply(rows, p), ls, 1);
    }

    /** Ordered wares ranked by quantity, ROWNUMBER being the rank. */
    private JSONObject listWareSort(JSONObject p, JSONObject me) throws JSONException {
        List<JSONObject> rows = wareSums(filterByWare(counted(omepids(p, me)), p.optString("findbox")));
        sort(rows, p.optString("sort", "amount"), p.optString("order", "desc"));
        numberRows(rows);
        return listReply(rows, p);
    }

    /** Users of the customer (custid, default the user's) whose cart holds unsubmitted wares. */
    private JSONObject listUserOrderSum(JSONObject p, JSONObject me) throws JSONException {
        String custid = p.optString("custid").isEmpty() ? me.getString("CUSTID") : p.optString("custid");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject u : users.values()) {
            if (!u.getString("CUSTID").equals(custid) || !u.getString("OMID").equals(me.getString("OMID"))
                    || !has(u, p.optString("findbox"), "OMEPNO", "OMEPNAME")) {
                continue;
            }
            List<Line> cart = cart(u.getString("OMEPID"));
            if (!cart.isEmpty()) {
                rows.add(new JSONObject().put("OMEPID", u.getString("OMEPID")).put("OMEPNAME", u.getString("OMEPNAME"))
                        .put("AMOUNT", String.valueOf(sumAmount(cart))).put("NUM", String.valueOf(amountsByWare(cart).size()))
                        .put("CURR", money(sumMoney(cart))));
            }
        }
        numberRows(rows);
        return listReply(rows, p);
    }

    /** Turns the cart of each user of omepidlist into a submitted order (one note per user). */
    private JSONObject cartToOrder(JSONObject p, JSONObject me) throws JSONException {
        JSONObject refused = closed(me);
        if (refused != null) {
            return refused;
        }
        Set<String> ids = split(p.optString("omepidlist"));
        if (ids.isEmpty()) {
            return fail("请选择客户");
        }
        int count = 0;
        for (String id : ids) {
            List<Line> cart = users.containsKey(id) ? cart(id) : Collections.<Line>emptyList();
            if (cart.isEmpty()) {
                continue;
            }
            Date now = new Date();
            String noteno = "OM" + new SimpleDateFormat("yyMMdd").format(now) + String.format(Locale.ROOT, "%03d", nextNoteId);
            notes.put(noteno, new JSONObject().put("ID", String.valueOf(nextNoteId++)).put("NOTENO", noteno)
                    .put("OMEPID", id).put("NOTEDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now))
                    .put("OPERANT", me.getString("OMEPNAME")).put("REMARK", "").put("STATETAG", "1"));
            for (Line l : cart) {
                l.noteno = noteno;
            }
            count++;
        }
        return count == 0 ? fail("所选客户没有待提交的订单") : ok("提交成功，共生成" + count + "张订单");
    }

    /** Order notes of the customer (custid, default the user's), newest first. STATETAG 0 = cancelled. */
    private JSONObject listNotes(JSONObject p, JSONObject me) throws JSONException {
        String custid = p.optString("custid").isEmpty() ? me.getString("CUSTID") : p.optString("custid");
        List<JSONObject> rows = new ArrayList<>();
        List<Line> valid = new ArrayList<>();
        for (JSONObject n : notes.values()) {
            JSONObject u = users.get(n.getString("OMEPID"));
            JSONObject c = customers.get(u.getString("CUSTID"));
            JSONObject row = new JSONObject(n.toString()).put("CUSTNAME", c.getString("CUSTNAME"))
                    .put("OMEPNAME", u.getString("OMEPNAME"));
            if (!c.getString("CUSTID").equals(custid) || !has(row, p.optString("findbox"), "NOTENO", "OMEPNAME", "CUSTNAME")) {
                continue;
            }
            List<Line> ls = noteLines(n.getString("NOTENO"));
            if ("1".equals(n.getString("STATETAG"))) {
                valid.addAll(ls);
            }
            rows.add(row.put("TOTALAMT", String.valueOf(sumAmount(ls))).put("TOTALNUM", String.valueOf(skc(ls)))
                    .put("TOTALCURR", money(sumMoney(ls) * discount(u))));
        }
        sort(rows, p.optString("sort", "notedate"), p.optString("order", "desc"));
        JSONObject r = listReply(rows, p);
        double curr = 0;
        for (Line l : valid) {
            curr += l.amount * price(wares.get(l.wareid)) * discount(users.get(l.omepid));
        }
        return r.put("totalamt", String.valueOf(sumAmount(valid))).put("totalcurr", money(curr))
                .put("totalnum", String.valueOf(skc(valid)));
    }

    /** The wares of one order note, with the customer's discount (DISCOUNT) and the discounted money (CURR). */
    private JSONObject listNoteWares(JSONObject p) throws JSONException {
        JSONObject n = notes.get(p.optString("noteno"));
        if (n == null) {
            return withTotals(listReply(new ArrayList<JSONObject>(), p), new ArrayList<Line>(), 1);
        }
        double discount = discount(users.get(n.getString("OMEPID")));
        List<Line> ls = filterByWare(noteLines(n.getString("NOTENO")), p.optString("findbox"));
        List<JSONObject> rows = wareSums(ls);
        for (JSONObject row : rows) {
            row.put("DISCOUNT", money(discount)).put("CURR", money(row.getDouble("RETAILCURR") * discount));
        }
        return withTotals(listReply(rows, p), ls, discount);
    }

    /** The unsubmitted cart of one user (omepid, default the user). */
    private JSONObject listCartWares(JSONObject p, JSONObject me) throws JSONException {
        String id = p.optString("omepid").isEmpty() ? me.getString("OMEPID") : p.optString("omepid");
        List<Line> ls = filterByWare(cart(id), p.optString("findbox"));
        return withTotals(listReply(wareSums(ls), p), ls, 1);
    }

    /** Cancels a submitted order: the note stays listed with STATETAG 0 and its wares go back into the cart. */
    private JSONObject cancelNote(JSONObject p, JSONObject me) throws JSONException {
        JSONObject n = notes.get(p.optString("noteno"));
        if (n == null || !users.get(n.getString("OMEPID")).getString("CUSTID").equals(me.getString("CUSTID"))) {
            return fail("订单不存在");
        }
        if (!"1".equals(n.getString("STATETAG"))) {
            return fail("订单已撤销");
        }
        n.put("STATETAG", "0");
        for (Line l : noteLines(n.getString("NOTENO"))) {
            Line same = null;
            for (Line c : cart(l.omepid)) {
                if (c.wareid.equals(l.wareid) && c.colorid.equals(l.colorid) && c.sizeid.equals(l.sizeid)) {
                    same = c;
                }
            }
            if (same != null) {
                same.amount += l.amount;
            } else {
                lines.add(new Line(l.omepid, l.wareid, l.colorid, l.sizeid, l.amount, null));
            }
        }
        return ok("撤销成功");
    }

    private JSONObject addBackPrint(JSONObject p) throws JSONException {
        JSONObject n = notes.get(p.optString("noteno"));
        if (n == null) {
            return fail("订单不存在");
        }
        n.put("PRINTTIMES", n.optInt("PRINTTIMES") + 1);
        return ok("打印申请已提交");
    }

    /** Order meeting users of the user's customer, for the customer pickers. */
    private JSONObject listCustomUsers(JSONObject p, JSONObject me) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject u : users.values()) {
            if (u.getString("CUSTID").equals(me.getString("CUSTID")) && u.getString("OMID").equals(me.getString("OMID"))
                    && has(u, p.optString("findbox"), "OMEPNO", "OMEPNAME")) {
                rows.add(new JSONObject().put("OMEPID", u.getString("OMEPID")).put("OMEPNO", u.getString("OMEPNO"))
                        .put("OMEPNAME", u.getString("OMEPNAME")).put("REMARK", u.getString("REMARK"))
                        .put("JS", u.getString("JS")));
            }
        }
        sort(rows, p.optString("sort", "omepid"), p.optString("order", "asc"));
        return listReply(rows, p);
    }

    // ---------------------------------------------------------------- analysis

    /**
     * Ordered quantity grouped by hzfs: 0 category, 1 colour, 2 size, 3 band (wave), 4 price band.
     * result is the number of groups; the TOTALJH* fields are the users' targets, TOTALWC* what is ordered.
     * Groups come by quantity, largest first; price bands in band order.
     */
    private JSONObject totalWare(JSONObject p, JSONObject me) throws JSONException {
        int hzfs = p.optInt("hzfs", 0);
        if (hzfs < 0 || hzfs > 4) {
            return fail("不支持的汇总方式");
        }
        Set<String> ids = omepids(p, me);
        List<Line> ls = counted(ids);
        Map<String, Integer> amounts = new HashMap<>();
        Map<String, Double> moneys = new HashMap<>();
        for (Line l : ls) {
            JSONObject w = wares.get(l.wareid);
            String code = hzfs == 0 ? w.getString("TYPEID") : hzfs == 1 ? l.colorid : hzfs == 2 ? l.sizeid
                    : hzfs == 3 ? w.getString("WAVEID") : priceBand(w).getString("CODE");
            amounts.merge(code, l.amount, Integer::sum);
            moneys.merge(code, l.amount * price(w), Double::sum);
        }
        int total = sumAmount(ls);
        List<String> codes = new ArrayList<>(hzfs == 0 ? types.keySet() : hzfs == 1 ? colors.keySet()
                : hzfs == 2 ? sizes.keySet() : hzfs == 3 ? waves.keySet() : bandCodes());
        codes.retainAll(amounts.keySet());
        if (hzfs != 4) {
            codes.sort((a, b) -> amounts.get(b) - amounts.get(a));
        }
        JSONArray orderlist = new JSONArray();
        for (String code : codes) {
            String name = hzfs == 0 ? types.get(code).getString("TYPENAME") : hzfs == 1 ? colors.get(code).getString("COLORNAME")
                    : hzfs == 2 ? sizes.get(code).getString("SIZENAME") : hzfs == 3 ? waves.get(code).getString("WAVENAME")
                    : band(code).getString("NAME");
            orderlist.put(new JSONObject().put("CODE", code).put("NAME", name)
                    .put("AMOUNT", amounts.get(code).toString()).put("RETAILCURR", money(moneys.get(code)))
                    .put("RATEAMT", percent(amounts.get(code), total)).put("ROWNUMBER", String.valueOf(orderlist.length() + 1)));
        }
        double jhAmt = 0, jhCurr = 0, jhNum = 0, curr = sumMoney(ls);
        for (String id : ids) {
            JSONObject u = users.get(id);
            if (u != null) {
                jhAmt += u.getDouble("JHAMT");
                jhCurr += u.getDouble("JHCURR");
                jhNum += u.getDouble("JHNUM");
            }
        }
        return new JSONObject().put("result", orderlist.length()).put("orderlist", orderlist)
                .put("TOTALJHAMT", String.valueOf((int) jhAmt)).put("TOTALJHCURR", money(jhCurr))
                .put("TOTALJHNUM", String.valueOf((int) jhNum)).put("TOTALWCAMT", String.valueOf(total))
                .put("TOTALWCCURR", money(curr)).put("TOTALWCNUM", String.valueOf(amountsByWare(ls).size()))
                .put("RATEAMT", percent(total, jhAmt)).put("RATECURR", percent(curr, jhCurr));
    }

    /**
     * Per-user totals of a meeting (omid, default the user's). total is "count^quantity^money^skc", empty
     * when nothing matches. Filters: wareno (part of the ware number), wareid, findbox (customer or user).
     */
    private JSONObject listAccountTotals(JSONObject p, JSONObject me) throws JSONException {
        String omid = p.optString("omid").isEmpty() ? me.getString("OMID") : p.optString("omid");
        List<JSONObject> rows = new ArrayList<>();
        List<Line> all = new ArrayList<>();
        for (JSONObject u : users.values()) {
            JSONObject row = new JSONObject().put("COMPANY", customers.get(u.getString("CUSTID")).getString("CUSTNAME"))
                    .put("ACCID", u.getString("OMEPID")).put("ACCNAME", u.getString("OMEPNAME"));
            if (!u.getString("OMID").equals(omid) || !has(row, p.optString("findbox"), "COMPANY", "ACCNAME")) {
                continue;
            }
            List<Line> ls = new ArrayList<>();
            for (Line l : filterByWare(counted(Collections.singleton(u.getString("OMEPID"))), p.optString("wareno"))) {
                if (p.optString("wareid").isEmpty() || p.optString("wareid").equals(l.wareid)) {
                    ls.add(l);
                }
            }
            if (sumAmount(ls) > 0) {
                all.addAll(ls);
                rows.add(row.put("AMOUNT", String.valueOf(sumAmount(ls))).put("RETAILCURR", money(sumMoney(ls)))
                        .put("SKC", String.valueOf(skc(ls))));
            }
        }
        sort(rows, p.optString("sort", "amount"), p.optString("order", "desc"));
        numberRows(rows);
        String total = rows.isEmpty() ? "" : rows.size() + "^" + sumAmount(all) + "^" + money(sumMoney(all)) + "^" + skc(all);
        return new JSONObject().put("total", total).put("rows", page(rows, p));
    }

    // ---------------------------------------------------------------- appraisals

    private JSONObject getAppraise(JSONObject p, JSONObject me) throws JSONException {
        JSONObject a = appraises.get(me.getString("OMEPID") + "|" + p.optString("wareid"));
        JSONArray rows = new JSONArray();
        if (a != null) {
            rows.put(new JSONObject(a.toString()));
        }
        return new JSONObject().put("total", String.valueOf(rows.length())).put("rows", rows);
    }

    private JSONObject writeAppraise(JSONObject p, JSONObject me) throws JSONException {
        if (!wares.containsKey(p.optString("wareid"))) {
            return fail("商品不存在");
        }
        int score = p.optInt("score", -1);
        String remark = p.optString("remark").trim();
        if (score < 0) {
            return fail("请选择评分");
        }
        if (remark.isEmpty()) {
            return fail("请输入评价内容");
        }
        appraises.put(me.getString("OMEPID") + "|" + p.optString("wareid"),
                new JSONObject().put("SCORE", String.valueOf(score)).put("REMARK", remark));
        return ok("评价成功");
    }

    private JSONObject delAppraise(JSONObject p, JSONObject me) throws JSONException {
        return appraises.remove(me.getString("OMEPID") + "|" + p.optString("wareid")) != null ? ok("删除成功")
                : fail("尚未评价该商品");
    }

    // ---------------------------------------------------------------- helpers

    /** Writes are refused while the user's meeting is preparing (1) or paused (3). */
    private JSONObject closed(JSONObject me) throws JSONException {
        String state = meetings.get(me.getString("OMID")).getString("OMSTATETAG");
        return "1".equals(state) ? fail("订货会筹备中，暂不能订货") : "3".equals(state) ? fail("订货会暂停中，暂不能订货") : null;
    }

    /** Users of omepidlist ("^E01^E02^"); the user alone when it is empty. */
    private Set<String> omepids(JSONObject p, JSONObject me) throws JSONException {
        Set<String> ids = split(p.optString("omepidlist"));
        if (ids.isEmpty()) {
            ids.add(me.getString("OMEPID"));
        }
        return ids;
    }

    private static Set<String> split(String caretList) {
        Set<String> set = new LinkedHashSet<>();
        for (String s : caretList.split("[\\^,]")) {
            if (!s.trim().isEmpty()) {
                set.add(s.trim());
            }
        }
        return set;
    }

    /** Lines that count as ordered: in the cart or in a note that is not cancelled. */
    private List<Line> counted(Collection<String> omepids) throws JSONException {
        List<Line> ls = new ArrayList<>();
        for (Line l : lines) {
            if (omepids.contains(l.omepid) && (l.noteno == null || "1".equals(notes.get(l.noteno).getString("STATETAG")))) {
                ls.add(l);
            }
        }
        return ls;
    }

    private List<Line> cart(String omepid) {
        List<Line> ls = new ArrayList<>();
        for (Line l : lines) {
            if (l.noteno == null && l.omepid.equals(omepid)) {
                ls.add(l);
            }
        }
        return ls;
    }

    private List<Line> noteLines(String noteno) {
        List<Line> ls = new ArrayList<>();
        for (Line l : lines) {
            if (noteno.equals(l.noteno)) {
                ls.add(l);
            }
        }
        return ls;
    }

    /** Whether one of the users has the ware in a submitted (not cancelled) order. */
    private boolean submitted(Set<String> omepids, String wareid) throws JSONException {
        for (Line l : counted(omepids)) {
            if (l.noteno != null && l.wareid.equals(wareid)) {
                return true;
            }
        }
        return false;
    }

    private List<Line> filterByWare(List<Line> ls, String find) throws JSONException {
        List<Line> out = new ArrayList<>();
        for (Line l : ls) {
            if (has(wares.get(l.wareid), find, "WARENO", "WARENAME")) {
                out.add(l);
            }
        }
        return out;
    }

    private static Map<String, Integer> amountsByWare(List<Line> ls) {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (Line l : ls) {
            m.merge(l.wareid, l.amount, Integer::sum);
        }
        return m;
    }

    private List<JSONObject> wareSums(List<Line> ls) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : amountsByWare(ls).entrySet()) {
            rows.add(wareRow(wares.get(e.getKey()), e.getValue()));
        }
        return rows;
    }

    private JSONObject wareRow(JSONObject w, int amount) throws JSONException {
        JSONObject r = new JSONObject();
        for (String k : new String[]{"WAREID", "WARENO", "WARENAME", "UNITS", "TJTAG", "MUSTBJ", "PRODYEAR", "SEASONNAME"}) {
            r.put(k, w.getString(k));
        }
        return r.put("IMAGENAME", firstImage(w)).put("RETAILSALE", money(price(w))).put("AMOUNT", String.valueOf(amount))
                .put("RETAILCURR", money(amount * price(w)));
    }

    /** Adds totalamt, totalcurr (money times discount) and totalnum (SKC: ware and colour pairs). */
    private JSONObject withTotals(JSONObject r, List<Line> ls, double discount) throws JSONException {
        return r.put("totalamt", String.valueOf(sumAmount(ls))).put("totalcurr", money(sumMoney(ls) * discount))
                .put("totalnum", String.valueOf(skc(ls)));
    }

    private static int sumAmount(List<Line> ls) {
        int n = 0;
        for (Line l : ls) {
            n += l.amount;
        }
        return n;
    }

    private double sumMoney(List<Line> ls) throws JSONException {
        double m = 0;
        for (Line l : ls) {
            m += l.amount * price(wares.get(l.wareid));
        }
        return m;
    }

    private static int skc(List<Line> ls) {
        Set<String> set = new HashSet<>();
        for (Line l : ls) {
            set.add(l.wareid + "|" + l.colorid);
        }
        return set.size();
    }

    private double discount(JSONObject u) throws JSONException {
        return customers.get(u.getString("CUSTID")).getDouble("DISCOUNT");
    }

    private static double price(JSONObject w) throws JSONException {
        return w.getDouble("RETAILSALE");
    }

    private static String firstImage(JSONObject w) throws JSONException {
        JSONArray a = w.getJSONArray("IMAGES");
        return a.length() == 0 ? "" : a.getString(0);
    }

    private JSONObject priceBand(JSONObject w) throws JSONException {
        for (JSONObject b : priceBands) {
            if (price(w) >= b.getDouble("MIN") && price(w) <= b.optDouble("MAX", Double.MAX_VALUE)) {
                return b;
            }
        }
        return null;
    }

    private JSONObject band(String code) throws JSONException {
        for (JSONObject b : priceBands) {
            if (b.getString("CODE").equals(code)) {
                return b;
            }
        }
        return null;
    }

    private List<String> bandCodes() throws JSONException {
        List<String> codes = new ArrayList<>();
        for (JSONObject b : priceBands) {
            codes.add(b.getString("CODE"));
        }
        return codes;
    }

    private static String names(JSONArray ids, Map<String, JSONObject> table, String key) throws JSONException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.length(); i++) {
            sb.append(i == 0 ? "" : ",").append(table.get(ids.getString(i)).getString(key));
        }
        return sb.toString();
    }

    private static boolean contains(JSONArray a, String value) throws JSONException {
        for (int i = 0; i < a.length(); i++) {
            if (a.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Whether find is empty or a part (any case) of one of the fields. */
    private static boolean has(JSONObject o, String find, String... keys) {
        String f = find.trim().toLowerCase(Locale.ROOT);
        if (f.isEmpty()) {
            return true;
        }
        for (String k : keys) {
            if (o.optString(k).toLowerCase(Locale.ROOT).contains(f)) {
                return true;
            }
        }
        return false;
    }

    /** Sorts by the field named in sort (any case); numbers compare as numbers. desc reverses. */
    private static void sort(List<JSONObject> rows, String sort, String order) {
        final String key = sort.trim().toUpperCase(Locale.ROOT);
        Comparator<JSONObject> c = (a, b) -> {
            String x = a.optString(key), y = b.optString(key);
            try {
                return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
            } catch (NumberFormatException e) {
                return x.compareTo(y);
            }
        };
        rows.sort("desc".equalsIgnoreCase(order.trim()) ? c.reversed() : c);
    }

    private static void numberRows(List<JSONObject> rows) throws JSONException {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("ROWNUMBER", String.valueOf(i + 1));
        }
    }

    /** The rows of page (1-based) of rows per page; all rows when rows is missing. */
    private static JSONArray page(List<JSONObject> rows, JSONObject p) {
        int size = p.optInt("rows", 0), from = (Math.max(1, p.optInt("page", 1)) - 1) * Math.max(size, 0);
        JSONArray a = new JSONArray();
        for (int i = Math.min(from, rows.size()); i < rows.size() && (size <= 0 || i < from + size); i++) {
            a.put(rows.get(i));
        }
        return a;
    }

    private static JSONObject listReply(List<JSONObject> rows, JSONObject p) throws JSONException {
        return new JSONObject().put("total", rows.size()).put("rows", page(rows, p));
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String percent(double part, double whole) {
        return whole == 0 ? "0.00" : money(part * 100 / whole);
    }

    static JSONObject ok(String msg) throws JSONException {
        return new JSONObject().put("result", 1).put("msg", msg);
    }

    static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("result", 0).put("msg", msg);
    }
}
