package com.amplifyframework.datastore.generated.model;

/** This is an auto generated class representing the Policy enum type in your schema. */
public enum Policy {
    /** Anyone Join */
    ANYONEJOIN,
    /** Admin Approval */
    ADMINAPPROVAL
}
