/*
 * Stand-in for the HTTP helper's callback that writes the body to dir/name and hands over that
 * file.
 */
package com.zhy.http.okhttp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {

    private final String mDir;
    private final String mName;

    public FileCallBack(String dir, String name) {
        mDir = dir;
        mName = name;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        File file = new File(mDir, mName);
        file.getParentFile().mkdirs();
        try (InputStream in = response.body().byteStream();
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies without progress reports, unlike the library's FileCallBack, which calls
            // inProgress after each chunk.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }
}
