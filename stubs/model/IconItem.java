/*
 * Stand-in for the self-API ad library's IconItem: one icon of an icon wall (id and sort priority).
 */
package model;

public class IconItem {

    private String id;
    private int priority;

    public String getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }
}
