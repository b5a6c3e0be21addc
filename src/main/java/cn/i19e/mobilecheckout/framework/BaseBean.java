package cn.i19e.mobilecheckout.framework;

import java.io.Serializable;

/** Base of the entities; Serializable because screens hand them on through extras. */
public class BaseBean implements Serializable {
}
