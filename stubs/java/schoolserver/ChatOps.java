// Stand-in for the school's SOAP web services: the chat contact lists.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;

import java.util.Map;
import java.util.function.Function;

final class ChatOps {

    static void register(Map<String, Function<Element, String>> all) {
        all.put("FriendList", ChatOps::friendList);
    }

    /** The teachers (OtherType "Teacher") or students to chat with; a classId keeps those of that class. */
    static String friendList(Element op) {
        boolean teachers = Operations.arg(op, "OtherType").equals("Teacher");
        String classId = Operations.arg(op, "classId");
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.table(teachers ? "employees" : "students")) {
            JsonObject person = e.getAsJsonObject();
            if (!classId.isEmpty() && !person.get("classid").getAsString().equals(classId)) {
                continue;
            }
            JsonObject row = new JsonObject();
            if (teachers) {
                row.addProperty("Id", person.get("Id").getAsInt());
                row.add("Ename", person.get("Ename"));
                row.add("Father", person.get("Father"));
                row.add("Mobile", person.get("Mobile"));
                row.add("Photo", person.get("EImage"));
            } else {
                row.add("Sid", person.get("MasterId"));
                row.add("StuName", person.get("StuName"));
                row.add("FatherName", person.get("FatherName"));
                row.add("MobileNo", Store.find("studentMobiles", "MasterId", person.get("MasterId").getAsString()).get("MobileNo"));
                row.add("Image", person.get("PhotoPath"));
            }
            list.add(row);
        }
        if (list.size() == 0) {
            return "{\"result\":[]}";
        }
        JsonObject reply = new JsonObject();
        reply.add(teachers ? "TeacherList" : "V_Student", list);
        return reply.toString();
    }
}
