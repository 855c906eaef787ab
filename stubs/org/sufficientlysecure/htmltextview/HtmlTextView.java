// Stand-in for HtmlTextView: a TextView that shows HTML through Html.fromHtml, links clickable.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Unlike the library, passes Html.fromHtml no handler for extra tags.
 */
public class HtmlTextView extends TextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html, Html.ImageGetter imageGetter) {
        setText(Html.fromHtml(html == null ? "" : html, imageGetter, null));
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
