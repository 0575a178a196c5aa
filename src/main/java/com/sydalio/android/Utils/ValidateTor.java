package com.sydalio.android.Utils;

import android.util.Patterns;

/**
 * Text-field validation rules used by the sign-up, login and password forms.
 */
public class ValidateTor {

    /** True for null, "" or only white space. */
    public boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    public boolean isAtleastLength(String str, int len) {
        return str != null && str.length() >= len;
    }

    public boolean isAtMostLength(String str, int len) {
        return str != null && str.length() <= len;
    }

    /** True when every character is a letter (any alphabet) and there is at least one. */
    public boolean isAlpha(String str) {
        if (isEmpty(str)) return false;
        for (int i = 0; i < str.length(); i++) if (!Character.isLetter(str.charAt(i))) return false;
        return true;
    }

    public boolean isEmail(String str) {
        return str != null && Patterns.EMAIL_ADDRESS.matcher(str.trim()).matches();
    }

    public boolean hasAtleastOneDigit(String str) {
        return str != null && str.matches("(?s).*\\d.*");
    }

    public boolean hasAtleastOneLetter(String str) {
        return str != null && str.matches("(?s).*\\p{L}.*");
    }

    public boolean containsSubstring(String str, String substring) {
        return str != null && substring != null && str.contains(substring);
    }

    /**
     * A card number of 13 to 19 digits (spaces and dashes allowed between) that passes the Luhn check.
     */
    public boolean validateCreditCard(String str) {
        if (str == null) return false;
        String digits = str.replaceAll("[ -]", "");
        if (!digits.matches("\\d{13,19}")) return false;
        int sum = 0;
        for (int i = digits.length() - 1, n = 0; i >= 0; i--, n++) {
            int d = digits.charAt(i) - '0';
            if (n % 2 == 1 && (d *= 2) > 9) d -= 9;
            sum += d;
        }
        return sum % 10 == 0;
    }
}
