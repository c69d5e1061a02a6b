/* Stand-in for com.google.firebase.inappmessaging.model.Action (Firebase In-App Messaging): a message's button. */
package com.google.firebase.inappmessaging.model;

public class Action {
    private final String buttonText;
    private final String actionUrl;

    public Action(String buttonText, String actionUrl) {
        this.buttonText = buttonText;
        this.actionUrl = actionUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
