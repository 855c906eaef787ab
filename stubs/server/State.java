// Part of the backend stand-in: the data it holds in memory, seeded from seed.json.
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class State {

    public static class Area {
        public int id;
        public String name;
        public int level;
        public int pid;
        public List<Area> subArea;
    }

    public static class Unit {
        public int id;
        public String unit_name;
        public String detailed_address;
        public int areaId;
        public int org_id;
    }

    public static class Customer {
        public int id;
        public String mobile;
        public String username;
        public String nick;
        public int sex;
        public int status;
        public int score;
        public String headPic;
        public String cardNumber = "";
        public String faceId;
        public String createTime;
        public String loginTime;
        public String address = "";
        public String provinceName = "";
        public String cityName = "";
        public String areaName = "";
        public String unitName = "";
        public int unitId;
        public int org_id;
        public transient String password;
        public transient String token;
        public transient int province;
        public transient int city;
        public transient int area;
        public transient int mainId;
        public transient String iccId = "";
    }

    /** A record of a resident's: type 0 a delivery at a bin, 1 a manual recycling, 2 a door-to-door recycling (an appointment, statue its state in Records.STATES), 3 a non-smart rating. */
    public static class Record {
        public int id;
        public int customerId;
        public int type;
        public String time;
        public String title;
        public String weight;
        public int getScore;
        public int stars;
        public int statue;
        public int isdelete;
        public int restore;
        public int unitId;
        public String device;
        public String person;
        public String place;
        public String imgUrl;
        public String previousImgUrl;
        public String doneImgUrl;
        public JsonObject review;
        public JsonObject appeal;
        public String nick;
        public String mobile;
        public String address;
        public String areaName;
        public String remark;
        public String reserveremark;
        public String goTime;
        public String refuseName;
        /** An appointment's recycling messages, one for each state it entered (Records.move). */
        public transient List<Notice> messages = new ArrayList<>();
        /** 1 once the resident has opened the inspection feedback of this delivery (review). */
        public transient int cLookUp;
    }

    /** A message to residents: a community's notice to its residents (unitId), a system message of the operator's, or an appointment's recycling message; readBy those who opened it. */
    public static class Notice {
        public int id;
        public int unitId;
        public String title;
        public String summary;
        public String content;
        public String author;
        public String time;
        public String endTime;
        public List<Integer> readBy = new ArrayList<>();
    }

    /** A bin or other device; type 1 a smart bin. Its code is the one on its QR code. */
    public static class Device {
        public int id;
        public String code;
        public String name;
        public int unitId;
        public int orgId;
        public String gaode;
        public int type;
    }

    /** A waste type a smart bin takes, its points per kg (score) and the company that collects it; devices the ids of the bins with a compartment for it. */
    public static class WasteType {
        public int code;
        public String codeName;
        public String imgUrl;
        public String company;
        public int score;
        public List<Integer> devices = new ArrayList<>();
    }

    public static class Merchant {
        public int id;
        public String name;
        public String address;
        public String mobile;
        public String gaode;
    }

    /** A quiz the resident took on the backend's quiz page: its question set, answers given wrong and points earned. */
    public static class Quiz {
        public int id;
        public int customerId;
        public int questionId;
        public String questionTitle;
        public String createTime;
        public int questionNumber;
        public int error;
        public int score;
    }

    public static class Bag {
        public int id;
        public String qrCode;
        public String garbageTypeName;
        public int customerId;
        public int orgId;
        public String createTime;
    }

    public static class DeliveryCode {
        public int code;
        public String deliveryCode;
        public String deliveryCodeName;
        public transient int customerId;
        public transient boolean have;
    }

    /** A resident's event report; status 1 once the community has answered it (userName, dwTime, result). */
    public static class Report {
        public int id;
        public int customerId;
        public int unitId;
        public String title;
        public String content;
        public String subTime;
        public String dwTime;
        public int status;
        public String result;
        public String userName;
        public int reportStatus;
        public List<String> imgUrlList = new ArrayList<>();
    }

    /** An exchange order of a resident's, a copy of the goods as exchanged: state 0 pending, 1 exchanged, 2 cancelled; score the points spent, given back on cancelling. */
    public static class Order {
        public int id;
        public int customerId;
        public int goodsId;
        public String goodsName;
        public String imgUrl;
        public String address;
        public String gaode;
        public String sellerMobile;
        public String orderNo;
        public String exchangeNo;
        public int score;
        public int state;
        public String createTime;
        public String exchangeTime;
        public String cancelTime;
    }

    public List<Area> areas = new ArrayList<>();
    public List<Unit> units = new ArrayList<>();
    public List<JsonObject> goods = new ArrayList<>();
    public List<JsonObject> news = new ArrayList<>();
    public List<JsonObject> menus = new ArrayList<>();
    public List<JsonObject> banners = new ArrayList<>();
    public List<Customer> customers = new ArrayList<>();
    public List<Record> records = new ArrayList<>();
    public List<Device> devices = new ArrayList<>();
    public List<Merchant> merchants = new ArrayList<>();
    public List<WasteType> wasteTypes = new ArrayList<>();
    public List<Quiz> quizzes = new ArrayList<>();
    public List<Bag> bags = new ArrayList<>();
    public List<DeliveryCode> deliveryCodes = new ArrayList<>();
    public List<Report> reports = new ArrayList<>();
    public List<JsonObject> vendingGoods = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Notice> sysMessages = new ArrayList<>();
    /** The app's releases: versionCode, details, isUpdate, and the apk file served at its path with its size. */
    public List<JsonObject> versions = new ArrayList<>();
    public final transient Map<Integer, Area> areaById = new HashMap<>();
    public final transient Map<String, byte[]> files = new HashMap<>();
    final transient Map<String, String> codes = new HashMap<>();
    final transient Map<String, String> lastCode = new HashMap<>();
    private transient int seq = 1000;

    void index(List<Area> list, int pid, int level) {
        for (Area a : list) {
            a.pid = pid;
            a.level = level;
            areaById.put(a.id, a);
            if (a.subArea != null) {
                index(a.subArea, a.id, level + 1);
            }
        }
    }

    public int next() {
        return ++seq;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The first of list that the test holds for, or null. */
    static <T> T find(List<T> list, Predicate<T> test) {
        for (T t : list) {
            if (test.test(t)) {
                return t;
            }
        }
        return null;
    }

    public Customer customer(int id) {
        return find(customers, c -> c.id == id);
    }

    public Customer byMobile(String mobile) {
        return find(customers, c -> c.mobile.equals(mobile));
    }

    /** The family of c (a main account and its sub accounts, the main first), or none. */
    public List<Customer> family(Customer c) {
        List<Customer> list = new ArrayList<>();
        Customer main = c.mainId > 0 ? customer(c.mainId) : c;
        for (Customer x : customers) {
            if (x.mainId == main.id) {
                list.add(x);
            }
        }
        if (!list.isEmpty()) {
            list.add(0, main);
        }
        return list;
    }

    /** 1 a main account, 2 a sub account, 0 neither. */
    public int typeId(Customer c) {
        return c.mainId > 0 ? 2 : family(c).isEmpty() ? 0 : 1;
    }

    public Unit unit(int id) {
        return find(units, u -> u.id == id);
    }

    public String sendCode(String type, String mobile) {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        codes.put(type + mobile, code);
        lastCode.put(mobile, code);
        System.out.println("[sms] " + mobile + " " + code);
        return code;
    }

    public boolean takeCode(String type, String mobile, String code) {
        return code != null && code.equals(codes.get(type + mobile)) && codes.remove(type + mobile) != null;
    }
}
