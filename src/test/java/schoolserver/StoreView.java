package schoolserver;

import com.google.gson.JsonArray;

/** Lets a test read what an operation stored, and make an operation answer an error page. */
public class StoreView {
    /** An error page as a web server sends it: HTML that is not well-formed XML. */
    public static final String SERVER_ERROR = "<html><body>Server Error<br></body></html>";

    public static JsonArray table(String name) {
        return Store.table(name);
    }

    /** The operation answers this page (not XML) until it is given null. */
    public static void errorPage(String operation, String page) {
        if (page == null) SchoolServer.ERROR_PAGES.remove(operation);
        else SchoolServer.ERROR_PAGES.put(operation, page);
    }
}
