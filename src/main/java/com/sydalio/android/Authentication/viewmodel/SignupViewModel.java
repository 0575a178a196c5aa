package com.sydalio.android.Authentication.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.ValidateTor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sign-up field checks. Most return a boolean and put the message for the first failure into
 * AppSingleton.
 */
public class SignupViewModel extends AndroidViewModel {

    PrefManager manager;


    public SignupViewModel(@NonNull Application application) {
        super(application);
        manager = new PrefManager(application);
    }

    public String password, confirmPassword, errorMessage;
    ValidateTor validateTor = new ValidateTor();

    /**
     * Integer.valueOf throws NumberFormatException on non-numeric input. The int sum wraps, e.g.
     * "2147483647" + "1" gives "-2147483648".
     */
    public String additionFunctions(String aString, String bString) {
        int a, b, sum;
        a = Integer.valueOf(aString);
        b = Integer.valueOf(bString);
        sum = a + b;
        return String.valueOf(sum);
    }

    public boolean validateNameField(EditText edt_text) {
        // The value is trimmed first, so " A " counts as length 1 and fails the 2–24 check.
        String textString = edt_text.getText().toString().trim();

        // Check if text field is empty or not, show error if empty
        if (textString.isEmpty()) {
            errorMessage = "Please enter a valid first name.";
            AppSingleton.getInstance().setMessageForValidation(errorMessage);
            return false;
        }

        // Check if text entered has required length
        if (validateTor.isAtleastLength(textString, 2)
                && validateTor.isAtMostLength(textString, 24)) {
            return true;
        } else {
            errorMessage = "First name should be between 2 to 24 characters.";
            AppSingleton.getInstance().setMessageForValidation(errorMessage);
            return false;
        }
    }

    public boolean validateLastNameField(EditText edt_text) {
        String textString = edt_text.getText().toString().trim();

        // Check if text field is empty or not, show error if empty
        if (textString.isEmpty()) {
            errorMessage = "Please enter a valid last name.";
            AppSingleton.getInstance().setMessageForValidation(errorMessage);
            return false;
        }

        // Check if text entered has required length
        if (validateTor.isAtleastLength(textString, 2)
                && validateTor.isAtMostLength(textString, 24)) {
            return true;
        } else {
            errorMessage = "Last name should be between 2 to 24 characters.";
            AppSingleton.getInstance().setMessageForValidation(errorMessage);
            return false;
        }
    }

    /**
     * This variant reports only through setError on the field; nothing goes to AppSingleton.
     */
    public boolean validateEmailField(EditText edt_email) {
        String emailString = edt_email.getText().toString();

        // Check if text field is empty or not, show error if empty
        if (emailString.isEmpty()) {
            edt_email.setError("Field is empty!");
            return false;
        }

        // Check if email is valid or not
        if (!validateTor.isEmail(emailString)) {
            edt_email.setError("Please enter a valid email address.");
            return false;
        }
        return true;
    }

    /**
     * An empty or non-matching value stores the same message either way and returns false.
     */
    public boolean isValidEmail(CharSequence target, EditText edt_email) {
        if (TextUtils.isEmpty(target) || !android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches()) {
            if (TextUtils.isEmpty(target)) {
                errorMessage = "Sorry, we are unable to send verification email to your email address. Please recheck your email or try a different one.";
                AppSingleton.getInstance().setMessageForValidation(errorMessage);
            } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches()) {
                errorMessage = "Sorry, we are unable to send verification email to your email address. Please recheck your email or try a different one.";
                AppSingleton.getInstance().setMessageForValidation(errorMessage);

            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * errorMessage is set, but not passed to AppSingleton; the field error is set too.
     */
    public boolean validateLoginEmailField(EditText edt_email) {
        String emailString = edt_email.getText().toString();

        // Check if text field is empty or not, show error if empty
        if (emailString.isEmpty()) {

            edt_email.setError("Field is empty!");
            errorMessage = "Field is empty!";
            return false;
        }

        // Check if email is valid or not
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(emailString).matches()) {
            edt_email.setError("Invalid Email entered!");
            errorMessage = "Invalid Email entered!";
            return false;
        } else {
            return true;
        }
    }

    /**
     * This differs from validateSettingEmailField only in the empty-field message.
     */
    public boolean validateChangeEmailField(EditText edt_email) {
        String emailString = edt_email.getText().toString();

        // Check if text field is empty or not, show error if empty
        if (emailString.isEmpty()) {
            errorMessage = "Email field is required!";
            AppSingleton.getInstance().setMessageForValidation(errorMessage);

            return false;
        }

        // Check if email is valid or not
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(emailString).matches()) {
            errorMessage = "Please enter a valid email address.";
            AppSingleton.getInstance().setMessageForValidation(errorMessage);
            return false;
        } else {
            return true;
        }
    }

    public boolean validateSettingEmailField(EditText edt_email) {
        String emailString = edt_email.getText().toString();

        // Check if text field is empty or not, show error if empty
        if (emailString.isEmpty()) {
            errorMessage = "Email address field is empty.";
            AppSingleton.getInstance().setMessageForValidation(errorMessage);
            return false;
        }

        // Check if email is valid or not
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(emailString).matches()) {
            errorMessage = "Please enter a valid email address.";
            AppSingleton.getInstance().setMessageForValidation(errorMessage);
            return false;
        }
        return true;
    }

    private boolean isValidPasswordFormat(String password) {
        // The pattern needs a digit, a lowercase and an uppercase letter, no whitespace, and 8+
        // characters. "Passw0rd" matches; "password1" fails (no uppercase).
        String regx = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[a-zA-Z])(?=\\S+$).{8,}$";
        Pattern pattern = Pattern.compile(regx);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    public boolean validatePasswordField(EditText edt_password) {
        // The stored password is trimmed, and confirmPassword is trimmed the same way. A trailing
        // space in both fields therefore still counts as a match.
        password = edt_password.getText().toString().trim();

        // Check if password is empty or not, show error if empty
        if (password.isEmpty()) {
            errorMessage = "Password must contain at least 8 characters, " +
                    "number, uppercase and lowercase letter.";
            AppSingleton.getInstance().setMessageForValidation(errorMessage);
            return false;
        }

        // Check if password has required length
        if (validateTor.isAtleastLength(password, 8)
                && validateTor.isAtMostLength(password, 20)) {
        } else {
            errorMessage = "Password must be between 8 and 20 characters.";
            AppSingleton.getInstance().setMessageForValidation(errorMessage);

            return false;
        }

        // Check if password has a digit, a letter and both letter cases
        if (validateTor.hasAtleastOneDigit(password)
                && validateTor.hasAtleastOneLetter(password)
                && isValidPasswordFormat(password)) {
            return true;
        } else {
            errorMessage = "Password must contain at least one number and one letter.";
            AppSingleton.getInstance().setMessageForValidation(errorMessage);
            return false;
        }
    }

    /**
     * password comes from validatePasswordField, which must run first, or equals throws on null.
     */
    public boolean validateConfirmPasswordField(EditText edt_password) {
        confirmPassword = edt_password.getText().toString().trim();

        // Check if password is empty or not, show error if empty
        if (confirmPassword.isEmpty()) {
            errorMessage = "There is a password mismatch.";
            AppSingleton.getInstance().setMessageForValidation(errorMessage);
            return false;
        }

        // Check if both passwords match
        if (password.equals(confirmPassword)
                && validateTor.containsSubstring(confirmPassword, password)) {

            return true;

        } else {
            errorMessage = "There is a password mismatch.";
            AppSingleton.getInstance().setMessageForValidation(errorMessage);
            return false;

        }
    }

    /**
     * The match needs confirmEmail to equal email, spaces at either end aside, as well as
     * validateTor.containsSubstring(confirmEmail, email).
     */
    public boolean validateConfirmEmailField(EditText edt_password, String email) {
        String confirmEmail = edt_password.getText().toString();

        // Check if confirmation email is empty or not, show error if empty
        if (confirmEmail.isEmpty()) {
            errorMessage = "Email address is mismatch.";
            AppSingleton.getInstance().setMessageForValidation(errorMessage);
            return false;
        }

        // Check if confirmation email matches the email
        if (confirmEmail.trim().equals(email.trim())
                && validateTor.containsSubstring(confirmEmail, email)) {

            return true;

        } else {
            errorMessage = "Email address is mismatch.";
            AppSingleton.getInstance().setMessageForValidation(errorMessage);
            return false;

        }
    }

    public void requestData(int pageNo) {

    }

    /**
     * This matches LoginViewModel.validateCreditCardField: field errors, a success toast, and no
     * return value.
     */
    public void validateCreditCardField(EditText edt_card_number) {
        String cardNumberString = edt_card_number.getText().toString();

        // Check if text field is empty or not, show error if empty
        if (cardNumberString.isEmpty()) {
            edt_card_number.setError("Field is empty!");
        }

        // Check if credit card number is valid
        if (!validateTor.validateCreditCard(cardNumberString)) {
            edt_card_number.setError("Invalid Credit Card number!");
        } else {
            Toast.makeText(getApplication(), "Valid Credit Card Number!", Toast.LENGTH_SHORT).show();
        }
    }
}
