/*
 * Holds one GraphQL query that lists category groups, each with its nested post categories.
 */
package com.sydalio.android.GraphQLQueries;

public class CategorySubCategoryQuery {
    /**
     * listGroups is capped at 100 groups; nextToken is selected but no variable accepts it back,
     * and each group's postCategories return only their first page.
     */
    public static String getCategorySubCategory = "query ListGroups {" +
            "        listGroups( limit: 100) {" +
            "            items {" +
            "                id" +
            "                preID" +
            "                groupName" +
            "                postCategories {" +
            "                    items {" +
            "                        id" +
            "                        name" +
            "                    }" +
            "                }" +
            "                createdAt" +
            "                updatedAt" +
            "            }" +
            "            nextToken" +
            "        }" +
            "    }";

}
