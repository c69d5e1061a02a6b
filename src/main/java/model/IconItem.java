package model;

/**
 * 图标广告中的一个图标：名称、图标图片与点击打开的地址，按 priority 升序排列
 */
public class IconItem {

    private String id;
    private int priority;
    public String name;
    public String img;
    public String url;

    public String getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }
}
