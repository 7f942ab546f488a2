/*
 * Stand-in for the aggregation framework's channel init state (cn.dallevan.base.adapter.InitState).
 */
package cn.dallevan.base.adapter;

public enum InitState {
    NO_INIT, INITING, INITED
}
