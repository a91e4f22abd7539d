/*
 * Keeps a callback under the object's lock and delivers it through onCallback outside that lock.
 * It then clears the callback and unregisters itself from the owner's proxy list, holding that
 * list's lock while it removes itself.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * 回调代理：把回调对象交给 onCallback，随后将自身从所属客户端的代理列表中移除
 */
public abstract class CallbackProxy {

  @Nullable
  public Object callback;
  public final ApiClient owner;
  public boolean reused;

  public CallbackProxy(ApiClient owner, Object callback) {
    this.owner = owner;
    this.callback = callback;
    reused = false;
  }

  public abstract void onCallback(Object callback);

  public abstract void onRelease();

  public final void clearCallback() {
    synchronized (this) {
      callback = null;
    }
  }

  public final void invoke() {
    Object callback;
    synchronized (this) {
      callback = this.callback;
      if (this.reused) {
        String self = toString();
        new StringBuilder().append("Callback proxy ").append(self)
            .append(" being reused. This is not safe.");
      }
    }
    // onCallback runs outside the lock, so the monitor stays free while subclass code runs. A
    // callback that was already cleared skips delivery, but the proxy is still released.
    if (callback != null) {
      try {
        onCallback(callback);
      } catch (RuntimeException e) {
        // If onCallback throws, reused is not set and release does not run, so the proxy stays in
        // the owner's list.
        throw e;
      }
    }
    synchronized (this) {
      reused = true;
    }
    release();
  }

  public final void release() {
    clearCallback();
    // Locking on the list itself keeps removals by different proxies from interleaving.
    synchronized (ApiClient.getCallbackProxies(owner)) {
      ApiClient.getCallbackProxies(owner).remove(this);
    }
  }
}
