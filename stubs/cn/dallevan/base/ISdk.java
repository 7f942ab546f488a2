/*
 * Stand-in for the aggregation framework's SDK (cn.dallevan.base.ISdk), the host that creates a
 * channel plug-in and hands itself over; the plug-in wraps its activity lifecycle.
 */
package cn.dallevan.base;

import cn.dallevan.base.adapter.IActivityLifeCycle;

public interface ISdk {
    IActivityLifeCycle lifeCycle();
}
