/*
 * Shows interstitial ads: image, GIF and HTML creatives are centered and scaled to fit within 80%
 * of the screen width and height, and video creatives are handled through a VideoController.
 * Image-text and text creatives are rejected as request failures. For video, doVideo loads the
 * material and reports the result through setAdStatus. showView then registers this view with
 * AdManager, packs the controller's data into a Bundle and starts VideoAct. Click, completion and
 * close events come back through the EventBus subscriber until removeVideo unregisters the view.
 * setClsBtn stores the style and size that the close-button getters read.
 */
package ad.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.common.UserApp;
import com.self.api.act.VideoAct;
import com.self.api.base.BaseView;
import com.self.api.video.VideoSubscribeEvent;

import core.AdEventListener;
import core.AppLog;
import core.DeviceInfo;
import core.EventReporter;

import video.VideoController;

import manager.AdManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用插屏广告
 */
public class InterstitialView extends BaseView {

    private static final String ADAPTERTYPE = "itst";

    /**
     * Close-button style from setClsBtn: 1 places the button inside the ad view, 2 places it
     * outside, and any other value leaves the base-class choices in effect.
     */
    private int mClsPosition = 0;
    /**
     * Close-button size from setClsBtn; the width getter uses it only when it is above 10.
     */
    private int mWidth = 0;

    private VideoController mVideoController;

    public InterstitialView(Context context, int apiID, String ppos, String cid, AdEventListener listener) {
        super(context, ADAPTERTYPE, apiID, ppos, cid, listener);
    }

    /**
     * Runs only while the Activity is not finishing. Compares aspect ratios: an image wider than
     * the 80% box is scaled to maxW, otherwise to maxH. Example: on a 1080x1920 screen the box is
     * 864x1536 (0.5625), so a 600x400 image (1.5) gets ratio 864/600 = 1.44 and is shown at
     * 864x576. The image is added first, and the logo, ad label and close button are then added
     * around it.
     */
    @Override
    public void addImages(Bitmap imgBitmap) {

        if (ctx != null && !((Activity) ctx).isFinishing()) {
            AppLog.LogD(ADAPTERTYPE, "\u56fe\u7247\u5e7f\u544a\u83b7\u53d6\u6210\u529f,\u5f00\u59cb\u586b\u5145\u56fe\u7247\u5e7f\u544a");
            int orWidth = imgBitmap.getWidth();
            int orHeight = imgBitmap.getHeight();
            int maxW = (int) (DeviceInfo.getDeviceSceenWidth(ctx) * 0.8);//最大宽度
            int maxH = (int) (DeviceInfo.getDeviceSceenHeight(ctx) * 0.8);//最大高度
            float imgBiLV = (float) orWidth / orHeight;//原图比例
            float tarBiLV = (float) maxW / maxH;//限制比例
            float ratio = 1f;
            if (imgBiLV > tarBiLV) {
                ratio = maxW / (float) orWidth;//等比压缩比例
            } else {
                ratio = maxH / (float) orHeight;//等比压缩比例
            }
            int layoutW = (int) (orWidth * ratio);
            int layoutH = (int) (orHeight * ratio);
            //设置图片layoutparams
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(layoutW, layoutH);
            imgParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            imgParams.setMargins(0, 0, 0, 0);

            ImageView img = new ImageView(ctx);
            img.setImageBitmap(imgBitmap);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setId(100);
            img.setPadding(0, 0, 0, 0);
            rootView.addView(img, imgParams);

            // The logo is added only when getDbtApiResponse() is false.
            if(!data.getDbtApiResponse()){
                addLogo(img);
            }

            addAdsFont();

            addCloseButton(img);

            img.setOnTouchListener(onTouchListener);
            super.addImages(null);
        }
    }

    /**
     * Ignores r and attaches the rootView field at full size. Any previous parent is removed
     * first, because adding a View that already has a parent throws IllegalStateException.
     */
    @Override
    public void addRootView(RelativeLayout r) {
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Semi-transparent black backdrop; the touch listener returns true, so all touches are
        // consumed and do not fall through to the views below.
        rootView.setBackgroundColor(0xb0000000);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        if (rootView != null && rootView.getParent()!= null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) parent.removeView(rootView);
        }
        AppLog.LogD(ADAPTERTYPE, "addRootView rootView "+rootView);
        addView(rootView, rootLayoutParams);
    }

    @Override
    public void doImageTxt(Bitmap bitmap) {
        // Image-text creatives end as RequestFail right away, with no layout attempted.
        setAdStatus(AdStatus.RequestFail, "\u63d2\u5c4f\u6682\u4e0d\u652f\u6301\u4f7f\u7528\u56fe\u6587\u62fc\u88c5\u5e7f\u544a");
    }

    @Override
    public void doTxt() {
        // Text creatives are rejected the same way as image-text ones.
        setAdStatus(AdStatus.RequestFail, "\u63d2\u5c4f\u6682\u4e0d\u652f\u6301\u4f7f\u7528\u6587\u672c\u62fc\u88c5\u5e7f\u544a");
    }

    @Override
    public void doVideo() {
        // Reports data handling, creates the controller and loads the video. LoadSuccess maps true
        // to RequestSuccess and false to RequestFail, sending the fail event first in the false
        // case.
        AppLog.LogD(ADAPTERTYPE, "\u5f00\u59cb\u5904\u7406\u89c6\u9891\u505a\u63d2\u5c4f\u5e7f\u544a");
        EventReporter.getInstance().reportEvent(EventReporter.api_ad_handle_data, positionType, mApiID, mLocationID);
        mVideoController = new VideoController(ctx);
        mVideoController.setVideoData(data);
        mVideoController.setVideoStateListener(new VideoController.VideoStateListener() {
            @Override
            public void LoadSuccess(Boolean isOk) {
                if (isOk) {
                    EventReporter.getInstance().reportEvent(EventReporter.api_ad_handle_data_success, positionType, mApiID, mLocationID);
                } else {
                    EventReporter.getInstance().reportEvent(EventReporter.api_ad_handle_data_fail, positionType, mApiID, mLocationID, EventReporter.HandleImageError_Type, "\u89c6\u9891\u89e3\u6790\u5931\u8d25");
                }
                setAdStatus(isOk ? AdStatus.RequestSuccess : AdStatus.RequestFail);
            }
        });
        mVideoController.load();
    }

    @Override
    public int getCloseBtnHeight() {
        // Style 1 gives a square button; style 2 makes the height mWidth*53/32 in integer math.
        // Example: a size of 40 gives 2120/32 = 66.25, which truncates to 66.
        if (mClsPosition == 1) {
            return mWidth;
        } else if (mClsPosition == 2) {
            return mWidth*53/32;
        }
        return super.getCloseBtnHeight();
    }

    @Override
    public int getCloseBtnWidth() {
        // Sizes of 10 or less fall back to the base width while the height override still applies.
        // Example: setClsBtn(1, 8) gives height 8 with the base width.
        if(mWidth > 10) {
            return mWidth;
        }
        return super.getCloseBtnWidth();
    }

    @Override
    public CloseButtomType getCloseButtomType() {
        if (mClsPosition == 1) {
            return CloseButtomType.CLOSEBUTTONTYPE_NORMAL_IN_ADVIEW;
        } else if (mClsPosition == 2) {
            return CloseButtomType.CLOSEBUTTONTYPE_NORMAL_OUT_ADVIEW;
        }
        return super.getCloseButtomType();
    }

    @Override
    public RelativeLayout.LayoutParams getGifParams(byte[] gifbytes) {
        // Decodes the GIF bytes as a Bitmap only to read its dimensions. If decoding returns null,
        // this method returns null; otherwise it uses the same fit-to-80% scaling as addImages.
        Bitmap imgBitmap = BitmapFactory.decodeByteArray(gifbytes, 0, gifbytes.length);
        if(imgBitmap == null)
            return null;
        int width = imgBitmap.getWidth();
        int height = imgBitmap.getHeight();

        AppLog.LogD(ADAPTERTYPE, "width : "+width+" height : "+height);

        int maxW = (int) (DeviceInfo.getDeviceSceenWidth(ctx) * 0.8);//最大宽度
        int maxH = (int) (DeviceInfo.getDeviceSceenHeight(ctx) * 0.8);//最大高度
        float imgBiLV = (float) width / height;//原图比例
        float tarBiLV = (float) maxW / maxH;//限制比例
        float ratio = 1f;

        if (imgBiLV > tarBiLV)
            ratio = maxW / (float) width;//等比压缩比例
        else
            ratio = maxH / (float) height;//等比压缩比例
        int layoutW = (int) (width * ratio);
        int layoutH = (int) (height * ratio);

        RelativeLayout.LayoutParams gifParams = new RelativeLayout.LayoutParams(layoutW, layoutH);
        gifParams.addRule(CENTER_IN_PARENT, -1);
        gifParams.setMargins(0, 0, 0, 0);
        return gifParams;
    }

    @Override
    public RelativeLayout.LayoutParams getHtmlLayoutParams() {
        // Video ads keep the base-class parameters. Otherwise the size comes from data, falling
        // back to 480x700 when either side is 0 or less. Example: in an 864x1536 box, 480x700
        // (0.686) is wider than 0.5625, so ratio = 864/480 = 1.8 and the view is 864x1260.
        if(data.getIsVideoAd()){
            return super.getHtmlLayoutParams();
        }

        int orWidth = data.getWidth();
        int orHeight = data.getHeight();
        if(orWidth <= 0 || orHeight <= 0){
            orWidth = 480;
            orHeight = 700;
        }
        int maxW = (int) (DeviceInfo.getDeviceSceenWidth(ctx) * 0.8);//最大宽度
        int maxH = (int) (DeviceInfo.getDeviceSceenHeight(ctx) * 0.8);//最大高度
        float imgBiLV = (float) orWidth / orHeight;//原图比例
        float tarBiLV = (float) maxW / maxH;//限制比例
        float ratio = 1f;
        if (imgBiLV > tarBiLV) {
            ratio = maxW / (float) orWidth;//等比压缩比例
        } else {
            ratio = maxH / (float) orHeight;//等比压缩比例
        }
        int jinnyW = (int) (orWidth * ratio);
        int jinnyH = (int) (orHeight * ratio);

        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(jinnyW, jinnyH);
        webParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        webParams.setMargins(0, 0, 0, 0);
        AppLog.LogD(ADAPTERTYPE, "html webview size:"+jinnyW+"-"+jinnyH);
        return webParams;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoSubscribe(VideoSubscribeEvent subscribeEvent) {
        // Runs on the main thread. A click maps to ClickAPI with an empty message, a completion
        // maps to Complete, a close event calls close(), and any other value is ignored.
        switch (subscribeEvent) {
            case clickEvent:
                setAdStatus(AdStatus.ClickAPI, "");
                break;
            case completeEvent:
                setAdStatus(AdStatus.Complete);
                break;
            case closeEvent:
                close();
                break;
        }
    }

    @Override
    public void removeVideo() {
        AppLog.LogD(ADAPTERTYPE, "removeVideo");
        // Unregisters from AdManager after the base cleanup, pairing with the register call in
        // showView.
        super.removeVideo();
        AdManager.getInstance().unregister(InterstitialView.this);
    }

    /**
     * 设置关闭按钮信息
     *
     * @param type 关闭按钮样式
     * @param size 关闭按钮大小
     */
    public void setClsBtn(int type, int size) {
        // Both values are only stored here; the close-button getters read them each time they are
        // called.
        mClsPosition = type;
        mWidth = size;
    }

    @Override
    public void showView() {
        // Every Bundle value is read from mVideoController, so doVideo must have created it before
        // showView runs. The view registers with AdManager before VideoAct starts and stays
        // registered until removeVideo.
        AppLog.LogD(ADAPTERTYPE, "showView");
        AdManager.getInstance().register(this);
        //启动视频播放界面
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", mVideoController.getFilePath());
        bundle.putInt("videoDura", mVideoController.getVideoDura());
        bundle.putSerializable("videoPgtMap", mVideoController.getPgtMap());
        bundle.putSerializable("videoEvtMap", mVideoController.getEvtMap());
        bundle.putString("cadStart", mVideoController.getCadStartFile());
        bundle.putString("cadEnd", mVideoController.getCadEndFile());
        bundle.putString("dpUrl", mVideoController.getDeepLink());
        bundle.putSerializable("dpUrlList", mVideoController.getDeepLinkList());
        bundle.putInt("urlAtt", mVideoController.getUrlAtt());
        bundle.putString("urlAtu", mVideoController.getUrlAtu());
        bundle.putInt("clickPosType", mVideoController.getClickPosType());
        bundle.putSerializable("trackMap", mVideoController.getTrackMap());
        bundle.putString("positionType", positionType);
        bundle.putInt("apiId", mApiID);
        bundle.putString("dlpkg", mVideoController.getDlPkg());
        bundle.putInt("keep", mVideoController.getKeepTime());
        bundle.putString("icon", mVideoController.getIconFile());
        bundle.putString("title", mVideoController.getTitle());
        bundle.putString("subtitle", mVideoController.getSubhead());
        bundle.putString("text", mVideoController.getText());
        bundle.putBoolean("isOffline", mVideoController.isOffline());
        bundle.putString("videoMaterialId", mVideoController.getId());

        UserApp.startActivityForResult(ctx, VideoAct.class, false, bundle);

        super.showView();
    }

}
