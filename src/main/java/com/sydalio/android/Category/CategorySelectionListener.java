/*
 * Callbacks through which CategoryAdapter reports selection changes and removals.
 */
package com.sydalio.android.Category;

public interface CategorySelectionListener {
    void singleSelection(CategoryHolder item, int position);
    void multipleSelection(CategoryHolder item, int position);
    void remove(String catIds);
}
