package schoolserver;

import com.google.gson.JsonArray;

/** Lets a test read what an operation stored. */
public class StoreView {
    public static JsonArray table(String name) {
        return Store.table(name);
    }
}
