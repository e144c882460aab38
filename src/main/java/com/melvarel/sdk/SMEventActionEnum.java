/*
 * Names the kinds of event; each event constructor in this package stores one of these in its
 * Action field.
 */
package com.melvarel.sdk;

public enum SMEventActionEnum {
    SetInfo,
    PushReceived,
    PushOpened,
    ClickButton,
    ChangeLocation,
    UserCustomEvent,
    UserRegistration,
    UserUnregistration,
    UserLogin,
    UserLogout,
    ClickButtonCancel,
    InAppOptOut,
    MediaEvent,
    RegionOnEnter,
    RegionOnLeave,
    RegionIntersectionEnter,
    RegionIntersectionExit,
    TriggerExecutionRequest,
}
