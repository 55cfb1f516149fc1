// Stand-in server (stubs/server): the in-memory state every area of the stand-in server shares
// (registered users and their per-user lists; no real database here).
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Store {

    public static class User {
        public String id;
        public String phone;
        /** MD5 hex of the password, as the app sends it. */
        public String password;
        public String name;
        public String address;
        public String contact;
        /** Any other profile value an area keeps (nickname, sex, head image, ...). */
        public final Map<String, String> fields = new ConcurrentHashMap<>();
    }

    private final Map<String, User> usersByPhone = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> lists = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private int lastId;

    public synchronized User addUser(String phone, String password) {
        User user = new User();
        user.id = newId();
        user.phone = phone;
        user.password = password;
        usersByPhone.put(phone, user);
        return user;
    }

    public synchronized User user(String phone) {
        return phone == null ? null : usersByPhone.get(phone);
    }

    public synchronized User userById(String id) {
        for (User user : usersByPhone.values()) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(usersByPhone.values());
    }

    /** The user's list of the given kind ("cars", "orders", ...), created empty on first use. */
    public synchronized List<Map<String, Object>> list(String userId, String kind) {
        String key = userId + "/" + kind;
        List<Map<String, Object>> list = lists.get(key);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
            lists.put(key, list);
        }
        return list;
    }

    /** The order with this number among the user's orders (every user's when userId is null), or null. */
    public Map<String, Object> order(String userId, String orderNo) {
        List<User> owners = new ArrayList<>();
        if (userId == null) {
            owners.addAll(users());
        } else if (userById(userId) != null) {
            owners.add(userById(userId));
        }
        for (User user : owners) {
            List<Map<String, Object>> orders = list(user.id, "orders");
            synchronized (orders) {
                for (Map<String, Object> order : orders) {
                    if (String.valueOf(order.get("orderNo")).equals(orderNo)) {
                        return order;
                    }
                }
            }
        }
        return null;
    }

    /** "Sends" a code by SMS: prints it (no SMS here) and keeps it as the phone's last code. */
    public synchronized void sms(String phone, String code) {
        System.out.println("standin: SMS to " + phone + ": 验证码 " + code);
        lastCodes.put(phone, code);
    }

    /** The last code sent by SMS to the phone, or null. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** A new id, unique within this store ("1", "2", ...). */
    public synchronized String newId() {
        lastId++;
        return String.valueOf(lastId);
    }

    public synchronized void reset() {
        usersByPhone.clear();
        lists.clear();
        lastCodes.clear();
        lastId = 0;
    }
}
