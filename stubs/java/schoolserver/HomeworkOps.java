// Stand-in for the school's SOAP web services: homework and its submissions, video lectures and the drop box.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;

import java.util.Map;
import java.util.function.Function;

final class HomeworkOps {

    static void register(Map<String, Function<Element, String>> all) {
        all.put("HomeWorkList", HomeworkOps::homeWorkList);
        all.put("HomeWorkSubmit", HomeworkOps::homeWorkSubmit);
        all.put("HomeWorkReport", HomeworkOps::homeWorkReport);
        all.put("VideoSubjectList", HomeworkOps::videoSubjectList);
        all.put("VideoLectureList", HomeworkOps::videoLectureList);
        all.put("DropBoxList", HomeworkOps::dropBoxList);
    }

    /** A student's class homework, Status "Submit" once handed in (else "Pending"); a teacher's own homework. */
    static String homeWorkList(Element op) {
        String id = Operations.arg(op, "Id");
        boolean student = Operations.arg(op, "loginType").equalsIgnoreCase("Student");
        String classid = student ? Store.find("students", "MasterId", id).get("classid").getAsString() : null;
        JsonArray items = new JsonArray();
        for (JsonElement e : Store.table("homework")) {
            JsonObject homework = e.getAsJsonObject();
            JsonObject subject = Store.find("subjects", "SubjectId", homework.get("SubjectId").getAsString());
            if (student ? subject.get("classid").getAsString().equals(classid) : homework.get("EmpId").getAsString().equals(id)) {
                JsonObject item = info(homework, subject);
                String file = homework.get("File").getAsString();
                item.addProperty("File", file.isEmpty() ? "" : Store.school().get("SchoolPath").getAsString() + file);
                item.addProperty("Status", submitted(homework.get("Id").getAsString(), id) ? "Submit" : "Pending");
                items.add(item);
            }
        }
        return reply("HomeWorkList", items);
    }

    static String homeWorkSubmit(Element op) {
        JsonObject submission = new JsonObject();
        submission.addProperty("Lid", Integer.parseInt(Operations.arg(op, "Lid")));
        submission.addProperty("MasterId", Operations.arg(op, "Id"));
        submission.addProperty("Answer", Operations.arg(op, "Answer"));
        submission.addProperty("Date", Store.today());
        submission.addProperty("FilePath", Operations.arg(op, "FilePath"));
        Store.table("homeworkSubmissions").add(submission);
        return Operations.result("Pass");
    }

    /** The submissions of homework Lid: the student's name, the date and the comma-separated file addresses (none when the submission has no file). */
    static String homeWorkReport(Element op) {
        JsonArray items = new JsonArray();
        for (JsonElement e : Store.table("homeworkSubmissions")) {
            JsonObject submission = e.getAsJsonObject();
            if (submission.get("Lid").getAsString().equals(Operations.arg(op, "Lid"))) {
                JsonObject item = new JsonObject();
                item.add("Student", Store.find("students", "MasterId", submission.get("MasterId").getAsString()).get("StuName"));
                item.add("Date", submission.get("Date"));
                if (!submission.get("FilePath").getAsString().isEmpty()) {
                    item.add("FilePath", submission.get("FilePath"));
                }
                items.add(item);
            }
        }
        return reply("HomeWorkReport", items);
    }

    /** The subjects of the student's class. */
    static String videoSubjectList(Element op) {
        String classid = Store.find("students", "MasterId", Operations.arg(op, "Id")).get("classid").getAsString();
        JsonArray items = new JsonArray();
        for (JsonElement e : Store.table("subjects")) {
            JsonObject subject = e.getAsJsonObject();
            if (subject.get("classid").getAsString().equals(classid)) {
                JsonObject item = new JsonObject();
                item.add("SubjectId", subject.get("SubjectId"));
                item.add("SubjectName", subject.get("SubjectName"));
                items.add(item);
            }
        }
        return reply("Subject", items);
    }

    /** The lectures of a subject: File holds a Vimeo id, Youtube an address ("" for the other). */
    static String videoLectureList(Element op) {
        JsonObject subject = Store.find("subjects", "SubjectId", Operations.arg(op, "SubjectId"));
        JsonArray items = new JsonArray();
        for (JsonElement e : Store.table("lectures")) {
            JsonObject lecture = e.getAsJsonObject();
            if (lecture.get("SubjectId").getAsString().equals(Operations.arg(op, "SubjectId"))) {
                JsonObject item = info(lecture, subject);
                item.add("File", lecture.get("File"));
                item.add("Youtube", lecture.get("Youtube"));
                items.add(item);
            }
        }
        return reply("Lecture", items);
    }

    /** The files put in the student's drop box, with their addresses on the school's file path. */
    static String dropBoxList(Element op) {
        JsonArray items = new JsonArray();
        for (JsonElement e : Store.table("dropBox")) {
            JsonObject file = e.getAsJsonObject();
            if (file.get("MasterId").getAsString().equals(Operations.arg(op, "Id"))) {
                JsonObject item = new JsonObject();
                item.add("Subject", file.get("Subject"));
                item.add("Details", file.get("Details"));
                item.add("Date", file.get("Date"));
                item.addProperty("File_path", Store.school().get("SchoolPath").getAsString() + file.get("File").getAsString());
                items.add(item);
            }
        }
        return reply("DropBox", items);
    }

    private static JsonObject info(JsonObject record, JsonObject subject) {
        JsonObject item = new JsonObject();
        item.add("Id", record.get("Id"));
        item.add("SubjectId", subject.get("SubjectId"));
        item.add("SubjectName", subject.get("SubjectName"));
        item.add("Topic", record.get("Topic"));
        item.add("Details", record.get("Details"));
        item.add("CDate", record.get("CDate"));
        return item;
    }

    private static boolean submitted(String lid, String masterId) {
        for (JsonElement e : Store.table("homeworkSubmissions")) {
            JsonObject submission = e.getAsJsonObject();
            if (submission.get("Lid").getAsString().equals(lid) && submission.get("MasterId").getAsString().equals(masterId)) {
                return true;
            }
        }
        return false;
    }

    /** The reply {key: items}, or "No Record Found." when there are none. */
    private static String reply(String key, JsonArray items) {
        if (items.size() == 0) {
            return Operations.result("No Record Found.");
        }
        JsonObject reply = new JsonObject();
        reply.add(key, items);
        return reply.toString();
    }
}
