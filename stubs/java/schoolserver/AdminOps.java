// Stand-in for the school's SOAP web services: the admin's operations (employees, viewing as a teacher, fees, leave requests).
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;

import java.math.BigDecimal;
import java.util.Map;
import java.util.function.Function;

final class AdminOps {
    static void register(Map<String, Function<Element, String>> all) {
        all.put("EmployeeList", AdminOps::employeeList);
        all.put("EmployeeLogin", AdminOps::employeeLogin);
        all.put("FeesReport", AdminOps::feesReport);
        all.put("LeaveList", AdminOps::leaveList);
        all.put("LeaveApprove", AdminOps::leaveApprove);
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
        for (String key : new String[]{"Class", "Faculty", "Section"}) master.add(key, emp.get(key));
        master.add("SchoolPath", school.get("SchoolPath"));
        JsonObject today = null;
        for (JsonElement e : Store.table("employeeAttendance")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("Id").equals(emp.get("Id")) && a.get("date").getAsString().equals(Store.today())) today = a;
        }
        master.addProperty("Present", today == null ? "" : today.get("Status").getAsString());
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
            BigDecimal total = fee.get("TotalFee").getAsBigDecimal();
            BigDecimal deposit = fee.get("Deposit").getAsBigDecimal();
            BigDecimal discount = fee.get("Discount").getAsBigDecimal();
            JsonObject row = new JsonObject();
            row.add("Sid", stu.get("MasterId"));
            row.add("Student", stu.get("StuName"));
            row.add("FatherName", stu.get("FatherName"));
            row.add("MobileNo", mobile.get("MobileNo"));
            row.add("StuImage", stu.get("PhotoPath"));
            row.addProperty("TotalFees", total);
            row.addProperty("Deposit", deposit);
            row.addProperty("Discount", discount);
            row.addProperty("Balance", total.subtract(deposit).subtract(discount));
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
            for (String key : new String[]{"Ename", "Mobile", "Address"}) row.add(key, emp.get(key));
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
