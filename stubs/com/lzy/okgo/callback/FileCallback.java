// Stand-in for OkGo's com.lzy.okgo.callback.FileCallback: saves the response body as a file.
package com.lzy.okgo.callback;

import java.io.File;
import java.nio.file.Files;

public abstract class FileCallback extends AbsCallback<File> {
    private final File file;

    /**
     * A null file name throws here, unlike OkGo, which takes the name from the response.
     */
    public FileCallback(String destFileDir, String destFileName) {
        file = new File(destFileDir, destFileName);
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), response.body().bytes());
        return file;
    }
}
