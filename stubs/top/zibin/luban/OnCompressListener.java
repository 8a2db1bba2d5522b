/*
 * Stand-in for Luban 1.x (its published form needs RxJava 1): what a compression reports.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
