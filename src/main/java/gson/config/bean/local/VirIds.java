package gson.config.bean.local;

/**
 * 联运平台的虚拟广告位 id
 */
public class VirIds {
    public int platformId;
    public String adzPlat;
    public String virId;
    //1 为竞价
    public int bidding;

    public int getPlatformId() {
        return platformId;
    }

    public String getAdzPlat() {
        return adzPlat;
    }

    public String getVirId() {
        return virId;
    }

    public int getBidding() {
        return bidding;
    }

}
