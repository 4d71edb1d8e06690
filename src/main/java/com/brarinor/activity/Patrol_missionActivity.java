/*
 * Shows one patrol mission and reports on it. The mission id comes from the intent's string extra.
 * init fetches the mission detail with the saved token and fills the four text fields from the
 * reply's data object, while each of three buttons posts the same token and id with number 1, 2 or
 * 3. The loading dialog is built in init, so upload may run only after init; it covers uploads
 * alone and closes on success and on error.
 */
package com.brarinor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.brarinor.R;
import com.brarinor.app.BaseActivity;
import com.brarinor.app.MyApplication;
import com.brarinor.utils.ConfigUrl;
import com.brarinor.utils.FMIntentUtils;
import com.brarinor.utils.FMSharedPerferenceUtils;
import com.brarinor.views.BaiduMapContainer;
import com.brarinor.views.LoadingDialog;
import com.brarinor.views.MyScrollview;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import photoview.photo.MyGridView;

//控件由Patrol_missionActivity_ViewBinding绑定
public class Patrol_missionActivity extends BaseActivity {

    ImageView toolbarLeft;
    TextView toolbarTitle;
    TextView toolbarRight;
    TextView pRwlx;
    TextView pRwms;
    TextView pStarttime;
    TextView pStoptime;
    MyGridView gridview;
    Button btSubmit1;
    Button btSubmit2;
    Button btSubmit3;
    MapView mMapView;
    BaiduMapContainer bannerContainer;
    MyScrollview myScrollview;
    TextView tvNodw;
    /**
     * Read once in initView and sent with the detail request and with every upload.
     */
    private String missionId;
    private LoadingDialog loadingDialog;

    @Override
    protected BaseActivity getThis() {
        return this;
    }

    @Override
    protected int getId() {
        return R.layout.activity_patrol_mission;
    }

    @Override
    public void initView() {
        missionId = getIntent().getStringExtra(FMIntentUtils.KEY_STRING);
        toolbarLeft.setVisibility(View.VISIBLE);
        toolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbarTitle.setText("巡逻任务");
    }

    @Override
    public void init() {
        loadingDialog = new LoadingDialog(getThis(), R.style.LoadingDialog);
        OkGo.<String>get(ConfigUrl.DETAIL_URL)
                .tag(getThis())
                .params("token", FMSharedPerferenceUtils.getInstance().getString("token", ""))
                .params("id", missionId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optInt gives 0 when code is absent or not a number, so such a reply
                            // takes this branch too. A missing data object then throws into the
                            // catch, which only logs.
                            if (jsonObject.optInt("code") == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                pRwlx.setText(data.optString("p_rwlx"));
                                pRwms.setText(data.optString("p_rwms"));
                                pStarttime.setText(data.optString("p_starttime"));
                                pStoptime.setText(data.optString("p_stoptime"));
                            } else {
                                // Any nonzero code toasts the server's msg and leaves the fields
                                // unchanged.
                                MyApplication.getInstance().ShowInfo(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reached through the external view binding. bt_submit1 to bt_submit3 map to numbers 1 to 3,
     * e.g. bt_submit2 posts number 2, and other ids do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_submit1:
                upload(1);
                break;
            case R.id.bt_submit2:
                upload(2);
                break;
            case R.id.bt_submit3:
                upload(3);
                break;
        }
    }

    private void upload(int number) {
        // Shown before the post and closed only in the callbacks; as it cannot be cancelled, the
        // screen stays blocked until the server answers.
        loadingDialog.show();
        OkGo.<String>post(ConfigUrl.UPLOAD_PATROL_URL)
                .tag(getThis())
                .params("token", FMSharedPerferenceUtils.getInstance().getString("token", ""))
                .params("id", missionId)
                .params("number", number)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // The reply's msg is toasted whatever its code.
                            MyApplication.getInstance().ShowInfo(new JSONObject(s).optString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Outside the try so the dialog closes even when the reply is not JSON.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Transport failures such as an unreachable server land here, and the
                        // dialog must close here too.
                        MyApplication.getInstance().ShowInfo("网络请求失败");
                        loadingDialog.dismiss();
                    }
                });
    }
}
