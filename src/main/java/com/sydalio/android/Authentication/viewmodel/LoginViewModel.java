package com.sydalio.android.Authentication.viewmodel;

import android.app.Application;
import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.sydalio.android.App;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.ValidateTor;

/**
 * The name and email checks report through App.setIsValidate and field errors. The password checks
 * return a boolean and store the error text in AppSingleton.
 */
public class LoginViewModel extends AndroidViewModel {

    public LoginViewModel(@NonNull Application application) {
        super(application);
        manager = new PrefManager(application);
    }

    private String errorMessage;
    String password, confirmPassword;

    ValidateTor validateTor = new ValidateTor();
    PrefManager manager;


    /**
     * The second check always sets the flag and may set the error, replacing what the empty check
     * set. The final state therefore depends only on the length and letters check.
     */
    public void validateNameField(EditText edt_text) {
        String textString = edt_text.getText().toString();

        // Check if text field is empty or not, show error if empty
        if (validateTor.isEmpty(textString)) {
            edt_text.setError("Field is empty!");
            App.setIsValidate(false);
        }

        // Check if text entered has required length and only letters
        if (validateTor.isAtleastLength(textString, 2) && validateTor.isAtMostLength(textString, 24) && validateTor.isAlpha(textString)) {
            App.setIsValidate(true);
        } else {
            edt_text.setError("Be between 2-24 letters\nLetters only");
            App.setIsValidate(false);
        }
    }

    /**
     * As with names, the validity check always decides the final flag.
     */
    public void validateEmailField(EditText edt_email) {
        String emailString = edt_email.getText().toString();

        // Check if text field is empty or not, show error if empty
        if (validateTor.isEmpty(emailString)) {
            edt_email.setError("Field is empty!");
            App.setIsValidate(false);
        }

        // Check if email is valid or not
        if (!validateTor.isEmail(emailString)) {
            edt_email.setError("Invalid Email entered!");
            App.setIsValidate(false);
        } else
            App.setIsValidate(true);
    }

    /**
     * Checks run in order (empty, length 8–20, then digit and letter), and the first failure's
     * message is kept. Empty input reports the number-and-letter message.
     */
    public boolean validatePasswordField(EditText edt_password) {
        password = edt_password.getText().toString();

        // Check if password is empty or not, show error if empty
        if (validateTor.isEmpty(password)) {
            errorMessage = "Password must contain at least one number and one letter.";
            AppSingleton.getInstance().setMessageForValidation(errorMessage);
            return false;
        }

        // Check if password has required length
        if (validateTor.isAtleastLength(password, 8)
                && validateTor.isAtMostLength(password, 20)) {}
        else {
            errorMessage = "Password must be between 8 and 20 characters.";
            AppSingleton.getInstance().setMessageForValidation(errorMessage);
            return false;
        }

        // Check if password has at least one digit and one letter
        if (validateTor.hasAtleastOneDigit(password)&&validateTor.hasAtleastOneLetter(password))
        {
            return true;
        } else {
            errorMessage = "Password must contain at least one number and one letter.";
            AppSingleton.getInstance().setMessageForValidation(errorMessage);
            return false;
        }
    }

    /**
     * password is set only by validatePasswordField, so that must run first on this instance.
     * Otherwise password is null and equals throws.
     */
    public boolean validateConfirmPasswordField(Context context, EditText edt_password) {
        confirmPassword = edt_password.getText().toString();

        // Check if password is empty or not, show error if empty
        if (validateTor.isEmpty(confirmPassword)) {
            errorMessage = context.getString(R.string.confirm_password_miss_match_new_password);
            AppSingleton.getInstance().setMessageForValidation(errorMessage);
            return false;
        }

        // Check if both passwords match
        if (password.equals(confirmPassword) && validateTor.containsSubstring(confirmPassword, password)) {
            return true;
        } else {
            errorMessage = context.getString(R.string.confirm_password_miss_match_new_password);
            AppSingleton.getInstance().setMessageForValidation(errorMessage);
            return false;
        }
    }

    /**
     * No validation flag is set here. A success toast shows whenever validateCreditCard passes.
     */
    public void validateCreditCardField(EditText edt_card_number) {
        String cardNumberString = edt_card_number.getText().toString();

        // Check if text field is empty or not, show error if empty
        if (validateTor.isEmpty(cardNumberString)) {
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
