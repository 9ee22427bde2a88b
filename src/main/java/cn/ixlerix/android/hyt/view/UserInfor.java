/*
 * Shows a user's profile as a form that starts read-only and becomes editable after the title
 * button is pressed. initViews binds each row's input through findEditText and locks the inputs
 * with updateEditable. It then starts a UserInfoTask with code 111001 behind a progress dialog.
 * fillFields copies the UserBean in user into the inputs and closes that dialog. A second press of
 * the title button copies the inputs back into user with collectFields and starts the task again
 * with code 111007. In edit mode, tapping the avatar row opens a gallery or camera chooser, and
 * accepted results go to a UserInfoPhotoThread.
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
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.ixlerix.android.hyt.BaseActivity;
import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.TypesBean;
import cn.ixlerix.android.hyt.bean.UserBean;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.dao.TypesDao;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.widget.PopTopWindowView;

import com.dalroro.android.common.utils.StringUtils;

import java.io.File;
import java.util.List;

public class UserInfor extends BaseActivity implements View.OnClickListener {

    /**
     * Session singleton; onClick reads its conf id to load the type list for the popup.
     */
    UserSession dataManager;
    Context context;

    ImageView avatarView;
    private EditText realNameInput;
    private EditText companyInput;
    private EditText positionInput;
    private EditText telInput;
    private EditText wxNoInput;
    private EditText qqInput;
    private EditText emailInput;
    private EditText noteInput;
    private EditText cityInput;

    Button submitButton;

    HytApi api;
    /**
     * Profile shown and edited by this screen. fillFields does nothing while it is null, and
     * collectFields writes into it, so it must be set before the edit button is pressed a second
     * time.
     */
    UserBean user;
    /**
     * Session sid parsed to a long in onCreate.
     */
    long userSeed;
    /**
     * Single switch between read-only and edit mode. Change it only together with a call to
     * updateEditable so the inputs and backgrounds stay in step.
     */
    boolean editable = false;

    String cachedName;

    String cachedPhone;

    Handler handler = new UserInfoHandler(this);

    /**
     * Built on the first tap of an input value view and reused after that; each later tap toggles
     * it.
     */
    public PopTopWindowView popWindow;

    String tempImageName = "temp_image";

    /**
     * Must run after setContentView and after context is set, because it looks up the rows and
     * passes context to the progress dialog.
     */
    private void initViews() {
        showTitle(getString(R.string.text_my_user_infor_title));

        setBackButtonText();

        submitButton = createTitleButton(R.string.text_button_edit, R.drawable.bg_top_button_menu, 2);
        submitButton.setText(R.string.text_button_edit);
        submitButton.setOnClickListener(this);

        View headBlock = findViewById(R.id.infor_item_head);
        // The avatar row reuses the input row layout, so its text input is hidden and its image is
        // shown instead.
        findEditText(headBlock, R.string.title_user_reg_field_avatar).setVisibility(View.GONE);
        avatarView = (ImageView) headBlock.findViewById(R.id.item_avatar);
        avatarView.setVisibility(View.VISIBLE);
        avatarView.setOnClickListener(this);
        // Both the image and the whole row take clicks, and onClick treats them alike.
        headBlock.setOnClickListener(this);

        headBlock.setBackgroundResource(R.drawable.bg_block_single);

        View realNameView = findViewById(R.id.item_user_realname);
        realNameInput = findEditText(realNameView, R.string.title_user_reg_field_realname);
        realNameView.setBackgroundResource(R.drawable.bg_block_on);

        View companyView = findViewById(R.id.item_user_company);
        companyInput = findEditText(companyView, R.string.title_user_reg_field_company);
        companyView.setBackgroundResource(R.drawable.bg_block_off_2);

        View positionView = findViewById(R.id.item_user_position);
        positionInput = findEditText(positionView, R.string.title_user_reg_field_position);
        positionView.setBackgroundResource(R.drawable.bg_block_off_2);

        View cityView = findViewById(R.id.item_user_city);
        cityInput = findEditText(cityView, R.string.title_user_reg_field_city);
        cityView.setBackgroundResource(R.drawable.bg_block_off);

        View cityViewChoices = findViewById(R.id.item_user_city_arror);
        // The city row's choice arrow is hidden, leaving city as a plain text input.
        cityViewChoices.setVisibility(View.GONE);

        View phoneView = findViewById(R.id.item_user_tel);
        telInput = findEditText(phoneView, R.string.title_user_reg_field_tel);
        phoneView.setBackgroundResource(R.drawable.bg_block_on);

        View wxView = findViewById(R.id.item_user_wx);
        wxNoInput = findEditText(wxView, R.string.title_user_reg_field_wxno);
        wxView.setBackgroundResource(R.drawable.bg_block_off_2);

        View qqView = findViewById(R.id.item_user_qq);
        qqInput = findEditText(qqView, R.string.title_user_reg_field_qq);
        qqView.setBackgroundResource(R.drawable.bg_block_off_2);

        View emailView = findViewById(R.id.item_user_email);
        emailInput = findEditText(emailView, R.string.title_user_reg_field_email);
        emailView.setBackgroundResource(R.drawable.bg_block_off);

        View headNote = findViewById(R.id.item_user_note);
        noteInput = (EditText) headNote.findViewById(R.id.item_user_note_value);
        headNote.setBackgroundResource(R.drawable.bg_block_single);

        // Start read-only; the title button switches the form to edit mode.
        editable = false;
        updateEditable();

        // fillFields dismisses this dialog, but only when user is non-null.
        showProgressDialog(context, getString(R.string.init_memory_sd));

        AsyncTask<Object, Integer, Object> task = createTask();
        task.execute(111001);

        fillFields();
    }

    /**
     * Applies editable to every input at once. Enabled inputs get the r_shape background, and
     * disabled ones lose their background so they read as plain text. The avatar's clickable flag
     * follows as well, but the head row keeps its listener, so onClick still checks editable
     * itself.
     */
    final void updateEditable() {
        avatarView.setClickable(editable);

        realNameInput.setEnabled(editable);
        companyInput.setEnabled(editable);
        positionInput.setEnabled(editable);
        telInput.setEnabled(editable);
        wxNoInput.setEnabled(editable);
        qqInput.setEnabled(editable);
        emailInput.setEnabled(editable);
        noteInput.setEnabled(editable);
        cityInput.setEnabled(editable);

        if (editable) {
            realNameInput.setBackgroundResource(R.drawable.r_shape);
            companyInput.setBackgroundResource(R.drawable.r_shape);
            positionInput.setBackgroundResource(R.drawable.r_shape);
            telInput.setBackgroundResource(R.drawable.r_shape);
            wxNoInput.setBackgroundResource(R.drawable.r_shape);
            qqInput.setBackgroundResource(R.drawable.r_shape);
            emailInput.setBackgroundResource(R.drawable.r_shape);
            noteInput.setBackgroundResource(R.drawable.r_shape);
            cityInput.setBackgroundResource(R.drawable.r_shape);
        } else {
            realNameInput.setBackgroundDrawable(null);
            companyInput.setBackgroundDrawable(null);
            positionInput.setBackgroundDrawable(null);
            telInput.setBackgroundDrawable(null);
            wxNoInput.setBackgroundDrawable(null);
            qqInput.setBackgroundDrawable(null);
            emailInput.setBackgroundDrawable(null);
            noteInput.setBackgroundDrawable(null);
            cityInput.setBackgroundDrawable(null);
        }
    }

    /**
     * Copies every field of user into its input and loads the avatar, with default_avatar as
     * fallback. When user is null, both the form and the progress dialog are left untouched.
     */
    final void fillFields() {
        if (user != null) {

            loadImage(user.avator, avatarView, null, R.drawable.default_avatar);

            realNameInput.setText(user.realName);
            companyInput.setText(user.company);
            positionInput.setText(user.postion);
            telInput.setText(user.tel);
            wxNoInput.setText(user.wxNo);
            qqInput.setText(user.qq);
            emailInput.setText(user.email);
            noteInput.setText(user.note);
            cityInput.setText(user.city);

            dismissProgressDialog();
        }
    }

    /**
     * Reverse of fillFields: writes each input's current text into the existing user bean, so user
     * must be non-null. Empty inputs become empty strings, not null.
     */
    private void collectFields() {
        user.realName = realNameInput.getText().toString();
        user.company = companyInput.getText().toString();
        user.postion = positionInput.getText().toString();
        user.tel = telInput.getText().toString();
        user.wxNo = wxNoInput.getText().toString();
        user.qq = qqInput.getText().toString();
        user.email = emailInput.getText().toString();
        user.note = noteInput.getText().toString();
        user.city = cityInput.getText().toString();
    }

    /**
     * Offers two items, gallery then camera, with none preselected (-1). The pick goes to
     * UserInfoImageChooserListener and Cancel goes to UserInfoDismissListener.
     */
    private void showSexDialog() {
        // The same themed context backs both the list adapter and the dialog builder.
        Context dialogContext = new ContextThemeWrapper(context, android.R.style.Theme_Light);
        // This cancel text labels the negative button; the dialog title comes from a separate
        // resource.
        String title = getString(R.string.cancel);
        String[] choices;
        choices = new String[2];
        choices[0] = getString(R.string.photo_chooseGrallery);
        choices[1] = getString(R.string.photo_chooseCamera);
        ListAdapter adapter = new ArrayAdapter<String>(dialogContext, android.R.layout.simple_list_item_1,
                choices);
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
        builder.setTitle(R.string.title_dialog_select_image);
        builder.setSingleChoiceItems(adapter, -1, new UserInfoImageChooserListener(this));
        builder.setNegativeButton(title, new UserInfoDismissListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_user_info);

        // context must be set before initViews, which passes it to the progress dialog, and later
        // to TypesDao and the popup.
        context = this;
        dataManager = UserSession.getInstance(context);
        api = new HytApi(context);

        initViews();

        Bundle b = getIntent().getExtras();
        if (b != null) {
            user = (UserBean) b.getSerializable("userbean");
        }

        userSeed = StringUtils.toLong(UserSession.getInstance(context).getSid());
    }

    /**
     * Sets the row's title from the given string resource and returns the row's value input with
     * its background removed. updateEditable puts a background back in edit mode.
     */
    EditText findEditText(View parent, int title_id) {
        TextView titleView = (TextView) parent.findViewById(R.id.item_input_title);
        titleView.setText(title_id);
        EditText input = (EditText) parent.findViewById(R.id.item_input_value);
        input.setBackgroundDrawable(null);
        return input;
    }

    @Override
    protected AsyncTask<Object, Integer, Object> createTask() {
        AsyncTask<Object, Integer, Object> task = new UserInfoTask(this);
        return task;
    }

    /**
     * Returns the path of the hyt/media/ folder under external storage, creating the folder when
     * it is absent. When storage is not mounted, it returns an empty string and creates nothing.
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
        }
        return dataPath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only accepted results are processed; a cancelled gallery or camera pick does nothing.
        // The request code and data are handed to the thread unchanged.
        if (resultCode == RESULT_OK) {
            new UserInfoPhotoThread(this, requestCode, data).start();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // The avatar image and the head row both open the image chooser, but only in edit mode.
        if (viewId == R.id.item_avatar) {
            if (editable) {
                showSexDialog();
            }
        } else if (viewId == R.id.infor_item_head) {
            if (editable) {
                showSexDialog();
            }
        } else if (viewId == R.id.item_input_value) {
            if (popWindow == null) {
                // The type list comes from TypesDao part types for the session's conf id with
                // argument 2. It is loaded once, together with the popup.
                List<TypesBean> typeBeans = new TypesDao(context).getPartTypes(dataManager.getConfId(), 2);
                popWindow = new PopTopWindowView(context, typeBeans, new UserInfoItemClickListener(this));

                // Leaves 10 on each side: a screen width of 720 gives 720 - 20 = 700.
                final int pading = 10;
                final int width = getScreenWidth() - pading * 2;
                popWindow.setWidth(width);
            }
            // A tap while the popup is showing closes it; otherwise the popup is centred over the
            // root view.
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            } else {
                final View root = findViewById(R.id.infor_info_root);
                popWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
            }
        } else if (viewId == R.string.text_button_edit) {
            // the title button carries its text resource id as view id
            if (editable) {
                // Second press, in edit mode: the inputs are copied into user first, so user holds
                // the edited values when the task starts with code 111007.
                showProgressDialog(context, getString(R.string.init_memory_sd));
                collectFields();
                AsyncTask<Object, Integer, Object> task = createTask();
                task.execute(111007);
            } else {
                // First press: relabel the button as submit and unlock the inputs.
                submitButton.setText(R.string.text_button_submit);
                editable = true;
                updateEditable();
            }
        }
    }

}
