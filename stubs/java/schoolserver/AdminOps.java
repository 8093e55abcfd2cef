// Stand-in for the school's SOAP web services: the admin's operations (employees, viewing as a teacher, fees, leave requests, today's lists) and a student's fee figures.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

final class AdminOps {
    static void register(Map<String, Function<Element, String>> all) {
        all.put("EmployeeList", AdminOps::employeeList);
        all.put("EmployeeLogin", AdminOps::employeeLogin);
        all.put("FeesReport", AdminOps::feesReport);
        all.put("LeaveList", AdminOps::leaveList);
        all.put("LeaveApprove", AdminOps::leaveApprove);
        all.put("StudentList", AdminOps::studentList);
        all.put("ClassAttendance", AdminOps::classAttendance);
        all.put("EmployeeAttendance", AdminOps::employeeAttendance);
        all.put("ClassFees", AdminOps::classFees);
        all.put("DailyExpense", AdminOps::dailyExpense);
        all.put("StudentFees", AdminOps::studentFees);
    }

    static String employeeList(Element op) {
        if (!admin(op)) return Operations.result("Invalid Id");
        JsonArray rows = new JsonArray();
        for (JsonElement e : Store.table("employees")) {
            JsonObject emp = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("Id", emp.get("Id").getAsInt());
            row.addProperty("Enroll", emp.get("Empid").getAsString());
            row.add("Ename", emp.get("Ename"));
            row.add("Father", emp.get("Father"));
            row.add("Post", emp.get("Post"));
            row.add("Mobile", emp.get("Mobile"));
            row.addProperty("EmpPhoto", photo(emp.get("EImage").getAsString()));
            rows.add(row);
        }
        return reply("Employee", rows);
    }

    /** The admin logs in as the employee Eid: the employee's record and the teacher's session values. */
    static String employeeLogin(Element op) {
        JsonObject emp = Store.find("employees", "Id", Operations.arg(op, "Eid"));
        if (!admin(op) || emp == null) return Operations.result("Invalid Id or Password.");
        JsonObject info = emp.deepCopy();
        info.remove("userId");
        JsonObject school = Store.school();
        JsonObject master = new JsonObject();
        master.add("Id", emp.get("Id"));
        master.add("SessionId", school.get("SessionId"));
        master.add("PhotoPath", emp.get("EImage"));
        master.add("SchoolName", school.get("SchoolName"));
        Operations.copy(emp, master, "Class", "Faculty", "Section");
        master.add("SchoolPath", school.get("SchoolPath"));
        master.addProperty("Present", Operations.status("employeeAttendance", "Id", emp.get("Id").getAsString()));
        JsonObject reply = new JsonObject();
        reply.add("EmpInfo", one(info));
        reply.add("MasterId", one(master));
        return reply.toString();
    }

    /** Every student's fee figures; Balance = TotalFee - Deposit - Discount. */
    static String feesReport(Element op) {
        if (!admin(op)) return Operations.result("Invalid Id");
        JsonArray rows = new JsonArray();
        for (JsonElement e : Store.table("fees")) {
            JsonObject fee = e.getAsJsonObject();
            JsonObject stu = Store.find("students", "MasterId", fee.get("MasterId").getAsString());
            JsonObject mobile = Store.find("studentMobiles", "MasterId", fee.get("MasterId").getAsString());
            JsonObject figures = figures(fee);
            JsonObject row = new JsonObject();
            row.add("Sid", stu.get("MasterId"));
            row.add("Student", stu.get("StuName"));
            row.add("FatherName", stu.get("FatherName"));
            row.add("MobileNo", mobile.get("MobileNo"));
            row.add("StuImage", stu.get("PhotoPath"));
            row.add("TotalFees", figures.get("TotalFee"));
            Operations.copy(figures, row, "Deposit", "Discount");
            row.add("Balance", figures.get("Pending"));
            rows.add(row);
        }
        return reply("FeesReport", rows);
    }

    /** Every leave request with its employee's name, mobile, address and photo. */
    static String leaveList(Element op) {
        if (!admin(op)) return Operations.result("Invalid Id");
        JsonArray rows = new JsonArray();
        for (JsonElement e : Store.table("leaves")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            JsonObject emp = Store.find("employees", "Id", row.get("EmpId").getAsString());
            Operations.copy(emp, row, "Ename", "Mobile", "Address");
            row.add("Photo", emp.get("EImage"));
            rows.add(row);
        }
        return reply("LeaveInfo", rows);
    }

    /** Decides a pending leave request: status "approve" or "cancel". */
    static String leaveApprove(Element op) {
        JsonObject leave = Store.find("leaves", "Id", Operations.arg(op, "Lid"));
        if (!admin(op) || leave == null || !leave.get("LStatus").getAsString().equals("Pending")) {
            return Operations.result("Fail");
        }
        leave.addProperty("LStatus", Operations.arg(op, "status"));
        return Operations.result("Pass");
    }

    /** Every student: name, father's name, class, section and mobile. */
    static String studentList(Element op) {
        if (!admin(op)) return Operations.result("Invalid Id");
        JsonArray rows = new JsonArray();
        for (JsonElement e : Store.table("students")) {
            JsonObject stu = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            Operations.copy(stu, row, "StuName", "FatherName", "Class", "Section");
            row.add("MobileNo", Store.find("studentMobiles", "MasterId", stu.get("MasterId").getAsString()).get("MobileNo"));
            rows.add(row);
        }
        return reply("Student", rows);
    }

    /** The students whose attendance today has the Status (P or A), with class and section, ordered by class. */
    static String classAttendance(Element op) {
        if (!admin(op)) return Operations.result("Invalid Id");
        List<JsonObject> students = new ArrayList<>();
        for (JsonElement e : Store.table("studentAttendance")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("date").getAsString().equals(Store.today()) && a.get("Status").getAsString().equals(Operations.arg(op, "Status"))) {
                students.add(Store.find("students", "MasterId", a.get("MasterId").getAsString()));
            }
        }
        students.sort(Comparator.comparingInt((JsonObject stu) -> stu.get("classid").getAsInt()).thenComparing(stu -> stu.get("Section").getAsString()));
        JsonArray rows = new JsonArray();
        for (JsonObject stu : students) {
            JsonObject row = new JsonObject();
            Operations.copy(stu, row, "StuName", "Class", "Section");
            rows.add(row);
        }
        return reply("Attendance", rows);
    }

    /** Each employee's attendance today: Status P, A or "" when it was not taken. */
    static String employeeAttendance(Element op) {
        if (!admin(op)) return Operations.result("Invalid Id");
        JsonArray rows = new JsonArray();
        for (JsonElement e : Store.table("employees")) {
            JsonObject emp = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("Ename", emp.get("Ename"));
            row.add("Post", emp.get("Post"));
            row.addProperty("Status", Operations.status("employeeAttendance", "Id", emp.get("Id").getAsString()));
            rows.add(row);
        }
        return reply("Attendance", rows);
    }

    /** Class by class (in class order), the sums of its students' fee figures. */
    static String classFees(Element op) {
        if (!admin(op)) return Operations.result("Invalid Id");
        Map<Integer, JsonObject> classes = new TreeMap<>();
        for (JsonElement e : Store.table("fees")) {
            JsonObject stu = Store.find("students", "MasterId", e.getAsJsonObject().get("MasterId").getAsString());
            JsonObject row = classes.computeIfAbsent(stu.get("classid").getAsInt(), k -> new JsonObject());
            row.add("Class", stu.get("Class"));
            for (Map.Entry<String, JsonElement> figure : figures(e.getAsJsonObject()).entrySet()) {
                BigDecimal sum = row.has(figure.getKey()) ? row.get(figure.getKey()).getAsBigDecimal() : BigDecimal.ZERO;
                row.addProperty(figure.getKey(), sum.add(figure.getValue().getAsBigDecimal()));
            }
        }
        JsonArray rows = new JsonArray();
        classes.values().forEach(rows::add);
        return reply("ClassFee", rows);
    }

    /** Today's expense entries: Head, Remark and Amount. */
    static String dailyExpense(Element op) {
        if (!admin(op)) return Operations.result("Invalid Id");
        JsonArray rows = new JsonArray();
        for (JsonElement e : Store.table("expenses")) {
            if (e.getAsJsonObject().get("date").getAsString().equals(Store.today())) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.remove("date");
                rows.add(row);
            }
        }
        return reply("Expense", rows);
    }

    /** The fee figures of the student Id (asked by the student and by the admin's fee row). */
    static String studentFees(Element op) {
        JsonObject fee = Store.find("fees", "MasterId", Operations.arg(op, "Id"));
        return fee == null ? Operations.result("No Record Found") : reply("Fees", one(figures(fee)));
    }

    /** A fee record's TotalFee, Deposit, Discount and Pending = TotalFee - Deposit - Discount. */
    private static JsonObject figures(JsonObject fee) {
        BigDecimal total = fee.get("TotalFee").getAsBigDecimal();
        BigDecimal deposit = fee.get("Deposit").getAsBigDecimal();
        BigDecimal discount = fee.get("Discount").getAsBigDecimal();
        JsonObject figures = new JsonObject();
        figures.addProperty("TotalFee", total);
        figures.addProperty("Deposit", deposit);
        figures.addProperty("Discount", discount);
        figures.addProperty("Pending", total.subtract(deposit).subtract(discount));
        return figures;
    }

    private static boolean admin(Element op) {
        return Store.find("admins", "Id", Operations.arg(op, "Id")) != null;
    }

    private static String photo(String image) {
        return image.isEmpty() ? "" : Store.school().get("SchoolPath").getAsString() + image;
    }

    private static JsonArray one(JsonObject item) {
        JsonArray array = new JsonArray();
        array.add(item);
        return array;
    }

    private static String reply(String key, JsonArray rows) {
        if (rows.size() == 0) return "{\"result\":[]}";
        JsonObject reply = new JsonObject();
        reply.add(key, rows);
        return reply.toString();
    }
}
