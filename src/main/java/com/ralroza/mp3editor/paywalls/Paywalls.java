/*
 * Chooses which paywall to show, and with which URL, at a given moment in the app.
 * getPaywallForAction checks a pending notification action first, then applies per-action rules
 * that read and update an open counter, a first-seen timestamp and a sales-seen flag, all kept in
 * one SharedPreferences file through the helpers below. Every candidate goes through ifValid, so
 * an empty URL produces null instead of a Paywall. The Paywall subclasses carry no extra data;
 * their concrete type alone drives getButtonText, getSourceName and isFromNotification.
 */
package com.ralroza.mp3editor.paywalls;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import paywallconfig.PaywallConfig;

import com.ralroza.mp3editor.MainApplication;
import com.ralroza.mp3editor.utils.NotificationAction;

import java.io.Serializable;

import config.ConfigManager;

public class Paywalls {
  /**
   * Preferences file used by every helper here; renaming it would make existing counters and flags
   * read back as their defaults.
   */
  private static final String PREFS_NAME = "GoProActivity";
  private static final String PREFS_KEY_TIMES_ASKED_TO_BE_SEEN =
      "PREFS_KEY_TIMES_ASKED_TO_BE_SEEN";
  private static final String PREFS_KEY_SALES_HAVE_SEEN =
      "PREFS_KEY_SALES_HAVE_SEEN";
  private static final String PREFS_KEY_SALES_ASKED_TO_BE_SEEN_FIRST_TIME = "PREFS_KEY_SALES_ASKED_TO_BE_SEEN_FIRST_TIME";

  public enum Action {
    DEFAULT,
    // When app is opened
    ON_OPEN,
    ONE_TIME_OFFER,
  }

  /**
   * Returns null when nothing should be shown, which happens for ON_OPEN when no rule matches or
   * when the chosen URL is empty.
   */
  public static Paywall getPaywallForAction(@NonNull Context context, Action action) {
    Paywall paywall = null;
    // Handle notification action
    NotificationAction notificationAction = MainApplication.getPendingAction();
    // clearPending runs whether or not the notification paywall was valid, so the action is
    // consumed once, and an empty payload URL falls through to the normal rules below.
    if (notificationAction != null) {
      String url = MainApplication.getPendingPayload();
      if (notificationAction == NotificationAction.OPEN_PAYWALL_ON_OPEN) {
        paywall = ifValid(new PushPaywall(url));
      } else if (notificationAction == NotificationAction.DEEP_LINK) {
        paywall = ifValid(new DeepLinkPaywall(url));
      }
      MainApplication.clearPending();
    }

    if (paywall != null) {
      return paywall;
    }

    switch (action) {
      case ON_OPEN:
        // Called on every ON_OPEN, including the first, so the stored first-seen time is the time
        // of the first open that reached this point.
        long salesFirstSeenTime = getSalesFirstSeenTime(context);
        // The stored count is returned before increment, so timesAsked is the 1-based number of
        // this open: 1 on the first call, 2 on the second.
        int timesAsked = 1 + getAndIncrementTimesAsked(context);

        // First time
        if (timesAsked == 1) {
          // The first open returns here even if the URL is empty, in which case nothing is shown
          // and the sales rule is not checked.
          return ifValid(new FirstStartPaywall(PaywallConfig.getFirstStartPaywallUrl(context)));
        }

        // If sales paywall is not seen yet
        int salesIntervalHours = PaywallConfig.getSalesDelayHours(context);
        // The delay is counted in milliseconds from the first-seen time, e.g. 24 hours adds
        // 86,400,000 ms; a value of 0 or less disables this rule. The flag is set before ifValid,
        // so an empty sales URL still uses up the one sales showing.
        if (!Paywalls.hasSeenSales(context) && salesIntervalHours > 0
            && salesFirstSeenTime + (salesIntervalHours * 60L * 60L * 1000L)
            < System.currentTimeMillis()) {
          // Set to sales paywall
          Paywalls.markSalesSeen(context);
          return ifValid(new SalesPaywall(PaywallConfig.getSalesPaywallUrl(context)));
        }

        // Without a trailing "n.." entry only exact matches count, e.g. "3,7" shows on opens 3 and
        // 7 and never again.
        String[] periodicTimesFromConfig = PaywallConfig.getPeriodicTimes(context).split(",");
        int repeatFrom = 0;
        int repeatStep = 0;

        // Example: "2,5,10.." shows on opens 2 and 5. It then sets repeatFrom=5 and
        // repeatStep=10-5=5, so it also shows on 10, 15, 20 and so on.
        if (periodicTimesFromConfig.length >= 2
            && periodicTimesFromConfig[periodicTimesFromConfig.length - 1]
            .endsWith("..")) // Trailing "n.." entry: repeat every (n - previous entry) times
        {
          try {
            repeatFrom = Integer.parseInt(periodicTimesFromConfig[periodicTimesFromConfig.length - 2]);
            repeatStep =
                Integer.parseInt(
                    periodicTimesFromConfig[periodicTimesFromConfig.length - 1].substring(0,
                        periodicTimesFromConfig[periodicTimesFromConfig.length - 1].length()
                            - 2)) - repeatFrom;
          } catch (Exception e) {
            // A non-numeric entry disables repeating, while the listed exact numbers still match.
            repeatStep = repeatFrom = 0;
          }
        }

        // The "n.." entry never equals a plain number string, so the open it names is reached only
        // through the repeat rule.
        boolean contains = false;
        String timesAskedToBeSeen = String.valueOf(timesAsked);
        for (String s : periodicTimesFromConfig) {
          if (timesAskedToBeSeen.equalsIgnoreCase(s)) {
            contains = true;
            break;
          }
        }

        // The modulo uses the absolute open count, not the distance from repeatFrom: "3,7,10.."
        // gives repeatFrom 7 and repeatStep 3, so it shows on 9, 12, 15 rather than 10, 13, 16.
        if (contains || (repeatStep > 0 && repeatFrom < timesAsked
            && timesAsked % repeatStep == 0)) {
          return ifValid(new Paywall(PaywallConfig.getPeriodicPaywallUrl(context)));
        }

        // An ordinary open that matches no rule shows nothing; it does not fall back to the
        // default paywall.
        return null;
      case ONE_TIME_OFFER:
        return ifValid(new OneTimeOfferPaywall(PaywallConfig.getOneTimeOfferPaywallUrl(context)));
    }

    // DEFAULT, and an ON_OPEN or ONE_TIME_OFFER never reach here, so only DEFAULT gets the default
    // URL.
    return ifValid(new Paywall(PaywallConfig.getDefaultPaywallUrl(context)));
  }

  /**
   * Only sales and one-time-offer paywalls override the caller's text; every other type, and null,
   * gets defaultText.
   */
  public static String getButtonText(Context context, String defaultText, Paywall paywall) {
    if (paywall instanceof SalesPaywall) {
      return ConfigManager.getSalesButtonText(context);
    } else if (paywall instanceof OneTimeOfferPaywall) {
      return ConfigManager.getOneTimeOfferButtonText(context);
    }
    return defaultText;
  }

  /**
   * Maps four paywall types to fixed labels; a plain Paywall, a SalesPaywall or null keeps the
   * caller's name.
   */
  public static String getSourceName(String sourceName, Paywall paywall) {
    if (paywall instanceof FirstStartPaywall) {
      return "first_start";
    } else if (paywall instanceof OneTimeOfferPaywall) {
      return "offering";
    } else if (paywall instanceof PushPaywall) {
      return "push";
    } else if (paywall instanceof DeepLinkPaywall) {
      return "deep_link";
    }

    return sourceName;
  }

  public static boolean isFromNotification(Paywall paywall) {
    return paywall instanceof PushPaywall || paywall instanceof DeepLinkPaywall;
  }

  /**
   * Initialised lazily: 0 marks "not yet stored", so the first call saves and returns the current
   * time and later calls return that same value.
   */
  public static long getSalesFirstSeenTime(@NonNull Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    long salesFirstSeenTime = prefs.getLong(PREFS_KEY_SALES_ASKED_TO_BE_SEEN_FIRST_TIME, 0);
    if (salesFirstSeenTime == 0) {
      salesFirstSeenTime = System.currentTimeMillis();
      prefs.edit().putLong(PREFS_KEY_SALES_ASKED_TO_BE_SEEN_FIRST_TIME, salesFirstSeenTime).apply();
    }
    return salesFirstSeenTime;
  }

  public static boolean hasSeenSales(@NonNull Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    return prefs.getBoolean(PREFS_KEY_SALES_HAVE_SEEN, false);
  }

  public static void markSalesSeen(@NonNull Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    prefs.edit().putBoolean(PREFS_KEY_SALES_HAVE_SEEN, true).apply();
  }

  /**
   * apply writes to disk asynchronously but updates the in-memory preferences at once, so a call
   * made straight after sees the new count.
   */
  public static int getAndIncrementTimesAsked(@NonNull Context context) {
    SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    int timesAsked = prefs.getInt(PREFS_KEY_TIMES_ASKED_TO_BE_SEEN, 0);
    prefs.edit().putInt(PREFS_KEY_TIMES_ASKED_TO_BE_SEEN, timesAsked + 1).apply();
    return timesAsked;
  }

  /**
   * A null paywall passes through as null; a paywall whose url is null or empty is turned into
   * null.
   */
  public static Paywall ifValid(Paywall paywall) {
    if (paywall != null && TextUtils.isEmpty(paywall.url)) {
      paywall = null;
    }
    return paywall;
  }

  /* -- PAYWALL CLASS -- */

  public static class Paywall implements Serializable {
    /**
     * Paywall is Serializable, and a serialized copy keeps its concrete subclass, which the
     * instanceof checks above depend on.
     */
    public String url;

    public Paywall(String url) {
      this.url = url;
    }
  }

  public static class FirstStartPaywall extends Paywall {
    public FirstStartPaywall(String url) {
      super(url);
    }
  }

  public static class SalesPaywall extends Paywall {
    public SalesPaywall(String url) {
      super(url);
    }
  }

  public static class OneTimeOfferPaywall extends Paywall {
    public OneTimeOfferPaywall(String url) {
      super(url);
    }
  }

  public static class PushPaywall extends Paywall {
    public PushPaywall(String url) {
      super(url);
    }
  }

  public static class DeepLinkPaywall extends Paywall {
    public DeepLinkPaywall(String url) {
      super(url);
    }
  }
}
