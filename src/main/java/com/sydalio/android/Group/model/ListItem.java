/*
 * Lets list rows report their kind: TYPE_ITEM is 0 and TYPE_HEADER is 1.
 */
package com.sydalio.android.Group.model;

public interface ListItem {
    int TYPE_ITEM = 0;
    int TYPE_HEADER = 1;

    int getItemType();
}
