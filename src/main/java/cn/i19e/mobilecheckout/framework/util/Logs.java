/*
 * Wraps android.util.Log behind the global DEVELOP_MODE switch; when it is false, every logging
 * method does nothing. The overloads without a tag find their caller from a new Exception's stack
 * trace: element 1 is the method that called into Logs, and its simple class name becomes the tag
 * while its method name prefixes the message. makeLogTag adds the "js_" prefix and truncates to
 * Android's 23-character tag limit, and among the logging methods only d(String) passes its tag
 * through it. The overloads with an explicit tag pass it to Log unchanged.
 */
package cn.i19e.mobilecheckout.framework.util;

import android.util.Log;

public class Logs {

  /**
   * Public and mutable; setting it false at runtime silences all logging from this class.
   */
  public static boolean DEVELOP_MODE = true;
  /**
   * Prefix for all loggers.
   */
  private static final String LOG_PREFIX = "js_";
  private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();

  /**
   * The maximum length of log tags allowed by android.
   */
  private static final int MAX_LOG_TAG_LENGTH = 23;

  /**
   * Makes the given tag conform to Android's logging restrictions by prefixing and truncating.
   *
   * @param str Log Tag
   * @return Compliant Log Tag
   */
  public static String makeLogTag(String str) {
    // The limit left for str is 23 - 3 = 20; a 25-character name is cut to substring(0, 19),
    // giving a 22-character tag, while a 20-character name is kept whole, giving 23.
    if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
      return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
    }

    return LOG_PREFIX + str;
  }


  /**
   * Makes the given tag conform to Android's logging restrictions by prefixing and truncating.
   *
   * @param cls Class
   * @return Compliant Log Tag
   */
  public static String makeLogTag(Class cls) {
    return makeLogTag(cls.getSimpleName());
  }

  public static void i(){
    if (DEVELOP_MODE) {

      Exception e = new Exception();
      // Element 0 is this method itself, so element 1 is the caller being logged.
      StackTraceElement tra = e.getStackTrace()[1];
      String className = tra.getClassName();
      // With no dot, lastIndexOf gives -1 and the whole name is kept; a nested class keeps its
      // Outer$Inner form.
      className = className.substring(className.lastIndexOf(".") + 1);
      String methodName = tra.getMethodName();
      Log.i(className, methodName);
    }
  }

  public static void i(String message){


    if (DEVELOP_MODE) {

      Exception e = new Exception();
      StackTraceElement tra = e.getStackTrace()[1];
      String className = tra.getClassName();
      className = className.substring(className.lastIndexOf(".") + 1);
      String methodName = tra.getMethodName();
      Log.i(className, methodName + " : " + message);
    }
  }


  public static void d(String message){


    if (DEVELOP_MODE) {

      Exception e = new Exception();
      StackTraceElement tra = e.getStackTrace()[1];
      String className = tra.getClassName();
      className = className.substring(className.lastIndexOf(".") + 1);
      String methodName = tra.getMethodName();
      // Unlike the sibling methods, this tag goes through makeLogTag, so debug tags carry the js_
      // prefix.
      Log.d(makeLogTag(className), methodName + " : " + message);
    }
  }

  public static void v(String message){
    if (DEVELOP_MODE) {

      Exception e = new Exception();
      StackTraceElement tra = e.getStackTrace()[1];
      String className = tra.getClassName();
      className = className.substring(className.lastIndexOf(".") + 1);
      String methodName = tra.getMethodName();
      Log.v(className, methodName + " : " + message);
    }
  }

  public static void e(String message){
    if (DEVELOP_MODE) {

      Exception e = new Exception();
      StackTraceElement tra = e.getStackTrace()[1];
      String className = tra.getClassName();
      className = className.substring(className.lastIndexOf(".") + 1);
      String methodName = tra.getMethodName();
      Log.e(className, methodName + " : " + message);
    }
  }

  public static void i(String tag, String msg) {
    if (DEVELOP_MODE) Log.i(tag, msg);
  }

  public static void w(String tag, String msg) {
    if (DEVELOP_MODE) Log.w(tag, msg);
  }

  public static void e(String tag, String msg) {
    if (DEVELOP_MODE) {
      Log.e(tag, msg);
    }
  }

  public static void d(String tag, String msg) {
    if (DEVELOP_MODE) Log.d(tag, msg);
  }

}
