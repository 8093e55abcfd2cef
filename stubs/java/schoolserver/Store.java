// Stand-in for the school's SOAP web services: their database, held in memory and seeded once from stubs/school-seed.json.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Map;

final class Store {
    private static JsonObject data;

    static Path seed() {
        return Paths.get(System.getProperty("school.seed", "stubs/school-seed.json"));
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** The store; the seed's "today" values read as today's yyyy-MM-dd. */
    static synchronized JsonObject data() {
        if (data == null) {
            try (Reader in = Files.newBufferedReader(seed())) {
                data = resolve(JsonParser.parseReader(in)).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return data;
    }

    static JsonArray table(String name) {
        return data().getAsJsonArray(name);
    }

    static JsonObject find(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject school() {
        return data().getAsJsonObject("school");
    }

    static synchronized String file(String name) {
        JsonElement text = data().getAsJsonObject("files").get(name);
        return text == null ? null : text.getAsString();
    }

    private static JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                field.setValue(resolve(field.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolve(array.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsString().equals("today")) {
            return new JsonPrimitive(today());
        }
        return e;
    }
}
