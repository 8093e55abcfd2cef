// Stand-in for kexanie's MathView (not served by any registry): a WebView showing its text as HTML, without MathJax.
package io.github.kexanie.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MathView extends WebView {

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
    }
}
