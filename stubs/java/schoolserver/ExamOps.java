// Stand-in for the school's SOAP web services: the online exam operations (exam lists, attempts, answers, scores).
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.w3c.dom.Element;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.function.Function;

import static schoolserver.Operations.arg;
import static schoolserver.Operations.result;

final class ExamOps {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    static void register(Map<String, Function<Element, String>> all) {
        all.put("OnlineExamList", ExamOps::onlineExamList);
        all.put("StuGiveExam", ExamOps::stuGiveExam);
        all.put("getQ", ExamOps::getQ);
        all.put("AttempQuestion", op -> answer(op, arg(op, "Answer").equals("0") ? "Cleared" : "Attempted"));
        all.put("SkipQuestion", op -> answer(op, "Skipped"));
        all.put("savestudentReviewexam", op -> answer(op, "Review"));
        all.put("savestudentexam", ExamOps::savestudentexam);
        all.put("StuExamResult", ExamOps::stuExamResult);
    }

    /** The session's exams of the student's class: those still open to take, and those the student has finished. */
    static String onlineExamList(Element op) {
        String id = arg(op, "Id");
        String classId = find(Store.table("students"), "MasterId", id).get("classid").getAsString();
        JsonArray open = new JsonArray();
        JsonArray finished = new JsonArray();
        for (JsonElement e : exams()) {
            JsonObject exam = e.getAsJsonObject();
            if (!exam.get("SessionId").getAsString().equals(arg(op, "SessionId"))
                    || !exam.get("ClassId").getAsString().equals(classId)) continue;
            JsonObject attempt = find(Store.table("onlineExamAttempts"), "MasterId", id, "ExamId", exam.get("Id").getAsString());
            if (attempt != null && attempt.get("Status").getAsString().equals("Finished")) {
                JsonObject r = figures(exam, attempt);
                r.add("ExamId", exam.get("Id"));
                r.addProperty("ResultLink", over(exam) ? "Q. Paper" : "Wait");
                finished.add(r);
            } else if (!over(exam)) {
                JsonObject d = totals(exam);
                Operations.copy(exam, d, "Id", "ClassId", "ExamName", "Duration", "ExamDate", "Active", "Instructions");
                d.addProperty("link", exam.get("Active").getAsBoolean() ? "Start" : "Wait");
                open.add(d);
            }
        }
        if (open.size() + finished.size() == 0) return result("No exam found.");
        JsonObject reply = new JsonObject();
        reply.add("ExamDetail", open);
        reply.add("ResultDetail", finished);
        return reply.toString();
    }

    /** Registers the attempt and gives the exam's subjects with their marks; a finished exam is refused. */
    static String stuGiveExam(Element op) {
        if (attempt(op).get("Status").getAsString().equals("Finished")) return result("You have already given this exam.");
        JsonObject reply = JsonParser.parseString(result("Pass")).getAsJsonObject();
        reply.add("OnlineSubjectQuestion", exam(arg(op, "ExamId")).get("subjects"));
        return reply.toString();
    }

    /** The exam's question QNo (1-based) with the student's stored answer (0 for none). */
    static String getQ(Element op) {
        JsonArray questions = exam(arg(op, "ExamId")).getAsJsonArray("questions");
        int n = Integer.parseInt(arg(op, "QNo"));
        if (n < 1 || n > questions.size()) return result("No question found.");
        JsonObject q = questions.get(n - 1).getAsJsonObject().deepCopy();
        JsonObject answer = find(Store.table("onlineExamAnswers"), "MasterId", arg(op, "Id"), "ExamId", arg(op, "ExamId"),
                "QId", q.get("Id").getAsString());
        q.addProperty("Answer", answer == null ? 0 : answer.get("Answer").getAsInt());
        JsonArray list = new JsonArray();
        list.add(q);
        JsonObject reply = new JsonObject();
        reply.add("getQuestion", list);
        return reply.toString();
    }

    /** Stores the student's answer to a question (when sent) and its status. */
    static String answer(Element op, String status) {
        JsonArray answers = Store.table("onlineExamAnswers");
        String[] key = {"MasterId", arg(op, "Id"), "ExamId", arg(op, "ExamId"), "QId", arg(op, "QId")};
        JsonObject answer = find(answers, key);
        if (answer == null) {
            answers.add(answer = record(key));
            answer.addProperty("Answer", 0);
        }
        if (!arg(op, "Answer").isEmpty()) answer.addProperty("Answer", Integer.parseInt(arg(op, "Answer")));
        answer.addProperty("Status", status);
        return result("Pass");
    }

    /** Scores the stored answers: per subject, right answers times its marks less wrong answers times its minus marks. */
    static String savestudentexam(Element op) {
        JsonObject attempt = attempt(op);
        if (attempt.get("Status").getAsString().equals("Finished")) return result("You have already given this exam.");
        JsonObject exam = exam(arg(op, "ExamId"));
        JsonArray questions = exam.getAsJsonArray("questions");
        int given = 0, correct = 0, q = 0;
        double marks = 0;
        for (JsonElement e : exam.getAsJsonArray("subjects")) {
            JsonObject subject = e.getAsJsonObject();
            for (int i = 0; i < subject.get("TotalQ").getAsInt(); i++, q++) {
                JsonObject question = questions.get(q).getAsJsonObject();
                JsonObject answer = find(Store.table("onlineExamAnswers"), "MasterId", arg(op, "Id"), "ExamId", arg(op, "ExamId"),
                        "QId", question.get("Id").getAsString());
                if (answer == null || answer.get("Answer").getAsInt() == 0) continue;
                given++;
                if (answer.get("Answer").getAsInt() == question.get("CorrectAnswer").getAsInt()) {
                    correct++;
                    marks += subject.get("CorrectMarks").getAsDouble();
                } else {
                    marks -= subject.get("IncorrectMarks").getAsDouble();
                }
            }
        }
        attempt.addProperty("Status", "Finished");
        attempt.addProperty("GivenAnswer", given);
        attempt.addProperty("TotalCorrectAnswer", correct);
        attempt.addProperty("ObtMarks", marks);
        attempt.addProperty("Percentage", Math.round(marks * 10000 / totals(exam).get("TotalMarks").getAsInt()) / 100.0);
        attempt.addProperty("TimeSpent", Integer.parseInt(arg(op, "TimeSpent")));
        attempt.addProperty("Medium", arg(op, "Medium"));
        return result("Pass");
    }

    static String stuExamResult(Element op) {
        JsonObject attempt = find(Store.table("onlineExamAttempts"), "MasterId", arg(op, "Id"), "ExamId", arg(op, "ExamId"));
        if (attempt == null || !attempt.get("Status").getAsString().equals("Finished")) return result("No result found.");
        JsonArray list = new JsonArray();
        list.add(figures(exam(arg(op, "ExamId")), attempt));
        JsonObject reply = new JsonObject();
        reply.add("StuExamResult", list);
        return reply.toString();
    }

    /** The exams, their "now-10"/"now+90" dates read once as that many minutes from now. */
    private static JsonArray exams() {
        JsonArray exams = Store.table("onlineExams");
        for (JsonElement e : exams) {
            String date = e.getAsJsonObject().get("ExamDate").getAsString();
            if (date.startsWith("now")) {
                e.getAsJsonObject().addProperty("ExamDate", LocalDateTime.now().plusMinutes(Long.parseLong(date.substring(3))).format(DATE));
            }
        }
        return exams;
    }

    private static JsonObject exam(String id) {
        return find(exams(), "Id", id);
    }

    private static boolean over(JsonObject exam) {
        return LocalDateTime.parse(exam.get("ExamDate").getAsString(), DATE)
                .plusMinutes(exam.get("Duration").getAsLong()).isBefore(LocalDateTime.now());
    }

    /** The exam's subject names, question count and full marks, summed over its subjects. */
    private static JsonObject totals(JsonObject exam) {
        StringBuilder names = new StringBuilder();
        int questions = 0, marks = 0;
        for (JsonElement e : exam.getAsJsonArray("subjects")) {
            JsonObject subject = e.getAsJsonObject();
            names.append(names.length() == 0 ? "" : ", ").append(subject.get("SubjectName").getAsString());
            questions += subject.get("TotalQ").getAsInt();
            marks += subject.get("TotalQ").getAsInt() * subject.get("CorrectMarks").getAsInt();
        }
        JsonObject t = new JsonObject();
        t.addProperty("SubjectName", names.toString());
        t.addProperty("TotalQuestion", questions);
        t.addProperty("TotalMarks", marks);
        return t;
    }

    /** The figures of a finished attempt. */
    private static JsonObject figures(JsonObject exam, JsonObject attempt) {
        JsonObject r = totals(exam);
        r.add("ExamName", exam.get("ExamName"));
        Operations.copy(attempt, r, "GivenAnswer", "TotalCorrectAnswer", "ObtMarks", "Percentage", "TimeSpent");
        return r;
    }

    /** The student's attempt at the exam, registered as started if there was none. */
    private static JsonObject attempt(Element op) {
        JsonArray attempts = Store.table("onlineExamAttempts");
        String[] key = {"MasterId", arg(op, "Id"), "ExamId", arg(op, "ExamId")};
        JsonObject attempt = find(attempts, key);
        if (attempt == null) {
            attempts.add(attempt = record(key));
            attempt.addProperty("Status", "Started");
        }
        return attempt;
    }

    private static JsonObject record(String... pairs) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) r.addProperty(pairs[i], pairs[i + 1]);
        return r;
    }

    /** The first record whose fields have the given values (name, value, name, value...), or null. */
    private static JsonObject find(JsonArray table, String... pairs) {
        for (JsonElement e : table) {
            JsonObject r = e.getAsJsonObject();
            boolean match = true;
            for (int i = 0; i < pairs.length; i += 2) match &= r.get(pairs[i]).getAsString().equals(pairs[i + 1]);
            if (match) return r;
        }
        return null;
    }
}
