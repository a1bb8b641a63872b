/*
 * Collects a name, feedback text and email address, and hands the feedback to an email app of the
 * user's choice. Send runs the checks in order: name, feedback, email non-empty, then email
 * pattern. The first failing check shows a red snackbar and stops there. When all pass, an
 * ACTION_SEND intent goes to a fixed feedback address with subject "FeedBack", carrying only the
 * feedback text as body. Clear empties all three fields.
 */
package belnolix.com.whatsupjokes.whatsupjokes.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.belnolix.whatsupjokes.R;

public class FeedBackActivity extends AppCompatActivity implements   View.OnClickListener{
EditText et_name,et_feedback,et_email;
    Button btn_send,btn_clear;
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        et_name = (EditText)findViewById(R.id.et_name);
        et_feedback = (EditText)findViewById(R.id.et_feedback);
        et_email = (EditText)findViewById(R.id.et_mail);
        btn_clear = (Button)findViewById(R.id.btn_clear);
        btn_send = (Button)findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);
        btn_clear.setOnClickListener(this);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setTitle("FeedBack");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

/**
 * Stops at the first empty field, so with both name and email empty only the name message appears.
 * isEmpty does not trim, so a field of just spaces passes.
 */
public void SendEmail(){
    if(et_name.getText().toString().isEmpty()){
        et_name.setFocusable(true);
        Snackbar snackbar = Snackbar
                .make(et_name, "Please add a Valid Name", Snackbar.LENGTH_LONG);
        ViewGroup group = (ViewGroup) snackbar.getView();
        group.setBackgroundColor(getResources().getColor(R.color.md_red_300));
        snackbar.show();
    }else{
        if(et_feedback.getText().toString().isEmpty()){

            Snackbar snackbar = Snackbar
                    .make(et_name, "Please enter a Valid suggetion/feedback", Snackbar.LENGTH_LONG);
            ViewGroup group = (ViewGroup) snackbar.getView();
            group.setBackgroundColor(getResources().getColor(R.color.md_red_300));
            snackbar.show();
        }else {
            if(et_email.getText().toString().isEmpty()){
                et_email.setFocusable(true);
                Snackbar snackbar = Snackbar
                        .make(et_email, "Please add a Valid EmailAddress", Snackbar.LENGTH_LONG);
                ViewGroup group = (ViewGroup) snackbar.getView();
                group.setBackgroundColor(getResources().getColor(R.color.md_red_300));
                snackbar.show();
            }else {

                CheckEmail(et_email.getText().toString());
            }
        }
    }

}


    public void CheckEmail(String emailaddress){
        String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
        if (emailaddress.matches(emailPattern)){
            Intent email = new Intent(Intent.ACTION_SEND);
// Put essentials like email address, subject & body text
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            email.putExtra(Intent.EXTRA_SUBJECT, "FeedBack");
            email.putExtra(Intent.EXTRA_TEXT, et_feedback.getText().toString());


// This MIME type indicates email
            email.setType("message/rfc822");
            // The chooser makes the user pick an app each time instead of using a remembered
            // default.
            startActivity(Intent.createChooser(email, "Choose an Email client :"));
        }
        else{
            et_email.setFocusable(true);
            Snackbar snackbar = Snackbar
                    .make(et_email, "Please add a Valid Email Address", Snackbar.LENGTH_LONG);
            ViewGroup group = (ViewGroup) snackbar.getView();
            group.setBackgroundColor(getResources().getColor(R.color.md_red_300));
            snackbar.show();
        }

    }

    /**
     * Send and Clear are told apart by comparing the clicked view with each button.
     */
    @Override
    public void onClick(View view) {
        if(view == btn_send){
SendEmail();
        }
        if(view == btn_clear){
            // Clear only empties the three fields; nothing is sent.
            et_feedback.setText("");
            et_email.setText("");
            et_name.setText("");
            et_feedback.setFocusable(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
