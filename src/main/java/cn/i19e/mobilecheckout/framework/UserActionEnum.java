/*
 * An action type; the shown presenters compare actions by getId, not by object identity.
 */
package cn.i19e.mobilecheckout.framework;

public interface UserActionEnum {

 public boolean isNeedShowProgressBar();

 public int getId();

 public boolean isAssociated(Object useraction);
}
