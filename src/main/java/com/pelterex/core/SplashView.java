package com.pelterex.core;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * 启动遮罩: Unity 首次初始化完成 (setupSdk) 前盖在 player 上的纯色视图
 */
public class SplashView extends View {
    public SplashView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }
}
