/* Stand-in for com.google.firebase.inappmessaging.model.InAppMessage (Firebase In-App Messaging): a campaign's message. */
package com.google.firebase.inappmessaging.model;

public class InAppMessage {
    private final String campaignName;
    private final String title;
    private final String body;
    private final Action action;

    public InAppMessage(String campaignName, String title, String body, Action action) {
        this.campaignName = campaignName;
        this.title = title;
        this.body = body;
        this.action = action;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public Action getAction() {
        return action;
    }
}
