/*
 * Pairs a user ID with a date-time value, both boxed Long that stay null until set; the accessor
 * names keep the m prefix of the fields.
 */
package com.rennetra.model;

public class PoweredByPopupShowedUsersModel {

    private Long mShowedDateTime;
    private Long mShowedUserID;

    public Long getmShowedDateTime() {
        return mShowedDateTime;
    }

    public void setmShowedDateTime(final Long mShowedDateTime) {
        this.mShowedDateTime = mShowedDateTime;
    }

    public Long getmShowedUserID() {
        return mShowedUserID;
    }

    public void setmShowedUserID(final Long mShowedUserID) {
        this.mShowedUserID = mShowedUserID;
    }
}
