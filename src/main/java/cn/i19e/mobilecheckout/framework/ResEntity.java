/*
 * Anything that can hand back the Bundle it was initialised with.
 */
package cn.i19e.mobilecheckout.framework;

import android.os.Bundle;

public interface ResEntity {
    Bundle getInitData();
}
