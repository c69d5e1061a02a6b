/*
 * Builds the splash screen on the start activity: it sets the layout, picks a background, shows a
 * channel logo and fills in the notice text. The background is one of four drawables, chosen by
 * orientation and channel. In pure mode its bg layer may be replaced by a configured color. The
 * notice text appears only for the default app location, outside pure mode, and when config does
 * not hide it; it sits a fraction of the screen height above the bottom. The notch size is
 * requested last and only logged.
 */
package com.common.tasks;

import activity.BaseActivity;

import app.context.ConstantReader;
import app.util.ChannelUtil;
import app.util.COMLogger;
import app.util.CommonUtil;
import app.util.NotchSizeCallback;
import app.util.NotchScreenHelper;
import app.util.PureModeChecker;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.common.BaseHelper;
import com.common.common.R;
import com.common.common.UserApp;
import com.common.tasker.Task;

import launch.StartActivity;

import sdk.NoticeTextProvider;

import resource.ResourceUtils;

import holder.ActivityHolder;

public class StartLayoutTask extends Task {
    private String TAG = "Launch-StartLayoutTask";

    /**
     * The task is skipped without a start activity, since run sets that activity's content view.
     */
    @Override
    public boolean getCanRunCondition() {
        return ActivityHolder.getInstance().getPrimary() != null;
    }

    @Override
    public void notifyNotRunConditionMakeEffect() {
        COMLogger.logTaggedDebug("TaskerDispatcher", "Meet condition of skip task，【" + mName + "】.");
    }

    @Override
    public void run() {
        // 是否是纯净版
        boolean isPureMode = PureModeChecker.isPureMode();
        BaseActivity baseAct = (StartActivity) ActivityHolder.getInstance().getPrimary();
        if (baseAct != null) {
            // The content view is set first because every findViewById call below looks inside
            // this layout.
            baseAct.getAct().setContentView(R.layout.activity_start);

            int mPhoneHeight = BaseHelper.getScreenHeight(baseAct.getAct());
            boolean isPortrait = BaseHelper.isPortrait(baseAct.getAct());
            //获取布局
            RelativeLayout mWelcomeLayout = baseAct.getAct().findViewById(R.id.act_image_show);
            boolean isJpChannel = false;
            // A channel name containing "google" or "foreign" selects the JP background set.
            if(UserApp.curApp().getAppChannel().contains("google") || UserApp.curApp().getAppChannel().contains("foreign")) {
                isJpChannel = true;
            }
            // Portrait uses the full background and landscape the head one, each with a JP form.
            // For example, landscape with a "foreign" channel gives appbg_jp_head_ryo.
            int bgId = isPortrait ? (isJpChannel ? R.drawable.appbg_jp_ryo : R.drawable.appbg_ryo) : (isJpChannel ? R.drawable.appbg_jp_head_ryo : R.drawable.appbg_head_ryo);
            Drawable drawable = baseAct.getAct().getResources().getDrawable(bgId);

            if(isPureMode) {
                // Recoloring needs both PureModeChecker and the PureMode config entry to be true.
                boolean isPure = ConstantReader.getAdsBoolean("PureMode", false);
                int channelId = ChannelUtil.getInstance().getChannelId();
                COMLogger.logTaggedDebug(TAG,"pureMode:" + isPure + ",channelId:" + channelId);
                if(isPure) {
                    // A negative channel ID is clamped to 0, so it picks the first color.
                    if (channelId < 0) {
                        channelId = 0;
                    }
                    ////获取配置
                    String bgColor = ConstantReader.getAdsString("PureBgColor", "");
                    COMLogger.logTaggedDebug(TAG,"bgColor:" + bgColor);
                    // Colors are ':'-separated, one per channel ID, and IDs past the end fall back
                    // to the first entry. For example, "#FFFFFF:#000000" gives "#000000" for ID 1
                    // and "#FFFFFF" for ID 5. An empty setting splits into one empty entry, which
                    // skips recoloring.
                    String[] colors = bgColor.split(":");
                    String resultColor = null;
                    if (channelId >= colors.length) {
                        resultColor = colors[0];
                    } else {
                        resultColor = colors[channelId];
                    }
                    COMLogger.logSdkDebug("resultColor:" + resultColor);

                    if (!TextUtils.isEmpty(resultColor)) {
                        // A second getDrawable result is cast to LayerDrawable, so the chosen
                        // background resource must be a layer list with a layer whose id is bg.
                        LayerDrawable layerDrawable = (LayerDrawable) baseAct.getAct().getResources().getDrawable(bgId);
                        int color = Color.parseColor(resultColor);
                        ColorDrawable colorDrawable = new ColorDrawable(color);

                        // 查找 id为bg的图层，设置为colorDrawable
                        int id = ResourceUtils.getResourceId("id", "bg");
                        layerDrawable.setDrawableByLayerId(id, colorDrawable);
                        drawable = layerDrawable;
                    }
                }
            }

            // setBackground exists from API 16 on; older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mWelcomeLayout.setBackground(drawable);
            } else {
                mWelcomeLayout.setBackgroundDrawable(drawable);
            }

            //显示渠道图标
            String uriString = "res://drawable/cl_" + UserApp.curApp().getUmengChannel().toLowerCase();
            // Looks up a drawable named cl_ plus the lowercased channel. A positive id shows the
            // logo; otherwise the view is removed with GONE.
            int mChannelLogoImgResId = ResourceUtils.getDrawableId(uriString);
            ImageView mChannelLogoImgView = baseAct.getAct().findViewById(R.id.imv_logo);
            if (mChannelLogoImgResId > 0) {
                mChannelLogoImgView.setImageResource(mChannelLogoImgResId);
                mChannelLogoImgView.setVisibility(View.VISIBLE);
            } else {
                mChannelLogoImgView.setVisibility(View.GONE);
            }
            //版权说明
            TextView welcomeText = baseAct.getAct().findViewById(R.id.welcome_text);
            // The text shows only when AppLocation is 0, pure mode is off and HiddenYouxiBeian is
            // false.
            if ((ConstantReader.getAdsInt("AppLocation", 0) == 0) && !isPureMode && !ConstantReader.getAdsBoolean("HiddenYouxiBeian", false)) {
                welcomeText.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL , RelativeLayout.TRUE);// 设置此属性才能居中
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);

                float welcomeTextPos = 0.2f;
                if(isPortrait) {
                    welcomeTextPos = 0.2f;
                } else {
                    welcomeTextPos = 0.18f;
                }
                // The bottom margin is a share of screen height: 20% in portrait and 18% in
                // landscape. For example, a 2000 px portrait screen gives 400 px.
                layoutParams.bottomMargin = (int) (mPhoneHeight * welcomeTextPos);

                welcomeText.setLayoutParams(layoutParams);

                // 10 dp is converted to pixels and then to sp before being passed to setTextSize.
                welcomeText.setTextSize(CommonUtil.px2sp(baseAct.getAct(), CommonUtil.dp2px(baseAct.getAct(), 10)));
                welcomeText.setText(baseAct.getResources().getString(R.string.welcome_into_def));
                // 附加提示(如包规范的提示信息)
                String noticeTextStr = NoticeTextProvider.getNoticeText(baseAct.getAct());

                // The notice text is appended on a new line only when non-empty, and
                // getShiLingTiShi's result is handled the same way after it.
                if (!TextUtils.isEmpty(noticeTextStr)) {
                    welcomeText.setText(welcomeText.getText().toString() + "\n" + noticeTextStr);
                }
                String shiLingTiShi = getShiLingTiShi(isPortrait);

                if (!TextUtils.isEmpty(shiLingTiShi)){
                    welcomeText.setText(welcomeText.getText().toString() + "\n"+ shiLingTiShi);
                }
            } else {
                // INVISIBLE keeps the text view's space in the layout, unlike the logo's GONE.
                welcomeText.setVisibility(View.INVISIBLE);
            }
            // The notch height is only logged; the layout above does not use it.
            NotchScreenHelper.getInstance(baseAct.getAct())
                    .getNotchSize(baseAct.getAct(), new NotchSizeCallback() {
                        @Override
                        public void onComplete(int height) {
                            UserApp.LogD(TAG, "WelcomeAct获取刘海屏高度：" + height);
                        }
                    });
        }
    }

    private String getShiLingTiShi(boolean isPortrait) {
        return "";
    }
}
