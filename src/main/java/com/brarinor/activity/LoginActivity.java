/*
 * Signs a user in with username and password. Until the user has accepted them once, it also shows
 * an agreement and privacy dialog over the screen. init checks the isfirst preference to decide
 * whether to show the dialog; accepting writes the flag, declining ends the process, and three
 * link texts open bundled agreement pages in JRxieyiWebActivity. The login button posts the
 * credentials, and on a zero result code stores the returned token and the username in shared
 * preferences before opening MainActivity and closing this screen. A separate toggle switches the
 * password field between masked and plain text.
 */
package com.brarinor.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.brarinor.R;
import com.brarinor.app.BaseActivity;
import com.brarinor.app.MyApplication;
import com.brarinor.utils.ConfigUrl;
import com.brarinor.utils.FMIntentUtils;
import com.brarinor.utils.FMSharedPerferenceUtils;
import com.brarinor.views.LoadingDialog;
import com.brarinor.views.MyEditText;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.username)
    MyEditText username;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.img_password)
    ImageView imgPassword;
    @BindView(R.id.layout_mima)
    LinearLayout layoutMima;
    @BindView(R.id.forget)
    TextView forget;
    @BindView(R.id.regist)
    LinearLayout regist;
    @BindView(R.id.login_ll)
    LinearLayout loginLl;
    /**
     * False while the password is masked, which is the field's starting state; each tap on the eye
     * icon applies the opposite mode and then flips it.
     */
    private boolean flag;
    private LoadingDialog loadingDialog;

    @Override
    protected BaseActivity getThis() {
        return this;
    }

    @Override
    protected int getId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {
        // A missing key reads as false, so a fresh install shows the dialog, and it shows again on
        // every start of this screen until tv_ok writes true.
        if (!FMSharedPerferenceUtils.getInstance().getBoolean("isfirst",false)){
            showdialog();
        }
        loadingDialog = new LoadingDialog(getThis(), R.style.LoadingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick(R.id.img_password)
    public void onImgPasswordClicked() {
        //默认为隐藏密码，点击图标则设置为输入框为密码可见，反之亦然
        if (!flag) {
            //显示密码
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imgPassword.setImageResource(R.mipmap.img_ming);
        } else {
            //隐藏密码
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imgPassword.setImageResource(R.mipmap.img_an);
        }
        flag = !flag;
        password.postInvalidate();     //切换显示方式后要刷新一下输入框
        //光标移到末尾
        CharSequence text = password.getText();
        // An EditText's text is normally a Spannable, so this branch runs; the check only guards
        // the cast, and for an empty field the cursor goes to index 0.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    @OnClick(R.id.login_ll)
    public void onLoginLlClicked() {
        // No input is checked before sending, so an empty username or password goes to the server
        // and its msg is shown on refusal.
        loadingDialog.show();
        OkGo.post(ConfigUrl.LOGIN_URL)
                .tag(getThis())
                .params("username", username.getText().toString().trim())
                .params("password", password.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optInt returns 0 for a missing code key, so such a body takes the
                            // success path and stores an empty token from optString.
                            if (jsonObject.optInt("code") == 0) {
                                MyApplication.getInstance().ShowInfo(jsonObject.optString("msg"));
                                // Token and username are written before MainActivity is started,
                                // so they are already in preferences when it opens.
                                FMSharedPerferenceUtils.getInstance().putString("token", jsonObject.optString("token"));
                                FMSharedPerferenceUtils.getInstance().putString("username", username.getText().toString().trim());
                                FMIntentUtils.goToActivity(getThis(), MainActivity.class);
                                loadingDialog.dismiss();
                                // Finishing here keeps the login screen from staying behind
                                // MainActivity.
                                finish();
                            } else {
                                MyApplication.getInstance().ShowInfo(jsonObject.optString("msg"));
                                loadingDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        MyApplication.getInstance().ShowInfo("网络请求失败");
                        loadingDialog.dismiss();
                    }
                });

    }

    @OnClick(R.id.regist)
    public void onRegistClicked() {
        FMIntentUtils.goToActivity(getThis(), RegistActivity.class);

    }

    @OnClick(R.id.forget)
    public void onForgetClicked() {
        FMIntentUtils.goToActivity(getThis(), ForgetpasswordActivity.class);
    }

    /**
     * Builds the dialog from an inflated layout. Five text parts form one sentence, and parts two
     * to four act as links; the cancel and agree labels act as buttons.
     */
    private void showdialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_xieyi_yinsi_style, null);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        TextView tv_content2 = inflate.findViewById(R.id.tv_content2);
        TextView tv_content3 = inflate.findViewById(R.id.tv_content3);
        TextView tv_content4 = inflate.findViewById(R.id.tv_content4);
        TextView tv_content5 = inflate.findViewById(R.id.tv_content5);
        TextView tv_cancle = inflate.findViewById(R.id.tv_cancle);
        TextView tv_ok = inflate.findViewById(R.id.tv_ok);
        tv_content.setText("请你务必审慎阅读、充分理解“隐私政策”和“隐私政策”各条款，包括但不限于：为了向你提供最新资讯、信息上报、任务上报等服务，我们需要收集你的设备信等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的权限。\n你可阅读");
        tv_content2.setText("《用户协议》");
        tv_content3.setText("《隐私政策》");
        tv_content4.setText("《权限使用规则》");
        tv_content5.setText("了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
        // show() creates the dialog window, so its attributes can only be read and resized after
        // this call.
        final Dialog dialog = new AlertDialog.Builder(this).setView(inflate).show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // LayoutParams sizes are in pixels, so the dialog is 800 by 1200 pixels whatever the
        // screen density.
        params.width = 800;
        params.height = 1200;
        dialog.getWindow().setAttributes(params);
        // A transparent window background removes the default dialog frame so only the layout's
        // own background shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The flag is written only here, so leaving the dialog any other way, such as with
                // Back on a default cancelable AlertDialog, leaves it unset and the dialog appears
                // again next time.
                FMSharedPerferenceUtils.getInstance().putBoolean("isfirst",true);
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole process, not just this activity, so declining leaves no screen of
                // the app running.
                System.exit(0);

            }
        });

        tv_content2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", "file:///android_asset/yonghuxieyi.html");
                FMIntentUtils.goToActivity(getThis(), bundle, JRxieyiWebActivity.class);
            }
        });

        tv_content3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", "file:///android_asset/yinsi.html");
                FMIntentUtils.goToActivity(getThis(), bundle, JRxieyiWebActivity.class);
            }
        });


        tv_content4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "权限使用规则");
                bundle.putString("url", "file:///android_asset/quanxian.html");
                FMIntentUtils.goToActivity(getThis(), bundle, JRxieyiWebActivity.class);
            }
        });


    }
}
