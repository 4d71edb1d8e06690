/*
 * Home screen with a bottom navigation bar that switches between a home area and a "mine" panel.
 * On the home side it fetches a page from ConfigUrl.HOME_URL that fills a banner and two grids,
 * then sends grid taps to LoginActivity, WebviewActivity or a sign request. The "mine" side shows
 * either the logged-in user's phone/name and logout entry or a login prompt, chosen by whether the
 * stored "token" preference is empty, and shows the app version name. The login state is read
 * again on every resume, so a login done in another activity appears here on return. Two EasyPopup
 * dialogs, built once in init, are reused to show the online-count and sign responses.
 */
package com.brarinor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomNavigationView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.brarinor.R;
import com.brarinor.adapter.HomeGridAdapter;
import com.brarinor.adapter.HomeGridAdapter_middle;
import com.brarinor.app.BaseActivity;
import com.brarinor.app.MyApplication;
import com.brarinor.bean.FirstPage;
import com.brarinor.utils.ConfigUrl;
import com.brarinor.utils.FMIntentUtils;
import com.brarinor.utils.FMSharedPerferenceUtils;
import com.brarinor.utils.GlideImageLoader;
import com.brarinor.views.LabelGridView;
import com.brarinor.views.LoadingDialog;
import com.brarinor.views.NewUIRoundImageView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CheckPermissionsActivity {

    @BindView(R.id.rl_personinfo)
    RelativeLayout rlPersoninfo;
    @BindView(R.id.rl_addresslist)
    RelativeLayout rlAddresslist;
    @BindView(R.id.rl_loginout)
    RelativeLayout rlLoginout;
    @BindView(R.id.text_reputation)
    TextView textReputation;
    @BindView(R.id.img_reputation)
    ImageView imgReputation;
    @BindView(R.id.text_arrange)
    TextView textArrange;
    @BindView(R.id.img_arrange)
    ImageView imgArrange;
    @BindView(R.id.text_cost)
    TextView textCost;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;

    @BindView(R.id.user_photo)
    NewUIRoundImageView userPhoto;
    @BindView(R.id.user_online_name)
    TextView userOnlineName;
    @BindView(R.id.text_online_phone)
    TextView textOnlinePhone;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_mine_unlogin)
    RelativeLayout llMineUnlogin;
    @BindView(R.id.ll_mine_logining)
    RelativeLayout llMineLogining;
    @BindView(R.id.container)
    ConstraintLayout container;
    @BindView(R.id.login)
    ImageView login;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;

    /**
     * Sign-result popup; qdBt and qdText are looked up inside its content view, not the activity
     * layout.
     */
    EasyPopup mCirclePop;
    /**
     * Online-count popup; qdBt2 and qdText2 belong to its content view. Its layout uses the same
     * view ids as mCirclePop's, so each button and text field must be looked up on its own popup.
     */
    EasyPopup mCirclePop2;
    Button qdBt;
    TextView qdText;
    Button qdBt2;
    TextView qdText2;

    @BindView(R.id.toolbar_left)
    ImageView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;

    /**
     * Shows or hides only llMine; the home content stays in place underneath, so the dashboard tab
     * overlays the "mine" panel rather than swapping screens.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning true marks the tab as selected; any other item id falls through to false
            // and the bar does not change its selection.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    llMine.setVisibility(View.GONE);
                    return true;
                case R.id.navigation_dashboard:
                    llMine.setVisibility(View.VISIBLE);
                    // Refreshes the version label each time the dashboard tab is chosen, so
                    // tvVersion is only filled once the user has opened that tab.
                    getAppVersionName(getThis());
                    return true;

            }
            return false;
        }
    };
    @BindView(R.id.rv_home)
    LabelGridView rvHome;
    /**
     * Banner image URLs, kept index-aligned with bannerbean so banner position i is
     * bannerbean.get(i).
     */
    public List<String> images = new ArrayList<>();
    private List<FirstPage.DataBean.BannerBean> bannerbean = new ArrayList<>();
    /**
     * Replaced with the server's list on each successful home load; the rvHome click handler
     * indexes it by grid position, so it must stay the same list given to HomeGridAdapter.
     */
    private List<FirstPage.DataBean.Group2Bean> group2 = new ArrayList<>();
    private List<FirstPage.DataBean.Group1Bean> group1 = new ArrayList<>();
    @BindView(R.id.middle_layout)
    LabelGridView middleLayout;
    @BindView(R.id.home_first)
    ConstraintLayout homeFirst;
    @BindView(R.id.image)
    ImageView image;
    /**
     * Created in init and shown only by the logout flow; several callbacks dismiss it.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected BaseActivity getThis() {
        return this;
    }

    @Override
    protected int getId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Empties the app-wide checkedList held by MyApplication each time this screen's views are
        // set up.
        MyApplication.getInstance().checkedList.clear();
        navigation.setItemIconTintList(null);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        toolbarRight.setVisibility(View.VISIBLE);
        // A non-empty stored token means logged in: the logged-in header, logout and personal-info
        // rows show and the stored username is written to textOnlinePhone; an empty or absent
        // token shows only the login prompt.
        if (!"".equals(FMSharedPerferenceUtils.getInstance().getString("token", ""))) {
            llMineUnlogin.setVisibility(View.GONE);
            llMineLogining.setVisibility(View.VISIBLE);
            rlLoginout.setVisibility(View.VISIBLE);
            rlPersoninfo.setVisibility(View.VISIBLE);
            textOnlinePhone.setText(FMSharedPerferenceUtils.getInstance().getString("username", ""));
        } else {
            llMineUnlogin.setVisibility(View.VISIBLE);
            llMineLogining.setVisibility(View.GONE);
            rlLoginout.setVisibility(View.GONE);
            rlPersoninfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        toolbarRight.setVisibility(View.VISIBLE);
        // Repeats the login-state check from initView so that returning from LoginActivity or
        // SetPSDActivity reflects a token that was saved or cleared there.
        if (!"".equals(FMSharedPerferenceUtils.getInstance().getString("token", ""))) {
            llMineUnlogin.setVisibility(View.GONE);
            llMineLogining.setVisibility(View.VISIBLE);
            rlLoginout.setVisibility(View.VISIBLE);
            rlPersoninfo.setVisibility(View.VISIBLE);
            textOnlinePhone.setText(FMSharedPerferenceUtils.getInstance().getString("username", ""));
        } else {
            llMineUnlogin.setVisibility(View.VISIBLE);
            llMineLogining.setVisibility(View.GONE);
            rlLoginout.setVisibility(View.GONE);
            rlPersoninfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void init() {



        // Hidden by the delayed task below; nothing else in this activity touches it.
        View image1 = findViewById(R.id.image1);

        // After 5000 ms the image1 view is set GONE. The Handler is created on the thread running
        // init, and the Runnable runs there.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                image1.setVisibility(View.GONE);

            }
        }, 5000);

        // Uses the LoadingDialog style; this dialog is shared by the logout, online-count and sign
        // callbacks.
        loadingDialog = new LoadingDialog(getThis(), R.style.LoadingDialog);

        // Dim settings apply a 0.4 gray dim over container while the popup is shown; tapping
        // outside dismisses it because focus and outside touches are enabled.
        mCirclePop = EasyPopup.create()
                .setContentView(this, R.layout.pop_qd)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setDimColor(Color.GRAY)
                .setDimView(container)
                .apply();
        qdBt = mCirclePop.findViewById(R.id.qd_bt);
        qdText = mCirclePop.findViewById(R.id.qd_text);

        mCirclePop2 = EasyPopup.create()
                .setContentView(this, R.layout.pop_zxll)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setDimColor(Color.GRAY)
                .setDimView(container)
                .apply();
        qdBt2 = mCirclePop2.findViewById(R.id.qd_bt);
        qdText2 = mCirclePop2.findViewById(R.id.qd_text);

        // Each tap on the toolbar's right text sends a fresh GET to ONLINE_URL; nothing prevents
        // repeated taps from sending several requests.
        toolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkGo.<String>get(ConfigUrl.ONLINE_URL)
                        .tag(this)
                        .cacheKey("cacheKey")//设置当前请求的缓存key,建议每个不同功能的请求设置一个
                        .cacheMode(CacheMode.DEFAULT)//缓存模式
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // code 0 is success: the popup opens anchored on container and
                                    // shows the "online" field, e.g. online "42" puts 42 between
                                    // the fixed prefix and suffix. Any other code shows the
                                    // server's "msg" as a notice.
                                    if (jsonObject.optInt("code") == 0) {
                                        mCirclePop2.showAtAnchorView(container, 0, 0, 0, 0);
                                        qdText2.setText("在线人数：" + jsonObject.optString("online") + "人");
                                        // The dismiss listener is set again on every successful
                                        // response; it replaces the previous one instead of
                                        // stacking.
                                        qdBt2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mCirclePop2.dismiss();
                                            }
                                        });
                                    } else {
                                        MyApplication.getInstance().ShowInfo(jsonObject.optString("msg"));
                                        loadingDialog.dismiss();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            }
        });

        // Loads the home page data once per init. Only onSuccess is handled here, so a failed
        // request leaves the banner and grids empty.
        OkGo.<String>get(ConfigUrl.HOME_URL)
                .tag(this)
                .cacheKey("cacheKey")//设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.DEFAULT)//缓存模式
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A null or empty body shows a retry notice; only a non-empty body is
                        // parsed with Gson into FirstPage.
                        if (s != null && s.length() != 0) {
                            Gson gson = new Gson();
                            FirstPage firstPage = gson.fromJson(s, FirstPage.class);
                            if (firstPage.getCode() == 0) {
                                bannerbean.clear();
                                group1.clear();
                                group2.clear();
                                images.clear();
                                // The cleared lists are replaced by the lists from the parsed
                                // data, so the click handlers below index whatever the server
                                // returned last.
                                bannerbean = firstPage.getData().getBanner();
                                group1 = firstPage.getData().getGroup1();
                                group2 = firstPage.getData().getGroup2();

                                // Copies each banner icon URL in order, e.g. three banner entries
                                // give images = [icon0, icon1, icon2].
                                for (int i = 0; i < bannerbean.size(); i++) {
                                    images.add(bannerbean.get(i).getIcon());
                                }

                                // Banner clicks are wired to an empty handler, so tapping a banner
                                // image does nothing.
                                banner.setImages(images)
                                        .setImageLoader(new GlideImageLoader())
                                        .setOnBannerListener(new OnBannerListener() {
                                            @Override
                                            public void OnBannerClick(int position) {

                                            }
                                        })
                                        .start();

                                // Both adapters receive the same list objects the click handlers
                                // read, so grid position i maps to group2.get(i) and
                                // group1.get(i).
                                rvHome.setAdapter(new HomeGridAdapter(group2, getThis()));

                                middleLayout.setAdapter(new HomeGridAdapter_middle(group1, getThis()));
                            } else {
                                MyApplication.getInstance().ShowInfo(firstPage.getMsg());
                            }
                        } else {
                            MyApplication.getInstance().ShowInfo("获取失败，请重新加载...");
                        }

                    }
                });

        rvHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid taps require login: with no stored token the user goes to LoginActivity
                // instead of the link.
                if ("".equals(FMSharedPerferenceUtils.getInstance().getString("token", ""))) {
                    FMIntentUtils.goToActivity(getThis(), LoginActivity.class);
                } else {
                    Intent intent = new Intent(getThis(), WebviewActivity.class);
                    Bundle bundle = new Bundle();
                    // Title and link for the tapped tile are passed to WebviewActivity as "title"
                    // and "url" extras.
                    bundle.putString("title", group2.get(position).getTitle());
                    bundle.putString("url", group2.get(position).getLink());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }


            }
        });

        middleLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("".equals(FMSharedPerferenceUtils.getInstance().getString("token", ""))) {
                    FMIntentUtils.goToActivity(getThis(), LoginActivity.class);
                } else {
                    // A link containing "app/user/sign", e.g. ".../app/user/sign?id=1", triggers a
                    // sign request with the stored token instead of opening a web page; every
                    // other link opens in WebviewActivity.
                    if (group1.get(position).getLink().contains("app/user/sign")) {
                        OkGo.<String>get(ConfigUrl.SIGN_URL)
                                .tag(this)
                                .params("token", FMSharedPerferenceUtils.getInstance().getString("token", ""))
                                .cacheKey("cacheKey")//设置当前请求的缓存key,建议每个不同功能的请求设置一个
                                .cacheMode(CacheMode.DEFAULT)//缓存模式
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            if (jsonObject.optInt("code") == 0) {
                                                // On success the sign popup shows the server's "msg"
                                                // text itself, rather than a fixed message.
                                                mCirclePop.showAtAnchorView(container, 0, 0, 0, 0);
                                                qdText.setText(jsonObject.optString("msg"));
                                                qdBt.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mCirclePop.dismiss();
                                                    }
                                                });
                                            } else {
                                                MyApplication.getInstance().ShowInfo(jsonObject.optString("msg"));
                                                loadingDialog.dismiss();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    } else {
                        Intent intent = new Intent(getThis(), WebviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", group1.get(position).getTitle());
                        bundle.putString("url", group1.get(position).getLink());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Handles three rows: the login prompt opens LoginActivity, the personal-info row opens
     * SetPSDActivity, and the logout row calls LOGOUT_URL with the stored token.
     */
    @OnClick({R.id.rl_loginout, R.id.ll_mine_unlogin, R.id.rl_personinfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_mine_unlogin:
                FMIntentUtils.goToActivity(getThis(), LoginActivity.class);
                break;
            case R.id.rl_loginout:
                // Shown before the request; every outcome below (success, non-zero code, JSON
                // parse failure, network error) dismisses it again.
                loadingDialog.show();
                OkGo.<String>get(ConfigUrl.LOGOUT_URL)
                        .tag(getThis())
                        .params("token", FMSharedPerferenceUtils.getInstance().getString("token", ""))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // Only code 0 logs out locally: the token is set to "", the
                                    // logged-out views are shown, and LoginActivity is started.
                                    if (jsonObject.optInt("code") == 0) {
                                        MyApplication.getInstance().ShowInfo(jsonObject.optString("msg"));
                                        FMSharedPerferenceUtils.getInstance().putString("token", "");
                                        llMineUnlogin.setVisibility(View.VISIBLE);
                                        llMineLogining.setVisibility(View.GONE);
                                        rlLoginout.setVisibility(View.GONE);
                                        rlPersoninfo.setVisibility(View.GONE);
                                        loadingDialog.dismiss();
                                        FMIntentUtils.goToActivity(getThis(), LoginActivity.class);
                                        // finish closes this activity after LoginActivity is
                                        // started, so a fresh MainActivity will run initView
                                        // again.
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

                            // Network failures show a fixed notice and leave the token and views
                            // unchanged.
                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                MyApplication.getInstance().ShowInfo("网络请求失败");
                                loadingDialog.dismiss();
                            }
                        });
                break;
            case R.id.rl_personinfo:
                FMIntentUtils.goToActivity(getThis(), SetPSDActivity.class);
                break;
        }
    }

    /**
     * Writes the integer versionCode as text, e.g. 12 becomes "12". Any lookup failure is only
     * logged and the label stays as it was.
     */
    public void getAppVersionCode(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            int versioncode = pi.versionCode;
            tvVersion.setText(versioncode + "");
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);

        }
    }

    /**
     * Reads versionName for this app's own package. Concatenating with "" gives the name
     * unchanged, e.g. "1.0.3", or the text "null" if no name is set.
     */
    public void getAppVersionName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            String versionName = pi.versionName;

            tvVersion.setText(versionName + "");

        } catch (Exception e) {
            // A lookup failure is logged under the "VersionInfo" tag and leaves tvVersion's
            // previous text in place.
            Log.e("VersionInfo", "Exception", e);

        }
    }
}
