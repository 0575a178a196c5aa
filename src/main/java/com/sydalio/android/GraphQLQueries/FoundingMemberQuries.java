/*
 * Holds GraphQL mutation text for founding members as static strings. Each one is sent with
 * variables named after its $ parameters, and the spellings in the text must be matched exactly,
 * such as $friednsEmail.
 */
package com.sydalio.android.GraphQLQueries;

public class FoundingMemberQuries {
    /**
     * All four variables are required. The mutation returns the created record's id together with
     * the stored owner, category and friend fields.
     */
    public static String createFoundingMember = "mutation createFoundingMember ($owner: String!, $friendsName: String!, $friednsEmail: String!, $catID: String!){  createFoundingMember(input: {owner: $owner, friendsName: $friendsName, friednsEmail: $friednsEmail, catID: $catID}) {    id    catID    friednsEmail    friendsName    owner  }}";
    /**
     * The parts are joined with \n. Only $loginUserName has no "!", so it may be left out. The
     * result is a scalar with no selection set.
     */
    public static String likerSlaFoundingMember = "mutation MyMutation ($categoryName: String!, $friendEmail: String!, $loginFirstName: String!, $loginLastName: String!, $loginUserName: String){\n" +
            "  likerslaFoundingMember(categoryName: $categoryName, friendEmail: $friendEmail, loginFirstName: $loginFirstName, loginLastName: $loginLastName, loginUserName: $loginUserName)\n" +
            "}";



}
