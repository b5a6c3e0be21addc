/*
 * Empty public class; it declares no fields or methods.
 */
package cn.melnovio.sdk.demo;

public class Tes {

}
