/*
 * Empty AndroidTestCase subclass; it declares no test methods.
 */
package cn.melnovio.sdk.demo;

import android.test.AndroidTestCase;

public class TestActivity extends AndroidTestCase {

}
