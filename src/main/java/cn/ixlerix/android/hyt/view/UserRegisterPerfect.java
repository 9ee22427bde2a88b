/*
 * Second registration step, collecting profile details for the account named by the extras.
 * user_login selects the mode. With 0, user_name and user_pwd become tel and pwd; with 1 or more,
 * user_name becomes ouId and the mode becomes ouType. For modes 1 and up, onCreate starts a
 * UserRegisterTask2 with code 168820740 behind a progress dialog. In those modes fillFromWeibo can
 * copy a Weibo user's avatar, name and description into the form. Submitting checks real name,
 * company and position, builds a UserBean from the inputs, and starts the task with code 100002
 * and that bean.
 */
package cn.ixlerix.android.hyt.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.ixlerix.android.hyt.BaseActivity;
import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.UserBean;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.net.HytApi;

import com.dalroro.api.weibo.bean.User;

import java.io.File;

public class UserRegisterPerfect extends BaseActivity implements View.OnClickListener {

    EditText realNameInput;
    EditText companyInput;
    EditText positionInput;
    EditText telInput;
    EditText wxNoInput;
    EditText qqInput;
    EditText emailInput;
    EditText noteInput;
    EditText cityInput;

    ImageView avatarView;

    Context context;

    String userName;
    String userPwd;

    /**
     * Copied from the user_login extra in onCreate, 0 when absent.
     */
    private int loginType;

    private int sexChoice = 1;

    HytApi api;

    /**
     * Session where fillFromWeibo stores the avatar URL.
     */
    UserSession dataManager;

    String cachedPhone;

    String tempImageName2 = "temp_image";

    Handler handler = new UserRegisterPerfectHandler(this);

    String tempImageName;

    /**
     * Sets a row's background, title and hint, then returns its value input. The tel row is built
     * by hand instead, because it takes no hint and may be prefilled.
     */
    private EditText setItem(View parent, int title, int hintText, int defaultRes) {
        parent.setBackgroundResource(defaultRes);
        TextView titleView = (TextView) parent.findViewById(R.id.item_user_name);
        titleView.setText(title);
        EditText input = (EditText) parent.findViewById(R.id.item_user_value);
        input.setHint(hintText);
        return input;
    }

    /**
     * initViews must have run first, since this writes into avatarView, realNameInput and
     * noteInput. The profile image URL is stored in the session and loaded with default_avatar as
     * fallback.
     */
    void fillFromWeibo(User user) {
        String avator = user.getProfile_image_url();
        dataManager.setUserAvatar(avator);
        loadImage(user.getProfile_image_url(), avatarView, null, R.drawable.default_avatar);

        realNameInput.setText(user.getName());
        noteInput.setText(user.getDescription());
    }

    private void initViews() {
        View headView = findViewById(R.id.user_head);
        avatarView = (ImageView) headView.findViewById(R.id.user_head_avatar);
        headView.setBackgroundResource(R.drawable.bg_block_single);
        headView.setOnClickListener(this);

        realNameInput = setItem(findViewById(R.id.reg_user_realname), R.string.title_user_reg_field_realname,
                R.string.title_user_reg_field_realname_hint,
                R.drawable.bg_block_on);
        companyInput = setItem(findViewById(R.id.reg_user_company), R.string.title_user_reg_field_company,
                R.string.title_user_reg_field_company_hint,
                R.drawable.bg_block_off_2);
        positionInput = setItem(findViewById(R.id.reg_user_position), R.string.title_user_reg_field_position,
                R.string.title_user_reg_field_position_hint,
                R.drawable.bg_block_off_2);

        View telView = findViewById(R.id.reg_user_tel);
        TextView titleView = (TextView) telView.findViewById(R.id.item_user_name);
        titleView.setText(R.string.title_user_reg_field_tel);
        telInput = (EditText) telView.findViewById(R.id.item_user_value);
        // loginType must already hold the extra at this point, which is why onCreate reads the
        // extras before calling initViews. In mode 0, the account name prefills the tel input.
        if (loginType == 0) {
            telInput.setText(userName);
        }
        telView.setBackgroundResource(R.drawable.bg_block_on);
        wxNoInput = setItem(findViewById(R.id.reg_user_wx), R.string.title_user_reg_field_wxno,
                R.string.title_user_reg_field_wxno_hint,
                R.drawable.bg_block_off_2);
        qqInput = setItem(findViewById(R.id.reg_user_qq), R.string.title_user_reg_field_qq,
                R.string.title_user_reg_field_qq_hint,
                R.drawable.bg_block_off_2);
        emailInput = setItem(findViewById(R.id.reg_user_email), R.string.title_user_reg_field_email,
                R.string.title_user_reg_field_email_hint,
                R.drawable.bg_block_off);

        // 简介
        View headNote = findViewById(R.id.reg_user_note);
        noteInput = (EditText) headNote.findViewById(R.id.reg_user_note_value);
        headNote.setBackgroundResource(R.drawable.bg_block_single);

        View cityInputBlock = findViewById(R.id.user_city_choice);
        // The city row is titled with the area string but keeps the city hint.
        cityInput = setItem(cityInputBlock, R.string.title_user_reg_field_area,
                R.string.title_user_reg_field_city_hint, R.drawable.bg_block_off);

        // The choice arrow is hidden, so city is typed in directly.
        View cityViewChoices = findViewById(R.id.user_city_choice_arror);
        cityViewChoices.setVisibility(View.GONE);
    }

    /**
     * Offers gallery then camera with nothing preselected. The pick goes to
     * UserRegisterImageChooserListener and Cancel goes to UserRegisterDismissListener.
     */
    private void showSexDialog() {
        Context dialogContext = new ContextThemeWrapper(context, android.R.style.Theme_Light);
        String title = getString(R.string.cancel);
        String[] choices;
        choices = new String[2];
        choices[0] = getString(R.string.photo_chooseGrallery);
        choices[1] = getString(R.string.photo_chooseCamera);
        ListAdapter adapter = new ArrayAdapter<String>(dialogContext, android.R.layout.simple_list_item_1,
                choices);
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
        builder.setTitle(R.string.title_dialog_select_image);
        builder.setSingleChoiceItems(adapter, -1, new UserRegisterImageChooserListener(this));
        builder.setNegativeButton(title, new UserRegisterDismissListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_register_2);
        context = this;
        dataManager = UserSession.getInstance(context);
        showTitle(getString(R.string.text_button_edit));

        setBackButtonText();

        Bundle b = getIntent().getExtras();
        // Without extras there is no account to complete, so the screen closes at once.
        if (b == null) {
            finish();
        } else {
            userName = b.getString("user_name");
            userPwd = b.getString("user_pwd");
            loginType = b.getInt("user_login", 0);

            // Mode 0 needs both name and password; other modes need only the name. Failing the
            // check closes the screen before any view or task is set up.
            if (loginType == 0) {
                if (isEmptyString(userName) || isEmptyString(userPwd)) {
                    finish();
                    return;
                }
            } else {
                if (loginType >= 1 && isEmptyString(userName)) {
                    finish();
                    return;
                }
            }
            Button submitButton = createTitleButton(R.string.title_eidit_group, R.drawable.bg_top_button_submit, 2);
            submitButton.setText(getString(R.string.title_eidit_group));
            submitButton.setOnClickListener(this);

            api = new HytApi(context);

            initViews();

            // Only external-account modes start the task at creation; mode 0 waits for submit.
            if (loginType >= 1) {
                showProgressDialog(context, StringResourceHelper.getString(context, R.string.init_memory_sd));

                AsyncTask<Object, Integer, Object> task = createTask();
                task.execute(168820740);
            }
        }
    }

    @Override
    protected AsyncTask<Object, Integer, Object> createTask() {
        AsyncTask<Object, Integer, Object> task = new UserRegisterTask2(this);
        return task;
    }

    /**
     * Returns the path of the hyt/media/ folder under external storage, creating the folder if it
     * is absent. When storage is not mounted, it shows secret_error_photo and returns an empty
     * string.
     */
    String initLoadingView() {
        String dataPath = "";
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File sdDir = Environment.getExternalStorageDirectory();
            dataPath = sdDir.getAbsolutePath() + "/hyt/media/";
            File dataDir = new File(dataPath);
            if (!dataDir.exists()) {
                dataDir.mkdirs();
            }
        } else {
            showToast(context, getString(R.string.secret_error_photo));
        }
        return dataPath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only accepted picks go to the photo thread, with the request code and data passed on
        // unchanged.
        if (resultCode == RESULT_OK) {
            new UserRegisterPhotoThread(this, requestCode, data).start();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // the title button carries its text resource id as view id
        if (viewId == R.string.title_eidit_group) {
            UserBean user = new UserBean();

            // Account fields are set first. In mode 0, the tel set here is later replaced by the
            // tel input's text, which initViews prefilled with the same name.
            if (loginType == 0) {
                user.tel = userName;
                user.pwd = userPwd;
            } else if (loginType >= 1) {
                user.ouId = userName;
                user.ouType = loginType;
            }

            // Real name, company and position are required and checked in that order. The first
            // empty one gets its hint as the error, and nothing is sent.
            String realName = realNameInput.getText().toString();
            if (isEmptyString(realName)) {
                realNameInput.setError(getString(R.string.title_user_reg_field_realname_hint));
                return;
            }
            user.realName = realName;
            String company = companyInput.getText().toString();
            if (isEmptyString(company)) {
                companyInput.setError(getString(R.string.title_user_reg_field_company_hint));
                return;
            }
            user.company = company;

            String position = positionInput.getText().toString();
            if (isEmptyString(position)) {
                positionInput.setError(getString(R.string.title_user_reg_field_position_hint));
                return;
            }

            // Optional fields are taken as typed, empty strings included.
            user.tel = telInput.getText().toString();
            user.wxNo = wxNoInput.getText().toString();
            user.qq = qqInput.getText().toString();
            user.email = emailInput.getText().toString();
            user.note = noteInput.getText().toString();
            user.postion = position;
            user.city = cityInput.getText().toString();

            // The loading text is set before dialog 1 is shown; the bean travels to the task as
            // the second execute argument.
            loadingText = getString(R.string.loading);
            showDialog(1);

            AsyncTask<Object, Integer, Object> task = createTask();
            task.execute(100002, user);
        } else if (viewId == R.id.user_head) {
            showSexDialog();
        }
    }

}
