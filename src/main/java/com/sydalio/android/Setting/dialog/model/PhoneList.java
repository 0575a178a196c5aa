/*
 * Plain record for one phone entry, with a getter and setter per field. Every field is a String,
 * including counters, times and the yes/no flags. Field names follow the snake-case keys they are
 * read from.
 */
package com.sydalio.android.Setting.dialog.model;

public class PhoneList
{
    /**
     * The manager dialog saves this value as the selected phone when its row is tapped.
     */
    private String id;
    private String user_id;
    private String phone_number;
    private String country_id;
    private String type;
    private String permission_type;
    private String verify_code;
    private String validate_time;
    /**
     * Kept as text, so any check on it compares strings, not numbers or booleans.
     */
    private String is_verified;
    private String total_attempt;
    private String entry_date;
    private String modify_date;
    /**
     * The list adapter compares this with "1" to draw the row checked before any tap. Any other
     * value, such as "0", leaves the row unchecked.
     */
    private String is_two_factor_auth;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPermission_type() {
        return permission_type;
    }

    public void setPermission_type(String permission_type) {
        this.permission_type = permission_type;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public String getValidate_time() {
        return validate_time;
    }

    public void setValidate_time(String validate_time) {
        this.validate_time = validate_time;
    }

    public String getIs_verified() {
        return is_verified;
    }

    public void setIs_verified(String is_verified) {
        this.is_verified = is_verified;
    }

    public String getTotal_attempt() {
        return total_attempt;
    }

    public void setTotal_attempt(String total_attempt) {
        this.total_attempt = total_attempt;
    }

    public String getEntry_date() {
        return entry_date;
    }

    public void setEntry_date(String entry_date) {
        this.entry_date = entry_date;
    }

    public String getModify_date() {
        return modify_date;
    }

    public void setModify_date(String modify_date) {
        this.modify_date = modify_date;
    }

    public String getIs_two_factor_auth() {
        return is_two_factor_auth;
    }

    public void setIs_two_factor_auth(String is_two_factor_auth) {
        this.is_two_factor_auth = is_two_factor_auth;
    }

    /**
     * Joins labels and values with no separator between pairs. For example, id "7" and user_id "3"
     * give "id 7user_id 3phone_number ...". Null fields print as "null", and only four fields are
     * included.
     */
    @Override
    public String toString() {
        return "id "+id + "user_id "+user_id+"phone_number "+phone_number+"country_id "+country_id;
    }
}
