/*
 * Pending notification actions, each holding its own name as a string.
 */
package com.ralroza.mp3editor.utils;

public enum NotificationAction {
  OPEN_PAYWALL_ON_OPEN("OPEN_PAYWALL_ON_OPEN"),
  DEEP_LINK("DEEP_LINK");
  public String value;

  NotificationAction(String value) {
    this.value = value;
  }
}
