/*
 * Shows a support form with a category text field, a back button and a submit button. Both buttons
 * close the screen through onBackPressed, and the text typed into edtCategoryType is never read.
 */
package com.sydalio.android.Common.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.sydalio.android.R;

public class CategorySupportActivity extends AppCompatActivity implements View.OnClickListener {
    EditText edtCategoryType;
    ImageView back;
    Button btnSupportSubmit;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_support);
        initInitialized();
    }

    /**
     * Looks the views up in activity_category_support, so it must run after setContentView.
     */
    private void initInitialized() {
        back                = (ImageView)findViewById(R.id.back);
        btnSupportSubmit    = (Button)findViewById(R.id.btnSupportSubmit);
        edtCategoryType     = (EditText)findViewById(R.id.edtCategoryType);

        back.setOnClickListener(this);
        btnSupportSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Submit and back behave the same here; neither sends or stores any input.
        switch (v.getId()) {
            case R.id.btnSupportSubmit:
                onBackPressed();
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
