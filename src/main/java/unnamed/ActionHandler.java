/*
 * Every hook is empty, so a subclass overrides only the events it needs and the rest are ignored.
 */
package unnamed;

/**
 * 操作过程回调的空实现，子类按需覆盖
 */
public class ActionHandler {

  public ActionHandler() {
  }

  public void onStart() {
  }

  public void onProgress(int progress) {
  }

  public void onResult(int result) {
  }

  public void onStop() {
  }
}
