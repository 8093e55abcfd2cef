// Stand-in for the school's SOAP web services: the teacher's operations (staff attendance, marks entry) and the live classes.
package schoolserver;

import static schoolserver.Operations.arg;
import static schoolserver.Operations.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class TeacherOps {

    static void register(Map<String, Function<Element, String>> all) {
        all.put("StaffAttenReg", TeacherOps::staffAttenReg);
        all.put("TeacherClassSubject", TeacherOps::teacherClassSubject);
        all.put("GetMaxMarks", TeacherOps::getMaxMarks);
        all.put("MarksEntryShow", TeacherOps::marksEntryShow);
        all.put("SaveMarks", TeacherOps::saveMarks);
        all.put("JoinMeetingZoom", TeacherOps::joinMeetingZoom);
        all.put("TeacherJoinMeetingZoom", TeacherOps::teacherJoinMeetingZoom);
        all.put("AppReadAttendance", TeacherOps::appReadAttendance);
    }

    /** The employee's attendance of the month: unpadded day of month → P/A/H (an empty register for a month without any). */
    static String staffAttenReg(Element op) {
        String month = String.format("%s-%02d-", arg(op, "Year"), Integer.parseInt(arg(op, "Month")));
        JsonObject register = new JsonObject();
        for (JsonObject r : records("employeeAttendance", "Id", arg(op, "Id"))) {
            String date = r.get("date").getAsString();
            if (date.startsWith(month)) {
                register.add(String.valueOf(Integer.parseInt(date.substring(8))), r.get("Status"));
            }
        }
        JsonArray rows = new JsonArray();
        rows.add(register);
        JsonObject reply = new JsonObject();
        reply.add("AttendanceRegister", rows);
        return reply.toString();
    }

    /** The classes, sections and subjects the teacher teaches, and the session's exams. */
    static String teacherClassSubject(Element op) {
        JsonArray rows = new JsonArray();
        for (JsonObject t : records("teacherSubjects", "Id", arg(op, "Id"))) {
            JsonObject row = t.deepCopy();
            row.add("SubjectName", Store.find("subjects", "SubjectId", t.get("SubjectId").getAsString()).get("SubjectName"));
            rows.add(row);
        }
        if (rows.size() == 0) return result("No Record Found");
        JsonObject reply = new JsonObject();
        reply.add("ClassSubject", rows);
        reply.add("ExamName", array(records("exams", "SessionId", arg(op, "SessionId"))));
        return reply.toString();
    }

    /** The maximum stored for the exam's subject in the class section. */
    static String getMaxMarks(Element op) {
        JsonObject a = assignment(op);
        for (JsonObject s : students(a)) {
            JsonObject m = mark(arg(op, "ExamId"), arg(op, "SubjectId"), s.get("MasterId").getAsString());
            if (m != null) {
                JsonObject max = new JsonObject();
                max.add("MaxMarks", m.get("Marks"));
                JsonArray rows = new JsonArray();
                rows.add(max);
                return list("ExamName", rows);
            }
        }
        return result("No Record Found");
    }

    /** The class section's students, numbered in roll order, with their stored marks ("" when none). */
    static String marksEntryShow(Element op) {
        JsonObject a = assignment(op);
        JsonArray rows = new JsonArray();
        for (JsonObject s : students(a)) {
            JsonObject m = mark(arg(op, "ExamId"), arg(op, "SubjectId"), s.get("MasterId").getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("RollNo", String.valueOf(rows.size() + 1));
            row.add("SrNo", s.get("SrNo"));
            row.add("Student", s.get("StuName"));
            row.add("Sid", s.get("MasterId"));
            row.addProperty("Marks", m == null ? "" : m.get("Obtain").getAsString());
            row.add("Photo", s.get("PhotoPath"));
            rows.add(row);
        }
        return list("ExamStudent", rows);
    }

    /** Stores each student's obtained marks (0..Tmarks) with the date, and Tmarks as the maximum of the class section. */
    static String saveMarks(Element op) {
        JsonObject a = assignment(op);
        List<String> sids = items(op, "Sid");
        List<String> marks = items(op, "obtMarks");
        BigDecimal max;
        try {
            max = new BigDecimal(arg(op, "Tmarks"));
            for (String m : marks) {
                if (new BigDecimal(m).signum() < 0 || new BigDecimal(m).compareTo(max) > 0) return result("Marks out of range");
            }
        } catch (NumberFormatException e) {
            return result("Invalid marks");
        }
        List<String> sidsOfClass = new ArrayList<>();
        for (JsonObject s : students(a)) {
            sidsOfClass.add(s.get("MasterId").getAsString());
        }
        if (!sidsOfClass.containsAll(sids)) return result("Invalid class");
        String exam = arg(op, "ExamId");
        String subject = arg(op, "SubjectId");
        for (int i = 0; i < sids.size(); i++) {
            JsonObject m = mark(exam, subject, sids.get(i));
            if (m == null) {
                m = new JsonObject();
                m.addProperty("ExamId", exam);
                m.addProperty("SubjectId", subject);
                m.addProperty("MasterId", sids.get(i));
                m.addProperty("Practical", "");
                m.addProperty("ObtPractical", "");
                Store.table("marks").add(m);
            }
            m.addProperty("Obtain", marks.get(i));
            m.addProperty("date", arg(op, "adate").substring(0, 10));
        }
        for (String sid : sidsOfClass) {
            JsonObject m = mark(exam, subject, sid);
            if (m != null) m.addProperty("Marks", arg(op, "Tmarks"));
        }
        return result("Pass");
    }

    /** The session's live classes of the student's class and section. */
    static String joinMeetingZoom(Element op) {
        JsonObject student = Store.find("students", "MasterId", arg(op, "Id"));
        JsonArray rows = new JsonArray();
        for (JsonObject m : records("meetings", "SessionId", arg(op, "SessionId"))) {
            if (student != null && m.get("ClassId").equals(student.get("classid")) && m.get("Section").equals(student.get("Section"))) {
                rows.add(joining(m));
            }
        }
        return list("Joining", rows);
    }

    /** The session's live classes the teacher hosts. */
    static String teacherJoinMeetingZoom(Element op) {
        JsonArray rows = new JsonArray();
        for (JsonObject m : records("meetings", "Id", arg(op, "Id"))) {
            if (m.get("SessionId").getAsString().equals(arg(op, "SessionId"))) rows.add(joining(m));
        }
        return list("Joining", rows);
    }

    /** Records that the student attended (ReadType, e.g. "Live Class") the subject at MDate. */
    static String appReadAttendance(Element op) {
        if (Store.find("students", "MasterId", arg(op, "Id")) == null) return result("Invalid Id");
        JsonObject r = new JsonObject();
        for (String field : new String[]{"Id", "SubjectId", "ReadType", "MDate", "SessionId"}) {
            r.addProperty(field, arg(op, field));
        }
        Store.table("readAttendance").add(r);
        return result("Pass");
    }

    private static JsonObject joining(JsonObject m) {
        JsonObject j = new JsonObject();
        for (String field : new String[]{"SubjectId", "MeetingId", "MeetingPassword", "MDate"}) {
            j.add(field, m.get(field));
        }
        JsonObject host = Store.find("employees", "Id", m.get("Id").getAsString());
        j.add("EName", (host != null ? host : Store.find("admins", "Id", m.get("Id").getAsString())).get("Ename"));
        j.add("SubjectName", Store.find("subjects", "SubjectId", m.get("SubjectId").getAsString()).get("SubjectName"));
        return j;
    }

    /** The teacherSubjects record named by the operation's Id, ClassId, FacultyId, SectionId and SubjectId; null if none. */
    private static JsonObject assignment(Element op) {
        for (JsonObject t : records("teacherSubjects", "Id", arg(op, "Id"))) {
            if (t.get("ClassId").getAsString().equals(arg(op, "ClassId")) && t.get("FacultyId").getAsString().equals(arg(op, "FacultyId"))
                    && t.get("SectionId").getAsString().equals(arg(op, "SectionId")) && t.get("SubjectId").getAsString().equals(arg(op, "SubjectId"))) {
                return t;
            }
        }
        return null;
    }

    private static List<JsonObject> students(JsonObject assignment) {
        List<JsonObject> students = new ArrayList<>();
        if (assignment == null) return students;
        for (JsonObject s : records("students", "classid", assignment.get("ClassId").getAsString())) {
            if (s.get("Section").equals(assignment.get("SectionName"))) students.add(s);
        }
        return students;
    }

    private static JsonObject mark(String exam, String subject, String sid) {
        for (JsonObject m : records("marks", "MasterId", sid)) {
            if (m.get("ExamId").getAsString().equals(exam) && m.get("SubjectId").getAsString().equals(subject)) return m;
        }
        return null;
    }

    private static List<JsonObject> records(String table, String key, String value) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : Store.table(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) records.add(e.getAsJsonObject());
        }
        return records;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    /** {"name":[rows]}, or the "nothing found" reply when there are no rows. */
    private static String list(String name, JsonArray rows) {
        if (rows.size() == 0) return result("No Record Found");
        JsonObject reply = new JsonObject();
        reply.add(name, rows);
        return reply.toString();
    }

    /** The texts of the elements inside the operation's child element of that name. */
    private static List<String> items(Element op, String name) {
        List<String> items = new ArrayList<>();
        NodeList list = ((Element) op.getElementsByTagNameNS("*", name).item(0)).getElementsByTagNameNS("*", "*");
        for (int i = 0; i < list.getLength(); i++) {
            items.add(list.item(i).getTextContent().trim());
        }
        return items;
    }
}
