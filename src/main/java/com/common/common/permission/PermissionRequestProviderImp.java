/*
 * Decides whether to run a runtime permission request at startup or on a caller's demand, runs it
 * through one shared PermissionHelper, and shows a top banner naming the permission currently
 * being asked for. The launch path is checkRequestPermission, then requestGamePermission, then
 * checkInitIsInLimit, and then either initAfterPermission or startRequestPermission. The in-app
 * path is requestPermission or requestPermissionWithFrequencyLimit, which both call
 * requestAppPermission. The host must forward onRequestPermissionsResult so the helper's callback
 * can record the request time, hide the tip and fire the launch listener, which is then cleared so
 * it fires at most once. Flags such as haveDoRequest, isInLimit and haveCheckConfig stay set on
 * the instance, so later calls take the short paths.
 */
package com.common.common.permission;

import app.context.AppHelper;
import app.context.ConstantReader;

import permissions.PermissionConfig;
import permissions.PermissionHelper;
import permissions.PermissionCallback;
import permissions.PermissionResultListener;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.onlineconfig.ConfigStore;
import app.util.AppInfoProvider;
import app.util.ChannelUtil;
import app.util.COMLogger;
import app.util.PreferenceStore;
import util.RegionUtil;

import resource.ResourceUtils;

import com.common.route.permission.PermissionRequestProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 提供启动页 请求权限、顶部权限说明的方法
 * 业务方可通过 getPermissionTitleDesc 为每个权限配置说明，顺序与 getPermissions 对应，
 * 每项格式为 "权限名称 权限描述"（以空格分割）
 */
@Keep
public class PermissionRequestProviderImp implements PermissionRequestProvider {

    //权限申请 时间记录
    public static final String PERMISSION_LAST_REQUEST_TIME = "game_permission_last_request_time";
    /**
     * Fallback for the launch-day limit when the ConstPermissionLimitDays constant is negative.
     */
    public static final int DEFAULT_LIMIT_DAYS = 1;//默认限制天数

    /**
     * Set by checkRequestPermission; it hosts the overlay and tip views and is passed to the
     * PermissionHelper when that helper is first built.
     */
    private Activity mActivity;

    //显示权限提示内容的view
    private TextView permissionNameTv, permissionContentTv;
    //所有权限都处理完毕后的 相关回调
    private PermissionResultListener permissionResultInterface;
    //如果是启动页的权限申请，增加一个透明view 遮挡 屏幕，防止响应点击事件
    private View interruptView;
    //申请的权限提示 view （就是在title条显示提示信息）
    private View topDesc;
    /**
     * Created lazily and only once by initPermissionHelper, then reused by every later request and
     * by result forwarding.
     */
    private PermissionHelper mPermissionHelper;


    //google的市场渠道名称（因为foreign 渠道不需要动态申请权限）
    private String market_channel_google = "google";
    //oppo海外渠道
    private String market_channel_oppo_foreign = "oppo_foreign";

    //启动天数限制
    private boolean haveCheckConfig = false;//是否检查过在线参数
    /**
     * Set once the launch-day check finds the app too new; from then on checkInitIsInLimit returns
     * early.
     */
    private boolean isInLimit = false;//是否满足启动天数的限制，进行权限申请controller

    private boolean haveInitCertification = false;//是否登录实名认证
    private boolean haveInitPayManager = false;//是否初始化支付回调
    /**
     * Set in startRequestPermission before the request starts, so any later checkInitIsInLimit
     * call short-circuits instead of asking again.
     */
    private boolean haveDoRequest = false;//是否已经执行过申请权限操作，controller，避免重复申请权限

    //权限申请提示view是否显示
    public boolean needShowTips=false;
    /********************************************View处理 Controller *********************************************/

    //权限名称 currently ：电话权限 ，存储权限，位置权限
    private final String[] permissionNames = new String[]{"电话权限", "存储权限", "位置权限"};
    //权限描述的内容 currently：电话权限，存储权限，位置权限，权限描述内容
    private final String[] permissionContents = new String[]{
            "请求获取您的设备唯一标识信息，读取电话状态\n目的是监测App用户异常、关联用户行为，保障网络和运营的安全",
            "请求申请读写外部存储器权限\n目的是在游戏中保存您的游戏数据并存储",
            "请求获取您的位置权限\n目的是为了给您提供更优质有用的服务"};


    /**
     * Used in place of permissionContents when isGameApp returns false; the entries have the same
     * order and index.
     */
    private final String[] appPermissionContents = new String[]{
            "请求获取您的设备唯一标识信息，读取电话状态\n目的是监测App用户异常、关联用户行为，保障网络和运营的安全",
            "请求申请读写外部存储器权限\n目的是在应用中保存您的应用数据并存储",
            "请求获取您的位置权限\n目的是为了给您提供更优质有用的服务"};

    //权限申请 监听回调接口，配置监听的权限，权限结果等
    private PermissionCallback mPermissionInterface = null;//业务回调

    /**
     * Taken from the business callback; entry i describes the business callback's permission i and
     * must be "name description" with exactly one space.
     */
    private String[] curPermissionTitleDesc = null;//权限及权限描述信息

    //检测当前权限是什么，有需要则显示在顶部desc上
    private void checkCurPermission() {
        // Runs on start, resume and pause; it shows the name and description of the helper's
        // current permission or hides the banner.
        COMLogger.logTaggedDebug("COM-PermissionRequestManager", "....checkCurPermission");
        if (topDesc == null) {
            COMLogger.logTaggedDebug("COM-PermissionRequestManager", "onResume....topDesc  null..");
            return;//提示view未初始化，不显示权限申请提示
        }
        // needShowTips is true only between startRequestPermission and hideTips, so outside a
        // request the banner stays hidden.
        if (needShowTips) {
            COMLogger.logTaggedDebug("COM-PermissionRequestManager", "onResume....show.>");
            if (mPermissionHelper != null) {
                String curPermission = mPermissionHelper.getCurrentPermission();
                COMLogger.logTaggedDebug("COM-PermissionRequestManager", "onResume....show:" + curPermission);
                //在项目配置了权限提示描述时，参考此部分
                String curPermissionTitle = null;//权限名称
                String permissionDesc = null;//权限描述
                // The business texts are used only when an in-app caller supplied a callback and
                // non-empty descriptions; otherwise the built-in table is used.
                if (mPermissionInterface != null && curPermissionTitleDesc != null && curPermissionTitleDesc.length > 0) {
                    //业务方有配置权限申请提示，读取配置的权限相关描述
                    int index1 = -1;
                    // Linear search for the current permission's position in the business list;
                    // index1 stays -1 when it is absent.
                    for (int i = 0; i < mPermissionInterface.getPermissions().length; i++) {
                        if (mPermissionInterface.getPermissions()[i].equals(curPermission)) {
                            index1 = i;
                            break;
                        }
                    }
                    int index = index1;
                    if (index != -1 && index < curPermissionTitleDesc.length) {
                        // Splitting "存储权限 保存数据" gives two parts and both are shown; a description
                        // with an extra space gives three parts and the banner is hidden.
                        String[] docItemArray = curPermissionTitleDesc[index].split(" ");
                        if (docItemArray.length == 2) {
                            curPermissionTitle = docItemArray[0];
                            permissionDesc = docItemArray[1];
                        }
                    }
                } else {//业务方没有配置权限申请提示，读取内置的描述来展示
                    int permissionIndex = -1;
                    // Both storage permissions share index 1, and any permission not listed here,
                    // such as coarse location, leaves the index at -1 and hides the banner.
                    switch (curPermission) {
                        case Manifest.permission.READ_PHONE_STATE:
                            permissionIndex = 0;
                            break;
                        case Manifest.permission.READ_EXTERNAL_STORAGE:
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            permissionIndex = 1;
                            break;
                        case Manifest.permission.ACCESS_FINE_LOCATION:
                            permissionIndex = 2;
                            break;
                    }
                    if (permissionIndex != -1) {
                        curPermissionTitle = permissionNames[permissionIndex];
                        if (isGameApp()) {
                            permissionDesc = permissionContents[permissionIndex];
                        } else {
                            permissionDesc = appPermissionContents[permissionIndex];
                        }
                    }
                }

                // Both a title and a description are needed; if either is missing the banner is
                // hidden, not shown half filled.
                if (!TextUtils.isEmpty(curPermissionTitle) && !TextUtils.isEmpty(permissionDesc)) {
                    COMLogger.logTaggedDebug("COM-PermissionRequestManager", "onResume....show:" + curPermissionTitle
                            + "<.permissionDesc.>" + permissionDesc);
                    topDesc.setVisibility(View.VISIBLE);
                    permissionNameTv.setText(curPermissionTitle);
                    permissionContentTv.setText(permissionDesc);
                } else {
                    //当前权限没有描述，隐藏desc view
                    COMLogger.logTaggedDebug("COM-PermissionRequestManager", "当前权限未配置描述，隐藏权限描述..>" + curPermission);
                    topDesc.setVisibility(View.GONE);
                }
            }
        } else {
            COMLogger.logTaggedDebug("COM-PermissionRequestManager", "onResume....hide");
            topDesc.setVisibility(View.GONE);
        }
    }

    /**
     * 判断如果满足在线配置的启动天数限制，则不申请权限
     * 获取到申请权限的设定，判断startNotRequestPermission配置是否为true，如果是，则直接走initAfterPermission方法，返回true
     * 如果允许申请权限，返回false
     */
    private boolean checkInitIsInLimit() {
        // After a request has started, repeat calls only remove the overlay and do not fire the
        // finish listener again.
        if (haveDoRequest) {
            COMLogger.logTaggedDebug("COM-PermissionRequestManager","haveDoRequest");
            removeInterruptView();
            return true;
        }
        if (isInLimit) {
            COMLogger.logTaggedDebug("COM-PermissionRequestManager", "启动天数小于限制天数，不申请权限");
            removeInterruptView();
            return true;
        }
        // Below API 23 permissions are granted at install, so there is nothing to request at
        // runtime.
        if (Build.VERSION.SDK_INT < 23) {
            COMLogger.logTaggedDebug("COM-PermissionRequestManager", "不需要申请权限");
            initAfterPermission();
            return true;
        } else {
            if (isNoNeedPermissionChannel()) {
                COMLogger.logTaggedDebug("COM-PermissionRequestManager","google&oppo海外 不需要申请权限");
                initAfterPermission();
                return true;
            }
            // The checks run in this order: channel, recent request, remote switch, then missing
            // permissions and launch days; the first match finishes the flow.
            if (isAtPermissionFrequencyControl()) {//如果在申请权限时间限制范围内
                COMLogger.logTaggedDebug("COM-PermissionRequestManager", "权限申请控制频率范围内");
                initAfterPermission();
                return true;
            }
            if (ConstantReader.getAdsBoolean("startNotRequestPermission", false)) {
                COMLogger.logTaggedDebug("COM-PermissionRequestManager", "已配置不申请权限");
                initAfterPermission();
                return true;
            }
            //判断是否需要申请权限
            initPermissionHelper();
            // The helper works out the missing permissions from the wrapper callback's
            // getPermissions, so this depends on initPermissionHelper having just run.
            String[] missingPermissions = mPermissionHelper.getMissingPermissions();
            if (missingPermissions == null || missingPermissions.length == 0) {
                //不需要去申请权限
                COMLogger.logTaggedDebug("COM-PermissionRequestManager", "没有需要申请的权限");
                initAfterPermission();
                return true;
            } else {
                // The launch-day limit is read only once per instance; a later call that reaches
                // here skips the check even if isInLimit was left false.
                if (!haveCheckConfig) {
                    int limit = ConstantReader.getAdsInt("ConstPermissionLimitDays", DEFAULT_LIMIT_DAYS);
                    if (limit < 0)
                        limit = DEFAULT_LIMIT_DAYS;
                    // A non-empty online value overrides the constant; for example "3" with 1
                    // launch day sets isInLimit and skips the request.
                    String limitStr = ConfigStore.getOnlineConfig("OnlinePermissionLimitDays");
                    if (!TextUtils.isEmpty(limitStr)) {
                        try {
                            limit = Integer.parseInt(limitStr);
                            COMLogger.logTaggedDebug("COM-PermissionRequestManager", "获取到在线参数配置的延时时长delayTime：" + limit);
                        } catch (Exception e) {
                            COMLogger.logErrorTagged("COM-PermissionRequestManager","在线参数配置异常：" + limitStr);
                            e.printStackTrace();
                            // A value that cannot be parsed sets the limit to -1, so the
                            // comparison below only holds for a launch-day count under -1.
                            limit = -1;
                        }
                    }
                    haveCheckConfig = true;
                    //获取该包的启动天数
                    int launchDays = AppInfoProvider.getInstance().getLaunchDays(AppHelper.getApplication());
                    if (launchDays < limit) {
                        isInLimit = true;
                        COMLogger.logErrorTagged("COM-PermissionRequestManager",
                                "启动天数小于限制天数，不申请权限..launchDay>" + launchDays + "<.limitDays..>" + limit);
                        initAfterPermission();
                        return true;
                    }
                }

            }
        }
        // False means the caller should go ahead and show the banner and request permissions.
        return false;
    }

    /**
     * 过滤权限列表，只保留白名单内的权限
     *
     * @param basePermissions 默认权限列表
     * @return basePermissions的子集
     */
    private String[] filterPermissionWhiteList(String[] basePermissions) {
        // Keeps the input order and drops anything outside the five storage, phone and location
        // permissions; for example [CAMERA, READ_PHONE_STATE] gives [READ_PHONE_STATE].
        List<String> resultPermissions = new ArrayList<>();

        // Below API 23 nothing is added, so the result is an empty array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> whiteList = Arrays.asList(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            );

            for (String basePermission : basePermissions) {
                if (whiteList.contains(basePermission)) {
                    resultPermissions.add(basePermission);
                }
            }
        }

        String[] tmpArray= {};
        return resultPermissions.toArray(tmpArray);
    }

    /**
     * 所有权限处理完毕后的回调，返回相关的监听
     */
    private void initAfterPermission() {
        // The launch listener is cleared after it runs, so later calls to this method only remove
        // the overlay.
        if (permissionResultInterface != null) {
            permissionResultInterface.onPermissionFinished();
            permissionResultInterface = null;
        }
        //回调后移除遮挡view
        removeInterruptView();
    }


    private void initPermissionHelper() {
        if (this.mPermissionHelper != null) {
            return;
        }

        // The wrapper picks the permission list and, when results arrive, records the time,
        // finishes the launch flow and then passes the result on to the business callback.
        this.mPermissionHelper = new PermissionHelper(mActivity, new PermissionCallback() {
            @Override
            public String[] getPermissions() {
                // The whitelisted config list is used only when no business callback is set; a
                // business list replaces it entirely, without filtering.
                String[] permissions = PermissionConfig.getRequiredPermissions();
                permissions=filterPermissionWhiteList(permissions);

                //业务方传入了权限配置时，以业务方的配置为准
                if (mPermissionInterface != null) {
                    permissions = mPermissionInterface.getPermissions();
                }
                if (permissions.length > 0) {
                    for (String permission : permissions) {
                        COMLogger.logTaggedDebug("COM-PermissionRequestManager","需要申请的权限:" + permission);
                    }
                }
                return permissions;
            }

            @Override
            public void onPermissionsResult(String[] missingPermissions) {
                if (missingPermissions == null || missingPermissions.length == 0) {
                    COMLogger.logTaggedDebug("COM-PermissionRequestManager","全部授权成功");
                } else {
                    COMLogger.logTaggedDebug("COM-PermissionRequestManager","权限有缺失");
                }

                hideTips();
                //每次申请权限完后 ，记录时间
                PreferenceStore.getInstance().putLong(PERMISSION_LAST_REQUEST_TIME, System.currentTimeMillis() / 1000);

                AppHelper.getInstance().notifyExitListeners();

                // The launch listener and overlay are handled before the business callback is told
                // the result.
                initAfterPermission();
                //业务回调
                PermissionCallback permissionCallback = mPermissionInterface;
                if (permissionCallback != null) {
                    permissionCallback.onPermissionsResult(missingPermissions);
                }
            }

            @Override
            public String[] getPermissionTitleDesc() {
                // The helper gets no descriptions from here; requestAppPermission reads them from
                // the business callback into curPermissionTitleDesc instead.
                return null;
            }
        });
    }

    /**
     * 初始化权限desc
     */
    private void initTopDescView() {
        //foreign 不在启动页申请权限，不需要details页
        if (RegionUtil.isForeign()) {
            COMLogger.logTaggedDebug("COM-PermissionRequestManager","in Foreign not init top view");
            return;
        }
        COMLogger.logTaggedDebug("COM-PermissionRequestManager","initTopDescView");

        int layoutId = ResourceUtils.getResourceId("layout", "top_permission_desc");
        // The layout and ids are looked up by name at runtime, and the banner is added on top of
        // the activity's content at full width.
        topDesc = View.inflate(mActivity, layoutId, null);

        int textId = ResourceUtils.getResourceId("id", "permission_name_tv");
        permissionNameTv = topDesc.findViewById(textId);
        int tittleId = ResourceUtils.getResourceId("id", "permission_content_tv");
        permissionContentTv = topDesc.findViewById(tittleId);
        // Starts hidden; checkCurPermission makes it visible only while a request is under way.
        topDesc.setVisibility(View.GONE);

        mActivity.addContentView(topDesc, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        COMLogger.logTaggedDebug("COM-PermissionRequestManager", "addContentView.....");
    }

    /*********************************************  判断条件 - controller **********************************************/

    /**
     * 判断是否是 控制频率 范围内
     */
    private boolean isAtPermissionFrequencyControl() {
        // Zero means no request has been recorded yet, so frequency control does not apply.
        long second = PreferenceStore.getInstance().getLong(PERMISSION_LAST_REQUEST_TIME, 0);
        COMLogger.logTaggedDebug("COM-PermissionRequestManager",  "isAtPermissionFrequencyControl second == " + second);
        if (second > 0) {
            long curSecond = System.currentTimeMillis() / 1000;
            long diffSecond = curSecond - second;
            // Whole 24-hour periods, rounded down; a request 36 hours ago gives 129600 s, which is
            // 1 day and so inside the limit, while 50 hours gives 2 days and is outside it.
            long diffDay = diffSecond / 3600 / 24;//几个24小时
            int frequencyDay = 2;
            COMLogger.logTaggedDebug("COM-PermissionRequestManager", "isAtPermissionFrequencyControl diff day == " + diffDay);
            //如果上次请求权限到现在的时间在 定义的 天数范围内 则不需要再次请求了
            return diffDay >= 0 && diffDay < frequencyDay;
        }
        return false;
    }

    private boolean isGameApp() {
        if (ConstantReader.getAdsBoolean("HiddenYouxiBeian", false)) {
            return false;
        } else {
            // Unless the HiddenYouxiBeian switch is on, the app counts as a game when AppHelper
            // reports it enabled, which selects the game wording for descriptions.
            return AppHelper.getInstance().isEnabled();
        }
    }

    /**
     * 判断 渠道 是否 为不需要 动态申请权限的渠道
     */
    private boolean isNoNeedPermissionChannel() {
        String channelName = ChannelUtil.getInstance().getChannel();
        // This is a substring match, so any channel name containing "google" or "oppo_foreign"
        // skips runtime requests.
        if (!TextUtils.isEmpty(channelName)
                && (channelName.contains(market_channel_google)
                || channelName.contains(market_channel_oppo_foreign)
        )) {
                COMLogger.logTaggedDebug("COM-PermissionRequestManager", "当前市场渠道不主动申请权限..>" + channelName);
                return true;
        }
        return false;
    }

    //延迟移除遮挡view
    private void removeInterruptView() {
        COMLogger.logTaggedDebug("COM-PermissionRequestManager", "removeInterruptView");
        if (interruptView != null) {
            // Removal is posted to run 500 ms later through a Handler on the calling thread's
            // looper; the field is rechecked because it may already be cleared.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (interruptView != null) {
                        ViewGroup parent = (ViewGroup) interruptView.getParent();
                        if (parent != null) {
                            COMLogger.logTaggedDebug("COM-PermissionRequestManager", "remove success");
                            parent.removeView(interruptView);
                        }
                        interruptView = null;
                    }
                }
            }, 500);
        }
    }

    /**
     * 应用内申请权限
     *
     * @param isNeedFrequencyControl 是否需要 根据控制频率 权限申请判断
     */
    private void requestAppPermission(PermissionCallback mPermissionInterface, boolean isNeedFrequencyControl) {
        // Nothing happens, and no callback fires, when there is no live activity.
        if (mActivity == null || mActivity.isFinishing()) {
            COMLogger.logErrorTagged("COM-PermissionRequestManager","activity  为空 或 正在结束");
            return;
        }
        COMLogger.logTaggedDebug("COM-PermissionRequestManager", "应用开始检查权限申请");
        //持久化权限 监听回调接口，配置监听的权限，权限结果等
        this.mPermissionInterface = mPermissionInterface;
        // When frequency limits apply and a short path was taken, the caller still gets the
        // current missing permissions right away.
        if (isNeedFrequencyControl && checkInitIsInLimit()) {
            COMLogger.logTaggedDebug("COM-PermissionRequestManager", "checkInitIsInLimit");
            initPermissionHelper();
            mPermissionInterface.onPermissionsResult(mPermissionHelper.getMissingPermissions());
            return;
        }

        initPermissionHelper();
        // Descriptions must be read before the banner is built so checkCurPermission can match
        // them against the business list.
        this.curPermissionTitleDesc=mPermissionInterface.getPermissionTitleDesc();
        initTopDescView();
        setLifecycleListener();
        startRequestPermission();
    }

    /**
     * 申请 游戏权限 ，启动页
     */
    private void requestGamePermission() {
        // The full-screen overlay is added first so the launch screen ignores touches until the
        // flow finishes or is skipped.
        addInterruptView();
        COMLogger.logTaggedDebug("COM-PermissionRequestManager", "游戏开始检查权限申请");
        if (checkInitIsInLimit()) {
            COMLogger.logTaggedDebug("COM-PermissionRequestManager", "checkInitIsInLimit");
            return;
        }

        initTopDescView();
        setLifecycleListener();
        startRequestPermission();
    }

    /**
     * 设置启动页生命周期相关的监听，是否显示提示view
     */
    private void setLifecycleListener() {
        //foreign 不在启动页触发权限申请，避免依赖监听
        if (RegionUtil.isForeign()) {
            COMLogger.logTaggedDebug("COM-PermissionRequestManager","in Foreign not set listener");
            return;
        }

        // Another listener is registered on each call; it reacts to every activity's resume and
        // pause, so the banner follows the activity being covered and uncovered by the system
        // permission dialog.
        AppHelper.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                COMLogger.logTaggedDebug("COM-PermissionRequestManager", "onActivityResumed");
                checkCurPermission();
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                COMLogger.logTaggedDebug("COM-PermissionRequestManager", "onActivityPaused");
                checkCurPermission();
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    private void startRequestPermission() {
        //开始申请权限，权限申请提示desc显示
        COMLogger.logTaggedDebug("COM-PermissionRequestManager","开始申请权限");
        // The flags are set before the request so re-entrant checks short-circuit and the banner
        // shows right away for the first permission.
        haveDoRequest = true;
        needShowTips = true;
        mPermissionHelper.requestPermissions();
        checkCurPermission();
    }

    //添加拦截触摸事件的遮挡view
    public void addInterruptView() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (interruptView != null) {
            return;
        }

        COMLogger.logTaggedDebug("COM-PermissionRequestManager", "addInterruptView");
        // The blank view returns true from every touch, so the screen beneath it receives no
        // input; a second call while it exists does nothing.
        interruptView = new View(mActivity);

        interruptView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                COMLogger.logTaggedDebug("COM-PermissionRequestManager", "onTouch");
                return true;
            }
        });
        mActivity.addContentView(interruptView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Called when results arrive; clearing needShowTips keeps later lifecycle events from showing
     * the banner again.
     */
    public void hideTips() {
        needShowTips = false;
        if (topDesc != null) {
            COMLogger.logTaggedDebug("COM-PermissionRequestManager","....hideTips");
            topDesc.setVisibility(View.GONE);
        }
    }

    @Override
    public void checkRequestPermission( Activity act,PermissionResultListener permissionResultListener) {
        mActivity=act;
        this.permissionResultInterface = permissionResultListener;
        // When AppHelper is not enabled the launch flow finishes at once with no request and no
        // overlay.
        if (AppHelper.getInstance().isEnabled()) {
            requestGamePermission();
        } else {
            initAfterPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results that arrive before any helper exists are dropped.
        if (this.mPermissionHelper != null) {
            this.mPermissionHelper.handleRequestResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void requestPermission(PermissionCallback mPermissionListener) {
        // Asks every time, ignoring the launch-day, channel and frequency limits.
        requestAppPermission(mPermissionListener, false);
    }

    @Override
    public void requestPermissionWithFrequencyLimit(PermissionCallback mPermissionListener) {
        // Applies the same short-path checks as the launch flow before asking.
        requestAppPermission(mPermissionListener, true);
    }
}
