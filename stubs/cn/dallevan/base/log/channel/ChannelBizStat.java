/*
 * Stand-in for the aggregation framework's channel business stats (cn.dallevan.base.log.channel.ChannelBizStat).
 */
package cn.dallevan.base.log.channel;

public enum ChannelBizStat {
    LOCAL_LOGIN, REMOTE_LOGIN, LOCAL_PAY, REMOTE_PAY
}
