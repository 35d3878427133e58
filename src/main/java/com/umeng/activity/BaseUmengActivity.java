/*
 * Base activity that wires analytics, push and optional Google app indexing into the activity
 * lifecycle. onCreate starts push. onResume and onPause report the session to MobclickAgent.
 * onStart and onStop begin and end an app-indexing VIEW action. Indexing runs only when a subclass
 * opts in by overriding isSupportAppIndexing and getActivityTitle, and when both URLs are present
 * in AppStringConfig.
 */
package com.umeng.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.activity.BaseActivity;
import com.common.utils.config.AppStringConfig;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.push.PushManager;

public abstract class BaseUmengActivity extends BaseActivity {

    /**
     * app 链接
     */
    public static final String APP_URL = "app_url";

    /**
     * 网页链接
     */
    public static final String WEB_URL = "web_url";

    /**
     * Gms 链接
     */
    protected GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 启动友盟的 Push 模块
        PushManager.startPush(this, false);
        // Push setup runs in every subclass's onCreate, so startPush is called again each time
        // such an activity is created.
        PushManager.onAppStart(this);
        
        // 如果支持 Gms 索引，并且链接和标题不为空，则初始化 Gms 链接
        if (isAppIndexEnable())
            googleApiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        
        // 如果支持 Gms 索引，开始 Gms Activity
        if (isAppIndexEnable()) {
            googleApiClient.connect();
            // The action pairs the web URL with the app deep-link URL under the subclass title.
            // onStop rebuilds an identical action to end it.
            Action viewAction = Action.newAction(Action.TYPE_VIEW, getActivityTitle(),
                    Uri.parse(getWebUrl()), Uri.parse(getAppUrl()));
            AppIndex.AppIndexApi.start(googleApiClient, viewAction);
        }
    }

    @Override
    protected void onStop() {
        
        // 如果支持 Gms 索引，结束 Gms Activity
        if (isAppIndexEnable()) {
            // The indexing action is ended and the client disconnected before super.onStop, which
            // reverses the order used in onStart.
            Action viewAction = Action.newAction(Action.TYPE_VIEW, getActivityTitle(),
                    Uri.parse(getWebUrl()), Uri.parse(getAppUrl()));
            AppIndex.AppIndexApi.end(googleApiClient, viewAction);
            googleApiClient.disconnect();
        }
        super.onStop();
    }
    
    /**
     * gms标记，子类重写设置是否使用Gms
     */
    protected boolean isSupportAppIndexing() {
        return false;
    }
     
    /**
     * gms功能需要设置页面标题，子类重写设置在Gms中显示的标题
     */
    protected String getActivityTitle() {
        return "";
    }
    
    /**
     * 获得 google 应用 url
     * @return  Gms Base Url
     */
    private String getAppUrl() {
        return AppStringConfig.getString(BaseUmengActivity.this, APP_URL);
    }

    /**
     * 获得 google 网页 url
     * @return Gms Base Url
     */
    private String getWebUrl() {
        return AppStringConfig.getString(BaseUmengActivity.this, WEB_URL);
    }
    
    /**
     * 是否使用 Gms Index
     * @return 是否使用 Gms Index
     */
    private boolean isAppIndexEnable() {
        // All four conditions must hold. Because isSupportAppIndexing returns false by default,
        // indexing is off unless a subclass turns it on. The URLs are read from config again on
        // every call.
        return isSupportAppIndexing() 
                && !TextUtils.isEmpty(getWebUrl()) 
                && !TextUtils.isEmpty(getAppUrl())
                && !TextUtils.isEmpty(getActivityTitle());
    }
}
