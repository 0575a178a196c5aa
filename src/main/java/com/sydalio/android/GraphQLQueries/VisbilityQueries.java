/*
 * Holds a GraphQL mutation string that sets a post's visiblity by id and echoes the id, visiblity
 * and postContentType.
 */
package com.sydalio.android.GraphQLQueries;

public class VisbilityQueries {

    public static String vibilityUserPost = "mutation updatePost ($id: ID!, $visiblity: Visibilty) {" +
            "  updatePost(input: {id: $id, visiblity: $visiblity}) {" +
            "    id" +
            "    visiblity" +
            "    postContentType" +
            "  }" +
            "}";
}
