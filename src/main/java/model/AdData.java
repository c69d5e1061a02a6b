package model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * API 广告服务返回的一条广告（json 字段同名）：图片或视频素材、落地页与视频播放信息，图标广告时为图标列表
 */
public class AdData {

    public String id;
    //图片素材地址
    public String img;
    //视频素材地址
    public String video;
    //点击打开的地址及打开方式
    public String url;
    public int urlAtt;
    public int clickPosType;
    public String deepLink;
    public ArrayList<String> deepLinks = new ArrayList<>();
    public String dlPkg;
    //视频时长、关闭前至少展示的时间（秒）
    public int duration;
    public int keep;
    //视频开始、结束卡片与图标素材地址
    public String cadStart;
    public String cadEnd;
    public String icon;
    public String title;
    public String subhead;
    public String text;
    public boolean offline;
    //播放到这些进度（百分比）、事件（start、complete）时上报的事件名，点击的监测地址
    public HashMap<String, String> pgtMap = new HashMap<>();
    public HashMap<String, String> evtMap = new HashMap<>();
    public HashMap<String, String> trackMap = new HashMap<>();
    public List<IconItem> icons = new ArrayList<>();
    private boolean dbtApiResponse;
    private boolean isVideoAd;
    private int width;
    private int height;

    public boolean getDbtApiResponse() {
        return dbtApiResponse;
    }

    public boolean getIsVideoAd() {
        return isVideoAd;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
