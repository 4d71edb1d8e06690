/*
 * Lets a user reset a password by phone, using two server round trips. The code-request branch
 * checks the phone number and that both password fields are filled and equal, then asks the server
 * to text a verification code. The submit branch posts the phone, the confirmation password and
 * the typed code to the reset endpoint. A successful code request disables the request label and
 * starts a background countdown. The countdown lowers the shared second field once per second and
 * posts to handler, which updates the label on the main thread and re-enables it at zero. Both
 * requests show loadingDialog and dismiss it on every outcome.
 */
package com.brarinor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.brarinor.utils.RegularUtil;
import com.brarinor.views.LoadingDialog;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetpasswordActivity extends BaseActivity {

    @BindView(R.id.toolbar_left)
    ImageView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_password1)
    EditText edPassword1;
    @BindView(R.id.ed_password2)
    EditText edPassword2;
    @BindView(R.id.ed_forgetcode)
    EditText edForgetcode;
    /**
     * Created in init and shown while a request is in flight; every success, error and
     * parse-failure path dismisses it again.
     */
    private LoadingDialog loadingDialog;
    @BindView(R.id.submit)
    TextView submit;
    /**
     * Looked up by hand in initView rather than bound; it doubles as the countdown display, so
     * handler drives its text and enabled state.
     */
    TextView textUsercode;

    @Override
    protected BaseActivity getThis() {
        return this;
    }

    @Override
    protected int getId() {
        return R.layout.activity_forget;
    }

    @Override
    public void initView() {
        textUsercode = findViewById(R.id.text_usercode);
        toolbarLeft.setVisibility(View.VISIBLE);
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbarTitle.setText("忘记密码");
    }

    @Override
    public void init() {
        loadingDialog = new LoadingDialog(getThis(), R.style.LoadingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the OnClick handler after the base class has run its
        // creation steps.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.submit, R.id.text_usercode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Only the code field is checked on this path, since the phone and password checks
                // live in the text_usercode branch; an empty code stops before any dialog or
                // request.
                if ("".equals(edForgetcode.getText().toString())) {
                    MyApplication.getInstance().ShowInfo("请输入验证码");
                    break;
                }
                loadingDialog.show();
                OkGo.post(ConfigUrl.RESETPWD_URL)
                        .tag(getThis())
                        .params("phone", edPhone.getText().toString().trim())
                        .params("password", edPassword2.getText().toString().trim())
                        .params("smscode", edForgetcode.getText().toString().trim())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // optInt yields 0 when the code key is absent, so a body
                                    // without it counts as success; a body that is not JSON at all
                                    // lands in the catch instead.
                                    if (jsonObject.optInt("code") == 0) {
                                        MyApplication.getInstance().ShowInfo(jsonObject.optString("msg"));
                                        // Dismissed before finish so the dialog is not left
                                        // attached to a window that is being destroyed.
                                        loadingDialog.dismiss();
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
                break;
            case R.id.text_usercode:
                // The empty test uses the untrimmed text while isMobile gets the trimmed one, so a
                // value of only spaces passes the first test and is left to isMobile to reject.
                if ("".equals(edPhone.getText().toString()) || !RegularUtil.isMobile(edPhone.getText().toString().trim())) {
                    MyApplication.getInstance().ShowInfo("手机号码不正确");
                    break;
                }
                if (edPassword1.getText().toString().trim().length() < 1) {
                    MyApplication.getInstance().ShowInfo("请输入密码");
                    break;
                }
                if (edPassword2.getText().toString().trim().length() < 1) {
                    MyApplication.getInstance().ShowInfo("请输入确认密码");
                    break;
                }
                // Compared untrimmed, whereas the length checks above trim: "abc " and "abc" both
                // pass the length checks but differ here.
                if (!edPassword1.getText().toString().equals(edPassword2.getText().toString())) {
                    MyApplication.getInstance().ShowInfo("两次输入的密码不一致");
                    break;
                }
                loadingDialog = new LoadingDialog(getThis(), R.style.LoadingDialog);
                loadingDialog.show();
                OkGo.get(ConfigUrl.SMSCODE_URL)
                        .tag(getThis())
                        .params("phone", edPhone.getText().toString().trim())
                        .params("st", 3)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (jsonObject.optInt("code") == 0) {
                                        // Disabled before the countdown starts, so further taps
                                        // cannot launch a second counting thread on the same
                                        // shared second field.
                                        textUsercode.setEnabled(false);
                                        new Thread(new CalcResendSmsCodeTimeThread()).start();
                                        MyApplication.getInstance().ShowInfo(jsonObject.optString("msg"));
                                        loadingDialog.dismiss();
                                    } else {
                                        MyApplication.getInstance().ShowInfo(jsonObject.optString("msg"));
                                        loadingDialog.dismiss();
                                    }
                                } catch (JSONException e) {
                                    loadingDialog.dismiss();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                MyApplication.getInstance().ShowInfo("网络请求失败");
                                loadingDialog.dismiss();
                            }
                        });
                break;
        }
    }

    /**
     * Runs off the main thread and sleeps one second per step. Starting from 59 it sends 59
     * messages, the last one after second reaches 0. An interrupt only cuts one sleep short, and
     * the counting goes on.
     */
    private class CalcResendSmsCodeTimeThread implements Runnable {//获取验证码后倒计时，结束后才能重新获取

        @Override
        public void run() {
            while (second > 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                second--;
                // Views may only be touched on the main thread, so the loop posts message -1
                // instead of updating the label itself.
                handler.sendEmptyMessage(-1);
            }
        }
    }

    /**
     * Shared between the counting thread and handler; handler puts it back to 59 at zero so the
     * next countdown starts full.
     */
    private int second = 59;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    // Example: after the first tick second is 58 and the label shows 58 with the
                    // seconds unit; at 0 that text is replaced at once by the retry text and the
                    // label is re-enabled.
                    textUsercode.setText(second + "秒");
                    if (second == 0) {
                        second = 59;
                        textUsercode.setText("重新获取");
                        textUsercode.setEnabled(true);
                    }
                    break;
            }
        }
    };

}
