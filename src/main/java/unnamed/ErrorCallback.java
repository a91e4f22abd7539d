package unnamed;

import androidx.annotation.NonNull;

/**
 * 出错时执行的回调.
 */
public interface ErrorCallback {

    /**
     * @param e 发生的异常
     */
    void onError(@NonNull Exception e);
}
