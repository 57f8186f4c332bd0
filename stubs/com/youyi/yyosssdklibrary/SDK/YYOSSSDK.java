package com.youyi.yyosssdklibrary.SDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the cloud object store's SDK (not served). Its objects are the files of the local
 * folder named by the system property yyoss.dir; an object's URL is the system property yyoss.url
 * (where that folder is served over HTTP on this machine) + "/" + dir + "/" + file name.
 */
public class YYOSSSDK {
    private static final YYOSSSDK ourInstance = new YYOSSSDK();

    public enum FileEnum {
        File
    }

    public interface OnOssSearchListener {
        void result(boolean isSuccess, String error, List<FileBean> list);
    }

    public static class FileBean {
        private final String fileName;
        private final String url;

        FileBean(String fileName, String url) {
            this.fileName = fileName;
            this.url = url;
        }

        public String getFileName() {
            return fileName;
        }

        public String getUrl() {
            return url;
        }
    }

    public static YYOSSSDK getInstance() {
        return ourInstance;
    }

    /**
     * Lists the files under dir, sorted by name, off the main thread. With no folder set the list is
     * empty; a folder that can't be listed answers false.
     */
    public void searchList(FileEnum fileEnum, final String dir, final OnOssSearchListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<FileBean> list = new ArrayList<>();
                String root = System.getProperty("yyoss.dir");
                if (root == null) {
                    listener.result(true, "", list);
                    return;
                }
                File[] files = new File(root, dir).listFiles();
                if (files == null) {
                    listener.result(false, "cannot list " + dir, list);
                    return;
                }
                Arrays.sort(files);
                for (File file : files) {
                    if (file.isFile()) {
                        list.add(new FileBean(file.getName(), System.getProperty("yyoss.url") + "/" + dir + "/" + file.getName()));
                    }
                }
                listener.result(true, "", list);
            }
        }).start();
    }
}
