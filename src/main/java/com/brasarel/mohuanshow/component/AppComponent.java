/*
 * Exposes the app-wide Context and ApiClient, drawn from AppModule and NetworkModule, to
 * components that depend on it.
 */
package com.brasarel.mohuanshow.component;

import android.content.Context;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.module.AppModule;
import com.brasarel.mohuanshow.module.NetworkModule;

import dagger.Component;

@Component(modules = {AppModule.class, NetworkModule.class})
public interface AppComponent {

    Context getContext(); // 提供上下文

    ApiClient getApi(); // 提供ApiClient
}
