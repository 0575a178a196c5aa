/*
 * Stand-in for org.bluecabin.textoo.LinksHandler (the Textoo library, which no repository of this
 * build serves). Written from its one caller, MessagingAdapter: a link tap goes to onClick first,
 * and true means the tap was handled.
 */
package org.bluecabin.textoo;

import android.view.View;

public interface LinksHandler {
    boolean onClick(View view, String url);
}
