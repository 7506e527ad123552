/*
 * Stands for the maker's database behind its HTTP/JSON servers: every account, project manager,
 * electrician, rebate record, goods type and goods, message, feedback, banner picture, the current
 * app version, SMS codes, sessions and uploaded files. All in memory, seeded in code relative to
 * today; public so tests can read and change it (lock on the Store while the backend runs).
 * Fields of the row classes are named like the JSON keys; transient ones never go on the wire.
 */
package com.bridarex.flyhorse.stub;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

public class Store {

    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** An account (UserBean on the wire; the backend adds the token per answer). */
    public static class User {
        public transient int id;
        public transient String user_name, password, city_name, owned_city_id;
        public int user_type;
        public String fullname, company_name, phone_number, head_pic;
    }

    /** A project manager or an electrician (operator) of a dealer; is_disable 1 = disabled, 2 = enabled. */
    public static class Member {
        public int id, dealer_id, is_disable;
        public String code, name, phone_number, head_pic, city_name, owned_city_id, identity_no;
    }

    /** rebate_type 1 = 转入, 2 = 转出; add_time "yyyy-MM-dd HH:mm:ss". */
    public static class Rebate {
        public int id, rebate_type, point_type;
        public transient int user_id;
        public String quota_pric, add_time, remarks, operate_name;
    }

    /** A goods type; its sub-types sit in sendList (null on a sub-type). */
    public static class GoodsType {
        public int id;
        public String type_name;
        public List<GoodsType> sendList;
    }

    /** type_id is the sub-type's id. */
    public static class Goods {
        public int id;
        public transient int type_id;
        public String goods_name, goods_code, goods_price, show_pic;
    }

    /** is_read 1 = read, 0 = unread. */
    public static class Message {
        public int id, is_read;
        public transient int user_id;
        public String title, content, add_time;
    }

    public static class Feedback {
        public int id;
        public transient int user_id;
        public String content, add_time, reply_time = "", replyContent = "";
    }

    public final List<User> users = new ArrayList<>();
    public final List<Member> managers = new ArrayList<>();
    public final List<Member> operators = new ArrayList<>();
    public final List<Rebate> rebates = new ArrayList<>();
    public final List<GoodsType> goodsTypes = new ArrayList<>();
    public final List<Goods> goods = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    public final List<String> bannerPics = new ArrayList<>();
    /** phone -> last code send_code made for it. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** token -> user id. */
    public final Map<String, Integer> tokens = new LinkedHashMap<>();
    /** file name ("1.jpg") -> bytes, served at any prefix + "/Resources/upload/" + name. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();

    public String appVersion = "1.0.0";
    public String appDescription = "1. 修复已知问题\n2. 优化使用体验";
    /** Starting with "/": the backend prefixes the request's host. */
    public String appUrl = "/app/download/flyhorse.apk";

    public Store() {
        seed(LocalDate.now());
    }

    // ---- lookups tests and the backend share ----

    /** The first row the test accepts, or null. */
    public static <T> T find(List<T> list, Predicate<T> test) {
        for (T t : list) if (test.test(t)) return t;
        return null;
    }

    public User user(int id) {
        return find(users, u -> u.id == id);
    }

    /** By account name or phone. */
    public User userByName(String name) {
        return find(users, u -> u.user_name.equals(name) || name.equals(u.phone_number));
    }

    public User userByPhone(String phone) {
        return find(users, u -> phone.equals(u.phone_number));
    }

    public User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    /** A fresh session token for the user (what login does). */
    public String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    public int unreadCount(int userId) {
        return (int) messages.stream().filter(m -> m.user_id == userId && m.is_read == 0).count();
    }

    /** One above the highest id the list holds. */
    public static <T> int nextId(List<T> list, ToIntFunction<T> id) {
        int max = 0;
        for (T t : list) max = Math.max(max, id.applyAsInt(t));
        return max + 1;
    }

    /** Next member code: prefix + 4 digits, one above the highest in the list ("XM0004"). */
    public String nextCode(List<Member> list, String prefix) {
        int max = 0;
        for (Member m : list) {
            if (m.code.matches(prefix + "\\d+")) max = Math.max(max, Integer.parseInt(m.code.substring(prefix.length())));
        }
        return String.format("%s%04d", prefix, max + 1);
    }

    // ---- seed ----

    private void seed(LocalDate today) {
        User dealer = addUser(1, "dealer", 3, "王经理", "宏达建材经销部", "13800000003", "/app/Resources/images/3.png");
        dealer.city_name = "杭州市";
        dealer.owned_city_id = "330100";
        User agent = addUser(2, "agent", 1, "李代理", "宏达建材代理商", "13800000001", "/app/Resources/images/1.png");
        agent.city_name = "宁波市";
        agent.owned_city_id = "330200";

        addMember(managers, 1, "XM0001", "张伟", "13900000001", "330102198501011234", 2, "/app/Resources/images/4.png");
        addMember(managers, 2, "XM0002", "李强", "13900000002", "330102198703152216", 1, "/app/Resources/images/4.png");
        addMember(managers, 3, "XM0003", "王芳", "13900000003", "33010219900620302X", 2, "/app/Resources/images/4.png");
        addMember(operators, 1, "SD0001", "赵磊", "13700000001", "330104198811113315", 2, "/app/Resources/images/5.png");
        addMember(operators, 2, "SD0002", "钱勇", "13700000002", "330104199002024417", 1, "/app/Resources/images/5.png");
        addMember(operators, 3, "SD0003", "孙丽", "13700000003", "330104199205055528", 2, "/app/Resources/images/5.png");

        addRebate(1, 1, today, "09:30:00", 1, 5, "1200.00", "本月进货返利");
        addRebate(2, 1, today, "08:10:00", 2, 11, "300.00", "返利转出至账户");
        addRebate(3, 1, today.minusDays(3), "14:20:00", 1, 7, "150.00", "录入工程返利");
        addRebate(4, 1, today.minusDays(3), "10:05:00", 1, 8, "80.00", "积分兑换返利");
        addRebate(5, 1, today.minusDays(10), "16:45:00", 1, 6, "5000.00", "年度返利");
        addRebate(6, 1, today.minusDays(20), "11:00:00", 1, 12, "200.00", "返利转入");
        addRebate(7, 1, today.minusDays(20), "09:00:00", 1, 9, "860.00", "月度结算");
        addRebate(8, 1, today.minusDays(60), "15:30:00", 1, 5, "2400.00", "季度进货返利");
        addRebate(9, 2, today, "10:00:00", 1, 5, "999.00", "代理商进货返利");

        addType(1, "电线电缆", 0);
        addType(11, "家装电线", 1);
        addType(12, "网络线缆", 1);
        addType(2, "开关插座", 0);
        addType(21, "开关", 2);
        addType(22, "插座", 2);
        addGoods(1, 11, "BV2.5平方铜芯线", "FM-DX-001", "268.00", 6);
        addGoods(2, 11, "BV4平方铜芯线", "FM-DX-002", "398.00", 7);
        addGoods(3, 12, "超五类网线", "FM-WX-001", "189.00", 8);
        addGoods(4, 21, "单开单控开关", "FM-KG-001", "12.50", 9);
        addGoods(5, 21, "双开双控开关", "FM-KG-002", "18.80", 10);
        addGoods(6, 22, "五孔插座", "FM-CZ-001", "15.00", 11);
        addGoods(7, 22, "USB五孔插座", "FM-CZ-002", "39.00", 12);

        addMessage(1, 1, "系统通知", "欢迎使用宏达建材经销商平台", today.minusDays(10).atTime(9, 0), 1);
        addMessage(2, 1, "返利到账", "您的进货返利1200.00元已到账", today.minusDays(3).atTime(10, 0), 0);
        addMessage(3, 1, "新品上架", "宏达开关插座新品已上架，欢迎选购", today.atStartOfDay().plusMinutes(1), 0);
        addMessage(4, 2, "系统通知", "欢迎使用宏达建材代理商平台", today.minusDays(1).atTime(9, 0), 0);

        Feedback f = addFeedback(1, 1, "返利明细能否按月份导出？", today.minusDays(20).atTime(10, 30));
        f.reply_time = today.minusDays(19).atTime(15, 0).format(TIME);
        f.replyContent = "您好，导出功能将在下个版本提供，感谢您的建议。";
        addFeedback(2, 1, "希望增加商品收藏功能", today.minusDays(2).atTime(16, 20));

        bannerPics.addAll(Arrays.asList("/mall/Resources/images/21.png", "/mall/Resources/images/22.png",
                "/mall/Resources/images/23.png"));
    }

    private User addUser(int id, String name, int type, String fullname, String company, String phone, String pic) {
        User u = new User();
        u.id = id; u.user_name = name; u.password = "123456";
        u.user_type = type; u.fullname = fullname; u.company_name = company;
        u.phone_number = phone; u.head_pic = pic;
        users.add(u);
        return u;
    }

    /** Adds a member of dealer 1 (杭州市); disable 1 = disabled, 2 = enabled. */
    public Member addMember(List<Member> list, int id, String code, String name, String phone, String idNo,
                            int disable, String pic) {
        Member m = new Member();
        m.id = id; m.dealer_id = 1; m.code = code;
        m.name = name; m.phone_number = phone; m.identity_no = idNo;
        m.is_disable = disable; m.head_pic = pic; m.city_name = "杭州市";
        m.owned_city_id = "330100";
        list.add(m);
        return m;
    }

    public Rebate addRebate(int id, int userId, LocalDate day, String time, int rebateType, int pointType,
                            String quota, String remarks) {
        Rebate r = new Rebate();
        r.id = id; r.user_id = userId; r.add_time = day + " " + time;
        r.rebate_type = rebateType; r.point_type = pointType; r.quota_pric = quota;
        r.remarks = remarks; r.operate_name = "宏达平台";
        rebates.add(r);
        return r;
    }

    private void addType(int id, String name, int parentId) {
        GoodsType t = new GoodsType();
        t.id = id; t.type_name = name;
        if (parentId == 0) {
            t.sendList = new ArrayList<>();
            goodsTypes.add(t);
        } else {
            for (GoodsType p : goodsTypes) if (p.id == parentId) p.sendList.add(t);
        }
    }

    private void addGoods(int id, int typeId, String name, String code, String price, int pic) {
        Goods g = new Goods();
        g.id = id; g.type_id = typeId; g.goods_name = name;
        g.goods_code = code; g.goods_price = price; g.show_pic = "/mall/Resources/images/" + pic + ".png";
        goods.add(g);
    }

    public Message addMessage(int id, int userId, String title, String content, LocalDateTime time, int read) {
        Message m = new Message();
        m.id = id; m.user_id = userId; m.title = title;
        m.content = content; m.add_time = time.format(TIME); m.is_read = read;
        messages.add(m);
        return m;
    }

    /** Adds a feedback entry without a reply (addFeedBack uses it too). */
    public Feedback addFeedback(int id, int userId, String content, LocalDateTime time) {
        Feedback f = new Feedback();
        f.id = id; f.user_id = userId; f.content = content;
        f.add_time = time.format(TIME);
        feedbacks.add(f);
        return f;
    }
}
