package com.sydalio.android.ModelConvertor;

/**
 * A feed-filter item to insert (Home keeps a list of them).
 */
public class FilterItemInsertModel {
}
