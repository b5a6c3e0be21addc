/* Stand-in for the QQ share SDK's UiError (the SDK is served by no registry). */
package com.tencent.tauth;

public class UiError {
  public String errorMessage;

  public UiError(String errorMessage) {
    this.errorMessage = errorMessage;
  }
}
