/*
 * Holds process-wide static TTS settings and counters: debug and initialized flags, the key pair
 * used for the provider, and compose statistics. loadConfig overwrites the count, rate and
 * statistics switch from FeatureSwitch lookups, and replaces the key pair only when its own switch
 * is on. reportCompose then compares composeCount with statisticsRate to decide when to queue a
 * ComposeStatRequest, whose callback updates the shared count and failure flag on the executor
 * thread.
 */
package com.amap.api.col.navi;

import android.content.Context;
import android.text.TextUtils;

/**
 * 配置对象
 *
 */
public final class TtsConfig {
    /**
     * Both flags start false and change only through their setters.
     */
    private static boolean debug = false, initialized = false;

    public static String aliKey = "YTFRBSW13N3dRNUI2R0N5TA==";
    public static String aliSecret = "OY8c3IJs4QmINrrQNB1Y1PBW9j62rK6HeBGHTJKzG";
    public static int statisticsRate = 1;
    public static int composeCount = 0;
    /**
     * Set by the most recent statistics callback and read back by reportCompose.
     */
    static boolean lastComposeFailed = false;
    public static boolean statisticsEnabled = false;

    public final static void loadConfig(Context context) {
        composeCount = FeatureSwitch.getInt(context, "tts_compose_count",
                0);
        statisticsRate = FeatureSwitch.getInt(context, "tts_statistics_rate",
                1);
        statisticsEnabled = FeatureSwitch.getBoolean(context, "tts_statistics_able",
                false);
        boolean useAli = FeatureSwitch.getBoolean(context, "tts_ali_able", false);
        if (useAli) {
            String tkey = FeatureSwitch.getString(context, "t_a_i");
            String tsec = FeatureSwitch.getString(context, "t_a_s");
            // Both values must be non-empty; if either is missing the built-in pair is kept, so
            // key and secret never come from different sources.
            if (!TextUtils.isEmpty(tkey) && !TextUtils.isEmpty(tsec)) {
                aliKey = tkey;
                //Key 更新
                aliSecret = tsec;
                //秘钥 更新
            }
        }
    }

    public static void setDebug(boolean debug) {
        TtsConfig.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setInitialized(boolean initialized) {
        TtsConfig.initialized = initialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }


    public static boolean reportCompose(Context context) {
        // Reports only once at least statisticsRate composes are counted: a count of 3 with rate 1
        // triggers a report, a count of 0 does not. Nothing in this class increments composeCount.
        if (TtsConfig.composeCount >= statisticsRate) {
            if (!TtsConfig.statisticsEnabled)
                return false;
            try {
                // When the previous report failed, the new request carries 0 instead of the rate.
                TaskExecutor.getExecutor().execute(
                        new ComposeStatRequest(context,
                                lastComposeFailed ? 0 : statisticsRate, new ComposeListener() {
                            @Override
                            public void onResult(int code) {
                                try {
                                    // Any of these four result codes marks the report as failed;
                                    // every other code clears the flag.
                                    boolean removeAli = code == 10019
                                            || code == 10020
                                            || code == 10003
                                            || code == 40000;
                                    // Subtracts one batch and clamps at zero: count 3 with rate 1
                                    // leaves 2, count 2 with rate 5 becomes 0.
                                    composeCount -= statisticsRate;
                                    if (composeCount < 0)
                                        composeCount = 0;
                                    lastComposeFailed = removeAli;
                                } catch (Throwable e) {
                                    CrashReporter.reportError(e, "AliTTS",
                                            "onResult");
                                }
                            }
                        }));
            } catch (Throwable e) {
                CrashReporter.reportError(e, "AliTTS",
                        "statisticsTTSCompose");
                e.printStackTrace();
            }
        }
        // The callback runs asynchronously, so the value returned may reflect an earlier report
        // rather than the one just queued.
        return lastComposeFailed;
    }
}
