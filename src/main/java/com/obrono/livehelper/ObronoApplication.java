/*
 * Process-wide startup: installs the crash handler once under the AppLog lock, logs process start,
 * tries on Android O and later to call WebView.setRendererPriorityPolicy through reflection, then
 * registers a ComponentCallbackListener. The crash handler step comes first, so it is already in
 * place when the first log line is written.
 */
package com.obrono.livehelper;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;

import unnamed.AppLog;
import unnamed.ComponentCallbackListener;
import unnamed.CrashHandler;
import unnamed.FailureValue;
import unnamed.ResultUtils;
import unnamed.UnitValue;

/**
 * 进程级入口：打开自家崩溃兜底、打"进程启动"坐标，并尝试放宽 WebView 渲染进程的优先级。
 */
public final class ObronoApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        // 最先打开自家崩溃兜底（只装一次）：崩溃目录放在 filesDir/crash 下，
        // 原来的默认处理器交给新的处理器。
        synchronized (AppLog.INSTANCE) {
            // The flag is checked and set under the AppLog.INSTANCE lock, so a second onCreate in
            // the same process skips reinstalling and does not wrap the handler twice.
            if (!AppLog.installed) {
                AppLog.installed = true;
                File crashDir;
                try {
                    crashDir = new File(getFilesDir(), "crash");
                    if (!crashDir.exists()) {
                        crashDir.mkdirs();
                    }
                } catch (Exception e) {
                    Log.w("CrashGuard", "崩溃目录建不起来，这条崩溃留不下来了：" + e);
                    // A null crashDir is still stored, and the handler is installed anyway.
                    crashDir = null;
                }
                AppLog.crashDir = crashDir;
                final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
                // The previous default handler is passed into CrashHandler rather than discarded.
                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(previous));
            }
        }
        final AppLog log = AppLog.INSTANCE;
        log.log("进程启动");
        // Any Throwable from the reflective call becomes a FailureValue that is only logged, so this
        // optional tweak never stops startup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Object result;
            try {
                final Method method = Class.forName("android.webkit.WebView")
                        .getDeclaredMethod("setRendererPriorityPolicy", int.class, boolean.class);
                method.setAccessible(true);
                // The int and boolean arguments match the parameter types looked up above; the
                // success line is logged only if invoke returns without throwing.
                method.invoke(null, 0 /* RENDERER_PRIORITY_WAIVED */, Boolean.TRUE);
                log.log("WebView 渲染策略已放宽");
                result = UnitValue.INSTANCE;
            } catch (Throwable e) {
                result = new FailureValue(e);
            }
            final Throwable failure = ResultUtils.failureOf(result);
            if (failure != null) AppLog.INSTANCE.log("WebView 渲染策略没设上：" + failure);
        }
        // Registered last, after the crash handling and the WebView attempt, whatever their
        // outcome.
        registerComponentCallbacks(new ComponentCallbackListener());
    }
}
