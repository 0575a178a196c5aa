/*
 * Stand-in for org.bluecabin.textoo.Textoo (the Textoo library, which no repository of this build
 * serves). Written from its one caller, MessagingAdapter: config(text).parseHtml()
 * .addLinksHandler(handler).apply() gives the HTML as styled text whose links ask the handlers
 * first and open as usual only when none of them handles the tap.
 */
package org.bluecabin.textoo;

import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.View;

import androidx.core.text.HtmlCompat;

import java.util.ArrayList;
import java.util.List;

public final class Textoo {
    private CharSequence text;
    private final List<LinksHandler> handlers = new ArrayList<>();

    private Textoo(CharSequence text) {
        this.text = text;
    }

    public static Textoo config(String text) {
        return new Textoo(text == null ? "" : text);
    }

    public Textoo parseHtml() {
        text = HtmlCompat.fromHtml(text.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY);
        return this;
    }

    public Textoo addLinksHandler(LinksHandler handler) {
        handlers.add(handler);
        return this;
    }

    public CharSequence apply() {
        SpannableStringBuilder out = new SpannableStringBuilder(text);
        for (URLSpan span : out.getSpans(0, out.length(), URLSpan.class)) {
            int start = out.getSpanStart(span), end = out.getSpanEnd(span), flags = out.getSpanFlags(span);
            out.removeSpan(span);
            out.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void onClick(View widget) {
                    for (LinksHandler handler : handlers) {
                        if (handler.onClick(widget, getURL())) return;
                    }
                    super.onClick(widget);
                }
            }, start, end, flags);
        }
        return out;
    }
}
