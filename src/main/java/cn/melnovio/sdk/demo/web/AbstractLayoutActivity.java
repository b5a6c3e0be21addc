/*
 * Builds the shared screen frame: a title bar with a left back area, a title, up to three right
 * icon buttons and a text slot, above a frame that each subclass fills with its own layout.
 * onCreate looks up these views and copies the launched app's details into the Application. It
 * then calls updateView, which inflates getAppsLayoutId into the frame, hands it to initAppsView
 * and wires the left area and title. Subclasses feed right-button items through the menu methods.
 * updateRightMenuItem maps that list onto the buttons, and clicks come back through
 * onRightMenuItemClick with the matching item. A reused toast, a non-cancelable progress dialog
 * and keyboard hiding are provided as helpers.
 */
package cn.melnovio.sdk.demo.web;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnovio.sdk.demo.BaseApplication;
import cn.melnovio.sdk.demo.R;
import cn.melnovio.sdk.demo.bean.AppInfo;
import cn.melnovio.sdk.demo.util.AppsManager;
import cn.melnovio.sdk.demo.util.Utils;

import java.util.ArrayList;

/**
 * 描述：此页面是设置上边距和所有应用都是公用的左中右的布局代码
 */
public abstract class AbstractLayoutActivity extends FragmentActivity {
    private ImageView left;
    private LinearLayout titleLeftLl;//左键妞区域
    private ImageView right1;//右键妞1
    private ImageView right2;//右键妞2
    private ImageView right3;//右键妞3
    protected TextView title;//上边距
    protected TextView rightTV;//主要用于购买人民币金额和货币金额显示
    private FrameLayout appsFrameLayout;//应用放在这上边的区域
    private RelativeLayout appTitleLayout;//返回，上边距，和上边距右键纽区域
    private ProgressDialog specialProgressDialog;
    /**
     * Read from the "appid" intent extra in initAppInfo, so it is set once onCreate has run.
     */
    public String appid;
    /**
     * Stays true unless getLeftTitle is called; when false, updateView leaves the title's text,
     * background and click listener untouched.
     */
    private boolean isNeedUpdate = true;


    protected String getTitleName() {
        // Returns an empty string before onCreate has found the title view.
        return title != null ? title.getText().toString() : "";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView and throws if
        // they come after.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.abstract_apps_layout);
        appsFrameLayout = (FrameLayout) findViewById(R.id.apps_frame_layout);
        left = (ImageView) findViewById(R.id.left);
        titleLeftLl = (LinearLayout) findViewById(R.id.titleLeftLl);
        right1 = (ImageView) findViewById(R.id.right1);
        right2 = (ImageView) findViewById(R.id.right2);
        right3 = (ImageView) findViewById(R.id.right3);
        // The right buttons start hidden; updateRightMenuItem shows them only for items that have
        // been added.
        right1.setVisibility(View.GONE);
        right2.setVisibility(View.GONE);
        right3.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.title);
        rightTV = (TextView) findViewById(R.id.top_right_tv);
        appTitleLayout = (RelativeLayout) findViewById(R.id.app_title_layout);
        // initAppInfo must run before updateView, because updateView falls back to the
        // Application's app name when no title string is given.
        initAppInfo();
        updateView();
    }

    public TextView getRightTV() {
        return rightTV;
    }

    /**
     * 方法作用：获取appid，并把应用信息保存到Application
     */
    private void initAppInfo() {
        BaseApplication ba = (BaseApplication) getApplication();
        appid = getIntent().getStringExtra("appid");
        // Only when an appid is present are the Application's app name, id, partner id and biz id
        // overwritten; otherwise values set by an earlier screen remain.
        if (!Utils.isEmpty(appid)) {
            AppInfo ai = AppsManager.getInstance().getAppInfoByAppid(
                    appid);
            String partner_id = ai.getPartner_id();
            String biz_id = ai.getBiz_id();
            ba.setAppName(ai.getAppName());
            ba.setAppId(appid);
            ba.setPartner_id(partner_id);
            ba.setBiz_id(biz_id);
        }

    }

    protected View getTitleView() {
        return appTitleLayout;
    }

    protected void showTitle() {
        appTitleLayout.setVisibility(View.VISIBLE);
    }

    protected void hideTitle() {
        appTitleLayout.setVisibility(View.GONE);
    }

    /**
     * 描述: 添加右键妞信息
     *
     * @参数 @param
     * item
     * @返回类型 void
     */
    protected void addRightMenuItem(RightMenuItem item) {
        // Appends to the end of the list. The list position decides the button: 0 goes to right1,
        // 1 to right2, and 2 to right3 only when there are exactly three items.
        if (myMenuList == null) {
            myMenuList = new ArrayList<RightMenuItem>();
        }
        myMenuList.add(item);
        updateRightMenuItem();
    }

    /**
     * 描述: 添加List<RightMenuItem>信息
     *
     * @参数 @param
     * al
     * @返回类型 void
     */
    protected void addRightMenuItemList(ArrayList<RightMenuItem> al) {
        // Replaces rather than appends: calling removeAll with the list itself empties it before
        // al is copied in.
        if (myMenuList != null && myMenuList.size() > 0) {
            myMenuList.removeAll(myMenuList);
        } else {
            myMenuList = new ArrayList<RightMenuItem>();
        }
        myMenuList.addAll(al);
        updateRightMenuItem();
    }

    protected void clearAllMenuItem() {
        if (myMenuList != null) {
            myMenuList.clear();// 清空所有列表
            // With the list set to null, the refresh that follows hides all three right buttons.
            myMenuList = null;
            updateRightMenuItem();
        }
    }

    /**
     * Empty hook that subclasses override to act on a tapped right-button item.
     */
    public void onRightMenuItemClick(RightMenuItem menuItem) {

    }

    private View.OnClickListener myOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The clicked button picks the item by position, matching how updateRightMenuItem
            // assigned the icons.
            switch (v.getId()) {
                case R.id.right1: {
                    onRightMenuItemClick(myMenuList.get(0));
                    break;
                }
                case R.id.right2: {
                    onRightMenuItemClick(myMenuList.get(1));
                    break;
                }
                case R.id.right3: {
                    // With exactly three items, right3 is an ordinary button. With more than three
                    // it stands for the overflow, and a click here only closes an open menuPopup.
                    if (myMenuList.size() == 3) {
                        onRightMenuItemClick(myMenuList.get(2));
                    } else if (myMenuList.size() > 3) {
                        if (menuPopup != null && menuPopup.isShowing()) {
                            menuPopup.dismiss();
                            menuPopup = null;
                            break;
                        }
                    }
                    break;
                }

                default:
                    break;
            }

        }
    };
    /**
     * Null before the first item is added and again after clearAllMenuItem.
     */
    private ArrayList<RightMenuItem> myMenuList;
    /**
     * Describes one right button: its icon and name, plus a method name and parameter for
     * onRightMenuItemClick handlers. The web subclass runs these as a JavaScript function and its
     * argument.
     */
    public class RightMenuItem {
        private int id;
        private Drawable drawable;
        private String name;
        private String methodName;
        private String param;

        public RightMenuItem(int id, Drawable drawable, String name,
                             String methodName, String param) {
            super();
            this.id = id;
            this.drawable = drawable;
            this.name = name;
            this.methodName = methodName;
            this.param = param;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getMethodName() {
            return methodName;
        }

        public void setMethodName(String methodName) {
            this.methodName = methodName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    private PopupWindow menuPopup;

    private void updateRightMenuItem() {
        // 在UI线程更新右键妞
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                right1.setVisibility(View.GONE);
                right2.setVisibility(View.GONE);
                right3.setVisibility(View.GONE);
                if (myMenuList != null && myMenuList.size() > 0) {
                    for (int i = 0; i < myMenuList.size(); i++) {
                        RightMenuItem item = myMenuList.get(i);
                        // Only the first three items get buttons, and the return stops at the
                        // fourth. Example: with five items, right1 shows item 0, right2 shows item
                        // 1 and right3 shows the fixed overflow icon, while items 3 and 4 get no
                        // button.
                        if (i == 3) {
                            return;
                        }
                        switch (i) {
                            case 0:
                                right1.setVisibility(View.VISIBLE);
                                right1.setOnClickListener(myOnClickListener);
                                right1.setImageDrawable(item.getDrawable());
                                break;
                            case 1:
                                right2.setVisibility(View.VISIBLE);
                                right2.setOnClickListener(myOnClickListener);
                                right2.setImageDrawable(item.getDrawable());
                                break;
                            case 2:
                                right3.setVisibility(View.VISIBLE);
                                right3.setOnClickListener(myOnClickListener);
                                // With exactly three items right3 shows the third item's own icon;
                                // with four or more it shows the overflow icon.
                                if (myMenuList.size() == 3) {
                                    right3.setImageDrawable(item
                                            .getDrawable());
                                } else {
                                    right3.setImageDrawable(getResources()
                                            .getDrawable(
                                                    R.drawable.bottom_navtab_icon_t4));
                                }
                                break;
                        }
                    }
                }

            }
        });
    }

  public void  updateRightMenu(final Drawable dr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Affects right2 only. It reappears with dr when the list has at least two items,
                // because case 1 is reached only then, and stays hidden otherwise. The stored
                // item's drawable is unchanged, so a later updateRightMenuItem brings back the
                // item's own icon.
                right2.setVisibility(View.GONE);
                if (myMenuList != null && myMenuList.size() > 0) {
                    for (int i = 0; i < myMenuList.size(); i++) {
                        switch (i) {
                            case 1:
                                right2.setVisibility(View.VISIBLE);
                                right2.setOnClickListener(myOnClickListener);
                                right2.setImageDrawable(dr);
                                break;
                        }
                    }
                }

            }
        });

    }

    /**
     * Returning null leaves the title with no click listener.
     */
    public abstract View.OnClickListener getTitleOnClickListener();

    private View.OnClickListener defaultLeftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private void updateView() {
        LayoutInflater inflater = getLayoutInflater();
        // With a non-null root, inflate attaches the layout to appsFrameLayout and returns that
        // root. initAppsView therefore receives the frame and finds the subclass views inside it.
        View view = inflater.inflate(getAppsLayoutId(), appsFrameLayout);
        initAppsView(view);

        // left click
        if (getLeftOnClickListener() == null) {
            // The left area is shown in both branches. A null listener from the subclass means the
            // default one is used, which finishes the activity.
            left.setVisibility(View.VISIBLE);
            titleLeftLl.setOnClickListener(defaultLeftClickListener);
        } else {
            left.setVisibility(View.VISIBLE);
            titleLeftLl.setOnClickListener(getLeftOnClickListener());
        }
        // initAppsView has already run above, so calling getLeftTitle from inside it is early
        // enough to stop this block from overwriting the title.
        if (isNeedUpdate) {
            // left title
            if (getTitleOnClickListener() == null) {
                // Both branches clear the title background; a listener is attached only when the
                // subclass supplies one.
                title.setBackgroundResource(0);
            } else {
                title.setBackgroundResource(0);
                title.setOnClickListener(getTitleOnClickListener());
            }

            if (Utils.isEmpty(getTitleString())) {
                BaseApplication baseApplication = (BaseApplication) getApplication();
                // With no title string from the subclass, the app name stored by initAppInfo, or
                // left by an earlier screen, is shown instead.
                title.setText(baseApplication.getAppName());
            } else {
                title.setText(getTitleString());
            }
        }

    }

    public TextView getLeftTitle() {
        isNeedUpdate = false;
        return title;
    }

    public String getOrderUrl(AbstractAppsLayoutActivity.OnRequestOrderUrlListener listener) {
        // Base versions return an empty string, and AbstractAppsLayoutActivity overrides both.
        return "";

    }

    public String getMarketInfo(AbstractAppsLayoutActivity.OnRequestMarketInfoListener listener,
                                String partnerAgentID) {
        return "";

    }

    public abstract String getTitleString();

    public abstract View.OnClickListener getLeftOnClickListener();

    public abstract void initAppsView(View view);

    public abstract int getLeftImageId();

    public abstract int getAppsLayoutId();

    private Toast mToast;

    public <T> void showToast(T t) {
        try {
            String msg = null;
            // Accepts a String message or an Integer string resource id. Any other type, or empty
            // text, shows nothing.
            if (t instanceof String) {
                msg = (String) t;
            } else if (t instanceof Integer) {
                msg = getString((Integer) t);
            }
            if (!TextUtils.isEmpty(msg)) {
                // A single Toast is kept and its text replaced, so rapid calls update the message
                // on screen instead of queuing several toasts.
                if (mToast == null) {
                    mToast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                } else {
                    mToast.setText(msg);
                    mToast.setDuration(Toast.LENGTH_LONG);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                }
                mToast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------弹框 阻塞提示－－－－－－－－－－－－－－－－－－

    public void showSpecialProgressDialog(int resId) {
        // A new dialog is built only when none is showing, so a call while one is up keeps its
        // original message.
        if (specialProgressDialog == null || !specialProgressDialog.isShowing()) {
            specialProgressDialog = null;
            specialProgressDialog = new ProgressDialog(this);
            specialProgressDialog.setMessage(getString(resId));
            // Not cancelable, so the back key cannot close it; it stays up until
            // hiddenSpecialProgressDialog dismisses it.
            specialProgressDialog.setCancelable(false);
            specialProgressDialog.show();
        }
    }

    public void hiddenSpecialProgressDialog() {
        if (specialProgressDialog != null && specialProgressDialog.isShowing()) {
            specialProgressDialog.dismiss();
            specialProgressDialog = null;
        }
    }

    public void hideSoftInput(EditText editText) {
        try {
            // A null editText throws here; the exception is caught and printed, and nothing is
            // hidden.
            hideSoftInput(editText.getWindowToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideSoftInput(IBinder windowToken) {
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(windowToken, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
