/*
 * Installed as a thread's uncaught-exception handler, it keeps the given context only to build and
 * start the relaunch intent.
 */
package com.renrivel.bahubalitwohindi.Util;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.renrivel.bahubalitwohindi.Activity.SplashActivity;

/**
 * On an uncaught exception, prints it, reopens the app at the splash in a new task and ends the
 * process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    Context context;

    public CrashHandler(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK is needed because context may not be an Activity, and CLEAR_TASK drops whatever
        // stack the crashed app left.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // Must stay last, because nothing runs after the process is killed, so the relaunch has to
        // be requested first.
        Process.killProcess(Process.myPid());
    }
}
