/*
 * Stand-in for vivo Push's UPSNotificationMessage (the SDK is not available here).
 * A clicked notification; the app reads nothing from it.
 */
package com.vivo.push.model;

public class UPSNotificationMessage {
}
