package cn.dallevan.channel.mi;

public final class R {
}
