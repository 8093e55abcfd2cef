// Stand-in for the school's SOAP web services: the student's operations (dashboard, password, exam results, attendance register, holidays, diary, gallery, feedback).
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.w3c.dom.Element;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class StudentOps {
    static void register(Map<String, Function<Element, String>> all) {
        all.put("SaveToken", StudentOps::saveToken);
        all.put("Popshow", StudentOps::popshow);
        all.put("GetUnReadMessage", StudentOps::getUnReadMessage);
        all.put("SessionList", StudentOps::sessionList);
        all.put("ChangePassword", StudentOps::changePassword);
        all.put("ExamName", StudentOps::examName);
        all.put("ExamResult", StudentOps::examResult);
        all.put("AttenReg", op -> attendanceRegister("studentAttendance", "MasterId", op));
        all.put("HolidayList", StudentOps::holidayList);
        all.put("DiaryList", StudentOps::diaryList);
        all.put("GalleryList", StudentOps::galleryList);
        all.put("SaveFeedback", StudentOps::saveFeedback);
    }

    static String saveToken(Element op) {
        Store.data().getAsJsonObject("tokens").addProperty(Operations.arg(op, "Id"), Operations.arg(op, "Token"));
        return Operations.result("Pass");
    }

    static String popshow(Element op) {
        JsonObject pop = Store.find("popups", "Id", Operations.arg(op, "Id"));
        return pop == null ? Operations.result("No Record Found") : reply("POP", pop);
    }

    static String getUnReadMessage(Element op) {
        int total = 0;
        for (JsonElement e : Store.table("inbox")) {
            JsonObject message = e.getAsJsonObject();
            if (message.get("To").getAsString().equals(Operations.arg(op, "Id")) && !message.get("Read").getAsBoolean()) {
                total++;
            }
        }
        JsonObject count = new JsonObject();
        count.addProperty("Total", total);
        return reply("GetUnReadMessage", count);
    }

    static String sessionList(Element op) {
        return reply("SessionList", Store.table("sessions"));
    }

    /** The account is a student's by MasterId, else an employee's or the admin's by Id. */
    static String changePassword(Element op) {
        String id = Operations.arg(op, "MasterId");
        JsonObject user = Store.find("students", "MasterId", id);
        if (user == null) user = Store.find("employees", "Id", id);
        if (user == null) user = Store.find("admins", "Id", id);
        if (user == null || !user.get("Password").getAsString().equals(Operations.arg(op, "OldPassword"))) {
            return Operations.result("Invalid Password");
        }
        user.addProperty("Password", Operations.arg(op, "NewPassword"));
        return Operations.result("Pass");
    }

    static String examName(Element op) {
        JsonArray exams = new JsonArray();
        for (JsonElement e : Store.table("exams")) {
            if (e.getAsJsonObject().get("SessionId").getAsString().equals(Operations.arg(op, "SessionId"))) {
                JsonObject exam = e.getAsJsonObject().deepCopy();
                exam.remove("SessionId");
                exams.add(exam);
            }
        }
        return exams.size() == 0 ? Operations.result("No Record Found") : reply("ExamName", exams);
    }

    /** The student's marks in each subject of the session's exam (none yet: an empty list), with the student's rank in that subject. */
    static String examResult(Element op) {
        String examId = Operations.arg(op, "ExamId");
        JsonObject exam = Store.find("exams", "ExamId", examId);
        if (exam == null || !exam.get("SessionId").getAsString().equals(Operations.arg(op, "SessionId"))) {
            return Operations.result("No Record Found");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : Store.table("marks")) {
            JsonObject m = e.getAsJsonObject();
            if (!m.get("ExamId").getAsString().equals(examId) || !m.get("MasterId").getAsString().equals(Operations.arg(op, "Id"))) {
                continue;
            }
            int rank = 1;
            for (JsonElement other : Store.table("marks")) {
                JsonObject o = other.getAsJsonObject();
                if (o.get("ExamId").equals(m.get("ExamId")) && o.get("SubjectId").equals(m.get("SubjectId")) && total(o) > total(m)) {
                    rank++;
                }
            }
            JsonObject row = new JsonObject();
            row.add("ExamName", exam.get("ExamName"));
            row.add("SubjectName", Store.find("subjects", "SubjectId", m.get("SubjectId").getAsString()).get("SubjectName"));
            Operations.copy(m, row, "Marks", "Obtain", "Practical", "ObtPractical");
            row.addProperty("SRank", String.valueOf(rank));
            rows.add(row);
        }
        return reply("ExamResult", rows);
    }

    /**
     * The month's register of the person whose key field is the operation's Id: each day of the month
     * ("1".."31") gives that day's stored Status, else "H" on a holiday, else null.
     */
    static String attendanceRegister(String table, String key, Element op) {
        YearMonth month = YearMonth.of(Integer.parseInt(Operations.arg(op, "Year")), Integer.parseInt(Operations.arg(op, "Month")));
        JsonObject days = new JsonObject();
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            String date = month.atDay(d).toString();
            days.add(String.valueOf(d), Store.find("holidays", "date", date) == null ? JsonNull.INSTANCE : new JsonPrimitive("H"));
            for (JsonElement e : Store.table(table)) {
                JsonObject record = e.getAsJsonObject();
                if (record.get("date").getAsString().equals(date) && record.get(key).getAsString().equals(Operations.arg(op, "Id"))) {
                    days.add(String.valueOf(d), record.get("Status"));
                }
            }
        }
        return reply("AttendanceRegister", days);
    }

    /** The holidays of the session SessionId (its years' April to March), by date. */
    static String holidayList(Element op) {
        JsonObject session = Store.find("sessions", "id", Operations.arg(op, "SessionId"));
        if (session == null) return Operations.result("No Record Found");
        String[] years = session.get("SessionYear").getAsString().split("-");
        JsonArray rows = new JsonArray();
        for (JsonElement e : sorted("holidays", "date", false)) {
            String date = e.getAsJsonObject().get("date").getAsString();
            if (date.compareTo(years[0] + "-04-01") >= 0 && date.compareTo(years[1] + "-03-31") <= 0) rows.add(e);
        }
        return reply("Holiday", rows);
    }

    /** The notes written for the class of the student Id, newest first. */
    static String diaryList(Element op) {
        JsonObject student = Store.find("students", "MasterId", Operations.arg(op, "Id"));
        if (student == null) return Operations.result("Invalid Id");
        JsonArray rows = new JsonArray();
        for (JsonElement e : sorted("diary", "date", true)) {
            if (e.getAsJsonObject().get("classid").equals(student.get("classid"))) rows.add(e);
        }
        return reply("Diary", rows);
    }

    /** The school's pictures, each with its address under SchoolPath. */
    static String galleryList(Element op) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : Store.table("gallery")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("Image", Store.school().get("SchoolPath").getAsString() + row.remove("File").getAsString());
            rows.add(row);
        }
        return reply("Gallery", rows);
    }

    /** Stores the Feedback of the student Id with today's date. */
    static String saveFeedback(Element op) {
        JsonObject feedback = new JsonObject();
        feedback.addProperty("MasterId", Operations.arg(op, "Id"));
        feedback.addProperty("Feedback", Operations.arg(op, "Feedback"));
        feedback.addProperty("date", Store.today());
        Store.table("feedback").add(feedback);
        return Operations.result("Pass");
    }

    /** The table's records ordered by the field, descending when asked. */
    private static List<JsonElement> sorted(String table, String field, boolean descending) {
        List<JsonElement> records = new ArrayList<>(Store.table(table).asList());
        Comparator<JsonElement> order = Comparator.comparing(e -> e.getAsJsonObject().get(field).getAsString());
        records.sort(descending ? order.reversed() : order);
        return records;
    }

    private static double total(JsonObject marks) {
        String practical = marks.get("ObtPractical").getAsString();
        return Double.parseDouble(marks.get("Obtain").getAsString()) + (practical.isEmpty() ? 0 : Double.parseDouble(practical));
    }

    /** The reply {key: [item]}. */
    private static String reply(String key, JsonObject item) {
        JsonArray items = new JsonArray();
        items.add(item);
        return reply(key, items);
    }

    private static String reply(String key, JsonArray items) {
        JsonObject reply = new JsonObject();
        reply.add(key, items);
        return reply.toString();
    }
}
