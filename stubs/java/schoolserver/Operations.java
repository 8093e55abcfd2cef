// Stand-in for the school's SOAP web services: their operations, one method each, registered under the operation's name.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

final class Operations {
    static final Map<String, Function<Element, String>> ALL = new HashMap<>();

    static {
        ALL.put("CheckLogin", Operations::checkLogin);
        TeacherOps.register(ALL);
        ChatOps.register(ALL);
        AdminOps.register(ALL);
        StudentOps.register(ALL);
        HomeworkOps.register(ALL);
        ExamOps.register(ALL);
    }

    static String checkLogin(Element op) {
        String userId = arg(op, "userId");
        String password = arg(op, "password");
        JsonObject school = Store.school();
        JsonObject login = new JsonObject();
        JsonObject reply = new JsonObject();
        JsonObject user;
        if ((user = account("students", userId, password)) != null) {
            login.addProperty("loginType", "Student");
            copy(user, login, "MasterId", "StuName", "FatherName", "SrNo", "Gender", "PhotoPath", "classid", "Class", "Section");
            copy(school, login, "SessionId", "SessionYear", "SchoolName", "SchoolPath");
            login.addProperty("Marksheet", school.get("SchoolPath").getAsString() + user.get("Marksheet").getAsString());
            login.addProperty("AdminId", Store.table("admins").get(0).getAsJsonObject().get("Id").getAsString());
        } else if ((user = account("employees", userId, password)) != null) {
            login.addProperty("loginType", "Teacher");
            for (Map.Entry<String, JsonElement> field : user.entrySet()) {
                if (!field.getKey().equals("userId") && !field.getKey().equals("Password")) {
                    login.add(field.getKey(), field.getValue());
                }
            }
            login.addProperty("empSessionID", school.get("SessionId").getAsString());
            login.addProperty("PhotoPath", user.get("EImage").getAsString());
            login.addProperty("Present", status("employeeAttendance", "Id", user.get("Id").getAsString()));
            copy(school, login, "SessionYear", "SchoolName", "SchoolPath");
            login.addProperty("AdminId", Store.table("admins").get(0).getAsJsonObject().get("Id").getAsString());
        } else if ((user = account("admins", userId, password)) != null) {
            login.addProperty("loginType", "Admin");
            copy(user, login, "MasterId", "Id", "PhotoPath");
            login.addProperty("empSessionID", school.get("SessionId").getAsString());
            copy(school, login, "SessionYear", "SchoolName", "SchoolPath");
        } else {
            return result("Invalid Id or Password.");
        }
        reply.add("Login", list(login));
        if (login.get("loginType").getAsString().equals("Admin")) {
            reply.add("AdminData", list(adminData()));
        }
        return reply.toString();
    }

    private static JsonObject adminData() {
        BigDecimal fees = sum("fees", "TotalFee", false);
        BigDecimal deposit = sum("fees", "Deposit", false);
        BigDecimal discount = sum("fees", "Discount", false);
        JsonObject d = new JsonObject();
        d.addProperty("TotalFees", fees.toPlainString());
        d.addProperty("Deposit", deposit.toPlainString());
        d.addProperty("Discount", discount.toPlainString());
        d.addProperty("Pending", fees.subtract(deposit).subtract(discount).toPlainString());
        d.addProperty("Student", String.valueOf(Store.table("students").size()));
        d.addProperty("StudentPresent", String.valueOf(countToday("studentAttendance", "P")));
        d.addProperty("StudentAbsent", String.valueOf(countToday("studentAttendance", "A")));
        d.addProperty("Employee", String.valueOf(Store.table("employees").size()));
        d.addProperty("EmpPresent", String.valueOf(countToday("employeeAttendance", "P")));
        d.addProperty("EmpAbsent", String.valueOf(countToday("employeeAttendance", "A")));
        d.addProperty("Income", sum("income", "Amount", true).toPlainString());
        d.addProperty("Expense", sum("expenses", "Amount", true).toPlainString());
        return d;
    }

    /** The record of the named table whose userId and Password match, or null. */
    private static JsonObject account(String table, String userId, String password) {
        for (JsonElement e : Store.table(table)) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("userId").getAsString().equals(userId) && record.get("Password").getAsString().equals(password)) {
                return record;
            }
        }
        return null;
    }

    /** Today's attendance Status ("P"/"A") of the record whose key field has the value; "" if none was taken. */
    static String status(String table, String key, String value) {
        for (JsonElement e : Store.table(table)) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("date").getAsString().equals(Store.today()) && record.get(key).getAsString().equals(value)) {
                return record.get("Status").getAsString();
            }
        }
        return "";
    }

    private static int countToday(String table, String status) {
        int count = 0;
        for (JsonElement e : Store.table(table)) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("date").getAsString().equals(Store.today()) && record.get("Status").getAsString().equals(status)) {
                count++;
            }
        }
        return count;
    }

    private static BigDecimal sum(String table, String field, boolean todayOnly) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : Store.table(table)) {
            JsonObject record = e.getAsJsonObject();
            if (!todayOnly || record.get("date").getAsString().equals(Store.today())) {
                sum = sum.add(record.get(field).getAsBigDecimal());
            }
        }
        return sum;
    }

    /** The text of the operation's child element with that local name; "" if absent. */
    static String arg(Element op, String name) {
        for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(n.getLocalName())) return n.getTextContent();
        }
        return "";
    }

    static String result(String response) {
        JsonObject r = new JsonObject();
        r.addProperty("response", response);
        JsonObject reply = new JsonObject();
        reply.add("result", list(r));
        return reply.toString();
    }

    private static JsonArray list(JsonObject item) {
        JsonArray array = new JsonArray();
        array.add(item);
        return array;
    }

    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            to.add(key, from.get(key));
        }
    }
}
