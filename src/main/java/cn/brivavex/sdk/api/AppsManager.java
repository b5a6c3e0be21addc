/*
 * An empty public class in the SDK API package that declares no members.
 */
package cn.brivavex.sdk.api;

public class AppsManager {

}
