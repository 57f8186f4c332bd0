package com.zhy.http.okhttp.callback;

import java.io.File;

import okhttp3.Call;

/**
 * Stand-in for OkHttpUtils' file callback (not served): where a download goes, and what OkHttpUtils
 * reports on the main thread.
 */
public abstract class FileCallBack {
    public final String destFileDir;
    public final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void inProgress(float progress, long total);

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(File response);
}
