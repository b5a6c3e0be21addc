/* Stand-in for the QQ share SDK's IUiListener (the SDK is served by no registry). */
package com.tencent.tauth;

public interface IUiListener {
  void onComplete(Object response);

  void onError(UiError error);

  void onCancel();
}
