/*
 * Action variant that also carries an ActionType (toast, confirm, dialog or finish). The type is
 * set by a setter after construction and stays null until set.
 */
package com.bralanix.accountBase.events;

public final class UserAwareAction<T> extends Action<T> {

    private ActionType actionType;

    public UserAwareAction() {}

    public UserAwareAction(T value) {
        super(value);
    }

    public final ActionType getActionType() {
        return actionType;
    }

    public final void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public enum ActionType {
        TOAST,
        CONFIRM,
        DIALOG,
        FINISH
    }

}
