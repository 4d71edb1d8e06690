/*
 * Runs the sign-up screen: the user enters a phone number, password and SMS verification code,
 * asks the server to send the code, and then submits all three to register. Clicks on the code
 * label and the next button go through onClick, which initView registers on this activity, while
 * the password eye icon is wired through ButterKnife's @OnClick. Both network calls show a
 * LoadingDialog and send the request with OkGo, tagged with this activity. Each treats a JSON code
 * of 0 as success and shows the server's msg in either branch. After a code is sent, a background
 * Runnable counts the shared second field down once a second, and the Handler turns each tick into
 * label text.
 */
package com.brarinor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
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
import com.brarinor.utils.RegularUtil;
import com.brarinor.views.LoadingDialog;
import com.brarinor.views.MyEditText;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_left)
    ImageView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.activity_regist)
    LinearLayout activityRegist;
    @BindView(R.id.username)
    MyEditText username;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.layout_mima)
    LinearLayout layoutMima;
    @BindView(R.id.img_password)
    ImageView imgPassword;
    @BindView(R.id.ed_code)
    EditText edCode;
    /**
     * ButterKnife does not bind this field; initView assigns it with findViewById, so it is null
     * until initView has run.
     */
    TextView textUserCode;

    @BindView(R.id.ll_next)
    LinearLayout llNext;
    /**
     * Seconds left before another code may be requested. CalcResendSmsCodeTimeThread decrements
     * it, and the handler resets it to 59 when it reaches zero.
     */
    private int second = 59;
    /**
     * A new dialog is made for each request, and each callback dismisses whichever dialog the
     * field holds when it runs.
     */
    private LoadingDialog loadingDialog;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // -1 is the countdown tick. With second at 12 the label reads 12 followed by the
                // seconds character. At 0 the tick sets the counter back to 59, shows the retry
                // text and enables the label again so a new code can be requested.
                case -1:
                    textUserCode.setText(second + "秒");
                    if (second == 0) {
                        second = 59;
                        textUserCode.setText("重新获取");
                        textUserCode.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected BaseActivity getThis() {
        return this;
    }

    @Override
    protected int getId() {
        return R.layout.activity_regist;
    }

    @Override
    public void initView() {
        // Looked up by hand because the field has no @BindView.
        textUserCode = findViewById(R.id.text_user_code);
        toolbarLeft.setVisibility(View.VISIBLE);
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbarTitle.setText("注册");
        // Both views use this activity's onClick, which switches on the view id.
        textUserCode.setOnClickListener(this);
        llNext.setOnClickListener(this);
    }

    @Override
    public void init() {
    }

    /**
     * False while the password is masked; each tap on the eye icon flips it.
     */
    private boolean flag;

    @OnClick(R.id.img_password)
    public void onImgPasswordClicked() {
        // Chooses plain or masked display, and the matching eye icon, from the state before the
        // flip.
        if (!flag) {
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imgPassword.setImageResource(R.mipmap.img_ming);
        } else {
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imgPassword.setImageResource(R.mipmap.img_an);
        }
        flag = !flag;
        // After the display mode changes, the cursor is placed after the last character of the
        // password text.
        password.postInvalidate();
        CharSequence text = password.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_next:
                // Each field is checked after trimming, so a field of spaces only counts as empty.
                // The first empty field stops the request with its own message.
                if ("".equals(username.getText().toString().trim())) {
                    MyApplication.getInstance().ShowInfo("手机号不能为空");
                    return;
                }
                if ("".equals(password.getText().toString().trim())) {
                    MyApplication.getInstance().ShowInfo("密码不能为空");
                    return;
                }
                if ("".equals(edCode.getText().toString().trim())) {
                    MyApplication.getInstance().ShowInfo("验证码不能为空");
                    return;
                }
                // The dialog stays up until one of the callbacks below dismisses it, including
                // when the response is not valid JSON.
                loadingDialog = new LoadingDialog(getThis(), R.style.LoadingDialog);
                loadingDialog.show();
                // Sends the trimmed phone, password and smscode as form parameters. The tag is
                // this activity, which lets OkGo cancel requests by that tag.
                OkGo.<String>post(ConfigUrl.REGISTER_URL)
                        .tag(getThis())
                        .params("phone", username.getText().toString().trim())
                        .params("password", password.getText().toString().trim())
                        .params("smscode", edCode.getText().toString().trim())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // optInt also returns 0 when code is missing or not numeric,
                                    // so such a response takes the success branch.
                                    if (jsonObject.optInt("code") == 0) {
                                        new Thread(new CalcResendSmsCodeTimeThread()).start();
                                        MyApplication.getInstance().ShowInfo(jsonObject.optString("msg"));
                                        loadingDialog.dismiss();
                                        finish();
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
            case R.id.text_user_code:
                // The raw text is tested for emptiness and the trimmed text is tested against
                // RegularUtil's mobile-number check, so a wrong number is rejected before any
                // request is sent.
                if ("".equals(username.getText().toString()) || !RegularUtil.isMobile(username.getText().toString().trim())) {
                    MyApplication.getInstance().ShowInfo("手机号码不正确");
                    return;
                }
                loadingDialog = new LoadingDialog(getThis(), R.style.LoadingDialog);
                loadingDialog.show();
                // Requests a code with st set to 0; the password screen sends 2 to the same
                // endpoint.
                OkGo.<String>get(ConfigUrl.SMSCODE_URL)
                        .tag(getThis())
                        .params("phone", username.getText().toString().trim())
                        .params("st", 0)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (jsonObject.optInt("code") == 0) {
                                        // The label is disabled before the countdown starts, and
                                        // only the handler's zero tick enables it again, which
                                        // blocks another request for about 59 seconds.
                                        textUserCode.setEnabled(false);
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
            default:
                break;
        }
    }

    /**
     * Sleeps one second per step, decrements second and posts a tick, and stops once second has
     * reached 0. From the starting value of 59 that is 59 ticks. An interrupt only cuts one sleep
     * short, and the loop keeps running.
     */
    private class CalcResendSmsCodeTimeThread implements Runnable {
        @Override
        public void run() {
            while (second > 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                second--;
                handler.sendEmptyMessage(-1);
            }
        }
    }
}
