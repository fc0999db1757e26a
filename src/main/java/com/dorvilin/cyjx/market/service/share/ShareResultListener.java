/*
 * Attached by PlatformShareTask and StarMoodShareTask when no listener is supplied, together with
 * the icon path the task produced. Every callback ends in deleteFile, so the icon file is removed
 * whatever the outcome. The toasts use the owner's context and a 10 dp offset from
 * AndroidUtil.dpToPx.
 */
package com.dorvilin.cyjx.market.service.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Share listener for displaying a toast message when sharing result is being received. It
 * also deletes the image used for sharing once the
 * callback has been received.
 */
final class ShareResultListener implements PlatformActionListener {

    /**
     * Assigned only in the constructor; it is the path handed over by the share task that created
     * this listener.
     */
    private String filePath;
    final ShareHelper owner;

    public ShareResultListener(ShareHelper owner, String filePath) {
        this.owner = owner;
        this.filePath = filePath;
    }

    @Override
    public final void onError(Platform platform, int action, Throwable error) {
        StackTraceElement[] stackElements=error.getStackTrace();
        StringBuffer sb=new StringBuffer(" ===onError=== \r\n");
        sb.append(error.getMessage()).append("\r\n");
        for (StackTraceElement eachStackElement : stackElements) {
            sb.append(eachStackElement.getClassName()).append(" ");
            sb.append(eachStackElement.getMethodName()).append(" ");
            sb.append(eachStackElement.getLineNumber()).append("\r\n");
        }
        ToastUtils.show(owner.context, ": ", true, AndroidUtil.dpToPx(owner.context,10));
        deleteFile();
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap<String,Object> result) {
        StringBuffer sb=new StringBuffer(" ===onComplete== \r\n");
        for (Map.Entry<String, Object> entry : result.entrySet()) {
            sb.append("key:").append(entry.getKey());
            sb.append(" value:").append(entry.getValue()).append("\r\n");
        }
        ToastUtils.show(owner.context, "分享成功", true, AndroidUtil.dpToPx(owner.context,10));
        deleteFile();
    }

    @Override
    public final void onCancel(Platform platform, int action) {
        ToastUtils.show(owner.context, "取消了分享", true, AndroidUtil.dpToPx(owner.context,10));
        deleteFile();
    }

    /**
     * A missing file is skipped. A null filePath makes the File constructor throw
     * NullPointerException, which the catch prints, so cleanup never makes a callback fail.
     */
    private void deleteFile(){
        try{
            File file=new File(filePath);
            if(file.exists()){
                file.delete();
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
