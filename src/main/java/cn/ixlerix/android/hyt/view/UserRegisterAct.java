/*
 * First registration step: the user enters a phone number, asks for a confirmation code, then
 * enters the code and a password twice. Both actions start a UserRegisterTask behind dialog 1,
 * with code 1113 for sending the code and 1112 for submitting. The inputs are not passed to
 * execute; they are left in the phone, code and newUser fields. Validation stops at the first
 * failing field and puts the error on that field's input.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ixlerix.android.hyt.BaseActivity;
import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.UserBean;
import cn.ixlerix.android.hyt.net.HytApi;

public class UserRegisterAct extends BaseActivity implements View.OnClickListener {

    Context context;

    private EditText phoneInput;
    private EditText usernameInput;
    private EditText passwordInput;
    private EditText confirmInput;
    EditText codeInput;

    private Button sendCodeButton;

    /**
     * Read from usernameInput on every send-code or next-step press, before validation.
     */
    String phone;
    String code;
    /**
     * Built only after every check in onClick passes.
     */
    UserBean newUser;

    private String logTag = "UserRegisterAct";

    Handler handler = new UserRegisterHandler(this);

    HytApi api;

    /**
     * Rows on this screen get a hint instead of a title, and their arrow is hidden.
     */
    private EditText findInputField(View parent, String hintText) {
        EditText input = (EditText) parent.findViewById(R.id.item_input_text);
        input.setHint(hintText);
        View arrow = parent.findViewById(R.id.item_input_arrow);
        arrow.setVisibility(View.GONE);
        return input;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_register);

        context = this;

        showTitle(getString(R.string.title_user_register));
        setBackButtonText();

        api = new HytApi(context);

        Button submitButton = createTitleButton(R.string.title_next_step, R.drawable.bg_top_button_submit, 2);
        submitButton.setText(getString(R.string.title_next_step));
        submitButton.setOnClickListener(this);

        // Must follow setContentView, since it looks up the input rows.
        initLoadingView();
    }

    @Override
    protected AsyncTask<Object, Integer, Object> createTask() {
        AsyncTask<Object, Integer, Object> task = new UserRegisterTask(this);
        return task;
    }

    void initLoadingView() {
        View phoneBlock = findViewById(R.id.item_user_phone);
        phoneInput = findInputField(phoneBlock, getString(R.string.title_user_reg_field_phone));
        // The dedicated phone row is disabled; the phone number is typed into usernameInput, which
        // uses the phone keyboard.
        phoneInput.setEnabled(false);
        phoneBlock.setBackgroundResource(R.drawable.bg_block_on);

        View nameBlock = findViewById(R.id.item_user_id_card);
        usernameInput = findInputField(nameBlock, getString(R.string.title_user_reg_username));
        usernameInput.setInputType(InputType.TYPE_CLASS_PHONE);
        nameBlock.setBackgroundResource(R.drawable.bg_block_off);

        sendCodeButton = (Button) findViewById(R.id.action_send_code);
        sendCodeButton.setOnClickListener(this);

        View codeBlock = findViewById(R.id.item_user_confirm_code);
        codeInput = findInputField(codeBlock, getString(R.string.title_user_reg_code));
        codeInput.setInputType(InputType.TYPE_CLASS_PHONE);
        codeBlock.setBackgroundResource(R.drawable.bg_block_single);

        View passwordBlock = findViewById(R.id.action_user_password);
        passwordInput = findInputField(passwordBlock, getString(R.string.title_user_reg_password));
        // Input type and transformation method together mark the field as a password and mask its
        // characters.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordBlock.setBackgroundResource(R.drawable.bg_block_on);

        View confirmBlock = findViewById(R.id.item_user_confirm_password);
        confirmInput = findInputField(confirmBlock, getString(R.string.title_user_reg_confirm_password));
        confirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmBlock.setBackgroundResource(R.drawable.bg_block_off);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // the title button carries its text resource id as view id
        if (viewId == R.string.title_next_step) {
            // The keyboard is hidden before any check, so error markers are not covered by it.
            hideSoftInput();
            phone = usernameInput.getText().toString();
            if (isEmptyString(phone)) {
                usernameInput.setError(getString(R.string.text_error_use_name));
            } else {
                code = codeInput.getText().toString();
                if (isEmptyString(code)) {
                    codeInput.setError(getString(R.string.text_error_code));
                } else {
                    String password = passwordInput.getText().toString();
                    // Passwords shorter than six characters fail: "12345" is rejected and "123456"
                    // passes.
                    if (isEmptyString(password) || password.length() < 6) {
                        passwordInput.setError(getString(R.string.text_error_password1));
                    } else {
                        String confirm = confirmInput.getText().toString();
                        if (isEmptyString(confirm)) {
                            confirmInput.setError(getString(R.string.text_error_confirm_password));
                        } else {
                            // A mismatch is reported on the password field, not on the confirm
                            // field.
                            if (!password.equals(confirm)) {
                                passwordInput.setError(getString(R.string.text_error_password2));
                            } else {
                                newUser = new UserBean();
                                // The phone number serves as both the real name and the tel of the
                                // new user.
                                newUser.realName = phone;
                                newUser.tel = phone;
                                newUser.pwd = password;

                                loadingText = getString(R.string.load_submitting);
                                showDialog(1);
                                AsyncTask<Object, Integer, Object> task = createTask();
                                task.execute(1112);
                            }
                        }
                    }
                }
            }
        } else if (viewId == R.id.action_send_code) {
            // Only the phone is needed to request a code; the code and password inputs are not
            // checked here.
            phone = usernameInput.getText().toString();
            hideSoftInput();
            if (isEmptyString(phone)) {
                usernameInput.setError(getString(R.string.text_error_use_name));
            } else {
                loadingText = getString(R.string.load_submitting);
                showDialog(1);
                AsyncTask<Object, Integer, Object> task = createTask();
                task.execute(1113);
            }
        }
    }
}
